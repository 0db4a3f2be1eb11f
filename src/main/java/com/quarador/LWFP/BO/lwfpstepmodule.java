/*
 * Describes one module attached to a step, identified by its own UUID key id and pointing back to
 * its step through the stepid String. The other nine fields are names, expressions, options, a
 * path and two codes, each stored exactly as set through plain @Field accessors. clone(src) copies
 * all eleven fields into this object and returns this, so new lwfpstepmodule().clone(m) yields a
 * field-for-field copy of m that shares its id.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@EntityName(name = "lwfpstepmodule")
@XmlType(name = "lwfpstepmodule", namespace = "http://BO.LWFP.example")
public class lwfpstepmodule implements Serializable{
    
    //region fields
    private String id;
    /**
     * Only the step's id is held, with no reference to a step object, so it is the caller that
     * keeps this string consistent with the key of an existing step.
     */
    private String stepid;
    private String modulename;
    private String businessname;
    /**
     * moduletype and desctoentry are boxed Integers that read null until set, so callers should
     * check for null before unboxing.
     */
    private Integer moduletype;
    private String descexpress;
    private Integer desctoentry;
    /**
     * Unlike the Integer codes in this class, distrubuteflag is a String, so comparisons on it
     * must use equals rather than numeric tests; the name is spelled this way throughout, in its
     * accessors as well.
     */
    private String distrubuteflag;
    private String moduleoptions;
    private String mobilepath;
    private String remarkexpress;
    //endregion

    //region id
    @Field
    @PK
    @UUID
    public String getid() {
        return id;
    }

    @Field
    @PK
    @UUID
    public void setid(String id) {
        this.id = id;
    }
    //endregion

    //region stepid
    @Field
    public String getstepid() {
        return stepid;
    }

    @Field
    public void setstepid(String stepid) {
        this.stepid = stepid;
    }
    //endregion

    //region modulename
    @Field
    public String getmodulename() {
        return modulename;
    }

    @Field
    public void setmodulename(String modulename) {
        this.modulename = modulename;
    }
    //endregion

    //region businessname
    @Field
    public String getbusinessname() {
        return businessname;
    }

    @Field
    public void setbusinessname(String businessname) {
        this.businessname = businessname;
    }
    //endregion

    //region moduletype
    @Field
    public Integer getmoduletype() {
        return moduletype;
    }

    @Field
    public void setmoduletype(Integer moduletype) {
        this.moduletype = moduletype;
    }
    //endregion

    //region descexpress
    @Field
    public String getdescexpress() {
        return descexpress;
    }

    @Field
    public void setdescexpress(String descexpress) {
        this.descexpress = descexpress;
    }
    //endregion

    //region desctoentry
    @Field
    public Integer getdesctoentry() {
        return desctoentry;
    }

    @Field
    public void setdesctoentry(Integer desctoentry) {
        this.desctoentry = desctoentry;
    }
    //endregion

    //region distrubuteflag
    @Field
    public String getdistrubuteflag() {
        return distrubuteflag;
    }

    @Field
    public void setdistrubuteflag(String distrubuteflag) {
        this.distrubuteflag = distrubuteflag;
    }
    //endregion

    //region moduleoptions
    @Field
    public String getmoduleoptions() {
        return moduleoptions;
    }

    @Field
    public void setmoduleoptions(String moduleoptions) {
        this.moduleoptions = moduleoptions;
    }
    //endregion

    //region mobilepath
    @Field
    public String getmobilepath() {
        return mobilepath;
    }

    @Field
    public void setmobilepath(String mobilepath) {
        this.mobilepath = mobilepath;
    }
    //endregion

    //region remarkexpress
    @Field
    public String getremarkexpress() {
        return remarkexpress;
    }

    @Field
    public void setremarkexpress(String remarkexpress) {
        this.remarkexpress = remarkexpress;
    }
    //endregion

    //clone
    public lwfpstepmodule clone(lwfpstepmodule src){
        // If src is null, the exception is thrown here before anything is overwritten. The order
        // of the copies is free because each setter assigns only its own field.
        setid(src.getid());
        setstepid(src.getstepid());
        setmodulename(src.getmodulename());
        setbusinessname(src.getbusinessname());
        setmoduletype(src.getmoduletype());
        setdescexpress(src.getdescexpress());
        setdesctoentry(src.getdesctoentry());
        setdistrubuteflag(src.getdistrubuteflag());
        setmoduleoptions(src.getmoduleoptions());
        setmobilepath(src.getmobilepath());
        setremarkexpress(src.getremarkexpress());
        
        // Returns the receiver, not a new object; the copy shares src's id, so a distinct record
        // needs setid afterwards.
        return this;
    }

}
