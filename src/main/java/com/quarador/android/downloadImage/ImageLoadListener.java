/*
 * Callback that receives an ImageView together with the Bitmap loaded for it.
 */
package com.quarador.android.downloadImage;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadListener {
	void onImageLoad(ImageView imageView, Bitmap bitmap);
}
