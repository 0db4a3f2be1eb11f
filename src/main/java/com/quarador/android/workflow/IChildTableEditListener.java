package com.quarador.android.workflow;

import com.quarador.LEAP.Base.Objects.EntityBean;

/**
 * Told when a row of a child table (LChildTableView) is to be edited.
 */
public interface IChildTableEditListener
{
	/**
	 * The table view is passed too, so one listener can serve several child tables.
	 */
	void onFJTableEdit(LChildTableView childTableView, EntityBean child);
}
