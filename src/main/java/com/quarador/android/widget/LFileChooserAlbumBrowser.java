/*
 * Shows JPEG images from the folder of one starting file as full-screen pages in a ViewPager on a
 * black background. init builds the pager and its LFileChooserAlbumBrowserAdapter, and refresh
 * rebuilds the path list from _filepath and pushes it to the adapter. The list starts at the
 * chosen file, runs to the end of the folder listing, then wraps around to the files before it,
 * capped by _maxcount. A -10 message releases the adapter.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quarador.android.FormParameter;
import com.quarador.android.ILFMsgListener;
import com.quarador.android.LFView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LFileChooserAlbumBrowser extends LFView implements ILFMsgListener
{

	private Context _context = null;

	private LinearLayout _view = null;

	private ViewPager _pagerview = null;

	private LFileChooserAlbumBrowserAdapter _adapter = null;

	private List<String> _list = null;

	/**
	 * 最先选中的图片路径
	 */
	private String _filepath = null;

	/**
	 * Cap on pages; 0 or less shows the whole folder.
	 */
	private int _maxcount = 0;

	private int _index = 0;

	private int _count = 5;

	public LFileChooserAlbumBrowser(Context context)
	{
		super(context);
		_context = context;
	}

	public void setMaxCount(int count)
	{
		_maxcount = count;
	}// end setMaxCount

	public void setFilepath(String filepath)
	{
		_filepath = filepath;
	}// end setFilepath

	/**
	 * Example: a listing of a, b, c, d with c chosen and a cap of 3. The first loop adds c and d
	 * starting at index 2, then the wrap loop adds a and stops at 3, giving c, d, a. If the chosen
	 * file is missing, is not a file, or is absent from the filtered listing, the list stays
	 * empty.
	 */
	private void initData()
	{
		int index = 0;
		try
		{
			if (null == _list)
			{
				_list = new ArrayList<String>();
			}
			if (null != _list)
			{
				_list.clear();
				if (null != _filepath && !"".equals(_filepath))
				{
					File temp = new File(_filepath);
					if (null != temp && temp.exists() && temp.isFile())
					{
						// Keeps only names ending in .jpg or .jpeg, compared case-insensitively.
						// Page order is whatever listFiles returns, which the File API does not
						// define.
						File[] list = temp.getParentFile().listFiles(new FileFilter()
						{
							@Override
							public boolean accept(File pathname)
							{
								boolean ret = false;
								try
								{
									if (pathname.exists())
									{
										String fn = pathname.getName();
										if (fn != null && (fn.toLowerCase(Locale.getDefault()).endsWith(".jpeg")
												|| fn.toLowerCase(Locale.getDefault()).endsWith(".jpg")))
										{
											ret = true;
										}
									}
								}
								catch (Exception e)
								{
								}
								finally
								{
								}
								return ret;
							}
						});
						if (null != list && list.length > 0)
						{
							// first flips once the chosen file is seen, so every entry before it
							// is skipped here and added later by the wrap loop.
							boolean first = false;
							for (int i = 0; i < list.length; i++)
							{
								if (temp.getName().equals(list[i].getName()))
								{
									first = true;
									index = i;
								}
								if (first)
								{
									_list.add(list[i].getAbsolutePath());
									if (_maxcount > 0 && _list.size() >= _maxcount)
									{
										break;
									}
								}
							}
							if (_maxcount > 0)
							{
								if (_list.size() < _maxcount)
								{
									for (int i = 0; i < index; i++)
									{
										_list.add(list[i].getAbsolutePath());
										if (_maxcount > 0 && _list.size() >= _maxcount)
										{
											break;
										}
									}
								}
							}
							else
							{
								for (int i = 0; i < index; i++)
								{
									_list.add(list[i].getAbsolutePath());
								}
							}
						}
					}
				}
			}
			// Skipped once the -10 message has released the adapter, so later refreshes change
			// nothing on screen.
			if (null != _adapter)
			{
				_adapter.setData(_list);
				_adapter.notifyDataSetChanged();
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}// end initData

	private void regEvent(boolean reg)
	{
		if (reg)
		{
			addILFMsgListener(this);
		}
		else
		{
			removeILFMsgListener(this);
		}
	}// end regEvent

	@Override
	public void OnDestroy()
	{
		regEvent(false);
		if (null != _adapter)
		{
			_adapter.OnDestroy();
			_adapter = null;
		}
		if (null != _pagerview)
		{
			_pagerview = null;
		}
		_filepath = null;
		_view = null;
		super.OnDestroy();
	}

	@Override
	public void init()
	{
		try
		{
			if (null != _context)
			{
				_view = new LinearLayout(_context);
				if (null != _view)
				{
					_view.setOrientation(LinearLayout.VERTICAL);
					_view.setBackgroundColor(Color.BLACK);
					_pagerview = new ViewPager(_context);
					if (null != _pagerview)
					{
						_adapter = new LFileChooserAlbumBrowserAdapter(_context);
						if (null != _adapter)
						{
							_pagerview.setAdapter(_adapter);
						}
						_view.addView(_pagerview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					}
				}
			}
			// Only the message listener is registered; the pager needs none.
			regEvent(true);
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	@Override
	public FormParameter getFormParameter()
	{
		try
		{
			FormParameter par = new FormParameter();
			if (null != par)
			{
				par.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				par.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				return par;
			}
		}
		catch (Exception e)
		{
		}
		return null;
	}

	@Override
	public View getView()
	{
		return _view;
	}

	@Override
	public void refresh()
	{
		initData();
	}

	@Override
	public void refreshByTime()
	{
	}

	@Override
	public Object onLFMsg(int type, Object... vs)
	{
		// 收到-10消息时释放适配器
		if (-10 == type)
		{
			if (null != _adapter)
			{
				_adapter.OnDestroy();
				_adapter = null;
			}
		}
		return null;
	}

}
