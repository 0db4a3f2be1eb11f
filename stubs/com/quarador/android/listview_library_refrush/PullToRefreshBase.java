/*
 * Stand-in for Chris Banes' Android-PullToRefresh (PullToRefreshBase), repackaged in the app as
 * com.quarador.android.listview_library_refrush; no registry serves it as a plain jar. Only the
 * members the app calls: a vertical layout around a refreshable view with a loading header
 * (R.layout.listview_refresh_header_vertical) that a pull down from the top shows; released far
 * enough, it tells the OnRefreshListener, until onRefreshComplete hides it again.
 */
package com.quarador.android.listview_library_refrush;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.R;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Labels of the loading header (getLoadingLayoutProxy). */
	public class LoadingLayoutProxy {
		public void setLastUpdatedLabel(CharSequence label) {
			subText.setText(label);
			subText.setVisibility(null == label ? View.GONE : View.VISIBLE);
		}

		public void setPullLabel(CharSequence label) {
			pullLabel = label;
			setState(state);
		}

		public void setRefreshingLabel(CharSequence label) {
			refreshingLabel = label;
			setState(state);
		}

		public void setReleaseLabel(CharSequence label) {
			releaseLabel = label;
			setState(state);
		}
	}

	static final int RESET = 0, PULL_TO_REFRESH = 1, RELEASE_TO_REFRESH = 2, REFRESHING = 3;

	protected final T mRefreshableView;
	private final View header;
	private final View inner;
	private final TextView text;
	private final TextView subText;
	private final View image;
	private final View progress;
	private final LoadingLayoutProxy proxy = new LoadingLayoutProxy();
	private CharSequence pullLabel;
	private CharSequence releaseLabel;
	private CharSequence refreshingLabel;
	private OnRefreshListener<T> listener = null;
	private int state = RESET;
	private float initialY = -1;
	private final int touchSlop;
	private final float releaseDistance;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		releaseDistance = 60 * context.getResources().getDisplayMetrics().density;
		pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
		releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
		refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
		header = LayoutInflater.from(context).inflate(R.layout.listview_refresh_header_vertical, null);
		inner = header.findViewById(R.id.fl_inner);
		text = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		subText = (TextView) header.findViewById(R.id.pull_to_refresh_sub_text);
		image = header.findViewById(R.id.pull_to_refresh_image);
		progress = header.findViewById(R.id.pull_to_refresh_progress);
		mRefreshableView = createRefreshableView(context, attrs);
		addLoadingHeader(mRefreshableView, header);
		addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Puts the loading header at the start of the refreshable view. */
	protected abstract void addLoadingHeader(T refreshableView, View header);

	/** Whether the refreshable view shows its start, so a pull down begins a refresh. */
	protected abstract boolean isReadyForPullStart();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final LoadingLayoutProxy getLoadingLayoutProxy() {
		return proxy;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	/**
	 * Hides the header at once; the library scrolls it back smoothly.
	 */
	public final void onRefreshComplete() {
		setState(RESET);
	}

	private void setState(int newState) {
		state = newState;
		inner.setVisibility(RESET == state ? View.GONE : View.VISIBLE);
		image.setVisibility(REFRESHING == state ? View.GONE : View.VISIBLE);
		progress.setVisibility(REFRESHING == state ? View.VISIBLE : View.GONE);
		text.setText(RELEASE_TO_REFRESH == state ? releaseLabel : REFRESHING == state ? refreshingLabel : pullLabel);
		if (RESET == state || REFRESHING == state) {
			header.setPadding(0, 0, 0, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (MotionEvent.ACTION_DOWN == ev.getAction()) {
			initialY = REFRESHING != state && isReadyForPullStart() ? ev.getY() : -1;
		} else if (MotionEvent.ACTION_MOVE == ev.getAction()) {
			return initialY >= 0 && ev.getY() - initialY > touchSlop;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (initialY < 0) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - initialY;
			setState(dy > releaseDistance ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
			header.setPadding(0, (int) Math.max(0, dy / 3), 0, 0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			initialY = -1;
			if (RELEASE_TO_REFRESH == state) {
				setState(REFRESHING);
				if (null != listener) {
					listener.onRefresh(this);
				}
			} else {
				setState(RESET);
			}
			return true;
		default:
			return true;
		}
	}
}
