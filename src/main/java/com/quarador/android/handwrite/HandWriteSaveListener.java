/*
 * Callback receiving saved images, either as an ImgBean list or one bitmap.
 */
package com.quarador.android.handwrite;

import android.graphics.Bitmap;

import java.util.List;

public interface HandWriteSaveListener {
	void onSaveClick(List<ImgBean> savePaths);
	void onSave(Bitmap bitmap);
}
