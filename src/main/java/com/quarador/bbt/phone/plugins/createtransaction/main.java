/*
 * Lists the business groups from which the user can start a new workflow, fetched through the
 * "WfGetStartBusinessGroup" call with businessGroup as its argument. init creates the list and the
 * handler, builds the UI and registers listeners; refresh empties the list and loads on a worker
 * thread, which posts message 100 (show progress) and then 101 (deliver rows) to the handler.
 * beansList is shared with CreateTransactionAdapter, and handleMessage is the one place that fills
 * it. isRuning stops a second load from starting until message 101 arrives. Tapping an item opens
 * LWFlowView to start that flow, and the back button closes the form.
 */
package com.quarador.bbt.phone.plugins.createtransaction;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LWFP.BLL.Object.BusinessGroup;
import com.quarador.LWFP.BO.Extend.lwfpbusinessmap;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.LFView;
import com.quarador.android.workflow.LWFlowView;
import com.quarador.bbt.phone.R;

import java.util.ArrayList;
import java.util.List;

public class main extends LFView implements AdapterView.OnItemClickListener, Handler.Callback, View.OnClickListener
{
	private View view = null;
	private Context context = null;
	
	private ListView createtransaction_listview = null;
	private TextView createtransaction_textview = null;
	private CreateTransactionAdapter adapter = null;
	/**
	 * This same instance is given to the adapter in initUI, so it is cleared and refilled in place
	 * rather than replaced.
	 */
	private List<EntityBean> beansList = null;
	
	private Handler handler = null;
	/**
	 * Set by loadData and cleared by message 101, init and OnDestroy; while it is set, refresh
	 * only empties the list.
	 */
	private boolean isRuning = false;
	private LinearLayout createtransaction_progressBar_layout = null;
	
	private ImageButton createtransaction_title_back_btn = null;
	private ImageButton createtransaction_title_refresh_btn = null;
	
	/**
	 * Written by the worker thread; if the remote call throws, the value from the previous load
	 * stays and is used again.
	 */
	private BusinessGroup[] businessGroups = null;
	private String businessGroup = "";
	/**
	 * Heading icons by group position: the first group gets the first drawable, and groups past
	 * the fifth get none.
	 */
	private int[] imgArray = new int[]{ R.drawable.createtransaction_rcgz_img, R.drawable.createtransaction_rsgl_img, R.drawable.createtransaction_rwgl_img,
											R.drawable.createtransaction_htgl_img, R.drawable.createtransaction_xmgl_img };
	
	public String getBusinessGroup() { return businessGroup; }
	public void setBusinessGroup(String businessGroup) { this.businessGroup = businessGroup; }
	
	public main(Context context) 
	{ 
		super(context);
		this.context = context;
	}
	
	@Override
	public void init()
	{
		// The existing list is reused so that an adapter already bound to it keeps the same
		// reference.
		if(beansList == null) { beansList = new ArrayList<EntityBean>(); }
		else { beansList.clear(); }
		// The handler is bound to the looper of the thread that calls init, so handleMessage runs
		// there and may touch views.
		if(handler == null) { handler = new Handler(this); }
		isRuning = false;
		this.initUI();
		this.regEvent(true);
	}
	
	private void initUI()
	{
		if(context != null)
		{
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			// The layout is inflated only once, and the null checks below keep the widgets found
			// on an earlier init.
			if(layoutInflater != null && view == null) { view = layoutInflater.inflate(R.layout.createtransaction_listview_layout, null); }
			if(view != null)
			{
				tztg_title_txt = (TextView) view.findViewById(R.id.tztg_title_txt);
				tztg_title_txt.setVisibility(View.VISIBLE);
				tztg_title_txt.setText("新建公文");
				if(adapter == null) 
				{ 
					adapter = new CreateTransactionAdapter(context);
					adapter.setBeansList(beansList);
				}
				if(createtransaction_listview == null) 
				{
					createtransaction_listview = (ListView) view.findViewById(R.id.createtransaction_listview);
					createtransaction_listview.setAdapter(adapter);
				}
				if(createtransaction_textview == null) 
				{
					createtransaction_textview = (TextView) view.findViewById(R.id.createtransaction_textview);
					createtransaction_textview.setVisibility(View.GONE);
				}
				if(createtransaction_progressBar_layout == null) 
				{
					createtransaction_progressBar_layout = (LinearLayout) view.findViewById(R.id.createtransaction_progressBar_layout);
				}
				createtransaction_title_back_btn = (ImageButton) view.findViewById(R.id.tztg_title_back_btn);
				createtransaction_title_refresh_btn = (ImageButton) view.findViewById(R.id.tztg_title_refresh_btn);
				createtransaction_title_refresh_btn.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private TextView tztg_title_txt = null;
	
	private void regEvent(boolean flag)
	{
		if(flag)
		{
			if(createtransaction_listview != null) { createtransaction_listview.setOnItemClickListener(this); }
			if(createtransaction_title_back_btn != null) { createtransaction_title_back_btn.setOnClickListener(this); }
			if(createtransaction_title_refresh_btn != null) { createtransaction_title_refresh_btn.setOnClickListener(this); }
		}
		else
		{
			if(createtransaction_listview != null) { createtransaction_listview.setOnItemClickListener(null); }
			if(createtransaction_title_back_btn != null) { createtransaction_title_back_btn.setOnClickListener(null); }
			if(createtransaction_title_refresh_btn != null) { createtransaction_title_refresh_btn.setOnClickListener(null); }
		}
	}
	
	@Override
	public void refresh()
	{
		this.clearUI();
		this.loadData();
	}
	
	private void clearUI()
	{
		// Clears the shared list without notifying the adapter; the new contents reach the list at
		// message 101.
		if(beansList != null) { beansList.clear(); }
	}
	
	private void loadData()
	{
		if(isRuning == false)
		{
			isRuning = true;
			Thread thread = new Thread(new Runnable() 
			{	
				@Override
				public void run() 
				{
					// Message 100 is sent first so that the progress indicator shows while the
					// blocking call runs.
					if(handler != null) { handler.sendEmptyMessage(100); }
					
					try 
					{ 
						// A failed call is only printed, and rows are then built from whatever
						// businessGroups already held.
						businessGroups = Global.getInstance().call("WfGetStartBusinessGroup", BusinessGroup[].class, businessGroup);
					}
					catch (Exception e) { e.printStackTrace(); }
					
					// Rows are collected into a separate list on this worker thread and copied
					// into the adapter's list on the handler's thread before notifyDataSetChanged.
					List<EntityBean> loaded = new ArrayList<EntityBean>();
					if(businessGroups != null && businessGroups.length > 0)
					{
						if(beansList != null)
						{
							// Each non-null group adds one heading row and then one row per item;
							// for example, group A with two items and group B with one give five
							// rows: A, a1, a2, B, b1.
							for (int i = 0; i < businessGroups.length; i++) 
							{
								if(businessGroups[i] != null)
								{
									String groupName = businessGroups[i].getGroupname();
									lwfpbusinessmap[] itemArray = businessGroups[i].getItems();
									EntityBean titleBean = new EntityBean();
									titleBean.set("isTitle", true);
									titleBean.set("titleName", groupName);
									if(imgArray.length > i) { titleBean.set("imgId", imgArray[i]); }
									loaded.add(titleBean);
									
									if(itemArray != null)
									{
										for (int j = 0; j < itemArray.length; j++) 
										{
											EntityBean itemBean = new EntityBean();
											itemBean.set("isTitle", false);
											itemBean.set("lwfpbusinessmap", itemArray[j]);
											loaded.add(itemBean);
										}
									}
								}
							}
						}
					}
					
					// The rows go out as the message object even when nothing was loaded, so
					// message 101 always ends the load.
					if(handler != null) { handler.sendMessage(handler.obtainMessage(101, loaded)); }
				}
			});
			thread.start();
		}
	}

	@Override
	public void refreshByTime() { }

	@Override
	public View getView() { return view; }
	
	@Override
	public FormParameter getFormParameter()
	{
		FormParameter formParameter = new FormParameter();
		formParameter.setShowtitle(false);
		return formParameter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position, long id)
	{
		// Positions index beansList directly because the adapter shows its rows one to one.
		if(beansList != null && beansList.size() > 0)
		{
			EntityBean bean = beansList.get(position);
			if(bean != null)
			{
				boolean isTitle = bean.getBoolean("isTitle", false);
				// Heading rows hold no lwfpbusinessmap, so tapping them does nothing.
				lwfpbusinessmap itemBean = (lwfpbusinessmap)bean.get("lwfpbusinessmap");
				if(itemBean != null)
				{
					// The flow is named by the item name, while the row shows the alias name.
					String itemname = itemBean.getitemname();
					// Opens the workflow screen that starts a new flow of this business.
					LWFlowView lwFlowView = new LWFlowView(context);
					lwFlowView.set_isstart(true);
					lwFlowView.set_wfName(itemname);
					lwFlowView.setType(1);
					lwFlowView.setOrgType(2);
					lwFlowView.setViewType(1);
					showForm(lwFlowView);
				}
			}
		}
	}
	
	@Override
	public boolean handleMessage(Message msg)
	{
		switch(msg.what)
		{
			// While loading, the list is hidden and the progress layout shown.
			case 100:
				if(createtransaction_listview != null) { createtransaction_listview.setVisibility(View.GONE); }
				if(createtransaction_progressBar_layout != null) { createtransaction_progressBar_layout.setVisibility(View.VISIBLE); }
				break;
				
			case 101:
				// The worker's rows are copied into the shared list on the handler's thread, just
				// before the adapter is notified.
				if(beansList != null && msg.obj instanceof List)
				{
					beansList.clear();
					beansList.addAll((List<EntityBean>) msg.obj);
				}
				if(adapter != null) 
				{ 
					adapter.setBeansList(beansList);
					adapter.notifyDataSetChanged();
				}
				// An empty result shows the text view in place of the list.
				if(beansList.isEmpty())
				{
					if(createtransaction_listview != null) { createtransaction_listview.setVisibility(View.GONE); }
					if(createtransaction_textview != null) { createtransaction_textview.setVisibility(View.VISIBLE); }
				}
				else
				{
					if(createtransaction_listview != null) { createtransaction_listview.setVisibility(View.VISIBLE); }
					if(createtransaction_textview != null) { createtransaction_textview.setVisibility(View.GONE); }
				}
				if(createtransaction_progressBar_layout != null) { createtransaction_progressBar_layout.setVisibility(View.GONE); }
				// Releases the guard so that the next refresh can start a load.
				isRuning = false;
				break;
		}
		// Returning false lets the Handler also run its own handleMessage after this callback.
		return false;
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.tztg_title_back_btn:
				this.closeForm();
				break;
				
			case R.id.tztg_title_refresh_btn:
				// Clears the list first, so the groups are not added after the rows already shown.
				this.refresh();
				break;
		}
	}
	
	@Override
	public void OnDestroy()
	{
		// Listeners are detached before the views they belong to are dropped.
		super.OnDestroy();
		this.regEvent(false);
		createtransaction_title_back_btn = null;
		createtransaction_title_refresh_btn = null;
		view = null;
		createtransaction_listview = null;
		createtransaction_textview = null;
		adapter = null;
		beansList = null;
		handler = null;
		isRuning = false;
		createtransaction_progressBar_layout = null;
		businessGroups = null; 
		businessGroup = null;
		tztg_title_txt = null;
	}
}
