/*
 * Gzip compression and decompression for strings, byte arrays and files. String results carry
 * compressed bytes as ISO-8859-1 text, so uncompress(String) can turn them back into the exact
 * bytes before inflating. The byte[] forms work on raw arrays, and compressFile writes a .gz copy
 * next to a file.
 */
package com.quarador.LEAP.Base.IO;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class gzip
{

	public static String compress(String str, String charset) throws IOException
	{
		if (str == null || str.length() == 0)
		{
			return str;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(str.getBytes(charset));
		// Closing the gzip stream finishes the data and writes the trailer; reading out before
		// this would give an incomplete stream.
		gzip.close();
		// ISO-8859-1 maps each byte 0 to 255 to one char, so no byte is lost or altered.
		return out.toString("ISO-8859-1");
	}

	public static String compress(String str) throws IOException
	{
		return compress(str, "UTF-8");
	}

	public static byte[] compress(byte[] data) throws IOException
	{
		if (data == null || data.length == 0)
		{
			return null;
		}

		GZIPOutputStream gzip = null;
		ByteArrayOutputStream out = null;
		try
		{
			out = new ByteArrayOutputStream();
			gzip = new GZIPOutputStream(out);
			gzip.write(data);
			out.flush();
		}
		catch (Exception exception)
		{
		}
		finally
		{
			// The gzip stream is closed in finally before toByteArray, so the returned array holds
			// a finished stream. An exception while writing is discarded.
			if (gzip != null)
			{
				gzip.close();
			}

			if (out != null)
			{
				out.close();
			}
		}

		return out.toByteArray();
	}

	public static byte[] compressToByteArray(String str, String charset) throws IOException
	{
		// Null or empty input gives null here, unlike compress(String), which returns such input
		// unchanged.
		if (str == null || str.length() == 0)
		{
			return null;
		}

		GZIPOutputStream gzip = null;
		ByteArrayOutputStream out = null;
		try
		{
			out = new ByteArrayOutputStream();
			gzip = new GZIPOutputStream(out);
			gzip.write(str.getBytes(charset));
		}
		catch (Exception exception)
		{
		}
		finally
		{
			if (gzip != null)
			{
				gzip.close();
			}

			if (out != null)
			{
				out.close();
			}
		}

		return out.toByteArray();
	}

	@SuppressWarnings("resource")
	public static void compressToFile(String str, String fielPath, String charset) throws IOException
	{
		FileOutputStream fileOutputStream = new FileOutputStream(fielPath);
		fileOutputStream.write(compressToByteArray(str, charset));
		fileOutputStream.flush();
		fileOutputStream.close();
	}

	public static void compressFile(String filePath)
	{
		File f = new File(filePath);
		// Only a non-empty regular file is compressed, and the whole file is read into one array
		// sized from its length.
		if (f.isFile() && f.exists() && f.length() > 0)
		{
			byte[] bytes = new byte[(int) f.length()];

			try
			{
				BufferedInputStream in = new BufferedInputStream(new FileInputStream(f));
				in.read(bytes);
				in.close();

				FileOutputStream fileOutputStream = null;
				fileOutputStream = new FileOutputStream(filePath + ".gz");
				fileOutputStream.write(compress(bytes));
				fileOutputStream.flush();
				fileOutputStream.close();
				// The .gz copy takes the source file's modification time.
				File file = new File(filePath + ".gz");
				file.setLastModified(f.lastModified());
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	public static String uncompress(String str) throws IOException
	{
		return uncompress(str, "UTF-8");
	}

	public static String uncompress(String str, String charset) throws IOException
	{
		if (str == null || str.length() == 0)
		{
			return str;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Reverses compress(String): the ISO-8859-1 text is turned back into the same compressed
		// bytes.
		ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
		GZIPInputStream gunzip = new GZIPInputStream(in);
		byte[] buffer = new byte[256];
		int n;
		// read returns -1 at the end of the data, which ends the loop. Each pass copies up to 256
		// inflated bytes.
		while ((n = gunzip.read(buffer)) >= 0)
		{
			out.write(buffer, 0, n);
		}
		// toString()使用平台默认编码，也可以显式的指定如toString("GBK")
		return out.toString(charset);
	}

	public static byte[] uncompress(byte[] data) throws IOException
	{
		if (data == null || data.length == 0)
		{
			// Null or empty input gives null rather than an empty array.
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		GZIPInputStream gunzip = new GZIPInputStream(in);
		byte[] buffer = new byte[256];
		int n;
		while ((n = gunzip.read(buffer)) >= 0)
		{
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

}
