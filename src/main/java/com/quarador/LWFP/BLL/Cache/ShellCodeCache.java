package com.quarador.LWFP.BLL.Cache;

import com.quarador.LWFP.BO.Extend.lwfpshellcode;

/**
 * Shell code scripts by name. The server loads them from its database; the phone holds none, so a
 * look-up finds nothing and lwfpshellcode.getTagCode leaves the code as written.
 */
public class ShellCodeCache
{
	private static ShellCodeCache instance = new ShellCodeCache();

	public static ShellCodeCache getInstance()
	{
		return instance;
	}

	/**
	 * Null for any name, including null.
	 */
	public lwfpshellcode get(String shellName)
	{
		return null;
	}
}
