/*
 * Holds one tab entry belonging to a step, which it references through the stepid String, and
 * carries its own UUID key id. The other settings are Integer tabtype, orderid, display and toporg
 * plus String tabname and shellcodeid, each a plain @Field accessor with no checks. clone(src)
 * copies all eight fields into this object and returns it.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@EntityName(name = "lwfpusergrouptab")
@XmlType(name = "lwfpusergrouptab", namespace = "http://BO.LWFP.example")
public class lwfpusergrouptab implements Serializable{
    
    // region fields
    private Integer toporg;
    private Integer display;
    /**
     * orderid is boxed, so a tab whose order was never set holds null; any sort on it has to
     * decide where nulls go, or unboxing throws.
     */
    private Integer orderid;
    private String shellcodeid;
    private String tabname;
    private Integer tabtype;
    private String stepid;
    private String id;
    // endregion

    // region id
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
    // endregion

    // region stepid
    @Field
    public String getstepid() {
        return stepid;
    }

    @Field
    public void setstepid(String stepid) {
        this.stepid = stepid;
    }
    // endregion

    // region tabtype
    @Field
    public Integer gettabtype() {
        return tabtype;
    }

    @Field
    public void settabtype(Integer tabtype) {
        this.tabtype = tabtype;
    }
    // endregion

    // region tabname
    @Field
    public String gettabname() {
        return tabname;
    }

    @Field
    public void settabname(String tabname) {
        this.tabname = tabname;
    }
    // endregion

    // region shellcodeid
    @Field
    public String getshellcodeid() {
        return shellcodeid;
    }

    @Field
    public void setshellcodeid(String shellcodeid) {
        this.shellcodeid = shellcodeid;
    }
    // endregion

    // region orderid
    @Field
    public Integer getorderid() {
        return orderid;
    }

    @Field
    public void setorderid(Integer orderid) {
        this.orderid = orderid;
    }
    // endregion

    // region display
    @Field
    public Integer getdisplay() {
        return display;
    }

    @Field
    public void setdisplay(Integer display) {
        this.display = display;
    }
    // endregion

    // region toporg
    @Field
    public Integer gettoporg() {
        return toporg;
    }

    @Field
    public void settoporg(Integer toporg) {
        this.toporg = toporg;
    }
    // endregion
   
    public lwfpusergrouptab clone(lwfpusergrouptab src){
        // Copies each field of src into this object; a null src fails on this first getter before
        // any field is changed.
        setid(src.getid());
        setstepid(src.getstepid());
        settabtype(src.gettabtype());
        settabname(src.gettabname());
        setshellcodeid(src.getshellcodeid());
        setorderid(src.getorderid());
        setdisplay(src.getdisplay());
        settoporg(src.gettoporg());
        // The receiver is returned with src's id as well, so a duplicate tab needs a fresh setid.
        return this;
    }

}
