/*
 * Stores one record that ties a step, through its stepid String, to a jsid, an Integer functype,
 * an Integer enablewhendone and a validateshellcodeid. It has its own UUID primary key, id, with
 * plain @Field accessors for the other fields, and clone(src) copies all six fields into this
 * object and returns it.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@EntityName(name = "lwfpstepjsfunc")
@XmlType(name = "lwfpstepjsfunc", namespace = "http://BO.LWFP.example")
public class lwfpstepjsfunc implements Serializable {
    
    //region fields
    private String validateshellcodeid;
    private String jsid;
    private Integer enablewhendone;
    private Integer functype;
    private String stepid;
    private String id;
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
        // The key is stored unchecked, so uniqueness is not enforced here.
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
        // The step is referenced by its id string only, and nothing here checks that the step
        // exists.
        this.stepid = stepid;
    }
    //endregion

    //region functype
    @Field
    public Integer getfunctype() {
        return functype;
    }

    @Field
    public void setfunctype(Integer functype) {
        this.functype = functype;
    }
    //endregion

    //region enablewhendone
    @Field
    public Integer getenablewhendone() {
        return enablewhendone;
    }

    @Field
    public void setenablewhendone(Integer enablewhendone) {
        this.enablewhendone = enablewhendone;
    }
    //endregion

    //region jsid
    @Field
    public String getjsid() {
        return jsid;
    }

    @Field
    public void setjsid(String jsid) {
        this.jsid = jsid;
    }
    //endregion

    //region validateshellcodeid
    @Field
    public String getvalidateshellcodeid() {
        return validateshellcodeid;
    }

    @Field
    public void setvalidateshellcodeid(String validateshellcodeid) {
        this.validateshellcodeid = validateshellcodeid;
    }
    //endregion

    public lwfpstepjsfunc clone(lwfpstepjsfunc src){
        setid(src.getid());
        setstepid(src.getstepid());
        setfunctype(src.getfunctype());
        setenablewhendone(src.getenablewhendone());
        setjsid(src.getjsid());
        setvalidateshellcodeid(src.getvalidateshellcodeid());
        
        // Every field, id included, now equals src's, so to get a separate record the caller must
        // assign a new id.
        return this;
    }

}
