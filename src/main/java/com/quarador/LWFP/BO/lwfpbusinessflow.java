/*
 * Holds one lwfpbusinessflow record: a string id, business id, flow id and an Integer inUse value,
 * each behind a get/set pair marked @Field, with @PK and @UUID on the id pair, plus a method that
 * copies another record into this one.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/* 注解形式的实体类 */
@EntityName(name = "lwfpbusinessflow")
@XmlType(name = "lwfpbusinessflow", namespace = "http://BO.LWFP.quarador.com")
public class lwfpbusinessflow implements Serializable {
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

    private String flowId;

    @Field
    public String getflowid() {
        return flowId;
    }

    @Field
    public void setflowid(String flowid) {
        this.flowId = flowid;
    }

    /**
     * Boxed, so null until set; unboxing it unchecked throws NullPointerException.
     */
    private Integer inUse;

    @Field
    public Integer getinuse() {
        return inUse;
    }

    @Field
    public void setinuse(Integer inuse) {
        this.inUse = inuse;
    }

    /**
     * Overwrites all four fields with src's values and returns this, not a new object; a null src
     * throws NullPointerException at the first getter.
     */
    public lwfpbusinessflow clone(lwfpbusinessflow src) {
        this.setid(src.getid());
        this.setbusinessid(src.getbusinessid());
        this.setflowid(src.getflowid());
        this.setinuse(src.getinuse());
        return this;
    }
}
