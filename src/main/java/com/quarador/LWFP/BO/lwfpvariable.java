/*
 * Stores one variable record: a UUID key id, a fid String and a variableContent String whose
 * accessors carry @Binary along with @Field. clone(src) copies the three fields into this object
 * and returns it.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.Binary;
import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@EntityName(name = "lwfpvariable")
@XmlType(name = "lwfpvariable", namespace = "http://BO.LWFP.example")
public class lwfpvariable implements Serializable{
    
    //region fields
    private String id;
    private String fid;
    /**
     * Its accessors are getVariableContent and setVariableContent, with a capital V, unlike getid
     * and getfid.
     */
    private String variableContent;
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

    //region fid
    @Field
    public String getfid() {
        return fid;
    }

    @Field
    public void setfid(String fid) {
        this.fid = fid;
    }
    //endregion

    //region variableContent
    @Binary
    @Field
    public String getVariableContent() {
        return variableContent;
    }

    @Binary
    @Field
    public void setVariableContent(String variableContent) {
        this.variableContent = variableContent;
    }
    //endregion

    //clone
    public lwfpvariable clone(lwfpvariable src){
        setid(src.getid());
        setfid(src.getfid());
        setVariableContent(src.getVariableContent());
        
        // The result shares src's id, fid and content string.
        return this;
    }

}
