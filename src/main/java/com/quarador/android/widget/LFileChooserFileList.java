/*
 * Shows a browsable directory list as a full-screen form, with a title bar that holds an up button
 * and a confirm button; each refresh starts at external storage. Tapping a folder descends into
 * it. With a finish listener set, tapping a file adds it to the selection, reports the whole
 * selection and closes the form. Checkbox toggles that the adapter reports through addItem and
 * removeItem grow or shrink the selection, capped by the maximum count, and refresh the confirm
 * label. Back requests climb one level until the adapter reports the top, then close the form.
 * Until init builds the views and adapter, the navigation methods do nothing.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.android.FormParameter;
import com.quarador.android.ILFMsgListener;
import com.quarador.android.LFView;
import com.quarador.android.UIManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文本文件列表视图
 * 
 *
 */
public class LFileChooserFileList extends LFView implements FormTitleView.OnFormTitleViewBackClickListener
		, AdapterView.OnItemClickListener, LFileChooserFileListControl, View.OnClickListener, ILFMsgListener
{
	private Context											_context	= null;

	/**
	 * Absolute paths of chosen files; the first addItem or file tap creates the list, and
	 * setSelected hands it to the adapter.
	 */
	private List<String>									_selected	= null;
	/**
	 * Zero or less means no limit; exactly one switches the adapter to single selection.
	 */
	private int												_maxnumber	= 0;
	/**
	 * Applied to the title only when init runs, so it must be set before init.
	 */
	private int												_titletopvisibility	= View.VISIBLE;

	private LinearLayout									_view		= null;
	private FormTitleView									_title		= null;
	private LinearLayout									_upview		= null;
	private LinearLayout									_confirmview = null;
	private TextView										_confirmtv = null;
	private ListView										_list		= null;
	private LFileChooserFileListAdapter					_adapter	= null;

	private List<String>									_suffixList	= null;

	private OnLFileChooserFileListFinishListener			_finishlistener	= null;

	public static interface OnLFileChooserFileListFinishListener
	{
		public void onLFileChooserFileListFinish(List<String> filelist);
	}

	public LFileChooserFileList(Context c)
	{
		super(c);

		_context = c;
	}

	/**
	 * The label counts the selection against the limit: 2 chosen with a maximum of 5 reads
	 * 确定[2/5], and with no maximum it reads 确定[2]. The button is hidden whenever the selection is
	 * empty.
	 */
	private void updateConfirmtv()
	{
		try
		{
			if(_confirmtv != null)
			{
				if(_selected != null && _selected.size() > 0)
				{
					if(_maxnumber > 0)
						_confirmtv.setText("确定["+ _selected.size()+"/"+ _maxnumber +"]");
					else
						_confirmtv.setText("确定["+ _selected.size()+"]");
					if(_confirmview != null)
						_confirmview.setVisibility(View.VISIBLE);
				}
				else
				{
					_confirmtv.setText("确定");
					if(_confirmview != null)
						_confirmview.setVisibility(View.GONE);
				}
			}
		}
		catch (Exception e)
		{

		}
		finally
		{

		}
	}
	
	/**
	 * Does nothing while the selection is empty; otherwise it closes the form first and then hands
	 * the selection to the listener.
	 */
	private void confirm()
	{
		try
		{
			if(_selected != null && _selected.size() > 0)
			{
				closeForm(false);
				if(_finishlistener != null)
					_finishlistener.onLFileChooserFileListFinish(_selected);
			}
		}
		catch (Exception e)
		{

		}
		finally
		{

		}
	}
	
	/**
	 * Moves to the parent of the adapter's current path; at a filesystem root getParent returns
	 * null, which loadRootPath ignores.
	 */
	private void goUp()
	{
		try
		{
			if(_adapter != null)
			{
				File f = new File(_adapter.getFilepath());
				if(f != null && f.exists())
				{
					loadRootPath(f.getParent());
				}
			}
		}
		catch (Exception e)
		{

		}
		finally
		{

		}
	}

	/**
	 * Null or empty paths are ignored; otherwise the current selection is passed to the adapter
	 * again before the path switches and the list redraws.
	 */
	private void loadRootPath(String path)
	{
		try
		{
			if(path != null && !"".equals(path) && _adapter != null)
			{
				_adapter.setSelected(_selected);
				_adapter.setPath(path);
				_adapter.notifyDataSetChanged();
			}
		}
		catch (Exception e) 
		{

		}
		finally 
		{

		}
	}
	
	/**
	 * Attaches or detaches this form on every control and as the adapter's control callback, so
	 * one call with false releases them all.
	 */
	private void regEvent(boolean b)
	{
		if(b)
		{
			addILFMsgListener(this);
		}
		else
		{
			removeILFMsgListener(this);
		}
		if(_title != null)
		{
			_title.setOnFormTitleViewBackClickListener(b ? this : null);
		}
		if(_upview != null)
		{
			_upview.setOnClickListener(b ? this : null);
		}
		if(_confirmview != null)
		{
			_confirmview.setOnClickListener(b ? this : null);
		}
		if(_list != null)
		{
			_list.setOnItemClickListener(b ? this : null);
		}
		if(_adapter != null)
		{
			_adapter.setLFileChooserFileListControl(b ? this : null);
		}
	}
	
	public void setTopViewVisibility(int visibility){
		_titletopvisibility = visibility;
	}
	
	public void setOnLFileChooserFileListFinishListener(OnLFileChooserFileListFinishListener listener)
	{
		_finishlistener = listener;
	}
	
	public void setSuffixList(List<String> list)
	{
		_suffixList = list;
	}
	
	/**
	 * Creates the list on first use and skips duplicates. init passes whatever list is held at
	 * that time to the adapter, so a list first created here after init is not passed to it.
	 */
	public void addFileSuffixName(String name)
	{
		try
		{
			if(_suffixList == null)
				_suffixList = new ArrayList<String>();
			if(_suffixList != null && !_suffixList.contains(name))
			{
				_suffixList.add(name);
			}
		}
		catch (Exception e)
		{

		}
		finally
		{

		}
	}
	
	public void setMaxNumber(int num)
	{
		_maxnumber = num;
	}

	/**
	 * Builds a vertical layout: the title, with up and confirm buttons in its right area, sits
	 * above the list and its adapter. The confirm button stays hidden until something is selected.
	 */
	@Override
	public void init()
	{
		try
		{

			if (_context != null)
			{
				_view = new LinearLayout(_context);
				if (_view != null)
				{
					_view.setOrientation(LinearLayout.VERTICAL);

					_title = new FormTitleView(_context);
					if (_title != null)
					{
						_title.setTopViewVisibility(_titletopvisibility);
						_title.setTitleGravity(Gravity.START | Gravity.CENTER_VERTICAL);
						LinearLayout btnbody = _title.getRigthBody();
						if (btnbody != null)
						{
							btnbody.setOrientation(LinearLayout.HORIZONTAL);

							_upview = new LinearLayout(_context);
							if (_upview != null)
							{
								// -2 is wrap content and -1 is match parent, so the button is as
								// wide as its text and as tall as the bar.
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
								if (params != null)
								{
									params.setMargins(0, 0, (int) (10 * getDensity()), 0);
									_upview.setLayoutParams(params);
								}
								_upview.setGravity(Gravity.CENTER);
								TextView tv = new TextView(_context);
								if (tv != null)
								{
									tv.setTextSize(UIManager.getInstance().FontSize16);
									tv.setTextColor(Color.WHITE);
									tv.setText("上一级");
									_upview.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
								}
								btnbody.addView(_upview);
							}
							
							_confirmview = new LinearLayout(_context);
							if(_confirmview != null)
							{
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
								if (params != null)
								{
									params.setMargins((int) (10 * getDensity()), 0, (int) (10 * getDensity()), 0);
									_confirmview.setLayoutParams(params);
								}
								_confirmview.setVisibility(View.GONE);
								_confirmview.setGravity(Gravity.CENTER);
								_confirmtv = new TextView(_context);
								if(_confirmtv != null)
								{
									_confirmtv.setTextSize(UIManager.getInstance().FontSize16);
									_confirmtv.setTextColor(Color.WHITE);
									_confirmview.addView(_confirmtv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
								}
								btnbody.addView(_confirmview);
							}
						}

						_view.addView(_title, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					}

					_list = new ListView(_context);
					if (_list != null)
					{
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
						if (params != null)
						{
							params.setMargins(0, (int) (5 * getDensity()), 0, (int) (5 * getDensity()));
							_list.setLayoutParams(params);
						}

						_adapter = new LFileChooserFileListAdapter(_context);
						if (_adapter != null)
						{
							// Single selection only when the maximum is exactly one; refresh
							// applies this again, since setMaxNumber may be called after init.
							_adapter.setSingleSelect(1 == _maxnumber ? true : false);
							_adapter.setSuffixList(_suffixList);
							_list.setAdapter(_adapter);
						}
						_list.setDivider(null);
						_list.setVerticalScrollBarEnabled(false);
						_list.setPadding((int) (10 * getDensity()), 0, (int) (10 * getDensity()), 0);

						_view.addView(_list);
					}

				}

			}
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
	public void OnDestroy()
	{
		// Listeners are detached before the base teardown runs.
		regEvent(false);
		super.OnDestroy();
	}

	@Override
	public FormParameter getFormParameter()
	{
		try
		{
			FormParameter par = new FormParameter();
			if (par != null)
			{
				par.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				par.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				return par;
			}
		}
		catch (Exception e)
		{

		}
		finally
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
		// Each refresh clears any earlier selection, resets the confirm label and returns to the
		// external storage root.
		if(_selected != null)
			_selected.clear();
		if(_adapter != null){
			_adapter.setSingleSelect(1 == _maxnumber ? true : false);
		}
		updateConfirmtv();
		loadRootPath(Environment.getExternalStorageDirectory().getPath());
	}

	@Override
	public void refreshByTime()
	{

	}

	@Override
	public void onFormTitleViewBackClick(View v)
	{
		try
		{
			closeForm(false);
		}
		catch (Exception e)
		{

		}
		finally
		{

		}
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			if(v == null)
				return;
			
			if(v == _upview)
			{
				goUp();
			}
			else if(v == _confirmview)
			{
				confirm();
			}
		}
		catch (Exception e)
		{

		}
		finally
		{

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		try
		{
			if(_adapter != null)
			{
				// Folders are entered. A file only counts when a finish listener is set: its path
				// is added once, the full selection is reported and the form closes.
				Object t = _adapter.getItem(position);
				if(t != null && (t instanceof File))
				{
					if(((File)t).isDirectory())
					{
						loadRootPath(((File)t).getAbsolutePath());
					}
					else
					{
						if(_finishlistener != null)
						{
							if(_selected == null)
								_selected = new ArrayList<String>();
							if(_selected != null)
							{
								// At the limit, for example 3 already chosen with a maximum of 3,
								// a file tap only shows a toast and leaves the form open.
								if(_maxnumber > 0 
										&& _selected.size() >= _maxnumber)
								{
									
									if(_context != null){
										Toast.makeText(_context, "已超出最大选择数", Toast.LENGTH_SHORT).show();
									}
									
									return;
								}
								if(!_selected.contains(((File)t).getAbsolutePath()))
									_selected.add(((File)t).getAbsolutePath());
							}
							_finishlistener.onLFileChooserFileListFinish(_selected);
							closeForm(false);
						}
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
	}

	@Override
	public void setTitle(String title)
	{
		try
		{
			if(_title != null)
				_title.setTitle(title);
		}
		catch (Exception e)
		{

		}
		finally
		{

		}
	}

	@Override
	public void setUPVisibility(int visibility)
	{
		try
		{
			if(_upview != null)
				_upview.setVisibility(visibility);
		}
		catch (Exception e)
		{

		}
		finally
		{

		}
	}

	@Override
	public void addItem(View v ,String filepath)
	{
		try
		{
			// Created on the first add and handed to the adapter straight away.
			if(_selected == null)
			{
				_selected = new ArrayList<String>();
				if(_adapter != null)
					_adapter.setSelected(_selected);
			}
			if(_selected != null)
			{
				// At the limit the checkbox that reported the add is unchecked again, a toast is
				// shown and the path is not added. For example, with a maximum of 3 and 3 already
				// chosen, a fourth check is rolled back.
				if(_maxnumber > 0 
						&& _selected.size() >= _maxnumber)
				{
					if(v != null && (v instanceof LCheckBox))
					{
						((LCheckBox)v).setChecked(false);
					}
					if(_context != null){
						Toast.makeText(_context, "已超出最大选择数", Toast.LENGTH_SHORT).show();
					}
					return;
				}
				_selected.add(filepath);
			}
			updateConfirmtv();
		}
		catch (Exception e)
		{

		}
		finally
		{

		}
	}

	@Override
	public void removeItem(View v ,String filepath)
	{
		try
		{
			// Removing a path that is not in the list leaves the selection unchanged, but the
			// label is still refreshed.
			if(_selected != null)
				_selected.remove(filepath);
			updateConfirmtv();
		}
		catch (Exception e)
		{

		}
		finally
		{

		}
	}

	@Override
	public Object onLFMsg(int type, Object... arg)
	{
		try
		{
			// -10: back request
			if(type == -10 && _adapter != null)
			{
				// Below the top, the list climbs one level and returns false to the sender. At the
				// top, the form closes and null is returned.
				if(!_adapter.getTop())
				{
					goUp();
					return false;
				}
				else
					closeForm(false);
			}
		}
		catch (Exception e)
		{

		}
		finally
		{

		}
		return null;
	}
}
