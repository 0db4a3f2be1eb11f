/*
 * Static helpers for ZIP archives and gzip-compressed strings. Zipping walks a file or directory
 * tree recursively through zipFileOrDirectory, writing one entry per regular file. Unzipping
 * copies each entry into the output directory after checking that its resolved path stays inside
 * it. The string pair gzips text and carries the raw bytes in a String through ISO-8859-1, which
 * both methods must use. The String overloads only validate and convert paths before delegating to
 * the File versions.
 */
package com.quarador.android.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * 该工具类采用java.util.zip包实现压缩目录、文件和字符串 解压压缩文件到目录
 */
public class ZipUtil
{
	/**
	 * 压缩目录或文件
	 * 
	 * @param srcfile
	 *            源目录或源文件
	 */
	public static boolean zipDirOrFile(File srcfile, File outZipFile)
	{
		// 参数检查
		if (srcfile == null || outZipFile == null)
			return false;
		// 判断源目录或源文件是否存在
		if (!srcfile.exists())
			return false;
		// 定义zip输出流
		ZipOutputStream zipOutputStream = null;
		// 压缩是否成功的标志
		boolean b0 = false;
		// 执行压缩
		try
		{
			// 创建ZipOutputStream对象用来写出zip文件
			zipOutputStream = new ZipOutputStream(new FileOutputStream(outZipFile));
			if (zipOutputStream == null)
				return false;
			// 定义可变长字符串用来构建ZIP条目名称
			StringBuilder sb = new StringBuilder();

			// 判断源参数是否为文件
			if (srcfile.isFile())
			{
				// 源参数是文件时执行下列代码
				zipFileOrDirectory(zipOutputStream, srcfile, sb.toString());
			}
			else
			{
				// 源参数是目录时执行下列代码
				// 定义子文件目录
				File[] src = srcfile.listFiles();
				// Children go in with an empty prefix, so the directory itself is not a top-level
				// folder: zipping docs holding a.txt and sub/b.txt gives entries a.txt and
				// sub/b.txt. A null listing yields an empty archive, still reported as success.
				if (src != null)
				{
					// 循环访问所有子目录和文件
					for (int i = 0; i < src.length; i++)
					{
						// 压缩子目录和文件
						zipFileOrDirectory(zipOutputStream, src[i], sb.toString());
					}
				}
			}
			// 设置压缩成功标志
			b0 = true;
		}
		catch (Exception e0)
		{

		}
		finally
		{
			// 关闭各流对象时需要捕捉异常
			try
			{
				if (zipOutputStream != null)
				{
					// 关闭各流对象
					zipOutputStream.close();
				}
			}
			catch (IOException e1)
			{
				// Closing writes the archive's central directory, so a failed close turns the
				// result to false.
				b0 = false;
			}
		}
		// True only when every entry was written and the stream closed; the RuntimeException
		// thrown by zipFileOrDirectory on an I/O error lands in the catch above and leaves false.
		return b0;
	}

	/**
	 * 压缩目录或文件
	 * @param srcDirOrFilePath 要压缩的目录或文件路径
	 * @param outZipFilePath zip文件路径
	 * @return 压缩成功返回true;压缩失败返回false
	 */
	public static boolean zipDirOrFile(String srcDirOrFilePath, String outZipFilePath)
	{
		if(srcDirOrFilePath == null || "".equals(srcDirOrFilePath))
			return false;
		
		if(outZipFilePath == null || "".equals(outZipFilePath))
			return false;
		
		try
		{
			File outZipFile = new File(outZipFilePath);
			if(outZipFile == null)
				return false;
			
			File srcFile = new File(srcDirOrFilePath);
			if(srcFile == null)
				return false;
				
			// The path strings are not checked for existence here; the File overload rejects a
			// missing source.
			return zipDirOrFile(srcFile, outZipFile);
		}
		catch (Exception e)
		{
		}
		return false;
	}

	/**
	 * 压缩文件和文件夹
	 * @param srcTemp 源文件对象
	 * @param curPath 当前的根目录
	 */
	private static void zipFileOrDirectory(ZipOutputStream zipOut, File srcTemp, String curPath)
	{
		// 参数检查
		if (zipOut == null || srcTemp == null)
			return;
		// 定义文件读取流
		FileInputStream inputStream = null;
		try
		{
			// 判断此文件是否为文件夹
			if (!srcTemp.isDirectory())
			{
				// 定义压缩时复制数据的缓冲区
				byte[] buf = new byte[1024 * 4];
				if (buf == null)
					return;
				// 定义文件读取流
				inputStream = new FileInputStream(srcTemp);

				if (inputStream == null)
					return;
				// 创建zip条目
				ZipEntry zipEntry = new ZipEntry(curPath + srcTemp.getName());
				// Entry names always use '/', since the recursion builds curPath with '/'.
				if (zipEntry == null)
					return;
				// 打开当前的zip条目，此时上一个条目自动被关闭
				zipOut.putNextEntry(zipEntry);
				// 每次读入缓冲区的字节数
				int bytes_read;
				// 压缩文件
				while ((bytes_read = inputStream.read(buf)) != -1)
				{
					
					// 写出字节
					zipOut.write(buf, 0, bytes_read);
				}
				// 关闭条目
				zipOut.closeEntry();
			}
			else
			{
				// 获取目录下的所有文件和子目录
				File[] fileList = srcTemp.listFiles();
				// 循环递归压缩当前文件
				for (int i = 0; i < fileList.length; i++)
				{
					// Only regular files become entries, so an empty subdirectory leaves nothing
					// in the archive; the prefix grows by one folder per level, e.g. sub/deeper/.
					zipFileOrDirectory(zipOut, fileList[i], curPath + srcTemp.getName() + "/");
				}
			}
		}
		catch (IOException e0)
		{
			// I/O errors escape as unchecked exceptions so the whole recursion stops at once; the
			// public caller turns them into false.
			throw new RuntimeException(e0);

		}
		finally
		{
			// 关闭各流对象时需要捕捉异常
			try
			{
				// 判断是否文件读取流为空
				if (inputStream != null)
				{
					// 关闭文件流对象流
					inputStream.close();
				}
			}
			catch (IOException e1)
			{

			}
		}
	}

	/**
	 * 解压缩Zip文件到指定目录
	 * 
	 * @param zipFilePath
	 *            zip文件路径
	 * @param outputDirPath
	 *            解压目录
	 */
	public static boolean unZipFile(File zipFilePath, File outputDirPath)
	{
		// 压缩文件路径和解压目录路径不能为空
		if (zipFilePath == null || outputDirPath == null)
			return false;
		// 定义ZipFile对象，用来打开并读取压缩文件
		ZipFile zipFile = null;
		// 定义文件输入流
		InputStream inputFile = null;
		// 定义文件输出流
		FileOutputStream fileOut = null;
		// File.delete removes only a file or an empty directory, so a populated target directory
		// survives and same-named files in it are overwritten.
		try
		{
			// 判断是否存在名称为outputDirPath的目录
			if (outputDirPath.exists())
			{
				// 删除存在的同名目录
				outputDirPath.delete();
			}
			// 创建解压压缩文件的目标目录
			outputDirPath.mkdir();
			// 实例化ZipFile对象，读取压缩包
			zipFile = new ZipFile(zipFilePath);
			if (zipFile == null)
				return false;
			// 得到ZIP文件中所有条目的枚举
			Enumeration<?> e = zipFile.entries();
			if (e == null)
				return false;
			// 循环访问枚举中的所有条目
			while (e.hasMoreElements())
			{
				// 获取ZIP文件条目对象
				ZipEntry zipEntry = (ZipEntry) e.nextElement();
				if (zipEntry == null)
					continue;
				// 获取条目的名称
				String zipEntryName = zipEntry.getName();
				// Unnamed entries are skipped. Every other entry goes through the check below,
				// which compares canonical paths with a trailing separator. With output dir out,
				// an entry like ../x is skipped, and so is ../out2/x, which would otherwise pass a
				// plain prefix test.
				if (zipEntryName == null)
					continue;
				// 解压压缩包中的文件
				try
				{
					// 跳过解压后会落在解压目录之外的条目
					if (!new File(outputDirPath, zipEntryName).getCanonicalPath().startsWith(outputDirPath.getCanonicalPath() + File.separator))
						continue;
					// 判断条目名称是否为目录
					if (zipEntry.isDirectory())
					{
						String name = zipEntry.getName();

						if (name != null && !"".equals(name))
						{
							// isDirectory means the name ends in '/', so dropping the last
							// character turns sub/ into sub before mkdirs creates it and any
							// parents.
							name = name.substring(0, name.length() - 1);
							File file = new File(outputDirPath, name);
							file.mkdirs();
						}
						continue;
					}
					// 检索目录
					int index;
					// Parent folders are made for names using either a backslash or a slash, e.g.
					// a/b/c.txt creates a/b before the file is opened for writing.
					index = zipEntryName.lastIndexOf("\\");
					if (index != -1)
					{
						File file = new File(outputDirPath, zipEntryName.substring(0, index));
						file.mkdirs();
					}
					index = zipEntryName.lastIndexOf("/");
					if (index != -1)
					{
						File file = new File(outputDirPath, zipEntryName.substring(0, index));
						file.mkdirs();
					}
					// 根据解压目录和目录、文件名构建目标文件对象
					File targetFile = new File(outputDirPath, zipEntry.getName());
					if (targetFile == null)
						continue;
					// 根据ZIP文件条目得到输入流
					inputFile = zipFile.getInputStream(zipEntry);
					// 根据目标文件得到输出流
					fileOut = new FileOutputStream(targetFile);
					// 建立文件的缓冲区
					byte[] buffer = new byte[1024];
					// 定义字节数保存从文件读入缓冲区的字节数
					int length = 0;
					// 循环读取压缩流，直到读完全部字节为止
					while ((length = inputFile.read(buffer)) != -1)
					{
						// 写出缓冲区中的字节
						fileOut.write(buffer, 0, length);
					}
					// 刷新输出流的缓冲区
					fileOut.flush();
				}
				finally
				{
					// 关闭各流对象时需要捕捉异常
					try
					{
						// 判断是否存在压缩文件的输入流
						if (inputFile != null)
						{
							// 关闭压缩文件的输入流
							inputFile.close();
						}
					}
					catch (IOException e1)
					{

					}
					// Each close sits in its own try so a failing input close still lets the
					// output close; an exception from the copy itself is not caught here and ends
					// extraction through the outer catch.
					try
					{
						// 判断是否存在文件输出流
						if (fileOut != null)
						{
							// 关闭文件输出流
							fileOut.close();
						}
					}
					catch (IOException e1)
					{

					}
				}
			}
			// 解压缩成功返回true
			return true;
		}
		catch (Exception e2)
		{

		}
		finally
		{
			// The archive is closed on every path, including the early returns and the successful
			// one.
			try
			{
				if (zipFile != null)
					zipFile.close();
			}
			catch (IOException e3)
			{
			}
		}
		// Reached only after an exception; entries already written stay on disk while the caller
		// gets false.
		return false;
	}

	/**
	 * 解压缩Zip文件到指定目录
	 * 
	 * @param zipFilePath
	 *            zip文件路径
	 * @param outputDirPath
	 *            解压目录
	 */
	public static boolean unZipFile(String zipFilePath, String outputDirPath)
	{
		// 参数检查
		if (zipFilePath == null || "".equals(zipFilePath))
			return false;

		if (outputDirPath == null || "".equals(outputDirPath))
			return false;
		try
		{
			// 参数初始化
			File zipFile = new File(zipFilePath);
			// A missing zip file returns false before the File overload runs, but the output
			// directory may be absent since it is created there.
			File outputDir = new File(outputDirPath);

			// 参数检查

			if (zipFile != null && outputDir != null && zipFile.exists())
			{
				// 解压压缩文件
				return unZipFile(zipFile, outputDir);
			}
		}
		catch (Exception e)
		{

		}
		return false;
	}

	/**
	 * 压缩一个字符串
	 */
	public static String compressString(String str)
	{
		// Null and empty input come back unchanged, not as a gzip of nothing.
		if (str == null || str.length() == 0)
		{
			return str;
		}
		String out = null;
		try
		{
			ByteArrayOutputStream out0 = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(out0);
			// getBytes uses the platform default charset, as does unCompressString's final
			// toString, so the pair round-trips only under the same default.
			gzip.write(str.getBytes());
			// close finishes the gzip stream and writes its trailer, so it must come before the
			// bytes are taken.
			gzip.close();

			// ISO-8859-1 maps each byte 0-255 to exactly one char, so a byte of 200 becomes char
			// 200 and the compressed bytes survive inside a String.
			out = out0.toString("ISO-8859-1");
		}
		catch (Exception e)
		{
			// Any failure gives null, which matches the unchanged return for a null input.
			return null;
		}
		return out;
	}

	/**
	 * 解压缩一个字符串
	 */
	public static String unCompressString(String str)
	{
		if (str == null || str.length() == 0)
		{
			return str;
		}
		String out = null;
		try
		{
			ByteArrayOutputStream out0 = new ByteArrayOutputStream();
			// Reverses compressString's char-to-byte mapping; text not produced by it usually
			// fails the gzip header check and returns null.
			ByteArrayInputStream in0 = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));

			GZIPInputStream gunzip = new GZIPInputStream(in0);
			byte[] buffer = new byte[256];
			int n;
			// read returns -1 at the end of the stream; until then up to 256 bytes are copied per
			// pass.
			while ((n = gunzip.read(buffer)) >= 0)
			{
				out0.write(buffer, 0, n);
			}
			// Decodes with the platform default charset, matching compressString's getBytes.
			out = out0.toString();
		}
		catch (Exception e)
		{
			return null;
		}
		return out;
	}
}
