/*
 * Holds one lwfpentry row as a plain serializable bean of twenty-five private fields, each read
 * and written through a get/set pair annotated @Field. entryid is marked @PK and @UUID on both of
 * its accessors. @XmlType gives JAXB the XML type name and namespace for this class. No method
 * checks or converts a value, so null, empty or out-of-range input is stored exactly as given.
 * clone(src) is the only method with logic, and it copies every field from another instance into
 * this one.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlType;

/******************************************************************************************************
 * * 流程实例
 ******************************************************************************************************/
@EntityName(name = "lwfpentry")
@XmlType(name = "lwfpentry", namespace = "http://BO.LWFP.workflow.example")
public class lwfpentry implements Serializable {
	/**
	 * A BigDecimal keeps its scale, so 1.0 and 1.00 stored here are unequal under equals but equal
	 * under compareTo; code that matches on this value has to pick one of the two.
	 */
	private BigDecimal callersyscode;
	private String eventname;
	private String callerpositionname;
	private String callerposition;
	private String eventcode;
	private String callername;
	private String caller;
	/**
	 * This field, like state and cloudappid, is a boxed Integer that may be null. Unboxing a null
	 * into int throws NullPointerException, and no setter limits the range.
	 */
	private Integer isexpired;
	/**
	 * This is a Date, while limittime below is a Long and lwfpflow keeps its own timelimit as a
	 * Long. This class never converts between them.
	 */
	private Date timelimit;
	private Long limittime;
	private Date finishtime;
	private Integer cloudappid;
	private Date createtime;
	private Integer state;
	private String businessname;
	private String entryname;
	private String flowid;
	private String entryid;
	private String agentname;
	private String agent;
	private String deletername;
	private String deleter;
	private String mainentrystepid;
	private String mainentryid;
	private String businessid;

	@Field
	@PK
	@UUID
	public String getentryid() {
		return this.entryid;
	}

	@Field
	@PK
	@UUID
	public void setentryid(String var_entryid) {
		this.entryid = var_entryid;
	}

	@Field
	public String getflowid() {
		return this.flowid;
	}

	@Field
	public void setflowid(String var_flowid) {
		this.flowid = var_flowid;
	}

	@Field
	public String getentryname() {
		return this.entryname;
	}

	@Field
	public void setentryname(String var_entryname) {
		this.entryname = var_entryname;
	}

	@Field
	public String getbusinessname() {
		return this.businessname;
	}

	@Field
	public void setbusinessname(String var_businessname) {
		this.businessname = var_businessname;
	}

	@Field
	public Integer getstate() {
		return this.state;
	}

	@Field
	public void setstate(Integer var_state) {
		this.state = var_state;
	}

	/**
	 * Returns the stored Date object itself, not a copy, so calling setTime on the result changes
	 * this entity. The same holds for finishtime and timelimit.
	 */
	@Field
	public Date getcreatetime() {
		return this.createtime;
	}

	@Field
	public void setcreatetime(Date var_createtime) {
		this.createtime = var_createtime;
	}

	@Field
	public Date getfinishtime() {
		return this.finishtime;
	}

	@Field
	public void setfinishtime(Date var_finishtime) {
		this.finishtime = var_finishtime;
	}

	@Field
	public Long getlimittime() {
		return this.limittime;
	}

	@Field
	public void setlimittime(Long var_limittime) {
		this.limittime = var_limittime;
	}

	@Field
	public Date gettimelimit() {
		return this.timelimit;
	}

	@Field
	public void settimelimit(Date var_timelimit) {
		this.timelimit = var_timelimit;
	}

	@Field
	public Integer getisexpired() {
		return this.isexpired;
	}

	@Field
	public void setisexpired(Integer var_isexpired) {
		this.isexpired = var_isexpired;
	}

	@Field
	public String getcaller() {
		return this.caller;
	}

	@Field
	public void setcaller(String var_caller) {
		this.caller = var_caller;
	}

	@Field
	public String getcallername() {
		return this.callername;
	}

	@Field
	public void setcallername(String var_callername) {
		this.callername = var_callername;
	}

	@Field
	public String geteventcode() {
		return this.eventcode;
	}

	@Field
	public void seteventcode(String var_eventcode) {
		this.eventcode = var_eventcode;
	}

	@Field
	public String getcallerposition() {
		return this.callerposition;
	}

	@Field
	public void setcallerposition(String var_callerposition) {
		this.callerposition = var_callerposition;
	}

	@Field
	public String getcallerpositionname() {
		return this.callerpositionname;
	}

	@Field
	public void setcallerpositionname(String var_callerpositionname) {
		this.callerpositionname = var_callerpositionname;
	}

	@Field
	public String geteventname() {
		return this.eventname;
	}

	@Field
	public void seteventname(String var_eventname) {
		this.eventname = var_eventname;
	}

	/**
	 * businessid, mainentryid and mainentrystepid are bare Strings with no lookup; nothing here
	 * checks that they refer to an existing row.
	 */
	@Field
	public String getbusinessid() {
		return this.businessid;
	}

	@Field
	public void setbusinessid(String var_businessid) {
		this.businessid = var_businessid;
	}

	@Field
	public String getmainentryid() {
		return this.mainentryid;
	}

	@Field
	public void setmainentryid(String var_mainentryid) {
		this.mainentryid = var_mainentryid;
	}

	@Field
	public String getmainentrystepid() {
		return this.mainentrystepid;
	}

	@Field
	public void setmainentrystepid(String var_mainentrystepid) {
		this.mainentrystepid = var_mainentrystepid;
	}

	@Field
	public String getdeleter() {
		return this.deleter;
	}

	@Field
	public void setdeleter(String var_deleter) {
		this.deleter = var_deleter;
	}

	@Field
	public String getdeletername() {
		return this.deletername;
	}

	@Field
	public void setdeletername(String var_deletername) {
		this.deletername = var_deletername;
	}

	@Field
	public String getagent() {
		return this.agent;
	}

	@Field
	public void setagent(String var_agent) {
		this.agent = var_agent;
	}

	@Field
	public String getagentname() {
		return this.agentname;
	}

	@Field
	public void setagentname(String var_agentname) {
		this.agentname = var_agentname;
	}

	@Field
	public Integer getcloudappid() {
		return this.cloudappid;
	}

	@Field
	public void setcloudappid(Integer var_cloudappid) {
		this.cloudappid = var_cloudappid;
	}

	@Field
	public BigDecimal getcallersyscode() {
		return this.callersyscode;
	}

	@Field
	public void setcallersyscode(BigDecimal var_callersyscode) {
		this.callersyscode = var_callersyscode;
	}

	/**
	 * Overloads rather than overrides Object.clone: it fills this existing instance from src and
	 * returns this. A separate copy therefore needs a fresh target, for example new
	 * lwfpentry().clone(src).
	 */
	public lwfpentry clone(lwfpentry src) {
		// A null src throws NullPointerException here, before any field changes. The copy is
		// shallow: Strings and the BigDecimal cannot change after creation, but the three Date
		// fields end up shared between src and this.
		this.setentryid(src.getentryid());
		this.setflowid(src.getflowid());
		this.setentryname(src.getentryname());
		this.setbusinessname(src.getbusinessname());
		this.setstate(src.getstate());
		this.setcreatetime(src.getcreatetime());
		this.setfinishtime(src.getfinishtime());
		this.setlimittime(src.getlimittime());
		this.settimelimit(src.gettimelimit());
		this.setisexpired(src.getisexpired());
		this.setcaller(src.getcaller());
		this.setcallername(src.getcallername());
		this.seteventcode(src.geteventcode());
		this.setcallerposition(src.getcallerposition());
		this.setcallerpositionname(src.getcallerpositionname());
		this.seteventname(src.geteventname());
		this.setbusinessid(src.getbusinessid());
		this.setmainentryid(src.getmainentryid());
		this.setmainentrystepid(src.getmainentrystepid());
		this.setdeleter(src.getdeleter());
		this.setdeletername(src.getdeletername());
		this.setagent(src.getagent());
		this.setagentname(src.getagentname());
		this.setcloudappid(src.getcloudappid());
		this.setcallersyscode(src.getcallersyscode());
		// Returning this lets the call be chained or assigned directly. Any field added to the
		// class also needs a line above, or clone leaves it at this instance's previous value.
		return this;
	}
}
