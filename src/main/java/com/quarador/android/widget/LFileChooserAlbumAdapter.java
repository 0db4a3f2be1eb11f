/*
 * Grid adapter that turns a list of image paths into item views for the album picker. setData
 * wraps each path in an unchecked LFileChooserAlbumData and records the form level, and
 * setMaxBrowserNumber stores a limit. getView copies both onto every item view it binds and loads
 * the file's thumbnail through Universal Image Loader.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LFileChooserAlbumAdapter extends BaseAdapter
{

	private Context _context = null;

	private List<LFileChooserAlbumData> _list = null;

	private int _formlevel = 0;

	private int _maxcount = 0;

	public LFileChooserAlbumAdapter(Context context)
	{
		_context = context;
	}

	public void setMaxBrowserNumber(int count)
	{
		_maxcount = count;
	}// end setMaxBrowserNumber

	/**
	 * Replaces all items, and every element must be a String; a null list leaves the adapter
	 * empty. Each item starts unchecked, so a reload drops earlier checks.
	 */
	public void setData(List<?> data, int formlevel)
	{
		try
		{
			_formlevel = formlevel;
			if (null == _list)
			{
				_list = new ArrayList<LFileChooserAlbumData>();
			}
			if (null == _list)
			{
				return;
			}
			_list.clear();
			if (null == data)
			{
				return;
			}
			LFileChooserAlbumData obj = null;
			for (int i = 0; i < data.size(); i++)
			{
				obj = new LFileChooserAlbumData((String) data.get(i), false);
				if (null != obj)
				{
					_list.add(obj);
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}// end setData

	/**
	 * Afterwards getCount returns 0 and getView returns null.
	 */
	public void OnDestroy()
	{
		if (null != _list)
		{
			_list.clear();
			_list = null;
		}
	}// end OnDestroy

	@Override
	public int getCount()
	{
		return null != _list ? _list.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return null != _list ? _list.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		try
		{
			if (null != _list && position < _list.size())
			{
				LFileChooserAlbumData obj = _list.get(position);
				if (null != obj)
				{
					// A recycled view is reused and fully rebound, including its checked state
					// from the data, so marks do not carry over between rows.
					if (null == convertView && null != _context)
					{
						convertView = new LFileChooserAlbumItemView(_context);
					}
					if (null != convertView && convertView instanceof LFileChooserAlbumItemView)
					{
						((LFileChooserAlbumItemView) convertView).setData(obj);
						((LFileChooserAlbumItemView) convertView).setMaxBrowserNumber(_maxcount);
						((LFileChooserAlbumItemView) convertView).setFormLevel(_formlevel);
						((LFileChooserAlbumItemView) convertView).setChecked(obj.isChecked());
						ImageLoader il = ImageLoader.getInstance();
						if (null != il)
						{
							il.displayImage("file://" + obj.getFilePath(), ((LFileChooserAlbumItemView) convertView).getImageView());
						}
						return convertView;
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
		// Reached for positions past the end, or when no item view can be built.
		return null;
	}

}
