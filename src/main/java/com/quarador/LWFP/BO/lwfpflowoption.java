/*
 * Carries one flow option record as ten private String fields, each read and written through a
 * lowercase getter and setter pair marked @Field, with only the foid pair also marked @PK and
 * @UUID. The class is named the same for the entity layer and for JAXB, which places it in a fixed
 * XML namespace. No accessor checks or converts anything, so null or empty strings are stored as
 * given, and clone(src) copies every field from another instance onto this one.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

//流程配置属性，包括执行类与验证类
@EntityName(name = "lwfpflowoption")
@XmlType(name = "lwfpflowoption", namespace = "http://BO.LWFP.quarador.com")
public class lwfpflowoption implements Serializable
{
	private String foId;// 配置ID
	private String flowId;// 工作流定义ID
	private String opName;//配置名称
	private String funcClass;// 流程开出函数引用类
	private String funcClassName;// 流程执行代码所属节点路径
	private String validateClass;// 表单验证类
	private String validateClassName;// 表单验证所属节点路径
	private String position;// 所处流程位置
	private String shellcodeId;// 流程开出壳代码内码
	private String validateShellcodeId;// 流程验证壳代码内码

	/**
	 * The getter returns the raw field, which stays null until setfoid or clone assigns it, since
	 * no constructor or initializer sets a value.
	 */
	@Field
	@PK
	@UUID
	public String getfoid()
	{
		return foId;
	}

	@Field
	@PK
	@UUID
	public void setfoid(String foid)
	{
		this.foId = foid;
	}

	@Field
	public String getflowid()
	{
		return flowId;
	}

	@Field
	public void setflowid(String flowid)
	{
		this.flowId = flowid;
	}

	@Field
	public String getopname()
	{
		return opName;
	}

	@Field
	public void setopname(String opname)
	{
		this.opName = opname;
	}

	@Field
	public String getfuncclass()
	{
		return funcClass;
	}

	@Field
	public void setfuncclass(String funcclass)
	{
		this.funcClass = funcclass;
	}

	@Field
	public String getfuncclassname()
	{
		return funcClassName;
	}

	@Field
	public void setfuncclassname(String funcclassname)
	{
		this.funcClassName = funcclassname;
	}

	@Field
	public String getvalidateclass()
	{
		return validateClass;
	}

	@Field
	public void setvalidateclass(String validateclass)
	{
		this.validateClass = validateclass;
	}

	@Field
	public String getvalidateclassname()
	{
		return validateClassName;
	}

	@Field
	public void setvalidateclassname(String validateclassname)
	{
		this.validateClassName = validateclassname;
	}

	@Field
	public String getposition()
	{
		return position;
	}

	@Field
	public void setposition(String position)
	{
		this.position = position;
	}

	@Field
	public String getshellcodeid()
	{
		return shellcodeId;
	}

	@Field
	public void setshellcodeid(String shellcodeid)
	{
		this.shellcodeId = shellcodeid;
	}

	@Field
	public String getvalidateshellcodeid()
	{
		return validateShellcodeId;
	}

	@Field
	public void setvalidateshellcodeid(String validateshellcodeid)
	{
		this.validateShellcodeId = validateshellcodeid;
	}

	/**
	 * This overloads rather than overrides Object.clone because it takes an argument. It
	 * overwrites this instance in place, creates no new object and returns this, so new
	 * lwfpflowoption().clone(a) yields a separate instance holding a's values. A null src throws
	 * NullPointerException at the first getter, before any field has changed.
	 */
	public lwfpflowoption clone(lwfpflowoption src)
	{
		// The key is copied too, so the result carries the same foId as src; call setfoid
		// afterwards if a different key is needed.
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
		return this;
	}
}
