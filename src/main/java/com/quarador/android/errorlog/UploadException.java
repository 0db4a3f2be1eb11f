/*
 * Uploads, from a started service, the text of each file in the directory named by the intent's
 * "errorLogPath" extra, but only when getNetworkState reports 1. Files go one at a time:
 * startSendErrorLog reads fileArray[index] and uploads it on a new thread, which then posts 100 or
 * 101 to the Handler created in onStartCommand. handleMessage runs on that handler's thread,
 * advances index, and either starts the next file or stops the service after the last one. A file
 * is deleted only when the upload returns true.
 */
package com.quarador.android.errorlog;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.quarador.android.Global;
import com.quarador.android.util.IntenetUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class UploadException extends Service implements Handler.Callback
{
	private String errorLogPath = null;
	private Handler handler = null;
	
	/**
	 * Position in fileArray of the file being sent; only handleMessage advances it.
	 */
	private int index = 0;
	private File[] fileArray = null;
	
	/**
	 * Cleared when the last file is done or in onDestroy, so later messages are ignored.
	 */
	private boolean isRunning = true;
	
	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if(IntenetUtil.getNetworkState(this.getApplicationContext()) == 1)
		{
			errorLogPath = intent != null ? intent.getStringExtra("errorLogPath") : null;
			
			if(errorLogPath != null && !"".equals(errorLogPath))
			{
				File file = new File(errorLogPath);
				
				if(file != null && file.exists())
				{
					handler = new Handler(this);
					this.isRunning = true;
					// listFiles gives null for a path that is not a directory, and
					// startSendErrorLog then stops the service just as it does for an empty list.
					this.fileArray = file.listFiles();
					this.startSendErrorLog();
				}
				else
				{
					stopSelf();
				}
			}
			else
			{
				stopSelf();
			}
		}
		else
		{
			stopSelf();
		}
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	private void startSendErrorLog()
	{
		if(this.fileArray != null && this.fileArray.length > 0)
		{
			if(this.fileArray.length > this.index && index >= 0)
			{
				final File file = this.fileArray[this.index];
				
				if(file != null)
				{
					Thread thread = new Thread(new Runnable() {
						
						@Override
						public void run()
						{
							try
							{
								String txt = readSDFile(file);
								if(txt != null && !"".equals(txt))
								{
									boolean b = uploadError(txt);									
									// A false upload keeps the file but still sends 100, so the
									// next file is tried.
									if(b)
									{
										if(file != null)
										{
											file.delete();
										}
									}
									if(handler != null)
									{
										handler.sendEmptyMessage(100);
									}
								}
								else
								{
									// Empty or unreadable content is reported as 101, and the file
									// is left in place.
									if(handler != null)
									{										
										handler.sendEmptyMessage(101);
									}
								}
							}
							catch(Exception e)
							{
								e.printStackTrace();
								if(handler != null)
								{
									handler.sendEmptyMessage(101);
								}
							}
						}
					});
					thread.start();
				}
			}
		}
		else
		{
			stopSelf();
		}
	}
	
	@Override
	public void onDestroy()
	{
		errorLogPath = null;
		handler = null;
		index = 0;
		fileArray = null;
		
		isRunning = false;
		
		super.onDestroy();
	}
	
	//读取本地文件内容
	private String readSDFile(File file)
	{
		FileInputStream input = null;
		try
		{
			FileInputStream ff = new FileInputStream(file);
			input = ff;
			//取得要读取文件的长度
			int lenght = ff.available();
			
			byte[] buffer = new byte[lenght];
			ff.read(buffer);
			
			return EncodingUtils.getString(buffer, "UTF-8");
		} 
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(input != null)
			{
				try 
				{
					input.close();
				} catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	//上传错误
	private boolean uploadError(String txt)
	{
		// A null result from the remote call counts as a failed upload.
		Boolean ret = Global.getInstance().call("lbcp_writeAppErrorLogs", Boolean.class, txt);
		return ret == null ? false : ret;
	}

	@Override
	public boolean handleMessage(Message msg) 
	{
		//100: 已处理完当前文件, 101: 读取或上传失败; 两者都继续下一个文件
		switch(msg.what)
		{
			case 100:
			case 101:
			{
				if(this.isRunning)
				{
					this.index++;
					if(this.fileArray != null && this.index >= this.fileArray.length)
					{
						this.isRunning = false;
						this.stopSelf();
					}
					else
					{
						this.startSendErrorLog();
					}
				}
			}
			break;
		}
		return false;
	}
}
