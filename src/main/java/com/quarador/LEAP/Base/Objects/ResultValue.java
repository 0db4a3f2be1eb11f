package com.quarador.LEAP.Base.Objects;

import java.io.Serializable;

/** A changed value with the value it had before. */
public class ResultValue implements Serializable
{
	private String result;
	private String source;

	/**
	 * result is the new value and source the previous one. Neither can change afterwards.
	 */
	public ResultValue(String result, String source)
	{
		this.result = result;
		this.source = source;
	}

	public String getResult()
	{
		return result;
	}

	public String getSource()
	{
		return source;
	}
}
