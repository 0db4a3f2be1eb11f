/*
 * Holds extra user data without @Field marks: the appointed leapposition, the master flag, the
 * organization name, the position name and an extra flag, all through plain accessors without
 * checks or copies.
 */
package com.quarador.LEAP.BO.Authority;

public class lwfpusertable {

	/**
	 * The setter keeps the given reference, so later changes to that leapposition show through
	 * here.
	 */
	private leapposition appointposition;// 任职岗位
	private Integer isMaster;// 是否主岗
	private String orgname;// 组织名称
	private String posname;// 岗位名称
	private Integer exflagA;// 标记

	public Integer getIsMaster() {
		return isMaster;
	}

	public void setIsMaster(Integer isMaster) {
		this.isMaster = isMaster;
	}

	public leapposition getAppointposition() {
		return appointposition;
	}

	public void setAppointposition(leapposition appointposition) {
		this.appointposition = appointposition;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getPosname() {
		return posname;
	}

	public void setPosname(String posname) {
		this.posname = posname;
	}

	public Integer getExflagA() {
		return exflagA;
	}

	public void setExflagA(Integer exflagA) {
		this.exflagA = exflagA;
	}

}
