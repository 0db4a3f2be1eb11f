package com.quarador.android.widget.LSlideMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Body layout of LSlideMenuView: tells its OnScrollListener of horizontal drags over it and of
 * the finger's release, so the menu can slide with the drag.
 */
public class CustomLayout extends LinearLayout {
	public interface OnScrollListener {
		void doOnScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

		void doOnRelease();
	}

	private OnScrollListener listener = null;
	private final GestureDetector detector;

	public CustomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Only mostly horizontal drags are taken; vertical ones go on to the children.
				if (null != listener && Math.abs(distanceX) > Math.abs(distanceY)) {
					listener.doOnScroll(e1, e2, distanceX, distanceY);
					return true;
				}
				return false;
			}
		});
	}

	public void setOnScrollListener(OnScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every event before the children do, so drags over child views still
		// reach the listener.
		detector.onTouchEvent(ev);
		// Told on every finger lift, scrolled or not. The event is still dispatched as usual.
		if (MotionEvent.ACTION_UP == ev.getAction() && null != listener) {
			listener.doOnRelease();
		}
		return super.dispatchTouchEvent(ev);
	}
}
