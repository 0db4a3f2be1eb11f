/*
 * Holds one row of the lwfpactionmodule entity: a String key id marked @PK and @UUID, a String
 * actionid, and five other columns, all reached through @Field get/set pairs. clone overwrites all
 * seven fields from another instance and returns this.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@EntityName(name="lwfpactionmodule")
@XmlType(name = "lwfpactionmodule", namespace = "http://BO.LWFP.quarador.com")
public class lwfpactionmodule implements Serializable
{		
 	//主键ID
	private String id;
	@Field @PK @UUID public String getid(){return id;}
	@Field @PK @UUID public void setid(String id){this.id = id;}
 	//命令ID
	private String actionid;
	/**
	 * actionid is a plain String; this class does not check that it matches any lwfpaction key.
	 */
	@Field public String getactionid(){return actionid;}
	@Field public void setactionid(String actionid){this.actionid = actionid;}
 	//模块名称
	private String modulename;
	@Field public String getmodulename(){return modulename;}
	@Field public void setmodulename(String modulename){this.modulename = modulename;}
 	//模块类型
	private Integer moduletype;
	@Field public Integer getmoduletype(){return moduletype;}
	@Field public void setmoduletype(Integer moduletype){this.moduletype = moduletype;}
 	//描述表达式编号
	private String descexpress;
	@Field public String getdescexpress(){return descexpress;}
	@Field public void setdescexpress(String descexpress){this.descexpress = descexpress;}
 	//描述入口
	private Integer desctoentry;
	@Field public Integer getdesctoentry(){return desctoentry;}
	@Field public void setdesctoentry(Integer desctoentry){this.desctoentry = desctoentry;}
 	//手机端url路径
	private String mobilepath;
	@Field public String getmobilepath(){return mobilepath;}
	@Field public void setmobilepath(String mobilepath){this.mobilepath = mobilepath;}
	//克隆数据至当前实例
	public  lwfpactionmodule clone(lwfpactionmodule src)
	{
		// A null src throws NullPointerException at the first getter. Every field is overwritten,
		// so a null in src replaces any value held here.
		setid(src.getid());
		setactionid(src.getactionid());
		setmodulename(src.getmodulename());
		setmoduletype(src.getmoduletype());
		setdescexpress(src.getdescexpress());
		setdesctoentry(src.getdesctoentry());
		setmobilepath(src.getmobilepath());
		return this;
	}
}
