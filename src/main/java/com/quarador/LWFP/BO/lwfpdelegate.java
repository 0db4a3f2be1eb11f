/*
 * Holds one delegation record as a serializable bean: the owner and position it comes from, the
 * agent it goes to, a begin and end date, an application id and a business id. id is the key,
 * marked PK on both accessors. Accessors store and return values without checks. clone(src) copies
 * all eight fields into the receiver and returns it.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "lwfpdelegate", namespace = "http://BO.LWFP.quarador.com")
@EntityName(name = "lwfpdelegate")
public class lwfpdelegate implements Serializable
{
    private String id; // 编号

    @PK
    @Field
    public String getid()
    {
        return id;
    }

    @PK
    @Field
    public void setid(String value)
    {
        id = value;
    }

    private String businessid; // 业务编号

    @Field
    public String getbusinessid()
    {
        return businessid;
    }

    @Field
    public void setbusinessid(String value)
    {
        businessid = value;
    }

    private String owner; // 原办理人

    @Field
    public String getowner()
    {
        return owner;
    }

    @Field
    public void setowner(String value)
    {
        owner = value;
    }

    private String ownerposition; // 原办理角色

    @Field
    public String getownerposition()
    {
        return ownerposition;
    }

    @Field
    public void setownerposition(String value)
    {
        ownerposition = value;
    }

    private String agent; // 代理人

    @Field
    public String getagent()
    {
        return agent;
    }

    @Field
    public void setagent(String value)
    {
        agent = value;
    }

    /**
     * begindate and enddate are set separately, and nothing here checks that begindate comes
     * first.
     */
    private Date begindate; // 起始日期

    @Field
    public Date getbegindate()
    {
        return begindate;
    }

    @Field
    public void setbegindate(Date value)
    {
        begindate = value;
    }

    private Date enddate; // 结束日期

    @Field
    public Date getenddate()
    {
        return enddate;
    }

    @Field
    public void setenddate(Date value)
    {
        enddate = value;
    }

    private Integer appid; // 应用编号

    @Field
    public Integer getappid()
    {
        return appid;
    }

    @Field
    public void setappid(Integer value)
    {
        appid = value;
    }

    /**
     * Copies into the receiver, key included; a null src throws NullPointerException and the Date
     * objects are shared with src.
     */
    public lwfpdelegate clone(lwfpdelegate src)
    {
        this.setid(src.getid());
        this.setbusinessid(src.getbusinessid());
        this.setowner(src.getowner());
        this.setownerposition(src.getownerposition());
        this.setagent(src.getagent());
        this.setbegindate(src.getbegindate());
        this.setenddate(src.getenddate());
        this.setappid(src.getappid());
        return this;
    }
}
