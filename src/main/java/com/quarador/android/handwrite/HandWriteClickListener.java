/*
 * Callback invoked when the handwriting panel's button is pressed.
 */
package com.quarador.android.handwrite;

public interface HandWriteClickListener {
	void HandwriteOnClick();
}
