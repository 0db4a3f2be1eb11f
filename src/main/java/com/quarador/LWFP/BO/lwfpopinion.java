/*
 * Holds one lwfpopinion row of eighteen private fields, each behind a getter and setter pair
 * marked @Field. The fields cover the opinion text and time, the userflag and username of the
 * giver, optional agent user fields, organid and organname, a category, a hasconfirm flag and
 * signature data. id is the key, marked @PK and @UUID. handsignimg and signeddata also carry
 * @Binary, which sets them apart from the other String columns. The class only holds and copies
 * values and checks none of them.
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

@EntityName(name = "lwfpopinion")
@XmlType(name = "lwfpopinion", namespace = "http://BO.LWFP.quarador.com")
public class lwfpopinion implements Serializable
{
    private String id;
    /**
     * parentid and entryid are plain Strings; this class never checks that they name an existing
     * row.
     */
    private String parentid;
    private String entryid;
    private String entrymdid;
    private String opinioncontent;
    /**
     * opiniontime is held as a Date reference, so a clone shares the same mutable Date object with
     * its source.
     */
    private Date opiniontime;
    private String userflag;
    private String username;
    private String handsign;
    private String organid;
    private String organname;
    /**
     * The agentuserflag and agentusername pair is stored separately from userflag and username,
     * and this class never fills one pair from the other or keeps the two names in step.
     */
    private String agentuserflag;
    private String agentusername;
    private String category;
    /**
     * hasconfirm is a boxed Integer, so it may be null, and unboxing it to int or boolean-style
     * tests on it throws NullPointerException.
     */
    private Integer hasconfirm;
    private String specialsign;
    private String handsignimg;
    private String signeddata;
    public lwfpopinion()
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
    public String getparentid()
    {
        return parentid;
    }
    
    @Field()
    public void setparentid(String parentid)
    {
        this.parentid = parentid;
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
    public String getentrymdid()
    {
        return entrymdid;
    }
    
    @Field()
    public void setentrymdid(String entrymdid)
    {
        this.entrymdid = entrymdid;
    }
    
    @Field()
    public String getopinioncontent()
    {
        return opinioncontent;
    }
    
    @Field()
    public void setopinioncontent(String opinioncontent)
    {
        this.opinioncontent = opinioncontent;
    }
    
    @Field()
    public Date getopiniontime()
    {
    	return opiniontime;
    }
    
    @Field()
    public void setopiniontime(Date opiniontime)
    {
        this.opiniontime = opiniontime;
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
    public String getusername()
    {
        return username;
    }
    
    @Field()
    public void setusername(String username)
    {
        this.username = username;
    }
    
    @Field()
    public String gethandsign()
    {
        return handsign;
    }
    
    @Field()
    public void sethandsign(String handsign)
    {
        this.handsign = handsign;
    }
    
    /**
     * Here the organname accessors come before the organid ones, while the fields and clone list
     * organid first. The order of declarations has no effect on the values stored.
     */
    @Field()
    public String getorganname()
    {
        return organname;
    }
    
    @Field()
    public void setorganname(String organname)
    {
        this.organname = organname;
    }
    
    @Field()
    public String getorganid()
    {
        return organid;
    }
    
    @Field()
    public void setorganid(String organid)
    {
        this.organid = organid;
    }
    
    @Field()
    public String getagentuserflag()
    {
        return agentuserflag;
    }
    
    @Field()
    public void setagentuserflag(String agentuserflag)
    {
        this.agentuserflag = agentuserflag;
    }
    
    @Field()
    public String getagentusername()
    {
        return agentusername;
    }
    
    @Field()
    public void setagentusername(String agentusername)
    {
        this.agentusername = agentusername;
    }
    
    @Field()
    public String getcategory()
    {
        return category;
    }
    
    @Field()
    public void setcategory(String category)
    {
        this.category = category;
    }
    
    @Field()
    public Integer gethasconfirm()
    {
        return hasconfirm;
    }
    
    @Field()
    public void sethasconfirm(Integer hasconfirm)
    {
        this.hasconfirm = hasconfirm;
    }

    @Field()
    public String getspecialsign()
    {
    	return specialsign;
    }
    
    @Field()
    public void setspecialsign(String specialsign)
    {
        this.specialsign = specialsign;
    }
    
    @Binary
    @Field()
    public String gethandsignimg()
    {
    	return handsignimg;
    }
    
    @Binary
    @Field()
    public void sethandsignimg(String handsignimg)
    {
        this.handsignimg = handsignimg;
    }
    
    @Binary
    @Field()
    public String getsigneddata()
    {
    	return signeddata;
    }
    
    @Binary
    @Field()
    public void setsigneddata(String signeddata)
    {
        this.signeddata = signeddata;
    }
    
	public lwfpopinion clone(lwfpopinion src)
    {
    	this.setid(src.getid());
    	this.setparentid(src.getparentid());
    	this.setentryid(src.getentryid());
    	this.setentrymdid(src.getentrymdid());
    	this.setopinioncontent(src.getopinioncontent());
    	this.setopiniontime(src.getopiniontime());
    	this.setuserflag(src.getuserflag());
    	this.setusername(src.getusername());
    	this.sethandsign(src.gethandsign());
    	this.setorganid(src.getorganid());
    	this.setorganname(src.getorganname());
    	this.setagentuserflag(src.getagentuserflag());
    	this.setagentusername(src.getagentusername());
    	this.setcategory(src.getcategory());
    	this.sethasconfirm(src.gethasconfirm());
    	this.setspecialsign(src.getspecialsign());
    	this.sethandsignimg(src.gethandsignimg());
    	this.setsigneddata(src.getsigneddata());
    	return this;
    }
}
