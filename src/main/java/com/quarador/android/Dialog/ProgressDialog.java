package com.quarador.android.Dialog;

import android.content.Context;

/**
 * The framework's progress dialog (title, message, spinner).
 */
public class ProgressDialog extends android.app.ProgressDialog {

	public ProgressDialog(Context context) {
		super(context);
	}

	/** Closes the dialog if it shows (the gwbl form tables call this when they are destroyed). */
	public void onDestroy() {
		// Does nothing if the dialog is not showing.
		dismiss();
	}
}
