/*
 * Holds one lwfpexrecord row as a serializable bean of seven fields with @Field get/set pairs. id
 * is marked @PK and @UUID on both accessors, and @XmlType sets the JAXB type name and namespace.
 * Setters store values unchecked, and clone(src) copies all seven fields into this instance.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlType;

/******************************************************************************************************
 * 流程实例与数据记录的关联
 ******************************************************************************************************/
@EntityName(name = "lwfpexrecord")
@XmlType(name = "lwfpexrecord", namespace = "http://BO.LWFP.workflow.example")
public class lwfpexrecord implements Serializable {
	private Date createtime;
	private String hsid;
	private String recordid;
	private String datamodule;
	private String modulecode;
	/**
	 * A bare String with the same name and type as the lwfpentry key; nothing in this class checks
	 * that it matches an existing entry.
	 */
	private String entryid;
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
	public String getentryid() {
		return this.entryid;
	}

	@Field
	public void setentryid(String var_entryid) {
		this.entryid = var_entryid;
	}

	@Field
	public String getmodulecode() {
		return this.modulecode;
	}

	@Field
	public void setmodulecode(String var_modulecode) {
		this.modulecode = var_modulecode;
	}

	@Field
	public String getdatamodule() {
		return this.datamodule;
	}

	@Field
	public void setdatamodule(String var_datamodule) {
		this.datamodule = var_datamodule;
	}

	@Field
	public String getrecordid() {
		return this.recordid;
	}

	@Field
	public void setrecordid(String var_recordid) {
		this.recordid = var_recordid;
	}

	@Field
	public String gethsid() {
		return this.hsid;
	}

	@Field
	public void sethsid(String var_hsid) {
		this.hsid = var_hsid;
	}

	@Field
	public Date getcreatetime() {
		return this.createtime;
	}

	@Field
	public void setcreatetime(Date var_createtime) {
		this.createtime = var_createtime;
	}

	/**
	 * Fills this instance from src and returns this. A null src throws NullPointerException at the
	 * first getter, and createtime ends up as the same Date object in both instances rather than a
	 * copy.
	 */
	public lwfpexrecord clone(lwfpexrecord src) {
		this.setid(src.getid());
		this.setentryid(src.getentryid());
		this.setmodulecode(src.getmodulecode());
		this.setdatamodule(src.getdatamodule());
		this.setrecordid(src.getrecordid());
		this.sethsid(src.gethsid());
		this.setcreatetime(src.getcreatetime());
		return this;
	}
}
