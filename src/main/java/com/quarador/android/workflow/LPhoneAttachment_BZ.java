/*
 * Builds a vertical Android view with two labelled sections from an array of lwfpattachment
 * records: one for main documents and one for other attachments. The caller passes the array
 * through setAttachments and then calls init. init resets the two WJdata lists and counters,
 * builds the empty section skeleton in initView and fills it in refreshView. Each record of type
 * -6 or -9 becomes an underlined, clickable row in the first section and a WJdata in zwList, and
 * every other type goes to the second section and fjList. A row click reports the record's array
 * index to the registered listener, and getView returns the built layout.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.quarador.LWFP.BO.Extend.lwfpattachment;
import com.quarador.android.Global;
import com.quarador.android.workflow.lwflowview_pad_bz.WJdata;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class LPhoneAttachment_BZ implements IAttachment, View.OnClickListener {

	private Context					_context		= null;
	/**
	 * Records to display, as set by setAttachments; the tag on each row is an index into this
	 * array.
	 */
	private lwfpattachment[]		_ments			= null;
	private onAttachmentClickListener _listener		= null;
	/**
	 * Record currently handled by the refreshView loop; setDateToList reads it, so it must be
	 * assigned before that call.
	 */
	private lwfpattachment 			ment			= null;
	
	private LinearLayout			_view			= null;
	private LinearLayout			_zw_ll			= null;
	private TextView				_zw_title		= null;
	private LinearLayout			_zw_value		= null;
	/**
	 * Vertical column to the right of the main-document title; every main-document row, or the "无"
	 * placeholder, is appended here.
	 */
	private LinearLayout			_zw_value_right	= null;
	private TextView				_zw_tv			= null;
	private LinearLayout			_fj_ll			= null;
	private TextView				_fj_title		= null;
	private LinearLayout			_fj_value		= null;
	/**
	 * Same role as _zw_value_right, for the attachment section.
	 */
	private LinearLayout			_fj_value_right	= null;
	private TextView				_fj_tv			= null;
	/**
	 * Layout params reused for each addView and cleared right after.
	 */
	private LayoutParams			lp				= null;
	
	/**
	 * Set once a record lands in the section; showNoDataView adds the "无" placeholder only to a
	 * section whose flag is still false.
	 */
	private boolean					_zw_IsHaveData	= false;
	private boolean					_fj_IsHaveData	= false;
	
	private Typeface				_typeface		= null;
	
	/**
	 * Running counters that number rows within each section starting at 1; init resets them to 0.
	 */
	private int						fz_num			= 0;
	private int						zw_num			= 0;
	
	/**
	 * Entries follow the same order as the section's rows.
	 */
	private List<WJdata>			zwList 			= null;			//正文集合
	private List<WJdata> 			fjList 			= null; 		//附件集合
	
	public LPhoneAttachment_BZ(Context context){
		_context = context;
	}
	/**
	 * Releases every reference the component holds, including the context, and clears both data
	 * flags; getView returns null afterwards.
	 */
	@Override
	public void OnDestroy() {
		_view			= null;
		_listener		= null;
		_context		= null;
		_ments			= null;
		ment			= null;
		zwList 			= null;
		fjList 			= null;
		_zw_title 		= null;
		_zw_tv 			= null;
		_zw_value 		= null;
		_zw_value_right = null;
		_zw_ll 			= null;
		_fj_title 		= null;
		_fj_tv 			= null;
		_fj_value 		= null;
		_fj_value_right = null;
		_fj_ll 			= null;
		lp 				= null;
		_zw_IsHaveData	= false;
		_fj_IsHaveData	= false;
	}

	@Override
	public void init() {
		if(zwList == null){
			zwList = new ArrayList<WJdata>();
		}else{
			zwList.clear();
		}
		if(fjList == null){
			fjList = new ArrayList<WJdata>();
		}else{
			fjList.clear();
		}
		zw_num = 0;
		fz_num = 0;
		initView();
		refreshView();
	}
	
	private void refreshView(){
		// With no records, both sections get only the "无" placeholder.
		if(_ments == null || _ments.length == 0){
			_zw_IsHaveData = false;
			_fj_IsHaveData = false;
			showNoDataView();
			return;
		}
		int i = 0;
		for (i = 0; i < _ments.length; i++) {
			ment = _ments[i];
			if(ment != null){
				// Types -6 and -9 count as main documents. Example: for records of types -6, 3,
				// -9, the first and third become rows "1、…" and "2、…" in the main section with
				// tags 0 and 2, and the second becomes row "1、…" in the attachment section with
				// tag 1.
				if(-6 == ment.getatttype().intValue() || -9 == ment.getatttype().intValue()){		//正文
					zw_num++;
					_zw_IsHaveData = true;
					_zw_value = new LinearLayout(_context);
					if(_zw_value != null){
						_zw_value.setOrientation(LinearLayout.HORIZONTAL);
						_zw_value.setGravity(Gravity.CENTER_VERTICAL);
						_zw_value.setPadding(20, 0, 0, 0);
						lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						_zw_value_right.addView(_zw_value, lp);
						lp = null;
					}
					_zw_tv = getWJView(_typeface, "", true);
					if(_zw_tv != null){
						_zw_tv.setTag(i);
						_zw_tv.setOnClickListener(this);
						// The label is the counter, "、", the title and a suffix: ".pdf" for type
						// -6 and ".doc" for any other type. A record without a title shows "文件"
						// with no number, though the counter still advances.
						_zw_tv.setText((ment.gettitle() != null && !"".equals(ment.gettitle())) ? zw_num + "、" + ment.gettitle() + (ment.getatttype() != null && -6 == ment.getatttype() ? ".pdf" : ".doc") : "文件");
						_zw_tv.setTextSize(19);
						_zw_tv.setTextColor(Color.parseColor("#000000"));
						_zw_tv.setTextIsSelectable(true);
						lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						lp.weight = 1.0f;
						_zw_value.addView(_zw_tv, lp);
						lp = null;
					}
					setDateToList(0);
				}else if(-9 != ment.getatttype().intValue()){		//附件
					fz_num++;
					_fj_IsHaveData = true;
					_fj_value = new LinearLayout(_context);
					if(_fj_value != null){
						_fj_value.setOrientation(LinearLayout.HORIZONTAL);
						_fj_value.setGravity(Gravity.CENTER_VERTICAL);
						_fj_value.setPadding(20, 0, 0, 0);
						lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						_fj_value_right.addView(_fj_value, lp);
						lp = null;
					}
					_fj_tv = getWJView(_typeface, "", true);
					if(_fj_tv != null){
						_fj_tv.setTag(i);
						_fj_tv.setOnClickListener(this);
						_fj_tv.setText((ment.gettitle() != null && !"".equals(ment.gettitle())) ? fz_num + "、" + ment.gettitle() + (ment.getatttype() != null && -6 == ment.getatttype() ? ".pdf" : ".doc") : "文件");
						_fj_tv.setTextSize(19);
						_fj_tv.setPadding(0, 0, 0, 10);
						_fj_tv.setTextColor(Color.parseColor("#000000"));
						_fj_tv.setTextIsSelectable(true);
						lp = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
						lp.weight = 1.0f;
						_fj_value.addView(_fj_tv, lp);
						lp = null;
					}
					setDateToList(1);
				}
			}
		}
		// Adds the "无" placeholder to whichever section stayed empty, and to neither when both got
		// rows.
		showNoDataView();
		return;
	}
	
	/**
	 * Copies the name, path, entry id and, if non-empty, the title of the current ment into a
	 * WJdata. It appends the result to zwList for type 0 or fjList for type 1; any other type is
	 * built but dropped.
	 */
	private void setDateToList(int type){
		WJdata wj = new WJdata();
		wj.name = ment.getname();
		wj.namepath = ment.getnamedpath();
		wj.entryid = ment.getentryid();
		if(ment.gettitle() != null && !"".equals(ment.gettitle())){
			wj.cnname = ment.gettitle();
		}
		try {
			// The URL is the server URL + "LEAP/Download/" + namepath + "/" + the UTF-8
			// URL-encoded name, so the name "a b.doc" under path p ends in
			// "LEAP/Download/p/a+b.doc". If encoding fails, url stays unset.
			wj.url=(Global.getInstance().getServerUrl() + "LEAP/Download/" + wj.namepath + "/" + URLEncoder.encode(wj.name,"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if(type == 0){
			if(zwList != null){
				zwList.add(wj);
			}
		}else if(type == 1){
			if(fjList != null){
				fjList.add(wj);
			}
		}
	}
	
	/**
	 * The placeholder row uses FILL_PARENT width, unlike the WRAP_CONTENT data rows.
	 */
	private void showNoDataView(){
		if(!_zw_IsHaveData){
			_zw_value = new LinearLayout(_context);
			if(_zw_value != null){
				_zw_value.setOrientation(LinearLayout.HORIZONTAL);
				_zw_value.setGravity(Gravity.CENTER_VERTICAL);
				_zw_value.setPadding(20, 0, 0, 0);
				lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				_zw_value_right.addView(_zw_value, lp);
				lp = null;
			}
			_zw_tv = getWJView(_typeface, "", false);
			if(_zw_tv != null){
				_zw_tv.setText("无");
				_zw_tv.setTextSize(19);
				_zw_tv.setTextColor(Color.parseColor("#000000"));
				_zw_tv.setTextIsSelectable(true);
				lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.weight = 1.0f;
				_zw_value.addView(_zw_tv, lp);
				lp = null;
			}
		}
		if(!_fj_IsHaveData){
			_fj_value = new LinearLayout(_context);
			if(_fj_value != null){
				_fj_value.setOrientation(LinearLayout.HORIZONTAL);
				_fj_value.setGravity(Gravity.CENTER_VERTICAL);
				_fj_value.setPadding(20, 0, 0, 0);
				lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				_fj_value_right.addView(_fj_value, lp);
				lp = null;
			}
			_fj_tv = getWJView(_typeface, "", false);
			if(_fj_tv != null){
				_fj_tv.setText("无");
				_fj_tv.setTextSize(19);
				_fj_tv.setTextColor(Color.parseColor("#000000"));
				_fj_tv.setTextIsSelectable(true);
				lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.weight = 1.0f;
				_fj_value.addView(_fj_tv, lp);
				lp = null;
			}
		}
	}
	
	/**
	 * Builds _view with two horizontal rows stacked vertically. Each row holds a red title on the
	 * left ("正文:" or "附件:") and a vertical column to its right that refreshView fills. Horizontal
	 * padding is 3dp converted to pixels, while the other paddings and margins are raw pixels.
	 */
	private void initView(){
		if(_typeface == null){
			_typeface = null;
		}
		_view = new LinearLayout(_context);
		if(_view != null){
			_view.setOrientation(LinearLayout.VERTICAL);
			int p6 = LWFlowUtil.dip2px(_context, 3);
			_view.setPadding(p6 , 30, p6, 40);
		}
		_zw_ll = new LinearLayout(_context);
		if(_zw_ll != null){
			_zw_ll.setOrientation(LinearLayout.HORIZONTAL);
			lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lp.leftMargin = 10;
			lp.bottomMargin = 60;
			_view.addView(_zw_ll, lp);
			lp = null;
		}
		_zw_title = getWJView(_typeface, "", false);
		if(_zw_title != null){
			_zw_title.setText("正文:");
			_zw_title.setTextColor(Color.parseColor("#B01D16"));
			_zw_title.setTextSize(20);
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			_zw_ll.addView(_zw_title, lp);
			lp = null;
		}
		_zw_value_right = new LinearLayout(_context);
		if(_zw_value_right != null){
			_zw_value_right.setOrientation(LinearLayout.VERTICAL);
			_zw_value_right.setGravity(Gravity.CENTER_VERTICAL);
			_zw_value_right.setPadding(20, 0, 0, 0);
			lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			_zw_ll.addView(_zw_value_right, lp);
			lp = null;
		}
		
		_fj_ll = new LinearLayout(_context);
		if(_fj_ll != null){
			_fj_ll.setOrientation(LinearLayout.HORIZONTAL);
			lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lp.leftMargin = 10;
			lp.bottomMargin = 40;
			_view.addView(_fj_ll, lp);
			lp = null;
		}
		_fj_title = getWJView(_typeface, "", false);
		if(_fj_title != null){
			_fj_title.setText("附件:");
			_fj_title.setTextColor(Color.parseColor("#B01D16"));
			_fj_title.setTextSize(20);
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			_fj_ll.addView(_fj_title, lp);
			lp = null;
		}
		_fj_value_right = new LinearLayout(_context);
		if(_fj_value_right != null){
			_fj_value_right.setOrientation(LinearLayout.VERTICAL);
			_fj_value_right.setGravity(Gravity.CENTER_VERTICAL);
			_fj_value_right.setPadding(20, 0, 0, 0);
			lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			_fj_ll.addView(_fj_value_right, lp);
			lp = null;
		}
	}
	
	@Override
	public View getView() {
		
		return _view;
	}

	@Override
	public void setAttachments(lwfpattachment[] ments) {
		
		_ments = ments;
	}

	@Override
	public void setOnAttachmentClick(onAttachmentClickListener listener) {
		
		_listener = listener;
	}

	/**
	 * The tag holds the record index as an Integer. It is parsed back from its string form and
	 * passed with the view to the listener, so the listener indexes the array given to
	 * setAttachments.
	 */
	@Override
	public void onClick(View v) {
		
		if(_listener != null){
			_listener.onAttachmentClick(v, Integer.valueOf(v.getTag().toString()));
		}
	}
	
	/**
	 * Returns a black 20sp TextView with a 5px bottom margin whose text is parsed as HTML. It
	 * returns null when the context is gone or construction throws, so every caller checks for
	 * null.
	 */
	public TextView getWJView(Typeface typeface, String text, boolean dline) {
		if (_context == null) {
			return null;
		}

		TextView tv = null;
		try {
			tv = new TextView(_context);
			if (tv != null) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 0, 0, 5);
				tv.setLayoutParams(lp);
				tv.setText(Html.fromHtml(text)); // 把文本按HTML解析
				tv.setTypeface(typeface);
				tv.setTextColor(Color.parseColor("#000000"));
				tv.setTextSize(20);
				
				if (dline) {
					// setFlags replaces all paint flags with the underline flag, so anti-aliasing
					// has to be switched back on separately right after.
					tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					tv.getPaint().setAntiAlias(true);// 抗锯齿
				}

				return tv;
			}
		} catch (Exception e) {
			tv = null;
		}

		return tv;
	}
	
	/**
	 * The lists are cleared and refilled on each init, so a caller holding one sees the new
	 * contents.
	 */
	public List<WJdata> getFJList(){
		return fjList;
	}
	
	public List<WJdata> getZWList(){
		return zwList;
	}
}
