/*
 * Holds one lwfprelatedentry row that links an entryid to a relatedentryid, along with a
 * relatedeventname, a relatedtime Date and a userflag. Each field sits behind @Field accessors,
 * and id is marked @PK and @UUID.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlType;

@EntityName(name = "lwfprelatedentry")
@XmlType(name = "lwfprelatedentry", namespace = "http://BO.LWFP.quarador.com")
public class lwfprelatedentry implements Serializable
{
    private String id;
    private String entryid;
    /**
     * No check here stops relatedentryid from equalling entryid or from repeating an existing
     * pair; any such rule lies outside this class.
     */
    private String relatedentryid;
    private String relatedeventname;
    /**
     * relatedtime is held as a Date reference, so a clone and its source share the same mutable
     * Date object.
     */
    private Date relatedtime;
    private String userflag;
    public lwfprelatedentry()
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
    public String getrelatedentryid()
    {
        return relatedentryid;
    }
    
    @Field()
    public void setrelatedentryid(String relatedentryid)
    {
        this.relatedentryid = relatedentryid;
    }
    
    @Field()
    public String getrelatedeventname()
    {
        return relatedeventname;
    }
    
    @Field()
    public void setrelatedeventname(String relatedeventname)
    {
        this.relatedeventname = relatedeventname;
    }
    
    @Field()
    public Date getrelatedtime()
    {
    	return relatedtime;
    }
    
    @Field()
    public void setrelatedtime(Date relatedtime)
    {
        this.relatedtime = relatedtime;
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
    
	/**
	 * Copies all six fields from src, id included, and returns this. A null src throws
	 * NullPointerException, and a field added to the class must be added here as well.
	 */
	public lwfprelatedentry clone(lwfprelatedentry src)
    {
    	this.setid(src.getid());
    	this.setentryid(src.getentryid());
    	this.setrelatedentryid(src.getrelatedentryid());
    	this.setrelatedeventname(src.getrelatedeventname());
    	this.setrelatedtime(src.getrelatedtime());
    	this.setuserflag(src.getuserflag());
    	return this;
    }
}
