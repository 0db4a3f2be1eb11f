package com.quarador.bbt.phone.plugins.chat.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A confirm dialog: title, message, an OK and a cancel button.
 */
public class DialogTips {

	private final AlertDialog.Builder builder;
	private final String ok;
	private final String cancel;

	public DialogTips(Context context, String message, String ok, String cancel, String title, boolean cancelable) {
		this.ok = ok;
		this.cancel = cancel;
		builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable);
		// Both buttons are set up front so they show even if no listener is added. A null listener
		// only dismisses.
		builder.setPositiveButton(ok, null);
		builder.setNegativeButton(cancel, null);
	}

	/**
	 * This has to be called before show. Builder changes made later do not reach a dialog already
	 * shown.
	 */
	public void SetOnSuccessListener(DialogInterface.OnClickListener listener) {
		builder.setPositiveButton(ok, listener);
	}

	public void SetOnCancelListener(DialogInterface.OnClickListener listener) {
		builder.setNegativeButton(cancel, listener);
	}

	public void show() {
		builder.show();
	}
}
