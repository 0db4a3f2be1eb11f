package com.quarador.LWFP.BLL.Cache.OrganTree;

import com.quarador.LEAP.BLL.Cache.Extend.leaporganization;
import com.quarador.LEAP.BLL.Cache.Extend.leapposition;
import com.quarador.LEAP.BO.Authority.leapusertable;

/**
 * Users, positions and organisations by id. The server keeps the organisation in this cache; the
 * phone gets its organisation tree from the server (OrganizationTree) and caches none, so a look-up
 * here finds nothing and the names keep the values the JSON brought.
 */
public class OrganTreeCache
{
	private static OrganTreeCache instance = new OrganTreeCache();

	public static OrganTreeCache getInstance()
	{
		return instance;
	}

	/**
	 * All these look-ups return null whatever the arguments, so callers keep names from the JSON.
	 */
	public leapusertable getUserByFlag(String userFlag, String positionId, String appid)
	{
		return null;
	}

	public leapusertable getUserByFlag(String userFlag, String appid)
	{
		return null;
	}

	public leaporganization getOrgan(String organId, String appid)
	{
		return null;
	}

	public leapposition getPosition(String positionId, String appid)
	{
		return null;
	}
}
