/*
 * Holds one lwfpinterestgroup row as a bean of five private fields, each exposed through a getter
 * and setter marked @Field. id alone also carries @PK and @UUID, and the entity name and XML type
 * name are the same string.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@EntityName(name = "lwfpinterestgroup")
@XmlType(name = "lwfpinterestgroup", namespace = "http://BO.LWFP.quarador.com")
public class lwfpinterestgroup implements Serializable
{
    private String id;
    private String userflag;
    private String groupname;
    private Integer cloudappid;
    /**
     * grouptype and cloudappid are boxed Integers, so an unset value is null, and unboxing it to
     * int throws NullPointerException.
     */
    private Integer grouptype;
    public lwfpinterestgroup()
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
    public String getgroupname()
    {
        return groupname;
    }
    
    @Field()
    public void setgroupname(String groupname)
    {
        this.groupname = groupname;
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
    
    @Field
    public Integer getgrouptype() {
		return grouptype;
	}

    @Field
	public void setgrouptype(Integer grouptype) {
		this.grouptype = grouptype;
	}

	/**
	 * Copies all five fields from src through the setters and returns this, so calls can be
	 * chained. The result keeps src's id rather than receiving a new one, and a null src throws
	 * NullPointerException.
	 */
	public lwfpinterestgroup clone(lwfpinterestgroup src)
    {
    	this.setid(src.getid());
    	this.setuserflag(src.getuserflag());
    	this.setgroupname(src.getgroupname());
    	this.setcloudappid(src.getcloudappid());
    	this.setgrouptype(src.getgrouptype());
    	return this;
    }
}
