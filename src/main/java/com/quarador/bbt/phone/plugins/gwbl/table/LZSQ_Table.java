/*
 * Builds the mobile workflow form whose fields are titled resignation applicant, resignation
 * reason, requested and approved resignation dates, department opinion, HR handler and lead
 * opinions, approval result and approval date. init inflates the layout once and hooks listeners;
 * refresh clears the fields, asks LWFlowUtil which steps are open for the current node, loads
 * values from the module's EntityBean and enables only the open fields. getError, getData and
 * getOpinions read those same show flags, so they only reflect the last refresh. onDestory tears
 * down the views and drops every reference.
 */
package com.quarador.bbt.phone.plugins.gwbl.table;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LWFP.BLL.Mobile.Object.WMBModule;
import com.quarador.LWFP.BLL.Object.opinions;
import com.quarador.LWFP.BO.Extend.lwfpattachment;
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

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements the hand-write and move-form listener interfaces so the two opinion views can route
 * requests back here, and ILSMsgListener so the host can push messages into onLSMsg.
 */
public class LZSQ_Table extends ILWFlowTable implements
		OnLEditViewHandWriteListenter, OnLEditViewMoveFormListenter,
		ILSMsgListener {
	/**
	 * Used both to inflate the layout and to create the two radio buttons; if it is null, initView
	 * does nothing and every view field stays null.
	 */
	private Context _context = null;
	/**
	 * Root of the inflated layout; initView inflates it only while it is null, getView returns it,
	 * and onDestory clears it.
	 */
	private View _view = null;
	/** 填表日期 **/
	private TextView gwbl_lzsq_tbrq = null;
	/** 流水号 **/
	private TextView gwbl_lzsq_eventCode = null;
	/** 离职原因 **/
	private LEditTextView gwbl_lzsq_lzyy = null;
	/** 离职申请人 **/
	private LTextView gwbl_lzsq_lzsqr = null;
	/** 申请离职日期 **/
	private LDateTimeView gwbl_lzsq_sqlzrq = null;
	/** 批准离职日期 **/
	private LDateTimeView gwbl_lzsq_bmfzryj_pzlzrq = null;
	/** 审批日期 **/
	private LTextView gwbl_lzsq_zjlyj_sprq = null;
	/** 部门意见 **/
	private LWFlowEditView gwbl_lzsq_bmfzryj = null;
	/** 审批意见 **/
	private LWFlowEditView gwbl_lzsq_zjlyj = null;
	/**
	 * HR handler and HR lead opinion fields hold plain text that getData stores under "hropinion"
	 * and "hrmasteropinion".
	 */
	private LEditTextView gwbl_lzsq_rlzyyj_jbr_TextView = null;
	private LEditTextView gwbl_lzsq_rlzyyj_fzr_TextView = null;
	/**
	 * Container for the approval-result choice; the two buttons are not in the layout but are
	 * created and added in initView.
	 */
	private LRadioView _rv = null;
	private RadioButton _rb0_no = null;
	private RadioButton _rb1_yes = null;
	/**
	 * Record behind the form: loaded from the module in setDataToView, replaced by a new bean in
	 * getData when a flow is starting, and also written by the radio click handlers and by
	 * onLSMsg.
	 */
	private EntityBean entityBean = null;
	private WMBModule wmbModule = null;
	/**
	 * Editability flags, one per workflow step name checked in setDataToView; clearUI resets them
	 * all to false, and they gate enabling, validation in getError and which keys getData writes.
	 */
	private boolean showLZYY = false;
	private boolean showBMFZRYJ = false;
	private boolean showZJLYJ = false;
	private boolean showSPJG = false;
	private boolean showHRJBR = false;
	private boolean showHRFZR = false;
	/**
	 * Table row containers are only looked up and later destroyed; nothing else here touches them.
	 */
	private LTableRowView gwbl_lzsq_lzyy_LTableRowView = null;
	private LTableRowView gwbl_lzsq_bmfzryj_LTableRowView = null;
	private LTableRowView gwbl_lzsq_rlzyyj_LTableRowView = null;
	private LTableRowView gwbl_lzsq_zjlyj_LTableRowView = null;
	/**
	 * Last formatted timestamp from getSystemTime, reused by setDataToView for the displayed
	 * approval date and by onLSMsg for "appdate".
	 */
	private String timeTmp = null;

	/**
	 * Only stores the context; no views exist until init runs.
	 */
	public LZSQ_Table(Context context) {
		super(context);
		_context = context;
	}

	@Override
	public void init() {
		// Views must be looked up before regEvent, because regEvent only attaches listeners to
		// opinion views that are already non-null.
		initView();
		regEvent(true);
	}

	/**
	 * With true it registers this table for messages and for both opinion views' callbacks; with
	 * false it detaches the view callbacks by passing null.
	 */
	private void regEvent(boolean isReg) {
		if (isReg) {
			addILSMsgListener(this);
			if (gwbl_lzsq_bmfzryj != null) {
				gwbl_lzsq_bmfzryj.setOnLEditViewHandWriteListenter(this);
				gwbl_lzsq_bmfzryj.setOnLEditViewMoveFormListenter(this);
			}
			if (gwbl_lzsq_zjlyj != null) {
				gwbl_lzsq_zjlyj.setOnLEditViewHandWriteListenter(this);
				gwbl_lzsq_zjlyj.setOnLEditViewMoveFormListenter(this);
			}

		} else {
			if (gwbl_lzsq_bmfzryj != null) {
				gwbl_lzsq_bmfzryj.setOnLEditViewHandWriteListenter(null);
				gwbl_lzsq_bmfzryj.setOnLEditViewMoveFormListenter(null);
			}
			if (gwbl_lzsq_zjlyj != null) {
				gwbl_lzsq_zjlyj.setOnLEditViewHandWriteListenter(null);
				gwbl_lzsq_zjlyj.setOnLEditViewMoveFormListenter(null);
			}
			removeILSMsgListener(null);
		}
	}

	private void initView() {
		if (_context != null) {
			try {
				LayoutInflater _lif = LayoutInflater.from(_context);
				// Inflation happens once; later calls reuse the existing view tree and every
				// lookup below is skipped for fields already set.
				if (_lif != null && _view == null) {
					_view = _lif.inflate(R.layout.gwbl_lzsq_table, null);
				}
				if (_view != null) {
					if (gwbl_lzsq_tbrq == null) {
						gwbl_lzsq_tbrq = (TextView) _view
								.findViewById(R.id.gwbl_lzsq_tbrq);
					}
					if (gwbl_lzsq_eventCode == null) {
						gwbl_lzsq_eventCode = (TextView) _view
								.findViewById(R.id.gwbl_lzsq_eventCode);
					}
					// Both date pickers are set up the same way: display type 1 and no calendar
					// widget; only these titles differ.
					if (gwbl_lzsq_sqlzrq == null) {
						gwbl_lzsq_sqlzrq = (LDateTimeView) _view
								.findViewById(R.id.gwbl_lzsq_sqlzrq);
						gwbl_lzsq_sqlzrq.setTitle("申请离职日期");
						gwbl_lzsq_sqlzrq.setTitleWidth(90);
						gwbl_lzsq_sqlzrq.setShowDateTimeType(1);
						gwbl_lzsq_sqlzrq.setCalendarViewShown(false);
					}
					if (gwbl_lzsq_lzsqr == null) {
						gwbl_lzsq_lzsqr = (LTextView) _view
								.findViewById(R.id.gwbl_lzsq_lzsqr);
						gwbl_lzsq_lzsqr.setTitle("离职申请人");
						gwbl_lzsq_lzsqr.setTitleWidth(90);
					}
					if (gwbl_lzsq_lzyy == null) {
						gwbl_lzsq_lzyy = (LEditTextView) _view
								.findViewById(R.id.gwbl_lzsq_lzyy_TextView);
						gwbl_lzsq_lzyy.setTitle("离职原因");
						gwbl_lzsq_lzyy.setTitleWidth(90);
					}
					if (gwbl_lzsq_bmfzryj_pzlzrq == null) {
						gwbl_lzsq_bmfzryj_pzlzrq = (LDateTimeView) _view
								.findViewById(R.id.gwbl_lzsq_bmfzryj_pzlzrq);
						gwbl_lzsq_bmfzryj_pzlzrq.setTitle("批准离职日期");
						gwbl_lzsq_bmfzryj_pzlzrq.setTitleWidth(90);
						gwbl_lzsq_bmfzryj_pzlzrq.setShowDateTimeType(1);
						gwbl_lzsq_bmfzryj_pzlzrq.setCalendarViewShown(false);
					}
					if (gwbl_lzsq_bmfzryj == null) {
						gwbl_lzsq_bmfzryj = (LWFlowEditView) _view
								.findViewById(R.id.gwbl_lzsq_bmfzryj);
					}
					if (gwbl_lzsq_rlzyyj_jbr_TextView == null) {
						gwbl_lzsq_rlzyyj_jbr_TextView = (LEditTextView) _view
								.findViewById(R.id.gwbl_lzsq_rlzyyj_jbr_TextView);
						gwbl_lzsq_rlzyyj_jbr_TextView.setTitle("经办人");
						gwbl_lzsq_rlzyyj_jbr_TextView.setTitleWidth(90);
					}
					if (gwbl_lzsq_rlzyyj_fzr_TextView == null) {
						gwbl_lzsq_rlzyyj_fzr_TextView = (LEditTextView) _view
								.findViewById(R.id.gwbl_lzsq_rlzyyj_fzr_TextView);
						gwbl_lzsq_rlzyyj_fzr_TextView.setTitle("负责人");
						gwbl_lzsq_rlzyyj_fzr_TextView.setTitleWidth(90);
					}
					if (_rv == null) {
						_rv = (LRadioView) _view
								.findViewById(R.id.gwbl_lzsq_zjlyj_ispass);
					}
					// Each pass through this block creates and adds a fresh yes/no pair, replacing
					// the button references held in the fields.
					if (_rv != null) {
						_rv.setTitle("是否同意");
						_rv.setTitleWidth(90);
						_rb0_no = new RadioButton(_context);
						_rb1_yes = new RadioButton(_context);
						if (_rb1_yes != null) {
							_rb1_yes.setText("是");
							_rb1_yes.setTextColor(Color.parseColor("#000000"));
							// Buttons start disabled; setDataToView enables them only when the
							// approval-result step is open.
							_rb1_yes.setEnabled(false);
							_rb1_yes
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											// The click handler checks this button, writes "1" to
											// "ispass" and unchecks the other by hand, since
											// exclusivity is enforced here in code.
											_rb1_yes.setChecked(true);
											if (entityBean != null) {
												entityBean.set("ispass", "1");
											}
											if (_rb0_no != null) {
												_rb0_no.setChecked(false);
											}
										}
									});
							_rv.addView(_rb1_yes);
						}

						if (_rb0_no != null) {
							_rb0_no.setText("否");
							_rb0_no.setTextColor(Color.parseColor("#000000"));
							_rb0_no.setEnabled(false);
							_rb0_no.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Mirror of the yes handler: checks "no", writes "0" to
									// "ispass", and unchecks "yes".
									_rb0_no.setChecked(true);
									if (entityBean != null) {
										entityBean.set("ispass", "0");
									}
									if (_rb1_yes != null) {
										_rb1_yes.setChecked(false);
									}
								}
							});
							_rv.addView(_rb0_no);
						}
					}
					if (gwbl_lzsq_zjlyj_sprq == null) {
						gwbl_lzsq_zjlyj_sprq = (LTextView) _view
								.findViewById(R.id.gwbl_lzsq_zjlyj_sprq);
						gwbl_lzsq_zjlyj_sprq.setTitle("审批日期");
						gwbl_lzsq_zjlyj_sprq.setTitleWidth(90);
					}
					if (gwbl_lzsq_zjlyj == null) {
						gwbl_lzsq_zjlyj = (LWFlowEditView) _view
								.findViewById(R.id.gwbl_lzsq_zjlyj);
					}

					// Looked up only so onDestory can release them; note the last one uses an
					// upper-case id in the layout.
					if (gwbl_lzsq_lzyy_LTableRowView == null) {
						gwbl_lzsq_lzyy_LTableRowView = (LTableRowView) _view
								.findViewById(R.id.gwbl_lzsq_lzyy_LTableRowView);
					}
					if (gwbl_lzsq_bmfzryj_LTableRowView == null) {
						gwbl_lzsq_bmfzryj_LTableRowView = (LTableRowView) _view
								.findViewById(R.id.gwbl_lzsq_bmfzryj_LTableRowView);
					}
					if (gwbl_lzsq_rlzyyj_LTableRowView == null) {
						gwbl_lzsq_rlzyyj_LTableRowView = (LTableRowView) _view
								.findViewById(R.id.gwbl_lzsq_rlzyyj_LTableRowView);
					}
					if (gwbl_lzsq_zjlyj_LTableRowView == null) {
						gwbl_lzsq_zjlyj_LTableRowView = (LTableRowView) _view
								.findViewById(R.id.gwbl_lzsq_ZJLYJ_LTableRowView);
					}
				}
			} catch (Exception ex) {

			}
		}

	}

	@Override
	public void refresh() {
		// Clearing first resets every flag to false, so a step that is no longer open cannot keep
		// its field editable from a previous refresh.
		clearUI();
		setDataToView();
	}

	private void setDataToView() {
		// Pulls the module and its data bean from runningData; if either is missing, entityBean
		// keeps whatever it held before.
		setFormLevel(LFormLevel);
		if (runningData != null) {
			wmbModule = runningData.getModule();
			if (wmbModule != null) {
				entityBean = wmbModule.getData();
			}
		}
		// Each isShow call asks whether the named step is open for the current node; those six
		// answers drive the rest of this method.
		LWFlowUtil lwFlowUtil = new LWFlowUtil(runningData);
		showLZYY = lwFlowUtil.isShow("离职原因");
		showBMFZRYJ = lwFlowUtil.isShow("部门意见");
		showZJLYJ = lwFlowUtil.isShow("审批意见");
		showSPJG = lwFlowUtil.isShow("审批结果");
		showHRJBR = lwFlowUtil.isShow("HR经办");
		showHRFZR = lwFlowUtil.isShow("HR负责");
		// A new request fills only the applicant with the current user flag and the form date with
		// today's "yyyy-MM-dd"; an existing request loads every field from the bean instead.
		if (startFlow) {
			if (gwbl_lzsq_lzsqr != null) {
				gwbl_lzsq_lzsqr.setValue(Global.getInstance().getUserflag());
			}
			if (gwbl_lzsq_tbrq != null) {
				gwbl_lzsq_tbrq.setText(getNowTime());
			}
		} else {
			if (entityBean != null) {
				if (gwbl_lzsq_eventCode != null) {
					String eventcode = entityBean.getString("eventcode", "");
					gwbl_lzsq_eventCode.setText("流水号：" + eventcode);
				}
				if (gwbl_lzsq_tbrq != null) {
					String tbrq = entityBean.getString("registdate", "");
					// Stored dates may carry a time part; subStringTime keeps only the date part
					// for display.
					tbrq = subStringTime(tbrq);
					gwbl_lzsq_tbrq.setText(tbrq);
				}
				if (gwbl_lzsq_lzsqr != null) {
					String lzsqr = entityBean.getString("username", "");
					gwbl_lzsq_lzsqr.setValue(lzsqr);
				}
				if (gwbl_lzsq_sqlzrq != null) {
					String lzsqrq = entityBean.getString("resigndate", "");
					gwbl_lzsq_sqlzrq.setValue(lzsqrq);
				}
				if (gwbl_lzsq_lzyy != null) {
					String lzyy = entityBean.getString("reason", "");// 离职原因
					gwbl_lzsq_lzyy.setValue(lzyy);
				}
				// 批准离职日期
				if (gwbl_lzsq_bmfzryj_pzlzrq != null) {
					String pzlzrq = entityBean.getString("appregdate", "");
					gwbl_lzsq_bmfzryj_pzlzrq.setValue(pzlzrq);
				}
				// 经办人意见
				if (gwbl_lzsq_rlzyyj_jbr_TextView != null) {
					String jbryj = entityBean.getString("hropinion", "");
					gwbl_lzsq_rlzyyj_jbr_TextView.setValue(jbryj);
				}
				// 负责人意见
				if (gwbl_lzsq_rlzyyj_fzr_TextView != null) {
					String fzryj = entityBean.getString("hrmasteropinion", "");
					gwbl_lzsq_rlzyyj_fzr_TextView.setValue(fzryj);
				}
				if (gwbl_lzsq_zjlyj_sprq != null) {
					// While the approval step is open, the shown approval date is the current time
					// trimmed to a date, and timeTmp keeps the full timestamp for onLSMsg;
					// otherwise the stored "appdate" is shown.
					if (showZJLYJ) {
						String sprq = getSystemTime();
						sprq = subStringTime(timeTmp);
						gwbl_lzsq_zjlyj_sprq.setValue(sprq);
					} else {
						String sprq = entityBean.getString("appdate", "");
						sprq = subStringTime(sprq);
						gwbl_lzsq_zjlyj_sprq.setValue(sprq);
					}

				}
			}
		}
		// When the HR handler step is open and no opinion is stored yet, the field is prefilled
		// with the user flag, a space, the full current timestamp and a trailing space for the
		// user to continue typing.
		if (showHRJBR) {
			if (gwbl_lzsq_rlzyyj_jbr_TextView != null) {
				gwbl_lzsq_rlzyyj_jbr_TextView.setEnabled(true);
				if (entityBean.getString("hropinion") == null
						|| "".equals(entityBean.getString("hropinion"))) {
					gwbl_lzsq_rlzyyj_jbr_TextView.setValue(Global
							.getInstance().getUserflag()
							+ " "
							+ getSystemTime()
							+ " ");
				}
			}
		} else {
			if (gwbl_lzsq_rlzyyj_jbr_TextView != null) {
				gwbl_lzsq_rlzyyj_jbr_TextView.setEnabled(false);
			}
		}
		// Same prefill rule for the HR lead opinion, keyed on "hrmasteropinion".
		if (showHRFZR) {
			if (gwbl_lzsq_rlzyyj_fzr_TextView != null) {
				gwbl_lzsq_rlzyyj_fzr_TextView.setEnabled(true);
				if (entityBean.getString("hrmasteropinion") == null
						|| "".equals(entityBean.getString("hrmasteropinion"))) {
					gwbl_lzsq_rlzyyj_fzr_TextView.setValue(Global
							.getInstance().getUserflag()
							+ " "
							+ getSystemTime()
							+ " ");
				}
			}
		} else {
			if (gwbl_lzsq_rlzyyj_fzr_TextView != null) {
				gwbl_lzsq_rlzyyj_fzr_TextView.setEnabled(false);
			}
		}
		if (showLZYY) {
			if (gwbl_lzsq_lzyy != null) {
				gwbl_lzsq_lzyy.setEnabled(true);
			}

		} else {
			if (gwbl_lzsq_lzyy != null) {
				gwbl_lzsq_lzyy.setEnabled(false);
			}
		}
		// Both opinion views get the running data, module and stored text, hand-writing is turned
		// off, and editing follows the matching show flag; refrsh must come last so the view
		// redraws with these settings.
		if (gwbl_lzsq_bmfzryj != null) {
			gwbl_lzsq_bmfzryj.setWmbRunningData(runningData);
			gwbl_lzsq_bmfzryj.setWmbModule(wmbModule);
			gwbl_lzsq_bmfzryj
					.setMd(entityBean == null ? null : entityBean.getString(
							"deptopinion", null));
			gwbl_lzsq_bmfzryj.setHistory(isHistory);
			gwbl_lzsq_bmfzryj.setCanHandWrite(false);
			gwbl_lzsq_bmfzryj.setCanEdit(showBMFZRYJ);
			gwbl_lzsq_bmfzryj.setType(1);
			gwbl_lzsq_bmfzryj.refrsh();
		}
		if (gwbl_lzsq_zjlyj != null) {
			gwbl_lzsq_zjlyj.setWmbRunningData(runningData);
			gwbl_lzsq_zjlyj.setWmbModule(wmbModule);
			gwbl_lzsq_zjlyj
					.setMd(entityBean == null ? null : entityBean.getString(
							"appopinion", null));
			gwbl_lzsq_zjlyj.setHistory(isHistory);
			gwbl_lzsq_zjlyj.setCanHandWrite(false);
			gwbl_lzsq_zjlyj.setCanEdit(showZJLYJ);
			gwbl_lzsq_zjlyj.setType(1);
			gwbl_lzsq_zjlyj.refrsh();
		}

		// Restores the stored approval choice; any value other than "1" or "0" leaves both buttons
		// unchecked.
		if (entityBean != null) {

			String ispass = entityBean.getString("ispass", "");
			if ("1".equals(ispass)) {
				_rb1_yes.setChecked(true);
			} else if ("0".equals(ispass)) {
				_rb0_no.setChecked(true);
			}
		}
		if (showSPJG) {
			_rb1_yes.setEnabled(true);
			_rb0_no.setEnabled(true);
		} else {
			_rb1_yes.setEnabled(false);
			_rb0_no.setEnabled(false);
		}
		// The requested date is editable together with the reason step, and the approved date
		// together with the department step.
		if (gwbl_lzsq_sqlzrq != null) {
			gwbl_lzsq_sqlzrq.setEnabled(showLZYY);
		}
		if (gwbl_lzsq_bmfzryj_pzlzrq != null) {
			gwbl_lzsq_bmfzryj_pzlzrq.setEnabled(showBMFZRYJ);
		}
	}

	/**
	 * Resets flags and the plain value fields only; radio checks, the applicant field and the two
	 * opinion views are left for setDataToView to overwrite.
	 */
	private void clearUI() {
		showBMFZRYJ = false;
		showHRFZR = false;
		showHRJBR = false;
		showLZYY = false;
		showSPJG = false;
		showZJLYJ = false;

		if (gwbl_lzsq_tbrq != null) {
			gwbl_lzsq_tbrq.setText("");
		}
		if (gwbl_lzsq_eventCode != null) {
			gwbl_lzsq_eventCode.setText("");
		}

		if (gwbl_lzsq_lzyy != null) {
			gwbl_lzsq_lzyy.setValue("");
		}
		if (gwbl_lzsq_sqlzrq != null) {
			gwbl_lzsq_sqlzrq.setValue("");
		}
		if (gwbl_lzsq_bmfzryj_pzlzrq != null) {
			gwbl_lzsq_bmfzryj_pzlzrq.setValue("");
		}
		if (gwbl_lzsq_zjlyj_sprq != null) {
			gwbl_lzsq_zjlyj_sprq.setValue("");
		}
		if (gwbl_lzsq_rlzyyj_jbr_TextView != null) {
			gwbl_lzsq_rlzyyj_jbr_TextView.setValue("");
		}
		if (gwbl_lzsq_rlzyyj_fzr_TextView != null) {
			gwbl_lzsq_rlzyyj_fzr_TextView.setValue("");
		}
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public String getError() {
		// Checks run in a fixed order and the first failure's message is returned; null means
		// every open step is complete. For example, with the reason step open and an empty reason,
		// the incomplete-information message returns before the date is checked.
		if ((showLZYY)) {
			if (gwbl_lzsq_lzyy.getValue() == null
					|| "".equals(gwbl_lzsq_lzyy.getValue())) {
				return "信息不全，请补充填写";
			}
			if (gwbl_lzsq_sqlzrq.getValue() == null
					|| "".equals(gwbl_lzsq_sqlzrq.getValue())) {
				return "信息不全，请补充填写";
			}
		}
		if ((showBMFZRYJ)) {
			if (gwbl_lzsq_bmfzryj_pzlzrq.getValue() == null
					|| "".equals(gwbl_lzsq_bmfzryj_pzlzrq.getValue())) {
				return "信息不全，请补充填写";
			}
			if (!gwbl_lzsq_bmfzryj.getIsHaveData()) {
				return "审批意见不能为空";
			}
		}
		// The result step fails only when neither button is checked; if the buttons were never
		// created, this check is skipped.
		if ((showSPJG)) {
			if (_rb0_no != null && _rb1_yes != null) {
				if (!_rb0_no.isChecked() && !_rb1_yes.isChecked()) {
					return "信息不全，请补充填写";
				}
			}
		}
		if (showZJLYJ) {
			if (!gwbl_lzsq_zjlyj.getIsHaveData()) {
				return "审批意见不能为空";
			}
		}
		return null;
	}

	@Override
	public EntityBean getData() {
		// On a new request the loaded bean is discarded and a fresh one is named after the
		// module's data module, holding the form date text and applicant.
		if (startFlow) {
			entityBean = new EntityBean();
			if (wmbModule != null) {
				entityBean.setbeanname(wmbModule.getDataModule());
			}
			if (gwbl_lzsq_tbrq != null) {
				CharSequence regdate = gwbl_lzsq_tbrq.getText();
				entityBean.set("registdate", regdate);
			}
			if (gwbl_lzsq_lzsqr != null) {
				String username = gwbl_lzsq_lzsqr.getValue();
				entityBean.set("username", username);
			}
		}
		// Each group of keys is written only when its step is open, so values shown read-only are
		// never copied back into the bean.
		if (entityBean != null) {
			if (showLZYY) {
				if (gwbl_lzsq_lzyy != null) {
					String reason = gwbl_lzsq_lzyy.getValue();
					entityBean.set("reason", reason);// 离职原因
				}

				if (gwbl_lzsq_sqlzrq != null) {
					Date resigndate = gwbl_lzsq_sqlzrq.getDate();
					entityBean.set("resigndate", resigndate);
				}
			}
			if (showBMFZRYJ) {
				if (gwbl_lzsq_bmfzryj_pzlzrq != null) {
					// 批准离职日期
					Date appregdate = gwbl_lzsq_bmfzryj_pzlzrq.getDate();
					entityBean.set("appregdate", appregdate);
				}
			}
			if (showHRJBR) {
				// 经办人意见
				String hropinion = gwbl_lzsq_rlzyyj_jbr_TextView.getValue();
				entityBean.set("hropinion", hropinion);
			}
			if (showHRFZR) {
				// 负责人意见
				String hrmasteropinion = gwbl_lzsq_rlzyyj_fzr_TextView
						.getValue();
				entityBean.set("hrmasteropinion", hrmasteropinion);

			}
			// Both opinion texts are written back on every call, whatever the show flags are.
			if (gwbl_lzsq_bmfzryj != null) {
				entityBean.set("deptopinion", gwbl_lzsq_bmfzryj.getMd());
			}
			if (gwbl_lzsq_zjlyj != null) {
				entityBean.set("appopinion", gwbl_lzsq_zjlyj.getMd());
			}
		}
		return entityBean;
	}

	@Override
	public opinions[] getOpinions() {
		// Only one set of opinions is returned: the department view's when its step is open, else
		// the approval view's, else null.
		opinions[] oins = null;
		if (gwbl_lzsq_bmfzryj != null && showBMFZRYJ) {
			oins = gwbl_lzsq_bmfzryj.getOpinions();
		} else if (gwbl_lzsq_zjlyj != null && showZJLYJ) {
			oins = gwbl_lzsq_zjlyj.getOpinions();
		}
		return oins;
	}

	@Override
	public lwfpattachment[] getAttachments() {
		// Attachments come straight from runningData; null when there is no running data.
		if (runningData != null) {
			return runningData.getAttachments();
		}
		return null;
	}

	@Override
	public void refreshByTime() {
	}

	@Override
	public void onDestory() {
		// Calls each custom view's own teardown before dropping its reference, and clears the
		// bean, module and cached timestamp so nothing from this form is held afterwards.
		_view = null;
		gwbl_lzsq_tbrq = null;
		gwbl_lzsq_eventCode = null;
		gwbl_lzsq_lzyy = null;
		if (gwbl_lzsq_lzsqr != null) {
			gwbl_lzsq_lzsqr.OnDestroy();
		}
		gwbl_lzsq_lzsqr = null;
		if (gwbl_lzsq_sqlzrq != null) {
			gwbl_lzsq_sqlzrq.OnDestroy();
		}
		gwbl_lzsq_sqlzrq = null;
		if (gwbl_lzsq_bmfzryj != null) {
			gwbl_lzsq_bmfzryj.onDestory();
		}
		gwbl_lzsq_bmfzryj = null;
		if (gwbl_lzsq_zjlyj != null) {
			gwbl_lzsq_zjlyj.onDestory();
		}
		gwbl_lzsq_zjlyj = null;
		gwbl_lzsq_rlzyyj_jbr_TextView = null;
		gwbl_lzsq_rlzyyj_fzr_TextView = null;
		_rb0_no = null;
		_rb1_yes = null;
		if (_rv != null) {
			_rv.OnDestroy();
		}
		_rv = null;
		entityBean = null;
		wmbModule = null;

		if (gwbl_lzsq_lzyy_LTableRowView != null) {
			gwbl_lzsq_lzyy_LTableRowView.OnDestroy();
		}
		if (gwbl_lzsq_bmfzryj_LTableRowView != null) {
			gwbl_lzsq_bmfzryj_LTableRowView.OnDestroy();
		}
		gwbl_lzsq_bmfzryj_LTableRowView = null;
		if (gwbl_lzsq_rlzyyj_LTableRowView != null) {
			gwbl_lzsq_rlzyyj_LTableRowView.OnDestroy();
		}
		gwbl_lzsq_rlzyyj_LTableRowView = null;
		if (gwbl_lzsq_zjlyj_LTableRowView != null) {
			gwbl_lzsq_zjlyj_LTableRowView.OnDestroy();
		}
		gwbl_lzsq_zjlyj_LTableRowView = null;
		timeTmp = null;
	}

	@Override
	public EntityBean[] getchildBeans() {
		return null;
	}

	@Override
	public FormParameter getFormParameter() {
		// The host is told not to show a title bar for this form.
		FormParameter fp = new FormParameter();
		fp.setShowtitle(false);
		return fp;
	}

	private String subStringTime(String str) {
		// Values of up to 15 characters, including empty and null, are returned unchanged; longer
		// ones keep their first 10 characters, so a 19-character "yyyy-MM-dd HH:mm:ss" value
		// becomes its 10-character "yyyy-MM-dd" part.
		if (str == null || "".equals(str) || 15 >= str.length()) {
			return str;
		}
		str = str.substring(0, 10);
		return str;
	}

	@Override
	public void onMoveForm(int move) {
		// Forwards the opinion view's move request with 0 as the first argument.
		moveForm(0, move);
	}

	@Override
	public void onShowHandWrite(LFView objectView) {
		// Opens the view passed by an opinion view as a child form; a null view is ignored.
		if (objectView != null) {
			showChildForm(objectView);
		}
	}

	@Override
	public Object onLSMsg(int msg, Object... exts) {
		switch (msg) {
		// On message 11 with at least one extra argument, and only while the approval step is
		// open, the current timestamp is refreshed into timeTmp and stored as "appdate".
		case 11:
			if (exts != null && exts.length > 0) {
				if (gwbl_lzsq_zjlyj_sprq != null && showZJLYJ) {// 审批日期
					getSystemTime();
					entityBean.set("appdate", timeTmp);
				}
			}
			break;
		}
		return null;
	}

	@SuppressLint("SimpleDateFormat")
	private String getSystemTime() {
		// Produces the full "yyyy-MM-dd HH:mm:ss" text for now, caches it in timeTmp as a side
		// effect and returns the same string.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		timeTmp = formatter.format(curDate);

		return timeTmp;

	}

	// 获得当前日期  
	@SuppressLint("SimpleDateFormat")
	public String getNowTime() {
		SimpleDateFormat dateFormat;
		try {
			// Date-only pattern used for the form date on a new request; on any formatting
			// exception the trace is printed and null is returned.
			dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			return dateFormat.format(new Date());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
