package com.quarador.LEAP.Base.IO.Beans;

/** Thrown when a class's properties cannot be read. */
public class IntrospectionException extends Exception
{
	public IntrospectionException(String message)
	{
		super(message);
	}
}
