package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Letter bar (A-Z, #) of LSortListView: touching a letter tells the listener and shows the
 * letter in the popup text view until the touch ends.
 */
public class LSortListViewSideBarView extends View {
	public interface OnLSortListViewSideBarViewTouchingLetterChangedListener {
		void onLSortListViewSideBarViewTouchingLetterChanged(String s);
	}

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z", "#" };
	private OnLSortListViewSideBarViewTouchingLetterChangedListener _listener = null;
	private TextView _textView = null;
	private Paint _paint = new Paint();
	private int _textColor = Color.parseColor("#606060");
	private int _textSelectedColor = Color.parseColor("#3399ff");
	/**
	 * In sp, converted with scaledDensity when drawing.
	 */
	private float _textSize = 12;
	private int _choose = -1;

	public LSortListViewSideBarView(Context context) {
		super(context);
		_paint.setAntiAlias(true);
	}

	public void setOnLSortListViewSideBarViewTouchingLetterChangedListener(OnLSortListViewSideBarViewTouchingLetterChangedListener l) {
		_listener = l;
	}

	public void setTextView(TextView textView) {
		_textView = textView;
	}

	public void setTextColor(int color) {
		_textColor = color;
	}

	public void setTextSelectedColor(int color) {
		_textSelectedColor = color;
	}

	/** Size in sp. */
	public void setTextSize(float size) {
		_textSize = size;
	}

	public void setTouchUp() {
		_choose = -1;
		if (null != _textView) {
			_textView.setVisibility(View.INVISIBLE);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each of the 27 letters gets an equal slot of the height.
		float h = getHeight() / (float) LETTERS.length;
		_paint.setTextSize(_textSize * getResources().getDisplayMetrics().scaledDensity);
		for (int i = 0; i < LETTERS.length; i++) {
			_paint.setColor(i == _choose ? _textSelectedColor : _textColor);
			float x = getWidth() / 2.0f - _paint.measureText(LETTERS[i]) / 2.0f;
			// The baseline sits at the bottom of the letter's slot.
			canvas.drawText(LETTERS[i], x, h * i + h, _paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Lifting or cancelling always clears the choice and hides the popup.
		if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
			setTouchUp();
			return true;
		}
		// The touch height maps to a letter. For example, y 100 in a 540 px bar gives 100/540*27 =
		// 5, which is "F".
		int c = (int) (event.getY() / getHeight() * LETTERS.length);
		// The listener is told only when the letter changes, and touches above or below the bar
		// are ignored.
		if (c != _choose && c >= 0 && c < LETTERS.length) {
			_choose = c;
			if (null != _listener) {
				_listener.onLSortListViewSideBarViewTouchingLetterChanged(LETTERS[c]);
			}
			if (null != _textView) {
				_textView.setText(LETTERS[c]);
				_textView.setVisibility(View.VISIBLE);
			}
			invalidate();
		}
		// Every event is claimed, so the bar keeps the whole gesture.
		return true;
	}
}
