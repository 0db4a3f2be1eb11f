/*
 * Builds and runs one workflow form with three sections: request details, approval opinion and
 * archive. It has a dialog for adding or editing the personnel rows of a child table. init
 * inflates the main layout and a separate dialog layout, looks up and titles every widget, then
 * registers this instance as the listener for the add button, the dialog OK button, child-row
 * edits and the opinion view's callbacks. refresh must follow init. It clears the form, asks
 * LWFlowUtil which of three sections are editable, and loads the module record or, for a new flow,
 * defaults. Those flags, set by refresh, then decide what getError validates and what getData
 * writes back.
 */
package com.quarador.bbt.phone.plugins.gwbl.table;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LWFP.BLL.Mobile.Object.WMBModule;
import com.quarador.LWFP.BLL.Object.opinions;
import com.quarador.LWFP.BO.Extend.lwfpattachment;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.LFView;
import com.quarador.android.widget.LButton;
import com.quarador.android.widget.LDateTimeView;
import com.quarador.android.widget.LEditTextView;
import com.quarador.android.widget.LRadioView;
import com.quarador.android.widget.LTableRowView;
import com.quarador.android.widget.LTextView;
import com.quarador.android.widget.OnLButtonClickListener;
import com.quarador.android.workflow.IChildTableEditListener;
import com.quarador.android.workflow.ILWFlowTable;
import com.quarador.android.workflow.LChildTableView;
import com.quarador.android.workflow.LWFlowEditView;
import com.quarador.android.workflow.LWFlowUtil;
import com.quarador.android.workflow.OnLEditViewHandWriteListenter;
import com.quarador.android.workflow.OnLEditViewMoveFormListenter;
import com.quarador.bbt.phone.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements the listener interfaces so that this one object receives OK clicks in the dialog,
 * clicks on the add button, row edits from the child table, and hand-write and move-form callbacks
 * from the opinion view.
 */
public class JBSQ_Table extends ILWFlowTable implements View.OnClickListener, IChildTableEditListener, OnLEditViewHandWriteListenter, OnLEditViewMoveFormListenter, OnLButtonClickListener
{
	/**
	 * Kept so that initView can inflate the layouts and Toast and AlertDialog.Builder have a
	 * context to use.
	 */
	private Context					_context					= null;
	/**
	 * Root of the main form layout, returned by getView; every main widget below is looked up
	 * inside it.
	 */
	private View					_view						= null;
	/**
	 * Root of the dialog layout; it becomes alertDialog's content, and the five dialog widgets are
	 * looked up inside it.
	 */
	private View					_viewDialog					= null;

	private TextView				gwbl_jbsq_eventCode			= null;
	private LTextView				gwbl_jbsq_sqxx_rqr			= null;
	private LTextView				gwbl_jbsq_sqxx_tjrq			= null;
	private LEditTextView			gwbl_jbsq_sqxx_sy			= null;
	/**
	 * Child table with the four columns username, startdate, enddate and ovdays; setDataToView
	 * configures and fills it, and getchildBeans reads its rows back.
	 */
	private LChildTableView			gwbl_jbsq_sqxx_rymx_FJTableView = null;
	private LButton					gwbl_jbsq_sqxx_rymx_add		= null;										//表格添加按钮
	private LWFlowEditView			gwbl_jbsq_spyj_LWFlowEditView = null;									//审批意见

	private LRadioView				gwbl_jbsq_gd_ispass_LRadioView = null;									//归档 通过状况
	private RadioButton				_rb0_no						= null;										//不通过
	private RadioButton				_rb1_yes					= null;										//通过
	private LRadioView				gwbl_jbsq_gd_clfs_LRadioView = null;									//归档 处理方式
	private RadioButton				_rb0_tx						= null;										//调休
	private RadioButton				_rb1_jbf					= null;										//加班费
	private LTextView				gwbl_jbsq_gd_sprq			= null;										//归档 时间
	private LEditTextView			gwbl_jbsq_gd_gdyj			= null;										//归档 意见

	/**
	 * Main record; setDataToView loads it from wmbModule, and when startFlow is set getData
	 * replaces it with a new bean before writing the form values.
	 */
	private EntityBean				entityBean					= null;										//实体类
	private WMBModule				wmbModule					= null;										//模块
	/**
	 * Row currently handled by the dialog: null means the next OK creates a new bean, while
	 * onFJTableEdit points it at an existing row so that OK writes into that row.
	 */
	private EntityBean				bean						= null;

	//以下为点击添加按钮出现的dialog里的控件
	private LEditTextView			gwbl_jbsq_dialog_ryxm		= null;										//dialog内人员姓名
	private LDateTimeView			gwbl_jbsq_dialog_qsrq		= null;
	private LDateTimeView			gwbl_jbsq_dialog_jsrq		= null;
	private LEditTextView			gwbl_jbsq_dialog_ts			= null;										//dialog内天数
	private LButton					gwbl_jbsq_dialog_ok			= null;										//dialog内确定按钮
	private AlertDialog				alertDialog					= null;
	/**
	 * Screen metrics, used only for widthPixels, to stretch the dialog window to the full screen
	 * width after it is shown.
	 */
	private DisplayMetrics			dm							= null;

	//控制 事由字段，审批意见字段，归档字段  是否可编辑
	private boolean					showSY						= false;
	private boolean					showSPYJ					= false;
	private boolean					showGDYJ					= false;

	/**
	 * Holds a "yyyy-MM-dd HH:mm:ss" string; getSystemTime writes it instead of returning a value.
	 */
	private String					timeTmp						= null;										//用于确定用户审批时间时所用的变量

	private LTableRowView			gwbl_jbsq_spyj_LTableRowView = null;									//审批意见控件的布局
	private LTableRowView			gwbl_jbsq_gd_LTableRowView	= null;										//归档控件的布局

	/**
	 * Only stores the context; no views exist until init is called.
	 */
	public JBSQ_Table(Context context)
	{
		super(context);
		_context = context;
	}

	@Override
	public void init()
	{
		// The metrics come from the application context and are fetched once, then kept until
		// onDestory clears them.
		if (dm == null)
		{
			dm = _context.getApplicationContext().getResources().getDisplayMetrics();
		}
		// The views must exist before regEvent runs, because regEvent skips any field that is
		// still null and would leave that widget without a listener.
		initView();
		regEvent(true);
	}

	/**
	 * Each lookup is guarded by a null check, so a field already found keeps its instance. Any
	 * exception is caught and printed, which leaves every field after the failing step null.
	 */
	private void initView()
	{
		if (_context != null)
		{
			try
			{
				LayoutInflater layoutInflater = LayoutInflater.from(_context);
				if (layoutInflater != null)
				{
					if (_view == null)
					{
						// Inflated with no parent; the caller attaches the view it gets from
						// getView.
						_view = layoutInflater.inflate(R.layout.gwbl_jbsq_table, null);
					}
					if (_viewDialog == null)
					{
						_viewDialog = layoutInflater.inflate(R.layout.gwbl_jbsq_table_dialog, null);
					}
				}
				if (_view != null)
				{
					// A failed dialog inflation is only logged; the main form is still built, but
					// the dialog widgets and the two table-row views below stay null.
					if (_viewDialog == null)
					{
						Log.i("lkl", "生成_viewDialog 失败");
					}

					if (gwbl_jbsq_eventCode == null)
					{
						gwbl_jbsq_eventCode = (TextView) _view.findViewById(R.id.gwbl_jbsq_eventCode);
					}

					if (gwbl_jbsq_sqxx_rqr == null)
					{
						gwbl_jbsq_sqxx_rqr = (LTextView) _view.findViewById(R.id.gwbl_jbsq_sqxx_sqr);
						gwbl_jbsq_sqxx_rqr.setTitle("申请人");
						gwbl_jbsq_sqxx_rqr.setTitleWidth(90);
					}

					if (gwbl_jbsq_sqxx_tjrq == null)
					{
						gwbl_jbsq_sqxx_tjrq = (LTextView) _view.findViewById(R.id.gwbl_jbsq_sqxx_tjrq);
						gwbl_jbsq_sqxx_tjrq.setTitle("提交日期");
						gwbl_jbsq_sqxx_tjrq.setTitleWidth(90);
					}

					if (gwbl_jbsq_sqxx_sy == null)
					{
						gwbl_jbsq_sqxx_sy = (LEditTextView) _view.findViewById(R.id.gwbl_jbsq_sqxx_sy);
						gwbl_jbsq_sqxx_sy.setTitle("事由");
						gwbl_jbsq_sqxx_sy.setTitleWidth(90);
					}

					if (gwbl_jbsq_sqxx_rymx_FJTableView == null)
					{
						gwbl_jbsq_sqxx_rymx_FJTableView = (LChildTableView) _view.findViewById(R.id.gwbl_jbsq_sqxx_rymx_LChildTableView);
					}

					if (gwbl_jbsq_spyj_LWFlowEditView == null)
					{
						gwbl_jbsq_spyj_LWFlowEditView = (LWFlowEditView) _view.findViewById(R.id.gwbl_jbsq_spyj_LWFlowEditView);
					}

					if (gwbl_jbsq_gd_sprq == null)
					{
						gwbl_jbsq_gd_sprq = (LTextView) _view.findViewById(R.id.gwbl_jbsq_gd_sprq);
						gwbl_jbsq_gd_sprq.setTitle("审批日期");
						gwbl_jbsq_gd_sprq.setTitleWidth(90);
					}

					if (gwbl_jbsq_gd_ispass_LRadioView == null)
					{
						gwbl_jbsq_gd_ispass_LRadioView = (LRadioView) _view.findViewById(R.id.gwbl_jbsq_gd_ispass_LRadioView);
						gwbl_jbsq_gd_ispass_LRadioView.setTitle("审批是否通过");
						gwbl_jbsq_gd_ispass_LRadioView.setTitleWidth(90);
					}

					if (gwbl_jbsq_gd_ispass_LRadioView != null)
					{
						// These buttons are created in code rather than taken from the layout.
						// They start disabled; setDataToView enables them only when showGDYJ is
						// true.
						_rb0_no = new RadioButton(_context);
						_rb1_yes = new RadioButton(_context);
						if (_rb1_yes != null)
						{
							_rb1_yes.setText("是");
							_rb1_yes.setTextColor(Color.parseColor("#000000"));
							_rb1_yes.setEnabled(false);
							// Each click handler checks its own button and unchecks its partner,
							// which keeps at most one of the yes/no pair checked.
							_rb1_yes.setOnClickListener(new View.OnClickListener()
							{

								@Override
								public void onClick(View v)
								{
									_rb1_yes.setChecked(true);
									if (_rb0_no != null)
									{
										_rb0_no.setChecked(false);
									}
								}
							});
							gwbl_jbsq_gd_ispass_LRadioView.addView(_rb1_yes);
						}
						if (_rb0_no != null)
						{
							_rb0_no.setText("否");
							_rb0_no.setTextColor(Color.parseColor("#000000"));
							_rb0_no.setEnabled(false);
							_rb0_no.setOnClickListener(new View.OnClickListener()
							{

								@Override
								public void onClick(View v)
								{
									_rb0_no.setChecked(true);
									if (_rb1_yes != null)
									{
										_rb1_yes.setChecked(false);
									}
								}
							});
							gwbl_jbsq_gd_ispass_LRadioView.addView(_rb0_no);
						}
					}

					if (gwbl_jbsq_gd_clfs_LRadioView == null)
					{
						gwbl_jbsq_gd_clfs_LRadioView = (LRadioView) _view.findViewById(R.id.gwbl_jbsq_gd_clfs_LRadioView);
						gwbl_jbsq_gd_clfs_LRadioView.setTitle("处理方式");
						gwbl_jbsq_gd_clfs_LRadioView.setTitleWidth(90);
					}

					if (gwbl_jbsq_gd_clfs_LRadioView != null)
					{
						// Same pairing as above: a click on either handling-mode button clears the
						// other one.
						_rb0_tx = new RadioButton(_context);
						_rb1_jbf = new RadioButton(_context);
						if (_rb0_tx != null)
						{
							_rb0_tx.setText("调休");
							_rb0_tx.setTextColor(Color.parseColor("#000000"));
							_rb0_tx.setEnabled(false);
							_rb0_tx.setOnClickListener(new View.OnClickListener()
							{

								@Override
								public void onClick(View v)
								{
									_rb0_tx.setChecked(true);
									if (_rb1_jbf != null)
									{
										_rb1_jbf.setChecked(false);
									}
								}
							});
							gwbl_jbsq_gd_clfs_LRadioView.addView(_rb0_tx);
						}
						if (_rb1_jbf != null)
						{
							_rb1_jbf.setText("加班费");
							_rb1_jbf.setTextColor(Color.parseColor("#000000"));
							_rb1_jbf.setEnabled(false);
							_rb1_jbf.setOnClickListener(new View.OnClickListener()
							{

								@Override
								public void onClick(View v)
								{
									_rb1_jbf.setChecked(true);
									if (_rb0_tx != null)
									{
										_rb0_tx.setChecked(false);
									}
								}
							});
							gwbl_jbsq_gd_clfs_LRadioView.addView(_rb1_jbf);
						}
					}

					if (gwbl_jbsq_gd_gdyj == null)
					{
						gwbl_jbsq_gd_gdyj = (LEditTextView) _view.findViewById(R.id.gwbl_jbsq_gd_gdyj);
						gwbl_jbsq_gd_gdyj.setTitle("归档意见");
						gwbl_jbsq_gd_gdyj.setTitleWidth(90);
					}

					if (gwbl_jbsq_sqxx_rymx_add == null)
					{
						gwbl_jbsq_sqxx_rymx_add = (LButton) _view.findViewById(R.id.gwbl_jbsq_sqxx_rymx_add);
						gwbl_jbsq_sqxx_rymx_add.setText("添加");
						// Event value 0 is the value that onLButtonClick tests before it opens the
						// dialog for a new row.
						gwbl_jbsq_sqxx_rymx_add.setEventValue(0);
					}

					if (alertDialog == null)
					{
						// Created once and reused; each opening of the dialog shows this same
						// instance with the same widgets.
						alertDialog = new AlertDialog.Builder(_context).create();
					}
					if (_viewDialog != null)
					{
						if (gwbl_jbsq_dialog_ryxm == null)
						{
							gwbl_jbsq_dialog_ryxm = (LEditTextView) _viewDialog.findViewById(R.id.gwbl_jbsq_dialog_ryxm);
							gwbl_jbsq_dialog_ryxm.setTitle("人员姓名");
							gwbl_jbsq_dialog_ryxm.setTitleWidth(90);
						}

						if (gwbl_jbsq_dialog_qsrq == null)
						{
							gwbl_jbsq_dialog_qsrq = (LDateTimeView) _viewDialog.findViewById(R.id.gwbl_jbsq_dialog_qsrq);
							gwbl_jbsq_dialog_qsrq.setTitle("起始日期");
							gwbl_jbsq_dialog_qsrq.setTitleWidth(90);
						}

						if (gwbl_jbsq_dialog_jsrq == null)
						{
							gwbl_jbsq_dialog_jsrq = (LDateTimeView) _viewDialog.findViewById(R.id.gwbl_jbsq_dialog_jsrq);
							gwbl_jbsq_dialog_jsrq.setTitle("结束日期");
							gwbl_jbsq_dialog_jsrq.setTitleWidth(90);
						}

						if (gwbl_jbsq_dialog_ts == null)
						{
							gwbl_jbsq_dialog_ts = (LEditTextView) _viewDialog.findViewById(R.id.gwbl_jbsq_dialog_ts);
							gwbl_jbsq_dialog_ts.setTitle("天数");
							gwbl_jbsq_dialog_ts.setTitleWidth(90);
							// Allows only numeric input with a decimal point; onClick separately
							// limits how many digits may follow the point.
							gwbl_jbsq_dialog_ts.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
						}

						if (gwbl_jbsq_dialog_ok == null)
						{
							gwbl_jbsq_dialog_ok = (LButton) _viewDialog.findViewById(R.id.gwbl_jbsq_dialog_ok);
							gwbl_jbsq_dialog_ok.setText("确定");
						}
						// Looked up from the main layout, but only inside the dialog branch, so
						// they stay null when the dialog layout is missing.
						if (gwbl_jbsq_spyj_LTableRowView == null)
						{
							gwbl_jbsq_spyj_LTableRowView = (LTableRowView) _view.findViewById(R.id.gwbl_jbsq_spyj_LTableRowView);
						}
						if (gwbl_jbsq_gd_LTableRowView == null)
						{
							gwbl_jbsq_gd_LTableRowView = (LTableRowView) _view.findViewById(R.id.gwbl_jbsq_gd_LTableRowView);
						}
						if (alertDialog != null)
						{
							// Zero spacing on all four sides, so the dialog layout fills the
							// dialog window without extra padding.
							alertDialog.setView(_viewDialog, 0, 0, 0, 0);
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
	 * With true it registers this instance on the four widgets; with false it sets the same
	 * listeners to null. init passes true.
	 */
	private void regEvent(boolean ok)
	{
		if (ok)
		{
			if (gwbl_jbsq_spyj_LWFlowEditView != null)
			{
				gwbl_jbsq_spyj_LWFlowEditView.setOnLEditViewHandWriteListenter(this);
				gwbl_jbsq_spyj_LWFlowEditView.setOnLEditViewMoveFormListenter(this);
			}
			if (gwbl_jbsq_sqxx_rymx_add != null)
			{
				gwbl_jbsq_sqxx_rymx_add.setOnLButtonClickListener(this);
			}
			if (gwbl_jbsq_dialog_ok != null)
			{
				gwbl_jbsq_dialog_ok.setOnClickListener(this);
			}
			if (gwbl_jbsq_sqxx_rymx_FJTableView != null)
			{
				gwbl_jbsq_sqxx_rymx_FJTableView.setiChildTableEditListener(this);
			}
		}
		else
		{
			if (gwbl_jbsq_spyj_LWFlowEditView != null)
			{
				gwbl_jbsq_spyj_LWFlowEditView.setOnLEditViewHandWriteListenter(null);
				gwbl_jbsq_spyj_LWFlowEditView.setOnLEditViewMoveFormListenter(null);
			}
			if (gwbl_jbsq_sqxx_rymx_add != null)
			{
				gwbl_jbsq_sqxx_rymx_add.setOnLButtonClickListener(null);
			}
			if (gwbl_jbsq_dialog_ok != null)
			{
				gwbl_jbsq_dialog_ok.setOnClickListener(null);
			}
			if (gwbl_jbsq_sqxx_rymx_FJTableView != null)
			{
				gwbl_jbsq_sqxx_rymx_FJTableView.setiChildTableEditListener(null);
			}
		}
	}

	@Override
	public void refresh()
	{
		// clearUI runs first, so the three flags are false until setDataToView has recomputed them
		// for the current runningData.
		clearUI();
		setDataToView();
	}

	private void setDataToView()
	{
		// runningData, LFormLevel and startFlow are not declared here, so they come from the
		// ILWFlowTable base class.
		LWFlowUtil flowUtil = new LWFlowUtil(runningData);
		showSY = flowUtil.isShow("事由");
		showSPYJ = flowUtil.isShow("审批意见");
		showGDYJ = flowUtil.isShow("归档意见");

		// 设置当前权限下的可编辑性
		setFormLevel(LFormLevel);
		// wmbModule and entityBean stay as they were from an earlier call when runningData or its
		// module is null; they are not reset.
		if (runningData != null)
		{
			wmbModule = runningData.getModule();
			if (wmbModule != null)
			{
				entityBean = wmbModule.getData();
			}
		}

		if (gwbl_jbsq_sqxx_rymx_FJTableView != null)
		{
			// The three arrays are parallel: column i shows field values[i] under heading
			// titles[i]. A new boolean array is all false, so no column is marked as a coded
			// value.
			String[] values = new String[] { "username", "startdate", "enddate", "ovdays" };
			String[] titles = new String[] { "人员姓名", "起始日期", "结束日期", "天数" };
			boolean[] isCodeValue = new boolean[4];
			gwbl_jbsq_sqxx_rymx_FJTableView.setValues(values);
			gwbl_jbsq_sqxx_rymx_FJTableView.setTitles(titles);
			gwbl_jbsq_sqxx_rymx_FJTableView.setIscodeTables(isCodeValue);
			gwbl_jbsq_sqxx_rymx_FJTableView.setFilter("appid");
			// wmbModule may be null here; it is only set when runningData and its module
			// are present.
			gwbl_jbsq_sqxx_rymx_FJTableView.setChildBeans(wmbModule == null ? null : wmbModule.getChildData());
			gwbl_jbsq_sqxx_rymx_FJTableView.setFlow(true);
			gwbl_jbsq_sqxx_rymx_FJTableView.setModuleName("lbcplwfpoverseasdetail");
			// Rows can be edited only while the reason section is editable; the same showSY flag
			// enables the add button further down.
			gwbl_jbsq_sqxx_rymx_FJTableView.setCanEdit(showSY);
			gwbl_jbsq_sqxx_rymx_FJTableView.refresh();
		}

		// A new flow takes the applicant from the global user flag and the submit date from
		// getNowTime. An existing flow reads every field from entityBean, and nothing is shown
		// when entityBean is null.
		if (startFlow)
		{
			if (gwbl_jbsq_sqxx_rqr != null)
			{
				gwbl_jbsq_sqxx_rqr.setValue(Global.getInstance().getUserflag());
			}

			if (gwbl_jbsq_sqxx_tjrq != null)
			{
				gwbl_jbsq_sqxx_tjrq.setValue(getNowTime());
			}
		}
		else
		{
			if (entityBean != null)
			{
				if (gwbl_jbsq_eventCode != null)
				{
					// A missing field defaults to "", so the label reads the prefix followed by an
					// empty value rather than failing.
					String eventcode = entityBean.getString("eventcode", "");
					gwbl_jbsq_eventCode.setText("流水号：" + eventcode);
				}

				if (gwbl_jbsq_sqxx_rqr != null)
				{
					String userName = entityBean.getString("username", "");
					gwbl_jbsq_sqxx_rqr.setValue(userName);
				}

				if (gwbl_jbsq_sqxx_tjrq != null)
				{
					String registDate = entityBean.getString("registdate", "");
					// A stored value in "yyyy-MM-dd HH:mm:ss" form, 19 characters long, is shown
					// as its first 10 characters, "yyyy-MM-dd".
					registDate = subStringTime(registDate);
					gwbl_jbsq_sqxx_tjrq.setValue(registDate);
				}

				if (gwbl_jbsq_sqxx_sy != null)
				{
					String reason = entityBean.getString("reason", "");
					gwbl_jbsq_sqxx_sy.setValue(reason);
				}

				if (gwbl_jbsq_gd_sprq != null)
				{
					String archiveDate = entityBean.getString("archivedate", "");
					archiveDate = subStringTime(archiveDate);
					gwbl_jbsq_gd_sprq.setValue(archiveDate);
				}

				if (gwbl_jbsq_gd_gdyj != null)
				{
					String archiveDesc = entityBean.getString("archivedesc", "");
					gwbl_jbsq_gd_gdyj.setValue(archiveDesc);
				}

				if (_rb0_no != null && _rb1_yes != null)
				{
					// "1" checks yes and "0" checks no. Any other value, including the "" default,
					// leaves the pair as it was.
					String ispass = entityBean.getString("ispass", "");
					if ("1".equals(ispass))
					{
						_rb1_yes.setChecked(true);
					}
					else if ("0".equals(ispass))
					{
						_rb0_no.setChecked(true);
					}
				}

				if (_rb1_jbf != null && _rb0_tx != null)
				{
					// "1" selects the second button and "0" the first; getData writes the same
					// codes back.
					String overtimetype = entityBean.getString("overtimetype", "");
					if ("1".equals(overtimetype))
					{
						_rb1_jbf.setChecked(true);
					}
					else if ("0".equals(overtimetype))
					{
						_rb0_tx.setChecked(true);
					}
				}
			}
		}

		if (gwbl_jbsq_spyj_LWFlowEditView != null)
		{
			gwbl_jbsq_spyj_LWFlowEditView.setWmbRunningData(runningData);
			gwbl_jbsq_spyj_LWFlowEditView.setWmbModule(wmbModule);
			// The stored opinion text comes from the "appopinion" field, or null when no record is
			// loaded. getData writes getMd back to that same field.
			gwbl_jbsq_spyj_LWFlowEditView.setMd(entityBean == null ? null : entityBean.getString("appopinion", null));
			gwbl_jbsq_spyj_LWFlowEditView.setCanHandWrite(false);
			gwbl_jbsq_spyj_LWFlowEditView.setType(1);
			gwbl_jbsq_spyj_LWFlowEditView.setCanEdit(showSPYJ);
			gwbl_jbsq_spyj_LWFlowEditView.refrsh();
		}
		if (showSY)
		{
			if (gwbl_jbsq_sqxx_sy != null)
			{
				gwbl_jbsq_sqxx_sy.setEnabled(true);
			}
			if (gwbl_jbsq_sqxx_rymx_add != null)
			{
				gwbl_jbsq_sqxx_rymx_add.setEnabled(true);
			}
		}
		else
		{
			if (gwbl_jbsq_sqxx_sy != null)
			{
				gwbl_jbsq_sqxx_sy.setEnabled(false);
			}
			if (gwbl_jbsq_sqxx_rymx_add != null)
			{
				gwbl_jbsq_sqxx_rymx_add.setEnabled(false);
			}
		}

		if (showGDYJ)
		{
			if (gwbl_jbsq_gd_sprq != null)
			{
				// When the archive section is editable, the approval date is overwritten with the
				// current day: getSystemTime fills timeTmp, and subStringTime cuts it to
				// "yyyy-MM-dd".
				getSystemTime();
				String newStr = subStringTime(timeTmp);
				gwbl_jbsq_gd_sprq.setValue(newStr);
			}
			if (_rb0_no != null && _rb1_yes != null)
			{
				_rb0_no.setEnabled(true);
				_rb1_yes.setEnabled(true);
			}
			if (_rb0_tx != null && _rb1_jbf != null)
			{
				_rb0_tx.setEnabled(true);
				_rb1_jbf.setEnabled(true);
			}
			if (gwbl_jbsq_gd_gdyj != null)
			{
				gwbl_jbsq_gd_gdyj.setEnabled(true);
			}
		}
		else
		{
			if (_rb0_no != null && _rb1_yes != null)
			{
				_rb0_no.setEnabled(false);
				_rb1_yes.setEnabled(false);
			}
			if (_rb0_tx != null && _rb1_jbf != null)
			{
				_rb0_tx.setEnabled(false);
				_rb1_jbf.setEnabled(false);
			}
			if (gwbl_jbsq_gd_gdyj != null)
			{
				gwbl_jbsq_gd_gdyj.setEnabled(false);
			}
		}

	}

	/**
	 * Blanks the text fields and resets the flags. The radio buttons, the child table and the
	 * dialog fields are not touched here.
	 */
	private void clearUI()
	{
		showGDYJ = false;
		showSPYJ = false;
		showSY = false;

		if (gwbl_jbsq_eventCode != null)
		{
			gwbl_jbsq_eventCode.setText("");
		}

		if (gwbl_jbsq_sqxx_rqr != null)
		{
			gwbl_jbsq_sqxx_rqr.setValue("");
		}

		if (gwbl_jbsq_sqxx_tjrq != null)
		{
			gwbl_jbsq_sqxx_tjrq.setValue("");
		}

		if (gwbl_jbsq_sqxx_sy != null)
		{
			gwbl_jbsq_sqxx_sy.setValue("");
		}
		if (gwbl_jbsq_gd_sprq != null)
		{
			gwbl_jbsq_gd_sprq.setValue("");
		}
		if (gwbl_jbsq_gd_gdyj != null)
		{
			gwbl_jbsq_gd_gdyj.setValue("");
		}
	}

	@Override
	public View getView()
	{
		return _view;
	}

	/**
	 * Returns the message of the first failed check, or null when all pass. Checks run only for
	 * the editable sections, in order: reason, personnel rows, opinion, then archive. When showSY
	 * is true, wmbModule and the child table are used without null checks, so refresh must have
	 * set them first.
	 */
	@Override
	public String getError()
	{
		String error = null;
		if (showSY)
		{
			if (gwbl_jbsq_sqxx_sy.getValue() == null || "".equals(gwbl_jbsq_sqxx_sy.getValue()))
			{
				error = "事由不能为空！";
				return error;
			}
			// Without a child list the table must report that it holds rows; stored rows must
			// not all have been deleted from the table.
			if (wmbModule.getChildData() == null && !gwbl_jbsq_sqxx_rymx_FJTableView.getIsHaveDate()
					|| wmbModule.getChildData() != null && wmbModule.getChildData().length > 0
							&& gwbl_jbsq_sqxx_rymx_FJTableView.getChildCount() == 0)
			{
				// With && binding tighter than ||, this is reached when getChildData returns, for
				// example, 2 beans while the table's getChildCount is 0, or when getChildData is
				// null and getIsHaveDate is false.
				error = "人员明细不能为空";
				return error;
			}
		}
		if (showSPYJ)
		{
			if (!gwbl_jbsq_spyj_LWFlowEditView.getIsHaveData())
			{
				error = "审批意见不能为空";
				return error;
			}
		}

		if (showGDYJ)
		{
			if (gwbl_jbsq_gd_ispass_LRadioView != null)
			{
				// Reached when the archive section is editable but neither yes nor no is checked.
				if (!_rb0_no.isChecked() && !_rb1_yes.isChecked())
				{
					error = "审批是否通过不能为空";
					return error;
				}
			}
			if (gwbl_jbsq_gd_clfs_LRadioView != null)
			{
				if (!_rb0_tx.isChecked() && !_rb1_jbf.isChecked())
				{
					error = "处理方式不能为空";
					return error;
				}
			}
			if (gwbl_jbsq_gd_gdyj.getValue() == null || "".equals(gwbl_jbsq_gd_gdyj.getValue()))
			{
				error = "归档意见不能为空";
				return error;
			}
		}
		return error;
	}

	@Override
	public EntityBean getData()
	{
		// A new flow builds a fresh bean named after the module's data module and holding the
		// applicant and submit date. Otherwise the loaded record is updated in place, and if none
		// is loaded, null is returned.
		if (startFlow)
		{
			entityBean = new EntityBean();
			if (wmbModule != null)
			{
				entityBean.setbeanname(wmbModule.getDataModule());
			}
			if (gwbl_jbsq_sqxx_rqr != null)
			{
				entityBean.set("username", gwbl_jbsq_sqxx_rqr.getValue());
			}
			if (gwbl_jbsq_sqxx_tjrq != null)
			{
				entityBean.set("registdate", gwbl_jbsq_sqxx_tjrq.getValue());
			}
		}
		if (entityBean != null)
		{
			// Fields are written only for sections that are editable in this step, so read-only
			// sections keep the values the record already had.
			if (showSY && gwbl_jbsq_sqxx_sy != null)//若事由可编辑则获取事由
			{
				String reason = gwbl_jbsq_sqxx_sy.getValue();
				entityBean.set("reason", reason);
			}

			if (showGDYJ)//若归档字段可编辑则获取以下信息
			{
				if (gwbl_jbsq_gd_sprq != null)
				{
					String sprq = gwbl_jbsq_gd_sprq.getValue();
					entityBean.set("archivedate", sprq);
				}
				if (gwbl_jbsq_gd_ispass_LRadioView != null && _rb0_no != null && _rb1_yes != null)
				{
					// If neither button is checked the key is left unchanged; yes is tested
					// second, so it would win if both were checked.
					if (_rb0_no.isChecked())
					{
						entityBean.set("ispass", "0");
					}
					if (_rb1_yes.isChecked())
					{
						entityBean.set("ispass", "1");
					}
				}
				if (gwbl_jbsq_gd_clfs_LRadioView != null && _rb0_tx != null && _rb1_jbf != null)
				{
					if (_rb0_tx.isChecked())
					{
						entityBean.set("overtimetype", "0");
					}
					if (_rb1_jbf.isChecked())
					{
						entityBean.set("overtimetype", "1");
					}
				}
				if (gwbl_jbsq_gd_gdyj != null)
				{
					String gdyj = gwbl_jbsq_gd_gdyj.getValue();
					entityBean.set("archivedesc", gdyj);
				}
			}
			if (gwbl_jbsq_spyj_LWFlowEditView != null)
			{
				// Written whenever the opinion view exists, regardless of showSPYJ.
				entityBean.set("appopinion", gwbl_jbsq_spyj_LWFlowEditView.getMd());
			}
		}
		return entityBean;
	}

	@Override
	public opinions[] getOpinions()
	{
		// Opinions are returned only while the opinion section is editable; otherwise the result
		// is null.
		return gwbl_jbsq_spyj_LWFlowEditView != null && showSPYJ ? gwbl_jbsq_spyj_LWFlowEditView.getOpinions() : null;
	}

	@Override
	public lwfpattachment[] getAttachments()
	{
		return (runningData != null) ? runningData.getAttachments() : null;
	}

	@Override
	public void refreshByTime()
	{
	}

	@Override
	public void onDestory()
	{
		// Each custom widget gets its own destroy call before its reference is cleared; the plain
		// radio buttons and the dialog are simply dropped. Because initView tests every field for
		// null, a later init would inflate and look everything up again.
		_view = null;
		_viewDialog = null;
		gwbl_jbsq_eventCode = null;
		if (gwbl_jbsq_sqxx_rqr != null)
		{
			gwbl_jbsq_sqxx_rqr.OnDestroy();
		}
		gwbl_jbsq_sqxx_rqr = null;
		if (gwbl_jbsq_sqxx_tjrq != null)
		{
			gwbl_jbsq_sqxx_tjrq.OnDestroy();
		}
		gwbl_jbsq_sqxx_tjrq = null;
		if (gwbl_jbsq_sqxx_sy != null)
		{
			gwbl_jbsq_sqxx_sy.OnDestroy();
		}
		gwbl_jbsq_sqxx_sy = null;
		if (gwbl_jbsq_sqxx_rymx_FJTableView != null)
		{
			gwbl_jbsq_sqxx_rymx_FJTableView.onDestroy();
		}
		gwbl_jbsq_sqxx_rymx_FJTableView = null;
		if (gwbl_jbsq_sqxx_rymx_add != null)
		{
			gwbl_jbsq_sqxx_rymx_add.OnDestroy();
		}
		gwbl_jbsq_sqxx_rymx_add = null;
		if (gwbl_jbsq_spyj_LWFlowEditView != null)
		{
			gwbl_jbsq_spyj_LWFlowEditView.onDestory();
		}
		gwbl_jbsq_spyj_LWFlowEditView = null;

		_rb0_no = null;
		_rb1_yes = null;
		_rb0_tx = null;
		_rb1_jbf = null;

		if (gwbl_jbsq_gd_ispass_LRadioView != null)
		{
			gwbl_jbsq_gd_ispass_LRadioView.OnDestroy();
		}
		gwbl_jbsq_gd_ispass_LRadioView = null;
		if (gwbl_jbsq_gd_clfs_LRadioView != null)
		{
			gwbl_jbsq_gd_clfs_LRadioView.OnDestroy();
		}
		gwbl_jbsq_gd_clfs_LRadioView = null;
		if (gwbl_jbsq_gd_sprq != null)
		{
			gwbl_jbsq_gd_sprq.OnDestroy();
		}
		gwbl_jbsq_gd_sprq = null;
		if (gwbl_jbsq_gd_gdyj != null)
		{
			gwbl_jbsq_gd_gdyj.OnDestroy();
		}
		gwbl_jbsq_gd_gdyj = null;
		entityBean = null;
		wmbModule = null;
		bean = null;
		if (gwbl_jbsq_dialog_ryxm != null)
		{
			gwbl_jbsq_dialog_ryxm.OnDestroy();
		}
		gwbl_jbsq_dialog_ryxm = null;
		if (gwbl_jbsq_dialog_qsrq != null)
		{
			gwbl_jbsq_dialog_qsrq.OnDestroy();
		}
		gwbl_jbsq_dialog_qsrq = null;
		if (gwbl_jbsq_dialog_jsrq != null)
		{
			gwbl_jbsq_dialog_jsrq.OnDestroy();
		}
		gwbl_jbsq_dialog_jsrq = null;
		if (gwbl_jbsq_dialog_ts != null)
		{
			gwbl_jbsq_dialog_ts.OnDestroy();
		}
		gwbl_jbsq_dialog_ts = null;
		if (gwbl_jbsq_dialog_ok != null)
		{
			gwbl_jbsq_dialog_ok.OnDestroy();
		}
		gwbl_jbsq_dialog_ok = null;
		alertDialog = null;
		dm = null;
		if (gwbl_jbsq_spyj_LTableRowView != null)
		{
			gwbl_jbsq_spyj_LTableRowView.OnDestroy();
		}
		gwbl_jbsq_spyj_LTableRowView = null;
		if (gwbl_jbsq_gd_LTableRowView != null)
		{
			gwbl_jbsq_gd_LTableRowView.OnDestroy();
		}
		gwbl_jbsq_gd_LTableRowView = null;
	}

	@Override
	public EntityBean[] getchildBeans()
	{
		EntityBean[] childBeans = null;
		if (gwbl_jbsq_sqxx_rymx_FJTableView != null)
		{
			// Rows come from the child table, including any added or edited through the dialog;
			// the result is null when the table was never found.
			childBeans = gwbl_jbsq_sqxx_rymx_FJTableView.getData();
		}

		return childBeans;
	}

	@Override
	public FormParameter getFormParameter()
	{
		FormParameter fp = new FormParameter();
		// Asks the host to hide its title bar for this form.
		fp.setShowtitle(false);
		return fp;
	}

	@Override
	public void onClick(View v)
	{
		// The dialog OK button is the only view registered here, and it is the only id handled.
		if (v.getId() == R.id.gwbl_jbsq_dialog_ok)
		{
			String ryxm = gwbl_jbsq_dialog_ryxm.getValue().toString();
			String qsrq = gwbl_jbsq_dialog_qsrq.getValue();
			// getTime turns "yyyy-MM-dd HH:mm" into "yyyy-MM-dd HH:mm:ss.SSS". The emptiness check
			// below looks at the raw widget values, not these converted strings.
			qsrq = getTime(qsrq);
			String jsrq = gwbl_jbsq_dialog_jsrq.getValue();
			jsrq = getTime(jsrq);
			String ts = gwbl_jbsq_dialog_ts.getValue().toString();

			if (ryxm == null || "".equals(ryxm))
			{
				Toast.makeText(_context, "姓名不能为空！", Toast.LENGTH_SHORT).show();
			}
			else if (gwbl_jbsq_dialog_qsrq.getValue() == null || "".equals(gwbl_jbsq_dialog_qsrq.getValue()) || gwbl_jbsq_dialog_jsrq.getValue() == null || "".equals(gwbl_jbsq_dialog_jsrq.getValue()))
			{
				Toast.makeText(_context, "时间不能为空！", Toast.LENGTH_SHORT).show();
			}
			else if (ts == null || "".equals(ts))
			{
				Toast.makeText(_context, "天数不能为空！", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// Rejects input with two or more digits after a point that follows at least one
				// digit: "1.5" gives index1 = 1 and 3 - 2 = 1, so it is accepted; "1.55" gives 4 -
				// 2 = 2, so it is rejected.
				int index1 = ts.indexOf(".");
				if (index1 > 0 && ts.length() - (index1 + 1) >= 2)//最多允许一位小数
				{
					Toast.makeText(_context, "小数点的位数超出限制", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// When onFJTableEdit has set bean, that same row object gets the new values
					// and is passed to addBean again. After the add button, bean is null and a new
					// bean is created.
					if (bean == null)
					{
						bean = new EntityBean();
					}
					bean.set("username", ryxm);
					bean.set("startdate", qsrq);
					bean.set("enddate", jsrq);
					bean.set("ovdays", ts);
					if (gwbl_jbsq_sqxx_rymx_FJTableView != null)
					{
						gwbl_jbsq_sqxx_rymx_FJTableView.addBean(bean);
					}
					// The dialog closes only on success. Each validation failure shows a toast and
					// leaves the dialog open with the entered values.
					if (alertDialog != null && alertDialog.isShowing())
					{
						alertDialog.cancel();
					}
				}
			}
		}
	}

	/*清空alertDialog内的数据*/
	private void clearDialog()
	{
		// bean is not reset here; onLButtonClick sets it to null separately.
		if (gwbl_jbsq_dialog_ryxm != null)
		{
			gwbl_jbsq_dialog_ryxm.setValue("");
		}
		if (gwbl_jbsq_dialog_qsrq != null)
		{
			gwbl_jbsq_dialog_qsrq.setValue("");
		}
		if (gwbl_jbsq_dialog_jsrq != null)
		{
			gwbl_jbsq_dialog_jsrq.setValue("");
		}
		if (gwbl_jbsq_dialog_ts != null)
		{
			gwbl_jbsq_dialog_ts.setValue("");
		}
	}

	/**
	 * Opens the dialog for an existing row. It keeps the row in bean so that the next OK writes
	 * into it, and copies the row's four fields into the dialog widgets. Only rows from the
	 * personnel table are handled.
	 */
	@Override
	public void onFJTableEdit(LChildTableView childView, EntityBean bean)
	{
		if (childView != null && bean != null)
		{
			this.bean = bean;
			int id = childView.getId();
			if (id == R.id.gwbl_jbsq_sqxx_rymx_LChildTableView)
			{
				String username = bean.getString("username");
				String startdate = bean.getString("startdate");
				String enddate = bean.getString("enddate");
				String ovdays = bean.getString("ovdays");
				if (gwbl_jbsq_dialog_ryxm != null)
				{
					gwbl_jbsq_dialog_ryxm.setValue(username);
				}
				if (gwbl_jbsq_dialog_qsrq != null)
				{
					gwbl_jbsq_dialog_qsrq.setValue(startdate);
				}
				if (gwbl_jbsq_dialog_jsrq != null)
				{
					gwbl_jbsq_dialog_jsrq.setValue(enddate);
				}
				if (gwbl_jbsq_dialog_ts != null)
				{
					gwbl_jbsq_dialog_ts.setValue(ovdays);
				}
				if (alertDialog != null && !alertDialog.isShowing())
				{
					alertDialog.show();
					// Called after show so that the dialog window is given the full screen width
					// and only the height its content needs.
					alertDialog.getWindow().setLayout(dm.widthPixels, LayoutParams.WRAP_CONTENT);
				}
			}
		}
	}

	/**
	 * Values of 16 or more characters are cut to their first 10. For example, "yyyy-MM-dd HH:mm"
	 * becomes "yyyy-MM-dd". Shorter, empty and null values are returned unchanged.
	 */
	private String subStringTime(String value)
	{
		if (value != null && !"".equals(value))
		{
			int length = value.length();
			if (16 <= length)
			{
				value = value.substring(0, 10);
			}
		}
		return value;
	}

	@Override
	public void onMoveForm(int i)
	{
		// Forwards the opinion view's move request to the base class, with 0 as the first
		// argument.
		moveForm(0, i);
	}

	@Override
	public void onShowHandWrite(LFView lfView)
	{
		if (lfView != null)
		{
			// Shows the view supplied by the opinion widget as a child form; a null view is
			// ignored.
			showChildForm(lfView);
		}
	}

	@SuppressLint("SimpleDateFormat")
	public void getSystemTime()
	{
		// Result goes to timeTmp, so callers read that field after this call, as setDataToView
		// does before subStringTime.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String Str = formatter.format(curDate);
		timeTmp = Str;
	}

	@Override
	public void onLButtonClick(View view, int event)
	{
		// Event 0 comes from the add button. The dialog is cleared and bean is reset to null, so
		// the OK click that follows creates a new row instead of updating the last edited one.
		if (event == 0)
		{
			clearDialog();
			if (alertDialog != null)
			{
				bean = null;
				if (alertDialog != null && !alertDialog.isShowing())
				{
					alertDialog.show();
					alertDialog.getWindow().setLayout(dm.widthPixels, LayoutParams.WRAP_CONTENT);
				}
			}
		}
	}

	/**
	 * 获取系统日期
	 */
	@SuppressLint("SimpleDateFormat")
	public String getNowTime()
	{
		// Returns the current day as "yyyy-MM-dd"; null is returned only if formatting throws.
		SimpleDateFormat sdf = null;
		try
		{
			sdf = new SimpleDateFormat("yyyy-MM-dd");
			return sdf.format(new Date());
		}
		catch (Exception e)
		{
			e.printStackTrace(); // 在控制台输出异常信息
		}
		finally
		{
			sdf = null;
		}
		return null;
	}

	@SuppressLint("SimpleDateFormat")
	public Date getDate(String value)
	{
		// Null or empty input returns null without parsing; text that does not match "yyyy-MM-dd"
		// is printed as a ParseException and also yields null.
		if (value != null && !"".equals(value))
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			java.util.Date d = null;
			try
			{
				d = sdf.parse(value);
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
			return d;
		}
		else
		{
			return null;
		}
	}

	/**
	 * 转换时间  《yyyy-MM-dd HH:mm:ss.SSS》
	 */
	@SuppressLint("SimpleDateFormat")
	public String getTime(String value)
	{
		try
		{
			// The value is parsed with minute precision and then formatted with seconds and
			// milliseconds added, so "yyyy-MM-dd 08:30" becomes "yyyy-MM-dd 08:30:00.000". Null or
			// unparseable input throws, the exception is printed, and null is returned.
			SimpleDateFormat sf = new SimpleDateFormat();
			sf.applyPattern("yyyy-MM-dd HH:mm");
			Date d = sf.parse(value);
			sf.applyPattern("yyyy-MM-dd HH:mm:ss.SSS");
			if (sf != null)
			{
				return sf.format(d);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
