/*
 * Extends the base step module record with an extended options string and a read-only flag that
 * defaults to false.
 */
package com.quarador.LWFP.BO.Extend;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/*
 * 任务环节关联的模块
 * */
@XmlType(name = "lwfpstepmodule", namespace = "http://Extend.BO.LWFP.quarador.com")
public class lwfpstepmodule extends com.quarador.LWFP.BO.lwfpstepmodule implements Serializable {

	private String optionsDefine;// 扩展选项
	private boolean readonly = false;

	public String getOptionsDefine() {
		return optionsDefine;
	}

	public void setOptionsDefine(String optionsDefine) {
		this.optionsDefine = optionsDefine;
	}

	public boolean getReadonly() {
		return readonly;
	}

	public void setReadonly(boolean readonly) {
		this.readonly = readonly;
	}

	/**
	 * Copies every base and extended property of src into this object and returns this, so a
	 * module is duplicated with new lwfpstepmodule().clone(src); the readonly flag is copied
	 * exactly as src holds it.
	 */
	public lwfpstepmodule clone(lwfpstepmodule src) {
		this.setid(src.getid());
		this.setstepid(src.getstepid());
		this.setmodulename(src.getmodulename());
		this.setbusinessname(src.getbusinessname());
		this.setmoduletype(src.getmoduletype());
		this.setdescexpress(src.getdescexpress());
		this.setdesctoentry(src.getdesctoentry());
		this.setdistrubuteflag(src.getdistrubuteflag());
		this.setmoduleoptions(src.getmoduleoptions());
		this.setmobilepath(src.getmobilepath());
		this.setremarkexpress(src.getremarkexpress());
		this.setOptionsDefine(src.getOptionsDefine());
		this.setReadonly(src.getReadonly());

		return this;
	}
}
