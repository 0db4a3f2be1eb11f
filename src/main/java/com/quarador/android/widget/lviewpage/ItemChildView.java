package com.quarador.android.widget.lviewpage;

import android.widget.TextView;

/**
 * The icon and title views of one tab of lviewpage.LViewPager.
 */
public class ItemChildView {
	/**
	 * Both are null until the tab sets them.
	 */
	private TextView imageView = null;
	private TextView textView = null;

	public TextView getImageView() {
		return imageView;
	}

	public void setImageView(TextView imageView) {
		this.imageView = imageView;
	}

	public TextView getTextView() {
		return textView;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}
}
