/*
 * Carries one position row as a Serializable bean with @EntityName leapposition. Columns are
 * private fields behind plain getter/setter pairs marked @Field, with @PK and @UUID on the id
 * pair. The two Date fields at the end have accessors without @Field. No accessor validates or
 * copies, so a caller can store null in any field.
 */
package com.quarador.LEAP.BO.Authority;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@EntityName(name = "leapposition")
public class leapposition implements Serializable {
	private String id;
	/**
	 * Stored as a String, matching the String id type used by leaporganization.
	 */
	private String organizationid;
	private BigDecimal syscode;
	private String positioncode;
	private String enname;
	private String cnname;
	private String orgcode;
	private Long areaid;
	private Integer orgtype;
	private String remarks;
	private String sysworktimetype;
	private String sysworkdaytype;
	private Integer cloudappid;
	private Integer orderid;
	/**
	 * The Date fields are mutable objects stored and returned by reference: changing a Date
	 * obtained from getStatrtime changes this position too.
	 */
	private Date statrtime;
	private Date endtime;

	@Field
	@PK
	@UUID
	public String getid() {
		return this.id;
	}

	@Field
	@PK
	@UUID
	public void setid(String val) {
		this.id = val;
	}

	@Field
	public String getorganizationid() {
		return this.organizationid;
	}

	@Field
	public void setorganizationid(String val) {
		this.organizationid = val;
	}
    
	@Field
	public BigDecimal getsyscode() {
		return this.syscode;
	}

	@Field
	public void setsyscode(BigDecimal val) {
		this.syscode = val;
	}

	@Field
	public String getpositioncode() {
		return this.positioncode;
	}

	@Field
	public void setpositioncode(String val) {
		this.positioncode = val;
	}

	@Field
	public String getenname() {
		return this.enname;
	}

	@Field
	public void setenname(String val) {
		this.enname = val;
	}
    
	@Field
	public String getcnname() {
		return this.cnname;
	}

	@Field
	public void setcnname(String val) {
		this.cnname = val;
	}

	@Field
	public String getorgcode() {
		return this.orgcode;
	}

	@Field
	public void setorgcode(String val) {
		this.orgcode = val;
	}
  
	@Field
	public Long getareaid() {
		return this.areaid;
	}

	@Field
	public void setareaid(Long val) {
		this.areaid = val;
	}
    
	@Field
	public Integer getorgtype() {
		return this.orgtype;
	}

	@Field
	public void setorgtype(Integer val) {
		this.orgtype = val;
	}
    
	@Field
	public String getremarks() {
		return this.remarks;
	}

	@Field
	public void setremarks(String val) {
		this.remarks = val;
	}

	@Field
	public String getsysworktimetype() {
		return this.sysworktimetype;
	}

	@Field
	public void setsysworktimetype(String val) {
		this.sysworktimetype = val;
	}

	@Field
	public String getsysworkdaytype() {
		return this.sysworkdaytype;
	}

	@Field
	public void setsysworkdaytype(String val) {
		this.sysworkdaytype = val;
	}

	@Field
	public Integer getorderid() {
		return this.orderid;
	}

	@Field
	public void setorderid(Integer val) {
		this.orderid = val;
	}

	@Field
	public Integer getCloudappid() {
		return this.cloudappid;
	}

	@Field
	public void setCloudappid(Integer val) {
		this.cloudappid = val;
	}

	public Date getStatrtime() {
		return statrtime;
	}

	public void setStatrtime(Date statrtime) {
		this.statrtime = statrtime;
	}

	public Date getEndtime() {
		return endtime;
	}

	public void setEndtime(Date endtime) {
		this.endtime = endtime;
	}
}
