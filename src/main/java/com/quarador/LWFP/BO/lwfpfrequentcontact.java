/*
 * Carries one contact usage record: four Strings, two boxed Integers and a Date, each behind a
 * lowercase getter and setter pair marked @Field. Only the id pair also has @PK and @UUID, and the
 * type is named for XML binding under a fixed namespace. Values pass through unchecked, and
 * clone(src) copies all seven fields from another instance onto this one.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlType;

//存放常用联系的业务数据
@EntityName(name = "lwfpfrequentcontact")
@XmlType(name = "lwfpfrequentcontact", namespace = "http://BO.LWFP.quarador.com")
public class lwfpfrequentcontact implements Serializable
{
	private String id;// 内码
	private String userFlag;// 用户标识
	private String contactFlag;// 联系模块标识
	private String contactPosition;// 联系模块位置
	private Integer timeInc;// 模块使用频率
	private Integer cloudAppId;// 云端应用编号
	private Date lastTime;// 最新使用时间

	@Field
	@PK
	@UUID
	public String getid()
	{
		return id;
	}

	@Field
	@PK
	@UUID
	public void setid(String id)
	{
		this.id = id;
	}

	@Field
	public String getuserflag()
	{
		return userFlag;
	}

	@Field
	public void setuserflag(String userflag)
	{
		this.userFlag = userflag;
	}

	@Field
	public String getcontactflag()
	{
		return contactFlag;
	}

	@Field
	public void setcontactflag(String contactflag)
	{
		this.contactFlag = contactflag;
	}

	@Field
	public String getcontactposition()
	{
		return contactPosition;
	}

	@Field
	public void setcontactposition(String contactposition)
	{
		this.contactPosition = contactposition;
	}

	/**
	 * timeInc and cloudAppId are Integer, not int, so they start as null, and unboxing null into
	 * an int throws NullPointerException. Nothing here increments timeInc; a caller must read it,
	 * add to it and set it back.
	 */
	@Field
	public Integer gettimeinc()
	{
		return timeInc;
	}

	@Field
	public void settimeinc(Integer timeinc)
	{
		this.timeInc = timeinc;
	}

	@Field
	public Integer getcloudappid()
	{
		return cloudAppId;
	}

	@Field
	public void setcloudappid(Integer cloudappid)
	{
		this.cloudAppId = cloudappid;
	}

	@Field
	public Date getlasttime()
	{
		return lastTime;
	}

	@Field
	public void setlasttime(Date lasttime)
	{
		this.lastTime = lasttime;
	}

	// 克隆
	public lwfpfrequentcontact clone(lwfpfrequentcontact src)
	{
		// lastTime is copied by reference, so later changes to that Date object through either
		// instance show in both. A null src throws before anything is copied.
		this.setid(src.getid());
		this.setuserflag(src.getuserflag());
		this.setcontactflag(src.getcontactflag());
		this.setcontactposition(src.getcontactposition());
		this.settimeinc(src.gettimeinc());
		this.setcloudappid(src.getcloudappid());
		this.setlasttime(src.getlasttime());
		return this;
	}
}
