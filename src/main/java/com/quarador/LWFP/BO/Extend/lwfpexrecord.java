/*
 * Extends the exchange record with a constructor that fills seven fields in one call.
 */
package com.quarador.LWFP.BO.Extend;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "lwfpexrecord", namespace = "http://Extend.BO.LWFP.quarador.com")
public class lwfpexrecord extends com.quarador.LWFP.BO.lwfpexrecord implements Serializable {
    /**
     * Declaring the other constructor removes the implicit no-argument one, so it is restated
     * here; JAXB binding needs a no-argument constructor.
     */
    public lwfpexrecord() {

    }

    /**
     * Each argument goes through the matching inherited setter, so the result equals an empty
     * record followed by those seven setter calls.
     */
    public lwfpexrecord(String id, String entryid, String modulecode, String datamodule, String recordid, String hsid,
                        Date createtime) {
        this.setid(id);
        this.setentryid(entryid);
        this.setmodulecode(modulecode);
        this.setdatamodule(datamodule);
        this.setrecordid(recordid);
        this.sethsid(hsid);
        this.setcreatetime(createtime);
    }

}
