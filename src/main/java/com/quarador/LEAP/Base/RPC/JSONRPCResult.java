package com.quarador.LEAP.Base.RPC;

import java.io.Serializable;

/** The reply envelope of an RPC call: the result as text and its java.sql.Types code. */
public class JSONRPCResult implements Serializable
{
	private String result;
	/**
	 * Boxed, so an absent type stays null, distinct from 0, which is java.sql.Types.NULL.
	 */
	private Integer dataType;

	public String getResult()
	{
		return result;
	}

	public void setResult(String result)
	{
		this.result = result;
	}

	public Integer getDataType()
	{
		return dataType;
	}

	public void setDataType(Integer dataType)
	{
		this.dataType = dataType;
	}
}
