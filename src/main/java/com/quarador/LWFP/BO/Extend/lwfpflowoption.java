/*
 * Extends the base flow option with a module name, a shell code name, a validate shell code name
 * and an array of authorities. clone copies ten base properties and these four fields from another
 * option by reference and returns this.
 */
package com.quarador.LWFP.BO.Extend;

import com.quarador.LWFP.BO.lwfpflowopauthority;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "lwfpflowoption", namespace = "http://Extend.BO.LWFP.quarador.com")
public class lwfpflowoption extends com.quarador.LWFP.BO.lwfpflowoption implements Serializable  {
	
	/**
	 * Kept alongside the base validateshellcodeid property; clone copies both, but nothing here
	 * ties one to the other.
	 */
	private String validateShellCodeName;
	
	private String shellCodeName;
	
	private lwfpflowopauthority[] authorities;
	
	public String getShellCodeName() {
		return shellCodeName;
	}

	public void setShellCodeName(String shellCodeName) {
		this.shellCodeName = shellCodeName;
	}

	public String getValidateShellCodeName() {
		return validateShellCodeName;
	}

	public void setValidateShellCodeName(String validateShellCodeName) {
		this.validateShellCodeName = validateShellCodeName;
	}
 
	private String moduleName;
	/**
	 * 模块
	 * @return
	 */
	public String getModuleName() {
		return moduleName;
	}
	/**
	 * 模块
	 * @param moduleName
	 */
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public lwfpflowopauthority[] getAuthorities() {
		return authorities;
	}

	public void setAuthorities(lwfpflowopauthority[] authorities) {
		this.authorities = authorities;
	}
	
	/**
	 * The authorities array is shared with src rather than copied, since the setter only stores
	 * the reference.
	 */
	public lwfpflowoption clone(lwfpflowoption src) {
		this.setfoid(src.getfoid());
		this.setflowid(src.getflowid());
		this.setopname(src.getopname());
		this.setfuncclass(src.getfuncclass());
		this.setfuncclassname(src.getfuncclassname());
		this.setvalidateclass(src.getvalidateclass());
		this.setvalidateclassname(src.getvalidateclassname());
		this.setposition(src.getposition());
		this.setshellcodeid(src.getshellcodeid());
		this.setvalidateshellcodeid(src.getvalidateshellcodeid());
		this.setModuleName(src.getModuleName());
		this.setAuthorities(src.getAuthorities());
		this.setShellCodeName(src.getShellCodeName());
		this.setValidateShellCodeName(src.getValidateShellCodeName());
		return this;
	}
	
}
