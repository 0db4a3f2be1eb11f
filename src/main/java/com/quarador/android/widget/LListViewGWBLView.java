package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * List row of LListViewAdapter.getView(imgtype, ...): a title, a name and a time line.
 */
public class LListViewGWBLView extends LinearLayout {
	/**
	 * Lines in order: top (black), center and bottom (gray).
	 */
	private TextView[] _lines = new TextView[3];

	public LListViewGWBLView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		for (int i = 0; i < _lines.length; i++) {
			_lines[i] = new TextView(context);
			_lines[i].setTextColor(0 == i ? Color.BLACK : Color.GRAY);
			addView(_lines[i]);
		}
	}

	public void setData(int imgtype, String topLineText, String centerText, String bottomText) {
		// The image type is kept only as the view's tag.
		setTag(imgtype);
		_lines[0].setText(topLineText);
		_lines[1].setText(centerText);
		_lines[2].setText(bottomText);
	}
}
