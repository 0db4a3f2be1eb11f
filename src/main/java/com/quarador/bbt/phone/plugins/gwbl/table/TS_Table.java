/*
 * Inflates a fixed layout in init and returns it from getView, with no data binding. Every other
 * table method either returns null or does nothing, so this table gives no data, no errors, no
 * opinions and no attachments to the workflow.
 */
package com.quarador.bbt.phone.plugins.gwbl.table;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LWFP.BLL.Object.opinions;
import com.quarador.LWFP.BO.Extend.lwfpattachment;
import com.quarador.android.FormParameter;
import com.quarador.android.workflow.ILWFlowTable;
import com.quarador.bbt.phone.R;

public class TS_Table extends ILWFlowTable
{
	private Context context = null;
	private View view = null;
	public TS_Table(Context context)
	{
		super(context);
		this.context = context;
	}

	@Override
	public void init()
	{
		// Without a context or a LayoutInflater, view stays null and getView returns null.
		if (context == null)
			return;

		LayoutInflater factory = LayoutInflater.from(context);
		if (factory == null)
			return;
		// Each call to init inflates a new layout and replaces the previous view.
		view = factory.inflate(R.layout.gwbl_ts_table, null);
	}

	@Override
	public void refresh()
	{}

	@Override
	public View getView()
	{
		return view;
	}

	@Override
	public String getError()
	{
		return null;
	}

	@Override
	public EntityBean getData()
	{
		return null;
	}

	@Override
	public opinions[] getOpinions()
	{
		return null;
	}

	@Override
	public lwfpattachment[] getAttachments()
	{
		return null;
	}

	@Override
	public void refreshByTime()
	{}

	@Override
	public void onDestory()
	{}

	@Override
	public FormParameter getFormParameter()
	{
		return null;
	}

	@Override
	public EntityBean[] getchildBeans()
	{
		return null;
	}
}
