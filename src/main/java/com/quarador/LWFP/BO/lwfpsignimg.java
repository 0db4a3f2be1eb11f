/*
 * Holds one lwfpsignimg row that pairs a userflag and an Integer cloudappid with an imguri string.
 * Each field sits behind @Field accessors, and id is marked @PK and @UUID.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@EntityName(name = "lwfpsignimg")
@XmlType(name = "lwfpsignimg", namespace = "http://BO.LWFP.quarador.com")
public class lwfpsignimg implements Serializable
{
    private String id;
    private String userflag;
    private Integer cloudappid;
    private String imguri;
    public lwfpsignimg()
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
    public Integer getcloudappid()
    {
        return cloudappid;
    }
    
    @Field()
    public void setcloudappid(Integer cloudappid)
    {
        this.cloudappid = cloudappid;
    }
    
    @Field()
    public String getimguri()
    {
    	return imguri;
    }
    
    @Field()
    public void setimguri(String imguri)
    {
        this.imguri = imguri;
    }
    
	/**
	 * Copies all four fields from src, id included, and returns this. A null src throws
	 * NullPointerException.
	 */
	public lwfpsignimg clone(lwfpsignimg src)
    {
    	this.setid(src.getid());
    	this.setuserflag(src.getuserflag());
    	this.setcloudappid(src.getcloudappid());
    	this.setimguri(src.getimguri());
    	return this;
    }
}
