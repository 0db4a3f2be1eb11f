/*
 * Runs as a bound service that uploads saved error logs one file at a time from the folder
 * <external storage>/<appRootDir>/system/error/log/. A client binds, gets the service through
 * MyBinder, calls setAppRootDir and then startUpload. handleMessage reads the current file on the
 * handler's thread and starts a worker thread whose uploadError sends the text through Global's
 * call. Each success deletes that file and posts the next message, so files, content and fileIndex
 * carry the position between the two threads; a non-true result or the last success stops the
 * service.
 */
package com.quarador.android.errorlog;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.quarador.android.Global;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class UploadExceptionService extends Service implements Handler.Callback{
	private static final int ACTION_START_UPLOAD = 256;
	private MyBinder myBinder = new MyBinder();
	private  Handler handler;
	private String appRootDir;
	private File[] files;
	private  String path;
	private String res;
	/**
	 * Written by the upload thread and read by handleMessage, hence volatile; it starts at 0 and
	 * only ever increases.
	 */
	private volatile int fileIndex = 0;
	private String content;
	public class MyBinder extends Binder{
		public  UploadExceptionService getService(){
			return UploadExceptionService.this;
		}
	}
	@Override
	public IBinder onBind(Intent intent) {
		return myBinder;
	}
	public void setAppRootDir(String appRootDir) {
		this.appRootDir = appRootDir;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler(this);
	}
	/**
	 * setAppRootDir must be called first; otherwise string concatenation puts the text "null" into
	 * the path.
	 */
	public  void startUpload(){
		path = Environment.getExternalStorageDirectory().getPath()+"/"+appRootDir + "/system/error/log/";
		files = new File(path).listFiles();
		if(files==null||files.length==0){
			this.stopSelf();
		}else{
			handler.sendEmptyMessage(ACTION_START_UPLOAD);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private String readSDFile(String name) throws IOException {
		String fileName = name;  //文件名字
		File file = new File(fileName);
		// name is a bare file name taken from listFiles, so it is joined to path again; the whole
		// file is read into one buffer and decoded as UTF-8.
		FileInputStream fis = new FileInputStream(path+file);
		int length = fis.available();
		byte [] buffer = new byte[length];
		fis.read(buffer);
		res = EncodingUtils.getString(buffer, "UTF-8");
		fis.close();
		return res;
	}
	private void uploadError() {
		try {
			Boolean isUpload = Global.getInstance().call("lbcp_writeAppErrorLogs", Boolean.class,content);
			// Only a true Boolean counts as success; null or false stops the service and leaves
			// the current file on disk.
			if(isUpload!=null&&isUpload){
				if(fileIndex==files.length-1){
					files[fileIndex].delete();
					this.stopSelf();
				}else{
					files[fileIndex].delete();
					fileIndex = fileIndex+1;
					handler.sendEmptyMessage(ACTION_START_UPLOAD);
				}
				
			}else{
				this.stopSelf();
			}
		} catch (Exception e) {
			// An exception is only printed, and no next message is posted, so the remaining files
			// are not read in this run.
			e.printStackTrace();
		}
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case ACTION_START_UPLOAD:
				String fileName = files[fileIndex].getName();
				try {
					content = readSDFile(fileName);
					Thread uploadThread = new Thread(null, uploadTask,
							"upload");
					uploadThread.start();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
		}
		return false;
	}
	private Runnable uploadTask = new Runnable() {

		@Override
		public void run() {
			uploadError();
		}
	};
}
