package com.quarador.android.downloadImage;

import java.io.File;
import java.io.FileOutputStream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.Global;
import com.quarador.android.util.Util;

/**
 * Loads an image from the server in the background and hands it with its ImageView to the listener on the main
 * thread; with the disk cache on, a loaded image is kept under <sd>/<appdir>/imagecache.
 */
public class ImageLoader {

	private boolean diskcache = true;
	private Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void setDiskcache(boolean diskcache) {
		this.diskcache = diskcache;
	}

	public void downLoad(final String url, final ImageView imageView, Context context, final ImageLoadListener listener) {
		new Thread(new Runnable() {
			public void run() {
				// File named by url.hashCode() in hex, e.g. a hash of -1 gives "ffffffff"; URLs
				// with equal hashes share one file.
				File cache = new File(Environment.getExternalStorageDirectory() + "/"
						+ FrameworkManager.getInstance().getAppdir() + "/imagecache", Integer.toHexString(url.hashCode()));
				// With the disk cache off, the file is neither read nor written.
				byte[] data = diskcache ? Util.getStringByPath(cache.getPath()) : null;
				if (data == null) {
					data = Global.getInstance().download(url);
					if (data != null && diskcache) {
						try {
							// The folder must exist before FileOutputStream opens the file; a
							// failed write only skips caching.
							cache.getParentFile().mkdirs();
							FileOutputStream out = new FileOutputStream(cache);
							out.write(data);
							out.close();
						} catch (Exception e) {
						}
					}
				}
				// A failed download or bytes that do not decode reach the listener as a null
				// bitmap.
				final Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
				// Posted to the main looper so the listener can touch the ImageView.
				handler.post(new Runnable() {
					public void run() {
						if (listener != null) {
							listener.onImageLoad(imageView, bitmap);
						}
					}
				});
			}
		}).start();
	}
}
