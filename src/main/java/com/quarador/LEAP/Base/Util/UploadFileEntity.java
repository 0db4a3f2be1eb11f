/*
 * Uploads a File as a single-part multipart/form-data HTTP body and reports progress while it
 * sends. The constructor builds the part header and footer and fixes the total length from the
 * file's size. writeTo sends the header, then the file contents in 1024-byte chunks, then the
 * footer, and calls the handler's start, progress, error and complete callbacks along the way. The
 * cancel flag is checked before each chunk, and on cancel the given HttpPost is aborted.
 */
package com.quarador.LEAP.Base.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.AbstractHttpEntity;

public class UploadFileEntity extends AbstractHttpEntity implements Cloneable 
{
	private File file = null;
	private HttpPost request = null;
	private byte[] headerBytes = null;
    private byte[] footerBytes = null;
    private long contentLength = 0;
    private ProcessHandler processHandler = null;

    public UploadFileEntity(File file, final HttpPost request, final ProcessHandler processHandler) throws IOException 
    {
        this.file = file;
        this.request = request;
        this.processHandler = processHandler;
        // prepareContent reads the file's name, path and length, so the file must not be null.
        this.prepareContent();
    }
    
    private void prepareContent() throws IOException
	{
		//分界线
		String BOUNDARY = "---------------------------7d4a6d158c9";
		// 初始化消息头
		StringBuffer sb = new StringBuffer();
		sb.append("--");
		sb.append(BOUNDARY);
		sb.append("\r\n");
		// The field name is the bare file name, while filename carries the full path as it was
		// given to File.
		sb.append("Content-Disposition: form-data; name=\"" + this.file.getName() + "\"; filename=\"" + this.file.getPath() + "\"\r\n");
		sb.append("Content-Type: application/octet-stream\r\n\r\n");
		this.headerBytes = sb.toString().getBytes();
		this.footerBytes = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();
		//下面的代码是对数据进行重新编码
		this.headerBytes = new String(sb.toString().getBytes("utf-8"), "ISO8859-1").getBytes("ISO8859-1");
		this.footerBytes = new String(("\r\n--" + BOUNDARY + "--\r\n").getBytes("utf-8"), "ISO8859-1").getBytes("ISO8859-1");
		this.setContentType("multipart/form-data; boundary=" + BOUNDARY);
		
		// The length is read from the file's size at this point, but writeTo sends whatever the
		// file holds when it runs, so the file must not change in between for the declared length
		// to match.
		this.contentLength = this.headerBytes.length + this.file.length() + this.footerBytes.length;
	}

	/**
	 * Each call opens a new stream that the caller must close; writeTo reads the file through its
	 * own stream instead.
	 */
	@Override
	public InputStream getContent() throws IOException, IllegalStateException
	{
		// 打开要上传的文件
		return new FileInputStream(this.file);
	}

	@Override
	public long getContentLength()
	{
		return this.contentLength;
	}

	@Override
	public boolean isRepeatable()
	{
		return true;
	}

	@Override
	public boolean isStreaming()
	{
		return false;
	}

	@Override
	public void writeTo(OutputStream outputstream) throws IOException 
	{
		FileInputStream fis = null;
		try
		{
			if (outputstream != null)
			{
				if (this.file != null)
				{
					long totalLength = 0;
					
					if (this.processHandler != null)
					{
						this.processHandler.onStart(this.contentLength);
					}
					
					if (this.headerBytes != null)
					{
						outputstream.write(this.headerBytes);
						if(this.processHandler != null)
						{
							totalLength += this.headerBytes.length;
							// Progress is a percent of contentLength; for example, a 150-byte
							// header in a 3000-byte body gives 150 / 30 = 5.
							this.processHandler.onProcess((long)(totalLength / (float)(this.contentLength / 100f)), totalLength);
						}
					}
					
					// 读取文件
					fis = new FileInputStream(this.file);
					byte[] buffer = new byte[1024];
					int length = 0;
					while ((length = fis.read(buffer, 0, buffer.length)) > 0)
					{
						// Cancelling returns before the footer is written and skips onComplete,
						// but the finally block still closes the file stream.
						if(this.processHandler != null && this.processHandler.getCancle() == true)
						{
							this.processHandler.onError("用户取消", null);
							this.request.abort();
							return;
						}
						
						outputstream.write(buffer, 0, length);
						totalLength += length;
						
						if(length > 0 && this.processHandler != null)
						{
							this.processHandler.onProcess((long)(totalLength / (float)(this.contentLength / 100f)), totalLength);
						}
					}
					
					// 写入尾部
					if (this.footerBytes != null)
					{
						outputstream.write(this.footerBytes);
						if(this.processHandler != null)
						{
							totalLength += this.footerBytes.length;
							this.processHandler.onProcess((long)(totalLength / (float)(this.contentLength / 100f)), totalLength);
						}
					}
					
					// 刷新
					outputstream.flush(); //提交数据
					
					if(this.processHandler != null)
					{
						this.processHandler.onComplete();
					}
				}
			}
		}
		catch (Exception e) 
		{
			if(this.processHandler != null) 
			{
				this.processHandler.onError("文件上传失败", e);
			}
			// Other exceptions go to onError and are not thrown again, so writeTo returns
			// normally.
			if (e instanceof IOException)
			{
				throw (IOException) e;
			}
        }
		finally
		{
			if(fis != null)
			{
				fis.close();
			}
		}
	}
}
