/*
 * Extends the base history-step predecessor entity with a constructor that sets the step id and
 * the predecessor id through the inherited setters.
 */
package com.quarador.LWFP.BO.Extend;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/**历史环节之前关联
 * 
 */
@XmlType(name = "lwfphistorystepprev", namespace = "http://Extend.BO.LWFP.quarador.com")
public class lwfphistorystepprev extends com.quarador.LWFP.BO.lwfphistorystepprev implements Serializable
{
	public lwfphistorystepprev()
	{
		
	}
	
	public lwfphistorystepprev(String hsid, String previd)
	{
		this.sethsid(hsid);
		this.setprevid(previd);
	}
}
