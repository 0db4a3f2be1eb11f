/*
 * Holds a group name and an array of lwfpbusinessmap items; the getter and setter pass the array
 * reference through without copying it.
 */
package com.quarador.LWFP.BLL.Object;

import com.quarador.LWFP.BO.Extend.lwfpbusinessmap;

public class BusinessGroup {

	private String groupname;
	private lwfpbusinessmap[] items;
	
	public String getGroupname() {
		return groupname;
	}
	
	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
	
	public lwfpbusinessmap[] getItems() {
		return items;
	}
	
	public void setItems(lwfpbusinessmap[] items) {
		this.items = items;
	}
	
}
