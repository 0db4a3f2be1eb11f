/*
 * Builds a vertical item view in code for one history step. It has three rows: an asterisk with
 * the current name and owner, the handling time span, and the next name beside a column of
 * recipient lines. Each constructor stores the context and calls init, which creates the rows and
 * keeps the four views that setData later fills. setData turns null strings into empty ones,
 * writes the labels, and appends one TextView for each entry in the send list.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.R;

import java.util.List;

public class LHistoryMonitorItemView extends LinearLayout
{
	/**
	 * Needed to create child views; when it is null, init builds nothing and setData adds no
	 * recipient lines.
	 */
	private Context _context = null;
	private TextView cur_name_tv = null;
	private TextView cur_time = null;
	private TextView next_name_tv = null;
	private LinearLayout send_ll = null;
	
	public LHistoryMonitorItemView(Context context) {
		super(context);
		_context = context;
		init();
	}
	
	public LHistoryMonitorItemView(Context context,AttributeSet attrs) {
		super(context,attrs);
		_context = context;
		init();
	}
	
	public LHistoryMonitorItemView(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		_context = context;
		init();
	}
	
	public View getView()
	{
		return null;
	}
	
	private void init()
	{
		if(_context == null)
		{
			return;
		}
		try
		{
			setOrientation(LinearLayout.VERTICAL);
			setPadding(10, 10, 10, 10);
			LayoutParams LP = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			if(LP != null)
			{
				setLayoutParams(LP);
			}
			// First row: an asterisk followed by cur_name_tv, laid out horizontally.
			LinearLayout ll = new LinearLayout(_context);
			if(ll != null)
			{
				ll.setOrientation(LinearLayout.HORIZONTAL);
				LayoutParams newLP = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				if(newLP != null)
				{
				
					ll.setLayoutParams(newLP);
				}	
				addView(ll);
				TextView temp = new TextView(_context);
				if(temp != null)
				{
					temp.setText("*");
					temp.setTextColor(Color.parseColor("#ff6600"));
					temp.setGravity(Gravity.CENTER_VERTICAL);
					ll.addView(temp);
				}
				cur_name_tv = new TextView(_context);
				if(cur_name_tv != null)
				{
					cur_name_tv.setTextSize(20f);
					cur_name_tv.setTextColor(Color.parseColor("#0057ae"));
					cur_name_tv.setGravity(Gravity.CENTER_VERTICAL);
					ll.addView(cur_name_tv);
				}
			}
			// Second row, padded 15 px on the left, holds only the time text.
			LinearLayout ll1 = new LinearLayout(_context);
			if(ll1 != null)
			{
				ll1.setBackgroundResource(R.drawable.public_border_bottom_xuxian);
				ll1.setPadding(15, 5, 0, 5);
				ll1.setOrientation(LinearLayout.HORIZONTAL);
				LayoutParams newLP = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				if(newLP != null)
				{
				
					ll1.setLayoutParams(newLP);
				}	
				addView(ll1);
				cur_time = new TextView(_context);
				if(cur_time != null)
				{
					cur_time.setTextSize(20f);
					cur_time.setTextColor(Color.parseColor("#353535"));
					cur_time.setGravity(Gravity.CENTER_VERTICAL);
					ll1.addView(cur_time);
				}
			}
			// Third row, padded 25 px: next_name_tv, then send_ll with width 0 and weight 1, so
			// the recipient column takes the width the label leaves.
			LinearLayout ll2 = new LinearLayout(_context);
			if(ll2 != null)
			{
				ll2.setBackgroundResource(R.drawable.public_border_bottom_xuxian);
				ll2.setPadding(25, 5, 0, 5);
				ll2.setOrientation(LinearLayout.HORIZONTAL);
				LayoutParams newLP = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				if(newLP != null)
				{
				
					ll2.setLayoutParams(newLP);
				}
				addView(ll2);
				next_name_tv = new TextView(_context);
				if(next_name_tv != null)
				{
					next_name_tv.setTextSize(20f);
					next_name_tv.setTextColor(Color.parseColor("#353535"));
					next_name_tv.setGravity(Gravity.CENTER_VERTICAL);
					ll2.addView(next_name_tv);
				}
				send_ll = new LinearLayout(_context);
				if(send_ll != null)
				{
					send_ll.setOrientation(LinearLayout.VERTICAL);
					LayoutParams newLPnew = new LayoutParams(0,LayoutParams.WRAP_CONTENT);
					if(newLPnew != null)
					{
						newLPnew.weight = 1;
						send_ll.setLayoutParams(newLPnew);
					}	
					ll2.addView(send_ll);
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void setData(String d)
	{
		
	}
	
	/**
	 * Each null string becomes empty so the labels never show "null". Example: cur_name "Review"
	 * and cur_owner "ops" give "【 Review 】   ops".
	 */
	public void setData(String cur_name,String cur_owner,String cl_before_time,String cl_after_time,String next_name,List<LHistoryMonitorSendBean> sendlist)
	{
		if(cur_name == null)
		{
			cur_name = "";
		}
		if(cur_owner == null)
		{
			cur_owner = "";
		}
		if(cl_before_time == null)
		{
			cl_before_time = "";
		}
		if(cl_after_time == null)
		{
			cl_after_time = "";
		}
		if(next_name == null)
		{
			next_name = "";
		}
		// The view fields stay null if init returned early or threw, which is why each one is
		// checked.
		if(cur_name_tv != null)
		{
			cur_name_tv.setText("【 "+cur_name+" 】"+"   "+cur_owner);
		}
		if(cur_time != null)
		{
			// Example: "09:00" and "10:30" give "处理时间: 09:00 至 10:30".
			cur_time.setText("处理时间: "+cl_before_time + " 至 "+cl_after_time);
		}
		if(next_name_tv != null)
		{
			next_name_tv.setText("【 "+next_name+" 】 发送至: ");
		}
		if(send_ll != null && _context != null)
		{
			send_ll.setGravity(Gravity.LEFT);
			// One LayoutParams instance is shared by every recipient TextView added below.
			LayoutParams LP = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			// A null sendlist adds nothing; a null entry still adds an empty TextView coloured
			// #bd5f00.
			for(int i=0;sendlist != null && i<sendlist.size();i++)
			{
				TextView temp = new TextView(_context);
				if(temp != null)
				{
					temp.setPadding(0, 0, 0, 5);
					temp.setTextSize(20f);
					if(LP != null)
					{
						temp.setLayoutParams(LP);
						temp.setGravity(Gravity.LEFT);
					}
					// Only a getIscur value of 1 marks the current recipient in red.
					if(sendlist.get(i) != null && 1 == sendlist.get(i).getIscur())
					{
						temp.setTextColor(Color.RED);
					}
					else
					{
						temp.setTextColor(Color.parseColor("#bd5f00"));
					}
					if(sendlist.get(i) != null && sendlist.get(i).getContent() != null)
					{
						temp.setText(sendlist.get(i).getContent());
					}
					send_ll.addView(temp);
				}
			}
		}
	}
}
