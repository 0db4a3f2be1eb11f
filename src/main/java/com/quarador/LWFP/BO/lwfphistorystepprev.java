/*
 * Holds one pair of String ids, hsId and prevId, with @Field on both accessor pairs and @PK and
 * @UUID only on the hsId pair. Going by the field comments, each pair links a step history row to
 * the row before it.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

//步骤直接级联关系
@EntityName(name = "lwfphistorystepprev")
@XmlType(name = "lwfphistorystepprev", namespace = "http://BO.LWFP.quarador.com")
public class lwfphistorystepprev implements Serializable
{
	private String hsId;// 当前步骤历史内码
	private String prevId;// 上一个步骤历史内码

	@Field
	@PK
	@UUID
	public String gethsid()
	{
		return hsId;
	}

	@Field
	@PK
	@UUID
	public void sethsid(String hsid)
	{
		this.hsId = hsid;
	}

	@Field
	public String getprevid()
	{
		return prevId;
	}

	@Field
	public void setprevid(String previd)
	{
		this.prevId = previd;
	}

}
