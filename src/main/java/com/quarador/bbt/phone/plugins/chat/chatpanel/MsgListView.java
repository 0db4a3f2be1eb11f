package com.quarador.bbt.phone.plugins.chat.chatpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * The chat message list: pulling down at the top and letting go asks the listener for older
 * messages (onRefresh) until stopRefresh; pulling up at the end asks for more when enabled.
 */
public class MsgListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private boolean pullLoadEnable = true;
	private boolean refreshing = false;
	/**
	 * -1 means no gesture is being tracked, so an UP without a recorded DOWN is ignored.
	 */
	private float downY = -1;
	private final float pullDistance;

	public MsgListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A 60 dp threshold: on a density of 2.0 it is 120 px.
		pullDistance = 60 * context.getResources().getDisplayMetrics().density;
	}

	public void setPullLoadEnable(boolean enable) {
		this.pullLoadEnable = enable;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void stopRefresh() {
		refreshing = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
			float dy = ev.getY() - downY;
			downY = -1;
			// refreshing blocks further onRefresh calls until stopRefresh. onLoadMore has no such
			// guard.
			if (listener != null && !refreshing && dy > pullDistance && getFirstVisiblePosition() == 0) {
				refreshing = true;
				listener.onRefresh();
			} else if (listener != null && pullLoadEnable && -dy > pullDistance && getLastVisiblePosition() == getCount() - 1) {
				listener.onLoadMore();
			}
		}
		// Every event still reaches ListView, so normal scrolling keeps working.
		return super.onTouchEvent(ev);
	}
}
