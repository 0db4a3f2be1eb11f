package com.quarador.LEAP.Base.Objects.Log;

/** A group of log details. */
public interface ILogLot
{
	ILogDetail[] getDetails();

	void setDetails(ILogDetail[] details);
}
