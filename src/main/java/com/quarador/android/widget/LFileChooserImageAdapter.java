/*
 * Feeds LFileChooserData image entries to LFileChooserImageItemView rows. setData keeps a
 * reference to the caller's list, so setSize and cleanChecked change those same items, and getView
 * reads their size and checked state back when binding. Each bound row has its image loaded from
 * the local file path through Universal Image Loader.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quarador.android.FrameworkManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LFileChooserImageAdapter extends BaseAdapter 
{
	private Context _context = null;
	private List<LFileChooserData> _list = null;
	
	public LFileChooserImageAdapter(Context context)
	{
		_context = context;
	}
	
	/**
	 * Sums the widths of the items before index, each scaled by screen density, and the int total
	 * truncates after each addition: widths 101 and 101 at density 1.5 give 151 + 151 = 302. Any
	 * failure returns 0.
	 */
	public int getWidthAll(int index)
	{
		int ret = 0;
		
		try
		{
			if(_list != null)
			{
				for(int i=0;i<_list.size();++i)
				{
					if(i >= index) break;
					ret += _list.get(i).getWidth()*FrameworkManager.getInstance().getDensity();
				}
			}
		}
		catch (Exception e)
		{
			ret = 0;
		}
		return ret;
	}
	
	public void setSize(int width,int height)
	{
		try
		{
			if(_list != null)
			{
				for(int i=0;i<_list.size();++i)
				{
					LFileChooserData data = _list.get(i);
					if(data != null)
					{
						data.setWidth(width);
						data.setHeight(height);
					}
				}
			}
		}
		catch (Exception e){}
	}
	
	public void cleanChecked()
	{
		try
		{
			if(_list != null)
			{
				for(int i=0;i<_list.size();++i)
				{
					LFileChooserData data = _list.get(i);
					if(data != null && data.getChecked())
						data.setChecked(false);
				}
			}
		}
		catch (Exception e){}
	}
	
	/**
	 * Returns null rather than an empty list when nothing is checked or no data is set.
	 */
	public List<LFileChooserData> getChecked()
	{
		try
		{
			if(_list != null)
			{
				List<LFileChooserData> list = null;
				for(int i=0;i<_list.size();++i)
				{
					LFileChooserData data = _list.get(i);
					if(data != null && data.getChecked())
					{
						if(list == null)
							list = new ArrayList<LFileChooserData>();
						if(list != null)
							list.add(data);
					}
				}
				return list;
			}
		}
		catch (Exception e){}
		return null;
	}
	
	public void setData(List<LFileChooserData> list)
	{
		_list = list;
	}

	@Override
	public int getCount()
	{
		return _list != null ? _list.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return _list != null ? _list.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		try
		{
			if(_context != null && _list != null && position < _list.size())
			{
				LFileChooserData data = _list.get(position);
				if(data != null)
				{
					View view = convertView;
					if(view == null)
					{
						view = new LFileChooserImageItemView(_context);
					}
					if(view != null && view instanceof LFileChooserImageItemView)
					{
						((LFileChooserImageItemView)view).setData(data);
						((LFileChooserImageItemView)view).setChecked(data.getChecked());
						((LFileChooserImageItemView)view).setSize(data.getWidth(), data.getHeight());
						ImageLoader imageloader = ImageLoader.getInstance();
						if(imageloader != null)
							imageloader.displayImage("file://"+data.getFilepath(), ((LFileChooserImageItemView)view).getImageView());
						return view;
					}
				}
			}
		}
		catch (Exception e){}
		return null;
	}

}
