/*
 * Supplies a wheel view with string items from the array given to setData, reporting zero items
 * until an array is set.
 */
package com.quarador.android.widget;

import android.content.Context;

public class LDateTimePickDialogAdapter extends LWheelViewAdapter
{
	private String[] _data = null;
	
	public LDateTimePickDialogAdapter(Context context){}
	
	public void setData(String[] data)
	{
		_data = data;
	}
	
	@Override
	public int getCount()
	{
		return _data != null ? _data.length : 0;
	}

	@Override
	public String getItem(int index)
	{
		return _data != null ? _data[index] : null;
	}
}
