package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that carries an event value and tells an OnLButtonClickListener when clicked.
 * Type 1 is a blue filled button, type 2 a grey one (title bar buttons).
 */
public class LButton extends Button {
	private int _eventValue = 0;
	private OnLButtonClickListener _listener = null;

	public LButton(Context context) {
		super(context);
	}

	public LButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setType(int type) {
		GradientDrawable d = new GradientDrawable();
		d.setCornerRadius(4 * getResources().getDisplayMetrics().density);
		d.setColor(1 == type ? Color.parseColor("#287AC4") : Color.parseColor("#8F9296"));
		setBackground(d);
		setTextColor(Color.WHITE);
	}

	public void setEventValue(int value) {
		_eventValue = value;
	}

	public int getEventValue() {
		return _eventValue;
	}

	public void setOnLButtonClickListener(OnLButtonClickListener l) {
		_listener = l;
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		if (null != _listener) {
			_listener.onLButtonClick(this, _eventValue);
			return true;
		}
		return handled;
	}

	public void OnDestroy() {
		_listener = null;
	}
}
