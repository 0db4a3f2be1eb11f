package com.quarador.LEAP.Base.IO.Beans;

import java.lang.reflect.Method;

/** A bean property: its name, display name and read method. */
public class PropertyDescriptor
{
	private String name;
	private String displayName;
	private Method readMethod;

	/**
	 * The display name stays null until setDisplayName is called.
	 */
	public PropertyDescriptor(String name, Method readMethod)
	{
		this.name = name;
		this.readMethod = readMethod;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public Method getReadMethod()
	{
		return readMethod;
	}
}
