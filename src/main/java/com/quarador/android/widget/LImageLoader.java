package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads local pictures into ImageViews on a few worker threads, scaled down to about the screen
 * width / 3, newest request first (LIFO) or in order (FIFO), with a memory cache. A view that
 * was given another path meanwhile keeps its newer picture.
 */
public class LImageLoader {
	public enum Type {
		FIFO, LIFO
	}

	private static LImageLoader instance = null;
	private final ThreadPoolExecutor pool;
	private final LruCache<String, Bitmap> cache;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final int size;

	private LImageLoader(Context context, int threadCount, final Type type) {
		size = context.getResources().getDisplayMetrics().widthPixels / 3;
		cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
		LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<Runnable>() {
			@Override
			public boolean offer(Runnable r) {
				return Type.LIFO == type ? offerFirst(r) : offerLast(r);
			}
		};
		pool = new ThreadPoolExecutor(threadCount, threadCount, 0, TimeUnit.MILLISECONDS, queue);
	}

	public static synchronized LImageLoader getInstance(Context context, int threadCount, Type type) {
		if (null == instance) {
			instance = new LImageLoader(context, threadCount, type);
		}
		return instance;
	}

	public void loadImage(final String path, final ImageView view) {
		view.setTag(path);
		Bitmap cached = cache.get(path);
		if (null != cached) {
			view.setImageBitmap(cached);
			return;
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, o);
				o.inSampleSize = Math.max(1, Math.min(o.outWidth, o.outHeight) / Math.max(1, size));
				o.inJustDecodeBounds = false;
				final Bitmap bm = BitmapFactory.decodeFile(path, o);
				if (null == bm) {
					return;
				}
				cache.put(path, bm);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (path.equals(view.getTag())) {
							view.setImageBitmap(bm);
						}
					}
				});
			}
		});
	}

	public void OnDestroy() {
		pool.shutdownNow();
		cache.evictAll();
		synchronized (LImageLoader.class) {
			instance = null;
		}
	}
}
