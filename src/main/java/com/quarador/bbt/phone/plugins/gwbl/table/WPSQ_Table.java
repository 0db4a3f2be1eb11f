/*
 * Builds and runs one workflow form with an application section, a person-detail child table, an
 * approval-opinion editor and an archive section, plus a dialog for entering one person row. init
 * inflates both layouts, binds the widgets and registers this object as their listener, and it
 * must run before refresh. refresh clears the form, reads the module entity from runningData, and
 * uses LWFlowUtil.isShow to set three flags that decide which sections are editable. getError
 * checks the form and getData writes values back, and both depend on the flags from the last
 * refresh. The Add button opens an empty dialog, a table edit opens it filled with that row, and
 * OK sends the bean to the table.
 */
package com.quarador.bbt.phone.plugins.gwbl.table;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as the listener for its own widgets: hand-write and move-form events from the opinion
 * editor, LButton clicks from Add, plain clicks from the dialog OK button, and edit events from
 * the child table.
 */
public class WPSQ_Table
		extends ILWFlowTable implements OnClickListener, IChildTableEditListener, OnLEditViewHandWriteListenter, OnLEditViewMoveFormListenter, OnLButtonClickListener {

	/**
	 * Main form view, inflated once in initView and returned by getView.
	 */
	private Context _context = null;
	private View _view = null;
	/**
	 * Content of the person dialog; stays null if inflating it fails, which leaves every dialog
	 * widget null.
	 */
	private View _viewDialog = null;

	private TextView gwbl_wpsq_eventCode = null;
	// 申请信息
	private LTextView gwbl_wpsq_sqxx_rqr = null;
	private LTextView gwbl_wpsq_sqxx_tjrq = null;
	private LEditTextView gwbl_wpsq_sqxx_sy = null;
	private LChildTableView gwbl_wpsq_sqxx_rymx_FJTableView = null;
	private LButton gwbl_wpsq_sqxx_rymx_add = null; // 人员明细添加

	// 审批意见
	private LWFlowEditView gwbl_wpsq_spyj_LWFlowEditView = null;

	// 归档
	private LRadioView gwbl_wpsq_gd_ispass_LRadioView = null; // 归档分组 RadioView
																// 控件
	private RadioButton _rb0_no = null; // 否
	private RadioButton _rb1_yes = null; // 是
	private LTextView gwbl_wpsq_gd_sprq = null; // 归档分组 审批日期 控件
	private LEditTextView gwbl_wpsq_gd_gdyj = null; // 归档分组 归档意见 控件

	/**
	 * Main record: loaded from the module in refresh, or rebuilt on every getData call while
	 * startFlow is set.
	 */
	private EntityBean entityBean = null;
	private WMBModule wmbModule = null;
	/**
	 * The person row the dialog is working on: Add sets it to null so OK creates a new bean, and
	 * onFJTableEdit sets it to the row being edited.
	 */
	private EntityBean bean = null;
	// 人员明细 dialog
	private LEditTextView gwbl_wpsq_dialog_ryxm = null; // 人员姓名
	private LDateTimeView gwbl_wpsq_dialog_qsrq = null; // 起始日期
	private LDateTimeView gwbl_wpsq_dialog_jsrq = null; // 结束日期
	private LButton gwbl_wpsq_dialog_ok = null;
	private AlertDialog alertDialog = null;
	/**
	 * Screen metrics; their width stretches the dialog to full screen width each time it is shown.
	 */
	private DisplayMetrics dm = null;
	/**
	 * These three flags are reset by clearUI and recomputed on each refresh, and they control
	 * editability, validation in getError and which fields getData writes.
	 */
	private boolean showSY = false;
	private boolean showSPYJ = false;
	private boolean showGDYJ = false;

	/**
	 * Filled by getSystemTime as "yyyy-MM-dd HH:mm:ss" and then trimmed to the date by
	 * subStringTime.
	 */
	private String timeTmp = null;// 审批日期
	private LTableRowView gwbl_wpsq_spyj_LTableRowView = null;
	private LTableRowView gwbl_wpsq_gd_LTableRowView = null;

	public WPSQ_Table(Context context) {
		super(context);
		this._context = context;
	}

	@Override
	public void init() {
		if (dm == null) {
			dm = _context.getApplicationContext().getResources().getDisplayMetrics();
		}
		// initView has to come before regEvent, because regEvent only attaches listeners to
		// widgets that are not null.
		initView();
		regEvent(true);
	}

	private void initView() {
		try {
			if (_context != null) {
				LayoutInflater layoutInflater = LayoutInflater.from(_context);
				if (layoutInflater != null) {
					// Each lookup is guarded by a null check, so calling initView again reuses the
					// views it already inflated or found.
					if (this._view == null) {
						this._view = layoutInflater.inflate(R.layout.gwbl_wpsq_table, null);
					}
					if (this._viewDialog == null) {
						this._viewDialog = layoutInflater.inflate(R.layout.gwbl_wpsq_table_dialog, null);
					}
				}
				if (null != _view) {
					if (null == _viewDialog) {
						Log.i("lkl", "生成_viewDialog 失败");
					}

					// 申请信息
					if (gwbl_wpsq_eventCode == null) {
						gwbl_wpsq_eventCode = (TextView) _view.findViewById(R.id.gwbl_wpsq_eventCode);
					}
					if (gwbl_wpsq_sqxx_rqr == null) {
						gwbl_wpsq_sqxx_rqr = (LTextView) _view.findViewById(R.id.gwbl_wpsq_sqxx_sqr);
						gwbl_wpsq_sqxx_rqr.setTitle("申请人");
						gwbl_wpsq_sqxx_rqr.setTitleWidth(90);
					}
					if (gwbl_wpsq_sqxx_tjrq == null) {
						gwbl_wpsq_sqxx_tjrq = (LTextView) _view.findViewById(R.id.gwbl_wpsq_sqxx_tjrq);
						gwbl_wpsq_sqxx_tjrq.setTitle("提交日期");
						gwbl_wpsq_sqxx_tjrq.setTitleWidth(90);
					}
					if (gwbl_wpsq_sqxx_sy == null) {
						gwbl_wpsq_sqxx_sy = (LEditTextView) _view.findViewById(R.id.gwbl_wpsq_sqxx_sy);
						gwbl_wpsq_sqxx_sy.setTitle("事由");
						gwbl_wpsq_sqxx_sy.setTitleWidth(90);
					}

					if (gwbl_wpsq_sqxx_rymx_FJTableView == null) {
						gwbl_wpsq_sqxx_rymx_FJTableView = (LChildTableView) _view
								.findViewById(R.id.gwbl_wpsq_sqxx_rymx_LChildTableView);
					}

					// 审批意见
					if (gwbl_wpsq_spyj_LWFlowEditView == null) {
						gwbl_wpsq_spyj_LWFlowEditView = (LWFlowEditView) _view
								.findViewById(R.id.gwbl_wpsq_spyj_LWFlowEditView);
					}

					// 归档
					if (gwbl_wpsq_gd_sprq == null) {
						gwbl_wpsq_gd_sprq = (LTextView) _view.findViewById(R.id.gwbl_wpsq_gd_sprq);
						gwbl_wpsq_gd_sprq.setTitle("审批日期");
						gwbl_wpsq_gd_sprq.setTitleWidth(90);
					}

					if (gwbl_wpsq_gd_ispass_LRadioView == null) {
						gwbl_wpsq_gd_ispass_LRadioView = (LRadioView) _view
								.findViewById(R.id.gwbl_wpsq_gd_ispass_LRadioView);
						gwbl_wpsq_gd_ispass_LRadioView.setTitle("审批是否通过");
						gwbl_wpsq_gd_ispass_LRadioView.setTitleWidth(90);
					}
					// The two radio buttons are created in code and added to the LRadioView, "yes"
					// first. They start disabled, and refresh enables them only when the archive
					// section is shown.
					if (gwbl_wpsq_gd_ispass_LRadioView != null) {
						_rb0_no = new RadioButton(_context);
						_rb1_yes = new RadioButton(_context);
						if (_rb1_yes != null) {
							_rb1_yes.setText("是");
							_rb1_yes.setTextColor(Color.parseColor("#000000"));
							_rb1_yes.setEnabled(false);
							// Each click handler checks its own button and unchecks the other, so
							// clicking keeps at most one of the pair checked.
							_rb1_yes.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									_rb1_yes.setChecked(true);
									if (_rb0_no != null) {
										_rb0_no.setChecked(false);
									}
								}
							});
							gwbl_wpsq_gd_ispass_LRadioView.addView(_rb1_yes);
						}
						if (_rb0_no != null) {
							_rb0_no.setText("否");
							_rb0_no.setTextColor(Color.parseColor("#000000"));
							_rb0_no.setEnabled(false);
							_rb0_no.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									_rb0_no.setChecked(true);
									if (_rb1_yes != null) {
										_rb1_yes.setChecked(false);
									}
								}
							});
							gwbl_wpsq_gd_ispass_LRadioView.addView(_rb0_no);
						}
					}
					if (gwbl_wpsq_gd_gdyj == null) {
						gwbl_wpsq_gd_gdyj = (LEditTextView) _view.findViewById(R.id.gwbl_wpsq_gd_gdyj);
						gwbl_wpsq_gd_gdyj.setTitle("归档意见");
						gwbl_wpsq_gd_gdyj.setTitleWidth(90);
					}

					if (gwbl_wpsq_sqxx_rymx_add == null) {
						gwbl_wpsq_sqxx_rymx_add = (LButton) _view.findViewById(R.id.gwbl_wpsq_sqxx_rymx_add);
						gwbl_wpsq_sqxx_rymx_add.setText("添加");
						// Event value 0 is the value onLButtonClick tests before it opens the add
						// dialog.
						gwbl_wpsq_sqxx_rymx_add.setEventValue(0);
					}

					// dialog
					if (alertDialog == null) {
						alertDialog = new Builder(_context).create();
					}
					if (_viewDialog != null) {
						if (gwbl_wpsq_dialog_ryxm == null) {
							gwbl_wpsq_dialog_ryxm = (LEditTextView) _viewDialog
									.findViewById(R.id.gwbl_wpsq_dialog_ryxm);
							gwbl_wpsq_dialog_ryxm.setTitle("人员姓名");
							gwbl_wpsq_dialog_ryxm.setTitleWidth(90);
						}
						if (gwbl_wpsq_dialog_qsrq == null) {
							gwbl_wpsq_dialog_qsrq = (LDateTimeView) _viewDialog
									.findViewById(R.id.gwbl_wpsq_dialog_qsrq);
							gwbl_wpsq_dialog_qsrq.setTitle("起始日期");
							gwbl_wpsq_dialog_qsrq.setTitleWidth(90);
						}
						if (gwbl_wpsq_dialog_jsrq == null) {
							gwbl_wpsq_dialog_jsrq = (LDateTimeView) _viewDialog
									.findViewById(R.id.gwbl_wpsq_dialog_jsrq);
							gwbl_wpsq_dialog_jsrq.setTitle("结束日期");
							gwbl_wpsq_dialog_jsrq.setTitleWidth(90);
						}
						if (gwbl_wpsq_dialog_ok == null) {
							gwbl_wpsq_dialog_ok = (LButton) _viewDialog.findViewById(R.id.gwbl_wpsq_dialog_ok);
							gwbl_wpsq_dialog_ok.setText("确定");
						}
						if (gwbl_wpsq_spyj_LTableRowView == null) {
							gwbl_wpsq_spyj_LTableRowView = (LTableRowView) _view
									.findViewById(R.id.gwbl_wpsq_spyj_LTableRowView);
						}
						if (gwbl_wpsq_gd_LTableRowView == null) {
							gwbl_wpsq_gd_LTableRowView = (LTableRowView) _view
									.findViewById(R.id.gwbl_wpsq_gd_LTableRowView);
						}
						if (alertDialog != null) {
							// The dialog content is set with zero spacing on all four sides.
							alertDialog.setView(_viewDialog, 0, 0, 0, 0);
						}
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * true attaches this object as listener on the editor, the Add button, the OK button and the
	 * child table, and false detaches them. In this file it is only called with true, from init.
	 */
	private void regEvent(boolean _isAdd) {
		if (_isAdd) {
			if (gwbl_wpsq_spyj_LWFlowEditView != null) {
				gwbl_wpsq_spyj_LWFlowEditView.setOnLEditViewHandWriteListenter(this);
				gwbl_wpsq_spyj_LWFlowEditView.setOnLEditViewMoveFormListenter(this);
			}
			if (gwbl_wpsq_sqxx_rymx_add != null) {
				gwbl_wpsq_sqxx_rymx_add.setOnLButtonClickListener(this);
			}
			if (gwbl_wpsq_dialog_ok != null) {
				gwbl_wpsq_dialog_ok.setOnClickListener(this);
			}
			if (gwbl_wpsq_sqxx_rymx_FJTableView != null) {
				gwbl_wpsq_sqxx_rymx_FJTableView.setiChildTableEditListener(this);
			}
		} else {
			if (gwbl_wpsq_spyj_LWFlowEditView != null) {
				gwbl_wpsq_spyj_LWFlowEditView.setOnLEditViewHandWriteListenter(null);
				gwbl_wpsq_spyj_LWFlowEditView.setOnLEditViewMoveFormListenter(null);
			}
			if (gwbl_wpsq_sqxx_rymx_add != null) {
				gwbl_wpsq_sqxx_rymx_add.setOnLButtonClickListener(null);
			}
			if (gwbl_wpsq_dialog_ok != null) {
				gwbl_wpsq_dialog_ok.setOnClickListener(null);
			}
			if (gwbl_wpsq_sqxx_rymx_FJTableView != null) {
				gwbl_wpsq_sqxx_rymx_FJTableView.setiChildTableEditListener(null);
			}
		}
	}

	@Override
	public void refresh() {
		// Clearing first resets the flags and texts, so fields that the new data leaves alone do
		// not keep values from the previous record.
		clearUI();
		setDataToView();
	}

	private void setDataToView() {
		LWFlowUtil lwUtil = new LWFlowUtil(this.runningData);
		// Each flag comes from asking the workflow data whether a titled section may be shown or
		// edited at the current step.
		showSY = lwUtil.isShow("事由");
		showSPYJ = lwUtil.isShow("审批意见");
		showGDYJ = lwUtil.isShow("审批结果");
		setFormLevel(this.LFormLevel);
		if (this.runningData != null) {
			wmbModule = runningData.getModule();
			if (wmbModule != null) {
				entityBean = wmbModule.getData();
			}
		}

		// 生成人员明细
		if (gwbl_wpsq_sqxx_rymx_FJTableView != null) {
			// Column keys and titles are parallel arrays. The boolean array holds three false
			// values, so no column is a code table. Rows are filtered by "appid".
			String[] values = { "username", "startdate", "enddate" };
			String[] chinese = { "人员姓名", "起始日期", "结束日期" };
			gwbl_wpsq_sqxx_rymx_FJTableView.setValues(values);
			gwbl_wpsq_sqxx_rymx_FJTableView.setTitles(chinese);
			boolean[] flags = new boolean[3];
			gwbl_wpsq_sqxx_rymx_FJTableView.setIscodeTables(flags);
			gwbl_wpsq_sqxx_rymx_FJTableView.setFilter("appid");

			// With no module the table gets null child data.
			gwbl_wpsq_sqxx_rymx_FJTableView.setChildBeans(wmbModule == null ? null : wmbModule.getChildData());
			gwbl_wpsq_sqxx_rymx_FJTableView.setFlow(true);
			gwbl_wpsq_sqxx_rymx_FJTableView.setModuleName("lbcplwfpoverseasdetail");
			gwbl_wpsq_sqxx_rymx_FJTableView.setCanEdit(showSY);
			gwbl_wpsq_sqxx_rymx_FJTableView.refresh();
		}

		// 申请信息
		if (startFlow) {
			if (gwbl_wpsq_sqxx_rqr != null) {
				gwbl_wpsq_sqxx_rqr.setValue(Global.getInstance().getUserflag());
			}
			if (gwbl_wpsq_sqxx_tjrq != null) {
				gwbl_wpsq_sqxx_tjrq.setValue(getNowTime());
			}
		} else {
			if (entityBean != null) {
				if (gwbl_wpsq_eventCode != null) {
					String value = entityBean.getString("eventcode", "");
					gwbl_wpsq_eventCode.setText("流水号：" + value);
				}

				if (gwbl_wpsq_sqxx_rqr != null) {
					String value = entityBean.getString("username", "");
					gwbl_wpsq_sqxx_rqr.setValue(value);
				}

				if (gwbl_wpsq_sqxx_tjrq != null) {
					String value = entityBean.getString("registdate", "");
					// subStringTime keeps only the date: a 19-character "yyyy-MM-dd HH:mm:ss"
					// value becomes its first 10 characters.
					String newvalue = subStringTime(value);
					gwbl_wpsq_sqxx_tjrq.setValue(newvalue);
				}

				if (gwbl_wpsq_sqxx_sy != null) {
					String value = entityBean.getString("reason", "");
					gwbl_wpsq_sqxx_sy.setValue(value);
				}

				// 归档
				if (gwbl_wpsq_gd_sprq != null) {
					String value = entityBean.getString("archivedate", "");
					String date = subStringTime(value);
					gwbl_wpsq_gd_sprq.setValue(date);
				}

				if (gwbl_wpsq_gd_gdyj != null) {
					String value = entityBean.getString("archivedesc", "");
					gwbl_wpsq_gd_gdyj.setValue(value);
				}

				if (_rb0_no != null && _rb1_yes != null) {
					String ispass = entityBean.getString("ispass", "");
					// "1" checks yes and "0" checks no. Any other value leaves both buttons as
					// they were, because clearUI does not touch them.
					if ("1".equals(ispass)) {
						_rb1_yes.setChecked(true);
					} else if ("0".equals(ispass)) {
						_rb0_no.setChecked(true);
					}
				}

			}
		}

		// 审批意见
		if (gwbl_wpsq_spyj_LWFlowEditView != null) {// 审批意见
			// The opinion editor gets the running data, the module and the stored "appopinion"
			// text. Hand-writing is turned off, and editing and opinion operations follow
			// showSPYJ.
			gwbl_wpsq_spyj_LWFlowEditView.setWmbRunningData(runningData);
			gwbl_wpsq_spyj_LWFlowEditView.setWmbModule(wmbModule);
			gwbl_wpsq_spyj_LWFlowEditView
					.setMd(entityBean != null ? entityBean.getString("appopinion", null) : null);
			gwbl_wpsq_spyj_LWFlowEditView.setCanHandWrite(false);
			gwbl_wpsq_spyj_LWFlowEditView.setCanEdit(showSPYJ);
			gwbl_wpsq_spyj_LWFlowEditView.setCanOperationYJ(showSPYJ);
			gwbl_wpsq_spyj_LWFlowEditView.refrsh();
		}

		// The reason field and the Add button are enabled only while the application section is
		// editable.
		if (showSY) {
			if (gwbl_wpsq_sqxx_sy != null) {
				gwbl_wpsq_sqxx_sy.setEnabled(true);
			}
			if (gwbl_wpsq_sqxx_rymx_add != null) {
				gwbl_wpsq_sqxx_rymx_add.setEnabled(true);
			}
		} else {
			if (gwbl_wpsq_sqxx_sy != null) {
				gwbl_wpsq_sqxx_sy.setEnabled(false);
			}
			if (gwbl_wpsq_sqxx_rymx_add != null) {
				gwbl_wpsq_sqxx_rymx_add.setEnabled(false);
			}
		}
		// 归档
		if (showGDYJ) {
			if (gwbl_wpsq_gd_sprq != null) {
				getSystemTime();
				String value = subStringTime(timeTmp);
				gwbl_wpsq_gd_sprq.setValue(value);
			}
			if (_rb0_no != null && _rb1_yes != null) {
				_rb0_no.setEnabled(true);
				_rb1_yes.setEnabled(true);
			}
			if (gwbl_wpsq_gd_gdyj != null) {
				gwbl_wpsq_gd_gdyj.setEnabled(true);
			}
		} else {
			if (_rb0_no != null && _rb1_yes != null) {
				_rb0_no.setEnabled(false);
				_rb1_yes.setEnabled(false);
			}
			if (gwbl_wpsq_gd_gdyj != null) {
				gwbl_wpsq_gd_gdyj.setEnabled(false);
			}
		}

	}

	/**
	 * Resets the flags and the plain text fields. The radio buttons, the child table and the
	 * dialog are left as they are.
	 */
	private void clearUI() {
		showGDYJ = false;
		showSPYJ = false;
		showSY = false;
		if (gwbl_wpsq_eventCode != null) {
			gwbl_wpsq_eventCode.setText("");
		}
		if (gwbl_wpsq_sqxx_rqr != null) {
			gwbl_wpsq_sqxx_rqr.setValue("");
		}
		if (gwbl_wpsq_sqxx_tjrq != null) {
			gwbl_wpsq_sqxx_tjrq.setValue("");
		}
		if (gwbl_wpsq_sqxx_sy != null) {
			gwbl_wpsq_sqxx_sy.setValue("");
		}
		if (gwbl_wpsq_gd_sprq != null) {
			gwbl_wpsq_gd_sprq.setValue("");
		}
		if (gwbl_wpsq_gd_gdyj != null) {
			gwbl_wpsq_gd_gdyj.setValue("");
		}
	}

	@Override
	public View getView() {
		return this._view;
	}

	@Override
	public String getError() {
		if (this.showSY) {
			if (gwbl_wpsq_sqxx_sy.getValue() == null || "".equals(gwbl_wpsq_sqxx_sy.getValue())) {
				return "事由不能为空";
			} else if (wmbModule.getChildData() == null && this.gwbl_wpsq_sqxx_rymx_FJTableView.getData() == null
					|| wmbModule.getChildData() != null && wmbModule.getChildData().length > 0
							&& this.gwbl_wpsq_sqxx_rymx_FJTableView.getChildCount() == 0) {
				return "人员明细不能为空";
			}
		}

		// The archive checks are reached only if the opinion check passes.
		if (this.showSPYJ && !gwbl_wpsq_spyj_LWFlowEditView.getIsHaveData()) {
			return "审批意见不能为空";
		} else {
			if (this.showGDYJ) {
				if (!_rb0_no.isChecked() && !_rb1_yes.isChecked()) {
					return "审批是否通过不能为空";
				} else if (gwbl_wpsq_gd_gdyj.getValue() == null || "".equals(gwbl_wpsq_gd_gdyj.getValue())) {
					return "归档意见不能为空";
				}
			}
		}
		return null;
	}

	@Override
	public EntityBean getData() {
		// A new application builds a fresh bean on each call, named after the module's data model,
		// with the applicant and date from the screen. Otherwise the entity loaded in refresh is
		// changed in place.
		if (this.startFlow) {
			entityBean = new EntityBean();
			if (null != wmbModule) {
				entityBean.setbeanname(wmbModule.getDataModule());// 数据模型名称
			}
			if (gwbl_wpsq_sqxx_rqr != null) {
				entityBean.set("username", gwbl_wpsq_sqxx_rqr.getValue());
			}

			if (gwbl_wpsq_sqxx_tjrq != null) {
				entityBean.set("registdate", gwbl_wpsq_sqxx_tjrq.getValue());
			}
		}

		if (entityBean != null) {
			// 申请信息
			if (this.showSY) {
				if (gwbl_wpsq_sqxx_sy != null) {
					String value = gwbl_wpsq_sqxx_sy.getValue();
					entityBean.set("reason", value);
				}
			}

			// 归档填写
			if (this.showGDYJ) {
				if (gwbl_wpsq_gd_sprq != null) {
					String value = gwbl_wpsq_gd_sprq.getValue();
					entityBean.set("archivedate", value);
				}
				if (gwbl_wpsq_gd_ispass_LRadioView != null && _rb0_no != null && _rb1_yes != null) {
					// If neither button is checked, "ispass" is not set and keeps any earlier
					// value.
					if (_rb0_no.isChecked()) {
						entityBean.set("ispass", "0");
					}
					if (_rb1_yes.isChecked()) {
						entityBean.set("ispass", "1");
					}
				}
				if (gwbl_wpsq_gd_gdyj != null) {
					String value = gwbl_wpsq_gd_gdyj.getValue();
					entityBean.set("archivedesc", value);
				}
			}

			// 审批保存意见
			if (gwbl_wpsq_spyj_LWFlowEditView != null) {
				// The opinion text is written whenever the editor exists, whether or not showSPYJ
				// is set.
				entityBean.set("appopinion", gwbl_wpsq_spyj_LWFlowEditView.getMd());
			}
		}
		return entityBean;
	}

	@Override
	public opinions[] getOpinions() {
		// Opinions are returned only when the opinion section is editable.
		if (gwbl_wpsq_spyj_LWFlowEditView != null && showSPYJ) {
			return gwbl_wpsq_spyj_LWFlowEditView.getOpinions();
		}
		return null;
	}

	@Override
	public lwfpattachment[] getAttachments() {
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
		this._view = null;
		this._viewDialog = null;
		this.gwbl_wpsq_eventCode = null;
		if (gwbl_wpsq_sqxx_rqr != null) {
			gwbl_wpsq_sqxx_rqr.OnDestroy();
		}
		gwbl_wpsq_sqxx_rqr = null;
		if (gwbl_wpsq_sqxx_tjrq != null) {
			gwbl_wpsq_sqxx_tjrq.OnDestroy();
		}
		gwbl_wpsq_sqxx_tjrq = null;
		if (gwbl_wpsq_sqxx_sy != null) {
			gwbl_wpsq_sqxx_sy.OnDestroy();
		}
		gwbl_wpsq_sqxx_sy = null;
		if (gwbl_wpsq_sqxx_rymx_FJTableView != null) {
			gwbl_wpsq_sqxx_rymx_FJTableView.onDestroy();
		}
		gwbl_wpsq_sqxx_rymx_FJTableView = null;
		if (gwbl_wpsq_sqxx_rymx_add != null) {
			gwbl_wpsq_sqxx_rymx_add.OnDestroy();
		}
		gwbl_wpsq_sqxx_rymx_add = null;
		if (gwbl_wpsq_spyj_LWFlowEditView != null) {
			gwbl_wpsq_spyj_LWFlowEditView.onDestory();
		}
		this.gwbl_wpsq_spyj_LWFlowEditView = null;
		_rb0_no = null;
		_rb1_yes = null;
		if (this.gwbl_wpsq_gd_ispass_LRadioView != null) {
			this.gwbl_wpsq_gd_ispass_LRadioView.OnDestroy();
		}
		this.gwbl_wpsq_gd_ispass_LRadioView = null;
		if (this.gwbl_wpsq_gd_sprq != null) {
			this.gwbl_wpsq_gd_sprq.OnDestroy();
		}
		this.gwbl_wpsq_gd_sprq = null;
		if (this.gwbl_wpsq_gd_gdyj != null) {
			this.gwbl_wpsq_gd_gdyj.OnDestroy();
		}
		this.gwbl_wpsq_gd_gdyj = null;
		this.entityBean = null;
		wmbModule = null;
		bean = null;

		if (this.gwbl_wpsq_dialog_ryxm != null) {
			gwbl_wpsq_dialog_ryxm.OnDestroy();
		}
		this.gwbl_wpsq_dialog_ryxm = null;
		if (gwbl_wpsq_dialog_qsrq != null) {
			gwbl_wpsq_dialog_qsrq.OnDestroy();
		}
		this.gwbl_wpsq_dialog_qsrq = null;
		if (gwbl_wpsq_dialog_jsrq != null) {
			gwbl_wpsq_dialog_jsrq.OnDestroy();
		}
		this.gwbl_wpsq_dialog_jsrq = null;
		if (this.gwbl_wpsq_dialog_ok != null) {
			gwbl_wpsq_dialog_ok.OnDestroy();
		}
		this.gwbl_wpsq_dialog_ok = null;
		alertDialog = null;
		dm = null;
		if (gwbl_wpsq_spyj_LTableRowView != null) {
			gwbl_wpsq_spyj_LTableRowView.OnDestroy();
		}
		this.gwbl_wpsq_spyj_LTableRowView = null;
		if (gwbl_wpsq_gd_LTableRowView != null) {
			gwbl_wpsq_gd_LTableRowView.OnDestroy();
		}
		this.gwbl_wpsq_gd_LTableRowView = null;
	}

	@Override
	public EntityBean[] getchildBeans() {
		if (this.gwbl_wpsq_sqxx_rymx_FJTableView != null) {
			return this.gwbl_wpsq_sqxx_rymx_FJTableView.getData();
		}
		return null;
	}

	@Override
	public FormParameter getFormParameter() {
		FormParameter fp = new FormParameter();
		fp.setShowtitle(false);
		return fp;
	}

	@Override
	public void onClick(View v) {
		// The check for empty dates uses the raw widget values, but the stored dates are the
		// output of getTime. A value that does not parse as "yyyy-MM-dd HH:mm" is therefore stored
		// as null.
		if (v.getId() == R.id.gwbl_wpsq_dialog_ok) {
			String ryxm = this.gwbl_wpsq_dialog_ryxm.getValue().toString();
			String qsrq = getTime(this.gwbl_wpsq_dialog_qsrq.getValue());
			String jsrq = getTime(this.gwbl_wpsq_dialog_jsrq.getValue());

			if (ryxm == null || "".equals(ryxm)) {
				Toast.makeText(_context, "姓名不能为空！", Toast.LENGTH_SHORT).show();
			} else if (this.gwbl_wpsq_dialog_qsrq.getValue() == null
					|| "".equals(this.gwbl_wpsq_dialog_qsrq.getValue()) || this.gwbl_wpsq_dialog_jsrq.getValue() == null
					|| "".equals(this.gwbl_wpsq_dialog_jsrq.getValue())) {
				Toast.makeText(_context, "时间不能为空！", Toast.LENGTH_SHORT).show();
			} else {
				// After Add, bean is null and a new row is created. After a table edit, the edited
				// row's own bean is overwritten and passed to addBean.
				if (bean == null) {
					bean = new EntityBean();
				}
				bean.set("username", ryxm);
				bean.set("startdate", qsrq);
				bean.set("enddate", jsrq);

				if (gwbl_wpsq_sqxx_rymx_FJTableView != null) {
					gwbl_wpsq_sqxx_rymx_FJTableView.addBean(bean);
				}

				// The dialog is closed only after a successful save, so a validation toast leaves
				// it open with the entered values.
				if (alertDialog != null) {
					if (alertDialog.isShowing()) {
						alertDialog.cancel();
					}
				}
			}
		}

	}

	/**
	 * Empties the three dialog inputs so that Add starts blank.
	 */
	private void clearDialog() {
		if (gwbl_wpsq_dialog_ryxm != null) {
			gwbl_wpsq_dialog_ryxm.setValue("");
		}
		if (gwbl_wpsq_dialog_qsrq != null) {
			gwbl_wpsq_dialog_qsrq.setValue("");
		}
		if (gwbl_wpsq_dialog_jsrq != null) {
			gwbl_wpsq_dialog_jsrq.setValue("");
		}
	}

	@Override
	public void onFJTableEdit(LChildTableView _view, EntityBean bean) {
		if (_view != null && bean != null) {
			this.bean = bean;
			if (_view.getId() == R.id.gwbl_wpsq_sqxx_rymx_LChildTableView) {
				String ryxm = bean.getString("username");
				String qsrq = bean.getString("startdate");
				String jsrq = bean.getString("enddate");

				if (this.gwbl_wpsq_dialog_ryxm != null) {
					this.gwbl_wpsq_dialog_ryxm.setValue(ryxm);
				}
				if (this.gwbl_wpsq_dialog_qsrq != null) {
					this.gwbl_wpsq_dialog_qsrq.setValue(qsrq);
				}
				if (this.gwbl_wpsq_dialog_jsrq != null) {
					this.gwbl_wpsq_dialog_jsrq.setValue(jsrq);
				}

				if (alertDialog != null) {
					if (!alertDialog.isShowing()) {
						alertDialog.show();
						// The width is set after show, so it applies to the window that is now
						// showing; the height wraps the content.
						alertDialog.getWindow().setLayout(dm.widthPixels, LayoutParams.WRAP_CONTENT);
					}
				}
			}
		}
	}

	/**
	 * Null and "" are returned unchanged. A value of 16 or more characters is cut to its first 10,
	 * and shorter values are returned as they are, so a 10-character date passes through
	 * untouched.
	 */
	private String subStringTime(String value) {
		if (value != null && !"".equals(value)) {
			if (16 <= value.length()) {
				return value.substring(0, 10);
			}
		}
		return value;
	}

	@Override
	public void onMoveForm(int distance) {
		// Forwards the editor's requested distance to the base class, with 0 as the first
		// argument.
		moveForm(0, distance);

	}

	@Override
	public void onShowHandWrite(LFView _view) {
		if (null != _view) {
			// Null views are ignored; any other view is shown as a child form by the base class.
			showChildForm(_view);
		}

	}

	/**
	 * Stores the result in timeTmp instead of returning it, so the caller reads timeTmp right
	 * after the call.
	 */
	public void getSystemTime() {// 获取系统时间
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		timeTmp = formatter.format(curDate);

	}

	@Override
	public void onLButtonClick(View v, int eventval) {// 按钮点击事件
		// Event value 0 comes from the Add button. It clears the dialog and drops the remembered
		// bean so that OK adds a new row.
		if (eventval == 0) {

			clearDialog();

			if (alertDialog != null) {
				bean = null;
				if (alertDialog != null) {
					if (!alertDialog.isShowing()) {
						alertDialog.show();
						alertDialog.getWindow().setLayout(dm.widthPixels, LayoutParams.WRAP_CONTENT);
					}
				}
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	public String getNowTime() {// 获取当前日期 yyyy-MM-dd
		SimpleDateFormat sf = null;
		try {
			sf = new SimpleDateFormat("yyyy-MM-dd");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		String date = null;
		try {
			date = sf.format(new Date()).toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return date;
	}

	@SuppressLint("SimpleDateFormat")
	public String getTime(String str) {// 转换时间格式
		SimpleDateFormat sFormatter = new SimpleDateFormat();
		try {
			sFormatter.applyPattern("yyyy-MM-dd HH:mm");
			Date date = sFormatter.parse(str);
			sFormatter.applyPattern("yyyy-MM-dd HH:mm:ss.SSS");
			if (sFormatter != null) {
				str = sFormatter.format(date);
				return str;
			}
		} catch (Exception pe) {
			pe.printStackTrace();
		}
		return null;
	}
}
