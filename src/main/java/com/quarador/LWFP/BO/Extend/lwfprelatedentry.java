/*
 * Extends the base related-entry entity with an isMainEntry flag, false by default. clone copies
 * the six persisted fields from another instance into this one and returns this.
 */
package com.quarador.LWFP.BO.Extend;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/**流程关联实体
 *
 */
@XmlType(name = "lwfprelatedentry", namespace = "http://Extend.BO.LWFP.quarador.com")
public class lwfprelatedentry extends com.quarador.LWFP.BO.lwfprelatedentry implements Serializable
{
	private boolean isMainEntry = false;
	
	public boolean getIsMainEntry()
	{
        return isMainEntry;
	}

	public void setIsMainEntry(boolean isMainEntry)
	{
		this.isMainEntry = isMainEntry;
	}
	
	/**
	 * isMainEntry is not copied, so this instance keeps whatever flag it already had.
	 */
	public lwfprelatedentry clone(lwfprelatedentry source)
	{
		this.setid(source.getid());
		this.setentryid(source.getentryid());
		this.setrelatedentryid(source.getrelatedentryid());
		this.setrelatedeventname(source.getrelatedeventname());
		this.setrelatedtime(source.getrelatedtime());
		this.setuserflag(source.getuserflag());
		return this;
	}
}
