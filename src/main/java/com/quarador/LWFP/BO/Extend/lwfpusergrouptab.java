/*
 * Extends the base user-group tab record with the display name of its shell code; lwfpstep filters
 * these tabs by their display and tab type values.
 */
package com.quarador.LWFP.BO.Extend;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "lwfpusergrouptab", namespace = "http://Extend.BO.LWFP.quarador.com")
public class lwfpusergrouptab extends com.quarador.LWFP.BO.lwfpusergrouptab implements Serializable {
	private String shellcodeName;

	public String getShellcodeName() {
		return shellcodeName;
	}

	public void setShellcodeName(String shellcodeName) {
		this.shellcodeName = shellcodeName;
	}

	/**
	 * Copies every base field and the shell code name from src into this object and returns this.
	 */
	public lwfpusergrouptab clone(lwfpusergrouptab src) {
		this.setid(src.getid());
		this.setstepid(src.getstepid());
		this.settabtype(src.gettabtype());
		this.settabname(src.gettabname());
		this.setshellcodeid(src.getshellcodeid());
		this.setorderid(src.getorderid());
		this.setdisplay(src.getdisplay());
		this.settoporg(src.gettoporg());
		this.setShellcodeName(src.getShellcodeName());

		return this;
	}
}
