package com.quarador.LWFP.BLL.Cache;

import com.quarador.LWFP.BO.Extend.lwfpbusinessauthority;
import com.quarador.LWFP.BO.Extend.lwfpbusinessmap;
import com.quarador.LWFP.BO.Extend.lwfpflow;

/**
 * Business maps, their authorities and flows, by business id. The server fills its cache from
 * the database; the phone gets business maps whole from the server and keeps no cache, so every
 * look-up here finds nothing and the lazy getters of lwfpbusinessmap keep the values the JSON
 * brought.
 */
public class BusinessCache
{
	private static BusinessCache instance = new BusinessCache();

	public static BusinessCache getInstance()
	{
		return instance;
	}

	/**
	 * Returns null for every id, so callers must handle an absent map.
	 */
	public lwfpbusinessmap get(String id)
	{
		return null;
	}

	public lwfpbusinessauthority[] getAuthorities(lwfpbusinessmap map)
	{
		return null;
	}

	/**
	 * reload has no effect, and the result is always null.
	 */
	public lwfpflow[] getReferenceFlows(String businessId, boolean reload)
	{
		return null;
	}
}
