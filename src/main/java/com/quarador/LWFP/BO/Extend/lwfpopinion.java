/*
 * Extends the base opinion entity with view-side state: a link to a previous opinion, nested
 * sub-opinions, update and delete flags, a type code and a display flag that starts true. toBean
 * and fromBean move the persisted columns, plus Opiniontype and CanDelete, to and from a key-value
 * EntityBean. clone copies every field, including the view-side ones, from another instance into
 * this one. LastOpinion, SubOpinions, CanUpdate and display never pass through the bean, so a
 * toBean then fromBean round trip leaves them unset on the rebuilt object.
 */
package com.quarador.LWFP.BO.Extend;

import com.quarador.LEAP.Base.Objects.EntityBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/**流程意见
 * 
 */
@XmlType(name = "lwfpopinion", namespace = "http://Extend.BO.LWFP.quarador.com")
@SuppressWarnings("serial")
public class lwfpopinion extends com.quarador.LWFP.BO.lwfpopinion implements Serializable
{
	private lwfpopinion LastOpinion;
	private Boolean CanUpdate;
	private Boolean CanDelete;
	private lwfpopinion[] SubOpinions;

	private Integer Opiniontype;

	/**
	 * Starts true, so an opinion is shown unless a caller turns it off; clone overwrites it with
	 * the source's value, even a null one.
	 */
	private Boolean display = true;

	public lwfpopinion getLastOpinion()
	{
		return LastOpinion;
	}

	public void setLastOpinion(lwfpopinion lastOpinion)
	{
		LastOpinion = lastOpinion;
	}

	public Boolean getCanDelete()
	{
		return CanDelete;
	}

	public void setCanDelete(Boolean canDelete)
	{
		CanDelete = canDelete;
	}

	public Boolean getCanUpdate()
	{
		return CanUpdate;
	}

	public void setCanUpdate(Boolean canUpdate)
	{
		CanUpdate = canUpdate;
	}

	public Boolean getDisplay()
	{
		return display;
	}

	public void setDisplay(Boolean Display)
	{
		display = Display;
	}

	public lwfpopinion[] getSubOpinions()
	{
		return SubOpinions;
	}

	public void setSubOpinions(lwfpopinion[] subOpinions)
	{
		SubOpinions = subOpinions;
	}

	public Integer getOpiniontype()
	{
		return Opiniontype;
	}

	public void setOpiniontype(Integer opiniontype)
	{
		Opiniontype = opiniontype;
	}

	/**
	 * Keys match the base property names, except that Opiniontype and CanDelete keep their
	 * capitalised spelling. fromBean reads these same keys, so renaming a key on one side only
	 * breaks the round trip.
	 */
	public EntityBean toBean()
	{
		EntityBean bean = new EntityBean();
		bean.set("id", this.getid());
		bean.set("parentid", this.getparentid());
		bean.set("entryid", this.getentryid());
		bean.set("entrymdid", this.getentrymdid());
		bean.set("opinioncontent", this.getopinioncontent());
		bean.set("opiniontime", this.getopiniontime());
		bean.set("userflag", this.getuserflag());
		bean.set("username", this.getusername());
		bean.set("handsign", this.gethandsign());
		bean.set("organname", this.getorganname());
		bean.set("organid", this.getorganid());
		bean.set("agentuserflag", this.getagentuserflag());
		bean.set("agentusername", this.getagentusername());
		bean.set("category", this.getcategory());
		bean.set("hasconfirm", this.gethasconfirm());
		bean.set("Opiniontype", this.getOpiniontype());
		bean.set("CanDelete", this.getCanDelete());
		return bean;
	}

	/**
	 * Fills this instance in place and returns it for chaining. opiniontime is read with getTime,
	 * hasconfirm and Opiniontype with getInteger, and CanDelete with getBoolean.
	 */
	public lwfpopinion fromBean(EntityBean bean)
	{
		this.setid(bean.getString("id"));
		this.setparentid(bean.getString("parentid"));
		this.setentryid(bean.getString("entryid"));
		this.setentrymdid(bean.getString("entrymdid"));
		this.setopinioncontent(bean.getString("opinioncontent"));
		this.setopiniontime(bean.getTime("opiniontime"));
		this.setuserflag(bean.getString("userflag"));
		this.setusername(bean.getString("username"));
		this.sethandsign(bean.getString("handsign"));
		this.setorganid(bean.getString("organid"));
		this.setorganname(bean.getString("organname"));
		this.setagentuserflag(bean.getString("agentuserflag"));
		this.setagentusername(bean.getString("agentusername"));
		this.setcategory(bean.getString("category"));
		this.sethasconfirm(bean.getInteger("hasconfirm"));
		this.setOpiniontype(bean.getInteger("Opiniontype"));
		this.setCanDelete(bean.getBoolean("CanDelete"));
		return this;
	}

	/**
	 * Copies references, so SubOpinions ends up as the same array and LastOpinion as the same
	 * object as in the source, and a change made through one instance shows in the other.
	 */
	public lwfpopinion clone(lwfpopinion source)
	{
		this.setid(source.getid());
		this.setparentid(source.getparentid());
		this.setentryid(source.getentryid());
		this.setentrymdid(source.getentrymdid());
		this.setopinioncontent(source.getopinioncontent());
		this.setopiniontime(source.getopiniontime());
		this.setuserflag(source.getuserflag());
		this.setusername(source.getusername());
		this.sethandsign(source.gethandsign());
		this.setorganid(source.getorganid());
		this.setorganname(source.getorganname());
		this.setagentuserflag(source.getagentuserflag());
		this.setagentusername(source.getagentusername());
		this.setcategory(source.getcategory());
		this.sethasconfirm(source.gethasconfirm());
		this.setOpiniontype(source.getOpiniontype());
		this.setSubOpinions(source.getSubOpinions());
		this.setCanDelete(source.getCanDelete());
		this.setLastOpinion(source.getLastOpinion());
		this.setDisplay(source.getDisplay());
		return this;
	}
}
