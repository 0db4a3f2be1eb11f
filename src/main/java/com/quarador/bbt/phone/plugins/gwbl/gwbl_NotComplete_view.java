/*
 * Shows the pending workflow steps delegated to the signed-in user as a pull-to-refresh list that
 * loads ten rows a page. onCreate, a pull-up or refreshUI starts search, which queries
 * "WfDynaSearch" on a worker thread and posts message 100 and then 101, carrying the new rows, to
 * the handler made in onCreateView. handleMessage toggles the progress, list and empty views,
 * appends the rows to beans, refreshes the adapter and reports the total count. isRunning keeps
 * one search in flight, and the handler must exist before a search ends or its results are
 * dropped. Tapping a row opens a workflow form, and messages from that form or from the host
 * reload the list from page one.
 */
package com.quarador.bbt.phone.plugins.gwbl;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.ResultSet;
import com.quarador.LEAP.Base.Objects.SearchParameters;
import com.quarador.LEAP.Base.Objects.UserInfo;
import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.android.Global;
import com.quarador.android.ILFMsgListener;
import com.quarador.android.ILSMsgListener;
import com.quarador.android.listview_library_refrush.PullToRefreshBase;
import com.quarador.android.listview_library_refrush.PullToRefreshListView;
import com.quarador.android.widget.lviewpage.FragmentView;
import com.quarador.android.workflow.LWFlowView;
import com.quarador.android.workflow.OnLWFlowViewListener;
import com.quarador.bbt.phone.R;

import java.util.ArrayList;
import java.util.List;

public class gwbl_NotComplete_view extends FragmentView implements ILSMsgListener,AdapterView.OnItemClickListener,Handler.Callback {

	/**
	 * The fields below are set up in onCreateView and initUI and set to null in onDestroyView, so
	 * every use checks for null.
	 */
	private Context _context = null;
	private View _view = null;
	private PullToRefreshListView  pullToRefreshListView = null;;
	
	private TextView gwbl_TextView = null;
	
	/**
	 * Written by the search thread and read by handleMessage; it holds the last page's result,
	 * whose getCount is reported as the total.
	 */
	private ResultSet _rs = null;
	private myAdapter _list_adapter = null;
	
	/**
	 * One-based page number sent to the server; it is raised by a pull-up and reset to 1 by
	 * refreshUI.
	 */
	private int pagenum = 1;
	
	private Handler handler = null;
	
	/**
	 * True from the start of search until handleMessage handles 101, so a pull-up or refresh
	 * during a load is ignored.
	 */
	private boolean isRunning = false;

	private LinearLayout gwbl_progress_Layout;
	
	/**
	 * Set for a page-append load so handleMessage leaves the list on screen instead of swapping in
	 * the progress layout.
	 */
	private boolean isPullUp = false;
	
	/**
	 * Every loaded page added in order; its indexes line up with the adapter rows, which
	 * onItemClick depends on.
	 */
	private List<EntityBean> beans = new ArrayList<EntityBean>();
	
	/**
	 * Lets a form opened from the list reload this list only on the first -10 message it sends.
	 */
	private boolean isFistCall = true;
	
	public gwbl_NotComplete_view(Context c){
		super(c);
		_context = c;
	}
	
	/**
	 * Builds the pull-down "last updated" label from the current time, with date, year and
	 * abbreviated names.
	 */
	private String getCurTime() {
        String label = DateUtils.formatDateTime(
                _context, 
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_ALL);
        return label;
     }
	
	/**
	 * Returns null when there is no signed-in user or building the parameters throws, and search
	 * then queries nothing.
	 */
	private SearchParameters getSearchParameters(){
		SearchParameters sp = null;
		try {
			sp = new SearchParameters();
			UserInfo uinfo = Global.getInstance().getUserInfo();
			if (sp != null 
					&& uinfo != null) {

				sp.setFillCodeValue(true);
				
				// 查询条件
				sp.addParameter("LWFP_STEP_StepType", 0,11);  
				sp.addParameter("LWFP_STEP_IsSuspended", 0,11);
				//代办人员参数
				sp.addParameter("LWFP_STEP_DELEGATE", uinfo.getUserflag(), 12);
				
				//公文等级
				sp.addField("documentlevel");
				//HSID
				sp.addField("LWFP_STEP_HSID");
				sp.addField("LWFP_ENTRY_EVENTCODE");
				sp.addField("LWFP_ENTRY_BusinessName");
				sp.addField("LWFP_ENTRY_EventName");
				sp.addField("LWFP_STEP_STEPALIASNAME");
				sp.addField("LWFP_STEP_CreateTime");
				sp.addField("LWFP_STEP_TIMELIMIT");
				sp.addField("LWFP_STEP_Status");
				//排序字段
				sp.setOrder("LWFP_STEP_CREATETIME desc");
				//分页参数
				sp.setPageSize(10);
				// Page size 10 with the current pagenum, so the second pull-up sends page 3.
				sp.setPageNum(pagenum);
				
			} else {
				sp = null;
			}
		} catch (Exception e) {
			sp = null;
		}
		return sp;
	}
	
	/**
	 * 分页查询
	 */
	private void search(){
		// Only one worker runs at a time; isRunning is cleared on the main thread when message 101
		// is handled.
		if(!isRunning){
			isRunning = true;
			// Each search collects its rows in its own list and hands it to the handler, so beans
			// is changed only on the handler's thread.
			final List<EntityBean> page = new ArrayList<EntityBean>();
			Thread thread  = new Thread(new Runnable() {
				@Override
				public void run() {
					try{
						if(handler != null){
							// Message 100 lets the handler show the loading layout before the
							// network call.
							handler.sendEmptyMessage(100);
						}
						SearchParameters sp = getSearchParameters();
						if(sp == null)
							return;
						
						_rs = Global.getInstance().call("WfDynaSearch", ResultSet.class,sp);
						
						if(_rs != null){
							// The server returns only the requested page (10 rows a page), so
							// its rows 0 to 9 are appended to the list.
							for(int i = 0; i < 10; i++){
								EntityBean bean = new EntityBean();
								if(bean != null){
									bean.set("lwfp_entry_businessname", _rs.GetCellValue(i, "lwfp_entry_businessname"));
									//事件标题
									bean.set("lwfp_entry_eventname", _rs.GetCellValue(i, "lwfp_entry_eventname"));
									//创建时间
									bean.set("lwfp_step_createtime", _rs.GetCellValue(i, "LWFP_STEP_CREATETIME"));
									//表单实例ID
									bean.set("lwfp_entryid", _rs.GetCellValue(i, "lwfp_entryid"));
									//HSID
									bean.set("LWFP_STEP_HSID", _rs.GetCellValue(i, "LWFP_STEP_HSID"));
									//步骤状态
									bean.set("LWFP_STEP_Status", _rs.GetCellValue(i, "LWFP_STEP_Status"));
								}
								// Stops after the last row of the page, so a short last page is
								// never padded with empty beans.
								if(_rs != null && beans != null){
									// With a result of 4 rows, rows 0 to 3 are added and the loop
									// stops at i = 4 before adding; with 10 or more rows, all 10
									// passes add a row.
									if(_rs.getSize() == i){
										break;
									}
								}
								if(beans != null){
									page.add(bean);
								}
							}
							
						}
					}
					catch(Exception exp){
						exp.printStackTrace();
					}finally{
						if(handler != null){
							// Sent in finally, so 101 arrives even after an exception or null
							// parameters, and isRunning is always cleared.
							handler.sendMessage(handler.obtainMessage(101, page));
						}
					}
				}
			});
			thread.start();
		}
	}

	@Override
	public void onCreate() {
		isRunning = false;
		// onCreate clears isRunning first, so a call through refreshUI always starts a new search.
		search();
	}

	@Override
	public void onStart() {
	}
	
	@Override
	public View onCreateView(Context context) {
		// The handler is bound to the calling thread's looper, so handleMessage runs on the thread
		// that builds the view.
		if(handler == null)
			handler = new Handler(gwbl_NotComplete_view.this);
		
		LayoutInflater inflater = LayoutInflater.from(_context);
		if(inflater != null){
			_view = inflater.inflate( R.layout.gwbl_main_list,null);
		}
		
		initUI();
		regEvent(true);
		
		return _view;
	}

	private void initUI() {
		try {
			if(_view != null){
				_list_adapter = new myAdapter(_context);
				pullToRefreshListView = (PullToRefreshListView) _view.findViewById(R.id.gwbl_pullToRefreshList);
				if(pullToRefreshListView !=null){
					pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(getCurTime());
					pullToRefreshListView.getLoadingLayoutProxy().setPullLabel("加载列表数据...");
					pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel("正在载入...");
					pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel("放开以刷新...");

					// A pull starts the next-page search, and GetDataTask closes the pull
					// indicator separately.
					pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
						@Override
						public void onRefresh(PullToRefreshBase<ListView> refreshView) {
							/**
							 * 向上拉事件，进行分页
							 */
							pullToRefreshListViewChangePage();
							new GetDataTask().execute();
						}
					});
					pullToRefreshListView.setAdapter(_list_adapter);
				}
				gwbl_TextView =  (TextView) _view.findViewById(R.id.gwbl_TextView);
				gwbl_progress_Layout = (LinearLayout) _view.findViewById(R.id.gwbl_progressBar_layout);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 每次执行一次上拉事件，就进行查询下一页数据
	 */
	public void pullToRefreshListViewChangePage(){
		if(isRunning)
			return;
		//标识是上拉事件
		isPullUp = true;
		// pagenum is raised before the search thread starts, so the thread reads the next page.
		pagenum= pagenum + 1;
		search();
	}
	
	/**
	 * Closes the pull indicator after a fixed one-second wait, whether or not the page search has
	 * finished.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		
		@Override
		protected String[] doInBackground(Void... arg0) {
			try {
				Thread.sleep(1000);
				} catch (InterruptedException e) {
			}
			return null;
		}
	
		@Override
		protected void onPostExecute(String[] result){
			if(pullToRefreshListView != null){
				pullToRefreshListView.onRefreshComplete();
			}
			super.onPostExecute(result);
		}
	}
	
	private void regEvent(boolean b){
		if(b){
			if(pullToRefreshListView != null){
				pullToRefreshListView.setOnItemClickListener(this);
			}
			addILSMsgListener(this);
		}
		else{
			if(pullToRefreshListView != null){
				pullToRefreshListView.setOnItemClickListener(null);
			}
			removeILSMsgListener(this);
		}
		
	}
	
	@Override
	public void onStop() {
	}

	@Override
	public void onDestroyView() {
		
		_context = null;
		_view = null;
		
		if(_list_adapter != null){
			_list_adapter.OnDestroy();
		}
		if(beans != null)
			beans.clear();
		_rs = null;
		beans = null;
		_list_adapter = null;
		gwbl_progress_Layout = null;
		gwbl_TextView = null;
		handler = null;
		isRunning = false;
		pullToRefreshListView = null;
	}
	
	@Override
	public void onDestroy() {
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		// Only the first load or a full reload hides the list behind the progress layout; a
		// pull-up keeps the list shown.
		case 100:
			if(!isPullUp){
				if(gwbl_progress_Layout != null){
					gwbl_progress_Layout.setVisibility(View.VISIBLE);
				}
				if(pullToRefreshListView != null ){
					pullToRefreshListView.setVisibility(View.GONE);
				}
				if(gwbl_TextView != null ){
					gwbl_TextView.setVisibility(View.GONE);
				}
			}
			break;
		case 101:
			if(!isPullUp){
				// A null result after the load shows the empty text view in place of the list.
				if(_rs == null){
					if(gwbl_progress_Layout != null){
						gwbl_progress_Layout.setVisibility(View.GONE);
					}
					if(pullToRefreshListView != null ){
						pullToRefreshListView.setVisibility(View.GONE);
					}
					if(gwbl_TextView != null ){
						gwbl_TextView.setVisibility(View.VISIBLE);
					}
				}
				else{
					if(gwbl_progress_Layout != null){
						gwbl_progress_Layout.setVisibility(View.GONE);
					}
					if(pullToRefreshListView != null ){
						pullToRefreshListView.setVisibility(View.VISIBLE);
					}
					if(gwbl_TextView != null ){
						gwbl_TextView.setVisibility(View.GONE);
					}
				}
			}
			// The new page is appended, so beans grows by up to ten rows per pull-up until
			// refreshUI clears it.
			if(beans != null && msg.obj != null){
				beans.addAll((List<EntityBean>) msg.obj);
			}
			if(_list_adapter != null){
				_list_adapter.setBeans(beans);
				_list_adapter.notifyDataSetChanged();
			}
			
			// Reports the total count with what 101 and key "waitread"; update_gwbl_num sends it to
			// the home page's badge.
			LSMsgCall(101, "waitread", _rs == null ? 0 : Integer.valueOf(_rs.getCount()).intValue());
			update_gwbl_num();
			
			//每次处理完毕后，恢复被上拉状态
			isPullUp = false;
			
			isRunning = false;
			break;
		}
		
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> adt, View v, int pos, long id) {
		isFistCall = true;
		// Adapter positions are one higher than beans indexes, so a tap at position 1 opens
		// beans[0].
		EntityBean bean = this.beans.get(pos-1);
		
		LWFlowView lwFlowView = new LWFlowView(_context);
		if(lwFlowView != null){
			lwFlowView.addILFMsgListener(new ILFMsgListener() {
				
				@Override
				public Object onLFMsg(int what, Object... args) {
					
					// 首次收到该消息时刷新列表
					if(what == -10){

						if(isFistCall){
							refreshUI();
							isFistCall = false;
						}
					}
					
					return null;
				}
			});
		}
		String entryId = bean.getString("lwfp_entryid");
		String csid = bean.getString("LWFP_STEP_HSID");
		lwFlowView.setEntityId(entryId);
		lwFlowView.setStepHistoryId(csid);
		lwFlowView.setType(1);
		lwFlowView.setOrgType(2);
		lwFlowView.setViewType(1);
		lwFlowView.setOnLWFlowViewListener(new OnLWFlowViewListener() {
			
			@Override
			public void onStartInitUI() {
				
			}
			
			@Override
			public void onSend(WMBRunningData runningData) {
			}
			
			@Override
			public void onSave(WMBRunningData runData) {
			}
			
			@Override
			public void onRefreshFinish(WMBRunningData runningData) {
			}
			
			@Override
			public void onReadFinish() {
			}
			
			@Override
			public void onBeforeSend() {
				// Before a send or a save, the form's class names are broadcast with codes 10 and
				// 11.
				LSMsgCall(10, "com.quarador.oa.phone.plugins.gwbl.table.ZHZSQ_Table");
				LSMsgCall(11, "com.quarador.oa.phone.plugins.gwbl.table.LZSQ_Table");
			}
			
			@Override
			public void onBeforeSave() {
				LSMsgCall(10, "com.quarador.oa.phone.plugins.gwbl.table.ZHZSQ_Table");
				LSMsgCall(11, "com.quarador.oa.phone.plugins.gwbl.table.LZSQ_Table");
			}
			
			@Override
			public void onBeforeReadFinish() {
			}
			
			@Override
			public void OnDestroy() {
			}
		});
		
		showForm(lwFlowView);
		
	}

	@Override
	public Object onLSMsg(int what, Object... args) {
		
		// Code 0 with "gwbl_index" or code 1 with "onSendGWBLFinish" reloads the list from page
		// one.
		if(what == 0  && args !=null && args.length > 0){
			Object param = args[0];
			if("gwbl_index".equals(param)){
				refreshUI();
			}
		}
		
		//发送完成后，刷新待办
		if(what == 1  && args !=null){
			Object param = args[0];
			if("onSendGWBLFinish".equals(param)){
				refreshUI();
			}
		}
		return null;
	}
	
	private void update_gwbl_num() {
		// Sends the total count with code 5, or 0 when there is no result.
		int size = _rs == null?0:_rs.getCount();
		LSMsgCall(5, "gwbl_NotComplete_num", size);
	}
	
	/**
	 * Does nothing while a search runs; otherwise it clears the rows, goes back to page 1 and
	 * reloads through onCreate, then sets the adapter on the list again.
	 */
	private void refreshUI(){
		if(!isRunning){
			if(beans != null)
				beans.clear();
			pagenum = 1;
			onCreate();
			if(_list_adapter != null && pullToRefreshListView != null){
				pullToRefreshListView.setAdapter(_list_adapter);
			}
		}

	}

}
