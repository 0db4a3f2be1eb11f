/*
 * Builds a dialog-style LFView body: a colored title bar with a label and a close button, above a
 * white list backed by FileDialogAdapter. The title and file list can be set before or after init.
 * Before init they are stored and then applied by initView; after init they go straight into the
 * title view and the adapter. A press on close is passed to an OnCloseFormListener, and getView
 * returns null until init has run.
 */
package com.quarador.android.workflow.lwflowview_phone_bz;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarador.android.FormParameter;
import com.quarador.android.LFView;
import com.quarador.android.R;
import com.quarador.android.util.Util;
import com.quarador.android.widget.LLinearLayoutView;
import com.quarador.android.workflow.lwflowview_pad_bz.WJdata;

import java.util.List;

public class FileDialogList extends LFView implements View.OnClickListener
{
	private Context context = null;
	private LLinearLayoutView bodyList = null;
	private TextView titleTextView = null;
	private Button closeButton = null;
	private ListView listView = null;
	private List<WJdata> wJdatas = null;
	private FileDialogAdapter fileDialogAdapter = null;
	
	private String tiitle = "正文";

	public void setTiitle(String tiitle) 
	{
		// Before init the text view doesn't exist yet, so the value is kept in the field for
		// initView to apply.
		if(titleTextView != null)
		{
			titleTextView.setText(tiitle);
		}
		this.tiitle = tiitle;
	}

	public void setZwList(List<WJdata> wJdatas) 
	{
		this.wJdatas = wJdatas;
		// A refresh is requested only when the adapter already exists; otherwise initView gives
		// the stored list to the new adapter.
		if(fileDialogAdapter != null)
		{
			fileDialogAdapter.setJdatas(this.wJdatas);
			fileDialogAdapter.notifyDataSetChanged();
		}
	}

	public FileDialogList(Context context) 
	{
		super(context);
		this.context = context;
	}
	
	private OnCloseFormListener onCloseFormListener = null;
	
	public void setOnCloseFormListener(
			OnCloseFormListener onCloseFormListener) {
		this.onCloseFormListener = onCloseFormListener;
	}

	@Override
	public FormParameter getFormParameter() 
	{
		return null;
	}

	@Override
	public View getView() 
	{
		return bodyList;
	}

	@Override
	public void init() 
	{
		initView();
		// Listener registration needs the close button, so initView must come first.
		regEvent(true);
	}

	private void regEvent(boolean register) 
	{
		if(register)
		{
			if(closeButton != null)
			{
				closeButton.setOnClickListener(this);
			}
		}
		else
		{
			if(closeButton != null)
			{
				closeButton.setOnClickListener(null);
			}
		}
	}

	private void initView()
	{
		if(context != null)
		{
			//圆角半径
	    	int radius = Util.dip2px(context, 10);
	    	
			//主体布局
			bodyList = new LLinearLayoutView(context);
			bodyList.setOrientation(LinearLayout.VERTICAL);
    		int _color = Color.parseColor("#F0F0F0");
    		// Both backgrounds pass one color for every color argument and the same corner array,
    		// with the radius in the first four slots and zero in the last four, so the title bar
    		// follows the body's corner shape.
    		bodyList.setBackgroundColor2(_color, _color, _color, _color, _color, new float[] { radius, radius, radius, radius, 0, 0, 0, 0 }, 0, _color);
			
			//标题
			LLinearLayoutView titleLayout = new LLinearLayoutView(context);
			titleLayout.setOrientation(LinearLayout.HORIZONTAL);
			titleLayout.setGravity(Gravity.CENTER_VERTICAL);
    		_color = Color.parseColor("#287AC4");
    		titleLayout.setBackgroundColor2(_color, _color, _color, _color, _color, new float[] { radius, radius, radius, radius, 0, 0, 0, 0 }, 0, _color);
			int padding = Util.dip2px(context, 10);
			titleLayout.setPadding(padding, padding, padding, padding);
			bodyList.addView(titleLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			titleTextView = new TextView(context);
			titleTextView.setText(tiitle);
			titleTextView.setTextColor(Color.WHITE);
			titleTextView.setTextSize(18);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			// With WRAP_CONTENT width and weight 1, the label takes all spare width in the row and
			// pushes the 35dp square close button to the far end.
			lp.weight = 1;
			titleLayout.addView(titleTextView, lp);
			closeButton = new Button(context);
			closeButton.setBackgroundResource(R.drawable.lwfloweditview_close_icon);
			int d = Util.dip2px(context, 35);
			titleLayout.addView(closeButton, d, d);
			
			
			fileDialogAdapter = new FileDialogAdapter(context);
			// Picks up any list that was passed to setZwList before init.
			fileDialogAdapter.setJdatas(wJdatas);
			
			listView = new ListView(context);
			listView.setBackgroundColor(Color.WHITE);
			listView.setDividerHeight(Util.dip2px(context, 1));
			listView.setDivider(context.getResources().getDrawable(R.drawable.leditview_yj_line_style));
			
			int maxHeight = Util.dip2px(context, 350);
			LinearLayout.LayoutParams _lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,maxHeight);
			// The list starts at 350dp tall, and weight 1 lets the vertical layout give it
			// leftover space or shrink it when there is less room.
			_lp.weight = 1;
			bodyList.addView(listView, _lp);
			
			listView.setAdapter(fileDialogAdapter);
			
		}
	}
	
	@Override
	public void refresh() 
	{
		
	}

	@Override
	public void refreshByTime() 
	{
		
	}

	@Override
	public void onClick(View v) 
	{
		// Clicks from any other view are ignored.
		if(v == closeButton)
		{
			if(onCloseFormListener != null)
			{
				onCloseFormListener.onCloseForm(v);
			}
		}
	}
	
	public interface OnCloseFormListener
	{
		void onCloseForm(View v);
	}
}
