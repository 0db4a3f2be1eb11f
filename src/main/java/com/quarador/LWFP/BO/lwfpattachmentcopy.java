/*
 * Holds one row of the lwfpattachmentcopy entity: the same first twenty columns, with the same
 * names and types, as lwfpattachment, followed by six change columns. It has no ownerorganname,
 * orderid, tabcode or attsize, so moving data from an lwfpattachment into it field by field drops
 * those four values. As in the other entities, each private field is reached only through a @Field
 * get/set pair, and id carries @PK and @UUID. clone overwrites every field from another instance
 * of this same class and returns this.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlType;

@EntityName(name="lwfpattachmentcopy")
@XmlType(name = "lwfpattachmentcopy", namespace = "http://BO.LWFP.quarador.com")
public class lwfpattachmentcopy implements Serializable
{		
 	//附件ID
	private String id;
	@Field @PK @UUID public String getid(){return id;}
	@Field @PK @UUID public void setid(String id){this.id = id;}
 	//业务实体ID
	private String entryid;
	@Field public String getentryid(){return entryid;}
	@Field public void setentryid(String entryid){this.entryid = entryid;}
 	//附件类型
	private Integer atttype;
	@Field public Integer getatttype(){return atttype;}
	@Field public void setatttype(Integer atttype){this.atttype = atttype;}
 	//附件状态
	private Integer exstatus;
	@Field public Integer getexstatus(){return exstatus;}
	@Field public void setexstatus(Integer exstatus){this.exstatus = exstatus;}
 	//扩展状态
	private Integer exflag;
	@Field public Integer getexflag(){return exflag;}
	@Field public void setexflag(Integer exflag){this.exflag = exflag;}
 	//附件标题
	private String title;
	@Field public String gettitle(){return title;}
	@Field public void settitle(String title){this.title = title;}
 	//附件名
	private String name;
	@Field public String getname(){return name;}
	@Field public void setname(String name){this.name = name;}
 	//原始附件名
	private String viewname;
	@Field public String getviewname(){return viewname;}
	@Field public void setviewname(String viewname){this.viewname = viewname;}
 	//UUID
	private String uuid;
	@Field public String getuuid(){return uuid;}
	@Field public void setuuid(String uuid){this.uuid = uuid;}
 	//附件实际存储路径
	private String namedpath;
	@Field public String getnamedpath(){return namedpath;}
	@Field public void setnamedpath(String namedpath){this.namedpath = namedpath;}
 	//拥有者ID
	private String owner;
	@Field public String getowner(){return owner;}
	@Field public void setowner(String owner){this.owner = owner;}
 	//拥有者名称
	private String ownername;
	@Field public String getownername(){return ownername;}
	@Field public void setownername(String ownername){this.ownername = ownername;}
 	//上传时间
	private Date uploadtime;
	@Field public Date getuploadtime(){return uploadtime;}
	@Field public void setuploadtime(Date uploadtime){this.uploadtime = uploadtime;}
 	//附件类别
	private String category;
	@Field public String getcategory(){return category;}
	@Field public void setcategory(String category){this.category = category;}
 	//文件数
	private Integer filecount;
	@Field public Integer getfilecount(){return filecount;}
	@Field public void setfilecount(Integer filecount){this.filecount = filecount;}
 	//固化项目编码(固化附件使用)
	private String fixitemcode;
	@Field public String getfixitemcode(){return fixitemcode;}
	@Field public void setfixitemcode(String fixitemcode){this.fixitemcode = fixitemcode;}
 	//固化项目名称（固化附件使用）
	private String fixitemname;
	@Field public String getfixitemname(){return fixitemname;}
	@Field public void setfixitemname(String fixitemname){this.fixitemname = fixitemname;}
 	//固化组
	private String fixgroupid;
	@Field public String getfixgroupid(){return fixgroupid;}
	@Field public void setfixgroupid(String fixgroupid){this.fixgroupid = fixgroupid;}
 	//上传人岗位
	private String ownerposition;
	@Field public String getownerposition(){return ownerposition;}
	@Field public void setownerposition(String ownerposition){this.ownerposition = ownerposition;}
 	//上传人组织机构
	private String ownerorgan;
	@Field public String getownerorgan(){return ownerorgan;}
	@Field public void setownerorgan(String ownerorgan){this.ownerorgan = ownerorgan;}
 	//变更类型
	private Integer changetype;
	@Field public Integer getchangetype(){return changetype;}
	@Field public void setchangetype(Integer changetype){this.changetype = changetype;}
 	//变更时间
	private Date changetime;
	/**
	 * changetime, like uploadtime, is a mutable Date that is stored and handed out by reference,
	 * so a change a caller makes to that object shows up in this entity.
	 */
	@Field public Date getchangetime(){return changetime;}
	@Field public void setchangetime(Date changetime){this.changetime = changetime;}
 	//变更人
	private String changer;
	@Field public String getchanger(){return changer;}
	@Field public void setchanger(String changer){this.changer = changer;}
 	//来源附件ID
	private String srcid;
	/**
	 * srcid is a plain String. Nothing here checks that it matches an existing lwfpattachment id,
	 * and clone copies it like any other field.
	 */
	@Field public String getsrcid(){return srcid;}
	@Field public void setsrcid(String srcid){this.srcid = srcid;}
 	//变更人名称
	private String changername;
	@Field public String getchangername(){return changername;}
	@Field public void setchangername(String changername){this.changername = changername;}
 	//修订说明
	private String changecategory;
	@Field public String getchangecategory(){return changecategory;}
	@Field public void setchangecategory(String changecategory){this.changecategory = changecategory;}
	//克隆数据至当前实例
	public  lwfpattachmentcopy clone(lwfpattachmentcopy src)
	{
		// Copies all twenty-six fields through the setters, so nulls in src overwrite values here,
		// and a null src throws NullPointerException at the first getter. clone accepts only
		// another lwfpattachmentcopy; no overload takes an lwfpattachment.
		setid(src.getid());
		setentryid(src.getentryid());
		setatttype(src.getatttype());
		setexstatus(src.getexstatus());
		settitle(src.gettitle());
		setname(src.getname());
		setviewname(src.getviewname());
		setuuid(src.getuuid());
		setnamedpath(src.getnamedpath());
		setowner(src.getowner());
		setownername(src.getownername());
		setuploadtime(src.getuploadtime());
		setcategory(src.getcategory());
		setfilecount(src.getfilecount());
		setfixitemcode(src.getfixitemcode());
		setfixitemname(src.getfixitemname());
		setfixgroupid(src.getfixgroupid());
		setownerposition(src.getownerposition());
		setownerorgan(src.getownerorgan());
		// The six change columns are copied together here, with srcid after them. Their order,
		// like every other order in this method, has no effect because the setters only assign.
		setchangetype(src.getchangetype());
		setchangetime(src.getchangetime());
		setchanger(src.getchanger());
		setchangername(src.getchangername());
		setchangecategory(src.getchangecategory());
		setsrcid(src.getsrcid());
		// exflag comes last rather than beside exstatus. A field added to the class must also be
		// added to this list by hand.
		setexflag(src.getexflag());
		// After the copy, the Date fields uploadtime and changetime are shared by reference
		// between src and this.
		return this;
	}

}
