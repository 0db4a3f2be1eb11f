/*
 * Stand-in for JazzyViewPager (jfeinstein10's ViewPager with page transition effects, repackaged
 * into the app; no registry serves it). Only the members the app calls: a support-v4 ViewPager
 * that remembers which object each position holds, can switch paging off and offers the
 * Standard effect (plain sliding, no extra transition).
 */
package com.quarador.android.widget.lviewpage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;

public class JazzyViewPager extends ViewPager {
	public enum TransitionEffect {
		Standard
	}

	private final HashMap<Integer, Object> objects = new HashMap<Integer, Object>();
	private boolean pagingEnabled = true;
	private TransitionEffect effect = TransitionEffect.Standard;

	public JazzyViewPager(Context context) {
		super(context);
	}

	/**
	 * The effect is stored but never used in this stub. JazzyViewPager applies it to page scrolls.
	 */
	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
	}

	public void setPagingEnabled(boolean enabled) {
		pagingEnabled = enabled;
	}

	public void setObjectForPosition(Object obj, int position) {
		objects.put(position, obj);
	}

	/** The child view whose adapter object is the one set for this position, or null. */
	public View findViewFromObject(int position) {
		Object o = objects.get(position);
		if (null == o || null == getAdapter()) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (getAdapter().isViewFromObject(v, o)) {
				return v;
			}
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return pagingEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return pagingEnabled && super.onTouchEvent(ev);
	}
}
