package com.quarador.android.file;

import java.io.File;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.quarador.android.FrameworkManager;
import com.quarador.android.Global;
import com.quarador.android.upload.LUpLoadHelper;
import com.quarador.android.wps.LWpsHelper;

/**
 * Fetches server files into the app's directory on the SD card, opens them with WPS and uploads them back.
 */
public class LFileHelper {

	private Context context = null;
	private LFileHelperListener lFileHelperListener = null;
	private LUpLoadHelper upLoadHelper = null;
	private Handler handler = new Handler(Looper.getMainLooper());

	public LFileHelper(Context context) {
		this.context = context;
	}

	public void setlFileHelperListener(LFileHelperListener listener) {
		this.lFileHelperListener = listener;
	}

	/**
	 * 下载文件到 <sd>/<appdir>/<dir>/<name>; 文件已存在且 isCover 为 false 时直接返回本地路径, 失败返回 null
	 */
	public String getFile(String url, String dir, String name, boolean isCover) {
		File file = new File(Environment.getExternalStorageDirectory() + "/" + FrameworkManager.getInstance().getAppdir()
				+ "/" + dir, name);
		// An existing file is returned as is, with no download.
		if (file.exists() && !isCover) {
			return file.getPath();
		}
		// The folder must exist before the download writes the file.
		file.getParentFile().mkdirs();
		// With isCover the old copy is removed first, so a failed download leaves no file and
		// returns null.
		if (file.exists()) {
			file.delete();
		}
		return Global.getInstance().download(url, file, null) ? file.getPath() : null;
	}

	// 在后台下载, 完成后在主线程通知监听者
	public void getAsynFile(final String url, final String dir, final String name, final boolean isCover) {
		new Thread(new Runnable() {
			public void run() {
				final String path = getFile(url, dir, name, isCover);
				// On failure nothing is posted, so the listener never learns of it.
				if (path != null) {
					handler.post(new Runnable() {
						public void run() {
							// Read when the post runs, so a listener cleared by OnDestroy is not
							// called.
							if (lFileHelperListener != null) {
								lFileHelperListener.onLFile(path);
							}
						}
					});
				}
			}
		}).start();
	}

	public boolean openFile(String path) {
		return new LWpsHelper(context).openFile(path);
	}

	public boolean openFileByWps(String path, String mode) {
		LWpsHelper wps = new LWpsHelper(context);
		// 打开方式: "ReadMode" 4, "SaveOnly" 5, 其他按 "Normal" 3
		wps.setOPEN_MODE_TYPE("ReadMode".equals(mode) ? 4 : ("SaveOnly".equals(mode) ? 5 : 3));
		return wps.openFile(path);
	}

	public boolean uploadFileByOverWrite(String locfilepath, String namedpath, String name) {
		// Created on first upload and reused; OnDestroy releases it, and a later upload builds a
		// new one.
		if (upLoadHelper == null) {
			upLoadHelper = new LUpLoadHelper(context);
		}
		return upLoadHelper.uploadFileByOverWrite(locfilepath, namedpath, name);
	}

	public void OnDestroy() {
		lFileHelperListener = null;
		if (upLoadHelper != null) {
			upLoadHelper.OnDestroy();
			upLoadHelper = null;
		}
	}
}
