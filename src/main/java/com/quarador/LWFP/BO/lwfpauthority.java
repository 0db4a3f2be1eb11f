/*
 * Holds one row of the lwfpauthority entity: a String key authid marked @PK and @UUID, the Strings
 * stepid, roleid and authitems, and an Integer roletype, each reached through a @Field get/set
 * pair. clone overwrites all five fields from another instance and returns this.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@EntityName(name="lwfpauthority")
@XmlType(name = "lwfpauthority", namespace = "http://BO.LWFP.quarador.com")
public class lwfpauthority implements Serializable
{		
 	//主键ID
	private String authid;
	@Field @PK @UUID public String getauthid(){return authid;}
	@Field @PK @UUID public void setauthid(String authid){this.authid = authid;}
 	//工步ID
	private String stepid;
	@Field public String getstepid(){return stepid;}
	@Field public void setstepid(String stepid){this.stepid = stepid;}
 	//角色ID
	private String roleid;
	@Field public String getroleid(){return roleid;}
	@Field public void setroleid(String roleid){this.roleid = roleid;}
 	//权限项
	private String authitems;
	/**
	 * authitems is a single String; this class neither parses nor checks any inner format it may
	 * have.
	 */
	@Field public String getauthitems(){return authitems;}
	@Field public void setauthitems(String authitems){this.authitems = authitems;}
 	//角色类型
	private Integer roletype;
	@Field public Integer getroletype(){return roletype;}
	@Field public void setroletype(Integer roletype){this.roletype = roletype;}
	//克隆数据至当前实例
	public  lwfpauthority clone(lwfpauthority src)
	{
		// A null src throws NullPointerException here, and a null value in src overwrites the
		// value held in this object.
		setauthid(src.getauthid());
		setstepid(src.getstepid());
		setroleid(src.getroleid());
		setauthitems(src.getauthitems());
		setroletype(src.getroletype());
		return this;
	}

}
