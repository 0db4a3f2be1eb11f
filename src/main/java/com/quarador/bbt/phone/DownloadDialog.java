package com.quarador.bbt.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar of the APK download dialog (layout download_dialog_layout); UpdataAPK
 * sets its maximum to the file length and its progress to the bytes read.
 */
public class DownloadDialog extends ProgressBar {

	public DownloadDialog(Context context, AttributeSet attrs) {
		// The horizontal style is forced here, whatever style the layout gives.
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}
}
