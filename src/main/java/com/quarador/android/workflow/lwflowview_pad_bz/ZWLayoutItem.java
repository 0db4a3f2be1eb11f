/*
 * Builds a vertical list-row layout that holds one padded, semi-transparent dark text view. Every
 * constructor goes through init, which builds the child and then calls an event hook that does
 * nothing.
 */
package com.quarador.android.workflow.lwflowview_pad_bz;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ZWLayoutItem extends LinearLayout {

	private Context _context = null;

    private TextView _tv = null;

    public ZWLayoutItem(Context context)
    {
        super(context);
        _context = context;
        init();
    }

    public ZWLayoutItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        _context = context;
        init();
    }

    public ZWLayoutItem(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        _context = context;
        init();
    }
    
    private void init()
	{
		initView();
		regEvent(true);
	}

	private void initView()
	{
        this.setOrientation(LinearLayout.VERTICAL);
    	// AbsListView.LayoutParams let an adapter hand this row to a list view, and the row fills
    	// its parent both ways.
    	AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    	this.setLayoutParams(lp);

        _tv = new TextView(_context);
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        _tv.setPadding(10, 10, 10, 10);
        _tv.setTextColor(Color.parseColor("#88000000"));
        // Plain setTextSize takes scaled pixels, so this is 20sp, while the padding above is 10
        // raw pixels.
        _tv.setTextSize(20);
        this.addView(_tv,lp_tv);
        // Once this runs, the field holds null after construction, and the text view is reachable
        // only as a child of this layout.
        _tv = null;
	}

	private void regEvent(boolean is)
	{

	}
	
	public void onDestory()
	{
		_tv = null;
	}
}
