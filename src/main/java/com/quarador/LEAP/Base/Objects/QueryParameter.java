package com.quarador.LEAP.Base.Objects;

import java.io.Serializable;

/** One condition of a SearchParameters: field name, value as text, operation flag, value type, group. */
public class QueryParameter implements Serializable
{
	private String name;
	private String value;
	/**
	 * flag is boxed and may be null. type is primitive and defaults to 0.
	 */
	private Integer flag;
	private int type;
	private String group;

	public QueryParameter()
	{
	}

	/**
	 * group stays null here and must be set separately.
	 */
	public QueryParameter(String name, String value, Integer flag, int type)
	{
		this.name = name;
		this.value = value;
		this.flag = flag;
		this.type = type;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public Integer getFlag()
	{
		return flag;
	}

	public void setFlag(Integer flag)
	{
		this.flag = flag;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String getGroup()
	{
		return group;
	}

	public void setGroup(String group)
	{
		this.group = group;
	}
}
