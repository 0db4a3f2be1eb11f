/*
 * Holds one lwfpbusinessmap record: a string id plus twenty more columns covering businessNo and
 * type, flow id, org id and name, item name, node type, parent id, description, file ids, the sn
 * prefix, subfix, format, style and category, order, cloud app id, alias, business category and a
 * forMobile value. Each value lives in a private field behind a get/set pair whose both halves
 * carry @Field, with @PK and @UUID added on the id pair, and @XmlType names the type for JAXB.
 * clone(src) copies every column from another instance so a record can be overwritten in place.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/* 注解形式的实体类 */
@EntityName(name = "lwfpbusinessmap")
@XmlType(name = "lwfpbusinessmap", namespace = "http://BO.LWFP.quarador.com")
public class lwfpbusinessmap implements Serializable {
    private String id;

    @Field
    @PK
    @UUID
    public String getid() {
        return id;
    }

    @Field
    @PK
    @UUID
    public void setid(String id) {
        this.id = id;
    }

    /**
     * Stored and returned as given; this class does not check the uniqueness or format of
     * businessNo.
     */
    private String businessNo;

    @Field
    public String getbusinessno() {
        return businessNo;
    }

    @Field
    public void setbusinessno(String businessno) {
        this.businessNo = businessno;
    }

    /**
     * Like every Integer column here, boxed and null until set, so callers must null-check before
     * unboxing to int.
     */
    private Integer businessType;

    @Field
    public Integer getbusinesstype() {
        return businessType;
    }

    @Field
    public void setbusinesstype(Integer businesstype) {
        this.businessType = businesstype;
    }

    private String flowId;

    @Field
    public String getflowid() {
        return flowId;
    }

    @Field
    public void setflowid(String flowid) {
        this.flowId = flowid;
    }

    private String orgId;

    @Field
    public String getorgid() {
        return orgId;
    }

    @Field
    public void setorgid(String orgid) {
        this.orgId = orgid;
    }

    /**
     * orgName is kept beside orgId as a separate value; nothing here keeps the two in step when
     * one changes.
     */
    private String orgName;

    @Field
    public String getorgname() {
        return orgName;
    }

    @Field
    public void setorgname(String orgname) {
        this.orgName = orgname;
    }

    private String itemName;

    @Field
    public String getitemname() {
        return itemName;
    }

    @Field
    public void setitemname(String itemname) {
        this.itemName = itemname;
    }

    private Integer nodeType;

    @Field
    public Integer getnodetype() {
        return nodeType;
    }

    @Field
    public void setnodetype(Integer nodetype) {
        this.nodeType = nodetype;
    }

    /**
     * Plain string with no check that it matches the id of any other record.
     */
    private String parentId;

    @Field
    public String getparentid() {
        return parentId;
    }

    @Field
    public void setparentid(String parentid) {
        this.parentId = parentid;
    }

    private String description;

    @Field
    public String getdescription() {
        return description;
    }

    @Field
    public void setdescription(String description) {
        this.description = description;
    }

    /**
     * One string despite the plural name; any list inside it is not split or parsed by this class.
     */
    private String fileIds;

    @Field
    public String getfileids() {
        return fileIds;
    }

    @Field
    public void setfileids(String fileids) {
        this.fileIds = fileids;
    }

    /**
     * snPrefix, snSubfix, snFormat and snStyle are stored independently; this class never combines
     * them into a value.
     */
    private String snPrefix;

    @Field
    public String getsnprefix() {
        return snPrefix;
    }

    @Field
    public void setsnprefix(String snprefix) {
        this.snPrefix = snprefix;
    }

    private String snSubfix;

    @Field
    public String getsnsubfix() {
        return snSubfix;
    }

    @Field
    public void setsnsubfix(String snsubfix) {
        this.snSubfix = snsubfix;
    }

    private String snFormat;

    @Field
    public String getsnformat() {
        return snFormat;
    }

    @Field
    public void setsnformat(String snformat) {
        this.snFormat = snformat;
    }

    private Integer snStyle;

    @Field
    public Integer getsnstyle() {
        return snStyle;
    }

    @Field
    public void setsnstyle(Integer snstyle) {
        this.snStyle = snstyle;
    }

    /**
     * orderId is an ordinary Integer column, not a key; the key is id.
     */
    private Integer orderId;

    @Field
    public Integer getorderid() {
        return orderId;
    }

    @Field
    public void setorderid(Integer orderid) {
        this.orderId = orderid;
    }

    private Integer cloudAppId;

    @Field
    public Integer getcloudappid() {
        return cloudAppId;
    }

    @Field
    public void setcloudappid(Integer cloudappid) {
        this.cloudAppId = cloudappid;
    }

    private String aliasName;

    @Field
    public String getaliasname() {
        return aliasName;
    }

    @Field
    public void setaliasname(String aliasname) {
        this.aliasName = aliasname;
    }

    private String businessCategory;

    @Field
    public String getbusinesscategory() {
        return businessCategory;
    }

    @Field
    public void setbusinesscategory(String businesscategory) {
        this.businessCategory = businesscategory;
    }

    private String snCategory;

    @Field
    public String getsncategory() {
        return snCategory;
    }

    @Field
    public void setsncategory(String sncategory) {
        this.snCategory = sncategory;
    }

    private Integer forMobile;

    @Field
    public Integer getformobile() {
        return forMobile;
    }

    @Field
    public void setformobile(Integer formobile) {
        this.forMobile = formobile;
    }

    /**
     * Overwrites all 21 fields of this object with src's values in declaration order and returns
     * this rather than a new instance, so callers can chain it after new lwfpbusinessmap(); it is
     * an overload, not Object.clone(), and a null src throws NullPointerException at src.getid().
     * Adding a column means adding a line here too, or copies will leave that column unset.
     */
    public lwfpbusinessmap clone(lwfpbusinessmap src) {
        this.setid(src.getid());
        this.setbusinessno(src.getbusinessno());
        this.setbusinesstype(src.getbusinesstype());
        this.setflowid(src.getflowid());
        this.setorgid(src.getorgid());
        this.setorgname(src.getorgname());
        this.setitemname(src.getitemname());
        this.setnodetype(src.getnodetype());
        this.setparentid(src.getparentid());
        this.setdescription(src.getdescription());
        this.setfileids(src.getfileids());
        this.setsnprefix(src.getsnprefix());
        this.setsnsubfix(src.getsnsubfix());
        this.setsnformat(src.getsnformat());
        this.setsnstyle(src.getsnstyle());
        this.setorderid(src.getorderid());
        this.setcloudappid(src.getcloudappid());
        this.setaliasname(src.getaliasname());
        this.setbusinesscategory(src.getbusinesscategory());
        this.setsncategory(src.getsncategory());
        this.setformobile(src.getformobile());
        return this;
    }

}
