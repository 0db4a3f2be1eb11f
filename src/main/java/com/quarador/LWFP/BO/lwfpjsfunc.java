/*
 * Holds one lwfpjsfunc row of nine private fields, each read and written through a @Field getter
 * and setter pair, with id also marked @PK and @UUID. It keeps funcname, jspath, jsclass and
 * jsmethod strings beside a description, a flowid string and two Integer fields. The class only
 * stores and copies these values; nothing here loads or runs a script or checks any value.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@EntityName(name = "lwfpjsfunc")
@XmlType(name = "lwfpjsfunc", namespace = "http://BO.LWFP.quarador.com")
public class lwfpjsfunc implements Serializable
{
    private String id;
    private String funcname;
    private String jspath;
    private String jsclass;
    private String jsmethod;
    private String funcdesc;
    /**
     * functype and orderid are boxed Integers, so null means unset. Nothing in this class sorts by
     * orderid or keeps it unique.
     */
    private Integer functype;
    private Integer orderid;
    private String flowid;
    public lwfpjsfunc()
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
    public String getfuncname()
    {
        return funcname;
    }
    
    @Field()
    public void setfuncname(String funcname)
    {
        this.funcname = funcname;
    }
    
    @Field()
    public String getjspath()
    {
        return jspath;
    }
    
    @Field()
    public void setjspath(String jspath)
    {
        this.jspath = jspath;
    }
    
    @Field()
    public String getjsclass()
    {
        return jsclass;
    }
    
    @Field()
    public void setjsclass(String jsclass)
    {
        this.jsclass = jsclass;
    }
    
    @Field()
    public String getjsmethod()
    {
        return jsmethod;
    }
    
    @Field()
    public void setjsmethod(String jsmethod)
    {
        this.jsmethod = jsmethod;
    }
    
    @Field()
    public String getfuncdesc()
    {
        return funcdesc;
    }
    
    @Field()
    public void setfuncdesc(String funcdesc)
    {
        this.funcdesc = funcdesc;
    }
    
    @Field()
    public Integer getfunctype()
    {
        return functype;
    }
    
    @Field()
    public void setfunctype(Integer functype)
    {
        this.functype = functype;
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
    
    @Field()
    public String getflowid()
    {
        return flowid;
    }
    
    @Field()
    public void setflowid(String flowid)
    {
        this.flowid = flowid;
    }
    
	/**
	 * Copies the nine fields from src in declaration order and returns this. Since each setter
	 * only assigns, the order has no effect. The copy shares the String objects with src, which is
	 * harmless because String is immutable. A field added to the class must also be added here, or
	 * the target keeps its earlier value for it.
	 */
	public lwfpjsfunc clone(lwfpjsfunc src)
    {
    	this.setid(src.getid());
    	this.setfuncname(src.getfuncname());
    	this.setjspath(src.getjspath());
    	this.setjsclass(src.getjsclass());
    	this.setjsmethod(src.getjsmethod());
    	this.setfuncdesc(src.getfuncdesc());
    	this.setfunctype(src.getfunctype());
    	this.setorderid(src.getorderid());
    	this.setflowid(src.getflowid());
    	return this;
    }
}
