/*
 * Carries one user row as a Serializable bean with @EntityName leapusertable. It extends
 * lwfpusertable, so it also holds the appointed position, the master flag, and the organization
 * and position names. Its own columns are private fields behind @Field getter/setter pairs, with
 * @PK and @UUID on id. Two copy methods fill this object from another instance: clone takes most
 * fields, clone_wf only a short subset, and both return this for chaining.
 */
package com.quarador.LEAP.BO.Authority;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;
import java.util.Date;

@EntityName(name = "leapusertable")
public class leapusertable extends lwfpusertable implements ILWFPAuthority, Serializable {
	private String id;
	private String userflag;
	private String name;
	private String fullname;
	/**
	 * clone copies password along with the other fields. Nothing here transforms it, so
	 * getpassword returns exactly what was set.
	 */
	private String password;
	private Long areaid;
	private Integer usertype;
	private String usercode;
	private String remarks;
	private String cauid;
	private String emails;
	private String mobilephone;
	private String officephone;
	private Integer isvalid;
	private Integer orderid;

	private Integer cloudappid;
	private String photo;
	private Date workfromdate;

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
	public String getuserflag() {
		return this.userflag;
	}

	@Field
	public void setuserflag(String val) {
		this.userflag = val;
	}


	@Field
	public String getname() {
		return this.name;
	}

	@Field
	public void setname(String val) {
		this.name = val;
	}

	@Field
	public String getfullname() {
		return this.fullname;
	}

	@Field
	public void setfullname(String val) {
		this.fullname = val;
	}
	

	@Field
	public String getpassword() {
		return this.password;
	}

	@Field
	public void setpassword(String val) {
		this.password = val;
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
	public Integer getusertype() {
		return this.usertype;
	}

	@Field
	public void setusertype(Integer val) {
		this.usertype = val;
	}

	@Field
	public String getusercode() {
		return this.usercode;
	}

	@Field
	public void setusercode(String val) {
		this.usercode = val;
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
	public String getcauid() {
		return this.cauid;
	}

	@Field
	public void setcauid(String val) {
		this.cauid = val;
	}

	@Field
	public String getemails() {
		return this.emails;
	}

	@Field
	public void setemails(String val) {
		this.emails = val;
	}
	
	@Field
	public String getmobilephone() {
		return this.mobilephone;
	}

	@Field
	public void setmobilephone(String val) {
		this.mobilephone = val;
	}

	@Field
	public String getofficephone() {
		return this.officephone;
	}

	@Field
	public void setofficephone(String val) {
		this.officephone = val;
	}

	@Field
	public Integer getisvalid() {
		return this.isvalid;
	}

	@Field
	public void setisvalid(Integer val) {
		this.isvalid = val;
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
	public String getphoto() {
		return this.photo;
	}

	@Field
	public void setphoto(String val) {
		this.photo = val;
	}

	@Field
	public Date getworkfromdate() {
		return this.workfromdate;
	}

	@Field
	public void setworkfromdate(Date val) {
		this.workfromdate = val;
	}

	@Field
	public Integer getCloudappid() {
		return this.cloudappid;
	}

	@Field
	public void setCloudappid(Integer val) {
		this.cloudappid = val;
	}
	
	/**
	 * Copies field by field from src into this existing object and returns this, not a new
	 * instance. Each setter is a plain assignment, so the order of steps does not matter.
	 * workfromdate and exflagA are not copied and keep their current values here. appointposition
	 * is shared by reference, so both objects then point at the same leapposition. A null src
	 * throws NullPointerException at the first getter.
	 */
	public leapusertable clone(leapusertable src) {

		this.setAppointposition(src.getAppointposition());
		this.setareaid(src.getareaid());
		this.setcauid(src.getcauid());
		this.setemails(src.getemails());
		this.setfullname(src.getfullname());		
		this.setid(src.getid());
		this.setisvalid(src.getisvalid());
		this.setmobilephone(src.getmobilephone());
		this.setname(src.getname());
		this.setofficephone(src.getofficephone());
		this.setorderid(src.getorderid());
		this.setOrgname(src.getOrgname());
		this.setpassword(src.getpassword());
		this.setphoto(src.getphoto());
		this.setPosname(src.getPosname());
		this.setremarks(src.getremarks());
		this.setusercode(src.getusercode());
		this.setuserflag(src.getuserflag());
		this.setusertype(src.getusertype());
		this.setCloudappid(src.getCloudappid());
		// isMaster is inherited from lwfpusertable, so it is copied through the parent's
		// accessors.
		this.setIsMaster(src.getIsMaster());
		return this;
	}
	
	/**
	 * Copies only id, userflag, fullname, appointposition, isMaster and isvalid. Every other field
	 * of this object stays as it was, e.g. a name set earlier survives the call. Returns this; a
	 * null src throws NullPointerException.
	 */
	public leapusertable clone_wf(leapusertable src)
	{
		this.setid(src.getid());
		this.setuserflag(src.getuserflag());
		this.setfullname(src.getfullname());
		this.setAppointposition(src.getAppointposition());
		this.setIsMaster(src.getIsMaster());
		this.setisvalid(src.getisvalid());
		return this;
	}
	
}
