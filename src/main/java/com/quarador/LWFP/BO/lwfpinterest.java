/*
 * Holds one lwfpinterest row as a plain bean with six private fields. Each field is read and
 * written through a getter and setter pair marked @Field, and id is also marked @PK and @UUID.
 * @EntityName and @XmlType give the entity and its XML type the same name in the BO.LWFP
 * namespace. clone fills this instance from another one.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlType;

@EntityName(name = "lwfpinterest")
@XmlType(name = "lwfpinterest", namespace = "http://BO.LWFP.quarador.com")
public class lwfpinterest implements Serializable
{
    private String id;
    private String userflag;
    private String entryid;
    private String groupid;
    /**
     * createtime holds a java.util.Date reference, so after clone the copy and its source share
     * one mutable Date object, and changing its time through either is seen by both.
     */
    private Date createtime;
    private Integer cloudappid;
    public lwfpinterest()
    {
    }
    
    @Field
    @PK
    @UUID
    public String getid()
    {
        return id;
    }
    
    @Field
    @PK
    @UUID
    public void setid(String id)
    {
        this.id = id;
    }
    
    @Field()
    public String getuserflag()
    {
        return userflag;
    }
    
    @Field()
    public void setuserflag(String userflag)
    {
        this.userflag = userflag;
    }
    
    @Field()
    public String getentryid()
    {
        return entryid;
    }
    
    @Field()
    public void setentryid(String entryid)
    {
        this.entryid = entryid;
    }
    
    @Field()
    public String getgroupid()
    {
        return groupid;
    }
    
    @Field()
    public void setgroupid(String groupid)
    {
        this.groupid = groupid;
    }
    
    @Field()
    public Date getcreatetime()
    {
    	return createtime;
    }
    
    @Field()
    public void setcreatetime(Date createtime)
    {
        this.createtime = createtime;
    }
    
    @Field()
    public Integer getcloudappid()
    {
        return cloudappid;
    }
    
    @Field()
    public void setcloudappid(Integer cloudappid)
    {
        this.cloudappid = cloudappid;
    }
    
	/**
	 * This overloads Object.clone rather than overriding it, since it takes an argument. It copies
	 * all six fields from src, id included, and returns this. So new lwfpinterest().clone(x) gives
	 * an object with x's key. A null src throws NullPointerException.
	 */
	public lwfpinterest clone(lwfpinterest src)
    {
    	this.setid(src.getid());
    	this.setuserflag(src.getuserflag());
    	this.setentryid(src.getentryid());
    	this.setgroupid(src.getgroupid());
    	this.setcreatetime(src.getcreatetime());
    	this.setcloudappid(src.getcloudappid());
    	return this;
    }
}
