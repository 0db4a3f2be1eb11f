/*
 * Supplies the rows for the list in LWorkFlowViewManView. Each row shows a name taken from an
 * OrganTreeNode's wrapped object, followed by a fixed grey label. The owning view removes entries
 * through removeItem and removeAll, which change the list shared by reference with that view.
 * getCount and getItem treat a null list as empty.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.BLL.Cache.Extend.leaporganization;
import com.quarador.LEAP.BO.Authority.leapusertable;
import com.quarador.LWFP.BLL.Cache.OrganTree.OrganTreeNode;
import com.quarador.android.FrameworkManager;
import com.quarador.android.UIManager;

import java.util.List;

public class LWorkFlowViewManViewAdapter extends BaseAdapter
{
	private Context _context = null;
	
	private List<Object> _data = null;
	
	private float _density = 1;
	
	private float _textSize = UIManager.getInstance().FontSize15;
	
	public LWorkFlowViewManViewAdapter(Context context)
	{
		_context = context;
		
		_density = FrameworkManager.getInstance().getDensity();
	}
	
	public void setData(List<Object> data)
	{
		_data = data;
	}
	
	public boolean removeItem(int pos)
	{
		if(_data != null)
		{
			// Removes by index, so pos must be in range or an IndexOutOfBoundsException reaches
			// the caller. When the last item goes, the method returns true without notifying, and
			// the caller closes the form instead of redrawing.
			_data.remove(pos);
			if(_data.size() <= 0)
			{
				return true;
			}
			else
			{
				notifyDataSetChanged();
			}
		}
		return false;
	}
	
	public void removeAll()
	{
		if(_data != null)
		{
			_data.clear();
			notifyDataSetChanged();
		}
	}
	
	public void setTextSize(float textSize)
	{
		_textSize = textSize;
	}
	
	public void OnDestroy() 
	{
		_data = null;
		_context = null;
	}

	@Override
	public int getCount() 
	{
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int pos) 
	{
		return _data != null ? _data.get(pos) : null;
	}

	@Override
	public long getItemId(int pos) 
	{
		// Every row reports id 0; the owning view works only from positions.
		return 0;
	}	
	@Override
	public View getView(int pos, View view, ViewGroup parent) 
	{
		String txt = null;
		try 
		{
			// The text is the user name when the node wraps a leapusertable, or the organisation's
			// cnname only when getIsTip() is true. Any other row ends up with an empty label.
			if(_data != null && _data.get(pos) instanceof OrganTreeNode)
			{
				OrganTreeNode otn = (OrganTreeNode)_data.get(pos);
				if(otn != null && otn.getOrgObject() != null)
				{
					if(otn.getOrgObject() instanceof leapusertable)
					{
						leapusertable olt = (leapusertable)otn.getOrgObject();
						if(olt != null)
						{
							txt = olt.getname();
						}
					}
					else if(otn.getIsTip() && otn.getOrgObject() instanceof  leaporganization)
					{
						leaporganization lo = (leaporganization)otn.getOrgObject();
						if(lo != null)
						{
							txt = lo.getcnname();
						}
					}
				}
			}
			// Rows with no text are built or updated with an empty label.
			if(txt == null)
			{
				txt = "";
			}
			if(txt != null)
			{
				// A row is built only when there is no recycled view. A recycled row is updated by
				// finding its text view through the id 1 set when it was built.
				if(view == null)
				{
					view = new LinearLayout(_context);
					if(view != null)
					{
						View temp = null;
						((LinearLayout)view).setOrientation(LinearLayout.HORIZONTAL);
						view.setPadding(10, 5, 10, 5);
						TextView textView = new TextView(_context);
						if(textView != null)
						{
							// The row height is 30 dp scaled by the density read in the
							// constructor, so at density 1.5 it is 45 pixels. The padding above is
							// in raw pixels.
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,(int)(30 * _density));
							if(params != null)
							{
								params.weight = 1;
								textView.setLayoutParams(params);
							}
							textView.setId(1);
							textView.setTextColor(Color.parseColor("#333333"));
							textView.setTextSize(_textSize);
							textView.setText(txt);
							textView.setGravity(Gravity.CENTER_VERTICAL);
							((LinearLayout)view).addView(textView);							
						}						
						//del
						temp = new TextView(_context);
						if(temp != null)
						{
							((TextView)temp).setTextColor(Color.GRAY);
							((TextView)temp).setTextSize(_textSize);
							((TextView)temp).setText("\u70b9\u51fb\u79fb\u9664");
							((TextView)temp).setGravity(Gravity.CENTER);
							((LinearLayout)view).addView(temp, new ViewGroup.LayoutParams(-2,-1));
						}
					}
				}
				else
				{
					TextView textView = (TextView)view.findViewById(1);					
					if(textView != null)
					{
						textView.setText(txt);
					}
				}
			}
		} 
		catch (Exception e) 
		{
			view = null;
		}
		return view;
	}
}
