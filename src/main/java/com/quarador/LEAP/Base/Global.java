package com.quarador.LEAP.Base;

import java.util.logging.Level;
import java.util.logging.Logger;

import com.quarador.LEAP.Base.IO.JSONSerializer;

/** Shared services of the LEAP business layer: logging and the JSON serializer. */
public class Global
{
	private static Global instance = new Global();
	/**
	 * All messages go to the java.util.logging logger named LEAP.
	 */
	private static Logger log = Logger.getLogger("LEAP");

	public static Global getInstance()
	{
		return instance;
	}

	public JSONSerializer getSerializService()
	{
		return JSONSerializer.getInstance();
	}

	public void LogError(Object source, Exception e)
	{
		log.log(Level.SEVERE, String.valueOf(source), e);
	}

	public void LogError(Exception e)
	{
		// A null exception logs with a null message instead of throwing.
		log.log(Level.SEVERE, e == null ? null : e.getMessage(), e);
	}

	public void LogWarn(String msg)
	{
		log.warning(msg);
	}

	public void LogInfo(String msg)
	{
		log.info(msg);
	}
}
