/*
 * A horizontal row of LCheckBox children, each added by addItem with an id, a label and a payload,
 * sharing icon, size and cancel settings read at the moment of adding. The group registers itself
 * as each box's listener, so every touch toggle arrives at onLCheckBoxCheckedChange. That handler
 * keeps single selection when enabled and then forwards the id, state and payload to the group's
 * own listener. Lookups by id go through findViewById, while lookups by text scan the children in
 * order and act on the first match. Icon, size and cancel settings must be set before addItem to
 * reach a box.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.quarador.android.FrameworkManager;

import java.util.ArrayList;
import java.util.List;

public class LCheckBoxGroupView extends LTitleViewGroup implements LCheckBox.OnLCheckBoxCheckedChangeListener{
	private Context _context = null;
	private boolean _singleCheck = false;
	/**
	 * Copied into each new box, so setAllowCancle affects only boxes added later.
	 */
	private boolean _cancle = true; 
	
	/**
	 * Passed unchanged to LCheckBox.setIconSize, without density scaling; defaults to 24.
	 */
	private int _szie = 24;
	private float _density = 1.0f;
	
	private int _checkedResource = 0;     // 选中的Icon.
	/**
	 * Both resource ids must be nonzero for addItem to use them; otherwise boxes keep their
	 * default rendered icons.
	 */
	private int _uncheckResource = 0;
	
	private OnLCheckBoxGroupViewCheckedChangeListener _checkchangeListener = null;
	
	public LCheckBoxGroupView(Context context) 
	{
		super(context);
		
		_context = context;
		
		init();
	}
	
	public interface OnLCheckBoxGroupViewCheckedChangeListener
	{
		void onLCheckBoxGroupViewCheckedChange(View view, int id, boolean ischeck, Object data); // 当选中状态改变后触发该接口.
	}

	// 初始化...
	private void init()
	{
		_density = FrameworkManager.getInstance().getDensity();
		
		setOrientation(LinearLayout.HORIZONTAL);
	}
	
	// 设置选中状态改变接口.
	public void setOnLCheckBoxGroupViewCheckedChangeListener(OnLCheckBoxGroupViewCheckedChangeListener checkedChangeListener)
	{
		_checkchangeListener = checkedChangeListener;
	}
	
	// 设置是否只读,只读时点击不改变选中状态.
	public void setReadOnly(boolean readonly)
	{
		try
		{
			for(int i = 0; i < getChildCount(); i ++)
			{
				View v = getChildAt(i);
				if(v != null && v instanceof LCheckBox)
				{
					((LCheckBox)v).setReadOnly(readonly);
				}
			}
		}
		catch(Exception ex)
		{
			
		}
		finally
		{
			
		}
	}
	
	// 设置大小.
	public void setIconSize(int size)
	{
		_szie = size;
	}
	
	// 设置是否只允许选中一个.
	public void setSingleCheck(boolean singleCheck)
	{
		_singleCheck = singleCheck;
	}
	
	// 设置Icon.
	public void setIcon(int checked, int uncheck)
	{
		_checkedResource = checked;
		_uncheckResource = uncheck;		
	}
	
	// 添加一个选项.
	public void addItem(int id, String text, Object data)
	{
		try
		{
			// Skips null or empty labels and ids that findViewById already finds in the group, so
			// a duplicate id adds nothing.
			if(text == null || "".equals(text) || _context == null|| findViewById(id) != null)
			{
				return;
			}
			
			LCheckBox cb =  new LCheckBox(_context);
			if(cb == null)
			{
				return;
			}
		
			// 布局。
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if(params != null)
			{
				// Margins are 2dp left, 4dp top, 0 right and 2dp bottom; at density 3 that is 6,
				// 12, 0 and 6 px.
				params.setMargins((int)(2 * _density), (int)(4 * _density), 0, (int)(2 * _density));
				cb.setLayoutParams(params);
			}
			
			if(_checkedResource != 0 && _uncheckResource != 0)
			{
				cb.setIcon(_checkedResource, _uncheckResource);
			}
			
			cb.setId(id);
			cb.setText(text);
			cb.setData(data);
			cb.setIconSize(_szie);
			cb.setCancle(_cancle);
			
			// Routes this box's toggles to onLCheckBoxCheckedChange.
			cb.setOnLCheckBoxCheckedChangeListener(this);
			
			addView(cb);
		}
		catch(Exception ex)
		{
			
		}
		finally
		{
			
		}
	}
	
	public Object getDataById(int id)
	{
		try
		{
			View v = findViewById(id);
			if(v != null && v instanceof LCheckBox)
			{
				return ((LCheckBox)v).getData();
			}
		}
		catch(Exception ex)
		{
			
		}
		finally
		{
			
		}
		
		return null;
	}
	
	public List<Object> getCheckedData() {
		try {
			// Stays null when no box is checked, so callers get null rather than an empty list;
			// items follow child order.
			List<Object> list = null;

			for (int i = 0; i < getChildCount(); i++) {
				View v = getChildAt(i);
				if (v != null && v instanceof LCheckBox && ((LCheckBox) v).getChecked()) {
					if (list == null) {
						list = new ArrayList<Object>();
					}
					if (list != null) {
						list.add(((LCheckBox) v).getData());
					}
				}
			}

			return list;
		} catch (Exception ex) {

		} finally {

		}

		return null;
	}
	
	// 设置全部选项的选中状态.
	public void setChecked(boolean checked)
	{
		try
		{
			for(int i = 0; i < getChildCount(); i ++)
			{
				View v = getChildAt(i);
				if(v != null && v instanceof LCheckBox)
				{
					boolean singleChecked = ((LCheckBox)v).getChecked();
					// Only boxes whose state differs are changed, and no listener fires because
					// LCheckBox.setChecked does not notify.
					if(singleChecked != checked)
					{
						((LCheckBox)v).setChecked(checked);
					}
				}
			}
		}
		catch(Exception ex)
		{
			
		}
		finally
		{
			
		}
	}
	
	// 根据id设置选中状态.
	public void setCheckedById(int id, boolean checked)
	{
		try
		{
			View v = findViewById(id);
			if(v != null && v instanceof LCheckBox)
			{
				boolean singleChecked = ((LCheckBox)v).getChecked();
				if(singleChecked != checked)
				{
					((LCheckBox)v).setChecked(checked);
				}	
			}
		}
		catch(Exception ex)
		{
			
		}
		finally
		{
			
		}
	}
	
	// 根据text设置第一个匹配选项的选中状态.
	public void setCheckedByText(String text, boolean checked)
	{
		try
		{
			for(int i = 0; i < getChildCount(); i ++)
			{
				View v = getChildAt(i);
				if(v != null && v instanceof LCheckBox)
				{
					// The comparison is exact and case-sensitive; a null text matches no box.
					String vtext = ((LCheckBox)v).getText().toString();
					if(vtext.equals(text))
					{
						boolean singleChecked = ((LCheckBox)v).getChecked();
						if(singleChecked != checked)
						{
							((LCheckBox)v).setChecked(checked);
						}
						
						break;
					}
				}
			}
		}
		catch(Exception ex)
		{
			
		}
		finally
		{
			
		}
	}
	
	public boolean getCheckedById(int id)
	{
		try
		{
			View v = findViewById(id);
			if(v != null && v instanceof LCheckBox)
			{
				return ((LCheckBox)v).getChecked();	
			}
		}
		catch(Exception ex)
		{
			
		}
		finally
		{
			
		}
		
		// An unknown id or a non-LCheckBox view reads as unchecked.
		return false;
	}
	
	public boolean getCheckedByText(String text)
	{
		try
		{
			for(int i = 0; i < getChildCount(); i ++)
			{
				View v = getChildAt(i);
				if(v != null && v instanceof LCheckBox)
				{
					String vtext = ((LCheckBox)v).getText().toString();
					if(vtext.equals(text))
					{	
						return ((LCheckBox)v).getChecked();	
					}
				}
			}
		}
		catch(Exception ex)
		{
			
		}
		finally
		{
			
		}
		
		return false;
	}

	public void setAllowCancle(boolean cancle)
	{
		_cancle = cancle;
	}
	
	@Override
	public void OnDestroy() 
	{
		// Detaches the group from every child box before dropping its own listener and context.
		for(int i = 0; i < getChildCount(); i ++)
		{
			if(getChildAt(i) != null && getChildAt(i) instanceof LCheckBox)
			{
				((LCheckBox)getChildAt(i)).setOnLCheckBoxCheckedChangeListener(null);
			}
		}
		
		_checkchangeListener = null;
		_context = null;
		super.OnDestroy();
	}
	
	@Override
	public void onLCheckBoxCheckedChange(View view, boolean ischeck, Object data) 
	{
		if(view != null)
		{
			try
			{
				// When a box has just become checked in single mode, all boxes are cleared and
				// that one is checked again. For example, with A checked, tapping B leaves only B
				// checked. Unchecking events skip this step, and the boxes cleared here raise no
				// events of their own.
				if(_singleCheck && ischeck && getCheckedById(view.getId()))
				{
					setChecked(false);
					setCheckedById(view.getId(), true);
				}
				
				if(_checkchangeListener != null)
				{
					_checkchangeListener.onLCheckBoxGroupViewCheckedChange(this, view.getId(), ischeck, data);
				}
			}
			catch(Exception ex)
			{
				
			}
			finally
			{
				
			}
		}
	}
}
