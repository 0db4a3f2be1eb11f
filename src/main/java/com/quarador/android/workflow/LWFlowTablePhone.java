/*
 * Hosts a workflow form on the phone as a vertical layout with two parts: a history section that
 * lists finished steps and actions, and an area for the current form. init builds both containers,
 * and it must run before refresh or nothing is attached. refresh clears the UI, adds one history
 * row per step record id and per action record id through addItem, then creates the current form
 * by reflection from a class name and passes it the values gathered by the setters. Tapping a
 * history row goes to showTable, which loads that entry's form on a background thread the first
 * time and after that only shows or hides it. The data and button methods pass through to the
 * current form.
 */
package com.quarador.android.workflow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;
import com.quarador.LWFP.BLL.Mobile.Object.WMBBean;
import com.quarador.LWFP.BLL.Mobile.Object.WMBModule;
import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.LWFP.BLL.Mobile.Object.WMBStep;
import com.quarador.LWFP.BLL.Object.opinions;
import com.quarador.LWFP.BO.Extend.lwfpattachment;
import com.quarador.android.Global;
import com.quarador.android.R;
import com.quarador.android.widget.checkmenu.LImgCheckButton;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class LWFlowTablePhone extends LinearLayout implements ILWFlowViewTable,Handler.Callback {
	/**
	 * The Handler binds to the Looper of the thread that builds the view, so construction needs a
	 * thread with a Looper; showTable posts its results back through it.
	 */
	public LWFlowTablePhone(Context context) {
		super(context);
		this.context = context;
		handler = new Handler(this);
	}

	public LWFlowTablePhone(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		handler = new Handler(this);
	}

	public LWFlowTablePhone(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		handler = new Handler(this);
	}

	private Context context = null;
	private LinearLayout currentTableLayout = null;
	/**
	 * Outer history container that showHistory and clearUI show and hide; its list of rows sits
	 * inside it.
	 */
	private LinearLayout historyTableLayout = null;//历史办理情况
	private LinearLayout historyTableLayoutList = null;
	private TextView imageButton = null;
	private WMBRunningData wmbRunningData = null;
	/**
	 * Passed to each form as LFormLevel; stays -1 until setLFormLevel is called.
	 */
	private int level = -1;
	private boolean isReadOnly = false;
	public void setType(int type){
		this.type = type;
	};
	public boolean isReadOnly(){
		return isReadOnly;
	}
	public void setReadOnly(boolean isReadOnly){
		this.isReadOnly = isReadOnly;
	}
	public void setWmbRunningData(WMBRunningData wmbRunningData) {
		this.wmbRunningData = wmbRunningData;
	}
	private String entityId = null;

	public void setEntityId(String id) {
		entityId = id;
	}

	private String stepHistoryId = null;

	public void setStepHistoryId(String stepHistoryId) {
		this.stepHistoryId = stepHistoryId;
	}

	// 当前显示的单据
	private ILWFlowTable currentTable = null;
	private List<ILWFlowTable> tables = null;

	private int type = 0;
	/**
	 * Reset to true by clearUI, and set to false by refresh when there is no module, an empty
	 * path, the TS_Table path or any exception.
	 */
	private boolean isExist = true;
	private boolean isStartFlow = false;
	private EntityBeanSet beanSet = null;
	private LWorkFlowHelper workFlowHelper = null;
	private View attachmentView = null;
	
	public void init() {
		if (context == null)
			return;

		// The list of loaded history forms is created only once, so calling init again keeps it.
		if (tables == null) {
			tables = new ArrayList<ILWFlowTable>();
		}
	
		// All children are removed here; layouts that already exist are added back.
		this.removeAllViews();
		this.setOrientation(LinearLayout.VERTICAL);
		if (historyTableLayout == null) {
			historyTableLayout = new LinearLayout(context);
			historyTableLayout.setOrientation(LinearLayout.VERTICAL);
			historyTableLayout.setBackgroundColor(Color.WHITE);

			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			addView(historyTableLayout, lp);
		} else {
			addView(historyTableLayout);
		}
		if (historyTableLayoutList == null) {
			historyTableLayoutList = new LinearLayout(context);
			historyTableLayoutList.setOrientation(LinearLayout.VERTICAL);
			historyTableLayoutList.setPadding(5, 5, 5, 5);
			if (historyTableLayout != null) {
				// Created only on the first init and nested inside the history container, so later
				// init calls don't nest it a second time.
				historyTableLayout.addView(historyTableLayoutList,
						new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}
		if (currentTableLayout == null) {
			currentTableLayout = new LinearLayout(context);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			// Weight 1 gives the form area all the height left below the history section.
			lp.weight = 1;
			addView(currentTableLayout, lp);
		} else {
			addView(currentTableLayout);
		}
		regEvent(true);
	}

	private void regEvent(boolean b) {

	}

	/**
	 * Empties the form area and the history rows, forgets the loaded history forms, and shows the
	 * current form again with the history hidden.
	 */
	public void clearUI() {
		isExist = true;
		if (currentTableLayout != null) {
			currentTableLayout.removeAllViews();
		}
		if (historyTableLayoutList != null) {
			historyTableLayoutList.removeAllViews();
		}
		if (tables != null) {
			tables.clear();
		}
		if (imageButton != null) {
			imageButton.setBackgroundResource(R.drawable.public_down_white);
		}
		if (historyTableLayout != null)
			historyTableLayout.setVisibility(View.GONE);

		if (currentTableLayout != null)
			currentTableLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void refresh() {
		// Starting from an empty UI means refreshing again doesn't duplicate the history rows.
		clearUI();
		/**
		 *  布局在不同的道流程类型中加载不同的实体
		 */
		try {
			if (wmbRunningData == null)
				return;
			/** 显示已办的流程 **/
			WMBStep[] wmbSteps = wmbRunningData.getHistorySteps();			
			WMBStep wmbStep = null;
			String recid = null;
			WMBModule wmbModule = null;
			Date date = null;
			String stepName = null;
			String path = null;
			String name = null;
			String actrecid = null;
			// Numbers the visible rows across steps and actions together: step A with both ids
			// gives rows 1 and 2, and a following step B with only recid gives row 3.
			int index = 0;
			if(wmbSteps != null) {				
					for(int i=0;i<wmbSteps.length;i++){						
						wmbStep = wmbSteps[i];
						if(wmbStep == null)
							continue;
						wmbStep = wmbSteps[i];
						if (wmbStep == null)
							continue;
						recid = wmbStep.getRecid();
						actrecid = wmbStep.getActrecid();
						if(recid != null && !"".equals(recid)){							
							wmbModule = wmbStep.getStepData();
							if(wmbModule != null) {
								stepName = wmbStep.getStepName();
								path = wmbModule.getModulePath();
								name = wmbStep.getOwnerName();
								date = wmbStep.getFinishTime();
								index++;
								addItem(stepName, null, path, wmbStep, name, date,index,0);
							}
						}
						// Action rows are type 1 and show the out-action alias name; the continue
						// below skips only this step, since the action branch is the last thing in
						// the loop.
						if(actrecid != null && !"".equals(actrecid)){							
							wmbModule = wmbStep.getactionData();
							if(wmbModule == null) continue;
							stepName = wmbStep.getOutActionAliasName();
							path = wmbModule.getModulePath();
							name = wmbStep.getOwnerName();
							date = wmbStep.getFinishTime();
							index++;
							addItem(stepName, null, path, wmbStep, name, date,index,1);
						}
					}				
			}
			wmbModule = wmbRunningData.getModule();
			if (wmbModule != null) {
				// A non-empty classPathString takes priority over the module's own path.
				path = classPathString;
				if(path==null||path.isEmpty()){
					path = wmbModule.getModulePath();
				}
				Class<?> cls = null;
				Constructor<?> con = null;				
				
				if (path != null && !"".equals(path)) {
					// The TS_Table form is still created and shown, but isExist reports false for
					// it.
					if ("com.quarador.oa.phone.plugins.gwbl.table.TS_Table"
							.equals(path))
						isExist = false;
					else {
						isExist = true;
						
					}					
					// A missing class or a missing public constructor taking a Context throws
					// here, and the catch below then sets isExist to false and shows the toast.
					cls = Class.forName(path);
					if (cls != null) {
						con = cls.getConstructor(new Class[] { Context.class });
					}
					if (con != null) {
						currentTable = (ILWFlowTable) con
								.newInstance(new Object[] { context });
						if (currentTable != null) {
							// Every field is set before init(), so the form's init can already use
							// them.
							currentTable.runningData = wmbRunningData;
							currentTable.LFormLevel = level;
							currentTable.isHistory = false;
							currentTable.wmbModule = wmbModule;
							currentTable.entityId = entityId;
							currentTable.stepHistoryId = stepHistoryId;
							currentTable.isReadOnly = isReadOnly;
							currentTable.startFlow = isStartFlow;
							currentTable.beanSet = beanSet;
							currentTable.ywxztBeans = ywxztBeans;
							currentTable.workFlowHelper = workFlowHelper;
							currentTable.AttachmentView = attachmentView;
							currentTable.init();
						}
						if (currentTableLayout != null && currentTable != null && currentTable.getView() != null) {
							currentTableLayout.addView(currentTable.getView(),
									new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.MATCH_PARENT,
											LinearLayout.LayoutParams.MATCH_PARENT));
						}
						currentTable.refresh();
					}
				} else {
					isExist = false;
				}

			} else {
				isExist = false;
				Toast.makeText(context, "正在开发中...", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			isExist = false;
			Toast.makeText(context, "正在开发中...", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Last row tag made by addItem; showTable uses it only as a non-null guard and reads each
	 * row's own uuid from its bean.
	 */
	private String uuid = null;
	@SuppressLint("SimpleDateFormat")
	private void addItem(String stepname, String stepid, String path,
			WMBStep wmbSteps, String currentTaskOperator,
			Date currentTaskOperation,int index,int modeulType) {
		if (context == null)
			return;
		
		try {

			// A random id tags the inflated row, so getLayout can find that row again later.
			uuid = UUID.randomUUID().toString();
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// Formats the time as a 24-hour date and time; a null finish time throws here, the
			// catch skips it and no row is added.
			String currentTaskOperationTime = formatter.format(currentTaskOperation);
			
			LayoutInflater inflater = LayoutInflater.from(context);
			if (inflater == null)
				return;
			View historyLayout = inflater.inflate(
					R.layout.lwflowtablephone_history_item, null);
			if(historyLayout != null)
			{
				historyLayout.setTag(uuid);
				TextView num = (TextView)historyLayout.findViewById(R.id.lwflowtablephone_num);
				TextView step = (TextView)historyLayout.findViewById(R.id.lwflowtablephone_step);
				TextView operator = (TextView)historyLayout.findViewById(R.id.lwflowtablephone_operator);
				TextView time = (TextView)historyLayout.findViewById(R.id.lwflowtablephone_operation_time);
				TextView btn = (TextView) historyLayout.findViewById(R.id.lwflowtablephone_btn);
				LinearLayout table_title_layout = (LinearLayout)historyLayout.findViewById(R.id.lwflowtablephone_table_title_layout);
				
				if (num != null) {
					num.setText(index + "");
				}
				if (step != null) {
					step.setText("步骤:" + stepname);
				}
				if (operator != null) {
					operator.setText("处理人:" + currentTaskOperator);
				}
				if (time != null) {
					time.setText("处理时间:" + currentTaskOperationTime);
				}
				
				if(historyLayout!=null){					
					// The bean carries everything showTable needs; isLoad stays false until the
					// first load finishes.
					EntityBean bean = new EntityBean();	
					bean.set("modulePath", path);
					bean.set("isLoad", false);
					bean.set("uuid", uuid);	
					bean.set("wmbStep", wmbSteps);		
					bean.set("modeulType", modeulType);	
					bean.set("lwflowtablephone_btn", btn);	
					// The title strip's tag is the bean, and the click passes that tag to
					// showTable.
					table_title_layout.setTag(bean);
					table_title_layout.setOnClickListener(
							new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if (v.getTag() != null)
										showTable(v.getTag());
								}
							});
				}
				

				if (historyTableLayoutList != null) {
					LinearLayout.LayoutParams lp_ = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// A 3px bottom margin keeps the rows apart.
					lp_.setMargins(0, 0, 0, 3);
					historyTableLayoutList.addView(historyLayout, lp_);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The first tap on a row creates its form and fetches the record; later taps only show or hide
	 * the form's container and switch the button image.
	 */
	private void showTable(final Object object) {
		if(object == null)
			return;
		if(uuid == null)
			return;
		try{			
			final EntityBean bean =(EntityBean)object;			
			String path = bean.getString("modulePath");
			final boolean isLoad = bean.getBoolean("isLoad");
			final String uuid = bean.getString("uuid");
			WMBStep wmbStep = (WMBStep) bean.get("wmbStep");
			int modeulType = bean.getInt("modeulType");  //0:step	1:action
			final TextView lwflowtablephone_btn = (TextView) bean.get("lwflowtablephone_btn",null);
			// Picks the module and record id by type: stepData and recid for type 0, actionData
			// and actrecid for type 1.
			if(wmbStep != null){
				tempStepId = wmbStep.getStepid();
				if(modeulType == 0){
					tempWmbModule = wmbStep.getStepData();
					tempRecId = wmbStep.getRecid();
				}else if(modeulType == 1){
					tempWmbModule = wmbStep.getactionData();
					tempRecId = wmbStep.getActrecid();
				}				
			}
			
			if (!isLoad) {
				Class<?> cls = null;
				Constructor<?> con = null;
				cls = Class.forName(path);
				if (cls != null) {
					con = cls.getConstructor(new Class[] { Context.class });
				}
				if (con != null) {
					final ILWFlowTable tableView = (ILWFlowTable) con
							.newInstance(new Object[] { context });
					tableView.init();
					tableView.runningData = wmbRunningData;
					tableView.LFormLevel = level;
					tableView.isHistory = true;
					// 临时字段会在 finally 中清空，后台线程使用这里保存的值
					final String stepId = tempStepId;
					final String recId = tempRecId;
					final WMBModule wmbModule = tempWmbModule;
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							// Runs off the UI thread; the step id and record id select the
							// historical record, whose primary bean and child beans fill the
							// module.
							WMBBean wmbBean = Global.getInstance().call("wmb_SearchHistoryRecord"
									, WMBBean.class, stepId,recId);
							if(wmbBean != null){
								if(wmbModule != null){
									wmbModule.setData(wmbBean.getPrimaryBean());
									wmbModule.setChildData(wmbBean.getChildWfBeans());
								}
								tableView.wmbModule = wmbModule;
							}
							if(handler != null){
								// Goes back to the handler's thread before touching views; the
								// tables check returns if OnDestroy ran in the meantime.
								handler.post(new Runnable() {
									
									@Override
									public void run() {
										if (tables == null)
											return;
										tables.add(tableView);
										tableView.refresh();
										// Looks up the content container of the row that was
										// tapped.
										LinearLayout layout = getLayout(uuid);
										if (layout != null) {
											layout.removeAllViews();
											if (tableView != null && tableView.getView() != null) {
												layout.addView(
														tableView.getView(),
														new LinearLayout.LayoutParams(
																LinearLayout.LayoutParams.MATCH_PARENT,
																LinearLayout.LayoutParams.WRAP_CONTENT));
											}
										}
										if (bean != null) {
											bean.set("isLoad", true);
										}
		
										if (lwflowtablephone_btn != null) {
											lwflowtablephone_btn
													.setBackgroundResource(R.drawable.lwflowtablephone_history_item_fold);
										}
									}
								});
							}
						}
					}).start();
				}
			} else {
				// Already loaded, so each tap only flips the container between GONE and VISIBLE.
				LinearLayout layout = getLayout(uuid);
				if (layout != null) {
					if (layout.getVisibility() == View.GONE) {
						layout.setVisibility(View.VISIBLE);
						if (lwflowtablephone_btn != null) {
							lwflowtablephone_btn
									.setBackgroundResource(R.drawable.lwflowtablephone_history_item_fold);
						}
					} else {
						layout.setVisibility(View.GONE);
						if (lwflowtablephone_btn != null) {
							lwflowtablephone_btn
									.setBackgroundResource(R.drawable.lwflowtablephone_history_item_unfold);
						}
					}
				}
			}

		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Runs whether or not the load failed; the background thread uses the copies it made
			// earlier.
			tempWmbModule = null;
			tempStepId = null;
			tempRecId = null;
		}
		
	}

	/**
	 * Scans the history rows for one whose tag equals uuid and returns that row's second child
	 * (index 1) as its content container; returns null if no row matches or the matching row has
	 * fewer than two children.
	 */
	public LinearLayout getLayout(String uuid) {
		if (uuid == null)
			return null;
		if (historyTableLayoutList != null) {
			LinearLayout layout = null;
			for (int i = 0; i < historyTableLayoutList.getChildCount(); i++) {
				layout = (LinearLayout) historyTableLayoutList.getChildAt(i);
				if (uuid.equals(layout.getTag())) {
					if (layout.getChildCount() >= 2) {
						View view = layout.getChildAt(1);
						if (view != null)
							return (LinearLayout) view;
						else
							continue;
					} else
						continue;
				}
			}
		}
		return null;
	}

	/**
	 * Destroys the current form and every loaded history form, then drops the layouts; context
	 * stays set, so a later init builds new containers.
	 */
	public void OnDestroy() {
		regEvent(false);
		if (currentTable != null)
			currentTable.OnDestroy();
		currentTable = null;
		if(tables != null){
			for(int i=0;i<tables.size();i++){
				if(tables.get(i) != null)
					tables.get(i).onDestory();
			}
		}
		tables = null;
		currentTableLayout = null;
		historyTableLayout = null;
		historyTableLayoutList = null;

		imageButton = null;
		wmbRunningData = null;
		isReadOnly = false;
		attachmentView = null;
	}

	@Override
	public EntityBean getData() {
		// Returns null while no current form exists; the accessors below do the same.
		return currentTable != null ? currentTable.getData() : null;
	}

	@Override
	public opinions[] getOpinions() {
		return currentTable != null ? currentTable.getOpinions() : null;
	}

	@Override
	public lwfpattachment[] getAttachments() {
		return currentTable != null ? currentTable.getAttachments() : null;
	}

	@Override
	public String getError() {
		return currentTable != null ? currentTable.getError() : null;
	}

	@Override
	public View getView() {
		// The component is its own view.
		return this;
	}

	@Override
	public void refreshByTime() {

	}

	@Override
	public EntityBean[] getchildBeans() {
		return currentTable != null ? currentTable.getchildBeans() : null;
	}

	@Override
	public void setRunningData(WMBRunningData runningData) {
		wmbRunningData = null;
		wmbRunningData = runningData;
	}

	@Override
	public void setLFormLevel(int formLevel) {
		this.level = formLevel;
	}

	/**
	 * True shows the history and hides the form area; false does the reverse.
	 */
	@Override
	public void showHistory(boolean b) {
		if (b) {
			if (currentTableLayout != null) {
				currentTableLayout.setVisibility(View.GONE);

			}
			if (historyTableLayout != null) {
				historyTableLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (currentTableLayout != null) {
				currentTableLayout.setVisibility(View.VISIBLE);
			}
			if (historyTableLayout != null) {
				historyTableLayout.setVisibility(View.GONE);
			}
		}
	}	

	@Override
	public void onTitleBtnClick(View view, int eventValue) {
		if(currentTable != null)
			currentTable.onTitleBtnClick(view,eventValue);	
	}

	@Override
	public void onMenuBtnClick(LImgCheckButton v,String msg, int eventValue) {
		if(currentTable != null)
			currentTable.onMenuBtnClick(v, msg,eventValue);
	}

	@Override
	public boolean isExist() {
		return isExist;
	}

	@Override
	public void setSQQKData(EntityBeanSet beanSet) {
		this.beanSet = beanSet;
	}

	@Override
	public void setStartFlow(boolean b) {
		this.isStartFlow = b;
	}

	@Override
	public void setExtraModes(List<String> modes) {	
		
	}

	private EntityBean[] ywxztBeans;
	@Override
	public void setYWXZTBeans(EntityBean[] ywxztBeans) {
		this.ywxztBeans = ywxztBeans;
	}

	@Override
	public void setLWorkFlowHelper(LWorkFlowHelper workFlowHelper) {
		this.workFlowHelper = workFlowHelper;		
	}

	public void setAttachmentView(View view) {
		attachmentView = view;
	}

	private WMBModule tempWmbModule = null;
	private String tempStepId = null;
	private String tempRecId = null;
	private Handler handler = null;
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	/**
	 * When set to a non-empty value, refresh loads this class in place of the module path.
	 */
	public String classPathString;
	public void setClassPathString(String path) {
		this.classPathString = path;
		
	}

}
