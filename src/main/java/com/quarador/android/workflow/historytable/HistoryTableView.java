/*
 * Builds a full-screen panel that lists a workflow's past steps as expandable rows, and each row
 * can load and show a read-only form for its step. setWMBRunningData must be called before
 * refresh, which turns the history steps into row beans and sizes a parallel tables array. The
 * first tap on a row creates a form class by reflection from the module path and puts its view
 * into the row. It then starts a thread that fetches the record and posts messages 100 and 101
 * back to the handler, which fills in the form. Later taps only toggle the row. The click path and
 * the handler share the row beans, tables and lastIndex by position.
 */
package com.quarador.android.workflow.historytable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LWFP.BLL.Mobile.Object.WMBBean;
import com.quarador.LWFP.BLL.Mobile.Object.WMBModule;
import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.LWFP.BLL.Mobile.Object.WMBStep;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.LFView;
import com.quarador.android.R;
import com.quarador.android.UIManager;
import com.quarador.android.util.Util;
import com.quarador.android.workflow.ILWFlowTable;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own close-button listener, row-click listener and Handler callback, so every UI
 * event and every background result arrives on this object.
 */
public class HistoryTableView extends LFView implements OnClickListener,
		OnItemClickListener, Callback {

	private LinearLayout totalLayout;

	private LinearLayout titleLayout;
	private TextView titleTextView;
	private Button colseButton;
	private ProgressBar progressBar;

	private HistoryAdapter historyAdapter;
	private ListView listView;
	/**
	 * One bean per row, with keys wmbStep, mark (0 for step data, 1 for action data), isLoad and
	 * isShow; rows are addressed by list position.
	 */
	private List<EntityBean> list;

	private WMBRunningData runningData;
	/**
	 * Parallel to list: slot i holds the form created for row i, or null until that row is first
	 * opened.
	 */
	private ILWFlowTable[] tables;// 历史办理列表

	/**
	 * Position of the row last opened or toggled, with -1 meaning none; it is used to collapse
	 * that row when another one opens.
	 */
	private int lastIndex = -1;
	/**
	 * True when no fetch is pending; it is set false when message 100 is handled and true again
	 * when message 101 is handled.
	 */
	private boolean isStop = true;

	private Handler handler = null;
	private Context context = null;

	public HistoryTableView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public FormParameter getFormParameter() {
		FormParameter formParameter = new FormParameter();
		formParameter.setShowtitle(false);
		formParameter.setWidth(LayoutParams.MATCH_PARENT);
		formParameter.setHeight(LayoutParams.MATCH_PARENT);
		return formParameter;
	}

	@Override
	public View getView() {
		return totalLayout;
	}

	@Override
	public void init() {
		// The handler binds to the looper of the thread calling init, so fetch results are handled
		// there; it must exist before any row is tapped, because run only posts when it is
		// non-null.
		handler = new Handler(this);
		initView();
	}

	private void initView() {
		try {
			if (context != null) {
				if (totalLayout == null) {
					totalLayout = new LinearLayout(context);
					totalLayout.setOrientation(LinearLayout.VERTICAL);
					totalLayout.setLayoutParams(new ViewGroup.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT));
				}

				titleLayout = new LinearLayout(context);
				titleLayout.setOrientation(LinearLayout.HORIZONTAL);
				titleLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
				int padding = Util.dip2px(context, 5);
				int dp8 = Util.dip2px(context, 8);
				titleLayout.setPadding(padding, dp8, padding, dp8);
				titleLayout.setGravity(Gravity.CENTER_VERTICAL);
				totalLayout.addView(titleLayout, new ViewGroup.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));

				titleTextView = new TextView(context);
				titleTextView.setText("办理历史");
				titleTextView.setTextSize(UIManager.getInstance().FontSize20);
				titleTextView.setTextColor(Color.BLACK);
				LayoutParams titleParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// A weight of 1 makes the title take the spare width, so the spinner and close
				// button sit at the right edge.
				titleParams.weight = 1;
				titleLayout.addView(titleTextView, titleParams);
				
				
				progressBar = new ProgressBar(context);
				progressBar.setVisibility(View.GONE);
				dp8 = Util.dip2px(context, 8);
				progressBar.setPadding(0, 0, dp8, 0);
				dp8 = Util.dip2px(context, 20);
				titleLayout.addView(progressBar, dp8, dp8);
				
				colseButton = new Button(context);
				colseButton.setBackgroundResource(R.drawable.history_title_colse_btn_selector);
				dp8 = Util.dip2px(context, 35);
				titleLayout.addView(colseButton, new ViewGroup.LayoutParams(dp8, dp8));

				historyAdapter = new HistoryAdapter(context);
				// The list may still be null here; refresh later hands the adapter the built list.
				historyAdapter.setBeanList(list);
				listView = new ListView(context);
				listView.setDivider(new ColorDrawable(Color.WHITE));
				listView.setDividerHeight(1);
				LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				// Height WRAP_CONTENT with weight 1 lets the list fill the height left below the
				// title bar.
				listParams.weight = 1;
				totalLayout.addView(listView, listParams);
				listView.setAdapter(historyAdapter);

				regEvent(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void regEvent(boolean isReg) {
		if (isReg) {
			if (colseButton != null) {
				colseButton.setOnClickListener(this);
			}
			if (listView != null) {
				listView.setOnItemClickListener(this);
			}
		} else {
			if (colseButton != null) {
				colseButton.setOnClickListener(null);
			}
			if (listView != null) {
				listView.setOnItemClickListener(null);
			}
		}
	}

	@Override
	public void refresh() {
		// Rebuilds the rows from runningData and replaces tables with an empty array, so every row
		// starts unloaded again.
		setData(runningData);
		if (historyAdapter != null) {
			historyAdapter.setBeanList(list);
			historyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void refreshByTime() {

	}

	@Override
	public void onClick(View v) {
		if (v == colseButton) {
			closeForm();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps are ignored between handling message 100 and message 101, while a record is being
		// fetched.
		if (isStop) {
			showTable(position, view);
		}
	}

	private void showTable(int position, View view) {
		EntityBean bean = list.get(position);
		if (bean != null) {
			WMBStep wmbStep = (WMBStep) bean.get("wmbStep");
			if (wmbStep != null) {
				boolean isLoad = bean.getBoolean("isLoad", false);
				// Example of an already loaded row: row 2 is open (lastIndex 2) and row 4 is
				// tapped; row 4's isShow flips to true, row 2 is set false, and lastIndex becomes
				// 4. Tapping row 4 again just flips it back to false.
				if (isLoad) {
					// 自动收缩
					boolean isShow = bean.getBoolean("isShow", false);
					bean.set("isShow", !isShow);
					if (position != lastIndex
							&& (lastIndex >= 0 && list.size() > lastIndex)) {
						list.get(lastIndex).set("isShow", false);
					}
					this.lastIndex = position;
					if (historyAdapter != null) {
						historyAdapter.notifyDataSetChanged();
					}
				} else {
					String tableName = null;
					Constructor<?> constructor = null;
					ILWFlowTable table = null;

					String stepId = null;
					String recId = null;

					// The mark picks which half of the step the row stands for, matching how
					// setData built it: step data with recid, or action data with actrecid.
					int mark = bean.getInt("mark");
					if (wmbStep != null) {
						stepId = wmbStep.getStepid();
						WMBModule wmbModule = null;
						if (mark == 0) {
							wmbModule = wmbStep.getStepData();
							if (wmbModule != null) {
								tableName = wmbModule.getModulePath();
							}
							recId = wmbStep.getRecid();
						} else if (mark == 1) {
							wmbModule = wmbStep.getactionData();
							if (wmbModule != null) {
								tableName = wmbModule.getModulePath();
							}
							recId = wmbStep.getActrecid();
						}
					}

					Class<?> cl = null;
					try {
						// A null path makes Class.forName throw; that, a missing public Context
						// constructor, or a class that is not an ILWFlowTable all end in the catch
						// with table left null.
						cl = Class.forName(tableName);
						if (cl != null) {
							constructor = cl.getConstructor(Context.class);
						}
						if (constructor != null) {
							table = (ILWFlowTable) constructor
									.newInstance(context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (table != null) {
						// The form is initialised before its fields are set; runningData here is
						// the view's own and is replaced with a record-specific one when the fetch
						// returns.
						table.init();
						table.runningData = runningData;
						table.LFormLevel = getFormLevel();
						table.isHistory = true;// 是历史数据
						// The row view's tag is the adapter's ViewHolder; the form's view replaces
						// whatever was in that row's tableLayout.
						ViewHolder viewHolder = (ViewHolder) view.getTag();
						if (viewHolder != null
								&& viewHolder.tableLayout != null
								&& table.getView() != null) {
							viewHolder.tableLayout.removeAllViews();
							viewHolder.tableLayout.addView(table.getView(),
									LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT);
						}
						tables[position] = table;

						// The fetch starts only after the form is stored in tables[position],
						// because the 101 handler looks it up there by index.
						getTableData(stepId, recId, position);
					}

					
					// The row is marked loaded even if building the form failed or no fetch
					// started, so later taps toggle it rather than retry.
					if (bean != null) {
						bean.set("isLoad", true);
					}
				}
			}
		}
	}

	private void getTableData(String stepId, String recId, int index) {
		// If either id is null or empty, nothing is fetched and no messages are sent, so the form
		// stays attached but empty.
		if (stepId != null && !"".equals(stepId) && recId != null
				&& !"".equals(recId)) {
			Thread thread = new Thread(new searchHistoryRecordClass(stepId, recId, index));
			thread.start();
		}
	}

	/**
	 * Runs on its own thread. It posts 100 before the blocking remote call and 101 after it,
	 * carrying the result in obj and the row index in arg1.
	 */
	class searchHistoryRecordClass implements Runnable {

		private int index;
		private String stepId;
		private String recId;

		public searchHistoryRecordClass(String stepId, String recId, int index) {
			this.index = index;
			this.stepId = stepId;
			this.recId = recId;
		}

		@Override
		public void run() {
			if (handler != null && handler != null) {
				Message msg = new Message();
				msg.what = 100;
				handler.sendMessage(msg);
			}

			WMBBean wmbBean = Global
					.getInstance()
					.call("wmb_SearchHistoryRecord", WMBBean.class, stepId,
							recId);

			// After OnDestroy the handler is null, so a result arriving late is dropped.
			if (handler != null) {
				Message msg = new Message();
				msg.what = 101;
				msg.obj = wmbBean;
				msg.arg1 = index;
				handler.sendMessage(msg);
			}
		}
	}

	public void setWMBRunningData(WMBRunningData wmbRunningData) {
		this.runningData = wmbRunningData;
	}

	/**
	 * Example: a step with non-empty recid and actrecid and both modules present gives two rows,
	 * mark 0 then mark 1. A step with neither gives no row. A null argument leaves list and tables
	 * untouched.
	 */
	private void setData(WMBRunningData wmbRunningData) {
		if (wmbRunningData != null) {
			if (list == null) {
				list = new ArrayList<EntityBean>();
			} else {
				list.clear();
			}
			// 历史办理步骤
			WMBStep[] wmbSteps = wmbRunningData.getHistorySteps();
			if (wmbSteps != null) {
				for (int i = 0; i < wmbSteps.length; i++) {
					WMBStep wmbStep = wmbSteps[i];
					if (wmbStep != null) {
						String recid = wmbStep.getRecid();
						if (recid != null && !"".equals(recid)) {
							WMBModule wmbModule = wmbStep.getStepData();
							if (wmbModule != null) {
								EntityBean bean = new EntityBean();
								bean.set("wmbStep", wmbStep);
								bean.set("mark", 0);
								bean.set("isLoad", false);
								bean.set("isShow", false);
								list.add(bean);
							}
						}
						String actrecid = wmbStep.getActrecid();
						if (actrecid != null && !"".equals(actrecid)) {
							WMBModule wmbModule = wmbStep.getactionData();
							if (wmbModule != null) {
								EntityBean bean = new EntityBean();
								bean.set("wmbStep", wmbStep);
								bean.set("mark", 1);
								bean.set("isLoad", false);
								bean.set("isShow", false);
								list.add(bean);
							}
						}
					}
				}
			}

			// tables is sized to the final row count so indexes match list positions.
			tables = new ILWFlowTable[list.size()];
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			isStop = false;
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
			break;
		case 101:
			int index = msg.arg1;
			// Guards against results that arrive after OnDestroy cleared these fields.
			if (tables == null || list == null) {
				break;
			}
			ILWFlowTable table = tables[index];
			if (table != null) {
				WMBBean wmbBean = (WMBBean) msg.obj;
				if (wmbBean != null) {
					EntityBean bean = list.get(index);
					WMBStep wmbStep = null;
					if (bean != null) {
						wmbStep = (WMBStep) bean.get("wmbStep");
					}
					WMBModule wmbModule = null;
					if (wmbStep != null) {
						int mark = bean.getInt("mark");
						if (mark == 0) {
							wmbModule = wmbStep.getStepData();
						} else if (mark == 1) {
							wmbModule = wmbStep.getactionData();
						}
					}
					if (wmbModule != null) {
						// Copies the fetched primary bean and child beans into the module held by
						// the step object itself.
						wmbModule.setData(wmbBean.getPrimaryBean());
						wmbModule.setChildData(wmbBean.getChildWfBeans());
					}
					
					table.wmbModule = wmbModule;// 当前要办理的表的数据
					// The tables load their module from runningData, so they get one holding the
					// record.
					WMBRunningData record = new WMBRunningData();
					// The record carries only the opinions from the view's running data plus this
					// row's module.
					record.setOpinions(runningData.getOpinions());
					record.setModule(wmbModule);
					table.runningData = record;
					bean.set("isLoad", true);
					// A successful load opens the row at once.
					bean.set("isShow", true);
				}
				// The form is refreshed even when the fetch returned null, so it redraws with
				// whatever data it already holds.
				table.refresh();
			}
			if (index != lastIndex
					&& (lastIndex >= 0 && list.size() > lastIndex)) {
				list.get(lastIndex).set("isShow", false);
			}
			this.lastIndex = index;
			if (historyAdapter != null) {
				historyAdapter.notifyDataSetChanged();
			}

			// Clears the busy state whether or not the result was usable, so taps are accepted
			// again.
			isStop = true;
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			break;
		case 200:
			// Message 200 carries a row position in arg1 and its row view in obj. After a bounds
			// check it opens the row as a tap would, but without the isStop check.
			int position = msg.arg1;
			View view = (View) msg.obj;
			if (view != null && list.size() > position) {
				showTable(position, view);
			}
			break;
		}
		return false;
	}

	@Override
	public void OnDestroy() {
		// Each created form is destroyed. Clearing the handler makes any running fetch thread skip
		// its final post.
		super.OnDestroy();
		list = null;
		listView = null;
		historyAdapter = null;
		totalLayout = null;
		titleLayout = null;
		titleTextView = null;
		colseButton = null;
		if (tables != null) {
			for (int i = 0; i < tables.length; i++) {
				ILWFlowTable table = tables[i];
				if (table != null) {
					table.onDestory();
				}
			}
		}
		tables = null;
		runningData = null;
		handler = null;
		progressBar = null;
	}
}
