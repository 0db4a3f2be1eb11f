package com.quarador.bbt.phone.plugins.error;

import android.content.Context;
import android.os.Environment;

import com.quarador.bbt.phone.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * Writes an uncaught exception's stack trace to <sd>/<appRootDir>/system/error/log/, the folder that
 * UploadExceptionService sends to the server, then hands the exception to the previous handler.
 */
public class UncaughtException implements Thread.UncaughtExceptionHandler {
	private static UncaughtException instance = null;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	public static synchronized UncaughtException getInstance() {
		if (instance == null) {
			instance = new UncaughtException();
		}
		return instance;
	}

	public void init() {
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	public void setContext(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			File dir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.appRootDir) + "/system/error/log/");
			dir.mkdirs();
			PrintStream out = new PrintStream(new FileOutputStream(new File(dir, System.currentTimeMillis() + ".txt")), true, "UTF-8");
			ex.printStackTrace(out);
			out.close();
		} catch (Exception e) {
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
