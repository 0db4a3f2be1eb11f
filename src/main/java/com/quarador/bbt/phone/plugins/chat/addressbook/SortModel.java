package com.quarador.bbt.phone.plugins.chat.addressbook;

import android.graphics.Bitmap;

/** One address book row: contact, its section letter, presence and avatar. */
public class SortModel {

	private String name;
	private String jid;
	private String orderid;
	private String status;
	/**
	 * SortAdapter reads the first character and upper-cases it, so rows in the list need a
	 * non-empty value.
	 */
	private String sortLetters;
	/**
	 * When this is null, the default avatar is decoded instead.
	 */
	private Bitmap personIconBitmap;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public Bitmap getPersonIconBitmap() {
		return personIconBitmap;
	}

	public void setPersonIconBitmap(Bitmap personIconBitmap) {
		this.personIconBitmap = personIconBitmap;
	}
}
