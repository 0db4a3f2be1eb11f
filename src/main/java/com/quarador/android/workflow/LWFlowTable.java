/*
 * Builds a vertical panel with a collapsible history section on top, a thin divider, and an area
 * below it for the current step's form. The expected order is the setters, then init, then
 * refresh. refresh rebuilds the history list from the running data's history steps and creates the
 * current table by reflection, using the module path as a class name. Each history entry loads its
 * own table only on its first click, through the "wmb_SearchHistoryRecord" service call, and later
 * clicks just show or hide it. The data getters pass through to the current table, and OnDestroy
 * releases the child tables and the service helper.
 */
package com.quarador.android.workflow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;
import com.quarador.LWFP.BLL.Mobile.Object.WMBBean;
import com.quarador.LWFP.BLL.Mobile.Object.WMBModule;
import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.LWFP.BLL.Mobile.Object.WMBStep;
import com.quarador.LWFP.BLL.Object.opinions;
import com.quarador.LWFP.BO.Extend.lwfpattachment;
import com.quarador.android.R;
import com.quarador.android.service.LServiceHelper;
import com.quarador.android.widget.checkmenu.LImgCheckButton;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Also acts as the click listener, but onClick only responds to the history title bar registered
 * by regEvent.
 */
public class LWFlowTable extends LinearLayout implements ILWFlowViewTable,View.OnClickListener
{
	/**
	 * Used to build every child view and passed to the reflective constructors; init and addItem
	 * do nothing while it is null.
	 */
	private Context context = null;
	
	/**
	 * Holds the view of the current module table, placed below the divider.
	 */
	private LinearLayout currentTableLayout = null;
	/**
	 * Wraps the history title bar and the collapsible list of history entries.
	 */
	private LinearLayout historyTableLayout = null;
	private LinearLayout historyTableLayoutTitle = null;
	/**
	 * Each child is one entry built by addItem, and getLayout searches these children by their
	 * uuid tag.
	 */
	private LinearLayout historyTableLayoutList = null;
	private LinearLayout lineLayout = null;
	private TextView title = null;
	private TextView imageButton = null;
	
	/**
	 * Supplies the history steps and the current module; it is read by clearUI and refresh and
	 * copied into every table created.
	 */
	private WMBRunningData wmbRunningData = null;
	/**
	 * Stays -1 until setLFormLevel and is copied as LFormLevel into each table when that table is
	 * created.
	 */
	private int level = -1;
	
	private boolean isReadOnly = false;
	
	private String entityId = null;
	private String stepHistoryId = null;
	
	/**
	 * Target of the getData, getOpinions, getAttachments, getError and getchildBeans delegation;
	 * it is null until refresh builds it.
	 */
	private ILWFlowTable currentTable = null;
	/**
	 * History tables created on click are kept here so OnDestroy can release them.
	 */
	private List<ILWFlowTable> tables = null;
	
	/**
	 * Created on the first history load and reused for later loads.
	 */
	private LServiceHelper serviceHelper = null;
	
	/**
	 * Reset to true by clearUI and set to false when the module or its path is missing, or when
	 * refresh throws.
	 */
	private boolean isExist = true;
	
	/**
	 * Copied into the current table as startFlow, and read only during refresh.
	 */
	private boolean isStart = false;
	
	//额外的业务处理表
	private List<String> extraModes = null;
	
	//最近一次添加的历史记录项的标识
	private String uuid = null;
	
	
	public LWFlowTable(Context context)
	{
		super(context);
		this.context = context;
	}
	
	public LWFlowTable(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.context = context;
	}

	public LWFlowTable(Context context, AttributeSet attrs, int defStyle) 
	{
        super(context, attrs, defStyle);
		this.context = context;
    }
	
	/**
	 * clearUI sets this back to true, so a value set here lasts only until the next refresh.
	 */
	public void setExist(boolean isExist)
	{
		this.isExist = isExist;
	}
	
	public boolean isReadOnly()
	{
		return isReadOnly;
	}
	
	/**
	 * Read by clearUI to choose the initial visibility of the history list and copied into the
	 * current table; it takes effect on the next refresh.
	 */
	public void setReadOnly(boolean isReadOnly)
	{
		this.isReadOnly = isReadOnly;
	}
	
	public void setWmbRunningData(WMBRunningData wmbRunningData)
	{
		this.wmbRunningData = wmbRunningData;
	}
	
	public void setEntityId(String entityId)
	{
		this.entityId = entityId;
	}
	
	public void setStepHistoryId(String stepHistoryId)
	{
		this.stepHistoryId = stepHistoryId;
	}
	
	/**
	 * Checked with contains against the module path, and only when there are no history steps.
	 */
	public void setExtraModes(List<String> extraModes)
	{
		this.extraModes = extraModes;
	}
	
	/**
	 * This can be called again: views that already exist are reused and added back after
	 * removeAllViews.
	 */
	@Override
	public void init() 
	{
		LinearLayout.LayoutParams lp = null;
		if(context != null)
		{
			// Created only once, so repeated init calls keep the list that refresh and showTable
			// fill.
			if(tables == null)
			{
				tables = new ArrayList<ILWFlowTable>();
			}
			
			// Detaches the three direct children so they can be added back in the same order:
			// history section, divider, then current area. A reused child keeps the LayoutParams
			// it was first added with, so the plain addView calls keep its sizing.
			this.removeAllViews();
			this.setOrientation(LinearLayout.VERTICAL);
			
			if(historyTableLayout == null)
			{
				historyTableLayout = new LinearLayout(context);
				historyTableLayout.setOrientation(LinearLayout.VERTICAL);
				historyTableLayout.setBackgroundColor(Color.WHITE);
				lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				this.addView(historyTableLayout, lp);
			}
			else
			{
				this.addView(historyTableLayout);
			}
			
			// The title bar, title, arrow and list are children of historyTableLayout and stay
			// attached to it, so they are created once and never added again.
			if(historyTableLayoutTitle == null)
			{
				historyTableLayoutTitle = new LinearLayout(context);
				historyTableLayoutTitle.setOrientation(LinearLayout.HORIZONTAL);
				historyTableLayoutTitle.setPadding(5, 5, 5, 5);
				historyTableLayoutTitle.setBackgroundColor(Color.parseColor("#F6F6F6"));
				historyTableLayoutTitle.setGravity(Gravity.CENTER);
				if(historyTableLayout != null)
				{
					historyTableLayout.addView(historyTableLayoutTitle, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				}
			}
			
			if(title == null)
			{
				title = new TextView(context);
				title.setText("历史记录");
				title.setTextSize(20);
				title.setTextColor(Color.BLACK);
				
				lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.weight = 1;
				if(historyTableLayoutTitle != null)
				{
					historyTableLayoutTitle.addView(title, lp);
				}
			}
			
			if(imageButton == null)
			{
				imageButton = new TextView(context);
				imageButton.setBackgroundResource(R.drawable.public_down_white);
				
				// A fixed 20 by 20 pixel box for the arrow icon, which onClick swaps between the
				// up and down drawables.
				lp = new LinearLayout.LayoutParams(20, 20);
				lp.setMargins(5, 5, 5, 5);
				if(historyTableLayoutTitle != null)
				{
					historyTableLayoutTitle.addView(imageButton, lp);
				}
				
			}
			
			if(historyTableLayoutList == null)
			{
				historyTableLayoutList = new LinearLayout(context);
				historyTableLayoutList.setOrientation(LinearLayout.VERTICAL);
				historyTableLayoutList.setPadding(5, 5, 5, 5);
				// Starts hidden; clicking the title bar or calling showHistory changes this.
				historyTableLayoutList.setVisibility(View.GONE);
				
				if(historyTableLayout != null)
				{
					historyTableLayout.addView(historyTableLayoutList, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				}
				
			}
			
			if(lineLayout == null)
			{
				lineLayout = new LinearLayout(context);
				lineLayout.setBackgroundColor(Color.parseColor("#C0C1C3"));
				// A 3 pixel high grey divider between the history section and the current area.
				lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 3);
				this.addView(lineLayout, lp);
			}
			else
			{
				this.addView(lineLayout);
			}
			if(currentTableLayout == null)
			{
				currentTableLayout = new LinearLayout(context);
				lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// Weight 1 gives the current area any height left over in this vertical layout.
				lp.weight = 1;
				this.addView(currentTableLayout, lp);
			}
			else
			{
				this.addView(currentTableLayout);
			}
			
			// Calling init again sets the same listener again, so no second listener is attached.
			regEvent(true);
		}
		
	}
	
	
	/**
	 * true attaches this object as the title bar listener and false detaches it, as OnDestroy
	 * does.
	 */
	private void regEvent(boolean reg)
	{
		if(reg)
		{
			if(historyTableLayoutTitle != null)
			{
				historyTableLayoutTitle.setOnClickListener(this);
			}
		}
		else
		{
			if(historyTableLayoutTitle != null)
			{
				historyTableLayoutTitle.setOnClickListener(null);
			}
		}
	}

	public void clearUI() 
	{
		// Clears old entries and tables so that each refresh starts from an empty history list.
		isExist = true;
		
		if(currentTableLayout != null)
		{
			currentTableLayout.removeAllViews();
		}
		
		if(historyTableLayoutList != null)
		{
			historyTableLayoutList.removeAllViews();
		}
		
		if(tables != null)
		{
			tables.clear();
		}
		
		if(imageButton != null)
		{
			imageButton.setBackgroundResource(R.drawable.public_down_white);
		}
		
		if(historyTableLayoutList != null)
		{
			// Read-only mode opens the list expanded; otherwise it starts collapsed.
			if(isReadOnly)
			{
				historyTableLayoutList.setVisibility(View.VISIBLE);
			}
			else
			{
				historyTableLayoutList.setVisibility(View.GONE);
			}
		}
		if(wmbRunningData != null)
		{
			// Defaults to true when there is no entry, so the whole history section stays hidden
			// unless the entry reports isSignleModule as false.
			boolean isSingle = true;
			if(wmbRunningData.getEntry() != null)
			{
				isSingle = wmbRunningData.getEntry().isSignleModule();
			}
			if(isSingle)
			{
				historyTableLayout.setVisibility(View.GONE);
			}
			else
			{
				historyTableLayout.setVisibility(View.VISIBLE);
			}
		}
		
	}

	@Override
	public void refresh() 
	{
		// Running clearUI first stops repeated refreshes from adding duplicate history entries.
		clearUI();
		try 
		{
			if(wmbRunningData != null)
			{
				
				WMBStep[] historySteps = wmbRunningData.getHistorySteps();
				if(historySteps != null && historySteps.length > 0)
				{
					// One step can add up to two entries: type 0 when its recid is non-empty and
					// type 1 when its actrecid is non-empty. For example, a step with recid "r1"
					// and an empty actrecid adds only the step-data entry.
					for(int i = 0; i < historySteps.length; i++)
					{
						if(historySteps[i] == null)
						{
							continue;
						}
						WMBStep step = historySteps[i];
						if(step == null)
						{
							continue;
						}
						String stepid = step.getStepid();
						String datarecid = step.getRecid();
						
						String actionRecid = step.getActrecid();
						
						// A step with no stepid adds nothing, because showTable needs the stepid
						// for its service call.
						if(stepid == null)
						{
							continue;
						}
						if(datarecid != null && !"".equals(datarecid))
						{
							WMBModule tempStep = step.getStepData();
							if(tempStep != null)
							{
								String name = step.getStepName();
								
								String path = tempStep.getModulePath();
								
								String userName = step.getOwnerName();
								
								Date date = step.getFinishTime();
								
								// Type 0 tells showTable to read getStepData and getRecid from
								// this step.
								addItem(name, null,path, step, userName, date,0);
							}
						}
						if(actionRecid != null && !"".equals(actionRecid))
						{
							WMBModule tempAction = step.getactionData();
							if(tempAction != null)
							{
								String actionName = step.getOutActionAliasName();
								
								String path = tempAction.getModulePath();
								
								String userName = step.getOwnerName();
								
								Date date = step.getFinishTime();
								
								// Type 1 tells showTable to read getactionData and getActrecid,
								// and this entry is titled with the outgoing action's alias name.
								addItem(actionName, null, path, step, userName, date,1);
							}
						}
					}
				}
				else
				{
					//判断此单据是否存在额外的业务模块
					WMBModule tempModule = wmbRunningData.getModule();
					if(tempModule != null)
					{
						String path = tempModule.getModulePath();
						if(extraModes != null)
						{
							// With no history and a module path listed in extraModes, the title
							// bar and divider are hidden; clearUI does not make them visible
							// again.
							if(extraModes.contains(path))
							{
								historyTableLayoutTitle.setVisibility(View.GONE);
								lineLayout.setVisibility(View.GONE);
							}
						}
					}
				}
				
				WMBModule tempModule = wmbRunningData.getModule();
				if(tempModule != null)
				{
					String path = tempModule.getModulePath();
					
					if(path != null && !"".equals(path))
					{
						// The path must name a class with a public constructor taking a Context. A
						// ClassNotFoundException or NoSuchMethodException falls into the catch,
						// which sets isExist to false.
						Class<?> clazz = Class.forName(path);
						Constructor<?> con = null;
						if(clazz != null)
						{
							con = clazz.getConstructor(Context.class);
						}
						if(con != null)
						{
							currentTable = (ILWFlowTable)con.newInstance(context);
							if(currentTable != null)
							{
								// These fields are set before init so that init can already read
								// them.
								currentTable.runningData = wmbRunningData;
								currentTable.LFormLevel = level;
								currentTable.isHistory = false;
								
								currentTable.wmbModule = tempModule;
								
								currentTable.entityId = entityId;
								
								currentTable.stepHistoryId = stepHistoryId;
								
								
								currentTable.isReadOnly = isReadOnly;
								currentTable.startFlow = isStart;
								currentTable.init();
							}
							if(currentTableLayout != null)
							{
								if(currentTable != null)
								{
									if(currentTable.getView() != null)
									{
										currentTableLayout.addView(currentTable.getView(), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
									}
								}
							}
							// The table is refreshed only after its view has been added to
							// currentTableLayout.
							currentTable.refresh();
						}
					}
					else
					{
						// An empty path leaves the history entries already built but marks the
						// form as not existing.
						isExist = false;
					}
				}
				else
				{
					isExist = false;
				}
				
			}
		} 
		catch (Exception e) 
		{
			// Any exception thrown here leaves the views built so far in place.
			isExist = false;
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds one entry as a vertical layout tagged with a new uuid. Child 0 is the clickable title
	 * block and child 1 is an empty container that showTable later fills; getLayout depends on
	 * this child order.
	 */
	@SuppressLint("SimpleDateFormat") 
	private void addItem(String title,String icon,String path,WMBStep step,String username,Date date,int type)
	{
		if(context == null)
		{
			return;
		}
		
		try 
		{
			// The field keeps only the uuid of the last entry added, while each entry carries its
			// own uuid in its tag and bean.
			uuid = UUID.randomUUID().toString();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// A null date makes SimpleDateFormat.format throw; the catch below then drops the
			// whole entry.
			String createTime = format.format(date);
			
			//创建一个布局元素来装载标题和存放列表的内容
			//layout
			LinearLayout layout = new LinearLayout(context);
			layout.setTag(uuid);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			//title
			LinearLayout titleLayout = new LinearLayout(context);
			titleLayout.setOrientation(LinearLayout.VERTICAL);
			titleLayout.setBackgroundColor(Color.parseColor("#CBE3FB"));
			titleLayout.setPadding(5, 0, 0, 0);
			
			layout.addView(titleLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			
			LinearLayout tempLayout = new LinearLayout(context);
			tempLayout.setOrientation(LinearLayout.HORIZONTAL);
			titleLayout.addView(tempLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			//标题
			TextView titleText = new TextView(context);
			// A null title is shown as "[null]" because of string concatenation.
			titleText.setText("["+title+"]");
			titleText.setTextSize(16);
			titleText.setTextColor(Color.parseColor("#3C6B9C"));
			if(titleLayout != null)
			{
				tempLayout.addView(titleText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
			
			TextView userNamelb = new TextView(context);
			userNamelb.setText("处理人:"+username);
			userNamelb.setTextSize(16);
			userNamelb.setTextColor(Color.parseColor("#3C6B9C"));
			if(titleLayout != null)
			{
				LinearLayout.LayoutParams temp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				temp.setMargins(20, 0, 0, 0);
				tempLayout.addView(userNamelb, temp);
			}
			
			TextView createTimelb = new TextView(context);
			createTimelb.setText("处理时间:"+createTime);
			createTimelb.setTextSize(16);
			createTimelb.setTextColor(Color.parseColor("#3C6B9C"));
			if(titleLayout != null)
			{
				titleLayout.addView(createTimelb,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
			
			//列表子元素
			LinearLayout list = new LinearLayout(context);
			list.setBackgroundColor(Color.WHITE);	
			layout.addView(list, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			
			
			if(layout != null)
			{
				// The bean carries everything showTable needs, so the click handler holds no other
				// state. isLoad starts false, which marks the table as not loaded yet.
				EntityBean bean = new EntityBean();
				bean.set("modulePath", path);
				bean.set("isLoad", false);
				bean.set("uuid", uuid);
				bean.set("wmbStep", step);
				bean.set("type", type);
				titleLayout.setTag(bean);
				
				titleLayout.setOnClickListener(new OnClickListener() 
				{
					
					@Override
					public void onClick(View v) 
					{
						if(v.getTag() != null)
						{
							//显示table的内容
							showTable(v.getTag());
						}
					}
				});
			}
			
			
			
			if(historyTableLayoutList != null)
			{

				LinearLayout.LayoutParams temp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				temp.setMargins(0, 0, 0, 3);
				
				// A 3 pixel bottom margin separates this entry from the next one.
				historyTableLayoutList.addView(layout,temp);
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The first click on an entry builds and loads its table, and later clicks only show or hide
	 * that entry's container.
	 */
	private void showTable(Object data)
	{
		if(data != null && uuid != null)
		{
			try 
			{
				// A tag that is not an EntityBean throws ClassCastException here, and the catch
				// swallows it.
				EntityBean bean = (EntityBean) data;
				String modulePath = bean.getString("modulePath");
				boolean isLoad = bean.getBoolean("isLoad");
				String uuid = bean.getString("uuid");
				WMBStep wmbStep = (WMBStep) bean.get("wmbStep");
				WMBModule module = null;
				String stepid = null;
				String recid = null;
				int type = bean.getInt("type");
				if(wmbStep != null)
				{
					stepid = wmbStep.getStepid();
					// Any type other than 0 or 1 leaves module and recid null.
					if(type == 0)
					{
						module = wmbStep.getStepData();
						recid = wmbStep.getRecid();
					}
					else if(type == 1)
					{
						module = wmbStep.getactionData();
						recid = wmbStep.getActrecid();
					}
				}
				
				if(!isLoad)
				{
					Class<?> clazz = Class.forName(modulePath);
					Constructor<?> con = null;
					if(clazz != null)
					{
						con = clazz.getConstructor(Context.class);
					}
					ILWFlowTable table = null;
					if(con != null)
					{
						table = (ILWFlowTable) con.newInstance(context);
						table.init();
						
						table.runningData = wmbRunningData;
						table.LFormLevel = level;
						table.isHistory = true;

						if(serviceHelper == null)
						{
							serviceHelper = new LServiceHelper(context);
						}
						// The result's primary bean and child beans are written into the step's
						// module, which becomes the table's wmbModule. If the result is null,
						// wmbModule is left unassigned.
						WMBBean bo = (WMBBean) serviceHelper.call("wmb_SearchHistoryRecord", WMBBean.class, stepid,recid);
						if(bo != null)
						{
							if(module != null)
							{
								module.setData(bo.getPrimaryBean());
								module.setChildData(bo.getChildWfBeans());
							}
							table.wmbModule = module;
						}
						// The table is added before its refresh so that OnDestroy can still reach
						// it.
						tables.add(table);
						table.refresh();
					}
					
					LinearLayout layout = getLayout(uuid);
					
					if(layout != null)
					{
						// Clears the container before placing the new table view in it.
						layout.removeAllViews();
						if(table != null)
						{
							if(table.getView() != null)
							{
								layout.addView(table.getView(), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
							}
						}
					}
					if(bean != null)
					{
						// This line is reached only after the load code has run without throwing,
						// so a load that fails keeps isLoad false and the next click tries again.
						bean.set("isLoad", true);
					}
				}
				else
				{
					LinearLayout layout = getLayout(uuid);
					if(layout != null)
					{
						// Only the content container is toggled; the entry's title block stays
						// visible.
						if(layout.getVisibility() == View.GONE)
						{
							layout.setVisibility(View.VISIBLE);
						}
						else
						{
							layout.setVisibility(View.GONE);
						}
					}
				}
				
				
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Scans the history list for the child whose tag equals uuid and returns its second child, the
	 * content container. It returns null if no child matches or if the match has fewer than two
	 * children.
	 */
	public LinearLayout getLayout(String uuid)
	{
		LinearLayout layout = null;
		if(uuid != null)
		{
			if(historyTableLayoutList != null)
			{
				int cnt = historyTableLayoutList.getChildCount();
				LinearLayout temp = null;
				for(int i = 0; i < cnt; i++)
				{
					// The cast assumes each child is a LinearLayout, which holds for entries built
					// by addItem.
					temp = (LinearLayout) historyTableLayoutList.getChildAt(i);
					Object obj = temp.getTag();
					if(uuid.equals(obj))
					{
						//第二个子元素是存放表格内容的布局
						if(temp.getChildCount() >= 2)
						{
							layout = (LinearLayout) temp.getChildAt(1);
							if(layout != null)
							{
								break;
							}
						}
					}
				}
			}
		}
		return layout;
	}

	@Override
	public void onClick(View v) 
	{
		if(v == historyTableLayoutTitle)
		{
			if(historyTableLayoutList != null)
			{
				// The arrow points up while the list is expanded and down while it is collapsed.
				if(historyTableLayoutList.getVisibility() == View.GONE)
				{
					historyTableLayoutList.setVisibility(View.VISIBLE);
					if(imageButton != null)
					{
						imageButton.setBackgroundResource(R.drawable.public_up_white);
					}
				}
				else
				{
					historyTableLayoutList.setVisibility(View.GONE);
					if(imageButton != null)
					{
						imageButton.setBackgroundResource(R.drawable.public_down_white);
					}
				}
			}
		}
	}
	
	@Override
	public void OnDestroy() 
	{
		// The listener is detached first, then the current table, the history tables and the
		// service helper are released before the references are dropped.
		regEvent(false);
		if(currentTable != null)
		{
			currentTable.OnDestroy();
		}
		currentTable = null;
		
		if(tables != null)
		{
			for(int i = 0; i < tables.size(); i++)
			{
				if(tables.get(i) != null)
				{
					tables.get(i).OnDestroy();
				}
			}
		}
		tables = null;
		
		if(serviceHelper != null)
		{
			serviceHelper.OnDestroy();
		}
		serviceHelper = null;
		
		currentTableLayout = null;
		historyTableLayout = null;
		historyTableLayoutTitle = null;
		historyTableLayoutList = null;
		title = null;
		imageButton = null;
		wmbRunningData = null;
		isReadOnly = false;
	}

	@Override
	public EntityBean getData() 
	{
		// Returns null until a refresh has created the current table.
		if(currentTable != null)
		{
			return currentTable.getData();
		}
		return null;
	}

	@Override
	public opinions[] getOpinions() 
	{
		if(currentTable != null)
		{
			return currentTable.getOpinions();
		}
		return null;
	}

	@Override
	public lwfpattachment[] getAttachments() 
	{
		if(currentTable != null)
		{
			return currentTable.getAttachments();
		}
		return null;
	}

	@Override
	public String getError() 
	{
		if(currentTable != null)
		{
			return currentTable.getError();
		}
		return null;
	}

	@Override
	public View getView() 
	{
		// The panel itself serves as the view of this table.
		return this;
	}

	/**
	 * Several interface methods below have no behaviour here.
	 */
	@Override
	public void refreshByTime() 
	{
		
	}

	@Override
	public EntityBean[] getchildBeans() 
	{
		if(currentTable != null)
		{
			return currentTable.getchildBeans();
		}
		return null;
	}

	@Override
	public void setRunningData(WMBRunningData runningData) 
	{
		// Same effect as setWmbRunningData; the new data is used on the next refresh.
		this.wmbRunningData = null;
		this.wmbRunningData = runningData;
	}

	@Override
	public void setLFormLevel(int level) 
	{
		// Tables already created keep the old level; only tables built later, by refresh or by a
		// first history click, get the new value.
		this.level = level;
	}

	@Override
	public void setType(int type) 
	{
		
	}

	@Override
	public void showHistory(boolean show) 
	{
		// Changes only the list's visibility; unlike onClick, it leaves the arrow icon unchanged.
		if(show)
		{
			if(historyTableLayoutList != null)
			{
				historyTableLayoutList.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			if(historyTableLayoutList != null)
			{
				historyTableLayoutList.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onTitleBtnClick(View btn, int eventValue) 
	{
		
	}

	@Override
	public boolean isExist() 
	{
		return isExist;
	}

	@Override
	public void setSQQKData(EntityBeanSet beanSet) 
	{
	}

	@Override
	public void onMenuBtnClick(LImgCheckButton imgCheckBtn, String url,
			int bindValue) 
	{
	}
	
	@Override
	public void setStartFlow(boolean isStart) 
	{
		// Read only during refresh, when it is copied into the current table.
		this.isStart = isStart;
	}

	@Override
	public void setYWXZTBeans(EntityBean[] beans) 
	{
	}
}
