package com.quarador.bbt.phone.plugins.tztg;

import android.content.Context;

/**
 * Page 1 of tztg_main: the notices already read (lbcp_bulletinSearch with isread 1).
 */
public class tztg_read_view extends tztg_notread_view {

	/**
	 * Same list and refresh; it never updates the badge, which happens only for isread 0.
	 */
	public tztg_read_view(Context c) {
		super(c, 1);
	}
}
