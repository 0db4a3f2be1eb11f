package com.quarador.LEAP.Base.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/** A response entity whose gzip body is inflated on reading. */
public class GzipDecompressingEntity extends HttpEntityWrapper
{
	public GzipDecompressingEntity(HttpEntity entity)
	{
		super(entity);
	}

	@Override
	public InputStream getContent() throws IOException
	{
		// Each call wraps a fresh stream from the wrapped entity in a new inflater.
		return new GZIPInputStream(wrappedEntity.getContent());
	}

	@Override
	public long getContentLength()
	{
		// The inflated size is unknown until read, so -1 reports an unknown length.
		return -1;
	}
}
