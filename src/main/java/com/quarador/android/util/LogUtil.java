/*
 * Appends timestamped lines to a log file on external storage. init may replace the folder and
 * file name, which otherwise default to the framework's app directory plus "/system" and
 * "Log.txt"; the folder default is computed when the class loads. write builds the path under the
 * external storage root, creates the folder and file when missing, and swallows every failure, so
 * logging never throws to callers.
 */
package com.quarador.android.util;

import android.os.Environment;

import com.quarador.android.FrameworkManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 该类使用java.io.RandomAccessFile该类可以操作文件数据 用来实现写日志功能
 */
public class LogUtil
{
	public static void init(String logdir, String logfilename)
	{
		// Null or empty arguments keep the current value, so init(null, "x.txt") changes only the
		// file name.
		if(logdir != null && !"".equals(logdir))
			logDir = logdir;
		
		if(logfilename != null && !"".equals(logfilename))
			logFileName = logfilename;
	}
	
	public static void write(String txt)
	{
		
		// Every exception below is caught at the end and dropped, so a failed write just loses
		// that line.
		try
		{
			// 先判断是否存在SDCard
			if (logDir == null || "".equals(logDir) || logFileName == null || "".equals(logFileName) || !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				return;
			}
			// 获取SD路径
			File sdPath = new File(Environment.getExternalStorageDirectory(), logDir);
			if (sdPath != null)
			{
				// 判断文件夹不存在则创建目录
				if (!sdPath.exists())
				{
					sdPath.mkdirs();
				}
			}
			else
			{
				return;
			}

			// 在指定路径下创建文件
			File sdLogFile = new File(Environment.getExternalStorageDirectory(), logDir + "/" + logFileName);
			if (sdLogFile == null)
			{
				return;
			}
			// 判断文件是否存在，否则创建新文件
			if (!sdLogFile.exists())
			{
				sdLogFile.createNewFile();
			}
			// Past 4,096,000 bytes (4096 * 1000) the file is deleted and recreated empty, so old
			// entries are discarded, not rotated.
			if (sdLogFile.length() > 4096 * 1000)
			{
				sdLogFile.delete();
				sdLogFile.createNewFile();
			}
			// 判断文件存在，则以读写方式打开随机访问文件
			if (sdLogFile.exists())
			{
				RandomAccessFile raf = new RandomAccessFile(sdLogFile, "rw");
				if (raf != null)
				{
					// 定义一个SimpleDateFormat字符串用来显示日期时间
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					if (format == null)
					{
						return;
					}
					// 创建一个StringBuilder的实例，用来保存写入的数据
					StringBuilder sb = new StringBuilder();
					if (sb == null)
					{
						return;
					}

					// Each line is the timestamp, one space, the text, then CRLF, written as UTF-8
					// at the current end of the file.
					sb.append(format.format(new Date()));
					sb.append(" ");
					sb.append(txt);
					sb.append("\r\n");
					// 定位文件指针到文件末尾
					raf.seek(sdLogFile.length());
					// 写入数据
					raf.write(sb.toString().getBytes("utf-8"));
					// 释放资源
					raf.close();
				}
			}
		}
		catch (Exception e0)
		{

		}
	}
	
	/**
	 * 日志路径
	 */
	private static String logDir = FrameworkManager.getInstance().getAppdir() + "/system";

	/**
	 * 日志文件名称
	 */
	private static String logFileName = "Log.txt";
}
