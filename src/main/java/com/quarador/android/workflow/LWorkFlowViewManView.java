/*
 * Shows a list of chosen organisation-tree entries and lets the user remove them one at a time or
 * all at once, while keeping the LWorkFlowView passed to the constructor in step through its
 * setChecked calls. init builds the container once: a title bar with buttons, a ListView backed by
 * LWorkFlowViewManViewAdapter, and a bottom bar with one button. It then wires the click handlers
 * through regEvent. setData only stores the list and refresh hands it to the adapter, so refresh
 * must follow setData before new data appears. OnDestroy detaches the listeners before dropping
 * its references.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarador.LWFP.BLL.Cache.OrganTree.OrganTreeNode;
import com.quarador.android.FormParameter;
import com.quarador.android.LFView;
import com.quarador.android.R;
import com.quarador.android.UIManager;
import com.quarador.android.widget.LContainerView;
import com.quarador.android.widget.LPopButtonGroupView;
import com.quarador.android.widget.LPopButtonGroupView.OnLPopButtonGroupViewClickListener;

import java.util.List;

public class LWorkFlowViewManView extends LFView implements
		OnItemClickListener,OnLPopButtonGroupViewClickListener
{
	private Context _context = null;
	
	private LContainerView _view = null;	
	
	/**
	 * The adapter is given this same list reference in refresh and removes from it in place, so
	 * removals also change the list the caller passed to setData.
	 */
	private List<Object> _data = null;
	
	private LWorkFlowViewManViewAdapter _adater = null;
	
	/**
	 * Item and bulk removals call setChecked on this view. OnDestroy nulls it, so each use checks
	 * it first.
	 */
	private LWorkFlowView _lwfSendToView = null;
	
	public LWorkFlowViewManView(Context context,LWorkFlowView lwfSendToView)
	{
		super(context);
		_context = context;
		_lwfSendToView = lwfSendToView;
	}
	
	/**
	 * Finds the three interactive children by the ids set in init (title button 1, list 10, bottom
	 * button 11) and attaches this object as their listener when regState is true, or detaches it
	 * when false. The ids here must match init, and an exception such as a null _view before init
	 * is swallowed.
	 */
	private void regEvent(boolean regState)
	{
		View v = null;
		try {
			v = _view.findViewById(1);	    	
	    	if(v != null && v instanceof LPopButtonGroupView)
	    	{
	    		((LPopButtonGroupView)v).setOnLPopButtonGroupViewClickListener(regState ? this : null);
	    	}
	    	v = _view.findViewById(10);
	    	if(v != null && v instanceof ListView)
	    	{			    		
	    		((ListView)v).setOnItemClickListener(regState ? this : null);
	    	}	
	    	v = _view.findViewById(11);
	    	if(v != null && v instanceof LPopButtonGroupView)
	    	{
	    		((LPopButtonGroupView)v).setOnLPopButtonGroupViewClickListener(regState ? this : null);
	    	}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 设置数据
	 * @param data
	 */
	public void setData(List<Object> data)
	{
		_data = data;
	}
	
	@Override
	public void OnDestroy() 
	{
		// Listeners are detached first, while _view is still set, because regEvent reaches the
		// children through _view.
		regEvent(false);
		_lwfSendToView = null;
		_adater = null;
		_data = null;
		_view = null;
		_context = null;
		super.OnDestroy();
	}

	@Override
	public void init() 
	{
		try 
		{
			// Building happens only with a context and no existing view, so repeated calls keep
			// the first layout and calls after OnDestroy do nothing.
			if(_context != null && _view == null)
			{
				_view = new LContainerView(_context);
				if(_view != null)
				{
					LinearLayout view = _view.getTitleLayout();
					if(view != null)
					{
						view.setBackgroundResource(R.drawable.lcontainerview_title_bg_rightangle);					
						view.setGravity(Gravity.CENTER_VERTICAL);
						// Sizes are given in dp and scaled by getDensity(); at density 2.0 the
						// padding becomes 20, 10, 20 and 4 pixels, and the bar is 90 pixels high.
						view.setPadding((int)(10 * getDensity()),(int)(5 * getDensity()),(int)(10 * getDensity()),(int)(2 * getDensity()));
						view.setLayoutParams(new LinearLayout.LayoutParams(-1,(int)(45 * getDensity())));						
						LPopButtonGroupView button_cancel =  new LPopButtonGroupView(_context);
						if(button_cancel != null)
						{
							button_cancel.setId(1);
							button_cancel.addButtonView(1,"\u8fd4  \u56de");
							view.addView(button_cancel,new ViewGroup.LayoutParams((int)(80 * getDensity()),-2));
						}
						//标题
						TextView tv_lable = new TextView(_context);
						if(tv_lable != null)
						{
							// Width 0 with weight 1 gives the title all the space between the two
							// 80 dp side buttons.
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,-2);
							if(params != null)
							{
								params.weight = 1;
								tv_lable.setLayoutParams(params);
							}
							tv_lable.setGravity(Gravity.CENTER);
							tv_lable.setText("\u627f\u529e\u4eba");
							tv_lable.setTextColor(Color.parseColor("#2a2b2b"));
							tv_lable.setTextSize(UIManager.getInstance().FontSize20);
							view.addView(tv_lable);
						}
						LPopButtonGroupView button_confirn =  new LPopButtonGroupView(_context);
						if(button_confirn != null)
						{
							button_confirn.setId(2);
							// INVISIBLE rather than GONE keeps the 80 dp slot, so the title stays
							// centred between equal side widths.
							button_confirn.setVisibility(View.INVISIBLE);
							button_confirn.addButtonView(2,"\u786e  \u5b9a");
							view.addView(button_confirn,new ViewGroup.LayoutParams((int)(80 * getDensity()),-2));
						}
					}
					LinearLayout bobyView = _view.getBodyLayout();
					if(bobyView != null)
					{
						bobyView.setBackgroundColor(Color.WHITE);
						bobyView.setOrientation(LinearLayout.VERTICAL);
													
						ListView listview = new ListView(_context);
						if(listview != null)
						{
							// Height 0 with weight 1 makes the list fill the body above the 45 dp
							// bottom bar.
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,0);
							if(params != null)
							{
								params.weight = 1;
								params.setMargins(0, (int)(4 * getDensity()), 0, 0);
								listview.setLayoutParams(params);
							}
							listview.setId(10);
							listview.setDivider(new ColorDrawable(Color.parseColor("#cccccc")));
							listview.setDividerHeight(1);
							// A transparent selector means tapped rows show no highlight.
							listview.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
														
							_adater = new LWorkFlowViewManViewAdapter(_context);
							if(_adater != null)
							{
								listview.setAdapter(_adater);
							}
							bobyView.addView(listview);
						}
						LinearLayout  buttomView = new LinearLayout(_context);	
						if(buttomView != null)
						{
							buttomView.setOrientation(LinearLayout.HORIZONTAL);
						    
						    LinearLayout   buttomViewAll = new LinearLayout(_context);
						    if(buttomViewAll != null)
						    {
						    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,-1);
								if(params != null)
								{
									params.weight = 1;						     		//设置权重
						     		buttomViewAll.setLayoutParams(params);
								}
						     	buttomViewAll.setGravity(Gravity.CENTER);
						     	//button all
						     	LPopButtonGroupView buttomAll = new LPopButtonGroupView(_context);
						     	if(buttomAll != null)
						     	{
						     		buttomAll.setId(11);
						     		buttomAll.addButtonView(11,"\u5168\u90e8\u79fb\u9664");
						     		buttomViewAll.addView(buttomAll,new ViewGroup.LayoutParams((int)(160 * getDensity()),-2));
						     	}
						     	buttomView.addView(buttomViewAll);
						    }
						    bobyView.addView(buttomView,new ViewGroup.LayoutParams(-1,(int)(45 * getDensity())));
						}
					}
					//注册事件
					regEvent(true);
				}
			}			
		} catch (Exception e) 
		{
		}
	}

	@Override
	public void refresh() 
	{
		if(_adater != null)
		{
			// The current _data is passed on each refresh, so a list set after init shows only
			// once refresh runs.
			_adater.setData(_data);
			_adater.notifyDataSetChanged();
		}
	}

	@Override
	public void refreshByTime() 
	{
	}
	
	@Override
	public View getView() 
	{
		return _view;
	}

	@Override
	public FormParameter getFormParameter() 
	{
		// Fills the parent in both directions and turns the form title off, since init builds its
		// own title bar.
		FormParameter fp = new FormParameter();
		fp.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		fp.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		fp.setShowtitle(false);
		return fp;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
	{
		try
		{
			if(_adater != null)
			{
				Object obj = _adater.getItem(position);
				// For an OrganTreeNode row, setChecked is called with the node's ID and false
				// before the row is removed.
				if(obj != null && obj instanceof OrganTreeNode)
				{
					if(_lwfSendToView != null)
					{
						OrganTreeNode otn = (OrganTreeNode)obj;
						if(otn != null)
						{
							_lwfSendToView.setChecked(otn.getID(), false);
						}
					}
				}
				// removeItem returns true only when the list has just become empty, and in that
				// case the form closes. For example, with two rows one tap leaves one row and the
				// list redraws, and a second tap closes the form.
				if(_adater.removeItem(position))
				{
					closeForm();
				}
			}
		}
		catch(Exception e)
		{			
		}
	}
	@Override
	public void onLPopButtonGroupViewClick(View group, View enentView) 
	{
		try {
			if(enentView != null)
			{
				// Id 1 only closes the form. Id 11 calls setChecked(false), empties the shared
				// list and then closes.
				if(1 == enentView.getId())
				{
					closeForm();
				}
				else if(11 == enentView.getId())
				{
					if(_lwfSendToView != null)
					{
						_lwfSendToView.setChecked(false);
					}
					if(_adater != null)
					{
						_adater.removeAll();
					}
					closeForm();
				}
			}
		} catch (Exception e) {
		}
	}
}
