package com.quarador.android.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinning progress dialog with a message (setText).
 */
public class LProgressDialog extends ProgressDialog {
	public LProgressDialog(Context context) {
		super(context);
	}

	/**
	 * Sets the text shown beside the spinner.
	 */
	public void setText(String text) {
		setMessage(text);
	}
}
