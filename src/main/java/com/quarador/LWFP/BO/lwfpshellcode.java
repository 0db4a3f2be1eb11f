/*
 * Holds one lwfpshellcode row in which a name, a description, an Integer shelltype and a flowid
 * sit around a shellcode string. Each field sits behind @Field accessors, and id is marked @PK and
 * @UUID. shellcode is the only field that carries @Binary. The class only stores and copies the
 * text; nothing here runs or parses it.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.Binary;
import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@EntityName(name = "lwfpshellcode")
@XmlType(name = "lwfpshellcode", namespace = "http://BO.LWFP.quarador.com")
public class lwfpshellcode implements Serializable
{
    private String id;
    private String shellname;
    private String shelldesc;
    /**
     * shelltype is a boxed Integer, so null means unset, and unboxing it throws
     * NullPointerException.
     */
    private Integer shelltype;
    private String shellcode;
    private String flowid;
    public lwfpshellcode()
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
    public String getshellname()
    {
        return shellname;
    }
    
    @Field()
    public void setshellname(String shellname)
    {
        this.shellname = shellname;
    }
    
    @Field()
    public String getshelldesc()
    {
        return shelldesc;
    }
    
    @Field()
    public void setshelldesc(String shelldesc)
    {
        this.shelldesc = shelldesc;
    }
    
    @Field()
    public Integer getshelltype()
    {
        return shelltype;
    }
    
    @Field()
    public void setshelltype(Integer shelltype)
    {
        this.shelltype = shelltype;
    }
    
    @Binary
    @Field()
    public String getshellcode()
    {
        return shellcode;
    }
    
    @Binary
    @Field()
    public void setshellcode(String shellcode)
    {
        this.shellcode = shellcode;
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
	 * Copies all six fields from src and returns this, so the copy keeps src's id and shares the
	 * same shellcode String. A null src throws NullPointerException.
	 */
	public lwfpshellcode clone(lwfpshellcode src)
    {
    	this.setid(src.getid());
    	this.setshellname(src.getshellname());
    	this.setshelldesc(src.getshelldesc());
    	this.setshelltype(src.getshelltype());
    	this.setshellcode(src.getshellcode());
    	this.setflowid(src.getflowid());
    	return this;
    }
}
