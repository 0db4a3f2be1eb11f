/*
 * Holds one lwfpflow row as a serializable bean of forty-seven private fields, each exposed by a
 * get/set pair annotated @Field. flowid is marked @PK and @UUID on both accessors, and @XmlType
 * names the JAXB type and namespace. The fields are Strings, boxed Integers, one Long and one
 * Date, and every setter stores its value without checks. The only logic is clone(src), which
 * copies every field into this instance. Its order differs from the declaration order below, so
 * when fields change the two lists must be compared by name.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlType;

/******************************************************************************************************
 * 流程定义
 ******************************************************************************************************/
@EntityName(name = "lwfpflow")
@XmlType(name = "lwfpflow", namespace = "http://BO.LWFP.workflow.example")
public class lwfpflow implements Serializable {
	/**
	 * The Integer fields here, such as atttype, handsign and isvalid, are boxed and may be null.
	 * Unboxing a null into int throws NullPointerException, and no setter restricts values to any
	 * range.
	 */
	private Integer atttype;
	private String remindtemp;
	private Integer viewsidebar;
	private String adddocbtn;
	private String delbtn;
	private String tabuiparam;
	private Integer formsfullsize;
	private Integer handsign;
	private String historybtn;
	/**
	 * The fields ending in shellcodeid, along with pushbackshell, are plain Strings; this class
	 * only stores them and never reads their content.
	 */
	private String validateshellcodeid;
	private Integer viewrelatedentry;
	private Integer viewattachement;
	private String restoreshellcodeid;
	private Integer actioncheck;
	private String finishshellcodeid;
	private Integer sendsmallnote;
	/**
	 * The fields ending in btn and ico are free Strings with no format enforced; null and empty
	 * values are stored as given.
	 */
	private String sendbtn;
	private String favbtn;
	private String moduleparam;
	private String wordbtn;
	private String printico;
	private String printbtn;
	private String saveico;
	private String savebtn;
	private String pushbackshell;
	private Integer pushbacktype;
	/**
	 * allowpushback and pushbacktype are independent Integers. No setter ties one to the other, so
	 * any combination, including nulls, can be stored.
	 */
	private Integer allowpushback;
	private Integer reminddefaulttype;
	private Integer remindtype;
	private String remindshellcodeid;
	private String urgefunc;
	private String delshellcodeid;
	private Integer collapsedoc;
	private String delclassname;
	private String delclass;
	private Integer userprefixlevel;
	private Integer userprefix;
	private String uimodule;
	private Integer onusing;
	private Integer isvalid;
	/**
	 * This is a Long, whereas lwfpentry keeps a Date timelimit plus a Long limittime; no
	 * conversion between them happens in this class.
	 */
	private Long timelimit;
	private String flowdesc;
	private String createstaff;
	/**
	 * The getter returns this Date object itself, so a caller's setTime changes this entity and
	 * any instance filled from it by clone.
	 */
	private Date createtime;
	private String aliasname;
	private String flowname;
	private String flowid;

	@Field
	@PK
	@UUID
	public String getflowid() {
		return this.flowid;
	}

	@Field
	@PK
	@UUID
	public void setflowid(String var_flowid) {
		this.flowid = var_flowid;
	}

	@Field
	public String getflowname() {
		return this.flowname;
	}

	@Field
	public void setflowname(String var_flowname) {
		this.flowname = var_flowname;
	}

	@Field
	public String getaliasname() {
		return this.aliasname;
	}

	@Field
	public void setaliasname(String var_aliasname) {
		this.aliasname = var_aliasname;
	}

	@Field
	public Date getcreatetime() {
		return this.createtime;
	}

	@Field
	public void setcreatetime(Date var_createtime) {
		this.createtime = var_createtime;
	}

	@Field
	public String getcreatestaff() {
		return this.createstaff;
	}

	@Field
	public void setcreatestaff(String var_createstaff) {
		this.createstaff = var_createstaff;
	}

	@Field
	public String getflowdesc() {
		return this.flowdesc;
	}

	@Field
	public void setflowdesc(String var_flowdesc) {
		this.flowdesc = var_flowdesc;
	}

	@Field
	public Long gettimelimit() {
		return this.timelimit;
	}

	@Field
	public void settimelimit(Long var_timelimit) {
		this.timelimit = var_timelimit;
	}

	@Field
	public Integer getisvalid() {
		return this.isvalid;
	}

	@Field
	public void setisvalid(Integer var_isvalid) {
		this.isvalid = var_isvalid;
	}

	@Field
	public Integer getonusing() {
		return this.onusing;
	}

	@Field
	public void setonusing(Integer var_onusing) {
		this.onusing = var_onusing;
	}

	@Field
	public String getuimodule() {
		return this.uimodule;
	}

	@Field
	public void setuimodule(String var_uimodule) {
		this.uimodule = var_uimodule;
	}

	/**
	 * The accessors for userprefix and userprefixlevel are interleaved. The setter right after
	 * this getter writes userprefixlevel, and setuserprefix sits after getuserprefixlevel.
	 */
	@Field
	public Integer getuserprefix() {
		return this.userprefix;
	}

	@Field
	public void setuserprefixlevel(Integer var_userprefixlevel) {
		this.userprefixlevel = var_userprefixlevel;
	}

	@Field
	public Integer getuserprefixlevel() {
		return this.userprefixlevel;
	}

	@Field
	public void setuserprefix(Integer var_userprefix) {
		this.userprefix = var_userprefix;
	}

	@Field
	public String getdelclass() {
		return this.delclass;
	}

	@Field
	public void setdelclass(String var_delclass) {
		this.delclass = var_delclass;
	}

	@Field
	public String getdelclassname() {
		return this.delclassname;
	}

	@Field
	public void setdelclassname(String var_delclassname) {
		this.delclassname = var_delclassname;
	}

	@Field
	public Integer getcollapsedoc() {
		return this.collapsedoc;
	}

	@Field
	public void setcollapsedoc(Integer var_collapsedoc) {
		this.collapsedoc = var_collapsedoc;
	}

	@Field
	public String getdelshellcodeid() {
		return this.delshellcodeid;
	}

	@Field
	public void setdelshellcodeid(String var_delshellcodeid) {
		this.delshellcodeid = var_delshellcodeid;
	}

	@Field
	public String geturgefunc() {
		return this.urgefunc;
	}

	@Field
	public void seturgefunc(String var_urgefunc) {
		this.urgefunc = var_urgefunc;
	}

	@Field
	public String getremindshellcodeid() {
		return this.remindshellcodeid;
	}

	@Field
	public void setremindshellcodeid(String var_remindshellcodeid) {
		this.remindshellcodeid = var_remindshellcodeid;
	}

	@Field
	public Integer getremindtype() {
		return this.remindtype;
	}

	@Field
	public void setremindtype(Integer var_remindtype) {
		this.remindtype = var_remindtype;
	}

	@Field
	public Integer getreminddefaulttype() {
		return this.reminddefaulttype;
	}

	@Field
	public void setreminddefaulttype(Integer var_reminddefaulttype) {
		this.reminddefaulttype = var_reminddefaulttype;
	}

	@Field
	public Integer getallowpushback() {
		return this.allowpushback;
	}

	@Field
	public void setallowpushback(Integer var_allowpushback) {
		this.allowpushback = var_allowpushback;
	}

	@Field
	public Integer getpushbacktype() {
		return this.pushbacktype;
	}

	@Field
	public void setpushbacktype(Integer var_pushbacktype) {
		this.pushbacktype = var_pushbacktype;
	}

	@Field
	public String getpushbackshell() {
		return this.pushbackshell;
	}

	@Field
	public void setpushbackshell(String var_pushbackshell) {
		this.pushbackshell = var_pushbackshell;
	}

	@Field
	public String getsavebtn() {
		return this.savebtn;
	}

	@Field
	public void setsavebtn(String var_savebtn) {
		this.savebtn = var_savebtn;
	}

	@Field
	public String getsaveico() {
		return this.saveico;
	}

	@Field
	public void setsaveico(String var_saveico) {
		this.saveico = var_saveico;
	}

	@Field
	public String getprintbtn() {
		return this.printbtn;
	}

	@Field
	public void setprintbtn(String var_printbtn) {
		this.printbtn = var_printbtn;
	}

	@Field
	public String getprintico() {
		return this.printico;
	}

	@Field
	public void setprintico(String var_printico) {
		this.printico = var_printico;
	}

	@Field
	public String getwordbtn() {
		return this.wordbtn;
	}

	@Field
	public void setwordbtn(String var_wordbtn) {
		this.wordbtn = var_wordbtn;
	}

	@Field
	public String getmoduleparam() {
		return this.moduleparam;
	}

	@Field
	public void setmoduleparam(String var_moduleparam) {
		this.moduleparam = var_moduleparam;
	}

	@Field
	public String getfavbtn() {
		return this.favbtn;
	}

	@Field
	public void setfavbtn(String var_favbtn) {
		this.favbtn = var_favbtn;
	}

	@Field
	public Integer getsendsmallnote() {
		return this.sendsmallnote;
	}

	@Field
	public void setsendsmallnote(Integer var_sendsmallnote) {
		this.sendsmallnote = var_sendsmallnote;
	}

	@Field
	public String getfinishshellcodeid() {
		return this.finishshellcodeid;
	}

	@Field
	public void setfinishshellcodeid(String var_finishshellcodeid) {
		this.finishshellcodeid = var_finishshellcodeid;
	}

	@Field
	public Integer getactioncheck() {
		return this.actioncheck;
	}

	@Field
	public void setactioncheck(Integer var_actioncheck) {
		this.actioncheck = var_actioncheck;
	}

	@Field
	public String getrestoreshellcodeid() {
		return this.restoreshellcodeid;
	}

	@Field
	public void setrestoreshellcodeid(String var_restoreshellcodeid) {
		this.restoreshellcodeid = var_restoreshellcodeid;
	}

	@Field
	public Integer getviewattachement() {
		return this.viewattachement;
	}

	@Field
	public void setviewattachement(Integer var_viewattachement) {
		this.viewattachement = var_viewattachement;
	}

	@Field
	public Integer getviewrelatedentry() {
		return this.viewrelatedentry;
	}

	@Field
	public void setviewrelatedentry(Integer var_viewrelatedentry) {
		this.viewrelatedentry = var_viewrelatedentry;
	}

	@Field
	public String getvalidateshellcodeid() {
		return this.validateshellcodeid;
	}

	@Field
	public void setvalidateshellcodeid(String var_validateshellcodeid) {
		this.validateshellcodeid = var_validateshellcodeid;
	}

	@Field
	public String gethistorybtn() {
		return this.historybtn;
	}

	@Field
	public void sethistorybtn(String var_historybtn) {
		this.historybtn = var_historybtn;
	}

	@Field
	public Integer gethandsign() {
		return this.handsign;
	}

	@Field
	public void sethandsign(Integer var_handsign) {
		this.handsign = var_handsign;
	}

	@Field
	public Integer getatttype() {
		return this.atttype;
	}

	@Field
	public void setatttype(Integer var_atttype) {
		this.atttype = var_atttype;
	}

	@Field
	public Integer getformsfullsize() {
		return this.formsfullsize;
	}

	@Field
	public void setformsfullsize(Integer var_formsfullsize) {
		this.formsfullsize = var_formsfullsize;
	}

	@Field
	public String gettabuiparam() {
		return this.tabuiparam;
	}

	@Field
	public void settabuiparam(String var_tabuiparam) {
		this.tabuiparam = var_tabuiparam;
	}

	@Field
	public String getdelbtn() {
		return this.delbtn;
	}

	@Field
	public void setdelbtn(String var_delbtn) {
		this.delbtn = var_delbtn;
	}

	@Field
	public String getadddocbtn() {
		return this.adddocbtn;
	}

	@Field
	public void setadddocbtn(String var_adddocbtn) {
		this.adddocbtn = var_adddocbtn;
	}

	@Field
	public Integer getviewsidebar() {
		return this.viewsidebar;
	}

	@Field
	public void setviewsidebar(Integer var_viewsidebar) {
		this.viewsidebar = var_viewsidebar;
	}

	@Field
	public String getsendbtn() {
		return this.sendbtn;
	}

	@Field
	public void setsendbtn(String var_sendbtn) {
		this.sendbtn = var_sendbtn;
	}

	@Field
	public String getremindtemp() {
		return this.remindtemp;
	}

	@Field
	public void setremindtemp(String var_remindtemp) {
		this.remindtemp = var_remindtemp;
	}

	/**
	 * Overloads rather than overrides Object.clone: it writes src's values into this instance and
	 * returns this. A separate copy therefore needs a fresh target, such as new
	 * lwfpflow().clone(src).
	 */
	public lwfpflow clone(lwfpflow src) {
		// A null src throws NullPointerException here, before this is changed. Strings, Integers
		// and the Long cannot change after creation, but createtime ends up as the same Date
		// object in both instances.
		this.setflowid(src.getflowid());
		this.setflowname(src.getflowname());
		this.setaliasname(src.getaliasname());
		this.setcreatetime(src.getcreatetime());
		this.setcreatestaff(src.getcreatestaff());
		this.setflowdesc(src.getflowdesc());
		this.settimelimit(src.gettimelimit());
		this.setisvalid(src.getisvalid());
		this.setonusing(src.getonusing());
		this.setuimodule(src.getuimodule());
		// userprefix and userprefixlevel are copied in that order even though their accessors are
		// interleaved above; each setter still writes only its own field.
		this.setuserprefix(src.getuserprefix());
		this.setuserprefixlevel(src.getuserprefixlevel());
		this.setdelclass(src.getdelclass());
		this.setdelclassname(src.getdelclassname());
		this.setcollapsedoc(src.getcollapsedoc());
		this.setdelshellcodeid(src.getdelshellcodeid());
		this.seturgefunc(src.geturgefunc());
		this.setremindshellcodeid(src.getremindshellcodeid());
		this.setremindtype(src.getremindtype());
		this.setreminddefaulttype(src.getreminddefaulttype());
		this.setallowpushback(src.getallowpushback());
		this.setpushbacktype(src.getpushbacktype());
		this.setsavebtn(src.getsavebtn());
		this.setsaveico(src.getsaveico());
		this.setprintbtn(src.getprintbtn());
		this.setprintico(src.getprintico());
		this.setwordbtn(src.getwordbtn());
		this.setfavbtn(src.getfavbtn());
		this.setsendsmallnote(src.getsendsmallnote());
		this.setfinishshellcodeid(src.getfinishshellcodeid());
		this.setactioncheck(src.getactioncheck());
		this.setrestoreshellcodeid(src.getrestoreshellcodeid());
		this.setviewattachement(src.getviewattachement());
		this.setviewrelatedentry(src.getviewrelatedentry());
		this.setvalidateshellcodeid(src.getvalidateshellcodeid());
		this.sethistorybtn(src.gethistorybtn());
		this.sethandsign(src.gethandsign());
		this.setatttype(src.getatttype());
		// moduleparam is copied well after wordbtn and favbtn, and pushbackshell near the end,
		// away from the other pushback fields. The order has no effect, since each line writes a
		// separate field and reads nothing back from this.
		this.setmoduleparam(src.getmoduleparam());
		this.setformsfullsize(src.getformsfullsize());
		this.settabuiparam(src.gettabuiparam());
		this.setdelbtn(src.getdelbtn());
		this.setpushbackshell(src.getpushbackshell());
		this.setadddocbtn(src.getadddocbtn());
		this.setviewsidebar(src.getviewsidebar());
		this.setsendbtn(src.getsendbtn());
		this.setremindtemp(src.getremindtemp());
		// All forty-seven fields are set above. A field added to the class needs its own line
		// here, or clone leaves it at this instance's previous value.
		return this;
	}
}
