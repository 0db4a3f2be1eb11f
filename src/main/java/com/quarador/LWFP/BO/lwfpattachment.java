/*
 * Holds one row of the lwfpattachment entity as a serializable bean of twenty-four private fields,
 * each exposed only through a @Field get/set pair, with id marked @PK and @UUID. Seventeen fields
 * are String and five are Integer; uploadtime is a java.util.Date and attsize a Long, and all of
 * them start as null. clone copies every field from another instance into this one and returns
 * this. It is the only method that does more than read or assign a single field.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlType;

@EntityName(name="lwfpattachment")
@XmlType(name = "lwfpattachment", namespace = "http://BO.LWFP.quarador.com")
public class lwfpattachment implements Serializable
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
	/**
	 * Date is mutable, and both accessors hand over the same object, so changing the Date returned
	 * by getuploadtime also changes this entity.
	 */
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
 	//上传人组织机构名称
	private String ownerorganname;
	@Field public String getownerorganname(){return ownerorganname;}
	@Field public void setownerorganname(String ownerorganname){this.ownerorganname = ownerorganname;}
 	//排序
	private Integer orderid;
	@Field public Integer getorderid(){return orderid;}
	@Field public void setorderid(Integer orderid){this.orderid = orderid;}
 	//业务实体名
	private String tabcode;
	@Field public String gettabcode(){return tabcode;}
	@Field public void settabcode(String tabcode){this.tabcode = tabcode;}
 	//文件大小
	private Long attsize;
	/**
	 * attsize is a Long, so values above 2147483647 fit. A null still throws NullPointerException
	 * when unboxed to long.
	 */
	@Field public Long getattsize(){return attsize;}
	@Field public void setattsize(Long attsize){this.attsize = attsize;}
	//克隆数据至当前实例
	public  lwfpattachment clone(lwfpattachment src)
	{
		// Copies each of the twenty-four fields through the setters; the order differs from the
		// declarations but does not matter, because each setter only assigns. A null src throws
		// NullPointerException here. The uploadtime Date is copied by reference, so after cloning
		// both objects share one Date instance.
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
		setorderid(src.getorderid());
		settabcode(src.gettabcode());
		setexflag(src.getexflag());
		setattsize(src.getattsize());
		// ownerorganname is copied last, apart from its neighbours. A field added to the class
		// must also be added here by hand, or clone leaves its old value in place.
		setownerorganname(src.getownerorganname());
		return this;
	}
}
