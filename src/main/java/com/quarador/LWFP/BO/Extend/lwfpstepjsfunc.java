/*
 * Extends the base step JS function link with the name of its validate shell code and references
 * to the function and step objects it links.
 */
package com.quarador.LWFP.BO.Extend;

import com.quarador.LWFP.BO.lwfpjsfunc;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "lwfpstepjsfunc", namespace = "http://Extend.BO.LWFP.quarador.com")
public class lwfpstepjsfunc extends com.quarador.LWFP.BO.lwfpstepjsfunc implements Serializable {
	private String validateShellCodeName;
	private lwfpjsfunc func;
	private lwfpstep step;

	public String getValidateShellCodeName() {
		return validateShellCodeName;
	}

	public void setValidateShellCodeName(String validateShellCodeName) {
		this.validateShellCodeName = validateShellCodeName;
	}

	public lwfpstep getStep() {
		return step;
	}

	public void setStep(lwfpstep step) {
		this.step = step;
	}

	public lwfpjsfunc getFunc() {
		return func;
	}

	public void setFunc(lwfpjsfunc func) {
		this.func = func;
	}

	/**
	 * Copies the base ids and flags plus the three extra properties from src into this object and
	 * returns this; the func and step references are shared, not copied.
	 */
	public lwfpstepjsfunc clone(lwfpstepjsfunc src) {
		this.setid(src.getid());
		this.setstepid(src.getstepid());
		this.setfunctype(src.getfunctype());
		this.setenablewhendone(src.getenablewhendone());
		this.setjsid(src.getjsid());
		this.setvalidateshellcodeid(src.getvalidateshellcodeid());
		this.setStep(src.getStep());
		this.setFunc(src.getFunc());
		this.setValidateShellCodeName(src.getValidateShellCodeName());

		return this;
	}
}
