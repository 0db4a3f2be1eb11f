/*
 * Extends the base attachment record with per-user permission flags, a pending change kind, and
 * export-only data such as owner name, organ name and size. Constructors build an attachment for
 * insert, update or delete from file details. clone copies a full record, including those extras.
 * Convert2EntityBean produces a reduced key/value EntityBean holding only a subset of the
 * persisted properties.
 */
package com.quarador.LWFP.BO.Extend;

import com.quarador.LEAP.Base.Objects.EntityBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "lwfpattachment", namespace = "http://Extend.BO.LWFP.quarador.com")
public class lwfpattachment extends com.quarador.LWFP.BO.lwfpattachment implements Serializable {

    /**
     * 录入文件
     */
    public static final int type_normal = 0;
    /**
     * 扫描文件
     */
    public static final int type_scan = 9;
    /**
     * word编辑
     */
    public static final int type_word = -9;
    
    
    /**
     * Permission flags computed by callers, not stored in the base record. Every constructor
     * leaves them false until setCanDelete or setCanEdit is called.
     */
    private boolean canDelete ;
    private boolean canEdit ;
    
    /**
     * Values meant for updateType: 0 insert, 1 update, 2 delete. Nothing here validates that
     * updateType holds one of them.
     */
    public static final int updateType_insert = 0;
    public static final int updateType_update = 1;
    public static final int updateType_delete = 2;
    /*0单据附件新增，1单据附件修理，2单据附件删除*/
    private Integer updateType =null;
    
    //导出附件需要附件提交人名字，不通过变量映射获取，直接显示用户名,前台不会显示此字段
    private Boolean customOwnerName;
    
    /**
     * Leaves updateType null, which is distinct from updateType_insert (0).
     */
    public lwfpattachment() {
    }
    /*重载，增加updatetype*/
    public lwfpattachment(int _updateType,int atttype, String title, String name, String namedpath,String fixitemcode,String fixitemname) {
    	// The int argument is autoboxed into the Integer field, so these constructors never leave
    	// updateType null.
    	this.updateType = _updateType;
    	this.setatttype(atttype);
    	this.settitle(title);
    	this.setname(name);
    	this.setnamedpath(namedpath);
    	this.setfixitemcode(fixitemcode);
    	this.setfixitemname(fixitemname);
    }
    
    /*excel导出功能,根据导出模板数据源需求，新增构造函数*/
	public lwfpattachment(int _updateType,int atttype, String title, String name, String namedpath,String fixitemcode,String fixitemname,
			Boolean _customOwnerName
			,String ownerName
			,String ownerOrganName
			,Long attsize
			) {
    	// Same fields as the short constructor, plus the export data. customOwnerName may be null
    	// here, since it is a Boolean.
    	this.updateType = _updateType;
    	this.setatttype(atttype);
    	this.settitle(title);
    	this.setname(name);
    	this.setnamedpath(namedpath);
    	this.setfixitemcode(fixitemcode);
    	this.setfixitemname(fixitemname);
    	this.setCustomOwnerName(_customOwnerName);
    	this.setownername(ownerName);
    	this.setownerorganname(ownerOrganName);
        this.setattsize(attsize);
		
    } 
	
	public lwfpattachment(int updateType, int atttype, String title, String name, String namedpath, String fixitemcode,
			String fixitemname, Long attsize) {
		// Variant that records the file size without any owner information.
		this.updateType = updateType;
		this.setatttype(atttype);
		this.settitle(title);
		this.setname(name);
		this.setnamedpath(namedpath);
		this.setfixitemcode(fixitemcode);
		this.setfixitemname(fixitemname);
        this.setattsize(attsize);
	}
	
	public lwfpattachment(int _updateType,int atttype, String title, String name, String namedpath,String fixitemcode,String fixitemname, String fixgroupid) {
    	// Goes through setUpdateType rather than the field. The effect is the same, since the
    	// setter only assigns.
    	this.setUpdateType(_updateType);
    	this.setatttype(atttype);
    	this.settitle(title);
    	this.setname(name);
    	this.setnamedpath(namedpath);
    	this.setfixitemcode(fixitemcode);
    	this.setfixitemname(fixitemname);
    	this.setfixgroupid(fixgroupid);
    } 
	
 
    

    public boolean getCanDelete() {
		return canDelete;
	}


	public void setCanDelete(boolean canDelete) {
		this.canDelete = canDelete;
	}


	public boolean getCanEdit() {
		return canEdit;
	}


	public void setCanEdit(boolean edit) {
		this.canEdit = edit;
	}


	public Integer getUpdateType() {
		return updateType;
	}


	/**
	 * Accepts null, which returns the attachment to the undecided state of the no-arg constructor.
	 */
	public void setUpdateType(Integer updateType) {
		this.updateType = updateType;
	}


	public Boolean getCustomOwnerName() {
		return customOwnerName;
	}


	public void setCustomOwnerName(Boolean customOwnerName) {
		this.customOwnerName = customOwnerName;
	}

	/**
	 * Builds a new EntityBean whose keys match the lowercase base property names. Only the listed
	 * fields are included. uuid, owner, ownername, uploadtime, orderid, attsize and the permission
	 * flags are not carried, so code reading the bean must not expect them.
	 */
	public EntityBean Convert2EntityBean(){
    	EntityBean eb = new EntityBean();
    	eb.set("id",this.getid());
    	eb.set("entryid",this.getentryid());
    	eb.set("atttype",this.getatttype());
    	eb.set("exstatus",this.getexstatus());
    	eb.set("title",this.gettitle());
    	eb.set("name",this.getname());
    	eb.set("viewname",this.getviewname());
    	eb.set("namedpath",this.getnamedpath());
    	eb.set("category",this.getcategory());
    	eb.set("filecount",this.getfilecount());
    	eb.set("fixgroupid",this.getfixgroupid());
    	eb.set("fixitemcode",this.getfixitemcode());
    	eb.set("fixitemname",this.getfixitemname());
    	eb.set("tabcode",this.gettabcode());
    	eb.set("exflag",this.getexflag());
    	return eb;
    }
	
    /**
     * Copies every base property set through these setters plus all extended fields into this
     * object and returns it. A null src fails on the first getter.
     */
    public lwfpattachment clone(lwfpattachment src) {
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
        
        //excel导出功能所需字段
        this.setattsize(src.getattsize());
        this.setownerorganname(src.getownerorganname());

        setCanDelete(src.getCanDelete());
    	setCanEdit(src.getCanEdit());
    	setUpdateType(src.getUpdateType());
        setCustomOwnerName(src.getCustomOwnerName());
        return this;
    }

    


}
