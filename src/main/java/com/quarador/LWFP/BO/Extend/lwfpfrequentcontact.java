/*
 * Resolves a frequent contact's position and user through the OrganTreeCache singleton, caching
 * each result in a field. getContUser first needs a position from getContPosition, so no user can
 * be found without a position. A lookup that returns null is not cached, so the next call tries
 * again.
 */
package com.quarador.LWFP.BO.Extend;

import com.quarador.LEAP.BLL.Cache.Extend.leapposition;
import com.quarador.LEAP.BO.Authority.leapusertable;
import com.quarador.LWFP.BLL.Cache.OrganTree.OrganTreeCache;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "lwfpfrequentcontact", namespace = "http://Extend.BO.LWFP.quarador.com")
public class lwfpfrequentcontact extends com.quarador.LWFP.BO.lwfpfrequentcontact implements Serializable {
	
	private leapusertable contUser = null;
	
	/**
	 * The user is cached after the first successful lookup, so later calls with a different appid
	 * still return that first user. Clearing it takes setContUser(null).
	 */
	public leapusertable getContUser(String appid) {
		if(contUser == null){			
			leapposition pos = getContPosition();
			if(pos == null){
				return null;
			}else{
				// The lookup combines the contact flag, the resolved position's id and the
				// caller's appid.
				contUser = OrganTreeCache.getInstance().getUserByFlag(this.getcontactflag(), pos.getid(),appid);
				if(contUser == null){
					return null;
				}
			}
		}
		return contUser;
	}

	public void setContUser(leapusertable contactUser) {
		this.contUser = contactUser;
	}

	private leapposition contPosition = null;
	
	public leapposition getContPosition() {
		if(contPosition == null){
			// The position lookup uses this record's own cloudappid as a string, not the appid
			// passed to getContUser.
			contPosition = OrganTreeCache.getInstance().getPosition(this.getcontactposition(),String.valueOf(this.getcloudappid()));
		}
		return contPosition;
	}

	public void setContPosition(leapposition contactPosition) {
		this.contPosition = contactPosition;
	}
	
}
