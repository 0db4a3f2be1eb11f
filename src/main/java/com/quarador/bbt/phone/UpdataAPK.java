/*
 * Checks a remote service for a newer app version on a background thread and runs the update flow
 * through Handler messages handled on the thread that built this object. checkVersion posts 100
 * (newer version, details in a Bundle), 101 (failure) or 102 (already current). handleMessage
 * turns these into listener callbacks and a prompt limited to once a day, and on confirm it opens
 * a progress dialog and starts a download thread. That thread stores the file in _apkfile and
 * posts 103, which installs it or posts 104 to check again. The fields _apkurl, _apkfile, bar and
 * _dm are shared between the worker threads and the handler.
 */
package com.quarador.bbt.phone;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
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

public class UpdataAPK implements Handler.Callback,DialogInterface.OnKeyListener
{
	private Context context		=	null;
	private Handler handler		= 	null;
	private String appName 		= 	null;
	private DownloadDialog bar;
	/**
	 * A value of 0 marks a user-started check: it skips the once-a-day limit and shows the
	 * "already latest version" toast. Any other value, including the default -1, gets the limit
	 * and no toast.
	 */
	private int mark			= 	-1;
	private String _apkurl		=	null;
	private File _apkfile		=	null;
	private DownLoadManager _dm	=	null;
	/**
	 * Cached preferences, filled in the constructor and again in installApk if still null.
	 */
	SharedPreferences _sp		=	null;
	private Dialog _dialog2;
	private CheckVersionListener checkVersionListener;
	public UpdataAPK(Context context,String appName){
		// On a null or empty argument the constructor returns with handler left null, so every
		// later message send is skipped and no result is ever posted.
		if(context == null ||  appName == null || "".equals(appName))return;
		this.context = context;
		this.appName = appName;
		// Handler(this) binds to the looper of the constructing thread, so dialogs and toasts are
		// only shown if that thread has a Looper, normally the main thread.
		this.handler = new Handler(this);
		
		if(_sp == null && this.context != null)
			_sp = this.context.getSharedPreferences(Global.getInstance().getSPName(), Context.MODE_PRIVATE);
	}
	
	public void setMark(int mark) {
		this.mark = mark;
	}
	
	public void setCheckVersionListener(CheckVersionListener checkVersionListener) {
		this.checkVersionListener = checkVersionListener;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(msg == null)return false;
		switch (msg.what) {
		case 100:
			// The listener receives -1 here, just as on failure; only code 102 reports 0.
			if(checkVersionListener != null){
				checkVersionListener.onCheckVersion(-1);
			}
			Bundle bundle = msg.getData();
			if(bundle != null){
				if(context != null && mark != 0){
					long lastUpdateTime = context.getSharedPreferences(Global.getInstance().getSPName(), Context.MODE_PRIVATE).getLong("lastUpdateTime", 0);
					// 24*60*60*1000 is 86,400,000 ms. If the last prompt was at time T, a message
					// at T+23h breaks out without a dialog, while one at T+25h stores the new time
					// and shows it.
					if((lastUpdateTime + 24*60*60*1000) >= System.currentTimeMillis())
						break;
					lastUpdateTime = System.currentTimeMillis();
					SharedPreferences.Editor edit = context.getSharedPreferences(Global.getInstance().getSPName(), Context.MODE_PRIVATE).edit();
					edit.putLong("lastUpdateTime", lastUpdateTime);
					edit.commit();
				}
				
				String upgrade = bundle.getString("upgrade");
				String apkurl = bundle.getString("apkurl");
				String remarks = bundle.getString("remarks");
				showDialog(upgrade, apkurl, remarks);
			}
			break;
		case 101:
			if(checkVersionListener != null){
				checkVersionListener.onCheckVersion(-1);
			}
			break;
		case 102:
			if(checkVersionListener != null){
				checkVersionListener.onCheckVersion(0);
			}
			if(mark == 0)
				Toast.makeText(context, "已是最新版本", 1).show();
			break;
		case 103:
			// Posted after every download attempt that had a URL, whether or not a file came back.
			installApk();
			break;
		case 104:	//重新检查版本
			checkVersion();
			break;
		}
		return false;
	}
	
	private void showDialog(String upgrade, String apkUrl, String remarks) {
		// An empty URL, for example when the first "apk" entry was empty, ends here with no
		// dialog.
		if(context == null || upgrade == null || "".equals(upgrade) || apkUrl == null || "".equals(apkUrl) )return;
		View v = View.inflate(context, R.layout.pdf_dialog, null);
		((TextView)v.findViewById(R.id.pdf_dialog_message_notice)).setText("版本更新");
		final TextView pdf_dialog_message		=	(TextView) v.findViewById(R.id.pdf_dialog_message);
		final Button cancel						=	(Button)v.findViewById(R.id.pdf_dialog_cancel);
		final Button save						=	(Button)v.findViewById(R.id.pdf_dialog_save);
		pdf_dialog_message.setText(remarks == null || "".equals(remarks) ? "有新版本，请及时更新。" : remarks);
		// Upgrade "1" hides Cancel, and the dialog cannot be cancelled by Back or an outside
		// touch, so the user can only accept.
		if("1".equals(upgrade)){
			if(cancel != null)
				cancel.setVisibility(View.GONE);
		}else{
			if(cancel != null)
				cancel.setVisibility(View.VISIBLE);
		}
		
		final Dialog _dialog = new Dialog(context,R.style.dialog_style);
        _dialog.setCancelable(false);
        _dialog.setCanceledOnTouchOutside(false);
        save.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				_dialog.cancel();
				showdownloadDialog();
            	// The download runs off the UI thread and reports progress through the shared bar
            	// field set just before by showdownloadDialog.
            	new Thread(null,_doDownLoadApk, "downloadapkBackground").start();
			}
        });
        cancel.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View view) {
				_dialog.cancel();
			}
         });
        
        final ViewGroup.LayoutParams lp =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        _dialog.setContentView(v,lp);
        _dialog.show(); 
	}
	
	private void showdownloadDialog() {
		if(context == null)return;
		View view = View.inflate(context, R.layout.download_dialog_layout, null);
		// bar is the progress view that getFileFromServer sets the maximum and progress on.
		bar			=	(DownloadDialog) view.findViewById(R.id.download_dialog);;
		_dialog2	= new Dialog(context,R.style.dialog_style);
		_dialog2.setCancelable(false);
		_dialog2.setCanceledOnTouchOutside(false);
		// This object's onKey lets the Back key abort the running download.
		_dialog2.setOnKeyListener(this);
        final ViewGroup.LayoutParams lp =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        _dialog2.setContentView(view,lp);
        _dialog2.show(); 
	}
	
	public  void checkVersion(){
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if(context == null || appName == null || "".equals(appName)){
						if(handler != null) handler.sendEmptyMessage(101);
						return;
					}
					String updateUrl = null;
					SharedPreferences _sp = context.getSharedPreferences(Global.getInstance().getSPName(), Context.MODE_PRIVATE);
					// A stored "updateUrl" takes precedence over the Global default; installApk
					// clears it, so the next check falls back to the default.
					if(_sp != null)
						updateUrl = _sp.getString("updateUrl", Global.getInstance().getUpdateUrl());
					if(updateUrl == null || "".equals(updateUrl)){
						if(handler != null) handler.sendEmptyMessage(101);
						return;
					}
					// The RPC path is appended as it is, so updateUrl must already end with a path
					// separator.
					LEAPServiceClient _client = new LEAPServiceClient(updateUrl+"LEAP/Service/RPC/RPC.DO", false);
					EntityBean _checkVersion_eb = null;;
					try {
						_checkVersion_eb = _client.call("lbcp_getAppVersion", EntityBean.class, new Object[]{appName});
					} catch (Exception e) {if(handler != null) handler.sendEmptyMessage(101);return;}
					if(_checkVersion_eb == null){
						if(handler != null) handler.sendEmptyMessage(101);
						return;
					}
					String appversion = _checkVersion_eb.getString("appversion");
					if(appversion != null && !"".equals(appversion)){
						// Compared as an integer version code: server "15" against local 14 posts
						// 100, while "14" posts 102. A non-numeric value throws, and the outer
						// catch posts 101.
						int iappv = Integer.parseInt(appversion);
						if(iappv > Global.getInstance().getVersionCode()){
							String remarks = _checkVersion_eb.getString("remarks", "");
							String upgrade = _checkVersion_eb.getString("upgrade", "0");
							// The "cdnpath" field is preferred. Otherwise the first "apk" entry is
							// appended to the Global update URL, not to the stored updateUrl.
							_apkurl = _checkVersion_eb.getString("cdnpath");
							if(_apkurl == null || "".equals(_apkurl)){
								String[] apk_path = (String[]) _checkVersion_eb.get("apk",null);	
								if(apk_path == null || "".equals(apk_path)){
									if(handler != null) handler.sendEmptyMessage(101);
									return;
								}
								String string = apk_path[0];
								if(string != null && !"".equals(string))
									_apkurl = Global.getInstance().getUpdateUrl() + string;
							}
							
							if(handler != null){
								Message message = new Message();
								Bundle bundle = new Bundle();
								bundle.putString("remarks", remarks);
								bundle.putString("upgrade", upgrade);
								bundle.putString("apkurl", _apkurl);
								message.setData(bundle);
								message.what=100;
								handler.sendMessage(message);
							}
						}else{
							if(handler != null) handler.sendEmptyMessage(102);
						}
					}else{
						if(handler != null) handler.sendEmptyMessage(101);
					}
				} catch (Exception e) {if(handler != null) handler.sendEmptyMessage(101);}
			}
		});
		thread.start();
	}
	
	private Runnable _doDownLoadApk = new Runnable(){
		@Override
		public void run() {
			try {
				// Reset first, so installApk sees null when the download fails or is aborted.
				_apkfile = null;
				if(_apkurl != null && !"".equals(_apkurl)){
					if(_dm == null)
						_dm	=	new DownLoadManager();
					_apkfile = _dm.getFileFromServer(_apkurl, bar);
					if(handler != null)
						handler.sendEmptyMessage(103);
				}
			} catch (Exception e) {}
		}
	};
	
	class DownLoadManager{
		/**
		 * Set by stop() from the UI thread and read by the copy loop. It is cleared at the start
		 * of each download so an earlier abort does not carry over.
		 */
		private boolean isbreak = false;
		public DownLoadManager(){}
		public File getFileFromServer(String path, ProgressBar pd) throws Exception{
			File file = null;
			if(path == null)return file;
			// Returns null when external storage is not mounted.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				try {
					URL url = new URL(path);
					if(url != null){
						HttpURLConnection conn =  (HttpURLConnection) url.openConnection();
						if(conn != null){
							conn.setConnectTimeout(5000);
							if(200 == conn.getResponseCode()){
								isbreak = false;
								if(pd != null)
									pd.setMax(conn.getContentLength());
								InputStream is = conn.getInputStream();
								String locDir = context.getString(com.quarador.bbt.phone.R.string.appRootDir);
								if(locDir == null)
									locDir = "BAOA";
								String updateApk = context.getString(com.quarador.bbt.phone.R.string.updateAppFlieName);
								if(updateApk == null)
									updateApk = "BAOA_Update.apk";
								
								File file2 = new File(Environment.getExternalStorageDirectory(), locDir);
								if(file2 != null && !file2.exists())
									file2.mkdir();
									
								// The target is the external storage root, then the appRootDir
								// folder, then the updateAppFlieName file. Any earlier copy is
								// deleted before writing.
								file = new File(Environment.getExternalStorageDirectory(), locDir+"/"+updateApk);
								if(file != null){
									if(file.exists())
										file.delete();
									FileOutputStream fos = new FileOutputStream(file);
									BufferedInputStream bis = new BufferedInputStream(is);
									byte[] buffer = new byte[1024];
									int len;
									int total = 0;
									while ((len = bis.read(buffer)) != -1) {
										// On abort the file is nulled and the loop stops, so
										// installApk treats it as a failure.
										if(isbreak){file = null;break;}
										fos.write(buffer, 0, len);
										total += len;
										if(pd != null)
											pd.setProgress(total);
									}
									fos.close();
									bis.close();
									is.close();
								}
							}
						}
					}
				} catch (Exception e) {file = null;}
			}
			// Null on a non-200 status, any exception, unmounted storage or an abort; otherwise
			// the written file.
			return file;
		}
		public void stop(){
			this.isbreak = true;
		}
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Back while the download dialog shows stops the copy loop and closes the dialog.
		// Returning false leaves default key handling in place.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(this._dialog2 != null && _dialog2.isShowing()){
				//DownLoad动作停止
				_dm.stop();
				this._dialog2.dismiss();
			}
		}
		return false;
	}
	
	private void installApk() {
		
		// The failure toast only appears if the dialog is still open, meaning the user did not
		// press Back. Message 104 then reruns checkVersion, which may prompt again subject to the
		// mark limit.
		if(_apkfile == null){
			if(this._dialog2 != null && this._dialog2.isShowing()){
				this._dialog2.dismiss();
				if(context != null)
					Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
			if(handler != null)
				handler.sendEmptyMessage(104);
		}else{
			if(context != null){
				SharedPreferences sp = context.getSharedPreferences(Global.getInstance().getSPName(), Context.MODE_PRIVATE);
				// "isFirst" is cleared before the installer starts.
				sp.edit().putBoolean("isFirst", false).commit();
			}
			
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setDataAndType(Uri.fromFile(_apkfile), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			if(_sp == null)
				_sp = context.getSharedPreferences(Global.getInstance().getSPName(), Context.MODE_PRIVATE);
			// Clearing the saved server and update URLs makes the next run use the Global
			// defaults.
			_sp.edit().putString("serverUrl",null).commit();
			_sp.edit().putString("updateUrl",null).commit();
			this._dialog2.dismiss();
		}
	}
	
	public interface CheckVersionListener
	{
		/**
		 * Receives 0 when the app is current and -1 on failure or when a newer version was found.
		 */
		public abstract void onCheckVersion(int status);
	}

}
