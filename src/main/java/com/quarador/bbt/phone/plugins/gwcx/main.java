/*
 * Lets the user search workflow entries by title and open one of them. Tapping the query button
 * clears the list, reads the title text and calls search(). search() shows the progress bar and
 * starts a worker thread. That thread builds SearchParameters with getSearchParameters(), calls
 * the "WfDynaSearch" service and posts message 101. handleMessage() then runs on the handler's
 * thread, shows either the list or the no-data notice, passes the result to myAdapter and reopens
 * the isStop guard. Tapping a row builds an LWFlowView from the ids that myAdapter.getItem puts in
 * an EntityBean.
 */
package com.quarador.bbt.phone.plugins.gwcx;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.ResultSet;
import com.quarador.LEAP.Base.Objects.SearchParameters;
import com.quarador.LEAP.Base.Objects.UserInfo;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.LFView;
import com.quarador.android.widget.LListView;
import com.quarador.android.widget.OnLListViewClickListener;
import com.quarador.android.workflow.LWFlowView;
import com.quarador.bbt.phone.R;

public class main extends LFView implements View.OnClickListener, Handler.Callback, OnLListViewClickListener{

	private Context _context = null;
	private View _view = null;
	private ImageButton _gwcx_title_back_btn = null;
	private EditText _gwcx_wjbt = null;
	private Button _gwcx_query_bt = null;
	/**
	 * The worker thread writes _sp and _rs, and handleMessage reads them after message 101
	 * arrives.
	 */
	private SearchParameters _sp = null;
	private String _wjbt_value = null;
	private String _blr_value = null;
	private ResultSet _rs = null;
	private LListView _lListView = null;
	private myAdapter _myAdapter = null;
	private Handler _handler = null;
	/**
	 * Guard that allows one search at a time: search() sets it false, and handleMessage sets it
	 * true again once results are shown.
	 */
	private boolean isStop = true;
	
	private TextView gwcx_no_data_notice;//没有数据显示的textview
	private LinearLayout gwcx_progressBar_layout;//进度条
	/**
	 * This field and _gwcx_title_back_btn hold the same back button; regEvent registers the
	 * listener only on this one.
	 */
	private ImageButton gwcx_title_back_btn;//title后退按钮
	
	public main(Context c){
		super(c);
		_context = c;
	}

	@Override
	public FormParameter getFormParameter() {
		FormParameter fp = new FormParameter();
		// The host's title bar is hidden because the layout carries its own back button.
		fp.setShowtitle(false);
		return fp;
	}
	@Override
	public View getView() {
		return _view;
	}
	@Override
	public void init() {
		// The Handler binds to the looper of the thread that creates it, so init must run on the
		// UI thread for handleMessage to touch views.
		if(_handler == null){
			_handler = new Handler(this); 
		}
		initView();
		// Must follow initView, because it attaches listeners to the views found there; views that
		// are still null are skipped.
		regEvent(true);
	}

	private void regEvent(boolean b) {
		if(b){
			if(_gwcx_query_bt != null)
				_gwcx_query_bt.setOnClickListener(this);
			if(gwcx_title_back_btn != null)
				gwcx_title_back_btn.setOnClickListener(this);
			if(_lListView != null)
				_lListView.setOnLListViewClickListener(this);
		}else{
			if(_gwcx_query_bt != null)
				_gwcx_query_bt.setOnClickListener(null);
			if(gwcx_title_back_btn != null)
				gwcx_title_back_btn.setOnClickListener(null);
			if(_lListView != null)
				_lListView.setOnLListViewClickListener(null);
		}
	}

	/**
	 * Inflates the layout once and looks views up only while their fields are null, so calling
	 * init again keeps the same view and adapter.
	 */
	private void initView() {
		if(_context != null){
			if(_view == null){
				LayoutInflater layoutInflater = LayoutInflater.from(_context);
				if(layoutInflater != null){
					_view = layoutInflater.inflate(R.layout.gwcx_layout, null);
				}
			}
			if(_view != null){
				if(_gwcx_title_back_btn == null){
					_gwcx_title_back_btn = (ImageButton) _view.findViewById(R.id.gwcx_title_back_btn);
				}
				
				if(_gwcx_wjbt == null){
					_gwcx_wjbt = (EditText) _view.findViewById(R.id.gwcx_wjbt);
				}
				if(_gwcx_query_bt == null){
					_gwcx_query_bt = (Button) _view.findViewById(R.id.gwcx_query_bt);
				}
				if(_myAdapter == null){
					_myAdapter = new myAdapter(_context);
				}
				if(_lListView == null){
					_lListView = (LListView) _view.findViewById(R.id.gwcx_lListView);
				}
				if(_lListView != null){
					// The adapter starts with no ResultSet, so getCount is 0 until the first
					// search finishes.
					_lListView.setAdapter(_myAdapter);
				}
				gwcx_no_data_notice = (TextView) _view.findViewById(R.id.gwcx_no_data_notice);
				gwcx_progressBar_layout = (LinearLayout) _view.findViewById(R.id.gwcx_progressBar_layout);
				gwcx_title_back_btn = (ImageButton) _view.findViewById(R.id.gwcx_title_back_btn);
			}
		}
	}

	@Override
	public void refreshByTime() {
		
	}

	@Override
	public void refresh() {
		
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.gwcx_query_bt){
			if(_lListView != null){
				// Removes the previous result's rows before the new query runs.
				_lListView.clean();
			}
			// The title text filters the event name only; the step-owner filter stays unset.
			_wjbt_value = _gwcx_wjbt.getText().toString();
			search();
		}else if(v.getId() == R.id.gwcx_title_back_btn){
			closeForm();
		}
	}
	/** Opens the document of the tapped row at its step, as the 全部 list does. */
	@Override
	public void onLListViewClick(View v, Object obj, int id, boolean b) {
		// The cast relies on myAdapter.getItem, which returns an EntityBean holding only
		// lwfp_entryid and LWFP_STEP_HSID.
		EntityBean bean = (EntityBean) obj;
		LWFlowView lwFlowView = new LWFlowView(_context);
		lwFlowView.setEntityId(bean.getString("lwfp_entryid"));
		lwFlowView.setStepHistoryId(bean.getString("LWFP_STEP_HSID"));
		lwFlowView.setType(1);
		lwFlowView.setOrgType(2);
		lwFlowView.setViewType(1);
		showForm(lwFlowView);
	}
	private void search(){
		// A tap while a search is running does nothing.
		if(isStop){
			isStop = false;
			if(gwcx_no_data_notice != null){
				gwcx_no_data_notice.setVisibility(View.GONE);
			}
			if(_lListView != null){
				_lListView.setVisibility(View.GONE);
			}
			
			if(gwcx_progressBar_layout != null){
				gwcx_progressBar_layout.setVisibility(View.VISIBLE);
			}
			//---------查询----------------------
			Thread thread = new Thread(new Runnable() {		
				@Override
				public void run() {
					// The parameters are rebuilt for every search, so filters from an earlier
					// query do not carry over.
					_sp = getSearchParameters();
					if(_sp != null){
						// An empty title adds no filter, so every entry the owner filter matches
						// comes back.
						if((_wjbt_value != null)&&(!"".equals(_wjbt_value))){
							_sp.addParameter("LWFP_ENTRY_EventName", _wjbt_value, Integer.valueOf(12));
						}
						if((_blr_value != null)&&(!"".equals(_blr_value))){
							_sp.addParameter("lwfp_step_HS_owner", _blr_value,  Integer.valueOf(12));
						}
						
						try {
							// Cleared first, so a failed call leaves _rs null and the UI shows the
							// no-data notice.
							_rs = null;
							_rs = Global.getInstance().call("WfDynaSearch", ResultSet.class, _sp);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// View updates must happen on the UI thread, so the worker posts message
						// 101 rather than touching views itself.
						_handler.sendEmptyMessage(101);
					}
					
				}
			});
			thread.start();
		}
	}
	/**
	 * Returns null if SearchParameters cannot be built; if the user info is null, it returns a
	 * SearchParameters with no owner filter, fields or paging set.
	 */
	private SearchParameters getSearchParameters(){
		SearchParameters sp = null;
		try {
			sp = new SearchParameters();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		try {
			UserInfo uinfo = Global.getInstance().getUserInfo();
			if((sp != null) && (uinfo != null)){
				sp.setFillCodeValue(true);
				sp.addParameter("LWFP_STEP_Owner",uinfo.getUserflag(),Integer.valueOf(11));
				sp.addField("documentlevel");
				sp.addField("LWFP_ENTRY_EVENTCODE");//事项编码
				sp.addField("LWFP_ENTRY_BusinessName");//事项名称
				sp.addField("LWFP_ENTRY_EventName");
				sp.addField("LWFP_ENTRY_CREATETIME");
				// Newest entries first, and only the first page of 20 rows.
				sp.setOrder("LWFP_ENTRY_CREATETIME desc ");
				sp.setPageSize(20);
				sp.setPageNum(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return sp;
	}
	//更新界面
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case 101:
				// Only a null result shows the notice; a non-null ResultSet with zero rows shows
				// the list with no rows in it.
				if(_rs == null){//没有获取到任何一条数据
					if(gwcx_no_data_notice != null){
						gwcx_no_data_notice.setVisibility(View.VISIBLE);
					}
					if(_lListView != null){
						_lListView.setVisibility(View.GONE);
					}
				}else{
					if(gwcx_no_data_notice != null){
						gwcx_no_data_notice.setVisibility(View.GONE);
					}
					if(_lListView != null){
						_lListView.setVisibility(View.VISIBLE);
					}
				}
				if(_myAdapter != null){
					// Passing null makes the adapter's count 0, which empties the list.
					_myAdapter.setData(_rs);
					_myAdapter.notifyDataSetChanged();
				}
				if(gwcx_progressBar_layout != null){
					gwcx_progressBar_layout.setVisibility(View.GONE);
				}
				isStop = true;
			break;
		}
		// Returning false lets Handler also run its own handleMessage.
		return false;
	}
}
