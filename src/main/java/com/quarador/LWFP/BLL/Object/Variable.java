package com.quarador.LWFP.BLL.Object;

import java.io.Serializable;
import java.util.Date;

/** A named flow variable with the time it was last set. */
public class Variable implements Serializable
{
	private String name;
	private Object value;
	private Date lastModified;

	/**
	 * Leaves name, value and lastModified all null.
	 */
	public Variable()
	{
	}

	public Variable(String name, Object value, Date lastModified)
	{
		this.name = name;
		this.value = value;
		this.lastModified = lastModified;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public Object getValue()
	{
		return value;
	}

	public void setValue(Object value)
	{
		// Does not touch lastModified, so callers must set it themselves.
		this.value = value;
	}

	public Date getLastModified()
	{
		return lastModified;
	}

	public void setLastModified(Date lastModified)
	{
		this.lastModified = lastModified;
	}
}
