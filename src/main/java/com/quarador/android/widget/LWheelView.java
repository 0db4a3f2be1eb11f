package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical wheel of the adapter's items: the selected item sits in the middle between two lines,
 * a drag turns the wheel and the release settles on the nearest item.
 */
public class LWheelView extends View {
	public interface OnLWheelViewChangedListener {
		void onLWheelViewChanged(LWheelView view, int oldValue, int newValue);
	}

	/** The adapter's items changed. */
	public interface OnLWheelViewDateSetChangedListener {
		void onLWheelViewDateSetChanged();
	}

	/**
	 * Height is split into five rows, and up to five items are drawn on each side of the current
	 * one.
	 */
	private static final int VISIBLE_ITEMS = 5;
	private LWheelViewAdapter adapter = null;
	private OnLWheelViewChangedListener listener = null;
	private int current = 0;
	private float offset = 0;
	private float lastY = 0;
	private final Paint paint = new Paint();
	private final float density;

	public LWheelView(Context context) {
		super(context);
		density = context.getResources().getDisplayMetrics().density;
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(LWheelViewAdapter adapter) {
		this.adapter = adapter;
		if (null != adapter) {
			adapter.setOnLWheelViewDateSetChangedListener(dataListener);
		}
		// Clamps the current index to the new adapter's count and redraws.
		dataListener.onLWheelViewDateSetChanged();
	}

	public LWheelViewAdapter getAdapter() {
		return adapter;
	}

	public void setOnLWheelChangedListener(OnLWheelViewChangedListener l) {
		listener = l;
	}

	/** Selects item index; animated is not used, the wheel jumps. */
	public void setCurrentItem(int index, boolean animated) {
		if (null == adapter || 0 == adapter.getCount()) {
			return;
		}
		// The index is clamped to the items. Any drag offset is dropped, and the listener hears
		// only a real change.
		index = Math.max(0, Math.min(index, adapter.getCount() - 1));
		offset = 0;
		if (index != current) {
			int old = current;
			current = index;
			if (null != listener) {
				listener.onLWheelViewChanged(this, old, current);
			}
		}
		invalidate();
	}

	public int getIndex() {
		return current;
	}

	/** The selected item's text, or null without items. */
	public String getValue() {
		// Null without an adapter or when the adapter has no items.
		return null == adapter || current >= adapter.getCount() ? null : adapter.getItem(current);
	}

	private final OnLWheelViewDateSetChangedListener dataListener = new OnLWheelViewDateSetChangedListener() {
		@Override
		public void onLWheelViewDateSetChanged() {
			// When items shrink, the selection moves to the last item. With no items,
			// setCurrentItem returns early and current is kept.
			if (null != adapter && current >= adapter.getCount()) {
				setCurrentItem(adapter.getCount() - 1, false);
			}
			invalidate();
		}
	};

	private float itemHeight() {
		// Before layout the height is 0, so 36 dp is used.
		return getHeight() > 0 ? getHeight() / (float) VISIBLE_ITEMS : 36 * density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (null == adapter) {
			return;
		}
		float h = itemHeight();
		float center = getHeight() / 2.0f;
		// Text is half the row height, and the baseline sits 0.2 rows below the row centre. For
		// example, a 40 px row gives 20 px text with its baseline 8 px down.
		paint.setTextSize(h * 0.5f);
		for (int i = Math.max(0, current - VISIBLE_ITEMS); i < Math.min(adapter.getCount(), current + VISIBLE_ITEMS + 1); i++) {
			float y = center + (i - current) * h + offset;
			paint.setColor(i == current ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.getItem(i), getWidth() / 2.0f, y + h * 0.2f, paint);
		}
		paint.setColor(Color.parseColor("#3399ff"));
		canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, paint);
		canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps scrolling parents from taking the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			// offset is in pixels, positive when dragged down.
			offset += event.getY() - lastY;
			lastY = event.getY();
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The wheel settles on the nearest row. For example, with 40 px rows, a 90 px drag
			// down gives round(2.25) = 2, which selects the item two before.
			setCurrentItem(current - Math.round(offset / itemHeight()), true);
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
