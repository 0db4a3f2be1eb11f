package com.quarador.android.widget.LPhotoView;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes local pictures off the main thread, scaled down to the size asked, with a memory
 * cache: a cached picture comes back at once, else the callback gets it later on the main thread.
 */
public class LPhotoView_NativeImageLoader {
	public interface NativeImageCallBack {
		void onImageLoader(Bitmap bitmap, String path);
	}

	private static final LPhotoView_NativeImageLoader instance = new LPhotoView_NativeImageLoader();
	/**
	 * Two decodes run at a time; further requests queue.
	 */
	private final ExecutorService pool = Executors.newFixedThreadPool(2);
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The limit is an eighth of the heap in bytes, which matches sizeOf in bytes. For example, a
	 * 256 MB heap allows 32 MB of bitmaps.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public static LPhotoView_NativeImageLoader getInstance() {
		return instance;
	}

	/**
	 * Returns the cached bitmap with no callback, or null and later calls callBack on the main
	 * thread. That bitmap is null if decoding failed.
	 */
	public Bitmap loadNativeImage(final String path, final Point size, final NativeImageCallBack callBack) {
		Bitmap bitmap = cache.get(path);
		if (null != bitmap) {
			return bitmap;
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, o);
				int w = null == size || size.x <= 0 ? o.outWidth : size.x;
				int h = null == size || size.y <= 0 ? o.outHeight : size.y;
				// Uses the smaller ratio so neither side falls below the size asked. For example,
				// 4000x3000 for 200x200 gives min(20, 15) = 15. A null or non-positive side counts
				// as full size.
				o.inSampleSize = Math.max(1, Math.min(o.outWidth / Math.max(1, w), o.outHeight / Math.max(1, h)));
				o.inJustDecodeBounds = false;
				final Bitmap bm = BitmapFactory.decodeFile(path, o);
				if (null != bm) {
					cache.put(path, bm);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.onImageLoader(bm, path);
					}
				});
			}
		});
		return null;
	}
}
