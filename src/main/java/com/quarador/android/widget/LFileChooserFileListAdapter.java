/*
 * Backs a file-chooser list with the contents of one directory. setPath lists that directory
 * through LFileChooserFileListFileFilter, sorts the entries, and pushes the title and up-button
 * state to the attached LFileChooserFileListControl. getView then binds each File into a reusable
 * LFileChooserFileListItemView. The adapter registers itself as each row's check listener and
 * relays ticks to the control as add or remove calls keyed by path. Suffixes and control should be
 * set before setPath, and selection mode and selected paths before rows are bound.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LFileChooserFileListAdapter extends BaseAdapter implements LFileChooserFileListItemView.OnLFileChooserFileListItemViewCheckChangeListener
{
	private Context _context = null;
	private List<File> _list = null;
	private List<String> _selected = null;
	private String _filepath = null;
	private boolean _isTop = false;

	private boolean _singleselect = true;
	private LFileChooserFileListControl _control = null;
	
	private List<String> _suffixList = null; //后缀列表
	
	public LFileChooserFileListAdapter(Context context)
	{
		_context = context;
		_list = new ArrayList<File>();
	}
	
	/**
	 * Matches by canonical path, so the strings in _selected must be canonical for a row to show
	 * as checked; any failure from getCanonicalPath counts as not selected.
	 */
	private boolean getSelected(File file)
	{
		try
		{
			if(_selected != null && file != null)
			{
				for(int i=0;i<_selected.size();++i)
				{
					if(file.getCanonicalPath().equals(_selected.get(i)))
						return true;
				}
			}
		}
		catch (Exception e){}
		return false;
	}
	
	public void setSuffixList(List<String> suffix)
	{
		_suffixList = suffix;
	}
	
	public void setLFileChooserFileListControl(LFileChooserFileListControl control)
	{
		_control = control;
	}
	
	public boolean getTop()
	{
		return _isTop;
	}
	
	public String getFilepath()
	{
		return _filepath;
	}
	
	public void setSingleSelect(boolean b)
	{
		_singleselect = b;
	}
	
	public void setSelected(List<String> selected)
	{
		_selected = selected;
	}
	
	public void setPath(String path)
	{
		try
		{
			// The top flag is reset first and set again only in the control branch below, so with
			// no control attached getTop stays false.
			_isTop = false;
			if(_list == null) return;
			_list.clear();
			if(path != null)
			{
				File f = new File(path);
				// A null, missing or non-directory path leaves the list empty but keeps the
				// previous _filepath.
				if(f != null && f.exists() && f.isDirectory())
				{
					_filepath = path;
					if(_control != null)
					{
						// The root is either a directory with no parent or the external storage
						// directory itself; both hide the up button.
						if(f.getParent() != null && 
						  !Environment.getExternalStorageDirectory().getPath().equals(f.getCanonicalPath()))
						{
							_control.setTitle(f.getName());
							_control.setUPVisibility(View.VISIBLE);
						}
						else
						{
							_isTop = true;
							
							_control.setTitle("SDCard");
							_control.setUPVisibility(View.GONE);
						}
					}
					File[] fs = f.listFiles(new LFileChooserFileListFileFilter(_suffixList));
					if(fs != null && fs.length > 0)
					{
						for(File file : fs)
						{
							_list.add(file);
						}
					}
				}
			}
			// Runs even when nothing was listed. Directories sort before files, then entries sort
			// by case-sensitive name, so "B" comes before "a".
			Collections.sort(_list,new Comparator<File>() {
				public int compare(File arg0, File arg1)
				{ 
					// 先比较两个文件的文件类型，即目录放在上，文件放在下 
					if (arg0.isDirectory() && arg1.isFile()) 
						return -1; 
					else if (arg0.isFile() && arg1.isDirectory()) 
						return 1; 
					else
						// 文件类型相同这比较名称 
						return arg0.getName().compareTo(arg1.getName()); 
				}
			}); 
		}
		catch (Exception e){}
	}

	@Override
	public int getCount()
	{
		return _list != null ? _list.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return _list != null && position < _list.size() ? _list.get(position) : null;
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
			if(_context == null || _list == null || position >= _list.size())
				return null;
			View view = convertView;
			if(view == null)
			{
				// A new row gets this adapter as its check listener once; a reused row keeps it
				// and is only rebound by setFile below.
				view = new LFileChooserFileListItemView(_context);
				if(view != null)
				{
					((LFileChooserFileListItemView)view).setOnLFileChooserFileListItemViewCheckChangeListener(this);
				}
			}
			if(view != null)
			{
				((LFileChooserFileListItemView)view).setFile(_list.get(position),_singleselect,getSelected(_list.get(position)));
				return view;
			}
		}
		catch (Exception e){}
		return null;
	}

	@Override
	public void onLFileChooserFileListItemViewCheckChange(View view,boolean ischeck, Object data)
	{
		try
		{
			if(_control != null && data != null && data instanceof LFileChooserFileListData)
			{
				if(ischeck)
					_control.addItem(view, ((LFileChooserFileListData)data).getPath());
				else
					_control.removeItem(view, ((LFileChooserFileListData)data).getPath());
			}
		}
		catch (Exception e){}
	}
}
