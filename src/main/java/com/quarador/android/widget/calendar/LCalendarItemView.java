/*
 * Builds one calendar cell in code: a RelativeLayout holding the day text, a corner subscript
 * label and three 1-pixel border strips, sized by type (1 for the smaller layout).
 * LCalendarGridAdapter creates one per recycled view, stores it as the view's tag, then reads and
 * restyles the package-private child fields directly. Each factory method returns null when the
 * context is null or construction throws, and init adds only the children that were built, so the
 * adapter checks each field before use.
 */
package com.quarador.android.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.android.R;

public class LCalendarItemView {
	
	private Context _context;
	private RelativeLayout _view;
	TextView daytext;
	TextView subscript_text;
	LinearLayout top_line;
	LinearLayout right_line;
	LinearLayout bottom_line;
	TextView weektitle;

	private Integer _type = 0;
	
	public LCalendarItemView(Context context,int type){
		_context = context;
		_type = type;
		init();
	}
	
	private void init(){
		
		_view = getRelativeLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, -1
				, 0, 0, 0, 0);
		// A null root stops init here, leaving every child null.
		if(null == _view){
			return;
		}
		if(1 == _type){
			// The text is a placeholder that getView replaces. Filling the cell with top-right
			// gravity puts the number in that corner; type 1 uses 16sp with 8px top and right
			// padding, against 22sp with 10px and 15px.
			daytext = getTextView("错误显示", "#bcbcbc", Gravity.TOP | Gravity.RIGHT
				, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0
				, 8, 8, 0, null, -1, 16f, -1, false, true, false, false, false);
		}else{
			daytext = getTextView("错误显示", "#bcbcbc", Gravity.TOP | Gravity.RIGHT
					, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0
					, 10, 15, 0, null, -1, 22f, -1, false, true, false, false, false);
		}
		if(daytext != null){
			_view.addView(daytext);
		}
		
		if(1 == _type){
			 // Aligned to the parent's right and bottom, so it sits in the lower-right corner; the
			 // type 1 version spans the full width.
			 subscript_text = getTextView(null, "#ffffff", Gravity.CENTER
					, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 3
					, 0, 3, 0, null, R.drawable.lcalendar_phone_sub_bg, 12f, 16, false, false,  true,  true, false);
		}else{
			subscript_text = getTextView(null, "#ffffff", Gravity.CENTER
					, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 3
					, 0, 3, 0, null, R.drawable.lcalendar_subscript_bg, 15f, 30, false, false,  true,  true, false);
		}
		if(subscript_text != null){
			// At most two lines, capped at 40 or 70 px wide, so long entries wrap inside the cell.
			subscript_text.setMaxLines(2);
			if(1 == _type){
				subscript_text.setMaxWidth(40);
			}else{
				subscript_text.setMaxWidth(70);
			}
			_view.addView(subscript_text);
		}
		
		// Borders are 1px strips with no background; the adapter assigns their drawables. The top
		// one relies on RelativeLayout's default top placement, the right one on
		// ALIGN_PARENT_RIGHT and the bottom one on ALIGN_PARENT_BOTTOM.
		top_line = getLinearLayout(LayoutParams.MATCH_PARENT, 1, -1, 0, true, false, false, false);
		if(top_line != null){
			_view.addView(top_line);
		}
		right_line = getLinearLayout(1, LayoutParams.MATCH_PARENT, -1, 0, false, false, true, false);
		if(right_line != null){
			_view.addView(right_line);
		}
		bottom_line = getLinearLayout(LayoutParams.MATCH_PARENT, 1, -1, 0, false, false, false, true);
		if(bottom_line != null){
			_view.addView(bottom_line);
		}

		
		
	}
	
	public RelativeLayout getView(){
		return _view;
	}
	
	/**
	 * Uses AbsListView.LayoutParams because the root is returned as an adapter item view; a
	 * negative background skips setBackgroundResource.
	 */
	private RelativeLayout getRelativeLayout(int width,int height,int background,int mgleft,int mgtop,int mgright,int mgbottom){
		if(_context == null)return null;
		RelativeLayout rl = null;
		try{
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(width, height);
			rl = new RelativeLayout(_context);
			if(background >= 0){
				rl.setBackgroundResource(background);
			}
			rl.setLayoutParams(lp);
		}catch(Exception ex){
			rl = null;
		}
		return rl;
	}
	
	/**
	 * A negative background or orientation keeps the defaults; each true flag adds the matching
	 * ALIGN_PARENT rule.
	 */
	private LinearLayout getLinearLayout(int width,int height,int background,int orientation
			,boolean alignParentLeft,boolean alignParentTop,boolean alignParentRight,boolean alignParentBottom){
		if(_context == null)return null;
		LinearLayout ll = null;
		try{
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
			ll = new LinearLayout(_context);
			if(background >= 0){
				ll.setBackgroundResource(background);
			}
			if(orientation >= 0){
				ll.setOrientation(orientation);
			}
			if(alignParentBottom){
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}
			if(alignParentTop){
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			}
			if(alignParentLeft){
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}
			if(alignParentRight){
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			
			ll.setLayoutParams(lp);
		}catch(Exception ex){
			ll = null;
		}
		return ll;
	}
	
	/**
	 * Each optional argument is skipped when negative, non-positive or empty; a background
	 * resource is applied after a background colour and so replaces it. An unparseable colour
	 * string throws inside the try, so the method returns null.
	 */
	private TextView getTextView(String txt,String color,int gravity,int width,int height,int paddingleft,int paddingtop,int paddingright,int paddingbottom
			,String backgroundColor,int backgroundResouce,float size,int minpixels
			,boolean alignParentLeft,boolean alignParentTop,boolean alignParentRight,boolean alignParentBottom,boolean alignParentCenter){
		if(_context == null)return null;
		TextView tv = null;
		try{
			tv = new TextView(_context);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
			// Padding is applied only when all four values are non-negative.
			if(paddingleft >= 0 && paddingtop >= 0 && paddingright >= 0 && paddingbottom >= 0){
				tv.setPadding(paddingleft, paddingtop, paddingright, paddingbottom);
			}
			if(alignParentBottom){
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}
			if(alignParentTop){
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			}
			if(alignParentLeft){
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}
			if(alignParentRight){
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			if(alignParentCenter){
				lp.addRule(RelativeLayout.LEFT_OF);
			}
			if(gravity >= 0){
				tv.setGravity(gravity);
			}
			if(backgroundColor != null && (""+backgroundColor).equals("") == false){
				tv.setBackgroundColor(Color.parseColor(backgroundColor));
			}
			if(backgroundResouce >= 0){
				tv.setBackgroundResource(backgroundResouce);
			}
			
			tv.setLayoutParams(lp);
			if(txt != null && (""+txt).equals("") == false){
				tv.setText(txt);
			}
			if(0f < size){
				tv.setTextSize(size);
			}
			if(minpixels > 0){
				tv.setMinWidth(minpixels);
			}
			if(color != null && (""+color).equals("") == false){
				tv.setTextColor(Color.parseColor(color));
			}
		}catch(Exception ex){
			tv = null;
		}
		return tv;
	}
}
