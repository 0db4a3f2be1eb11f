/*
 * Builds a horizontal row of LRadioBox items, each added with an id, a label and an attached data
 * object, and answers queries about which items are checked. Icon, icon size and cancel settings
 * are stored on the group and copied onto each box when addItem creates it, so they must be set
 * before the items are added. The group registers itself as the change listener of each box it
 * creates. In single-check mode it clears the other boxes when one turns on, then forwards every
 * change to its own listener. OnDestroy detaches those listeners.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quarador.android.FrameworkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 小部件,复选框控件
 * @category　LRadioBoxGroupView
 */
public class LRadioBoxGroupView extends LTitleViewGroup implements LRadioBox.OnLRadioBoxCheckedChangeListener 
{ 
	/**
	 * Cleared by OnDestroy; once it is null, addItem returns without adding anything.
	 */
	private Context _context				    = null;
	private boolean _singleCheck				= true;
	private boolean _cancle						= false;
	/**
	 * Passed unchanged to each new box's setIconSize; not scaled by density here.
	 */
	private int _szie							= 24;
	private float _density						= 1.0f;
	private int _checkedResource			    = 0;
	private int _uncheckResource				= 0;
	private OnLRadioBoxGroupViewCheckedChangeListener _checkchangeListener = null;

	public LRadioBoxGroupView(Context context)
	{
		super(context);
		_context = context;
		init();
	}
	
	private void init()
	{
		_density = FrameworkManager.getInstance().getDensity();
		super.setOrientation(LinearLayout.HORIZONTAL);
	}
	
	//--------------------------------------------------------------
	public void setOnLRadioBoxGroupViewCheckedChangeListener(OnLRadioBoxGroupViewCheckedChangeListener l)
	{
		_checkchangeListener = l;
	}
	
	public void setReadOnly(boolean b)
	{
		try
		{
			for(int i = 0; i < super.getChildCount(); i++)
			{
				View view = super.getChildAt(i);
				if(view != null && view instanceof LRadioBox)
				{
					((LRadioBox)view).setReadOnly(b);
				}
			}
			
		}
		catch(Exception e)
		{
		}
	}
	
	public void setIconSize(int size)
	{
		_szie = size;
	}
	//当个选择
	public void setSingleCheck(boolean b)
	{
		_singleCheck = b;
	}
	
	public void setIcon(int checkedRes, int uncheckRes)
	{
		_checkedResource = checkedRes;
		_uncheckResource = uncheckRes;
	}
	
	public void addItem(int id, String text, Object data)
	{
		try
		{
			// Null or empty labels are skipped silently, and so are ids already found by
			// findViewById, which keeps item ids unique within the group.
			if(text == null || "".equals(text)) return;
			if(_context == null || findViewById(id) != null) return;
			LRadioBox cb = new LRadioBox(_context);
			if(cb == null) return;
			
			LinearLayout.LayoutParams p =new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Margins are dp scaled by the framework density: at density 2.0 this gives 4 px left
			// and 8 px top and bottom, with no right margin.
			if(p != null) {p.setMargins((int)(2 * _density), (int)(4 * _density), 0, (int)(4 * _density));
							cb.setLayoutParams(p);
			}
			// Custom icons apply only when both resources are set; if either is 0 the box keeps
			// its own icons.
			if(_checkedResource != 0 && _uncheckResource != 0)
			{
				cb.setIcon(_checkedResource, _uncheckResource);
			}
			cb.setId(id);
			cb.setText(text);
			cb.setData(data);
			cb.setIconSize(_szie);
			cb.setCancle(_cancle);
			// Single-check handling and the group listener both depend on this registration to see
			// changes.
			cb.setOnLRadioBoxCheckedChangeListener(this);
			super.addView(cb);
		}
		catch(Exception e)
		{
		}
	}
	
	public Object getDataById(int id)
	{
		try
		{
			View view = findViewById(id);
			if(view != null && view instanceof LRadioBox)
			{
				return ((LRadioBox)view).getData();
			}
		}
		catch(Exception e)
		{}
		
		return null;
	}
	
	public List<Object> getCheckedData()
	{
		try
		{
			// The list is created lazily, so the method returns null rather than an empty list
			// when no box is checked. Entries follow child order.
			List<Object> datalist = null;

			for(int i = 0; i < super.getChildCount(); i++)
			{
				View view = super.getChildAt(i);
				if(view != null && view instanceof LRadioBox)
				{
					if(!((LRadioBox)view).getChecked()) continue;
					
					if(datalist == null) datalist = new ArrayList<Object>();
					if(datalist != null) datalist.add(((LRadioBox)view).getData());
				}
				
			}
			
			return datalist;
		}
		catch(Exception e)
		{}
		
		return null;
	}
	
	public void setChecked(boolean b)
	{
		try
		{
			// Calls setChecked only on boxes whose state differs from b.
			for(int i = 0; i < super.getChildCount(); i++)
			{
				View view = super.getChildAt(i);
				if(view != null && view instanceof LRadioBox)
				{
					if(((LRadioBox)view).getChecked() != b)
					{
						((LRadioBox)view).setChecked(b);
					}
				}
				
			}
		}
		catch(Exception e)
		{}
	}
	
	public void setCheckedById(int id, boolean b)
	{
		try
		{
			View view = findViewById(id);
			if(view != null && view instanceof LRadioBox)
			{
				if(((LRadioBox)view).getChecked() != b)
				{
					((LRadioBox)view).setChecked(b);
				}
			}
		}
		catch(Exception e)
		{}
	}

	public void setCheckedByText(String text, boolean b)
	{
		try
		{
			for(int i = 0; i < super.getChildCount(); i++)
			{
				View view = super.getChildAt(i);
				// Only the first child whose label equals the text is changed; later boxes with
				// the same label are left alone.
				if(view != null && view instanceof LRadioBox && ((LRadioBox)view).getText().equals(text))
				{
					if(((LRadioBox)view).getChecked() != b)
					{
						((LRadioBox)view).setChecked(b);
					}
					
					break;
				}		
			}
		}
		catch(Exception e)
		{}
	}
	
	public boolean getCheckedById(int id)
	{
		try
		{
			View view = findViewById(id);
			if(view != null && view instanceof LRadioBox)
			{
				return ((LRadioBox)view).getChecked();
			}
		}
		catch(Exception e)
		{}
		
		return false;
	}

	public boolean getCheckedByText(String text)
	{
		try
		{
			for(int i = 0; i < super.getChildCount(); i++)
			{
				View view = super.getChildAt(i);
				// Returns the state of the first box with a matching label, or false when none
				// matches.
				if(view != null && view instanceof LRadioBox && ((LRadioBox)view).getText().equals(text))
				{
					return ((LRadioBox)view).getChecked();
				}		
			}
		}
		catch(Exception e)
		{}
		
		return false;
	}
	
	//是否可以取消单选
	public void setAllowCancle(boolean b)
	{
		_cancle = b;
	}
	
	//-------------------------------------------------------
	@Override
	public void OnDestroy()
	{
		int i = 0;
		for(; i < super.getChildCount(); i++)
		{
			if(super.getChildAt(i) == null || !(super.getChildAt(i) instanceof LRadioBox)) continue;

			((LRadioBox)super.getChildAt(i)).setOnLRadioBoxCheckedChangeListener(null);
		}
		
		_checkchangeListener = null;
		_context = null;
		super.OnDestroy();
	}	
	
	@Override
	public void onLRadioBoxCheckedChange(View viewCheck, boolean ischecked, Object object)
	{
		if(viewCheck == null) return;
		
		try
		{
			if(_singleCheck && ischecked)
			{
				// Re-reads the box's state by id, then unchecks every box and checks this one
				// again, leaving it as the only checked item. A box being turned off is not
				// touched here.
				if(getCheckedById(viewCheck.getId()))
				{
					//先全部清空
					setChecked(false);
					//再把当前选择的选中
					setCheckedById(viewCheck.getId(), true);
				}
			}
			
			// The group listener hears every change, on or off and in either mode, with the box's
			// id and data.
			if(_checkchangeListener != null)
			{
				_checkchangeListener.onLRadioBoxGroupViewCheckedChange(this, viewCheck.getId(), ischecked, object);
			}
		}
		catch(Exception e)
		{}
	}
	
	public interface OnLRadioBoxGroupViewCheckedChangeListener
	{
		void onLRadioBoxGroupViewCheckedChange(View viewGroup, int id, boolean ischecked, Object object);
	}
}
