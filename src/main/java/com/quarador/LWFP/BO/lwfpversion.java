/*
 * Persistable record holding an id, a version number and a date, mapped to the lwfpversion entity
 * through the DAL field annotations. clone copies all three values from another record into this
 * one.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@EntityName(name = "lwfpversion")
@XmlType(name = "lwfpversion", namespace = "http://BO.LWFP.quarador.com")
public class lwfpversion implements Serializable {

	private java.util.Date udptime;
	private java.lang.Integer versionno;
    private String id;

    public lwfpversion() {
    }

    /**
     * The id accessors carry the Field, PK and UUID annotations that mark it as the key property;
     * the other two properties carry only Field.
     */
    @Field
    @PK
    @UUID
    public String getid() {
        return id;
    }

    @Field
    @PK
    @UUID
    public void setid(String value) {
        id = value;
    }
    

    @Field
    public java.lang.Integer getversionno() {
        return versionno;
    }

    @Field
    public void setversionno(java.lang.Integer value) {
    	versionno = value;
    }
    

    @Field
    public java.util.Date getudptime() {
        return udptime;
    }

    @Field
    public void setudptime(java.util.Date value) {
    	udptime = value;
    }
    
    /**
     * Copies all three properties and returns this. The Date is shared by reference, not
     * duplicated.
     */
    public lwfpversion clone(lwfpversion src) {
        setid(src.getid());
        setversionno(src.getversionno());
        
        setudptime(src.getudptime());
        return this;
    }
	
}
