/*
 * Describes an upload as a serializable bean with uuid, name, view name and path strings, a long
 * size and time, int height and width, show name and title strings, nullable scan values, and
 * creator and user name strings. It is bound to XML through JAXB's @XmlType and also carries
 * @IGnoreJSONJavaClassSerialize. Each accessor reads or writes its field directly, with no checks
 * and no derived values.
 */
package com.quarador.LEAP.Base.Objects;

import com.quarador.LEAP.Base.IO.IGnoreJSONJavaClassSerialize;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@IGnoreJSONJavaClassSerialize
@XmlType(name = "UploadURI", namespace = "http://Objects.Base.LEAP.quarador.com")
public class UploadURI implements Serializable
{
	private String uuid;
	private String name;
	private String viewName; // 视图名
	private String nameedPath;// uuid,name路径
	/**
	 * size and time are primitive longs, and height and width are primitive ints, so an upload
	 * that never had them set reports 0 for each rather than null.
	 */
	private long size;
	private String showName;
	private int height;
	private int width;
	private String title;
	/**
	 * isScan and fileCount are nullable Integers, so either can stay null when no scan value was
	 * set; nothing here ties fileCount to isScan.
	 */
	private Integer isScan; // 是否扫描
	private Integer fileCount; // 扫描后的文件数目
	private String creator;
	private long time;
	private String userName;
	private String path;

	public void setPath(String path)
	{
		this.path = path;
	}

	public String getPath()
	{
		return path;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public String getShowName()
	{
		return showName;
	}

	public void setShowName(String showName)
	{
		this.showName = showName;
	}

	public long getSize()
	{
		return size;
	}

	public void setSize(long size)
	{
		this.size = size;
	}

	public String getUuid()
	{
		return uuid;
	}

	public void setUuid(String uuid)
	{
		this.uuid = uuid;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getViewName()
	{
		return viewName;
	}

	public void setViewName(String viewName)
	{
		this.viewName = viewName;
	}

	public String getNameedPath()
	{
		return nameedPath;
	}

	public void setNameedPath(String nameedPath)
	{
		this.nameedPath = nameedPath;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public Integer getIsScan()
	{
		return isScan;
	}

	public void setIsScan(Integer isScan)
	{
		this.isScan = isScan;
	}

	public Integer getFileCount()
	{
		return fileCount;
	}

	public void setFileCount(Integer fileCount)
	{
		this.fileCount = fileCount;
	}

	/**
	 * @return the creator
	 */
	public String getCreator()
	{
		return creator;
	}

	/**
	 * @param creator
	 *            the creator to set
	 */
	public void setCreator(String creator)
	{
		this.creator = creator;
	}

	/**
	 * @return the time
	 */
	public long getTime()
	{
		return time;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(long time)
	{
		this.time = time;
	}

	/**
	 * @return the userName
	 */
	public String getUserName()
	{
		return userName;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName)
	{
		this.userName = userName;
	}
}
