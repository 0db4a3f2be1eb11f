/*
 * Holds one lwfprecord row that ties an entryid and a modulename to an entitybean string and a
 * realid. Each field sits behind @Field accessors, id is marked @PK and @UUID, and entitybean
 * alone also carries @Binary.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.Binary;
import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@EntityName(name = "lwfprecord")
@XmlType(name = "lwfprecord", namespace = "http://BO.LWFP.quarador.com")
public class lwfprecord implements Serializable
{
    private String id;
    private String entryid;
    private String modulename;
    private String entitybean;
    private String realid;
    public lwfprecord()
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
    public String getmodulename()
    {
        return modulename;
    }
    
    @Field()
    public void setmodulename(String modulename)
    {
        this.modulename = modulename;
    }
    
    @Binary
    @Field()
    public String getentitybean()
    {
        return entitybean;
    }
    
    @Binary
    @Field()
    public void setentitybean(String entitybean)
    {
        this.entitybean = entitybean;
    }
    
    @Field()
    public String getrealid()
    {
        return realid;
    }
    
    @Field()
    public void setrealid(String realid)
    {
        this.realid = realid;
    }
    
	public lwfprecord clone(lwfprecord src)
    {
    	this.setid(src.getid());
    	this.setentryid(src.getentryid());
    	this.setmodulename(src.getmodulename());
    	this.setentitybean(src.getentitybean());
    	this.setrealid(src.getrealid());
    	return this;
    }
}
