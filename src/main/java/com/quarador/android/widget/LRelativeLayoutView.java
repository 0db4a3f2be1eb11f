package com.quarador.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout base of the framework's grid cells (handwrite GridViewAdapter).
 */
public class LRelativeLayoutView extends RelativeLayout {
	public LRelativeLayoutView(Context context) {
		super(context);
	}

	/**
	 * Used when inflated from layout XML.
	 */
	public LRelativeLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
