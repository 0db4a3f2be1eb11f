/*
 * Holds one lwfpflowopauthority row as a serializable bean of three String fields, id, foid and
 * roleid, each behind a @Field get/set pair. id is marked @PK and @UUID, and @XmlType gives the
 * JAXB type name and namespace.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/******************************************************************************************************
 * 流程授权-权限
 ******************************************************************************************************/
@EntityName(name = "lwfpflowopauthority")
@XmlType(name = "lwfpflowopauthority", namespace = "http://BO.LWFP.workflow.example")
public class lwfpflowopauthority implements Serializable {
	private String roleid;
	private String foid;
	private String id;

	@Field
	@PK
	@UUID
	public String getid() {
		return this.id;
	}

	@Field
	@PK
	@UUID
	public void setid(String var_id) {
		this.id = var_id;
	}

	@Field
	public String getfoid() {
		return this.foid;
	}

	@Field
	public void setfoid(String var_foid) {
		this.foid = var_foid;
	}

	@Field
	public String getroleid() {
		return this.roleid;
	}

	@Field
	public void setroleid(String var_roleid) {
		this.roleid = var_roleid;
	}

	/**
	 * Copies the three fields from src into this and returns this; a null src throws
	 * NullPointerException before anything is written.
	 */
	public lwfpflowopauthority clone(lwfpflowopauthority src) {
		this.setid(src.getid());
		this.setfoid(src.getfoid());
		this.setroleid(src.getroleid());
		return this;
	}
}
