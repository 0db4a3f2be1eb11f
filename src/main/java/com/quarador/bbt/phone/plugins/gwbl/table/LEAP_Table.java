/*
 * Builds a workflow form with three sections (applicant data, approval and generation) and moves
 * one EntityBean record between those widgets and the workflow. init() inflates the layout once,
 * looks up every widget, adds hand-made yes/no and version radio buttons, then registers the
 * license-type select list listener. refresh() clears the widgets and refills them from
 * runningData's module bean, or from the current user and time when startFlow is set. While
 * refilling, it sets three flags from LWFlowUtil.isShow that decide which sections are editable.
 * getError and getData read the same flags, so refresh() must run before either. A shared timeTmp
 * string carries the latest timestamp from getSystemTime to its callers.
 */
package com.quarador.bbt.phone.plugins.gwbl.table;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LWFP.BLL.Mobile.Object.WMBModule;
import com.quarador.LWFP.BLL.Object.opinions;
import com.quarador.LWFP.BO.Extend.lwfpattachment;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.LFView;
import com.quarador.android.widget.ISelectListListener;
import com.quarador.android.widget.LDateTimeView;
import com.quarador.android.widget.LEditTextView;
import com.quarador.android.widget.LRadioView;
import com.quarador.android.widget.LSelectListView;
import com.quarador.android.widget.LTableRowView;
import com.quarador.android.widget.LTextView;
import com.quarador.android.workflow.ILWFlowTable;
import com.quarador.android.workflow.LWFlowUtil;
import com.quarador.android.workflow.OnLEditViewHandWriteListenter;
import com.quarador.android.workflow.OnLEditViewMoveFormListenter;
import com.quarador.bbt.phone.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 描述: leap授权转PC流程表单
 * 
 */
public class LEAP_Table extends ILWFlowTable implements OnLEditViewHandWriteListenter, OnLEditViewMoveFormListenter, ISelectListListener
{

	/* 上下文 */
	private Context _context = null;

	/** 表单视图对象 */
	private View _view = null;

	/** 流水号 */
	private TextView gwbl_leap_eventCode = null;

	/** 用户名称 */
	private LEditTextView gwbl_leap_yhsj_yhmc = null;

	/** 用户机构 */
	private LEditTextView gwbl_leap_yhsj_yhjg = null;

	/** 邮件 */
	private LEditTextView gwbl_leap_yhsj_email = null;

	/** 联系电话 */
	private LEditTextView gwbl_leap_yhsj_phone = null;

	/** 申请人 */
	private LTextView gwbl_leap_yhsj_sqr = null;

	/** 提交日期 */
	private LTextView gwbl_leap_yhsj_tjrq = null;

	/** LEAP平台版本 */
	private LRadioView gwbl_leap_yhsj_version_rv = null;

	/** 许可说明 */
	private LEditTextView gwbl_leap_yhsj_xksm = null;

	/** copy标题 */
	private TextView gwbl_leap_yhsj_copy_title = null;

	/** 机器序列号 */
	private EditText gwbl_leap_yhsj_copy = null;

	/** 批准人 */
	private LTextView gwbl_leap_xksp_pzr = null;

	/** 批准日期 */
	private LTextView gwbl_leap_xksp_pzrq = null;

	/** 是否批准 */
	private LRadioView gwbl_leap_xksp_ispass_rv = null;

	/** 许可类型 */
	private LSelectListView gwbl_leap_xksp_xklx = null;

	/** 许可开始日期 */
	private LDateTimeView gwbl_leap_xksp_xkksrq = null;

	/** 许可结束日期 */
	private LDateTimeView gwbl_leap_xksp_xkjsrq = null;

	/** 生成时间 */
	private LTextView gwbl_leap_xksc_scsj = null;

	/** 是否有效 */
	private LRadioView gwbl_leap_xksc_iswork_rv = null;

	/** leap3 单选按钮 */
	private RadioButton _rb_leapv3 = null;

	/** leap5 单选按钮 */
	private RadioButton _rb_leapv5 = null;

	/** yes ispass */
	private RadioButton _rb1_yes_ispass = null;

	/** no ispass */
	private RadioButton _rb0_no_ispass = null;

	/** yes iswork */
	private RadioButton _rb1_yes_iswork = null;

	/** no iswork */
	private RadioButton _rb0_no_iswork = null;

	/** 表单实体 */
	private EntityBean entityBean = null;

	/** 流程信息 */
	private WMBModule wmbModule = null;

	/* 是否显示leap平台版本信息 */
	private boolean showVerion = false;

	/** 是否显示批准信息 */
	private boolean showIspass = false;

	/** 是否显示生产信息 */
	private boolean showIswork = false;

	/* 获取系统时间的临时变量 */
	private String timeTmp = null;

	/** 隐藏用 */
	private LTableRowView gwbl_leap_yhsj_LTableRowView = null;

	/** 隐藏用 */
	private LTableRowView gwbl_leap_xksp_LTableRowView = null;

	/** 隐藏用 */
	private LTableRowView gwbl_leap_xksc_LTableRowView = null;

	/**
	 * Only stores the context; no view exists until init() runs, so getView returns null before
	 * then.
	 */
	public LEAP_Table(Context context)
	{
		super(context);
		_context = context;
	}

	/** 实现move到会签表单的方法 */
	@Override
	public void onMoveForm(int distance)
	{
		// Passes the distance as the second coordinate of the inherited moveForm, with the first
		// fixed at 0.
		moveForm(0, distance);
	}

	@Override
	public void onShowHandWrite(LFView lfView)
	{
		// A null view is ignored; any other view is handed to the inherited showChildForm.
		if (lfView != null)
		{
			showChildForm(lfView);
		}
	}

	@Override
	public void init()
	{
		// initView must run first so the select list field exists when regEvent binds to it; if
		// inflation failed, the field stays null and regEvent binds nothing.
		initView();
		regEvent(true);
	}

	/**
	 * 初始化事件
	 **/
	private void regEvent(boolean isBind)
	{
		// True registers this form as the select list's listener and false removes it; the only
		// call shown passes true, and setOnSelectList does nothing with the events.
		if (isBind)
		{
			if (gwbl_leap_xksp_xklx != null)
			{
				gwbl_leap_xksp_xklx.setiSelectListListener(this);
			}
		}
		else
		{
			if (gwbl_leap_xksp_xklx != null)
			{
				gwbl_leap_xksp_xklx.setiSelectListListener(null);
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void initView()
	{
		// Any exception thrown here is printed and swallowed, for example a failed cast or a null
		// from findViewById followed by setTitle. The widgets that were not reached stay null, and
		// every later method checks those fields for null before use.
		try
		{
			if (_context != null)
			{
				LayoutInflater inflater = LayoutInflater.from(_context);
				if (inflater != null)
				{
					// The layout is inflated only while _view is null, with no parent, so later
					// calls reuse the same view tree.
					if (_view == null)
						_view = inflater.inflate(R.layout.gwbl_leap_table, null);
				}

				if (_view != null)
				{
					if (gwbl_leap_eventCode == null)
					{
						gwbl_leap_eventCode = (TextView) _view.findViewById(R.id.gwbl_leap_eventCode);
					}

					// LEAP平台授权申请
					if (gwbl_leap_yhsj_yhmc == null)
					{
						gwbl_leap_yhsj_yhmc = (LEditTextView) _view.findViewById(R.id.gwbl_leap_yhsj_yhmc);
						gwbl_leap_yhsj_yhmc.setTitle("用户名称");
						// Every titled widget in this form uses the same title width of 90, which
						// keeps the labels in one column.
						gwbl_leap_yhsj_yhmc.setTitleWidth(90);
					}

					if (gwbl_leap_yhsj_yhjg == null)
					{
						gwbl_leap_yhsj_yhjg = (LEditTextView) _view.findViewById(R.id.gwbl_leap_yhsj_yhjg);
						gwbl_leap_yhsj_yhjg.setTitle("用户机构");
						gwbl_leap_yhsj_yhjg.setTitleWidth(90);
					}

					if (gwbl_leap_yhsj_email == null)
					{
						gwbl_leap_yhsj_email = (LEditTextView) _view.findViewById(R.id.gwbl_leap_yhsj_email);
						gwbl_leap_yhsj_email.setTitle("邮件");
						gwbl_leap_yhsj_email.setTitleWidth(90);
					}

					if (gwbl_leap_yhsj_phone == null)
					{
						gwbl_leap_yhsj_phone = (LEditTextView) _view.findViewById(R.id.gwbl_leap_yhsj_phone);
						gwbl_leap_yhsj_phone.setTitle("联系电话");
						gwbl_leap_yhsj_phone.setTitleWidth(90);
					}

					if (gwbl_leap_yhsj_sqr == null)
					{
						gwbl_leap_yhsj_sqr = (LTextView) _view.findViewById(R.id.gwbl_leap_yhsj_sqr);
						gwbl_leap_yhsj_sqr.setTitle("申请人");
						gwbl_leap_yhsj_sqr.setTitleWidth(90);
					}

					if (gwbl_leap_yhsj_tjrq == null)
					{
						gwbl_leap_yhsj_tjrq = (LTextView) _view.findViewById(R.id.gwbl_leap_yhsj_tjrq);
						gwbl_leap_yhsj_tjrq.setTitle("提交日期");
						gwbl_leap_yhsj_tjrq.setTitleWidth(90);
					}

					if (gwbl_leap_yhsj_version_rv == null)
					{
						gwbl_leap_yhsj_version_rv = (LRadioView) _view.findViewById(R.id.gwbl_leap_yhsj_version_rv);
						gwbl_leap_yhsj_version_rv.setTitle("LEAP平台版本");
						gwbl_leap_yhsj_version_rv.setTitleWidth(90);
					}
					// The buttons start disabled; setDataToView enables each pair only when its
					// section flag is true.
					if (gwbl_leap_yhsj_version_rv != null)
					{
						_rb_leapv3 = new RadioButton(_context);
						_rb_leapv5 = new RadioButton(_context);
						if (_rb_leapv3 != null)
						{
							_rb_leapv3.setText("leapv3");
							_rb_leapv3.setTextColor(Color.parseColor("#000000"));
							_rb_leapv3.setEnabled(false);
							// Each click checks this button and unchecks its partner, so clicking
							// keeps at most one of the pair checked; getError and getData read
							// both isChecked states to get the choice.
							_rb_leapv3.setOnClickListener(new View.OnClickListener()
							{

								@Override
								public void onClick(View v)
								{
									_rb_leapv3.setChecked(true);
									if (_rb_leapv5 != null)
									{
										_rb_leapv5.setChecked(false);
									}
								}
							});
							gwbl_leap_yhsj_version_rv.addView(_rb_leapv3);
						}

						if (_rb_leapv5 != null)
						{
							_rb_leapv5.setText("leapv5");
							_rb_leapv5.setTextColor(Color.parseColor("#000000"));
							_rb_leapv5.setEnabled(false);
							_rb_leapv5.setOnClickListener(new View.OnClickListener()
							{

								@Override
								public void onClick(View v)
								{
									_rb_leapv5.setChecked(true);
									if (_rb_leapv3 != null)
									{
										_rb_leapv3.setChecked(false);
									}
								}
							});
							gwbl_leap_yhsj_version_rv.addView(_rb_leapv5);
						}
					}

					if (gwbl_leap_yhsj_xksm == null)
					{
						gwbl_leap_yhsj_xksm = (LEditTextView) _view.findViewById(R.id.gwbl_leap_yhsj_xksm);
						gwbl_leap_yhsj_xksm.setTitle("许可说明");
						gwbl_leap_yhsj_xksm.setTitleWidth(90);
					}

					// The plain EditText has no title API, so only its text colour is set here;
					// its label lives in the layout.
					if (gwbl_leap_yhsj_copy == null)
					{
						gwbl_leap_yhsj_copy = (EditText) _view.findViewById(R.id.gwbl_leap_yhsj_copy);
						gwbl_leap_yhsj_copy.setTextColor(Color.parseColor("#000000"));
					}

					// 授权批准申请
					if (gwbl_leap_xksp_pzr == null)
					{
						gwbl_leap_xksp_pzr = (LTextView) _view.findViewById(R.id.gwbl_leap_xksp_pzr);
						gwbl_leap_xksp_pzr.setTitle("批准人");
						gwbl_leap_xksp_pzr.setTitleWidth(90);
					}

					if (gwbl_leap_xksp_pzrq == null)
					{
						gwbl_leap_xksp_pzrq = (LTextView) _view.findViewById(R.id.gwbl_leap_xksp_pzrq);
						gwbl_leap_xksp_pzrq.setTitle("批准日期");
						gwbl_leap_xksp_pzrq.setTitleWidth(90);
					}

					if (gwbl_leap_xksp_ispass_rv == null)
					{
						gwbl_leap_xksp_ispass_rv = (LRadioView) _view.findViewById(R.id.gwbl_leap_xksp_ispass_rv);
						gwbl_leap_xksp_ispass_rv.setTitle("是否批准");
						gwbl_leap_xksp_ispass_rv.setTitleWidth(90);
					}
					// Same pattern as the version pair. setDataToView maps stored "1" and "0" onto
					// yes and no, and getData maps them back.
					if (gwbl_leap_xksp_ispass_rv != null)
					{
						_rb1_yes_ispass = new RadioButton(_context);
						_rb0_no_ispass = new RadioButton(_context);
						if (_rb1_yes_ispass != null)
						{
							_rb1_yes_ispass.setText("是");
							_rb1_yes_ispass.setTextColor(Color.parseColor("#000000"));
							_rb1_yes_ispass.setEnabled(false);
							_rb1_yes_ispass.setOnClickListener(new View.OnClickListener()
							{

								@Override
								public void onClick(View v)
								{
									_rb1_yes_ispass.setChecked(true);
									if (_rb0_no_ispass != null)
									{
										_rb0_no_ispass.setChecked(false);
									}
								}
							});
							gwbl_leap_xksp_ispass_rv.addView(_rb1_yes_ispass);
						}

						if (_rb0_no_ispass != null)
						{
							_rb0_no_ispass.setText("否");
							_rb0_no_ispass.setTextColor(Color.parseColor("#000000"));
							_rb0_no_ispass.setEnabled(false);
							_rb0_no_ispass.setOnClickListener(new View.OnClickListener()
							{

								@Override
								public void onClick(View v)
								{
									_rb0_no_ispass.setChecked(true);
									if (_rb1_yes_ispass != null)
									{
										_rb1_yes_ispass.setChecked(false);
									}
								}
							});
							gwbl_leap_xksp_ispass_rv.addView(_rb0_no_ispass);
						}

					}
					if (gwbl_leap_xksp_xklx == null)
					{
						gwbl_leap_xksp_xklx = (LSelectListView) _view.findViewById(R.id.gwbl_leap_xksp_xklx);
						gwbl_leap_xksp_xklx.setTitle("许可类型");
						gwbl_leap_xksp_xklx.setTitleWidth(90);
					}

					if (gwbl_leap_xksp_xkksrq == null)
					{
						gwbl_leap_xksp_xkksrq = (LDateTimeView) _view.findViewById(R.id.gwbl_leap_xksp_xkksrq);
						gwbl_leap_xksp_xkksrq.setTitle("许可开始日期");
						gwbl_leap_xksp_xkksrq.setTitleWidth(90);
						// Both date pickers get display type 1 with the calendar hidden, so start
						// and end dates look alike.
						gwbl_leap_xksp_xkksrq.setShowDateTimeType(1);
						gwbl_leap_xksp_xkksrq.setCalendarViewShown(false);
					}

					if (gwbl_leap_xksp_xkjsrq == null)
					{
						gwbl_leap_xksp_xkjsrq = (LDateTimeView) _view.findViewById(R.id.gwbl_leap_xksp_xkjsrq);
						gwbl_leap_xksp_xkjsrq.setTitle("许可结束日期");
						gwbl_leap_xksp_xkjsrq.setTitleWidth(90);
						gwbl_leap_xksp_xkjsrq.setShowDateTimeType(1);
						gwbl_leap_xksp_xkjsrq.setCalendarViewShown(false);
					}

					// 授权书制作
					if (gwbl_leap_xksc_scsj == null)
					{
						gwbl_leap_xksc_scsj = (LTextView) _view.findViewById(R.id.gwbl_leap_xksc_scsj);
						gwbl_leap_xksc_scsj.setTitle("生成时间");
						gwbl_leap_xksc_scsj.setTitleWidth(90);
					}

					if (gwbl_leap_xksc_iswork_rv == null)
					{
						gwbl_leap_xksc_iswork_rv = (LRadioView) _view.findViewById(R.id.gwbl_leap_xksc_iswork_rv);
						gwbl_leap_xksc_iswork_rv.setTitle("是否有效");
						gwbl_leap_xksc_iswork_rv.setTitleWidth(90);
					}
					if (gwbl_leap_xksc_iswork_rv != null)
					{
						_rb1_yes_iswork = new RadioButton(_context);
						_rb0_no_iswork = new RadioButton(_context);
						if (_rb1_yes_iswork != null)
						{
							_rb1_yes_iswork.setText("是");
							_rb1_yes_iswork.setTextColor(Color.parseColor("#000000"));
							_rb1_yes_iswork.setEnabled(false);
							_rb1_yes_iswork.setOnClickListener(new View.OnClickListener()
							{

								@Override
								public void onClick(View v)
								{
									_rb1_yes_iswork.setChecked(true);
									if (_rb0_no_iswork != null)
									{
										_rb0_no_iswork.setChecked(false);
									}
								}
							});
							gwbl_leap_xksc_iswork_rv.addView(_rb1_yes_iswork);
						}

						if (_rb0_no_iswork != null)
						{
							_rb0_no_iswork.setText("否");
							_rb0_no_iswork.setTextColor(Color.parseColor("#000000"));
							_rb0_no_iswork.setEnabled(false);
							_rb0_no_iswork.setOnClickListener(new View.OnClickListener()
							{

								@Override
								public void onClick(View v)
								{
									_rb0_no_iswork.setChecked(true);
									if (_rb1_yes_iswork != null)
									{
										_rb1_yes_iswork.setChecked(false);
									}
								}
							});
							gwbl_leap_xksc_iswork_rv.addView(_rb0_no_iswork);
						}

					}

					// The three row views are looked up once here and released in onDestory.
					if (gwbl_leap_yhsj_LTableRowView == null)
					{
						gwbl_leap_yhsj_LTableRowView = (LTableRowView) _view.findViewById(R.id.gwbl_leap_yhsj_LTableRowView);
					}

					if (gwbl_leap_xksp_LTableRowView == null)
					{
						gwbl_leap_xksp_LTableRowView = (LTableRowView) _view.findViewById(R.id.gwbl_leap_xksp_LTableRowView);
					}

					if (gwbl_leap_xksc_LTableRowView == null)
					{
						gwbl_leap_xksc_LTableRowView = (LTableRowView) _view.findViewById(R.id.gwbl_leap_xksc_LTableRowView);
					}

				}
			}
		}
		catch (Exception e)
		{
			// Only the stack trace is printed; init() still goes on to regEvent with whatever
			// fields were set.
			e.printStackTrace();
		}
	}

	@Override
	public EntityBean[] getchildBeans()
	{
		// Returns null: this form contributes no child beans.
		return null;
	}

	@Override
	public void refresh()
	{
		// Clearing first matters because setDataToView writes most fields only when an entity
		// exists; without it, values from an earlier record would stay on screen.
		clearUI();
		setDataToView();
	}

	/**
	 * Left empty, so a timed refresh does not reload this form.
	 */
	@Override
	public void refreshByTime()
	{

	}

	/**
	 * 描述：将数据传到控件上
	 * @return 无
	 */
	private void setDataToView()
	{
		// Passes the inherited LFormLevel to setFormLevel before any data is loaded.
		setFormLevel(LFormLevel);
		// 这里一定要先判断实体bean是否有值
		if (runningData != null)
		{
			// entityBean is replaced only when a module exists; with no runningData or module, the
			// previous bean stays in place.
			wmbModule = runningData.getModule();
			if (wmbModule != null)
				entityBean = wmbModule.getData();
		}

		/** 用于隐藏控件 */
		LWFlowUtil wfu = new LWFlowUtil(runningData);

		/** 平台版本 */
		showVerion = wfu.isShow("平台版本");

		/** 批准信息 */
		showIspass = wfu.isShow("批准信息");

		/** 是否生产 */
		showIswork = wfu.isShow("是否有效");

		// The three flags computed just above set which widgets are enabled below, which checks
		// getError runs and which fields getData writes. The logged line shows their values for
		// each refresh.
		Log.i("lkl", "showVerison: " + showVerion + "   showIspass: " + showIspass + "   showIsWork:" + showIswork);

		// For a new flow, only the applicant and submit date are filled. The date keeps the full
		// "yyyy-MM-dd HH:mm:ss" form, and getData later stores it as registdate.
		if (startFlow)
		{
			/** 申请人 */
			if (gwbl_leap_yhsj_sqr != null)
				gwbl_leap_yhsj_sqr.setValue(Global.getInstance().getUserflag());

			/** 提交日期 */
			if (gwbl_leap_yhsj_tjrq != null)
				gwbl_leap_yhsj_tjrq.setValue(getSystemTime());

		}
		else
		{
			if (entityBean != null)
			{
				/** 流水号 */
				if (gwbl_leap_eventCode != null)
				{
					// A missing eventcode gives the label prefix with nothing after it.
					String eventcode = entityBean.getString("eventcode", "");
					gwbl_leap_eventCode.setText("流水号：" + eventcode);
				}
				/** 用户名称 */
				if (gwbl_leap_yhsj_yhmc != null)
				{
					String customname = entityBean.getString("customname", "");
					gwbl_leap_yhsj_yhmc.setValue(customname);
				}

				/** 用户机构 */
				if (gwbl_leap_yhsj_yhjg != null)
				{
					String customorgan = entityBean.getString("customorgan", "");
					gwbl_leap_yhsj_yhjg.setValue(customorgan);
				}

				/** 邮件 */
				if (gwbl_leap_yhsj_email != null)
				{
					String customemail = entityBean.getString("customemail", "");
					gwbl_leap_yhsj_email.setValue(customemail);
				}

				/** 联系电话 */
				if (gwbl_leap_yhsj_phone != null)
				{
					String customphone = entityBean.getString("customphone", "");
					gwbl_leap_yhsj_phone.setValue(customphone);
				}

				/** 申请人 */
				if (gwbl_leap_yhsj_sqr != null)
				{
					String username = entityBean.getString("username", "");
					gwbl_leap_yhsj_sqr.setValue(username);
				}

				/** 提交日期 */
				if (gwbl_leap_yhsj_tjrq != null)
				{
					String registdate = entityBean.getString("registdate", "");
					// Stored timestamps are cut to their first 10 characters for display; a
					// 19-character "yyyy-MM-dd HH:mm:ss" value shows as its 10-character date
					// part.
					String registdate1 = subStringTime(registdate);
					gwbl_leap_yhsj_tjrq.setValue(registdate1);
				}

				/** 许可说明 */
				if (gwbl_leap_yhsj_xksm != null)
				{
					String registdesc = entityBean.getString("registdesc", "");
					gwbl_leap_yhsj_xksm.setValue(registdesc);
				}

				/** 机器序列号 */
				if (gwbl_leap_yhsj_copy != null)
				{
					String registsn = entityBean.getString("registsn", "");
					gwbl_leap_yhsj_copy.setText(registsn);
				}

				/** 批准人 */
				if (gwbl_leap_xksp_pzr != null)
				{
					// While the approval section is editable, the current user is shown as
					// approver; otherwise the stored appusername is shown.
					if (showIspass)
					{
						String currentName = Global.getInstance().getUserflag();
						gwbl_leap_xksp_pzr.setValue(currentName);
					}
					else
					{
						String appusername = entityBean.getString("appusername", "");
						gwbl_leap_xksp_pzr.setValue(appusername);
					}

				}

				/** 许可类型 */
				if (gwbl_leap_xksp_xklx != null)
				{
					gwbl_leap_xksp_xklx.setCodeTypeName("copyrighttype");
					gwbl_leap_xksp_xklx.setCodeTypeRight(entityBean.getString("copyrighttype", ""));
					gwbl_leap_xksp_xklx.refresh();
				}

				/** 批准日期 */
				if (gwbl_leap_xksp_pzrq != null)
				{
					if (showIspass)
					{
						// getSystemTime is called for its side effect on timeTmp, which is then
						// cut to the date, so timeTmp holds a 10-character date after this block.
						getSystemTime();
						String currentTime = timeTmp;
						timeTmp = subStringTime(currentTime);
						Log.i("lkl", "timTmp:" + timeTmp);
						gwbl_leap_xksp_pzrq.setValue(timeTmp);
					}
					else
					{
						String appdate = entityBean.getString("appdate", "");
						String appdate1 = subStringTime(appdate);
						gwbl_leap_xksp_pzrq.setValue(appdate1);
					}
				}

				/** 许可开始日期 */
				if (gwbl_leap_xksp_xkksrq != null)
				{
					if (showIspass)
					{
						// When editable and empty, the start date defaults to the full current
						// timestamp, not cut; a stored value is passed through as is.
						String startdate1 = entityBean.getString("startdate", "");
						if ("".equals(startdate1))
						{
							String currentTime = getSystemTime();
							gwbl_leap_xksp_xkksrq.setValue(currentTime);
						}
						else
						{
							gwbl_leap_xksp_xkksrq.setValue(startdate1);
						}
					}
					else
					{
						String startdate1 = entityBean.getString("startdate", "");
						gwbl_leap_xksp_xkksrq.setValue(startdate1);
					}
				}

				/** 许可结束日期 */
				if (gwbl_leap_xksp_xkjsrq != null)
				{
					if (showIspass)
					{
						String endDate = entityBean.getString("enddate", "");
						if ("".equals(endDate))
						{
							String currentTime = getSystemTime();
							gwbl_leap_xksp_xkjsrq.setValue(currentTime);
						}
						else
						{
							gwbl_leap_xksp_xkjsrq.setValue(endDate);
						}
					}
					else
					{
						String endDate = entityBean.getString("enddate", "");
						gwbl_leap_xksp_xkjsrq.setValue(endDate);
					}
				}

				/** 生成时间 */
				if (gwbl_leap_xksc_scsj != null)
				{
					// The generation time is read once. If the section is editable and the value
					// is empty, today's date is shown; otherwise the stored value is cut to its
					// date.
					String generateDate = entityBean.getString("generatedate", "");
					if (showIswork)
					{
						if ("".equals(generateDate))
						{
							getSystemTime();
							String currentTime = timeTmp;
							timeTmp = subStringTime(currentTime);
							gwbl_leap_xksc_scsj.setValue(timeTmp);
						}
						else
						{
							String generateDate1 = subStringTime(generateDate);
							gwbl_leap_xksc_scsj.setValue(generateDate1);
						}
					}
					else
					{
						String generateDate1 = subStringTime(generateDate);
						gwbl_leap_xksc_scsj.setValue(generateDate1);
					}
				}

			}
		}

		/** 是否能填写 */

		if (gwbl_leap_yhsj_yhmc != null)
			gwbl_leap_yhsj_yhmc.setEnabled(showVerion);
		// All applicant-section widgets follow showVerion; the user-name widget is handled on the
		// line above.
		if (gwbl_leap_yhsj_yhjg != null)
			gwbl_leap_yhsj_yhjg.setEnabled(showVerion);
		if (gwbl_leap_yhsj_email != null)
			gwbl_leap_yhsj_email.setEnabled(showVerion);
		if (gwbl_leap_yhsj_phone != null)
			gwbl_leap_yhsj_phone.setEnabled(showVerion);
		if (gwbl_leap_yhsj_xksm != null)
			gwbl_leap_yhsj_xksm.setEnabled(showVerion);
		if (gwbl_leap_yhsj_copy != null)
			gwbl_leap_yhsj_copy.setEnabled(showVerion);

		// The approval list and both date pickers follow showIspass; the approver and approval
		// date are read-only text views and are not toggled.
		if (gwbl_leap_xksp_xklx != null)
			gwbl_leap_xksp_xklx.setEnabled(showIspass);
		if (gwbl_leap_xksp_xkksrq != null)
			gwbl_leap_xksp_xkksrq.setEnabled(showIspass);
		if (gwbl_leap_xksp_xkjsrq != null)
			gwbl_leap_xksp_xkjsrq.setEnabled(showIspass);

		/** 平台版本单选按钮的选中状态 */
		if (entityBean != null)
		{
			// Only "leapv3" or "leapv5" checks a button; any other value, empty included, leaves
			// both buttons as they were. These calls assume initView created the buttons.
			String leapversion = entityBean.getString("leapversion", "");
			if ("leapv3".equals(leapversion))
			{
				_rb_leapv3.setChecked(true);
			}
			else if ("leapv5".equals(leapversion))
			{
				_rb_leapv5.setChecked(true);
			}
		}

		// The version buttons are enabled or disabled as a pair, following the same flag as the
		// applicant fields.
		if (showVerion)
		{
			_rb_leapv3.setEnabled(true);
			_rb_leapv5.setEnabled(true);
		}
		else
		{
			_rb_leapv3.setEnabled(false);
			_rb_leapv5.setEnabled(false);
		}

		/** 是否批准单选按钮的选中状态 */
		if (entityBean != null)
		{
			// Stored "1" checks yes and "0" checks no; any other value changes neither.
			String apppass = entityBean.getString("apppass", "");
			if ("1".equals(apppass))
			{
				_rb1_yes_ispass.setChecked(true);
			}
			else if ("0".equals(apppass))
			{
				_rb0_no_ispass.setChecked(true);
			}
		}

		if (showIspass)
		{
			_rb1_yes_ispass.setEnabled(true);
			_rb0_no_ispass.setEnabled(true);
		}
		else
		{
			_rb1_yes_ispass.setEnabled(false);
			_rb0_no_ispass.setEnabled(false);
		}

		/** 是否生成单选按钮的选中状态 */
		if (entityBean != null)
		{
			// Uses the same "1"/"0" mapping as apppass, applied to the validity pair.
			String isvalid = entityBean.getString("isvalid", "");
			if ("1".equals(isvalid))
			{
				_rb1_yes_iswork.setChecked(true);
			}
			else if ("0".equals(isvalid))
			{
				_rb0_no_iswork.setChecked(true);
			}
		}

		if (showIswork)
		{
			_rb1_yes_iswork.setEnabled(true);
			_rb0_no_iswork.setEnabled(true);
		}
		else
		{
			_rb1_yes_iswork.setEnabled(false);
			_rb0_no_iswork.setEnabled(false);
		}
	}

	/**
	 * 描述：清空表单控件
	 * @return 无
	 */
	private void clearUI()
	{
		// The flags are reset here, and setDataToView recomputes them straight away, so they never
		// keep values from a previous refresh.
		showIspass = false;
		showIswork = false;
		showVerion = false;

		if (gwbl_leap_eventCode != null)
		{
			gwbl_leap_eventCode.setText("");
		}

		// LEAP平台授权申请
		if (gwbl_leap_yhsj_yhmc != null)
		{
			gwbl_leap_yhsj_yhmc.setValue("");
		}

		if (gwbl_leap_yhsj_yhjg != null)
		{
			gwbl_leap_yhsj_yhjg.setValue("");
		}

		if (gwbl_leap_yhsj_email != null)
		{
			gwbl_leap_yhsj_email.setValue("");
		}

		if (gwbl_leap_yhsj_phone != null)
		{
			gwbl_leap_yhsj_phone.setValue("");
		}

		if (gwbl_leap_yhsj_sqr != null)
		{
			gwbl_leap_yhsj_sqr.setValue("");
		}

		if (gwbl_leap_yhsj_tjrq != null)
		{
			gwbl_leap_yhsj_tjrq.setValue("");
		}

		// The radio groups are reset through their own setValue; the buttons' checked states are
		// set separately in setDataToView.
		if (gwbl_leap_yhsj_version_rv != null)
		{
			gwbl_leap_yhsj_version_rv.setValue("");
		}

		if (gwbl_leap_yhsj_xksm != null)
		{
			gwbl_leap_yhsj_xksm.setValue("");
		}

		if (gwbl_leap_yhsj_copy != null)
		{
			gwbl_leap_yhsj_copy.setText("");
		}

		// 授权批准申请
		if (gwbl_leap_xksp_pzr != null)
		{
			gwbl_leap_xksp_pzr.setValue("");
		}

		if (gwbl_leap_xksp_pzrq != null)
		{
			gwbl_leap_xksp_pzrq.setValue("");
		}

		if (gwbl_leap_xksp_ispass_rv != null)
		{
			gwbl_leap_xksp_ispass_rv.setValue("");
		}

		if (gwbl_leap_xksp_xkksrq != null)
		{
			gwbl_leap_xksp_xkksrq.setValue("");
		}

		if (gwbl_leap_xksp_xkjsrq != null)
		{
			gwbl_leap_xksp_xkjsrq.setValue("");
		}

		// 授权书制作
		if (gwbl_leap_xksc_scsj != null)
		{
			gwbl_leap_xksc_scsj.setValue("");
		}

		if (gwbl_leap_xksc_iswork_rv != null)
		{
			gwbl_leap_xksc_iswork_rv.setValue("");
		}
	}

	@Override
	public View getView()
	{
		// Returns the inflated tree, or null before init() or after onDestory.
		return _view;
	}

	/**
	 * Returns the first failing message in a fixed order, or null when every check passes. Only
	 * sections whose flag is true are checked.
	 */
	@Override
	public String getError()
	{
		// 判断是否填写后选择是否通过
		if (showVerion)
		{
			if (gwbl_leap_yhsj_yhmc != null)
			{
				if (gwbl_leap_yhsj_yhmc.getValue() == null || "".equals(gwbl_leap_yhsj_yhmc.getValue()))
				{
					return "【用户名称】不能为空,请重新填写";
				}
			}

			if (gwbl_leap_yhsj_yhjg != null)
			{
				if (gwbl_leap_yhsj_yhjg.getValue() == null || "".equals(gwbl_leap_yhsj_yhjg.getValue()))
				{
					return "【用户机构】不能为空，请重新填写";
				}
			}

			if (gwbl_leap_yhsj_email != null)
			{
				if (gwbl_leap_yhsj_email.getValue() == null || "".equals(gwbl_leap_yhsj_email.getValue()))
				{
					return "【邮件】不能为空，请重新填写";
				}
			}

			if (gwbl_leap_yhsj_phone != null)
			{
				if (gwbl_leap_yhsj_phone.getValue() == null || "".equals(gwbl_leap_yhsj_phone.getValue()))
				{
					return "【联系电话】不能为空，请重新填写";
				}
			}

			// A pair fails only when both buttons exist and neither is checked; if either button
			// is null, the check is skipped.
			if (_rb_leapv3 != null && _rb_leapv5 != null && (!_rb_leapv3.isChecked()) && (!_rb_leapv5.isChecked()))
			{
				return "【LEAP平台版本】不能为空，请重新填写";
			}

			// The serial-number EditText is read through getText(), so an empty field gives "" and
			// fails the check.
			if (gwbl_leap_yhsj_copy != null && (gwbl_leap_yhsj_copy.getText().toString() == null || "".equals(gwbl_leap_yhsj_copy.getText().toString())))
			{
				return "【机器序列号】不能为空，请重新填写";
			}
		}

		if (showIspass)
		{
			if (_rb1_yes_ispass != null && _rb0_no_ispass != null && (!_rb1_yes_ispass.isChecked()) && (!_rb0_no_ispass.isChecked()))
			{
				return "【是否批准】不能为空，请重新填写";
			}

			// A null current index means no license type has been chosen.
			if (gwbl_leap_xksp_xklx != null && gwbl_leap_xksp_xklx.getCurrentIndex() == null)
			{
				return "【许可类型】不能为空，请重新填写";
			}
		}

		if (showIswork)
		{
			if (_rb1_yes_iswork != null && _rb0_no_iswork != null && (!_rb1_yes_iswork.isChecked()) && (!_rb0_no_iswork.isChecked()))
			{
				return "【是否有效】不能为空，请重新填写";
			}
		}

		return null;
	}

	@Override
	public EntityBean getData()
	{
		// A new flow starts from a fresh bean named after the module's data module. When wmbModule
		// is null, the bean stays unnamed.
		if (startFlow)
		{
			entityBean = new EntityBean();
			// 如果是发起状态下，需要设置实体bean的模块名
			if (wmbModule != null)
				entityBean.setbeanname(wmbModule.getDataModule());

			/** 申请人 */
			if (gwbl_leap_yhsj_sqr != null)
				entityBean.set("username", gwbl_leap_yhsj_sqr.getValue());

			/** 提交日期 */
			if (gwbl_leap_yhsj_tjrq != null)
				entityBean.set("registdate", gwbl_leap_yhsj_tjrq.getValue());
		}

		// 保存用户填写的LEAP授权申请的数据
		if (entityBean != null)
		{
			// Each block writes only the fields of its editable section. Fields from other
			// sections keep the values loaded in setDataToView, so a read-only step does not
			// overwrite them.
			if (showVerion)
			{
				if (gwbl_leap_yhsj_yhmc != null)
				{
					entityBean.set("customname", gwbl_leap_yhsj_yhmc.getValue());
				}

				if (gwbl_leap_yhsj_yhjg != null)
				{
					entityBean.set("customorgan", gwbl_leap_yhsj_yhjg.getValue());
				}

				if (gwbl_leap_yhsj_email != null)
				{
					entityBean.set("customemail", gwbl_leap_yhsj_email.getValue());
				}

				if (gwbl_leap_yhsj_phone != null)
				{
					entityBean.set("customphone", gwbl_leap_yhsj_phone.getValue());
				}

				if (_rb_leapv3 != null && _rb_leapv5 != null)
				{
					// Both states are tested in turn, so if both were checked, "leapv5" would win
					// because it is written last.
					if (_rb_leapv3.isChecked())
					{
						entityBean.set("leapversion", "leapv3");
					}

					if (_rb_leapv5.isChecked())
					{
						entityBean.set("leapversion", "leapv5");
					}
				}

				if (gwbl_leap_yhsj_xksm != null)
				{
					entityBean.set("registdesc", gwbl_leap_yhsj_xksm.getValue());
				}

				if (gwbl_leap_yhsj_copy != null)
				{
					entityBean.set("registsn", gwbl_leap_yhsj_copy.getText().toString());
				}
			}

			// 保存用户填写的授权批准申请的数据
			if (showIspass)
			{
				if (gwbl_leap_xksp_pzr != null)
				{
					entityBean.set("appusername", gwbl_leap_xksp_pzr.getValue());
				}

				if (gwbl_leap_xksp_pzrq != null)
				{
					// The approval date saved is a fresh full timestamp taken from timeTmp, not
					// the 10-character date shown in the field; the field check only gates the
					// write.
					getSystemTime();
					entityBean.set("appdate", timeTmp);
				}

				if (_rb1_yes_ispass != null && _rb0_no_ispass != null)
				{
					if (_rb1_yes_ispass.isChecked())
					{
						entityBean.set("apppass", "1");
					}

					if (_rb0_no_ispass.isChecked())
					{
						entityBean.set("apppass", "0");
					}
				}

				if (gwbl_leap_xksp_xklx != null)
				{
					entityBean.set("copyrighttype", gwbl_leap_xksp_xklx.getCurrentIndex());
				}

				if (gwbl_leap_xksp_xkksrq != null)
				{
					// The pickers' getDate values are stored, not the strings passed to setValue
					// when loading.
					entityBean.set("startdate", gwbl_leap_xksp_xkksrq.getDate());
				}

				if (gwbl_leap_xksp_xkjsrq != null)
				{
					entityBean.set("enddate", gwbl_leap_xksp_xkjsrq.getDate());
				}
			}

			// 授权书制作
			if (showIswork)
			{
				if (gwbl_leap_xksc_scsj != null)
				{
					// The displayed generation time is saved, which setDataToView set to a
					// 10-character date.
					entityBean.set("generatedate", gwbl_leap_xksc_scsj.getValue());
				}

				if (_rb1_yes_iswork != null && _rb0_no_iswork != null)
				{
					if (_rb1_yes_iswork.isChecked())
					{
						entityBean.set("isvalid", "1");
					}

					if (_rb0_no_iswork.isChecked())
					{
						entityBean.set("isvalid", "0");
					}
				}
			}

		}

		// Can return null when not starting a flow and no module data was loaded.
		return entityBean;
	}

	@Override
	public opinions[] getOpinions()
	{
		// Opinions come straight from the running workflow data, or null when it is absent.
		return runningData != null ? runningData.getOpinions() : null;
	}

	@Override
	public lwfpattachment[] getAttachments()
	{
		// Attachments come straight from the running workflow data, or null when it is absent.
		return runningData != null ? runningData.getAttachments() : null;
	}

	@Override
	public void onDestory()
	{
		// Drops every widget reference; the custom widgets also get OnDestroy, while plain Android
		// views are only nulled. Because _view is null afterwards, a later init() would inflate a
		// new tree.
		_view = null;
		gwbl_leap_eventCode = null;

		_rb0_no_ispass = null;
		_rb0_no_iswork = null;

		_rb1_yes_ispass = null;
		_rb1_yes_iswork = null;

		_rb_leapv3 = null;
		_rb_leapv5 = null;

		// LEAP平台授权申请
		if (gwbl_leap_yhsj_yhmc != null)
		{
			gwbl_leap_yhsj_yhmc.OnDestroy();
		}
		gwbl_leap_yhsj_yhmc = null;

		if (gwbl_leap_yhsj_yhjg != null)
		{
			gwbl_leap_yhsj_yhjg.OnDestroy();
		}
		gwbl_leap_yhsj_yhjg = null;

		if (gwbl_leap_yhsj_email != null)
		{
			gwbl_leap_yhsj_email.OnDestroy();
		}
		gwbl_leap_yhsj_email = null;

		if (gwbl_leap_yhsj_phone != null)
		{
			gwbl_leap_yhsj_phone.OnDestroy();
		}
		gwbl_leap_yhsj_phone = null;

		if (gwbl_leap_yhsj_sqr != null)
		{
			gwbl_leap_yhsj_sqr.OnDestroy();
		}
		gwbl_leap_yhsj_sqr = null;

		if (gwbl_leap_yhsj_tjrq != null)
		{
			gwbl_leap_yhsj_tjrq.OnDestroy();
		}
		gwbl_leap_yhsj_tjrq = null;

		if (gwbl_leap_yhsj_version_rv != null)
		{
			gwbl_leap_yhsj_version_rv.OnDestroy();
		}
		gwbl_leap_yhsj_version_rv = null;

		if (gwbl_leap_yhsj_xksm != null)
		{
			gwbl_leap_yhsj_xksm.OnDestroy();
		}
		gwbl_leap_yhsj_xksm = null;

		gwbl_leap_yhsj_copy = null;
		gwbl_leap_yhsj_copy_title = null;

		// 授权批准申请
		if (gwbl_leap_xksp_pzr != null)
		{
			gwbl_leap_xksp_pzr.OnDestroy();
		}
		gwbl_leap_xksp_pzr = null;

		if (gwbl_leap_xksp_pzrq != null)
		{
			gwbl_leap_xksp_pzrq.OnDestroy();
		}
		gwbl_leap_xksp_pzrq = null;

		if (gwbl_leap_xksp_ispass_rv != null)
		{
			gwbl_leap_xksp_ispass_rv.OnDestroy();
		}
		gwbl_leap_xksp_ispass_rv = null;

		if (gwbl_leap_xksp_xklx != null)
		{
			gwbl_leap_xksp_xklx = null;
		}
		gwbl_leap_xksp_xklx = null;

		if (gwbl_leap_xksp_xkksrq != null)
		{
			gwbl_leap_xksp_xkksrq.OnDestroy();
		}
		gwbl_leap_xksp_xkksrq = null;

		if (gwbl_leap_xksp_xkjsrq != null)
		{
			gwbl_leap_xksp_xkjsrq.OnDestroy();
		}
		gwbl_leap_xksp_xkjsrq = null;

		// 授权书制作
		if (gwbl_leap_xksc_scsj != null)
		{
			gwbl_leap_xksc_scsj.OnDestroy();
		}
		gwbl_leap_xksc_scsj = null;

		if (gwbl_leap_xksc_iswork_rv != null)
		{
			gwbl_leap_xksc_iswork_rv.OnDestroy();
		}
		gwbl_leap_xksc_iswork_rv = null;

		if (gwbl_leap_yhsj_LTableRowView != null)
		{
			gwbl_leap_yhsj_LTableRowView.OnDestroy();
		}
		gwbl_leap_yhsj_LTableRowView = null;

		if (gwbl_leap_xksp_LTableRowView != null)
		{
			gwbl_leap_xksp_LTableRowView.OnDestroy();
		}
		gwbl_leap_xksp_LTableRowView = null;

		if (gwbl_leap_xksc_LTableRowView != null)
		{
			gwbl_leap_xksc_LTableRowView.OnDestroy();
		}
		gwbl_leap_xksc_LTableRowView = null;

	}

	@Override
	public FormParameter getFormParameter()
	{
		// The only parameter set is a hidden title; all other parameters keep their defaults.
		FormParameter fp = new FormParameter();
		fp.setShowtitle(false);
		return fp;
	}

	/**
	 * Selections from the license-type list trigger nothing here; getData reads the list's current
	 * index directly.
	 */
	@Override
	public void setOnSelectList(String value, int state)
	{
	}

	/** 截取字符串返回，如：“yyyy-MM-dd” */
	private String subStringTime(String str)
	{
		// Null and empty input come back unchanged. Strings shorter than 16 characters are also
		// unchanged, so a 10-character date passes through, while a 19-character timestamp returns
		// its first 10 characters.
		String result = str;
		if (result != null)
		{
			if (!"".equals(result))
			{
				int len = result.length();
				if (16 <= len)
				{
					result = result.substring(0, 10);
				}
			}

		}
		return result;
	}

	/** 获取系统当前时间（yyyy-MM-dd HH:mm:ss），并保存到 timeTmp */
	private String getSystemTime()
	{
		// A new formatter is built on each call, and the result is written to timeTmp as well as
		// returned. If formatting throws, the method returns null and timeTmp keeps its old value;
		// callers that read timeTmp instead of the return value would then see that old value.
		String time = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 可以获取系统当前日期
		try
		{
			time = sdf.format(curDate);
			timeTmp = time;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return time;
	}

}
