/*
 * Callback after all handwritten entries are deleted; EditImgView resizes its grid.
 */
package com.quarador.android.handwrite;

public interface HandWriteDeleteAllListener {
	void onDeleteAllClick();
}
