/*
 * Holds one lwfprecordlog row with an entryid, an hsid, an entitybean string marked @Binary, and
 * the updatetime, updater and updatername of a change. All seven fields sit behind @Field getter
 * and setter pairs, and id is also marked @PK and @UUID. entryid and entitybean share names and
 * types with lwfprecord, but no code here converts between the two classes.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.Binary;
import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlType;

@EntityName(name = "lwfprecordlog")
@XmlType(name = "lwfprecordlog", namespace = "http://BO.LWFP.quarador.com")
public class lwfprecordlog implements Serializable
{
    private String id;
    private String entryid;
    private String hsid;
    private String entitybean;
    /**
     * updatetime is held as a Date reference, so a clone shares one mutable Date object with its
     * source.
     */
    private Date updatetime;
    /**
     * updater and updatername are set separately, and nothing here keeps them matched.
     */
    private String updater;
    private String updatername;
    public lwfprecordlog()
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
    public String gethsid()
    {
        return hsid;
    }
    
    @Field()
    public void sethsid(String hsid)
    {
        this.hsid = hsid;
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
    public Date getupdatetime()
    {
    	return updatetime;
    }
    
    @Field()
    public void setupdatetime(Date updatetime)
    {
        this.updatetime = updatetime;
    }
    
    @Field()
    public String getupdater()
    {
        return updater;
    }
    
    @Field()
    public void setupdater(String updater)
    {
        this.updater = updater;
    }

    @Field()
    public String getupdatername()
    {
    	return updatername;
    }
    
    @Field()
    public void setupdatername(String updatername)
    {
        this.updatername = updatername;
    }
    
	/**
	 * Copies the seven fields from src, id included, and returns this. The Date is shared rather
	 * than duplicated, and a null src throws NullPointerException.
	 */
	public lwfprecordlog clone(lwfprecordlog src)
    {
    	this.setid(src.getid());
    	this.setentryid(src.getentryid());
    	this.sethsid(src.gethsid());
    	this.setentitybean(src.getentitybean());
    	this.setupdatetime(src.getupdatetime());
    	this.setupdater(src.getupdater());
    	this.setupdatername(src.getupdatername());
    	return this;
    }
}
