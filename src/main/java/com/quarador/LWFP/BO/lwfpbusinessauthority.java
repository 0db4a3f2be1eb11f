/*
 * Holds one lwfpbusinessauthority record as plain state: a string id plus business id, role id,
 * auth items and role type, each in a private field reached only through its get/set pair. The
 * @Field marks, and on the id pair also @PK and @UUID, sit on both the getter and the setter
 * rather than on the fields, and @XmlType names the type for JAXB.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/* 注解形式的实体类 */
@EntityName(name = "lwfpbusinessauthority")
@XmlType(name = "lwfpbusinessauthority", namespace = "http://BO.LWFP.quarador.com")
public class lwfpbusinessauthority implements Serializable {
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

    private String businessId;

    @Field
    public String getbusinessid() {
        return businessId;
    }

    @Field
    public void setbusinessid(String businessid) {
        this.businessId = businessid;
    }

    private String roleId;

    @Field
    public String getroleid() {
        return roleId;
    }

    @Field
    public void setroleid(String roleid) {
        this.roleId = roleid;
    }

    /**
     * Stored as one unparsed string; nothing here splits or checks it.
     */
    private String authItems;

    @Field
    public String getauthitems() {
        return authItems;
    }

    @Field
    public void setauthitems(String authitems) {
        this.authItems = authitems;
    }

    private Integer roleType;

    @Field
    public Integer getroletype() {
        return roleType;
    }

    @Field
    public void setroletype(Integer roletype) {
        this.roleType = roletype;
    }

}
