/*
 * Runs runnables on one shared ThreadPoolExecutor, wrapping each in a FutureTask recorded against
 * the original runnable so that remove can cancel it later.
 */
package com.quarador.android.loaddata;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolUtils {

	
	private ThreadPoolUtils() {
		
	}
	
	private static final String TAG ="ThreadPoolUtils";
	
	
	/**
	 * With 4 processors this gives 14 threads. Once the core threads are busy, tasks fill the
	 * 10-slot queue, then extra threads up to 100 start; the default policy rejects anything
	 * further by throwing.
	 */
	private static final int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors() *3 + 2 ;
	
	/**
	 * Entries are removed once their task completes or is cancelled. Guarded by synchronizing on the map.
	 */
	private static Map<Runnable, Future<?>> map = new HashMap<Runnable, Future<?>>();
	private static int MAX_POOL_SIZE = 100;
	/**
	 * Measured in seconds, and applies only to threads above the core count.
	 */
	private static int KEEP_ALIVE_TIME = 10000;
	private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(10);
	private static ThreadFactory threadFactory = new ThreadFactory() {
		private final AtomicInteger integer = new AtomicInteger();

		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "myThreadPool thread:" + integer.getAndIncrement());
		}
	};

	private static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
			KEEP_ALIVE_TIME, TimeUnit.SECONDS, workQueue, threadFactory);

	public static void execute(final Runnable r) {
		FutureTask<Void> submit = new FutureTask<Void>(r, null) {
			@Override
			protected void done() {
				synchronized (map) {
					// The identity check stops a finished earlier submission of the same runnable
					// from removing a newer entry.
					if (map.get(r) == this) {
						map.remove(r);
					}
				}
			}
		};
		threadPool.execute(submit);
		Log.d(TAG, "submit11:" + submit);
		synchronized (map) {
			// done runs only after isDone turns true and needs this lock, so a task that finishes
			// first is skipped here, and one that finishes later removes its own entry.
			if (!submit.isDone()) {
				map.put(r, submit);
			}
		}
	}

	/**
	 * Does nothing for a runnable that is not pending or running. Cancelling interrupts a
	 * running task.
	 */
	public static void remove(Runnable r) {
		Future<?> future;
		synchronized (map) {
			future = map.get(r);
		}
		if (future != null) {
			future.cancel(true);
		}
	}

}
