/*
 * Checks a server for a newer app version, downloads the APK and hands it to the system installer.
 * checkVersion shows a spinner and runs _doCheckUpdate on a worker thread, which posts a code to
 * _msgHandler: 0 for no update, 1 for a newer version, -1 for a failed check. Code 1 leads to
 * updateApp, which downloads at once or asks first; _doDownLoadApk then saves the file through
 * DownLoadManager and posts 2, so installApk launches the installer. The steps share state through
 * fields (_apkurl, constraint, _apkfile), and the optional caller handler receives 1 when no
 * update is found, the prompt is declined or the download yields no file.
 */
package com.quarador.bbt.phone;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Service.LEAPServiceClient;
import com.quarador.android.Global;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**升级检测类****
 *含升级校验、升级下载功能
 **/
public class UpdateVersion implements DialogInterface.OnKeyListener{
	private ProgressDialog _dialog		= null;
	private ProgressDialog _dialogFile	= null;
	private String _apkurl 				= null;
	private File _apkfile 				= null;
	SharedPreferences _sp				= null;
	/**
	 * A value of "1", taken from the server's "upgrade" field, makes updateApp download without
	 * asking; any other value, including null after OnDestroy, shows a prompt first.
	 */
	private String constraint			= "0";
	private DownLoadManager _dm			= null;
	private String _appName 			= "BAOA";//config

	/**
	 * The caller's handler receives message 1 as the signal that the update flow ended without
	 * installing.
	 */
	public UpdateVersion(Context context, Handler handler, String appname){
		this.context 		= context;
		this._msgHandler2 	= handler;
		this._appName 		= appname;
		if(_sp == null && this.context != null){
			_sp = this.context.getSharedPreferences(Global.getInstance().getSPName(), 0);
		}
	}

	/**
	 * Without a caller handler, the end-of-flow signals are skipped.
	 */
	public UpdateVersion(Context context, String appname){
		this.context = context;
		this._appName = appname;
		if(_sp == null && this.context != null){
			_sp = this.context.getSharedPreferences(Global.getInstance().getSPName(), 0);
		}
	}

	/**
	 * When true, code 0 shows a toast; a failed check (-1) shows its toast regardless of this
	 * flag.
	 */
	private boolean _showNoThing = false;
	public void setShowNoThing(boolean b){
		this._showNoThing = b;
	}

	/**
	 * The back key reaches onKey through the key listener, which dismisses the spinner; the later
	 * result is then dropped in _msgHandler because the dialog is no longer showing.
	 */
	public void checkVersion(){
		if(_dialog == null){
			_dialog = new ProgressDialog(context);
		}

		if(_dialog != null){
			_dialog.setTitle("\u7248\u672c\u66f4\u65b0");
			_dialog.setCanceledOnTouchOutside(false);
			_dialog.setOnKeyListener(this);
			_dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			_dialog.setMessage("\u6b63\u5728\u68c0\u67e5\u66f4\u65b0\uff0c\u8bf7\u7a0d\u540e....");
			_dialog.show();
		}
		Thread thread = new Thread(null, _doCheckUpdate, "checkBackground");
		thread.start();
	}

	private Context context = null;
	private Handler _msgHandler2 = null;
	/**
	 * A Handler built without a Looper binds to the thread that constructs this object, so it must
	 * be built on the UI thread; worker threads only post codes, and all dialog and toast work
	 * runs here.
	 */
	private Handler _msgHandler = new Handler(){
		public void handleMessage(Message msg) {
			// Every code closes the download progress dialog first, so it is already gone when
			// code 2 starts the install.
			if(_dialogFile != null){
				_dialogFile.cancel();
			}
            switch (msg.what){
                case 0:
                	//已是最新版本或无法检测
                	if(_dialog != null){
                		// A hidden spinner means the user backed out of the check, so the result
                		// is ignored and the caller is not notified.
                		if(!_dialog.isShowing()){
                			break;
                		}
                		_dialog.cancel();
                	}
                	if(_showNoThing && context != null){
                		//提示
						Toast toast  = Toast.makeText(context, "\u5f53\u524d\u5df2\u662f\u6700\u65b0\u7248\u672c", Toast.LENGTH_SHORT);
						toast.show();
                	}
                	
                	if(_msgHandler2 != null){
        				_msgHandler2.sendEmptyMessage(1);
        			}
                break;
                case 1://更新版本
					if(_dialog != null){
						if(!_dialog.isShowing()){
							break;
						}
						_dialog.cancel();
					}
                	updateApp();
                break;
                case 2://安装Apk
                	installApk();
                break;
                case -1:
                	if(_dialog != null){
                		if(!_dialog.isShowing()){
                			break;
                		}
						_dialog.cancel();
					}
                	if(context != null){
						Toast toast  = Toast.makeText(context, "\u7248\u672c\u68c0\u6d4b\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5[\u8bbe\u7f6e]\u4e2d\u5347\u7ea7\u5e73\u53f0\u5730\u5740\u662f\u5426\u6b63\u786e", Toast.LENGTH_SHORT);
						toast.show();
	    			}
                break;
            }
		}
	};
	
	private Runnable _doCheckUpdate = new Runnable(){
		public void run() {
			String url = null;
			try{
				if(_sp != null){
					// A stored "updateUrl" takes precedence over the Global default; installApk
					// removes it, so the next check falls back to the default.
					url = _sp.getString("updateUrl", Global.getInstance().getUpdateUrl());
				}
				
				if(url != null && !"".equals(url) && _appName != null && !"".equals(_appName)){
					// The endpoint path is appended as-is, so the base URL must end with a
					// separator.
					LEAPServiceClient _client = new LEAPServiceClient(url + "LEAP/Service/RPC/RPC.DO", false);
					if(_client != null){
						EntityBean _checkVersion_eb = _client.call("lbcp_getAppVersion", EntityBean.class, _appName);
						if(_checkVersion_eb != null){
						
							String appversion = _checkVersion_eb.getString("appversion");
							if(appversion != null && !"".equals(appversion)){
								// A non-numeric version throws, which the catch turns into code
								// -1. Example: a server value of "12" against a local code of 11
								// posts 1; "11" posts 0.
								int msVersion = Integer.parseInt(appversion);
								if(msVersion > Global.getInstance().getVersionCode()){
									constraint = _checkVersion_eb.getString("upgrade", "0");
									//直接获得CDNPath,无需拼
									_apkurl = _checkVersion_eb.getString("cdnpath");
									// The fallback appends the first "apk" entry to the Global
									// default URL, not to the stored one: a base "B/" and an entry
									// "a.apk" give "B/a.apk".
									if(_apkurl == null || "".equals(_apkurl)){
										String[] apk_path = (String[])_checkVersion_eb.get("apk", null);
										if(apk_path != null && !"".equals(apk_path) && apk_path.length > 0){
											String apkFile = apk_path[0];
											if(apkFile != null && !"".equals(apkFile)){
												_apkurl = Global.getInstance().getUpdateUrl()+apkFile;
											}
										}
									}
									
									if(_msgHandler != null){
										_msgHandler.sendEmptyMessage(1);
										// Returning here keeps code 0 from also being posted.
										return;
									}
								}
							}
						}
					}
				}
				// Reached for a missing URL or app name, a null reply, an empty version, or a
				// version that is not newer.
				if(_msgHandler != null){
					_msgHandler.sendEmptyMessage(0);
				}
				return;
			}catch(Exception ex){
			}
			// Any exception during the check, network or parsing, ends here.
			if(_msgHandler != null){
				_msgHandler.sendEmptyMessage(-1);
			}
			return;
		}
	};

	private void updateApp(){
		try{
			if("1".equals(constraint)){
				if(_dialogFile == null){
					_dialogFile = new ProgressDialog(context);
					_dialogFile.setOnKeyListener(this);
					_dialogFile.setCancelable(false);
					_dialogFile.setCanceledOnTouchOutside(false);
					_dialogFile.setTitle("\u7248\u672c\u66f4\u65b0");
					_dialogFile.setMessage("\u6b63\u5728\u4e0b\u8f7d\u6570\u636e\uff0c\u8bf7\u7a0d\u540e....");
					_dialogFile.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				}
				_dialogFile.show();
				Thread thread = new Thread(null, _doDownLoadApk, "downloadapkBackground");
				thread.start();
			}else{
				// Cancel tells the caller the flow is over; confirming starts the same download
				// path as the "1" branch.
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				if(alert != null){
					alert.setTitle("\u8f6f\u4ef6\u5347\u7ea7");
					alert.setCancelable(false);
					alert.setMessage("\u53d1\u73b0\u65b0\u7248\u672c,\u662f\u5426\u4e0b\u8f7d\u66f4\u65b0\uff1f");
					alert.setPositiveButton("\u66f4\u65b0", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							if(_dialogFile == null){
								_dialogFile = new ProgressDialog(context);
								_dialogFile.setOnKeyListener(UpdateVersion.this);
								_dialogFile.setCancelable(false);
								_dialogFile.setCanceledOnTouchOutside(false);
								_dialogFile.setTitle("\u7248\u672c\u66f4\u65b0");
								_dialogFile.setMessage("\u6b63\u5728\u4e0b\u8f7d\u6570\u636e\uff0c\u8bf7\u7a0d\u540e....");
								_dialogFile.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
							}
							_dialogFile.show();
							Thread thread = new Thread(null, _doDownLoadApk, "downloadapkBackground");
							thread.start();
						}
					});
					alert.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if(_msgHandler2 != null){
								_msgHandler2.sendEmptyMessage(1);
							}
						}
					});
					AlertDialog ad = alert.create();
					if(ad != null){
						ad.show();
					}
				}
			}
		}catch(Exception ex){ }
	}

	private Runnable _doDownLoadApk = new Runnable(){
		public void run() {
			try{
				// Cleared first so a failed download leaves null, which installApk treats as
				// failure. Message 2 is posted whenever getFileFromServer returns, even with null;
				// an exception skips it.
				_apkfile = null;
				if(_apkurl != null && !"".equals(_apkurl)){
					if(_dm == null){
						_dm = new DownLoadManager();
					}
					// Blocks this worker thread until the transfer ends, updating the progress
					// dialog as bytes arrive.
					_apkfile = _dm.getFileFromServer(_apkurl, _dialogFile);
					if(_msgHandler != null){
						_msgHandler.sendEmptyMessage(2);
					}
				}
			}catch (Exception e) {
			}
		}
	};


	private void installApk() {
		if(_apkfile == null){
			if(_msgHandler2 != null){
				_msgHandler2.sendEmptyMessage(1);
			}
			return;
		}
		
		//记录一下
		if(context != null){
			SharedPreferences sp = context.getSharedPreferences(Global.getInstance().getSPName(), 0);
			// Records that the installer was launched, before leaving the app.
			sp.edit().putBoolean("isFirst", false).commit();
		}
		
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(_apkfile), "application/vnd.android.package-archive");
		// NEW_TASK is required when the context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		
		if(_sp == null){
			_sp = context.getSharedPreferences(Global.getInstance().getSPName(), 0);
		}
		// Writing null through the editor removes the keys, so later reads return the Global
		// defaults.
		_sp.edit().putString("serverUrl", null).commit();
		_sp.edit().putString("updateUrl", null).commit();
	}


	/**
	 * Handles back on either dialog. Stopping the download makes getFileFromServer return null,
	 * which leads through code 2 and installApk to message 1 for the caller. Returning false lets
	 * default key handling continue.
	 */
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(_dialog != null){
				if(_dialog.isShowing()){
					_dialog.dismiss();
				}
			}
			if(_dialogFile != null){
				if(_dialogFile.isShowing()){
					if(_dm != null){
						_dm.stop();
					}
					_dialogFile.dismiss();
				}
			}
			
		}
		return false;
	}

	/*************资源读取类**************/
	class DownLoadManager{
		/**
		 * Set by stop() and checked once per 1024-byte chunk; reset on each 200 response before
		 * reading starts.
		 */
		private boolean isbreak = false;
		public DownLoadManager(){}

		public File getFileFromServer(String path, ProgressDialog progress) throws Exception{
			// Returns null without connecting when there is no path or external storage is not
			// mounted.
			if(path == null || !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				return null;
			}
			
			try{
				URL url = new URL(path);
			    if(url != null){
			    	HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			    	if(conn != null){
			    		conn.setConnectTimeout(5*1000);
			    		// Any response code other than 200 falls through to the null return.
			    		if(200 == conn.getResponseCode()){//被允许
			    			isbreak = false;
			    			if(progress != null){
			    				// The maximum is the content length in bytes, matching the byte
			    				// total passed to setProgress below.
			    				progress.setMax(conn.getContentLength());
			    			}
			    			InputStream input = conn.getInputStream();
			    			
			    			String locDir = context.getString(R.string.appRootDir);
			    			if(locDir == null){
			    				locDir = "BAOA";//config
			    			}
			    			
			    			String updateApk = context.getString(R.string.updateAppFlieName);
			    			if(updateApk == null){
			    				updateApk = "BAOA_Update.apk";//config
			    			}
		    				
			    			// mkdir creates only this one directory level under external storage.
			    			File localDir = new File(Environment.getExternalStorageDirectory(), locDir);
			    			if(localDir != null && !localDir.exists()){
			    				localDir.mkdir();
			    			}

			    			File file = new File(Environment.getExternalStorageDirectory(), locDir + "/" + updateApk);
			    			if(file != null){
			    				// A previous download of the same name is removed before writing.
			    				if(file.exists()){
				    				file.delete();
				    			}
			    				
			    				FileOutputStream fos = new FileOutputStream(file);
			    				BufferedInputStream bis = new BufferedInputStream(input);
			    				byte[] buffer  = new byte[1024];
			    				int len = 0;//获取每次读取的大小
			    				int total = 0;
			    				while((len = bis.read(buffer)) != -1){
			    					// On stop the file reference is nulled, so the return below
			    					// yields null while the partial data stays on disk.
			    					if(isbreak){
			    						file = null;
			    						break;
			    					}
			    					//读取的数据写入到文件中
			    					fos.write(buffer , 0, len);
			    					total += len;
			    					
			    					if(progress != null){
			    						progress.setProgress(total);
			    					}
			    				}
			    				fos.close();
			    				bis.close();
			    				input.close();
			    				return file;
			    			}
			    		}
			    	}
			    }
			}catch (Exception e) {}
			return null;
		}

		public void stop(){
			isbreak = true;
		}
	}

	/**
	 * Stops any running download, closes both dialogs and drops the context and state; constraint
	 * becomes null, so a later updateApp would take the prompt path.
	 */
	public void OnDestroy(){
		if(_dm != null){
			_dm.stop();
		}
		_dm = null;
		if(_dialogFile != null){
			_dialogFile.cancel();
		}
		if(_dialog != null){
			_dialog.cancel();
		}
		context 		= null;
		_dialog 		= null;
		_dialogFile 	= null;
		_apkurl 		= null;
		_apkfile 		= null;
		_sp				= null;
		constraint 		= null;
		_dm 			= null;
		_appName		= null;
	}
}
