/*
 * Carries one organization row as a Serializable bean whose @EntityName is leaporganization. Each
 * column has a private field and a getter/setter pair, and every pair carries @Field; the id pair
 * also carries @PK and @UUID. Accessors only store and return values, with no checks. Nulls pass
 * through, and the boxed numeric types keep an unset column as null rather than 0.
 */
package com.quarador.LEAP.BO.Authority;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;
import java.math.BigDecimal;

@EntityName(name = "leaporganization")
public class leaporganization implements Serializable {
	private String id;
	/**
	 * syscode is a BigDecimal, so compare values with compareTo rather than equals, because equals
	 * also compares scale (1.0 is not equal to 1.00).
	 */
	private BigDecimal syscode;
	private String enname;
	private String cnname;
	private String orgcode;
	private Long areaid;
	private Integer orgtype;
	private Integer innertype;
	private String organizationcode;
	private Integer haschild;
	private String remarks;
	private Integer istoporg;
	private Integer orderid;
	private Integer cloudappid;
	private Integer isorg;

	/**
	 * The key annotations sit on both the getter and the setter of id, and nowhere else in this
	 * class.
	 */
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
    
	/**
	 * Isorg and Cloudappid have an upper-case letter after get/set, while the other accessors are
	 * all lower case. Anything that finds members by method name must match this exact spelling.
	 */
	@Field
	public Integer getIsorg() {
		return this.isorg;
	}

	@Field
	public void setIsorg(Integer val) {
		this.isorg = val;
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
	public Integer getinnertype() {
		return this.innertype;
	}

	@Field
	public void setinnertype(Integer val) {
		this.innertype = val;
	}

	@Field
	public String getorganizationcode() {
		return this.organizationcode;
	}

	@Field
	public void setorganizationcode(String val) {
		this.organizationcode = val;
	}
    
	@Field
	public Integer gethaschild() {
		return this.haschild;
	}

	@Field
	public void sethaschild(Integer val) {
		this.haschild = val;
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
	public Integer getistoporg() {
		return this.istoporg;
	}

	@Field
	public void setistoporg(Integer val) {
		this.istoporg = val;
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

}
