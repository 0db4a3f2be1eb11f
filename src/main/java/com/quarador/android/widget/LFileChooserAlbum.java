/*
 * Lets the user pick JPEG images from the device media store in a grid and hands the chosen paths
 * to a finish listener. init builds a title bar above a grid backed by LFileChooserAlbumAdapter;
 * the title bar holds a confirm button that starts hidden. init then wires the listeners through
 * regEvent. refresh starts a background query whose result comes back through the handler to fill
 * the adapter. Item taps update the shared _selected list, which drives the confirm label;
 * confirming, or tapping an item when the limit is 1, closes the form and reports _selected. init
 * must run before refresh, setNumColumns or any clicks, since those work on the views it creates.
 */
package com.quarador.android.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.android.FormParameter;
import com.quarador.android.ILFMsgListener;
import com.quarador.android.LFView;
import com.quarador.android.UIManager;

import java.util.ArrayList;
import java.util.List;

public class LFileChooserAlbum extends LFView implements ILFMsgListener, FormTitleView.OnFormTitleViewBackClickListener, View.OnClickListener, OnItemClickListener, Handler.Callback
{

	private Context _context = null;

	/**
	 * Upper limit on selected paths; 0 or less means no limit, and exactly 1 makes a single tap
	 * finish the selection.
	 */
	private int _maxselectnumber = 0;

	/**
	 * Passed unchanged to the adapter on each data load; this class does not read it otherwise.
	 */
	private int _maxcount = 0;

	/**
	 * Paths currently selected, in tap order and without duplicates; created on the first add and
	 * handed to the finish listener as this same list.
	 */
	private List<String> _selected = null;

	/**
	 * Held until init applies it to the title view, so setTopViewVisibility only has effect when
	 * called before init.
	 */
	private int _titletopvisibility = View.VISIBLE;

	private LinearLayout _view = null;

	private FormTitleView _title = null;

	private LinearLayout _confirmview = null;

	private TextView _confirmtv = null;

	private GridView _gridview = null;

	private LFileChooserAlbumAdapter _adapter = null;

	/**
	 * Bound to the Looper of the thread that runs the constructor, so the path list built on the
	 * worker thread in initUI is delivered to handleMessage on that thread.
	 */
	private Handler _handler = null;

	private OnLFileChooserAlbumFinishListener _finishlistener = null;

	public interface OnLFileChooserAlbumFinishListener
	{
		public void onLFileChooserAlbumFinish(List<String> picpath);
	}// end OnLFileChooserAlbumFinishListener

	public LFileChooserAlbum(Context context)
	{
		super(context);
		_context = context;
		_handler = new Handler(LFileChooserAlbum.this);
	}

	/**
	 * Adds or removes a path in _selected; null or empty paths are ignored and a duplicate add is
	 * dropped. When the limit is already reached, the tapped view is unchecked again and a toast
	 * is shown: with a limit of 9 and 9 paths held, a tenth tap leaves the list at 9. Any
	 * exception is swallowed.
	 */
	private void addSelected(View view, String filepath, boolean add)
	{
		try
		{
			if (null != filepath && !"".equals(filepath))
			{
				if (add)
				{
					if (null == _selected)
					{
						_selected = new ArrayList<String>();
					}
					if (null != _selected)
					{
						for (int i = 0; i < _selected.size(); i++)
						{
							if (filepath.equals(_selected.get(i)))
							{
								return;
							}
						}
						if (_maxselectnumber > 0 && _selected.size() >= _maxselectnumber)
						{
							if (null != view && view instanceof LFileChooserAlbumItemView)
							{
								((LFileChooserAlbumItemView) view).setChecked(false);
							}
							if (null != _context)
							{
								// A duration of 0 is Toast.LENGTH_SHORT.
								Toast.makeText(_context, "已超出最大选择数", 0).show();
							}
							return;
						}
						_selected.add(filepath);
					}
				}
				else
				{
					if (null != _selected)
					{
						// Removing a path that is not in the list changes nothing.
						_selected.remove(filepath);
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
	}// end addSelected

	/**
	 * Shows the count on the confirm button: 3 selected with a limit of 9 gives [3/9], and 3 with
	 * no limit gives [3]. With nothing selected, the plain label returns and the button is hidden.
	 */
	private void updateConfirm()
	{
		if (null != _confirmtv && null != _confirmview)
		{
			if (null != _selected && _selected.size() > 0)
			{
				if (_maxselectnumber > 0)
				{
					_confirmtv.setText("确定[" + _selected.size() + "/" + _maxselectnumber + "]");
				}
				else
				{
					_confirmtv.setText("确定[" + _selected.size() + "]");
				}
				_confirmview.setVisibility(View.VISIBLE);
			}
			else
			{
				_confirmtv.setText("确定");
				_confirmview.setVisibility(View.GONE);
			}
		}
	}// end updateConfirm

	/**
	 * 设置顶部View是否显示
	 */
	public void setTopViewVisibility(int visibility)
	{
		_titletopvisibility = visibility;
	}// end setTopViewVisibility

	/**
	 * Resets the selection and the confirm button, then queries the media store on a new thread.
	 * The query asks for image/jpeg rows, newest modified first, and keeps each non-empty DATA
	 * path.
	 */
	private void initUI()
	{
		if (null != _selected)
		{
			_selected.clear();
		}
		if (null != _confirmtv)
		{
			_confirmtv.setText("确定");
		}
		if (null != _confirmview)
		{
			_confirmview.setVisibility(View.GONE);
		}
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				List<String> list = null;
				Message msg = null;
				try
				{
					Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					if (null != mImageUri)
					{
						// Runs off the UI thread; a failing query is swallowed and list stays
						// null.
						ContentResolver mContentResolver = _context.getContentResolver();
						if (null != mContentResolver)
						{
							Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=?",
									new String[] { "image/jpeg" }, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
							if (null != mCursor)
							{
								String path = null;
								while (mCursor.moveToNext())
								{
									path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
									if (null != path && !"".equals(path))
									{
										if (null == list)
										{
											list = new ArrayList<String>();
										}
										if (null != list)
										{
											list.add(path);
										}
									}
								}
								mCursor.close();
							}
						}
					}
				}
				catch (Exception e)
				{
				}
				finally
				{
					// The finally block always posts message 0, even when the query failed or
					// found nothing. In that case list is null, and handleMessage leaves the grid
					// as it was.
					if (null != _handler)
					{
						msg = _handler.obtainMessage();
						if (null != msg)
						{
							msg.what = 0;
							msg.obj = list;
							_handler.sendMessage(msg);
						}
					}
				}
			}
		}).start();
	}// end initUI

	/**
	 * With reg true, attaches this object as the message, back, confirm and grid click listener;
	 * otherwise detaches all of them. Views that are still null are skipped, so it only takes
	 * effect after init has created them.
	 */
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
		if (null != _title)
		{
			_title.setOnFormTitleViewBackClickListener(reg ? this : null);
		}
		if (null != _confirmview)
		{
			_confirmview.setOnClickListener(reg ? this : null);
		}
		if (null != _gridview)
		{
			_gridview.setOnItemClickListener(reg ? this : null);
		}
	}// end regEvent

	public void setOnLFileChooserAlbumFinishListener(OnLFileChooserAlbumFinishListener listener)
	{
		_finishlistener = listener;
	}// end setOnLFileChooserAlbumFinishListener

	public void setMaxBrowserNumber(int number)
	{
		_maxcount = number;
	}// end setMaxBrowserNumber

	public void setMaxSeleteNumber(int number)
	{
		_maxselectnumber = number;
	}// end setMaxSeleteNumber

	/**
	 * Only affects a grid already built by init; before that the call is dropped and init sets 3
	 * columns.
	 */
	public void setNumColumns(int columns)
	{
		if (null != _gridview)
		{
			_gridview.setNumColumns(columns);
		}
	}// end setNumColumns

	@Override
	public void OnDestroy()
	{
		// Listeners are detached first, while the view fields they were set on are still non-null.
		regEvent(false);
		if (null != _adapter)
		{
			_adapter.OnDestroy();
			_adapter = null;
		}
		if (null != _selected)
		{
			// The finish listener was given this same list instance, so clearing it here also
			// empties any reference the listener kept.
			_selected.clear();
			_selected = null;
		}
		_confirmtv = null;
		_confirmview = null;
		_finishlistener = null;
		_gridview = null;
		_title = null;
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
					_title = new FormTitleView(_context);
					if (null != _title)
					{
						_title.setTopViewVisibility(_titletopvisibility);
						_title.setTitleGravity(Gravity.START | Gravity.CENTER_VERTICAL);// 顶部title左对齐
						_title.setTitle("图片");
						// The confirm button sits in the title bar's right-hand area, with 10
						// density-scaled pixels on each side.
						LinearLayout btnbody = _title.getRigthBody();
						if (null != btnbody)
						{
							btnbody.setOrientation(LinearLayout.HORIZONTAL);
							_confirmview = new LinearLayout(_context);
							if (null != _confirmview)
							{
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
								if (null != params)
								{
									params.setMargins((int) (getDensity() * 10), 0, (int) (getDensity() * 10), 0);
									_confirmview.setLayoutParams(params);
								}
								_confirmview.setGravity(Gravity.CENTER);
								_confirmview.setVisibility(View.GONE);
								_confirmtv = new TextView(_context);
								if (null != _confirmtv)
								{
									_confirmtv.setTextSize(UIManager.getInstance().FontSize16);
									_confirmtv.setTextColor(Color.WHITE);
									_confirmview.addView(_confirmtv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT));
								}
								btnbody.addView(_confirmview);
							}
						}
						_view.addView(_title, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					}
					_gridview = new GridView(_context);
					if (null != _gridview)
					{
						// A transparent selector suppresses the default press highlight; grid
						// spacing is 2 density-scaled pixels.
						_gridview.setSelector(new ColorDrawable(0));
						_gridview.setHorizontalSpacing((int) (getDensity() * 2));
						_gridview.setVerticalSpacing((int) (getDensity() * 2));
						_gridview.setNumColumns(3);
						_gridview.setVerticalScrollBarEnabled(false);
						_adapter = new LFileChooserAlbumAdapter(_context);
						if (null != _adapter)
						{
							_gridview.setAdapter(_adapter);
						}
						_view.addView(_gridview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					}
				}
			}
			// Runs even when _context is null; then every view is null and only the message
			// listener gets registered.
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
		initUI();
	}

	@Override
	public void refreshByTime()
	{
	}

	@Override
	public Object onLFMsg(int type, Object... vs)
	{
		return null;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			// Closes the form first, then reports the _selected list itself rather than a copy; it
			// is null if nothing was ever added.
			if (null != v && v == _confirmview)
			{
				closeForm(false);
				if (null != _finishlistener)
				{
					_finishlistener.onLFileChooserAlbumFinish(_selected);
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
	public void onFormTitleViewBackClick(View v)
	{
		closeForm(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		try
		{
			LFileChooserAlbumData obj = null;
			if (null != view && view instanceof LFileChooserAlbumItemView)
			{
				((LFileChooserAlbumItemView) view).changeChecked();
				obj = ((LFileChooserAlbumItemView) view).getData();
				if (null != obj)
				{
					addSelected(view, obj.getFilePath(), obj.isChecked());
				}
				// With a limit of 1, the first tap finishes at once, reporting the single selected
				// path and skipping updateConfirm.
				if (1 == _maxselectnumber)
				{
					closeForm(false);
					if (null != _finishlistener)
					{
						_finishlistener.onLFileChooserAlbumFinish(_selected);
					}
					return;
				}
			}
			// Also reached when the clicked view is not an item view, which only re-renders the
			// label.
			updateConfirm();
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	/**
	 * Loads the worker's path list into the adapter with the form level and browse limit, then
	 * redraws the grid. Other message codes and a null list are ignored. Returning false lets the
	 * Handler's own handleMessage run as well.
	 */
	@Override
	public boolean handleMessage(Message msg)
	{
		try
		{
			if (null != msg && msg.what == 0)
			{
				if (null != msg.obj && msg.obj instanceof List)
				{
					if (null != _adapter)
					{
						_adapter.setData((List<?>) msg.obj, getFormLevel());
						_adapter.setMaxBrowserNumber(_maxcount);
						_adapter.notifyDataSetChanged();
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
		return false;
	}

}
