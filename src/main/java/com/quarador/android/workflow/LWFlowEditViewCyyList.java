/*
 * Shows a paged list of phrases (postil entries with postiltype 1) fetched from the
 * "WfGetLwfpPostilList" service, with previous and next page buttons. init builds the container,
 * list and buttons and registers listeners. refresh starts a background thread that calls the
 * service, and its results reach the UI only through runnables posted to the handler given by
 * setHandler. Tapping a row sends message 100 carrying that row's postilcontent to the same
 * handler. The buttons change pageNum and fetch again, and setBtnShowType enables them from
 * pageNum and the page count.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quarador.LEAP.Base.Objects.ResultSet;
import com.quarador.LEAP.Base.Objects.SearchParameters;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.LFView;
import com.quarador.android.R;
import com.quarador.android.util.Util;
import com.quarador.android.widget.LButtonBg;
import com.quarador.android.widget.LContainerView;

public class LWFlowEditViewCyyList extends LFView implements AdapterView.OnItemClickListener,View.OnClickListener 
{
	private Context							context				= null;
	private LContainerView					containerView		= null;
	private ListView						listView			= null;
	private LWFlowEditViewCyyListAdapter 	cyyListAdapter		= null;
	/**
	 * Posts UI updates from the fetch thread and receives picked phrases; without it the fetch
	 * still runs but the view never updates.
	 */
	private Handler							handler				= null;
	/**
	 * Last page returned by the service. It stays null until a fetch succeeds, and it is what both
	 * the adapter and the item-click lookup read.
	 */
	private ResultSet						resultSet			= null;
	private LButtonBg						preBtn				= null;
	public  LButtonBg						nextBtn				= null;
	/**
	 * 1-based page requested; the buttons change it before each fetch.
	 */
	private int								pageNum				= 1;
	/**
	 * 0 requests 5 rows per page; any other value requests 3.
	 */
	private int equipmentType									= 0;
	public  void setHandler(Handler h){
		handler = h;
	}
	
	public void setEquipmentType(int equipmentType){
		this.equipmentType = equipmentType;
	}
	
	/**
	 * Runs on a worker thread. It posts the loading state, then queries the current page ordered
	 * by orderid descending, and always posts the finish step, even when the call throws; in that
	 * case resultSet keeps its previous value.
	 */
	private Runnable doGetCYY=new Runnable()
	{
		@Override
		public void run()
		{
			try
			{
				if(handler!=null) handler.post(doGetCYYBefore);
				SearchParameters sp=new SearchParameters();
				sp.setPageNum(pageNum);
				sp.setPageSize(equipmentType == 0?5:3);
				sp.addParameter("postiltype","1");
				sp.setOrder("orderid  desc");
				resultSet=Global.getInstance().call("WfGetLwfpPostilList",ResultSet.class, sp);
				
			}catch (Exception e){e.printStackTrace();}finally{if(handler!=null) handler.post(doGetCYYFinish);}
		}
	};
	
	private Runnable doGetCYYBefore=new Runnable()
	{
		@Override
		public void run()
		{
			
			if(containerView!=null) containerView.showLoadDataLayout();
		}
	};
	
	/**
	 * Runs on the handler's thread. It shows the notice layout when nothing has loaded; otherwise
	 * it pushes the rows to the adapter and shows the body. Button states are refreshed in both
	 * cases.
	 */
	private Runnable	doGetCYYFinish	= new Runnable(){
											@Override
											public void run(){
												
												if(resultSet == null)
												{
													if(containerView!=null) containerView.showNoticeLayout();
												}
												else
												{
													if(cyyListAdapter!=null)
													{
														cyyListAdapter.setData(resultSet);
														cyyListAdapter.notifyDataSetChanged();
													}
													if(containerView!=null) containerView.showBodyLayout();
												}
												setBtnShowType();
											}
										};
	public LWFlowEditViewCyyList(Context c)
	{
		super(c);
		context=c;
	}
	
	@Override
	public void init(){
		initView();
		regEvent(true);
	}
	
	/**
	 * The body stacks the list, weighted to take the remaining height, above a right-aligned bar
	 * holding the two 34dp-high buttons.
	 */
	private void initView(){
		if(context==null) return;
		containerView=new LContainerView(context);
		containerView.setShowTitleLayout(false);
		containerView.setBackgroundResource(0);
		containerView.setBackgroundColor(Color.parseColor("#AAF3F3F3"));
		
		LinearLayout bodyLayout=containerView.getBodyLayout();
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.setBackgroundResource(0);
		
		cyyListAdapter = new LWFlowEditViewCyyListAdapter(context);
		cyyListAdapter.setData(resultSet);
		listView = new ListView(context);
		listView.setDividerHeight(Util.dip2px(context, 1));
		listView.setDivider(context.getResources().getDrawable(R.drawable.leditview_yj_line_style));
		listView.setAdapter(cyyListAdapter);
		LinearLayout.LayoutParams listViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		listViewLP.weight=1;
		bodyLayout.addView(listView,listViewLP);
		LinearLayout btnLayout=new LinearLayout(context);
		int padBtnLayout=Util.dip2px(context, 5);
		btnLayout.setPadding(0, padBtnLayout, padBtnLayout, padBtnLayout);
		btnLayout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		// -1 and -2 mean MATCH_PARENT width and WRAP_CONTENT height.
		bodyLayout.addView(btnLayout,-1,-2);
		int height=Util.dip2px(context, 34);
		preBtn=new LButtonBg(context);
		preBtn.setTextSize(11);
		preBtn.setTextColor(Color.parseColor("#000000"));
		preBtn.setBackgroundImg(R.drawable.lwfloweditview_cyy_btn_normal, R.drawable.lwfloweditview_cyy_btn_pressed, R.drawable.lwfloweditview_cyy_btn_pressed, R.drawable.lwfloweditview_cyy_btn_pressed, R.drawable.lwfloweditview_cyy_btn_pressed);
		preBtn.setText("上一页");
		btnLayout.addView(preBtn,-2,height);
		nextBtn=new LButtonBg(context);
		nextBtn.setTextSize(11);
		nextBtn.setTextColor(Color.parseColor("#000000"));
		nextBtn.setBackgroundImg(R.drawable.lwfloweditview_cyy_btn_normal, R.drawable.lwfloweditview_cyy_btn_pressed, R.drawable.lwfloweditview_cyy_btn_pressed, R.drawable.lwfloweditview_cyy_btn_pressed, R.drawable.lwfloweditview_cyy_btn_pressed);
		nextBtn.setText("下一页");
		LinearLayout.LayoutParams nextParams=new LinearLayout.LayoutParams(-2,height);
		nextParams.setMargins(Util.dip2px(context, 3), 0, 0, 0);
		btnLayout.addView(nextBtn,nextParams);
	}
	
	private void regEvent(boolean b){
		if(b){
			if(listView!=null) listView.setOnItemClickListener(this);
			if(nextBtn!=null) nextBtn.setOnClickListener(this);
			if(preBtn!=null) preBtn.setOnClickListener(this);
		}else{
			if(listView!=null) listView.setOnItemClickListener(null);
			if(nextBtn!=null) nextBtn.setOnClickListener(null);
			if(preBtn!=null) preBtn.setOnClickListener(null);
		}
	}
	
	/**
	 * Detaches listeners and the adapter before dropping references. A fetch that finishes
	 * afterwards finds handler null and posts nothing.
	 */
	@Override
	public void OnDestroy(){
		
		regEvent(false);
		if(listView!=null) listView.setAdapter(null);
		listView=null;
		if(cyyListAdapter!=null) cyyListAdapter.OnDestroy();
		cyyListAdapter = null;
		nextBtn=null;
		preBtn=null;
		resultSet=null;
		containerView=null;
		context=null;
		handler=null;
	}
	
	/**
	 * Runs doGetCYY on a new thread named getCYYBackground; exceptions while starting it are
	 * ignored.
	 */
	private void getDataByService(){
		try{
			Thread th = new Thread(null, doGetCYY, "getCYYBackground");
			th.start();
		}catch (Exception e){}
	}
	
	@Override
	public void refresh(){
		
		// Only the first refresh fetches; later pages load through the buttons.
		if(resultSet == null)getDataByService();
	}
	
	@Override
	public void refreshByTime(){}
	
	@Override
	public View getView(){
		return containerView;
	}
	
	@Override
	public FormParameter getFormParameter(){
		
		return null;
	}
	
	/**
	 * Both buttons start disabled and greyed, and each is then enabled when a page exists in its
	 * direction. Example: with 3 pages, page 1 enables only next, page 2 enables both, and page 3
	 * enables only previous.
	 */
	private void setBtnShowType(){
		if(preBtn!=null){
			preBtn.setEnabled(false);
			preBtn.setTextColor(Color.parseColor("#55000000"));
		}
		if(nextBtn!=null){
			nextBtn.setEnabled(false);
			nextBtn.setTextColor(Color.parseColor("#55000000"));
		}
		if(resultSet!=null){
			if(pageNum<resultSet.getPageCount()){
				if(nextBtn!=null){
					nextBtn.setEnabled(true);
					nextBtn.setTextColor(Color.parseColor("#000000"));
				}
			}
			if(1<pageNum){
				if(preBtn!=null){
					preBtn.setEnabled(true);
					preBtn.setTextColor(Color.parseColor("#000000"));
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int p, long arg3){
		// p is the list position, used directly as the row index into resultSet.
		if(handler!=null&&resultSet!=null){
			Message msg=handler.obtainMessage();
			if(msg!=null){
				msg.what=100;
				msg.obj=resultSet.GetCellValue(p, "postilcontent");
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onClick(View v){
		
		// Paging is ignored until a first page has loaded.
		if(resultSet==null||v==null) return;
		if(v==preBtn){
			if(1<pageNum){
				// pageNum changes before the thread starts because doGetCYY reads the field when
				// it runs.
				pageNum--;
				getDataByService();
			}
		}else if(v==nextBtn){
			// Next is bounded by getPageCount() here, as in the button state.
			if(pageNum<resultSet.getPageCount()){
				pageNum++;
				getDataByService();
			}
		}
	}
}
