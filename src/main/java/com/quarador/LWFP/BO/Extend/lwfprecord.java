/*
 * Extends the base history-record entity with a convenience constructor that sets id, entry id,
 * real id, module name and the entitybean string through the inherited setters, next to a
 * no-argument constructor.
 */
package com.quarador.LWFP.BO.Extend;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/**历史记录表
 * 
 */
@XmlType(name = "lwfprecord", namespace = "http://Extend.BO.LWFP.quarador.com")
public class lwfprecord extends com.quarador.LWFP.BO.lwfprecord implements Serializable
{
	public lwfprecord()
	{

	}

	public lwfprecord(String id, String entryid, String realid,
			String modulename, String entitybean)
	{
		this.setid(id);
		this.setentryid(entryid);
		this.setrealid(realid);
		this.setmodulename(modulename);
		this.setentitybean(entitybean);
	}
}
