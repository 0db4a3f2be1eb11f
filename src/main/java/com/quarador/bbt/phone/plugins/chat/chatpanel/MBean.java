package com.quarador.bbt.phone.plugins.chat.chatpanel;

/** One item of the chat window's "+" panel. */
public class MBean {

	private final String itemName;
	private final int imgId;

	/**
	 * Both values are fixed at construction; a changed item needs a new MBean.
	 */
	public MBean(String itemName, int imgId) {
		this.itemName = itemName;
		this.imgId = imgId;
	}

	public String getItemName() {
		return itemName;
	}

	public int getImgId() {
		return imgId;
	}
}
