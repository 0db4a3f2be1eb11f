package com.quarador.bbt.phone.plugins.chat.quickaction;

import android.graphics.drawable.Drawable;

/** One entry of a QuickAction bar. */
public class ActionItem {

	/**
	 * This id is handed back to the click listener, apart from the item's position in the bar.
	 */
	private final int actionId;
	private final String title;
	private final Drawable icon;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}
}
