/*
 * Builds a copy record of an attachment in the base lwfpattachmentcopy form. clone2 takes a full
 * lwfpattachment and copies its file and owner data into this object.
 */
package com.quarador.LWFP.BO.Extend;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "lwfpattachmentcopy", namespace = "http://Extend.BO.LWFP.quarador.com")
public class lwfpattachmentcopy extends com.quarador.LWFP.BO.lwfpattachmentcopy implements Serializable {

    public lwfpattachmentcopy() {
    }
    
	/**
	 * Copies from an lwfpattachment and returns this. It omits id, orderid and tabcode, so the
	 * copy keeps whatever id it already has. The extended permission, updateType and export fields
	 * have no counterpart here and are dropped.
	 */
	public lwfpattachmentcopy clone2(lwfpattachment src) {
        setentryid(src.getentryid());
        setatttype(src.getatttype());
        setexstatus(src.getexstatus());
        settitle(src.gettitle());
        setname(src.getname());
        setviewname(src.getviewname());
        setuuid(src.getuuid());
        setnamedpath(src.getnamedpath());
        setowner(src.getowner());
        setownername(src.getownername());
        setuploadtime(src.getuploadtime());
        setcategory(src.getcategory());
        setfilecount(src.getfilecount());
        setfixitemcode(src.getfixitemcode());
        setfixitemname(src.getfixitemname());
        setfixgroupid(src.getfixgroupid());
        setownerposition(src.getownerposition());
        setownerorgan(src.getownerorgan());
        setexflag(src.getexflag());
   
        return this;
    }
}
