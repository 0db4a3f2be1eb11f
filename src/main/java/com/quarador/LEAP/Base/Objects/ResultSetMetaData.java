package com.quarador.LEAP.Base.Objects;

import java.io.Serializable;

/** Describes one column of a ResultSet. */
public class ResultSetMetaData implements Serializable
{
	/**
	 * EntityBean.toResultSet fills this with the field key.
	 */
	private String name;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
