package com.quarador.android.Dialog;

import android.content.Context;

/**
 * The framework's progress dialog (title, message, spinner).
 */
public class ProgressDialog extends android.app.ProgressDialog {

	public ProgressDialog(Context context) {
		super(context);
	}
}
