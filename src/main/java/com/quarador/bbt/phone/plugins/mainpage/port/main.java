/*
 * Builds the home page. It inflates the main layout, shows a welcome line with the user flag and
 * today's date and weekday, and sets their visibility from integer SharedPreferences flags.
 * onLSMsg lets type-1 key/value messages show or hide the same two areas while the page is open.
 * Three of the four tiles open a new form, and the query tile shows a toast instead. OnDestroy
 * unregisters the listeners before it drops the view references that regEvent(false) needs.
 */
package com.quarador.bbt.phone.plugins.mainpage.port;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.ILSMsgListener;
import com.quarador.android.LFView;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.gwbl.gwbl_main;
import com.quarador.bbt.phone.plugins.tztg.tztg_main;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class main extends LFView implements View.OnClickListener, ILSMsgListener, Handler.Callback{
	
	private Context _context = null;
	private View _view = null;
	private TextView _username_tv = null;
	private TextView _date_tv = null;
	private TextView _week_tv = null;
	private LinearLayout _date_week_ll = null;
	
	private LinearLayout mainpage_cjgw_layout;//创建公文
	private LinearLayout mainpage_gwcl_layout;//工作处理
	private LinearLayout mainpage_tztg_layout;//通知通告
	private LinearLayout mainpage_gwcx_layout;//公文查询
	private com.quarador.bbt.phone.plugins.createtransaction.main cjgw_main;//创建流程主界面
	private gwbl_main gwbl_main;//工作办理的主界面
	private tztg_main tztg_main;//公文通知通告界面
	
	private Handler handler;//主线程的handler
	
	public main(Context c){
		super(c);
		_context = c;
	}
	
	@Override
	public void OnDestroy() {
		// Runs before the fields are nulled, because regEvent(false) clears the listeners through
		// those same references.
		regEvent(false);
		_date_week_ll = null;
		_username_tv = null;
		_date_tv = null;
		_week_tv = null;
		mainpage_cjgw_layout = null;
		mainpage_gwcl_layout = null;
		mainpage_tztg_layout = null;
		mainpage_gwcx_layout = null;
		_view = null;
		_context = null;
	}
	
	@Override
	public FormParameter getFormParameter() {
		return null;
	}
	@SuppressLint("SimpleDateFormat")
	@Override
	public void init() {
		if(handler == null){
			handler = new Handler(this);
		}
		if(_context != null){
			try{
				if(_view == null){
					LayoutInflater layoutInflater = LayoutInflater.from(_context);
					if(layoutInflater != null){
						_view = layoutInflater.inflate(R.layout.mainpage_layout, null);
					}
				}
				if(_view != null){
					//是否显示头部欢迎词
					SharedPreferences _sharedPre = _context.getSharedPreferences(Global.getInstance().getSPName(), 0);
					// The welcome text and its visibility are set only the first time, while
					// _username_tv is still null.
					if(_username_tv == null){
						_username_tv = (TextView) _view.findViewById(R.id.menu_username_tv);
						if(_username_tv != null){
							String outputStr = "";
							if((Global.getInstance().getWelcomeString() != null) && !"".equals(Global.getInstance().getWelcomeString())){
								// Replaces the "[username]" placeholder with the user flag, so "Hi
								// [username]" becomes "Hi " followed by the flag.
								outputStr = Global.getInstance().getWelcomeString().replace("[username]", Global.getInstance().getUserflag());
							}else{
								outputStr = "欢迎您：" + Global.getInstance().getUserflag() + "同志";
							}
							if((outputStr != null)&&(!"".equals(outputStr))){
								_username_tv.setText(outputStr);
							}
							
							if(_sharedPre != null){
								// A missing key reads as -1, so the welcome line is hidden unless
								// the flag is exactly 1.
								if(1 == _sharedPre.getInt("isShowWelcomeString", -1)){
									_username_tv.setVisibility(View.VISIBLE);
								}else{
									_username_tv.setVisibility(View.GONE);
								}
							}
						}
					}
						String weekstr = null;
						Calendar cal = Calendar.getInstance();
						if(cal != null){
							// Maps each Calendar day to a Chinese weekday label; weekstr stays
							// null only if no case matches.
							switch(cal.get(Calendar.DAY_OF_WEEK)){
							case Calendar.SUNDAY:
								weekstr = "周日";
								break;
							case Calendar.MONDAY:
								weekstr = "周一";
								break;
							case Calendar.TUESDAY:
								weekstr = "周二";
								break;
							case Calendar.WEDNESDAY:
								weekstr = "周三";
								break;
							case Calendar.THURSDAY:
								weekstr = "周四";
								break;
							case Calendar.FRIDAY:
								weekstr = "周五";
								break;
							case Calendar.SATURDAY:
								weekstr = "周六";
								break;
							}
						}
						
						// The date and weekday are recomputed on every init, in the device's
						// default time zone.
						SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
						String datestr = null;
						try{
							if(dateFormat != null){
								datestr = dateFormat.format(new Date());
							}
							if(_date_tv == null){
								_date_tv = (TextView) _view.findViewById(R.id.menu_date_tv);
							}
							if(_date_tv != null){
								_date_tv.setText(datestr);
							}
							if(_week_tv == null){
								_week_tv = (TextView) _view.findViewById(R.id.menu_week_tv);
							}
							if(_week_tv != null){
								_week_tv.setText(weekstr);
							}
							// Like the welcome line, the date row's visibility is read from
							// preferences only when the row is first found.
							if(_date_week_ll == null){
								_date_week_ll = (LinearLayout) _view.findViewById(R.id.menu_date_week_ll);
								if(_date_week_ll != null){
									if(_sharedPre != null){
										if(1 == _sharedPre.getInt("isShowDateString", -1)){
											_date_week_ll.setVisibility(View.VISIBLE);
										}else{
											_date_week_ll.setVisibility(View.GONE);
										}
									}
								}
							}
							// regEvent(true) calls setOnClickListener on all four tiles without
							// null checks, so the layout must contain every one of them.
							mainpage_cjgw_layout = (LinearLayout) _view.findViewById(R.id.mainpage_cjgw_layout);
							mainpage_gwcl_layout = (LinearLayout) _view.findViewById(R.id.mainpage_gwcl_layout);
							mainpage_tztg_layout = (LinearLayout) _view.findViewById(R.id.mainpage_tztg_layout);
							mainpage_gwcx_layout = (LinearLayout) _view.findViewById(R.id.mainpage_gwcx_layout);
							regEvent(true);
						}catch(Exception e){}
				}
			}catch(Exception e){}
		}
	}
	private void regEvent(boolean b) {
		if(b){
			// Registers this form for onLSMsg.
			addILSMsgListener(this);
			mainpage_cjgw_layout.setOnClickListener(this);
			mainpage_gwcl_layout.setOnClickListener(this);
			mainpage_tztg_layout.setOnClickListener(this);
			mainpage_gwcx_layout.setOnClickListener(this);
		}else{
			removeILSMsgListener(this);
			if(mainpage_cjgw_layout != null){ mainpage_cjgw_layout.setOnClickListener(null); }
			if(mainpage_gwcl_layout != null){ mainpage_gwcl_layout.setOnClickListener(null); }
			if(mainpage_tztg_layout != null){ mainpage_tztg_layout.setOnClickListener(null); }
			if(mainpage_gwcx_layout != null){ mainpage_gwcx_layout.setOnClickListener(null); }
		}
		
	}

	@Override
	public void refreshByTime() {
		
	}
	
	@Override
	public Object onLSMsg(int type, Object... parameters) {
		
		// Only type 1 with exactly [key, value] is handled; a value of "1" shows the area and
		// anything else hides it. For example, ("isShowDateString", "0") hides the date row, and
		// unknown keys are ignored.
		if((1 == type)&&(parameters != null)){
			if(2 == parameters.length){//key,value
				String tag = parameters[1].toString();//enable
				if((parameters[0].toString()).equals("isShowWelcomeString")){/*<<<<<<欢迎词>>>>>*/
					if("1".equals(tag)){//显示
						if(_username_tv != null){
							_username_tv.setVisibility(View.VISIBLE);
						}
					}else{//隐藏
						if(_username_tv != null){
							_username_tv.setVisibility(View.GONE);
						}
					}
				}else if((parameters[0].toString()).equals("isShowDateString")){/*<<<<日期汉字>>>>>*/
					if("1".equals(tag)){//显示
						if(_date_week_ll != null){
							_date_week_ll.setVisibility(View.VISIBLE);
						}
					}else{//隐藏
						if(_date_week_ll != null){
							_date_week_ll.setVisibility(View.GONE);
						}
					}
				}
			}
		}
		
		// Returns null in every case.
		return null;
	}
	@Override
	public void refresh() {
		
	}
	@Override
	public View getView() {
		return _view;
	}
	@Override
	public void onClick(View v) {
		// Each tap builds a fresh form and overwrites the field that held the previous one.
		switch(v.getId()){
		case R.id.mainpage_cjgw_layout:
			cjgw_main = new com.quarador.bbt.phone.plugins.createtransaction.main(_context);
			showForm(cjgw_main);
			break;
		case R.id.mainpage_gwcl_layout:
			gwbl_main = new gwbl_main(_context);
			showForm(gwbl_main);
			break;
		case R.id.mainpage_tztg_layout:
			tztg_main = new tztg_main(_context);
			showForm(tztg_main);
			break;
		case R.id.mainpage_gwcx_layout:
			// The query tile only shows a toast; it does not open a form.
			Toast.makeText(_context, "正在努力开发中...", Toast.LENGTH_SHORT).show();
			break;
		}
	}
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
