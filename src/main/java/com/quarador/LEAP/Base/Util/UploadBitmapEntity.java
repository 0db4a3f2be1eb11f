/*
 * Uploads an Android Bitmap as a single-part multipart/form-data HTTP body and reports progress
 * while it sends. The constructor compresses the bitmap to PNG once, then builds the part header,
 * the footer and the total length. writeTo sends the header, the image bytes and the footer in
 * that order and reports to the handler after each piece. The handler's cancel flag is checked
 * before each image chunk, and on cancel the given HttpPost is aborted.
 */
package com.quarador.LEAP.Base.Util;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.AbstractHttpEntity;

public class UploadBitmapEntity extends AbstractHttpEntity implements Cloneable 
{
	private Bitmap bitmap = null;
	private HttpPost request = null;
	private String bitmapName = null;
	/**
	 * The header and footer hold the UTF-8 bytes of the boundary lines and the part headers, and
	 * both are fixed at construction.
	 */
	private byte[] headerBytes = null;
    private byte[] footerBytes = null;
    private long contentLength = 0;
    private InputStream contentStream = null;
    private ProcessHandler processHandler = null;

    //构造方法
    public UploadBitmapEntity(Bitmap bitmap, final HttpPost request, String bitmapName, final ProcessHandler processHandler) throws IOException 
    {
        this.bitmap = bitmap;
        this.request = request;
        this.bitmapName = bitmapName;
        this.processHandler = processHandler;
        this.prepareContent();
    }
    
    private void prepareContent() throws IOException
	{
		//上传文件名
        if(this.bitmapName == null || "".equals(this.bitmapName))
        {
        	this.bitmapName = UUID.randomUUID().toString();
        }
        // 获取字节数组
        ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so Android ignores the quality argument of 9 here.
		bitmap.compress(Bitmap.CompressFormat.PNG, 9, out);
		byte[] datas = out.toByteArray();
        ByteArrayInputStream bais = new ByteArrayInputStream(datas);
        // Stream over the image bytes: writeTo resets it before each write, so a second write
        // sends the whole body again.
        contentStream = bais;
        out.close();
        
		//分界线
		String BOUNDARY = "---------------------------7d4a6d158c9";
		// 初始化消息头
		StringBuffer sb = new StringBuffer();
		sb.append("--");
		sb.append(BOUNDARY);
		sb.append("\r\n");
		// Both the field name and the filename are the bitmap name with ".png" added, so a null or
		// empty name gives a random UUID followed by ".png".
		sb.append("Content-Disposition: form-data; name=\"" + this.bitmapName + ".png\"; filename=\"" + this.bitmapName + ".png\"\r\n");
		sb.append("Content-Type: application/octet-stream\r\n\r\n");
		this.headerBytes = sb.toString().getBytes();
		this.footerBytes = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();
		//下面的代码是对数据进行重新编码
		this.headerBytes = new String(sb.toString().getBytes("utf-8"), "ISO8859-1").getBytes("ISO8859-1");
		this.footerBytes = new String(("\r\n--" + BOUNDARY + "--\r\n").getBytes("utf-8"), "ISO8859-1").getBytes("ISO8859-1");
		this.setContentType("multipart/form-data; boundary=" + BOUNDARY);
		
		// This equals the number of bytes writeTo sends when the upload is not cancelled.
		contentLength = headerBytes.length + datas.length + footerBytes.length;
	}
    
    //必须重写父类的方法
	@Override
	public InputStream getContent() throws IOException, IllegalStateException
	{
		return contentStream;
	}

	//必须重写父类的方法
	@Override
	public long getContentLength()
	{
		return contentLength;
	}

	//必须重写父类的方法
	@Override
	public boolean isRepeatable()
	{
		return true;
	}

	//必须重写父类的方法
	@Override
	public boolean isStreaming()
	{
		return false;
	}
	
	//必须重写父类的方法
	@Override
	public void writeTo(OutputStream outstream) throws IOException 
	{
		try
		{
			if (outstream != null && contentStream != null)
			{
				long totalLength = 0;
				contentStream.reset();
				
				if (processHandler != null)
				{
					processHandler.onStart(contentLength);
				}
				
				if (headerBytes != null)
				{
					outstream.write(headerBytes);
					if(processHandler != null)
					{
						totalLength += headerBytes.length;
						// The percent is the bytes sent so far divided by one hundredth of the
						// total; for example, a 100-byte header in a 2000-byte body gives 100 / 20
						// = 5.
						processHandler.onProcess((long)(totalLength / (float)(contentLength / 100f)), totalLength);
					}
				}
				
				// 读取文件
				byte[] buffer = new byte[1024];
				int length = 0;
				while ((length = contentStream.read(buffer, 0, buffer.length)) > 0)
				{
					// On cancel the footer is not written and onComplete is not called, but the
					// finally block still closes the stream.
					if(processHandler != null && processHandler.getCancle() == true)
					{
						processHandler.onError("用户取消", null);
						request.abort();
						return;
					}
					
					outstream.write(buffer, 0, length);
					totalLength += length;
					
					if(length > 0 && processHandler != null)
					{
						processHandler.onProcess((long)(totalLength / (float)(contentLength / 100f)), totalLength);
					}
				}
				
				// 写入尾部
				if (footerBytes != null)
				{
					outstream.write(footerBytes);
					if(processHandler != null)
					{
						totalLength += footerBytes.length;
						processHandler.onProcess((long)(totalLength / (float)(contentLength / 100f)), totalLength);
					}
				}
				
				outstream.flush(); //提交数据
				
				if(processHandler != null)
				{
					processHandler.onComplete();
				}
			}
		}
		catch (Exception e) 
		{
			if(processHandler != null) 
			{
				processHandler.onError("文件上传失败", e);
			}
			// Other exception types are reported to the handler and are not thrown again.
			if (e instanceof IOException)
			{
				throw (IOException) e;
			}
        }
		finally
		{
			if(contentStream != null)
			{
				contentStream.close();
			}
		}
	}
}
