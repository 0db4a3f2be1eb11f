/*
 * Extends the workflow entry record with an optional link to a main entry and a flag for whether
 * that main entry is shown. getBean builds a new key-value bean from eight of the entry's columns,
 * while clone copies the full column set plus both extra fields into this instance and returns it.
 */
package com.quarador.LWFP.BO.Extend;

import com.quarador.LEAP.Base.Objects.EntityBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "lwfpentry", namespace = "http://Extend.BO.LWFP.quarador.com")
public class lwfpentry extends com.quarador.LWFP.BO.lwfpentry implements Serializable {
    /**
     * An object link kept apart from the mainentryid column; clone shares this reference rather
     * than copying the entry.
     */
    private lwfpentry mainEntry = null;
    private boolean displayMainEntry = false;

    public boolean getDisplayMainEntry() {
        return displayMainEntry;
    }

    public void setDisplayMainEntry(boolean displayMainEntry) {
        this.displayMainEntry = displayMainEntry;
    }

    public lwfpentry getMainEntry() {
        return this.mainEntry;
    }

    public void setMainEntry(lwfpentry mainEntry) {
        this.mainEntry = mainEntry;
    }


    /**
     * Keys are lowercase column names; state, finish time, caller, agent and the main-entry fields
     * are left out, so readers of the bean see only these eight values.
     */
    public EntityBean getBean() {
        EntityBean bean = new EntityBean();
        bean.set("entryid", getentryid());
        bean.set("flowid", getflowid());
        bean.set("entryname", getentryname());
        bean.set("businessname", getbusinessname());
        bean.set("createtime", getcreatetime());
        bean.set("eventcode", geteventcode());
        bean.set("eventname", geteventname());
        bean.set("businessid", getbusinessid());
        return bean;
    }

    /**
     * Returns this for chaining; e must not be null.
     */
    public lwfpentry clone(lwfpentry e) {
        this.setentryid(e.getentryid());
        this.setflowid(e.getflowid());
        this.setentryname(e.getentryname());
        this.setbusinessname(e.getbusinessname());
        this.setstate(e.getstate());
        this.setcreatetime(e.getcreatetime());
        this.setfinishtime(e.getfinishtime());
        this.setlimittime(e.getlimittime());
        this.settimelimit(e.gettimelimit());
        this.setisexpired(e.getisexpired());
        this.setcaller(e.getcaller());
        this.setcallername(e.getcallername());
        this.seteventcode(e.geteventcode());
        this.setcallerposition(e.getcallerposition());
        this.setcallerpositionname(e.getcallerpositionname());
        this.seteventname(e.geteventname());
        this.setbusinessid(e.getbusinessid());
        this.setmainentryid(e.getmainentryid());
        this.setmainentrystepid(e.getmainentrystepid());
        this.setdeleter(e.getdeleter());
        this.setdeletername(e.getdeletername());
        this.setagent(e.getagent());
        this.setagentname(e.getagentname());
        this.setcloudappid(e.getcloudappid());
        this.setcallersyscode(e.getcallersyscode());
        this.setMainEntry(e.getMainEntry());
        this.setDisplayMainEntry(e.getDisplayMainEntry());
        return this;
    }
}
