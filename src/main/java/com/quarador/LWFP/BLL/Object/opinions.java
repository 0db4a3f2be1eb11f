/*
 * Pairs an mdid string with an array of lwfpopinion entries; the two-argument constructor stores
 * both references as given, while the empty one leaves both null.
 */
package com.quarador.LWFP.BLL.Object;

import com.quarador.LWFP.BO.Extend.lwfpopinion;

public class opinions
{
	private String mdid = null;
	private lwfpopinion[] opinions = null;
	
	public opinions(){}
	public opinions(String mdid, lwfpopinion[] opinions)
	{
		this.mdid = mdid;
		this.opinions = opinions;
	}

	public String getMdid()
	{
		return mdid;
	}

	public void setMdid(String mdid)
	{
		this.mdid = mdid;
	}

	public lwfpopinion[] getOpinions()
	{
		return opinions;
	}

	public void setOpinions(lwfpopinion[] opinions)
	{
		this.opinions = opinions;
	}

}
