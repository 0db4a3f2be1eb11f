/*
 * A read-only input field that works as a drop-down list. Its items live in an insertion-ordered
 * map from display text to attached data, and a click shows a popup of the keys. When the map is
 * empty, a click first reads code values from the local database by code type name. If that also
 * yields nothing, it runs the background listener, or a remote fetch that stores rows locally, on
 * a worker thread. The worker then posts a message to the handler, which reloads and shows the
 * popup. Selections from the popup or from setSelected reach the change listener with the data
 * looked up by text.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.quarador.LEAP.BO.Extend.leapcodevalue;
import com.quarador.android.FrameworkManager;
import com.quarador.android.Global;
import com.quarador.android.UIManager;
import com.quarador.android.database.LDBHelper;
import com.quarador.android.database.table.LCodeType;
import com.quarador.android.database.table.LCodeValue;
import com.quarador.android.widget.charts.LAngleView;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class LSelectView extends LInputView implements View.OnClickListener, Handler.Callback, LInputView.OnLInputViewPopSelectedChangeListener
{
    private Context _context = null;
    private float _density = 1;
    /**
     * Keys are the displayed texts and values the attached data; index-based methods walk this
     * map, so insertion order defines item positions.
     */
    private LinkedHashMap<String, Object> _data = null;
    private Handler _handler = null;
    private String _codeTypeName = null;
    /**
     * Shown as the field text while a background load runs; handleMessage replaces it when the
     * load ends.
     */
    private String _tips = "数据获取中，请稍候....";
    private String _tipsError = "数据获取失败";
    private OnLSelectViewGetDataBackGroundCallListener _getdataListener = null;
    private OnLSelectViewChangeListener _changeListener = null;

    public LSelectView(Context context)
    {
	super(context);
	_context = context;
	init();
    }

    private void regEvent(boolean reg)
    {
	setOnClickListener(reg ? this : null);
	setOnLInputViewPopSelectedChangeListener(reg ? this : null);
    }

    /**
     * Renders an LAngleView, rotated 270 degrees, inside an off-screen LinearLayout. It measures
     * the layout with unspecified specs, lays it out and wraps the drawing-cache bitmap as a
     * drawable. It returns null without a context, on a null bitmap or on any exception.
     */
    private Drawable getIcon(int color, float strokewidth, int w, int h)
    {
	try
	{
	    if (_context != null)
	    {
		LinearLayout view = new LinearLayout(_context);
		{
		    LAngleView iconview = new LAngleView(_context);
		    {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
			{
			    params.setMargins((int) (2 * _density), 0, 0, 0);
			    iconview.setLayoutParams(params);
			}
			iconview.setDegrees(270);
			iconview.setColor(color);
			iconview.setStrokeWidth(strokewidth);
			view.addView(iconview);
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			view.buildDrawingCache();
			Bitmap bitmap = view.getDrawingCache();
			if (bitmap != null)
			{
			    return new BitmapDrawable(_context.getResources(), bitmap);
			}
		    }
		}
	    }
	}
	catch (Exception e)
	{
	}
	return null;
    }

    private void init()
    {
	try
	{
	    _density = FrameworkManager.getInstance().getDensity();
	    _handler = new Handler(this);
	    this.setReadOnly(true);
	    // The arrow icon is 8 by 16 density units, so at density 2 it is 16 by 32 pixels.
	    this.setEndImage(getIcon(Color.rgb(150, 150, 150), 1, (int) (8 * _density), (int) (16 * _density)));
	    this.setEndImageVisibility(LInputView.VISIBLE);
	    this.setTextSize(UIManager.getInstance().FontSize16);
	    regEvent(true);
	}
	catch (Exception e)
	{
	}
    }

    /**
     * Refills _data from the local tables by joining LCodeValue to LCodeType on the type id and
     * matching the type name. The map is cleared only when the query returns a result, so any
     * items added through addItem are dropped then.
     */
    private void initData()
    {
	try
	{
	    if (_codeTypeName != null)
	    {
		// Copies only the id, codeTypeId, codeValue and orderid columns; other columns are
		// ignored.
		RawRowMapper<LCodeValue> tmp = new RawRowMapper<LCodeValue>()
		{
		    @Override
		    public LCodeValue mapRow(String[] columnNames, String[] resultColumns)
		    {
			LCodeValue cv = null;
			if (columnNames != null && resultColumns != null)
			{
			    try
			    {
				cv = new LCodeValue();
				if (cv != null)
				{
				    for (int i = 0; i < columnNames.length; i++)
				    {
					if ("id".equals(columnNames[i]))
					{
					    cv.setId(resultColumns[i]);
					}
					else if ("codeTypeId".equals(columnNames[i]))
					{
					    cv.setCodeTypeId(resultColumns[i]);
					}
					else if ("codeValue".equals(columnNames[i]))
					{
					    cv.setCodeValue(resultColumns[i]);
					}
					else if ("orderid".equals(columnNames[i]))
					{
					    cv.setOrderid(resultColumns[i]);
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
			return cv;
		    }
		};
		{
		    // single quotes are doubled so the name stays a literal in the SQL
		    String query = "SELECT LCodeValue.* FROM LCodeValue INNER JOIN LCodeType ON LCodeValue.codeTypeId=LCodeType.id WHERE LCodeType.name='" + _codeTypeName.replace("'", "''") + "'";
		    GenericRawResults<LCodeValue> rusult = LDBHelper.queryRaw(_context, LCodeValue.class, query, tmp);
		    if (rusult != null)
		    {
			if (_data == null)
			{
			    _data = new LinkedHashMap<String, Object>();
			}
			if (_data != null)
			{
			    _data.clear();
			    for (LCodeValue cv : rusult)
			    {
				if (cv != null)
				{
				    // Keyed by codeValue, so a duplicate value replaces the earlier row's data but
				    // keeps its original position in the map.
				    _data.put(cv.getCodeValue(), cv);
				}
			    }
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

    /**
     * Width and height are in density units and are scaled here like the default icon in init.
     */
    public void setEndImage(int color, float strokewidth, int width, int height)
    {
	this.setEndImage(getIcon(color, strokewidth, (int) (width * _density), (int) (height * _density)));
    }

    public void setOnLSelectViewChangeListener(OnLSelectViewChangeListener listener)
    {
	_changeListener = listener;
    }

    public void setOnLSelectViewGetDataBackGroundCallListener(OnLSelectViewGetDataBackGroundCallListener listener)
    {
	_getdataListener = listener;
    }

    public void setCodeTypeName(String name)
    {
	_codeTypeName = name;
    }

    /**
     * Changes the text only when it matches an existing key; otherwise the field keeps its current
     * text. A null text throws inside the try and is swallowed.
     */
    public void setSelectedByText(String text)
    {
	try
	{
	    if (_data != null)
	    {
		Set<Map.Entry<String, Object>> sets = _data.entrySet();
		if (sets != null)
		{
		    for (Map.Entry<String, Object> entry : sets)
		    {
			if (text.equals(entry.getKey()))
			{
			    this.setText(text);
			    break;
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

    /**
     * Walks the map in insertion order; for keys A, B, C, index 2 returns C. A negative or too
     * large index returns null.
     */
    private String getKeyByIndex(int index)
    {
	try
	{
	    if (_data != null)
	    {
		Set<Map.Entry<String, Object>> sets = _data.entrySet();
		if (sets != null)
		{
		    int i = 0;
		    for (Map.Entry<String, Object> entry : sets)
		    {
			if (i == index)
			{
			    return entry.getKey();
			}
			i++;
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
	return null;
    }

    public void setSelectedAt(int index)
    {
	try
	{
	    String text = getKeyByIndex(index);
	    if (text != null)
	    {
		setText(text);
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
     * The listener fires even when nothing changed. For example, an out-of-range index leaves the
     * text as it was and still reports old and new as equal.
     */
    public void setSelected(int index)
    {
	try
	{
	    // Captured before the change so the listener receives both values; the data is looked up
	    // by the new text.
	    String oldvalue = getText().toString();
	    setSelectedAt(index);
	    String newvalue = getText().toString();
	    Object data = getData();
	    if (_changeListener != null)
	    {
		_changeListener.onLSelectViewChange(this, oldvalue, newvalue, data);
	    }
	}
	catch (Exception e)
	{
	}
    }

    public void setSelected(String text)
    {
	try
	{
	    String oldvalue = getText().toString();
	    setSelectedByText(text);
	    String newvalue = getText().toString();
	    Object data = getData();
	    if (_changeListener != null)
	    {
		_changeListener.onLSelectViewChange(this, oldvalue, newvalue, data);
	    }
	}
	catch (Exception e)
	{
	}
    }

    public int getCount()
    {
	return _data != null ? _data.size() : 0;
    }

    /**
     * A text already present is ignored and keeps its first data, so keys stay unique.
     */
    public void addItem(String text, Object data)
    {
	try
	{
	    if (_data == null)
	    {
		_data = new LinkedHashMap<String, Object>();
	    }
	    if (_data != null)
	    {
		Set<Map.Entry<String, Object>> sets = _data.entrySet();
		if (sets != null)
		{
		    for (Map.Entry<String, Object> entry : sets)
		    {
			if (entry.getKey().equals(text))
			{
			    return;
			}
		    }
		}
		_data.put(text, data);
	    }
	}
	catch (Exception e)
	{
	}
	finally
	{
	}
    }

    public Object getDataByIndex(int index)
    {
	try
	{
	    if (_data != null)
	    {
		String key = getKeyByIndex(index);
		if (key != null)
		{
		    return _data.get(key);
		}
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

    /**
     * Resolves data from the displayed text, so while the loading tip is shown this normally
     * returns null.
     */
    public Object getData()
    {
	try
	{
	    String text = getText().toString();
	    if (text != null && !"".equals(text))
	    {
		return getDataByText(text);
	    }
	}
	catch (Exception e)
	{
	}
	return null;
    }

    public Object getDataByText(String text)
    {
	try
	{
	    if (_data != null)
	    {
		return _data.get(text);
	    }
	}
	catch (Exception e)
	{
	}
	return null;
    }

    /**
     * After clearing, the next click finds the map empty and reloads from the database or the
     * background source.
     */
    public void clean()
    {
	if (_data != null)
	{
	    _data.clear();
	}
	super.dismiss();
    }

    @Override
    public void dismiss()
    {
	super.dismiss();
    }

    /**
     * Copies the keys in map order into the list the base popup shows; an empty or null map shows
     * nothing.
     */
    private void showPop(HashMap<String, Object> list)
    {
	try
	{
	    if (list != null && list.size() > 0)
	    {
		List<String> data = new ArrayList<String>();
		if (data != null)
		{
		    Set<Map.Entry<String, Object>> sets = list.entrySet();
		    if (sets != null)
		    {
			for (Map.Entry<String, Object> entry : sets)
			{
			    data.add(entry.getKey());
			}
		    }
		    super.showPop(data);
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
    public void OnDestroy()
    {
	// Listeners are removed before clearing so the teardown does not react to click or selection
	// events.
	regEvent(false);
	clean();
	super.OnDestroy();
    }

    @Override
    public void onClick(View v)
    {
	// Read on the UI thread before the worker starts, so the background listener receives this
	// view's id.
	final int myid = getId();
	try
	{
	    if (v != null && v instanceof LSelectView)
	    {
		if (_data != null && _data.size() > 0)
		{
		    showPop(_data);
		}
		else
		{
		    initData();
		    if (_data != null && _data.size() > 0)
		    {
			showPop(_data);
		    }
		    else
		    {
			if (_getdataListener != null)
			{
			    if (_tips != null)
			    {
				setText(_tips);
			    }
			    // Listener path: a true return posts message 1 and false or an exception posts 0.
			    // The message is sent from finally, so the field always leaves the loading tip.
			    new Thread(new Runnable()
			    {
				@Override
				public void run()
				{
				    boolean b = false;
				    try
				    {
					if (_getdataListener.onLSelectViewGetDataBackGroundCall(myid))
					{
					    b = true;
					}
				    }
				    catch (Exception e)
				    {
				    }
				    finally
				    {
					if (_handler != null)
					{
					    _handler.sendEmptyMessage(b ? 1 : 0);
					}
				    }
				}
			    }, "LSelectView_getService").start();
			}
			else
			{
			    if (_codeTypeName != null && !"".equals(_codeTypeName))
			    {
				if (_tips != null)
				{
				    setText(_tips);
				}
				new Thread(new Runnable()
				{
				    @Override
				    public void run()
				    {
					boolean b = false;
					try
					{
					    // Remote path: every fetched value is stored under a fresh type id. Then
					    // any LCodeType rows with this name are deleted and one new row is
					    // inserted, so the join in initData finds only the newest values. b
					    // becomes true only if every step succeeds.
					    leapcodevalue[] ret = Global.getInstance().call("getCodeValues2", leapcodevalue[].class, _codeTypeName);
					    if (ret != null && ret.length > 0)
					    {
						LDBHelper.createTable(_context, LCodeType.class);
						LDBHelper.createTable(_context, LCodeValue.class);
						// The dashes are stripped so the id is 32 hex characters, the same form as
						// each row id below.
						String codeId = UUID.randomUUID().toString().replace("-", "");
						if (codeId != null)
						{
						    for (int i = 0; i < ret.length; i++)
						    {
							LCodeValue cv = new LCodeValue();
							if (cv != null)
							{
							    cv.setId(UUID.randomUUID().toString().replace("-", ""));
							    cv.setCodeTypeId(codeId);
							    cv.setLeapCodeValueId(ret[i].getid());
							    cv.setCodeId(ret[i].getcodeid());
							    cv.setCodeValue(ret[i].getcodevalue());
							    cv.setOrderid(ret[i].getorderid());
							    LDBHelper.create(_context, LCodeValue.class, cv);
							}
						    }
						    LCodeType ct = new LCodeType();
						    if (ct != null)
						    {
							ct.setId(codeId);
							ct.setName(_codeTypeName);
							DeleteBuilder<LCodeType, ?> builder = LDBHelper.getDeleteBuilder(_context, LCodeType.class);
							if (builder != null)
							{
							    builder.where().eq("name", _codeTypeName);
							    LDBHelper.delete(_context, LCodeType.class, builder.prepare());
							}
							LDBHelper.create(_context, LCodeType.class, ct);
							b = true;
						    }
						}
					    }
					}
					catch (Exception e)
					{
					}
					finally
					{
					    if (_handler != null)
					    {
						_handler.sendEmptyMessage(b ? 1 : 0);
					    }
					}
				    }
				}, "LSelectView_GetDataByCodeTypeName").start();
			    }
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

    /**
     * Looks up the data for the newly chosen text so the listener receives the same arguments as
     * with setSelected.
     */
    @Override
    public void onLInputViewPopSelectedChange(View v, String oldvalue, String newvalue)
    {
	try
	{
	    if (_changeListener != null)
	    {
		Object o = null;
		if (_data != null)
		{
		    o = _data.get(newvalue);
		}
		_changeListener.onLSelectViewChange(this, oldvalue, newvalue, o);
	    }
	}
	catch (Exception e)
	{
	}
	finally
	{
	}
    }

    // what == 0: loading failed, what == 1: data loaded
    @Override
    public boolean handleMessage(Message msg)
    {
	// Runs on the thread whose looper backs _handler. On failure it shows _tipsError, or clears
	// the field if that text is empty.
	if (msg != null)
	{
	    if (msg.what == 0)
	    {
		if (_tipsError != null && !"".equals(_tipsError))
		{
		    setText(_tipsError);
		}
		else
		{
		    setText("");
		}
	    }
	    else if (1 == msg.what)
	    {
		// The loading tip is cleared first. If the map is still empty, it is refilled from the
		// rows the worker just stored, and the popup appears only if that yields items.
		setText("");
		if (_data != null && _data.size() > 0)
		{
		    showPop(_data);
		}
		else
		{
		    initData();
		    if (_data != null && _data.size() > 0)
		    {
			showPop(_data);
		    }
		}
	    }
	}
	// Returning false lets the handler pass the message on to its own handleMessage as well.
	return false;
    }

    /**
     * Called on a worker thread; returning true makes the view reload and show its items, and
     * returning false shows the error text.
     */
    public interface OnLSelectViewGetDataBackGroundCallListener
    {
	public boolean onLSelectViewGetDataBackGroundCall(int viewid);
    }

    public interface OnLSelectViewChangeListener
    {
	public void onLSelectViewChange(View v, String oldvalue, String newvalue, Object data);
    }
}
