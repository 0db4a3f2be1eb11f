/*
 * Builds service URLs of the form base/item/query and hands GET, POST and file-upload work to
 * ThreadPoolUtils as runnables. Upload runnables are also kept in a static list guarded by the
 * class lock, so they can later be found by URL. Cancel clears the copy flag on the first match,
 * removes it from the pool and the list, and deletes its temp files. Stop clears the flag and
 * removes every match from the pool, but keeps them in the list.
 */
package com.quarador.android.loaddata;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnsynHttpRequest {

	public static final int REQUEST_TIMEOUT = 10 * 1000;// 设置请求超时10秒钟
	public static final int SO_TIMEOUT = 10 * 1000; // 设置等待数据超时时间10秒钟

	static final int POST = 0x01;
	static final int GET = 0x02;
	private static final String TAG = "AnsynHttpRequest";
	private static List<LoadFileRunnable> taskList = new ArrayList<LoadFileRunnable>();

	/**
	 * With a null base_uri or item, the callback (if any) is called at once on the calling thread
	 * with null data, and nothing is queued. Otherwise params are appended as a query string and
	 * are also passed on unchanged with the URL.
	 */
	public static void requestByGet(String base_uri, String item,
			Map<String, String> params, boolean iscache , ObserverCallBack callBack) {
		if (base_uri == null || item == null) {
			if (callBack != null) {
				callBack.back(null, base_uri, null);
			}
			return;
		}
		StringBuffer sb = new StringBuffer(base_uri);
		sb.append("/" + item + "/query");

		if (params != null) { // 如果数据不为空，则添加到数据中
			int i = 0;
			// The first pair follows "?", the others "&": {a=1, b=2} gives "?a=1&b=2".
			for (String key : params.keySet()) {
				sb.append(i == 0 ? "?" : "&");
				sb.append(key + "=" + params.get(key));
				i++;
			}
		}
		doAsynRequest(GET, callBack , sb.toString() , params , iscache);
	}

	/**
	 * There is no null check here, unlike requestByGet: a null base_uri or item becomes the text
	 * "null" in the URL. Params go only in the map given to the runnable, not into the URL.
	 */
	public static void requestByPost(String base_uri, String item,
			Map<String, String> params, boolean iscache , ObserverCallBack callBack) {

		doAsynRequest(POST, callBack, base_uri + "/" + item + "/query", params , iscache);

	}

	/**
	 * The request type, URL, params and cache flag travel together in one MyRunnable given to
	 * ThreadPoolUtils.execute.
	 */
	private static void doAsynRequest(int requestType, ObserverCallBack callBack,
			final String url, final Map<String, String> params, boolean iscache) {
		ThreadPoolUtils.execute(new MyRunnable(requestType , callBack , url , params , iscache));
	}

	/**
	 * 附件上传
	 * 
	 * @param url
	 *            上传地址
	 */
	public static synchronized void loadFileRequest(String url, String tempFilePath,
			OnLoadFileListener onLoadFileListener) {

		LoadFileRunnable loadFileRunnable = new LoadFileRunnable(url,
				tempFilePath, onLoadFileListener);

		ThreadPoolUtils.execute(loadFileRunnable);

		// A task leaves this list when it finishes with its copy made or when it is cancelled; a
		// stopped or failed task stays, so a later cancel can still delete its temp file.
		taskList.add(loadFileRunnable);

	}

	/**
	 * Shares the class lock with the upload, cancel and stop methods, so list changes made through
	 * these calls do not interleave.
	 */
	static synchronized void removeTask(LoadFileRunnable loadFileRunnable) {
		taskList.remove(loadFileRunnable);
	}

	/**
	 * 根据URL取消任务并删除暂存文件 (Url为空时不做处理)
	 * 
	 * @param Url
	 *            上传地址
	 * @param tempFilePath
	 *            本地暂存地址
	 */
	public static synchronized void cancelUpLoadFileTaskByUrl(String Url, String tempFilePath) {
		if (Url == null || "".equals(Url)) {
			return;
		}
		Log.d(TAG, "url1:" + Url);
		if(taskList != null){
			Log.d(TAG, "taskList:"+taskList.size());
			// Stops at the first task whose URL matches.
			for (int i = 0; i < taskList.size(); i++) {
				Log.d(TAG, "i:" + i);
				LoadFileRunnable loadFileRunnable = taskList.get(i);
				if (loadFileRunnable != null) {
					Log.d(TAG, "loadFileRunnable:" + loadFileRunnable.getUrl());
					if (Url.equals(loadFileRunnable.getUrl())) {
						Log.d(TAG, "url:" + Url);
						loadFileRunnable.setIscopy(false);
						ThreadPoolUtils.remove(loadFileRunnable);
						// The loop returns right after this removal, so the shifted indexes are
						// never read.
						taskList.remove(i);
						String tempFilePathString = loadFileRunnable.getTempFilePath();
						if(tempFilePathString != null){
							Log.d(TAG, "tempFilePathString:" +tempFilePathString);
							File file = new File(tempFilePathString);
							if(file.exists()){
								file.delete();
							}
						}
						// The caller's path is deleted as well as the task's own temp path; either
						// may be null.
						if(tempFilePath != null){
							Log.d(TAG, "localpath:" +tempFilePath);
							File file = new File(tempFilePath);
							if(file.exists()){
								file.delete();
								return;
							}
						}
						return;
					}
				}
			}
		}
	}
	/**
	 * 根据URL停止任务 (Url为空时不做处理)
	 * 
	 * @param Url
	 *            上传地址
	 * @param tempFilePath
	 *            本地暂存地址
	 */
	public static synchronized void stopUpLoadFileTaskByUrl(String Url, String tempFilePath) {
		// Unlike cancel, this acts on every task with this URL, keeps them in taskList and deletes
		// no files; tempFilePath is not used.
		if (Url == null || "".equals(Url)) {
			return;
		}
		Log.d(TAG, "url1:" + Url);
		if(taskList != null){
			Log.d(TAG, "taskList:"+taskList.size());
			for (int i = 0; i < taskList.size(); i++) {
				Log.d(TAG, "i:" + i);
				LoadFileRunnable loadFileRunnable = taskList.get(i);
				if (loadFileRunnable != null) {
					Log.d(TAG, "loadFileRunnable:" + loadFileRunnable.getUrl());
					if (Url.equals(loadFileRunnable.getUrl())) {
						Log.d(TAG, "url:" + Url);
						loadFileRunnable.setIscopy(false);
						ThreadPoolUtils.remove(loadFileRunnable);
					}
				}
			}
		}
	}

}
