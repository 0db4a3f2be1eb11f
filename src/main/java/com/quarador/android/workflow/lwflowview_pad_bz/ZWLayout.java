/*
 * Builds a vertical panel: a header row with a title and a close button, a 1-pixel divider line,
 * then a ListView taking the remaining height. Each constructor calls init, so the layout is
 * complete whether it is created in code or from XML. Clicks on the button and on list rows are
 * forwarded to the OnZWLayoutButtonClickListener and OnZWLayoutListItemClickListener set by the
 * owner, and are ignored while none is set. The owner supplies rows through setListViewAdapter and
 * calls onDestory to detach the listeners and drop the views.
 */
package com.quarador.android.workflow.lwflowview_pad_bz;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 功能描述：由标题、关闭按钮和列表组成的布局
 */

public class ZWLayout extends LinearLayout implements View.OnClickListener,AdapterView.OnItemClickListener
{

	private Context 				_context = null;
	private TextView 				_tv = null;
	private Button					_bt = null;
	private ImageView				_image = null;
	private ListView 				_listView = null;
	private OnZWLayoutButtonClickListener	_buttonClickListener = null;
	private OnZWLayoutListItemClickListener _listItemClickListener = null;
	
	public ZWLayout(Context context)
	{
		super(context);
		_context = context;
		init();
	}
	
	public ZWLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		_context = context;
		init();
	}
	
	public ZWLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		_context = context;
		init();
	}

	private void init()
	{
		initView();
		// Listeners are registered after initView, since regEvent skips views that are still null.
		regEvent(true);
	}
	
	private void regEvent(boolean b)
	{
		if(b)
		{
			if(_bt != null)
			{
				_bt.setOnClickListener(this);
			}
			
			if(_listView != null)
			{
				_listView.setOnItemClickListener(this);
			}
		}
		else
		{
			if(_bt != null)
			{
				_bt.setOnClickListener(null);
			}
			
			if(_listView != null)
			{
				_listView.setOnItemClickListener(null);
			}
		}
	}
	
	private void initView()
	{
		// In the params below, -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
		LayoutParams lp = new LayoutParams(-1, -1);
		setLayoutParams(lp);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.parseColor("#FFFFFF"));
		LinearLayout ll = new LinearLayout(_context);
		if(ll != null)
		{
			LayoutParams lp1 = new LayoutParams(-1, -2);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setPadding(8, 8, 8, 8);
			addView(ll, lp1);
			
			_tv = new TextView(_context);
			if(_tv != null)
			{
				LayoutParams lp2 = new LayoutParams(-2, -2);
				// Weight 1 lets the title take the row's free width, which keeps the button at the
				// right end.
				lp2.weight = 1.0f;
				_tv.setTextColor(Color.parseColor("#33B5E5"));
				_tv.setTextSize(22);
				ll.addView(_tv, lp2);
			}
			
			_bt = new Button(_context);
			if(_bt != null)
			{
				// A fixed 50 by 45 pixels, not scaled by screen density.
				LayoutParams lp2 = new LayoutParams(50, 45);
				_bt.setText("关闭");
				_bt.setTextColor(Color.parseColor("#ffffff"));
				_bt.setTextSize(18);
				_bt.setGravity(Gravity.CENTER);
				ll.addView(_bt, lp2);
			}
		}
		
		_image = new ImageView(_context);
		if(_image != null)
		{
			// Full width and 1 pixel high: a line under the header.
			LayoutParams lp1 = new LayoutParams(-1, 1);
			_image.setBackgroundColor(Color.parseColor("#33B5E5"));
			addView(_image, lp1);
		}
		
		_listView = new ListView(_context);
		if(_listView != null)
		{
			LayoutParams lp1 = new LayoutParams(-1, -1);
			_listView.setDivider(new ColorDrawable(Color.parseColor("#88000000")));
			_listView.setDividerHeight(1);
			// The list stays at least 300 pixels tall even with few rows.
			_listView.setMinimumHeight(300);
			addView(_listView, lp1);
		}
	}
	
	public void onDestory()
	{
		// Must run before the fields are cleared, because regEvent needs the button and list to
		// detach from them. Afterwards, setTitle and setListViewAdapter do nothing.
		regEvent(false);
		_tv = null;
		_bt = null;
		_image = null;
		_listView = null;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		if(_listItemClickListener != null)
		{
			// Passes the click's arguments through unchanged, including the row position arg2.
			_listItemClickListener.onZWLayoutListItemClick(arg0, arg1, arg2, arg3);
		}
	}

	@Override
	public void onClick(View view)
	{
		if(_buttonClickListener != null)
		{
			_buttonClickListener.onZWLayoutButtonClick(view);
		}
	}
	
	public void setOnZWLayoutButtonListener(OnZWLayoutButtonClickListener listener)
	{
		_buttonClickListener = listener;
	}
	
	public void setOnZWLayoutListItemListener(OnZWLayoutListItemClickListener listener)
	{
		_listItemClickListener = listener;
	}

	public void setListViewAdapter(ZWAdapter adapter)
	{
		if(_listView != null)
		{
			_listView.setAdapter(adapter);
		}
	}
	
	public void setTitle(String title)
	{
		if(_tv != null)
		{
			_tv.setText(title);
		}
	}
}
