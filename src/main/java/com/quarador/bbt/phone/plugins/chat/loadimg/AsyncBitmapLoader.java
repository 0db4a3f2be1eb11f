package com.quarador.bbt.phone.plugins.chat.loadimg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.quarador.android.im.imManager;
import com.quarador.bbt.phone.plugins.chat.XXApp;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Contact avatars by jid: a cached one is returned at once, otherwise the vCard avatar is fetched
 * off the UI thread and handed to the callback on the UI thread.
 */
public class AsyncBitmapLoader {

	public interface ImageCallBack {
		void imageLoad(ImageView imageView, Bitmap bitmap);
	}

	/**
	 * Soft references let avatars be reclaimed under memory pressure. A cleared entry is simply
	 * fetched again.
	 */
	private final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public Bitmap loadBitmap(final ImageView imageView, final String jid, final ImageCallBack callBack) {
		// Access is locked because the fetch threads write to the map.
		synchronized (cache) {
			SoftReference<Bitmap> ref = cache.get(jid);
			if (ref != null && ref.get() != null) {
				return ref.get();
			}
		}
		final imManager im = XXApp.getInstance().getImManager();
		// With no jid or no IM manager, this returns null and no callback ever follows.
		if (im == null || jid == null) {
			return null;
		}
		// Every miss starts a new thread, so concurrent requests for one jid each fetch it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] bytes = im.getHeadIcon(jid);
				final Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				// When there is no avatar or decoding fails, nothing is cached and the callback is
				// never called, so the next request tries again.
				if (bitmap != null) {
					synchronized (cache) {
						cache.put(jid, new SoftReference<Bitmap>(bitmap));
					}
					// The callback is posted to the main looper so it may touch the ImageView.
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.imageLoad(imageView, bitmap);
						}
					});
				}
			}
		}).start();
		// Null here means pending; the bitmap arrives through the callback.
		return null;
	}
}
