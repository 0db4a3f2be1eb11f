/*
 * Holds one lwfppostil row with an id, postil content and type, the owner's userflag and an
 * orderid. Each value sits behind a @Field getter and setter, and id is also marked @PK and @UUID.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@EntityName(name = "lwfppostil")
@XmlType(name = "lwfppostil", namespace = "http://BO.LWFP.quarador.com")
public class lwfppostil implements Serializable
{
    private String id;
    private String postilcontent;
    /**
     * postiltype and orderid are boxed Integers, so either may be null, and code that sorts on
     * orderid needs its own rule for nulls.
     */
    private Integer postiltype;
    private String userflag;
    private Integer orderid;
    public lwfppostil()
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
    public String getpostilcontent()
    {
        return postilcontent;
    }
    
    @Field()
    public void setpostilcontent(String postilcontent)
    {
        this.postilcontent = postilcontent;
    }
    
    @Field()
    public Integer getpostiltype()
    {
        return postiltype;
    }
    
    @Field()
    public void setpostiltype(Integer postiltype)
    {
        this.postiltype = postiltype;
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
    public Integer getorderid()
    {
        return orderid;
    }
    
    @Field()
    public void setorderid(Integer orderid)
    {
        this.orderid = orderid;
    }
    
	/**
	 * Copies all five fields from src, id included, and returns this. A null src throws
	 * NullPointerException, and a field added to the class must be added here too.
	 */
	public lwfppostil clone(lwfppostil src)
    {
    	this.setid(src.getid());
    	this.setpostilcontent(src.getpostilcontent());
    	this.setpostiltype(src.getpostiltype());
    	this.setuserflag(src.getuserflag());
    	this.setorderid(src.getorderid());
    	return this;
    }
}
