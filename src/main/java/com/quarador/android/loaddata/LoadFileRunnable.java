/*
 * Downloads one URL into a temporary file under external storage and then, by default, copies it
 * to the caller's local path and deletes the temporary copy. run checks its inputs and reports
 * each failure through OnLoadFileListener.onLoadError with a numeric code. It then asks for the
 * bytes from the recorded offset onward with an HTTP Range header and appends them to the temp
 * file. After every chunk it writes its progress into the process-wide LoaddataContainer, keyed by
 * the local file name, and a later run for the same name reads that value back to resume. Listener
 * callbacks run on the thread that executes run.
 */
package com.quarador.android.loaddata;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class LoadFileRunnable implements Runnable
{
	private static final String TAG = "LoadFileRunnable";

	private String url;

	/**
	 * Temporary downloads are kept here; run creates the directory when it is missing.
	 */
	private String tempFileDir = Environment.getExternalStorageDirectory().toString() + "/Baobao/TEMPDir";
	private String tempFilePath = null;
	private String localpath;
	/**
	 * File-name part of localpath, used both as the temp file name and as the LoaddataContainer
	 * key.
	 */
	private String mLocalpath;

	private HttpURLConnection connection;
	private RandomAccessFile randomAccessFile;
	private InputStream inputStream;
	private int totalLength;
	/**
	 * Bytes stored in the temp file so far, including bytes from an earlier run; it is both the
	 * seek offset and the start of the Range request.
	 */
	private int downedFileLength = 0;

	private OnLoadFileListener onLoadFileListener;

	private OutputStream outputStream;

	/**
	 * When false, the next run leaves the download in the temp directory instead of copying it.
	 */
	private boolean mIscopy = true;

	public LoadFileRunnable(String url, String localpath, OnLoadFileListener onLoadFileListener)
	{

		this.url = url;
		this.localpath = localpath;
		this.onLoadFileListener = onLoadFileListener;
		Log.d(TAG, "localpath:" + localpath + "");
	}

	public void setIscopy(boolean iscopy)
	{
		this.mIscopy = iscopy;
	}

	public String getUrl()
	{
		return this.url;
	}

	public String getLocalpath()
	{
		return this.localpath;
	}

	public String getTempFilePath()
	{
		return this.tempFilePath;
	}

	@Override
	public void run()
	{
		try
		{
			// Error codes reported: 1 empty URL, 2 empty temp directory, 6 directory or temp file
			// not created, 7 URL without a dot, 5 any exception.
			if (url == null || "".equals(url))
			{
				if (onLoadFileListener != null)
				{
					onLoadFileListener.onLoadError(1);
				}
				return;
			}
			if (tempFileDir == null || "".equals(tempFileDir))
			{
				if (onLoadFileListener != null)
				{
					onLoadFileListener.onLoadError(2);
				}
				return;
			}
			if (!new File(tempFileDir).exists())
			{
				boolean b = new File(tempFileDir).mkdirs();
				if (!b)
				{
					if (onLoadFileListener != null)
					{
						onLoadFileListener.onLoadError(6);
					}
					return;
				}
			}

			// The type is only checked for presence and is not used afterwards.
			String fileType = getType(url);
			if (fileType == null || "".equals(fileType))
			{
				if (onLoadFileListener != null)
				{
					onLoadFileListener.onLoadError(7);
				}
				return;
			}

			mLocalpath = getFileName(localpath);
			tempFilePath = tempFileDir + "/" + mLocalpath;
			File file = new File(tempFilePath);
			// If the temp file exists but the container holds no length for this name, the offset
			// stays 0 and the download overwrites the file from its start.
			if (file.exists())
			{
				// Resume from the length already downloaded in this process
				downedFileLength = LoaddataContainer.getInstance().getDownedFileLength(mLocalpath);
				Log.d(TAG, "downedFileLength::::" + downedFileLength);
			}
			else
			{
				boolean createFileSuccess = file.createNewFile();
				if (!createFileSuccess)
				{
					if (onLoadFileListener != null)
					{
						onLoadFileListener.onLoadError(6);
					}
					return;
				}
			}
			URL Mul_url = new URL(url);
			connection = (HttpURLConnection) Mul_url.openConnection();
			connection.setConnectTimeout(50000);
			connection.setReadTimeout(10000);
			// Mode "rwd" writes each chunk's content to storage synchronously, so the file on disk
			// keeps pace with downedFileLength.
			randomAccessFile = new RandomAccessFile(file, "rwd");
			randomAccessFile.seek(downedFileLength);
			// Example: with 1000 bytes already stored, the request asks for "bytes=1000-" and
			// writing begins at offset 1000.
			connection.setRequestProperty("Range", "bytes=" + downedFileLength + "-");
			int currdownedlength = downedFileLength;
			Log.d(TAG, "downedFileLength:" + downedFileLength);
			inputStream = connection.getInputStream();
			byte[] buffer = new byte[4096];
			int length = -1;
			// Under a Range request the content length counts only the remaining bytes, so the
			// stored part is added back: 1000 stored plus 500 remaining gives 1500.
			totalLength = connection.getContentLength();
			totalLength = totalLength + downedFileLength;
			if (onLoadFileListener != null)
			{
				onLoadFileListener.onLoadFileStar(totalLength);
			}
			while ((length = inputStream.read(buffer)) != -1)
			{
				randomAccessFile.write(buffer, 0, length);


				// Recording after every chunk lets a later run resume from the last completed
				// write even if this one fails mid-stream.
				downedFileLength = currdownedlength + length;
				LoaddataContainer.getInstance().putDownedFileLength(mLocalpath, downedFileLength);
				currdownedlength += length;
				Log.d(TAG, "downedFileLength333:::" + downedFileLength);
				if (onLoadFileListener != null)
				{
					Log.e("文件长度----------->", downedFileLength + "");

					onLoadFileListener.onLoading(downedFileLength);
				}

			}

			boolean isFinish = false;
			boolean iscopy = false;
			if (mIscopy)
			{
				iscopy = copyFile(tempFilePath, localpath);
			}
			// Reset so that a setIscopy(false) call affects only one run.
			mIscopy = true;

			if (iscopy)
			{
				isFinish = true;
			}
			// Only a successful copy removes this task from AnsynHttpRequest; otherwise the
			// listener still gets onLoadFinish with the same counts.
			if (isFinish)
			{
				AnsynHttpRequest.removeTask(this);
				if (onLoadFileListener != null)
				{
					onLoadFileListener.onLoadFinish(downedFileLength, totalLength);
				}
			}
			else
			{
				if (onLoadFileListener != null)
				{
					onLoadFileListener.onLoadFinish(downedFileLength, totalLength);
				}
			}

		}
		catch (Exception e)
		{
			Log.d(TAG, "exception:" + e.toString());
			e.printStackTrace();
			if (onLoadFileListener != null)
			{
				onLoadFileListener.onLoadError(5);
			}
		}
		finally
		{
			// An exception while closing one resource skips the closes after it.
			try
			{
				if (connection != null)
				{
					connection.disconnect();
				}
				if (inputStream != null)
				{
					inputStream.close();

				}
				if (randomAccessFile != null)
				{
					randomAccessFile.close();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the text after the last '/' in the localpath field, e.g. "/sdcard/a/b.mp3" gives
	 * "b.mp3"; null when the argument is null or localpath has no '/'.
	 */
	private String getFileName(String url)
	{
		String name = null;
		if (url != null)
		{
			url = url.toLowerCase();
			if (localpath.contains("/"))
			{
				name = localpath.substring(localpath.lastIndexOf("/") + 1, localpath.length());
			}
		}
		return name;
	}

	private String getType(String url)
	{
		String fileType = null;
		if (url != null)
		{
			url = url.toLowerCase();
			if (url.contains("."))
			{
				fileType = url.substring(url.lastIndexOf("."), url.length());
			}
		}
		return fileType;
	}

	/**
	 * Copies oldPath to newPath and deletes oldPath on success; returns false if the target can't
	 * be prepared, the source is missing or an exception occurs.
	 */
	private boolean copyFile(String oldPath, String newPath)
	{
		boolean iscopy = false;
		InputStream inStream = null;
		FileOutputStream fs = null;
		try
		{
			File newFile = new File(newPath);
			// An existing target is deleted; if deletion fails, createNewFile on the still-present
			// file returns false and the copy is abandoned.
			if (newFile.exists())
			{
				boolean delBool = newFile.delete();
				if (!delBool)
				{
					boolean creBool = newFile.createNewFile();
					if (!creBool)
					{
						return false;
					}
				}
			}
			else
			{
				// For a target with no parent directory getParentFile returns null; the exception
				// that follows is caught and false is returned.
				File parentFile = newFile.getParentFile();
				if (!parentFile.exists())
				{
					boolean createParentBool = parentFile.mkdirs();
					if (!createParentBool)
					{
						return false;
					}
				}
				boolean creBool = newFile.createNewFile();
				if (!creBool)
				{
					return false;
				}
			}
			File oldFile = new File(oldPath);
			if (oldFile.exists())
			{
				inStream = new FileInputStream(oldPath);
				fs = new FileOutputStream(newPath);
				byte[] buffer = new byte[1024];
				int byteread;
				while ((byteread = inStream.read(buffer)) != -1)
				{
					fs.write(buffer, 0, byteread);
				}
				// The result is set before the source is deleted, and a failed delete leaves it
				// unchanged.
				iscopy = true;
				oldFile.delete();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (inStream != null)
			{
				try
				{
					inStream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			if (fs != null)
			{
				try
				{
					fs.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return iscopy;
	}

}
