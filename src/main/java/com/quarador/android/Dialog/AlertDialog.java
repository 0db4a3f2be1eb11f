package com.quarador.android.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A title-less dialog that shows the content view it is given.
 */
public class AlertDialog extends Dialog {

	public AlertDialog(Context context) {
		super(context);
		// This must run before content is set, because requestWindowFeature fails once a content
		// view exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public AlertDialog(Context context, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
