/*
 * Shows a paged list of postilcontent values and reports the one the user taps. refresh starts a
 * background thread that calls the WfGetLwfpPostilList service for the current page, and the
 * loading and finish steps are posted back through the Handler, so without a handler the adapter
 * is never updated. The fetched ResultSet is shared between that thread and the UI callbacks. A
 * tap sends message 100 with the chosen value and calls OnSelectedItemListener, while the previous
 * and next buttons change pageNum and fetch again.
 */
package com.quarador.android.workflow.lwflowview_phone_bz;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quarador.LEAP.Base.Objects.ResultSet;
import com.quarador.LEAP.Base.Objects.SearchParameters;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.LFView;
import com.quarador.android.util.Util;
import com.quarador.android.widget.LButtonBg;
import com.quarador.android.widget.LContainerView;

public class LWFlowEditViewCyyList2 extends LFView implements AdapterView.OnItemClickListener, View.OnClickListener{

	private Context context = null;
	private LContainerView containerView = null;
	private ListView listView = null;
	private LWFlowEditViewCyyListAdapter2 cyyListAdapter = null;
	
	/**
	 * Runs doGetCYYBefore and doGetCYYFinish on its thread; it must be set before refresh for the
	 * list to fill.
	 */
	private Handler handler = null;
	
	// 数据
	private ResultSet resultSet = null;
	private LButtonBg preBtn = null;
	/**
	 * Must be assigned before init, because regEvent attaches the click listener only then.
	 */
	public LButtonBg nextBtn = null;
	/**
	 * One-based page number sent to the service and compared with the page count.
	 */
	private int pageNum = 1;
	private int equipmentType = 0;
	
	private OnSelectedItemListener onSelectedItemListener = null;
	
	public LWFlowEditViewCyyList2(Context context)
	{
		super(context);
		this.context = context;
	}
	
	public void setHandler(Handler hand)
	{
		this.handler = hand;
	}
	
	public void setEquipmentType(int type)
	{
		this.equipmentType = type;
	}
	
	
	public void setOnSelectedItemListener(OnSelectedItemListener listener)
	{
		this.onSelectedItemListener = listener;
	}
	
	@Override
	public void init() 
	{
		initView();
		regEvent(true);
	}

	private void initView()
	{
		if(this.context != null)
		{
			this.containerView = new LContainerView(this.context);
			containerView.setShowTitleLayout(false);
			containerView.setBackgroundResource(0);
			containerView.setBackgroundColor(Color.parseColor("#AAF3F3F3"));
			
			LinearLayout bodyLayout = containerView.getBodyLayout();
			bodyLayout.setOrientation(LinearLayout.VERTICAL);
			bodyLayout.setBackgroundResource(0);
			
			cyyListAdapter = new LWFlowEditViewCyyListAdapter2(context);
			cyyListAdapter.setData(resultSet);
			
			this.listView = new ListView(this.context);
			listView.setDivider(new ColorDrawable(Color.parseColor("#E0E0E0")));
			listView.setDividerHeight(Util.dip2px(context, 1));
			listView.setAdapter(cyyListAdapter);
			
			LinearLayout.LayoutParams listViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Weight 1 lets the list take the remaining body height.
			listViewLP.weight = 1;
			bodyLayout.addView(listView,listViewLP);
		}
	}
	
	private void regEvent(boolean b)
	{
		if(b)
		{
			if(this.listView != null)
				this.listView.setOnItemClickListener(this);
			
			if(this.nextBtn != null)
				this.nextBtn.setOnClickListener(this);
			
			if(this.preBtn != null)
				this.preBtn.setOnClickListener(this);
		}
		else
		{
			if(this.listView != null)
				this.listView.setOnItemClickListener(null);
			
			if(this.nextBtn != null)
				this.nextBtn.setOnClickListener(null);
			
			if(this.preBtn != null)
				this.preBtn.setOnClickListener(null);
		}
	}
	
	@Override
	public void OnDestroy() 
	{
		// Listeners are detached before the fields are nulled, so no late click reaches a
		// half-cleared object.
		regEvent(false);
		
		if(this.listView != null)
			this.listView.setAdapter(null);
		
		this.listView = null;
		
		if(cyyListAdapter != null)
			cyyListAdapter.OnDestroy();
		
		cyyListAdapter = null;
		
		this.nextBtn = null;
		this.preBtn = null;
		this.resultSet = null;
		this.containerView = null;
		this.context = null;
		this.handler = null;
	}

	@Override
	public void refresh() 
	{
		// Fetches only while nothing is loaded; later pages come through the paging buttons, not
		// refresh.
		if(resultSet == null)
			getDataByService();
	}
	
	private void getDataByService()
	{
		try {
			// Each call starts its own thread, which replaces resultSet when the service returns.
			Thread thread = new Thread(null, this.doGetCYY, "getCYYBackground");
			thread.start();
		} catch (Exception e)
		{
		}
	}
	
	@Override
	public void refreshByTime() {}

	@Override
	public View getView() 
	{
		return this.containerView;
	}

	@Override
	public FormParameter getFormParameter() {return null;}

	/**
	 * Disables both buttons with grey text, then enables next when pageNum is below the page count
	 * and previous when pageNum is above one: page 1 of 3 enables only next, and page 3 of 3 only
	 * previous.
	 */
	private void setBtnShowType()
	{
		if(preBtn != null)
		{
			preBtn.setEnabled(false);
			preBtn.setTextColor(Color.parseColor("#55000000"));
		}
		if(nextBtn != null)
		{
			nextBtn.setEnabled(false);
			nextBtn.setTextColor(Color.parseColor("#55000000"));
		}
			
		if(resultSet==null)
		{
			return;
		}
		else
		{
			if(pageNum < resultSet.getPageCount())
			{
				if(nextBtn != null)
				{
					nextBtn.setEnabled(true);
					nextBtn.setTextColor(Color.parseColor("#000000"));
				}
			}
				
			if(1 < pageNum)
			{
				if(preBtn != null)
				{
					preBtn.setEnabled(true);
					preBtn.setTextColor(Color.parseColor("#000000"));
				}
			}
		}
	}

	 @Override
	 public void onItemClick(AdapterView<?> arg0, View arg1, int index, long id) 
	 {
		// List positions line up with resultSet rows because the adapter maps each position
		// straight to a row.
		if(handler != null && resultSet != null)
		{
			Message msg = handler.obtainMessage();
			if(msg != null)
			{
				msg.what=100;
				msg.obj =resultSet.GetCellValue(index, "postilcontent");
				handler.sendMessage(msg);
			}
			
			if(this.onSelectedItemListener != null)
				this.onSelectedItemListener.onSelectItem(resultSet.GetCellValue(index, "postilcontent"));
		}
	 }

	 @Override
	 public void onClick(View v)
	 {
		 // Paging needs a loaded result to know the page count.
		 if(resultSet==null||v==null)
			 return;
		 if(v==preBtn)
		 {
			 if(1<pageNum)
			 {
				 // pageNum changes before the fetch, so the thread requests the new page.
				 pageNum = pageNum - 1;
				 getDataByService();
			 }
		 }
		 else if(v==nextBtn)
		 {
			 // Stepping forward is limited by getPageCount(), as in setBtnShowType.
			 if(pageNum<resultSet.getPageCount())
			 {
				 pageNum = pageNum + 1;
				 getDataByService();
			 }
		 }
	 }
	 
	 private Runnable doGetCYY = new Runnable() 
	 {
		 @Override
		 public void run()
		 {
			 try 
			 {
				 if(handler!=null)
				 {
					 handler.post(doGetCYYBefore);
				 }
				 SearchParameters sp = new SearchParameters();
				 sp.setPageNum(pageNum);
				 // Requests up to 100 rows of postiltype 1, ordered by OrderID.
				 sp.setPageSize(100);
				 sp.addParameter("postiltype", "1");
				 sp.setOrder("OrderID   ");
				 // If the call throws, resultSet keeps its earlier value and the finish step shows
				 // it again; a null return leads to the notice layout.
				 resultSet = Global.getInstance().call("WfGetLwfpPostilList",ResultSet.class,sp);
			} catch (Exception e) 
			{
				e.printStackTrace();
			} finally
			{
				if(handler!=null)
					handler.post(doGetCYYFinish);
			}
		 }
	 };
	 private Runnable doGetCYYBefore = new Runnable()
	 {
		 @Override
		 public void run()
		 {
			if(containerView!=null)
				containerView.showLoadDataLayout();
		 }
	 };
	 
	private Runnable doGetCYYFinish = new Runnable()
	{
		 @Override
		 public void run()
		 {		
			if(resultSet == null) 
			{
				if (containerView != null)
					containerView.showNoticeLayout();
			}
			else
			{
				if(cyyListAdapter != null)
				{
					cyyListAdapter.setData(resultSet);
					cyyListAdapter.notifyDataSetChanged();
				}
				
				if (containerView != null)
				{
					containerView.showBodyLayout();
				}
			}
			// Runs on both branches so the buttons always match the current pageNum and page
			// count.
			setBtnShowType();
		}
	};	
	
	public interface OnSelectedItemListener
	{
		void onSelectItem(String obj);
	}
}
