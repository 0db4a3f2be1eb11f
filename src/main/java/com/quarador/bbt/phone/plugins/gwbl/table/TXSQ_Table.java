/*
 * Shows and edits one workflow form for a dated request: start and end dates, a day count, a
 * reason, an approval time, a pass or fail choice, an approval opinion and an archive opinion. All
 * of these are read from and written back to the EntityBean of the current running module. The
 * host calls init to inflate the layout and register listeners, then refresh to clear the widgets
 * and fill them from runningData. getError validates the input before getData copies widget values
 * into the bean. Three flags, SY, SPYJ and GDYJ, are recomputed from LWFlowUtil.isShow on each
 * refresh and together decide which widgets are editable, which checks getError runs and which
 * keys getData writes.
 */
package com.quarador.bbt.phone.plugins.gwbl.table;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LWFP.BLL.Mobile.Object.WMBModule;
import com.quarador.LWFP.BLL.Object.opinions;
import com.quarador.LWFP.BO.Extend.lwfpattachment;
import com.quarador.android.Dialog.ProgressDialog;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.ILSMsgListener;
import com.quarador.android.LFView;
import com.quarador.android.widget.LDateTimeView;
import com.quarador.android.widget.LEditTextView;
import com.quarador.android.widget.LRadioView;
import com.quarador.android.widget.LTableRowView;
import com.quarador.android.widget.LTextView;
import com.quarador.android.workflow.ILWFlowTable;
import com.quarador.android.workflow.LWFlowEditView;
import com.quarador.android.workflow.LWFlowUtil;
import com.quarador.android.workflow.OnLEditViewHandWriteListenter;
import com.quarador.android.workflow.OnLEditViewMoveFormListenter;
import com.quarador.bbt.phone.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as its own hand-write, move-form and message listener; regEvent attaches it to the approval
 * opinion view and to the message channel.
 */
public class TXSQ_Table extends ILWFlowTable implements OnLEditViewHandWriteListenter, OnLEditViewMoveFormListenter,ILSMsgListener {
	/*
	 * 注：该类继承ILWFlowTable类
	 */

	private View _view;
	/**
	 * Context from the constructor, used to inflate the layout and to build the progress dialog.
	 */
	private Context _context;
	/**
	 * Taken again from runningData on each refresh; if runningData or its module is null, both
	 * fields keep their earlier values.
	 */
	private WMBModule wmbModule;
	/**
	 * The radio click handlers write ispass into this bean, so it must already be set before
	 * either button is clicked.
	 */
	private EntityBean entityBean;
	/**
	 * rb0 stands for ispass "1" and rb1 for ispass "0"; each click handler checks its own button
	 * and unchecks the other.
	 */
	private RadioButton rb0 = null;
	private RadioButton rb1 = null;

	private LDateTimeView gwbl_txsqtable_bgtime;			//开始时间
	private LDateTimeView gwbl_txsqtable_endtime;			//结束时间
	private LEditTextView gwbl_txsqtable_day;				//天数
	private LEditTextView gwbl_txsqtable_reason;			//事由
	private LTextView gwbl_txsqtable_sptime;				//审批时间
	private LEditTextView gwbl_txsqtable_gdyj;				//归档意见
	private LRadioView lRadioView;
	private LTextView gwbl_txsqtable_applicant;				//申请人
	private LTextView gwbl_txsqtable_applytime;				//提交日期
	private LWFlowEditView gwbl_txsqtable_spyj;				//审批意见
	private TextView gwbl_txsqtable_eventCode;				//流水号
	private ProgressDialog dialog = null;					//加载dialog
	/**
	 * Written by GetSystemTime as a 19-character yyyy-MM-dd HH:mm:ss string; setDataToView may
	 * shorten it in place to its first 11 characters.
	 */
	private String sysTime = null;							//当前系统时间
	/**
	 * Recomputed in every setDataToView; SY also unlocks the start and end dates, and both
	 * getError and getData read all three flags.
	 */
	private boolean SY = false;								//判断是否显示事由
	private boolean SPYJ = false;							//判断是否显示审批意见
	private boolean GDYJ = false;							//判断是否显示归档意见
	/**
	 * Looked up in initUI only while still null, so a repeated initUI keeps the first lookup.
	 */
	private LTableRowView gwbl_txsq_spyj_LTableRowView = null;	//审批行
	private LTableRowView gwbl_txsq_gdyj_LTableRowView = null;	//归档行

	public TXSQ_Table(Context context) {
		super(context);
		_context = context;
	}

	/**
	 * Stores the result in sysTime instead of returning it, so callers read the field after
	 * calling.
	 */
	@SuppressLint("SimpleDateFormat")
	public void GetSystemTime() {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		sysTime = formatter.format(curDate);
	}
	
	
	/*
	 * 初始化子表单的UI并注册事件
	 */
	@Override
	public void init() {
		/*
		 * 初始化UI
		 */
		initUI();
		/*
		 * 注册该表单事件
		 */
		regEvent(true);
	}

	/**
	 * Must run after initUI: if the opinion view has not been found yet, its two listeners are not
	 * attached. When state is false, null is passed to removeILSMsgListener and both view
	 * listeners are cleared.
	 */
	private void regEvent(boolean state) {
		/*
		 * state为true时注册事件，为false时取消事件的注册
		 */
		if (state) {
			addILSMsgListener(this);
			if (gwbl_txsqtable_spyj != null) {
				gwbl_txsqtable_spyj.setOnLEditViewHandWriteListenter(this);
				gwbl_txsqtable_spyj.setOnLEditViewMoveFormListenter(this);
			}
		} else {
			removeILSMsgListener(null);
			if (gwbl_txsqtable_spyj != null) {
				gwbl_txsqtable_spyj.setOnLEditViewHandWriteListenter(null);
				gwbl_txsqtable_spyj.setOnLEditViewMoveFormListenter(null);
			}
		}
	}

	private void initUI() {

		// An inflater is created only when no view exists yet, so a repeated call skips inflation
		// and looks the child views up again in the existing layout.
		LayoutInflater layoutInflater = null;
		if (_view == null) {
			layoutInflater = LayoutInflater.from(_context);
		}
		if (layoutInflater != null) {
			_view = layoutInflater.inflate(R.layout.gwbl_txsq_table, null);

		}
		// Every titled field gets the same title width of 90 so that the labels line up.
		if (_view != null) {
			//流水号
			gwbl_txsqtable_eventCode = (TextView)_view.findViewById(R.id.txsqtable_eventCode);

			//申请人
			gwbl_txsqtable_applicant = (LTextView) _view
					.findViewById(R.id.txsqtable_applicant);
			if (gwbl_txsqtable_applicant != null) {
				gwbl_txsqtable_applicant.setTitle("申请人");
				gwbl_txsqtable_applicant.setTitleWidth(90);
			}

			//提交日期
			gwbl_txsqtable_applytime = (LTextView) _view
					.findViewById(R.id.txsqtable_applytime);
			if (gwbl_txsqtable_applytime != null) {
				gwbl_txsqtable_applytime.setTitle("提交日期");
				gwbl_txsqtable_applytime.setTitleWidth(90);
			}

			//起始时间
			gwbl_txsqtable_bgtime = (LDateTimeView) _view
					.findViewById(R.id.txsqtable_bgtime);
			if (gwbl_txsqtable_bgtime != null) {
				gwbl_txsqtable_bgtime.setTitle("起始日期");
				gwbl_txsqtable_bgtime.setTitleWidth(90);
				// Both date views use the same display type 0 with the calendar view hidden.
				gwbl_txsqtable_bgtime.setShowDateTimeType(0);
				gwbl_txsqtable_bgtime.setCalendarViewShown(false);
			}

			//结束时间
			gwbl_txsqtable_endtime = (LDateTimeView) _view
					.findViewById(R.id.txsqtable_endtime);
			if (gwbl_txsqtable_endtime != null) {
				gwbl_txsqtable_endtime.setTitle("结束时间");
				gwbl_txsqtable_endtime.setTitleWidth(90);
				gwbl_txsqtable_endtime.setShowDateTimeType(0);
				gwbl_txsqtable_endtime.setCalendarViewShown(false);
			}

			//天数
			gwbl_txsqtable_day = (LEditTextView) _view
					.findViewById(R.id.txsqtable_day);
			if (gwbl_txsqtable_day != null) {
				gwbl_txsqtable_day.setTitle("天数");
				gwbl_txsqtable_day.setTitleWidth(90);

			}

			//事由
			gwbl_txsqtable_reason = (LEditTextView) _view
					.findViewById(R.id.txsqtable_reason);
			if (gwbl_txsqtable_reason != null) {
				gwbl_txsqtable_reason.setTitle("事由");
				gwbl_txsqtable_reason.setTitleWidth(90);
			}

			//审批时间
			gwbl_txsqtable_sptime = (LTextView) _view
					.findViewById(R.id.txsqtable_sptime);
			if (gwbl_txsqtable_sptime != null) {
				gwbl_txsqtable_sptime.setTitle("审批时间");
				gwbl_txsqtable_sptime.setTitleWidth(90);
			}

			//单选按钮
			lRadioView = (LRadioView) _view
					.findViewById(R.id.txsqtable_lradioview);
			if (lRadioView != null) {
				lRadioView.setTitle("审批是否通过");
				lRadioView.setTitleWidth(90);
				// The handlers write ispass straight into entityBean, so a bean from setDataToView
				// or getData must exist before the user clicks.
				rb0 = (RadioButton) _view.findViewById(R.id.txsqtable_rb0);
				if (rb0 != null) {
					rb0.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							rb0.setChecked(true);
							entityBean.set("ispass", "1");
							if (rb1 != null) {
								rb1.setChecked(false);
							}

						}
					});
				}
				rb1 = (RadioButton) _view.findViewById(R.id.txsqtable_rb1);
				if (rb1 != null) {
					rb1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							rb1.setChecked(true);
							entityBean.set("ispass", "0");
							if (rb0 != null) {
								rb0.setChecked(false);
							}
						}
					});
				}
				// Both choices start disabled, and setDataToView enables them only when GDYJ is
				// true. These lines expect both buttons to exist in the layout.
				rb0.setEnabled(false);
				rb1.setEnabled(false);
			}

			//审批意见
			gwbl_txsqtable_spyj = (LWFlowEditView) _view
					.findViewById(R.id.txsqtable_spyj);

			//归档意见
			gwbl_txsqtable_gdyj = (LEditTextView) _view
					.findViewById(R.id.txsqtable_gdyj);
			if (gwbl_txsqtable_gdyj != null) {
				gwbl_txsqtable_gdyj.setTitle("归档意见");
				gwbl_txsqtable_gdyj.setTitleWidth(90);

			}
			//等待dialog
			dialog = new ProgressDialog(_context);
			
			if (gwbl_txsq_spyj_LTableRowView == null) {
				gwbl_txsq_spyj_LTableRowView = (LTableRowView) _view.findViewById(R.id.gwbl_txsq_spyj_LTableRowView);
			}
			if (gwbl_txsq_gdyj_LTableRowView == null) {
				gwbl_txsq_gdyj_LTableRowView = (LTableRowView) _view.findViewById(R.id.gwbl_txsq_gdyj_LTableRowView);
			}
		}
	}

	/*
	 * 刷新表单：清空UI后重新显示数据
	 */
	@Override
	public void refresh() {
		// Clearing first matters because setDataToView fills only the fields it has data for. For
		// example, when starting a flow the dates, day count and reason stay empty instead of
		// showing an earlier record.
		clearUI();
		setDataToView();
	}

	private void setDataToView() {
		/*
		 * 在这里，我们将entityBean的数据显示到UI上
		 */
		setFormLevel(LFormLevel);

		// isShow is asked with the field captions of the flow step, and its three answers drive
		// all of the enable rules below.
		LWFlowUtil lwFlowUtil = new LWFlowUtil(runningData);

		SY = lwFlowUtil.isShow("事由");
		SPYJ = lwFlowUtil.isShow("审批意见");
		GDYJ = lwFlowUtil.isShow("归档意见");

		if (runningData != null) {
			wmbModule = runningData.getModule();
			if (wmbModule != null) {
				entityBean = wmbModule.getData();
			}
		}

		// When starting a flow, only the applicant (the current user flag) and the submission date
		// (today as yyyy-MM-dd) are filled in; the other fields wait for user input.
		if (startFlow) {
			if (gwbl_txsqtable_applicant != null) {
				gwbl_txsqtable_applicant.setValue(Global.getInstance().getUserflag());
			}
			if(gwbl_txsqtable_applytime != null){
				gwbl_txsqtable_applytime.setValue(getNowTime());
			}
		}
		
		else {
			if (entityBean != null) {
				if(gwbl_txsqtable_eventCode !=null){
					String flowId = entityBean.getString("eventcode", "");
					gwbl_txsqtable_eventCode.setText("流水号："+flowId);
				}
				// 申请人
				if (gwbl_txsqtable_applicant != null) {
					String username = entityBean.getString("username", "");
					gwbl_txsqtable_applicant.setValue(username);
				}

				// 提交日期
				if (gwbl_txsqtable_applytime != null) {
					String registdate = entityBean.getString("registdate", "");
					// Keeps the first 11 characters, so a stored 19-character yyyy-MM-dd HH:mm:ss
					// value becomes the 10-character date plus a trailing space; shorter values
					// are shown unchanged.
					if (registdate.length() > 11) {
						registdate = registdate.substring(0, 11);
					}
					gwbl_txsqtable_applytime.setValue(registdate);
				}

				// 起始时间
				if (gwbl_txsqtable_bgtime != null) {
					String startdate = entityBean.getString("startdate", "");
					gwbl_txsqtable_bgtime.setValue(startdate);
				}

				// 结束时间
				if (gwbl_txsqtable_endtime != null) {
					String enddate = entityBean.getString("enddate", "");
					gwbl_txsqtable_endtime.setValue(enddate);
				}

				// 天数
				if (gwbl_txsqtable_day != null) {
					String ovdays = entityBean.getString("ovdays", "");
					gwbl_txsqtable_day.setValue(ovdays);
				}

				// 事由
				if (gwbl_txsqtable_reason != null) {
					String reason = entityBean.getString("reason", "");
					reason = reason == null ? "" : reason;
					gwbl_txsqtable_reason.setValue(reason);
				}

				// 归档意见
				if (gwbl_txsqtable_gdyj != null) {
					String gdyj = entityBean.getString("archivedesc", "");
					gwbl_txsqtable_gdyj.setValue(gdyj);
				}

				if (gwbl_txsqtable_sptime != null) {
					// 设置时间
					if (GDYJ) {
						GetSystemTime();
						if (sysTime.length() > 11) {
							sysTime = sysTime.substring(0, 11);
						}
						gwbl_txsqtable_sptime.setValue(sysTime);
					} else {
						String sptime1 = entityBean.getString("archivedate", "");
						sptime1 = sptime1 == null ? "" : sptime1;
						if (sptime1.length() > 11) {
							sptime1 = sptime1.substring(0, 11);

						}
						gwbl_txsqtable_sptime.setValue(sptime1);
					}
				}

				// 设置单选按钮
				if (rb0 != null && rb1 != null) {
					// Any value other than "1" or "0" leaves both buttons as they were, because
					// clearUI does not reset them.
					String ispass = entityBean.getString("ispass", "");
					if ("1".equals(ispass)) {
						rb0.setChecked(true);
					} else if ("0".equals(ispass)) {
						rb1.setChecked(true);
					}

					// The block after the opinion view repeats this enable rule outside the
					// entityBean check, so the rule also holds when starting a flow.
					if (GDYJ) {
						rb0.setEnabled(true);
						rb1.setEnabled(true);
					} else {
						rb0.setEnabled(false);
						rb1.setEnabled(false);
					}
				}
			}
		}
		// The opinion view receives the running data, the module and the stored appopinion text.
		// It is editable only when SPYJ is true, and hand-writing is turned off.
		if (gwbl_txsqtable_spyj != null) {
			gwbl_txsqtable_spyj.setWmbRunningData(runningData);
			gwbl_txsqtable_spyj.setWmbModule(wmbModule);
			gwbl_txsqtable_spyj.setMd(entityBean != null ? entityBean.getString("appopinion", null) : null);
			gwbl_txsqtable_spyj.setCanHandWrite(false);
			gwbl_txsqtable_spyj.setCanEdit(SPYJ);
			gwbl_txsqtable_spyj.setType(1);
			gwbl_txsqtable_spyj.setType(1);
			gwbl_txsqtable_spyj.refrsh();

		}
		
		/*
		 * 根据流程数据确定哪些控件可修改，哪些控件不可修改。 如GDYJ为true，则归档意见可编辑。
		 */

		if (GDYJ) {
			if (gwbl_txsqtable_gdyj != null) {
				gwbl_txsqtable_gdyj.setEnabled(true);
			}
			if (rb0 != null && rb1 != null) {
				rb0.setEnabled(true);
				rb1.setEnabled(true);
			}
		} else {
			if (gwbl_txsqtable_gdyj != null) {
				gwbl_txsqtable_gdyj.setEnabled(false);
			}
			if (rb0 != null && rb1 != null) {
				rb0.setEnabled(false);
				rb1.setEnabled(false);
			}
		}

		// SY unlocks the day count, the reason and, just below, both dates; these are the fields
		// that getError requires and getData saves under SY.
		if (SY) {
			if (gwbl_txsqtable_day != null) {
				gwbl_txsqtable_day.setEnabled(true);
			}
			if (gwbl_txsqtable_reason != null) {
				gwbl_txsqtable_reason.setEnabled(true);
			}

		} else {
			if (gwbl_txsqtable_day != null) {
				gwbl_txsqtable_day.setEnabled(false);
			}
			if (gwbl_txsqtable_reason != null) {
				gwbl_txsqtable_reason.setEnabled(false);
			}
		}
		
		if (gwbl_txsqtable_bgtime != null) {
			gwbl_txsqtable_bgtime.setEnabled(SY);
		}

		if (gwbl_txsqtable_endtime != null) {
			gwbl_txsqtable_endtime.setEnabled(SY);
		}

	}

	private void clearUI() {
		// Resets GDYJ and SPYJ but not SY; refresh calls setDataToView right after this, and that
		// recomputes all three. The radio buttons and the opinion view are not cleared here.
		GDYJ = false;
		SPYJ = false;
		
		if (gwbl_txsqtable_eventCode != null) {
			gwbl_txsqtable_eventCode.setText("");
		}

		if (gwbl_txsqtable_applicant != null) {
			gwbl_txsqtable_applicant.setValue("");
		}

		if (gwbl_txsqtable_applytime != null) {
			gwbl_txsqtable_applytime.setValue("");
		}
		if (gwbl_txsqtable_bgtime != null) {
			gwbl_txsqtable_bgtime.setValue("");
		}
		if (gwbl_txsqtable_day != null) {
			gwbl_txsqtable_day.setValue("");
		}
		if (gwbl_txsqtable_endtime != null) {
			gwbl_txsqtable_endtime.setValue("");
		}
		if (gwbl_txsqtable_reason != null) {
			gwbl_txsqtable_reason.setValue("");
		}

		if (gwbl_txsqtable_sptime != null) {
			gwbl_txsqtable_sptime.setValue("");
		}
		if (gwbl_txsqtable_gdyj != null) {
			gwbl_txsqtable_gdyj.setValue("");
		}
	}

	/*
	 * 返回当前子表单的UI。
	 */
	@Override
	public View getView() {
		return _view;
	}

	/*
	 * 检验当前数据是否有效，无效时返回错误信息，有效时返回null。
	 */
	@Override
	public String getError() {
		// Checks run in order and the first failure is returned: request fields under SY, then a
		// pass or fail choice and an approval time under GDYJ, then a non-empty opinion under
		// SPYJ. These branches call the views without null checks, so every view a set flag
		// touches must exist in the layout.
		if (SY) {
			if (gwbl_txsqtable_bgtime.getValue() == null
					|| "".equals(gwbl_txsqtable_bgtime.getValue())) {
				return "信息不全，请补充填写";
			}
			if (gwbl_txsqtable_endtime.getValue() == null
					|| "".equals(gwbl_txsqtable_endtime.getValue())) {
				return "信息不全，请补充填写";
			}
			if (gwbl_txsqtable_day.getValue() == null
					|| "".equals(gwbl_txsqtable_day.getValue())) {
				return "信息不全，请补充填写";
			}
			if (gwbl_txsqtable_reason.getValue() == null
					|| "".equals(gwbl_txsqtable_reason.getValue())) {
				return "信息不全，请补充填写";
			}
		}

		if (GDYJ) {
			if (!rb0.isChecked() && !rb1.isChecked()) {
				return "信息不全，请补充填写";
			}
			if (gwbl_txsqtable_sptime.getValue() == null
					|| "".equals(gwbl_txsqtable_sptime.getValue())) {
				return "信息不全，请补充填写";
			}
		}

		if (SPYJ) {
			if (!gwbl_txsqtable_spyj.getIsHaveData()) {
				return "审批意见不能为空";

			}
		}

		return null;
	}

	/*
	 * 将UI上的数据保存到entityBean并返回。
	 */
	@Override
	public EntityBean getData() {
		// 发起流程时，新建entityBean并进行初始化。
		if (startFlow) {
			// A new bean named after the module's data module replaces the loaded one, so when
			// starting a flow the bean holds only what this method writes.
			entityBean = new EntityBean();
			if (wmbModule != null) {
				entityBean.setbeanname(wmbModule.getDataModule());
			}

			if(gwbl_txsqtable_applicant!=null){
				entityBean.set("username", gwbl_txsqtable_applicant.getValue());
			}

			if(gwbl_txsqtable_applytime!=null){
				entityBean.set("registdate",gwbl_txsqtable_applytime.getValue());
			}
		}
		// 将UI上的数据保存到entityBean。
		if (entityBean != null) {
			// Each field is written only under the flag that made it editable, so read-only values
			// keep whatever the bean loaded.
			if (SY) {
				if (gwbl_txsqtable_bgtime != null) {
					// Dates are stored through the views' getDate, while the day count and the
					// reason stay as text from getValue.
					entityBean.set("startdate", gwbl_txsqtable_bgtime.getDate());
				}
				if (gwbl_txsqtable_endtime != null) {
					entityBean.set("enddate", gwbl_txsqtable_endtime.getDate());

				}
				if (gwbl_txsqtable_day != null) {
					entityBean.set("ovdays", gwbl_txsqtable_day.getValue());
				}
				if (gwbl_txsqtable_reason != null) {
					entityBean.set("reason", gwbl_txsqtable_reason.getValue());
				}
			}

			if (GDYJ) {
				if (gwbl_txsqtable_gdyj != null) {
					entityBean
							.set("archivedesc", gwbl_txsqtable_gdyj.getValue());
				}
			}
			
			//将审批时间赋给后台
			if (GDYJ) {
				if (gwbl_txsqtable_sptime != null) {
					// The displayed value is parsed with "yyyy-MM-dd". If the text does not
					// match, the ParseException is only printed and archivedate keeps whatever the
					// bean already held.
					String GDtime = gwbl_txsqtable_sptime.getValue();
					// SimpleDateFormat.parse reads from the start of the text and ignores anything
					// after the match, so the 11-character value with its trailing space parses.
					// An empty value writes nothing.
					if (GDtime != null && !"".equals(GDtime)) {
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyy-MM-dd");
						Date date = null;
						try {
							date = formatter.parse(GDtime);
							entityBean.set("archivedate", date);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}

				}
			}
			
			// The opinion text is written whenever the view exists, even when SPYJ is false, so it
			// carries back what setDataToView loaded.
			if (gwbl_txsqtable_spyj != null) {
				entityBean
				.set("appopinion", gwbl_txsqtable_spyj.getMd());
			}
		}
		return entityBean;
	}
	
	/**
	 * 子表获取子表信息
	 */
	@Override
	public EntityBean[] getchildBeans() {
		
		// This form has no child records.
		return null;
	}

	@Override
	public opinions[] getOpinions() {
		// Opinions are handed over only when this flow step is allowed to edit them.
		if (gwbl_txsqtable_spyj != null && SPYJ) {
			return gwbl_txsqtable_spyj.getOpinions();
		}

		return null;
	}

	@Override
	public lwfpattachment[] getAttachments() {
		// Attachments come straight from the running data, and the form adds none of its own.
		if (runningData != null) {
			return runningData.getAttachments();
		}
		return null;
	}

	@Override
	public void refreshByTime() {
	}

	/*
	 * 注：当当前表单不再使用时，就会调用这个方法。在这个方法里，我们可以对资源进行释放
	 */
	@Override
	public void onDestory() {
		// Clears the root view first, then calls each widget's destroy hook before nulling its
		// field. After this, refresh finds every widget null and fills nothing until init builds
		// them again.
		_view = null;
		wmbModule = null;
		entityBean = null;

		if (gwbl_txsqtable_applicant != null) {
			gwbl_txsqtable_applicant.OnDestroy();
		}
		gwbl_txsqtable_applicant = null;

		if (gwbl_txsqtable_applytime != null) {
			gwbl_txsqtable_applytime.OnDestroy();
		}
		gwbl_txsqtable_applytime = null;

		if (gwbl_txsqtable_bgtime != null) {
			gwbl_txsqtable_bgtime.OnDestroy();
		}
		gwbl_txsqtable_bgtime = null;

		if (gwbl_txsqtable_day != null) {
			gwbl_txsqtable_day.OnDestroy();
		}
		gwbl_txsqtable_day = null;

		if (gwbl_txsqtable_endtime != null) {
			gwbl_txsqtable_endtime.OnDestroy();
		}
		gwbl_txsqtable_endtime = null;

		gwbl_txsqtable_eventCode = null;    //流水号
		if (gwbl_txsqtable_gdyj != null) {
			gwbl_txsqtable_gdyj.OnDestroy();
		}
		gwbl_txsqtable_gdyj = null;
		if (gwbl_txsqtable_reason != null) {
			gwbl_txsqtable_reason.OnDestroy();
		}
		gwbl_txsqtable_reason = null;

		if (gwbl_txsqtable_sptime != null) {
			gwbl_txsqtable_sptime.OnDestroy();
		}
		gwbl_txsqtable_sptime = null;

		if (gwbl_txsqtable_spyj != null) {
			gwbl_txsqtable_spyj.onDestory();
		}
		gwbl_txsqtable_spyj = null;

		rb0 = null;
		rb1 = null;

		if (lRadioView != null) {
			lRadioView.OnDestroy();
		}
		lRadioView = null;
	
		if (dialog != null) {
			dialog.onDestroy();   //销毁加载dialog
		}
		dialog = null;
		
	}

	@Override
	public FormParameter getFormParameter() {
		// Asks the host not to show a title for this form.
		FormParameter fp = new FormParameter();
		fp.setShowtitle(false);
		return fp;
	}

	/**
	 * Called by the opinion view through the move-form listener; it forwards the reported distance
	 * to moveForm, with 0 as the first argument.
	 */
	@Override
	public void onMoveForm(int moveDistance) {
		/*
		 * 将子表单移动相应的距离
		 */
		moveForm(0, moveDistance);

	}

	/**
	 * Opens the view supplied by the opinion view as a child form; a null view is ignored.
	 */
	@Override
	public void onShowHandWrite(LFView lfView) {
		if (lfView != null) {
			showChildForm(lfView);
		}
	}

	@Override
	public Object onLSMsg(int type, Object... parameters) {
		// 类型为10的消息：将归档时间设为当前系统时间
		if (10 == type) {
			// Message type 10 with at least one parameter stamps archivedate with the full
			// 19-character time string, but only while archiving is editable; the parameter values
			// themselves are not read. This stores a String, whereas getData stores a Date under
			// the same key.
			if (parameters != null&&parameters.length>0) {
				if(gwbl_txsqtable_sptime != null && GDYJ){
					  //获取系统时间
					GetSystemTime();   
					entityBean.set("archivedate", sysTime);
				}
			}
		}

		return null;
	}
	
	/**
	 * 获取系统当前日期
	 */
	@SuppressLint("SimpleDateFormat")
	public String getNowTime()  {
		String strDate = null;
		Date date = new Date();

		SimpleDateFormat format = null;

		try {
			format = new SimpleDateFormat("yyyy-MM-dd");
		} catch (Exception e) {
			e.printStackTrace();
			return null;

		}

		try {
			strDate = format.format(date).toString();
		} catch (Exception e) {

			e.printStackTrace();
			return null;
		}

		return strDate;
	}

}
