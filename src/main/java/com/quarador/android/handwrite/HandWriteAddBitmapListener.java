package com.quarador.android.handwrite;

import android.graphics.Bitmap;

/**
 * 添加本地图片监听
 *
 */
public interface HandWriteAddBitmapListener {
	/**
	 * 添加图片
	 * @param imgBitmap 图片
	 */
	void onAddBitmapClick(Bitmap imgBitmap);
}
