/*
 * Holds one chosen file's path and size, a selection flag, and a display width and height that
 * default to 90 by 120. It is a plain value holder: every field is read and written through its
 * own getter and setter with no checks.
 */
package com.quarador.android.widget;

/**
 * 文件数据
 * 
 *
 */
public class LFileChooserData
{
	public LFileChooserData()
	{
	}
	
	public LFileChooserData(String filepath, long filesize)
	{
		_filepath = filepath;
		_filesize = filesize;
	}
	
	private String	_filepath	= null;
	private long	_filesize	= 0;
	private boolean	_checked	= false;
	private int _width = 90;
	private int _height = 120;

	public void setChecked(boolean b)
	{
		_checked = b;
	}

	public boolean getChecked()
	{
		return _checked;
	}
	
	public void setHeight(int h)
	{
		_height = h;
	}
	
	public int getHeight()
	{
		return _height;
	}
	
	public void setWidth(int w)
	{
		_width = w;
	}
	
	public int getWidth()
	{
		return _width;
	}
	
	public void setFilepath(String filepath)
	{
		_filepath = filepath;
	}

	public String getFilepath()
	{
		return _filepath;
	}

	public void setFilesize(long size)
	{
		_filesize = size;
	}

	public long getFilesize()
	{
		return _filesize;
	}
}
