/*
 * Holds one lwfpflowopmodule row as a serializable bean of four fields, id, foid, modulename and
 * moduletype, each behind a @Field get/set pair. id is marked @PK and @UUID, and @XmlType sets the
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
 * 流程授权-可操作的数据模块定义
 ******************************************************************************************************/
@EntityName(name = "lwfpflowopmodule")
@XmlType(name = "lwfpflowopmodule", namespace = "http://BO.LWFP.workflow.example")
public class lwfpflowopmodule implements Serializable {
	/**
	 * A boxed Integer, so it may be null. Unboxing a null into int throws NullPointerException,
	 * and the setter accepts any value.
	 */
	private Integer moduletype;
	private String modulename;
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
	public String getmodulename() {
		return this.modulename;
	}

	@Field
	public void setmodulename(String var_modulename) {
		this.modulename = var_modulename;
	}

	@Field
	public Integer getmoduletype() {
		return this.moduletype;
	}

	@Field
	public void setmoduletype(Integer var_moduletype) {
		this.moduletype = var_moduletype;
	}

	/**
	 * Copies all four fields from src into this and returns this. A null src fails at the first
	 * getter, before anything changes.
	 */
	public lwfpflowopmodule clone(lwfpflowopmodule src) {
		this.setid(src.getid());
		this.setfoid(src.getfoid());
		this.setmodulename(src.getmodulename());
		this.setmoduletype(src.getmoduletype());
		return this;
	}
}
