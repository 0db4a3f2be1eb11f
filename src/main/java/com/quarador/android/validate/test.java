/*
 * Exercises LValidateHelper inside an LFView subclass: init() runs one CheckIDCard call on a fixed
 * string and logs "ok" or the helper's error text, while the other overrides return null or do
 * nothing.
 */
package com.quarador.android.validate;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.quarador.android.FormParameter;
import com.quarador.android.LFView;

public class test extends LFView{
	
	private Context _context=null;
	
	public test(Context context)
	{
		super(context);
		_context=context;
	}

	@Override
	public View getView() {
		return null;
	}

	@Override
	public void init() {
		LValidateHelper vh=new LValidateHelper(_context);
		if(vh!=null)
		{
			if(vh.CheckIDCard("身份证号"))
			{
				Log.e("test", "ok");
			}
			else
			{
				Log.e("test", vh.getErrorInfo());
			}
			// The helper is released on both branches, after getErrorInfo has been read.
			vh.OnDestroy();
		}
	}

	@Override
	public void refresh() {
		
	}

	@Override
	public FormParameter getFormParameter() {
		return null;
	}

	@Override
	public void refreshByTime() {
		
	}

}
