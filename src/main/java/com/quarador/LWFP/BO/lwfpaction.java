/*
 * Holds one row of the lwfpaction entity as a serializable bean of thirty-two private fields, each
 * read and written only through a public get/set pair that carries @Field, with the actionid pair
 * also carrying @PK and @UUID. Every column is either a String or an Integer, and as reference
 * types all of them start as null until set. No accessor validates or converts its value. clone is
 * the only member with logic: it overwrites every field of this object from another instance and
 * returns this, so a caller can refresh an existing object in place or chain on the result.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@EntityName(name="lwfpaction")
@XmlType(name = "lwfpaction", namespace = "http://BO.LWFP.quarador.com")
public class lwfpaction implements Serializable
{		
 	//主键ID
	private String actionid;
	@Field @PK @UUID public String getactionid(){return actionid;}
	@Field @PK @UUID public void setactionid(String actionid){this.actionid = actionid;}
 	//流程ID
	private String flowid;
	@Field public String getflowid(){return flowid;}
	@Field public void setflowid(String flowid){this.flowid = flowid;}
 	//源工步ID
	private String srcstepid;
	/**
	 * srcstepid and trgstepid are plain strings: the class checks neither that they differ nor
	 * that they relate to flowid.
	 */
	@Field public String getsrcstepid(){return srcstepid;}
	@Field public void setsrcstepid(String srcstepid){this.srcstepid = srcstepid;}
 	//目标工步ID
	private String trgstepid;
	@Field public String gettrgstepid(){return trgstepid;}
	@Field public void settrgstepid(String trgstepid){this.trgstepid = trgstepid;}
 	//命令名称
	private String actionname;
	@Field public String getactionname(){return actionname;}
	@Field public void setactionname(String actionname){this.actionname = actionname;}
 	//命令别名
	private String aliasname;
	@Field public String getaliasname(){return aliasname;}
	@Field public void setaliasname(String aliasname){this.aliasname = aliasname;}
 	//别名2
	private String aliasname2;
	@Field public String getaliasname2(){return aliasname2;}
	@Field public void setaliasname2(String aliasname2){this.aliasname2 = aliasname2;}
 	//描述
	private String actiondesc;
	@Field public String getactiondesc(){return actiondesc;}
	@Field public void setactiondesc(String actiondesc){this.actiondesc = actiondesc;}
 	//校验Class
	private String validateclass;
	@Field public String getvalidateclass(){return validateclass;}
	@Field public void setvalidateclass(String validateclass){this.validateclass = validateclass;}
 	//是否自动执行
	private Integer autorun;
	/**
	 * Integer, not int, so an unset column stays null; unboxing it into an int, as in an if test,
	 * throws NullPointerException, and the same holds for every Integer field here.
	 */
	@Field public Integer getautorun(){return autorun;}
	@Field public void setautorun(Integer autorun){this.autorun = autorun;}
 	//是否超前
	private Integer runahead;
	@Field public Integer getrunahead(){return runahead;}
	@Field public void setrunahead(Integer runahead){this.runahead = runahead;}
 	//弹出位置
	private String position;
	@Field public String getposition(){return position;}
	@Field public void setposition(String position){this.position = position;}
 	//校验引用名称
	private String validateclassname;
	@Field public String getvalidateclassname(){return validateclassname;}
	@Field public void setvalidateclassname(String validateclassname){this.validateclassname = validateclassname;}
 	//提示信息
	private String confirmmsg;
	@Field public String getconfirmmsg(){return confirmmsg;}
	@Field public void setconfirmmsg(String confirmmsg){this.confirmmsg = confirmmsg;}
 	//填报Class
	private String funcclass;
	@Field public String getfuncclass(){return funcclass;}
	@Field public void setfuncclass(String funcclass){this.funcclass = funcclass;}
 	//填报引用名称
	private String funcclassname;
	@Field public String getfuncclassname(){return funcclassname;}
	@Field public void setfuncclassname(String funcclassname){this.funcclassname = funcclassname;}
 	//动作外壳
	private String shellcodeid;
	@Field public String getshellcodeid(){return shellcodeid;}
	@Field public void setshellcodeid(String shellcodeid){this.shellcodeid = shellcodeid;}
 	//校验外壳
	private String validateshellcodeid;
	@Field public String getvalidateshellcodeid(){return validateshellcodeid;}
	@Field public void setvalidateshellcodeid(String validateshellcodeid){this.validateshellcodeid = validateshellcodeid;}
 	//显示顺序
	private Integer orderid;
	/**
	 * orderid has no range check, and how a null orderid sorts is decided by whatever code reads
	 * it.
	 */
	@Field public Integer getorderid(){return orderid;}
	@Field public void setorderid(Integer orderid){this.orderid = orderid;}
 	//仅过程抄送按钮
	private Integer onlycc;
	@Field public Integer getonlycc(){return onlycc;}
	@Field public void setonlycc(Integer onlycc){this.onlycc = onlycc;}
 	//图标
	private String icon;
	@Field public String geticon(){return icon;}
	@Field public void seticon(String icon){this.icon = icon;}
 	//是否传递数据
	private Integer transdata;
	@Field public Integer gettransdata(){return transdata;}
	@Field public void settransdata(Integer transdata){this.transdata = transdata;}
 	//引用说明
	private Integer transdatatype;
	@Field public Integer gettransdatatype(){return transdatatype;}
	@Field public void settransdatatype(Integer transdatatype){this.transdatatype = transdatatype;}
 	//选单指定的命令ID
	private Integer joinaction;
	@Field public Integer getjoinaction(){return joinaction;}
	@Field public void setjoinaction(Integer joinaction){this.joinaction = joinaction;}
 	//选单逻辑
	private Integer joinlogic;
	@Field public Integer getjoinlogic(){return joinlogic;}
	@Field public void setjoinlogic(Integer joinlogic){this.joinlogic = joinlogic;}
 	//选单外壳
	private String joinshellcodeid;
	@Field public String getjoinshellcodeid(){return joinshellcodeid;}
	@Field public void setjoinshellcodeid(String joinshellcodeid){this.joinshellcodeid = joinshellcodeid;}
 	//过程抄送
	private Integer allowcc;
	@Field public Integer getallowcc(){return allowcc;}
	@Field public void setallowcc(Integer allowcc){this.allowcc = allowcc;}
 	//仅抄送
	private Integer allowolnycc;
	@Field public Integer getallowolnycc(){return allowolnycc;}
	@Field public void setallowolnycc(Integer allowolnycc){this.allowolnycc = allowolnycc;}
 	//真实表过程抄送外壳
	private String ccshell;
	@Field public String getccshell(){return ccshell;}
	@Field public void setccshell(String ccshell){this.ccshell = ccshell;}
 	//微表过程抄送外壳
	private String ccshell2;
	@Field public String getccshell2(){return ccshell2;}
	@Field public void setccshell2(String ccshell2){this.ccshell2 = ccshell2;}
 	//微表抄送读取外壳
	private String ccreadshell;
	@Field public String getccreadshell(){return ccreadshell;}
	@Field public void setccreadshell(String ccreadshell){this.ccreadshell = ccreadshell;}
 	//过程抄送支持改变抄送人
	private Integer ccchange;
	@Field public Integer getccchange(){return ccchange;}
	@Field public void setccchange(Integer ccchange){this.ccchange = ccchange;}
	//克隆数据至当前实例
	public  lwfpaction clone(lwfpaction src)
	{
		// Copies all thirty-two fields through the setters, in an order that differs from the
		// declarations; since each setter only assigns, the order has no effect. A null src throws
		// NullPointerException at the first getter call, and passing this leaves the object
		// unchanged. Values are copied by reference, which for String and Integer has no visible
		// effect because both types are immutable.
		setactionid(src.getactionid());
		setflowid(src.getflowid());
		setsrcstepid(src.getsrcstepid());
		settrgstepid(src.gettrgstepid());
		setactionname(src.getactionname());
		setaliasname(src.getaliasname());
		setaliasname2(src.getaliasname2());
		setactiondesc(src.getactiondesc());
		setvalidateclass(src.getvalidateclass());
		setautorun(src.getautorun());
		setrunahead(src.getrunahead());
		setposition(src.getposition());
		setvalidateclassname(src.getvalidateclassname());
		setconfirmmsg(src.getconfirmmsg());
		setfuncclass(src.getfuncclass());
		setfuncclassname(src.getfuncclassname());
		setshellcodeid(src.getshellcodeid());
		setvalidateshellcodeid(src.getvalidateshellcodeid());
		setorderid(src.getorderid());
		setonlycc(src.getonlycc());
		seticon(src.geticon());
		settransdata(src.gettransdata());
		settransdatatype(src.gettransdatatype());
		setjoinaction(src.getjoinaction());
		setjoinlogic(src.getjoinlogic());
		setjoinshellcodeid(src.getjoinshellcodeid());
		setallowcc(src.getallowcc());
		setccshell(src.getccshell());
		setccshell2(src.getccshell2());
		setccreadshell(src.getccreadshell());
		// allowolnycc is copied here rather than next to allowcc. A field added to the class must
		// also be added to this list by hand, or clone leaves that field at its old value.
		setallowolnycc(src.getallowolnycc());
		setccchange(src.getccchange());
		// Returning this lets a call such as new lwfpaction().clone(src) build a copy in one
		// expression.
		return this;
	}

}
