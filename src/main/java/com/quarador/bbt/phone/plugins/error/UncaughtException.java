package com.quarador.bbt.phone.plugins.error;

import android.content.Context;
import android.content.Intent;

import com.quarador.android.errorlog.UploadException;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes an uncaught exception's stack trace to a file in the app's "errorlog" folder, then lets
 * the previous handler end the app. When the context is set, the logs written by earlier crashes
 * go to the server through UploadException.
 */
public class UncaughtException implements Thread.UncaughtExceptionHandler {

	private static UncaughtException instance = null;
	private Thread.UncaughtExceptionHandler defaultHandler = null;
	private Context context = null;

	public static synchronized UncaughtException getInstance() {
		if (instance == null) {
			instance = new UncaughtException();
		}
		return instance;
	}

	public void init() {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// The check keeps repeated init calls from recording this handler as its own predecessor,
		// which would recurse forever on a crash.
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	public void setContext(Context context) {
		// The application context is kept, so no Activity is held by the singleton.
		this.context = context.getApplicationContext();
		File dir = logDir();
		// list() is null when the folder is missing or unreadable. An upload starts only when at
		// least one log exists.
		if (dir != null && dir.list() != null && dir.list().length > 0) {
			Intent intent = new Intent(this.context, UploadException.class);
			intent.putExtra("errorLogPath", dir.getAbsolutePath());
			this.context.startService(intent);
		}
	}

	private File logDir() {
		// The external files folder can be null when storage is unavailable, and then no log is
		// written.
		return context == null ? null : context.getExternalFilesDir("errorlog");
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		File dir = logDir();
		if (dir != null && (dir.exists() || dir.mkdirs())) {
			try {
				// Millisecond file names keep successive crash logs apart.
				PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log")));
				ex.printStackTrace(writer);
				writer.close();
			} catch (Exception e) {
			}
		}
		// Write failures are swallowed above, so the crash still reaches the previous handler.
		// Without one, nothing here ends the app.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
