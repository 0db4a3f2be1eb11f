/*
 * Links a business to a flow with an in-use value, adding a convenience constructor and a clone
 * that copies all four properties.
 */
package com.quarador.LWFP.BO.Extend;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "lwfpbusinessflow", namespace = "http://Extend.BO.LWFP.quarador.com")
public class lwfpbusinessflow extends com.quarador.LWFP.BO.lwfpbusinessflow implements Serializable {

    public lwfpbusinessflow() {
    }
    
    /**
     * Sets all four linked properties at once; inuse may be null.
     */
    public lwfpbusinessflow(String id,String businessid,String flowid,Integer inuse) {
    	this.setid(id);
    	this.setbusinessid(businessid);
    	this.setflowid(flowid);
    	this.setinuse(inuse);
    }

    /**
     * Overwrites this object with src's values and returns this.
     */
    public lwfpbusinessflow clone(lwfpbusinessflow src) {
        setid(src.getid());
        setbusinessid(src.getbusinessid());
        setflowid(src.getflowid());
        setinuse(src.getinuse());
        return this;
    }

}
