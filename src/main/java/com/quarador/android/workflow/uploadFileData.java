package com.quarador.android.workflow;

/**
 * One attachment to upload back to the server: its local file, and the server's named path and
 * file name it overwrites.
 */
public class uploadFileData
{
	private String locfilepath = null;
	private String namepath = null;
	private String filename = null;

	public String getLocfilepath()
	{
		return locfilepath;
	}

	public void setLocfilepath(String locfilepath)
	{
		this.locfilepath = locfilepath;
	}

	public String getNamepath()
	{
		return namepath;
	}

	public void setNamepath(String namepath)
	{
		this.namepath = namepath;
	}

	public String getFilename()
	{
		return filename;
	}

	public void setFilename(String filename)
	{
		this.filename = filename;
	}
}
