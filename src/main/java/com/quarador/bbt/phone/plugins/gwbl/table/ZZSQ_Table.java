/*
 * Drives a workflow approval form for a personnel application: it inflates one layout, looks up
 * its labelled widgets, fills them, and reads them back for the workflow host. refresh clears the
 * widgets, then calls setDataToView, which asks LWFlowUtil which workflow step is active and
 * stores the answers in four flags. When startFlow is set the widgets are prefilled from the
 * logged-in user; otherwise they come from the EntityBean in runningData's module. The flags then
 * decide which fields and opinion boxes are editable, what getError requires and what getData
 * writes back. init must run before refresh, because refresh uses the widget references that
 * initUI finds.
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
import com.quarador.android.widget.ISelectListListener;
import com.quarador.android.widget.LDateTimeView;
import com.quarador.android.widget.LEditTextView;
import com.quarador.android.widget.LRadioView;
import com.quarador.android.widget.LSelectListView;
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
 * The class registers itself as the hand-write and move listener of the three opinion views, as
 * the message listener for approval-time stamping, and as the select-list listener of the sex and
 * marriage lists.
 */
public class ZZSQ_Table extends ILWFlowTable implements OnLEditViewHandWriteListenter,
		OnLEditViewMoveFormListenter, ILSMsgListener, ISelectListListener {

	/**
	 * Root of the inflated layout, returned by getView; initUI inflates it only while it is null,
	 * and onDestory sets it back to null.
	 */
	private View view;
	/**
	 * Module of the current running workflow data; setDataToView takes it from runningData, and it
	 * supplies the bean name in getData.
	 */
	private WMBModule wmbModule;
	/**
	 * The record behind the form, shared by display, radio clicks, the message handler and
	 * getData; setDataToView loads it from the module, and getData in start mode replaces it with
	 * a new bean.
	 */
	private EntityBean entityBean;

	private TextView gwbl_zhzsqtable_eventCode;// 流水单号
	private TextView gwbl_zhzsqtable_registdate;// 申请时间
	private LTextView gwbl_zhzsqtable_name;// 姓名
	private LSelectListView gwbl_zhzsqtable_sex;// 性别
	private LDateTimeView gwbl_zhzsqtable_birthday;// 出生日期
	private LEditTextView gwbl_zhzsqtable_nation;// 民族
	private LEditTextView gwbl_zhzsqtable_native;// 籍贯
	private LEditTextView gwbl_zhzsqtable_zhzmm;// 政治面貌
	private LEditTextView gwbl_zhzsqtable_id;// 身份证号码
	private LSelectListView gwbl_zhzsqtable_hyzk;// 婚姻状况
	private LTextView gwbl_zhzsqtable_joindate;// 加入公司时间
	private LEditTextView gwbl_zhzsqtable_address;// 通讯地址
	private LTextView gwbl_zhzsqtable_department;// 部门
	private LTextView gwbl_zhzsqtable_headship;// 职务
	private LTextView gwbl_zhzsqtable_sptime;// 审批时间
	private LEditTextView gwbl_zhzsqtable_zhyjn;// 专业技能
	private LRadioView lRadioView;// 审批是否通过
	private RadioButton rb0 = null;// 通过
	private RadioButton rb1 = null;// 不通过

	private LWFlowEditView gwbl_zhzsqtable_bmjdpy;// 部门鉴定评语
	private LWFlowEditView gwbl_zhzsqtable_rlzyjdpy;// 人力资源鉴定评语
	private LWFlowEditView gwbl_zhzsqtable_zjlbgsyj;// 公司总经理办公室意见

	/**
	 * Each of the four step flags is reassigned in setDataToView from LWFlowUtil.isShow, and
	 * together they gate editing, validation, getData and getOpinions.
	 */
	private boolean ZYJN = false;// 判断是否流到专业技能的格子中
	private boolean BMJDPY = false;// 判断是否流到部门鉴定评语的格子中
	private boolean RLZYJDPY = false;// 判断是否流到人力资源鉴定评语的格子中
	private boolean ZJLBGSPY = false;// 判断是否流到总经理办公室意见的格子中

	private ProgressDialog dialog = null;

	private Context context;

	public ZZSQ_Table(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Writes the current time into sysTime as "yyyy-MM-dd HH:mm:ss", which is 19 characters;
	 * display code cuts it to 11 characters (the 10-character date plus the space), while onLSMsg
	 * stores it whole.
	 */
	@SuppressLint("SimpleDateFormat")
	public void getsSystemTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		sysTime = formatter.format(curDate);
	}

	/**
	 * initUI must come first, because regEvent attaches listeners only to widgets that are already
	 * non-null; reversing the order would leave every listener unset.
	 */
	@Override
	public void init() {
		initUI();
		regEvent(true);
	}

	/**
	 * When isInit is true this object is attached as listener to each widget found; when false,
	 * the same widgets get null listeners. Every widget is null-checked, so a layout missing a
	 * view is skipped, not a crash.
	 */
	private void regEvent(boolean isInit) {
		if (isInit) {
			addILSMsgListener(this);
			if (gwbl_zhzsqtable_bmjdpy != null) {
				gwbl_zhzsqtable_bmjdpy.setOnLEditViewHandWriteListenter(this);
				gwbl_zhzsqtable_bmjdpy.setOnLEditViewMoveFormListenter(this);
			}
			if (gwbl_zhzsqtable_rlzyjdpy != null) {
				gwbl_zhzsqtable_rlzyjdpy.setOnLEditViewHandWriteListenter(this);
				gwbl_zhzsqtable_rlzyjdpy.setOnLEditViewMoveFormListenter(this);
			}
			if (gwbl_zhzsqtable_zjlbgsyj != null) {
				gwbl_zhzsqtable_zjlbgsyj.setOnLEditViewHandWriteListenter(this);
				gwbl_zhzsqtable_zjlbgsyj.setOnLEditViewMoveFormListenter(this);
			}
			if (gwbl_zhzsqtable_sex != null) {
				gwbl_zhzsqtable_sex.setiSelectListListener(this);
			}
			if (gwbl_zhzsqtable_hyzk != null) {
				gwbl_zhzsqtable_hyzk.setiSelectListListener(this);
			}
		} else {
			if (gwbl_zhzsqtable_bmjdpy != null) {
				gwbl_zhzsqtable_bmjdpy.setOnLEditViewHandWriteListenter(null);
				gwbl_zhzsqtable_bmjdpy.setOnLEditViewMoveFormListenter(null);
			}
			if (gwbl_zhzsqtable_rlzyjdpy != null) {
				gwbl_zhzsqtable_rlzyjdpy.setOnLEditViewHandWriteListenter(null);
				gwbl_zhzsqtable_rlzyjdpy.setOnLEditViewMoveFormListenter(null);
			}
			if (gwbl_zhzsqtable_zjlbgsyj != null) {
				gwbl_zhzsqtable_zjlbgsyj.setOnLEditViewHandWriteListenter(null);
				gwbl_zhzsqtable_zjlbgsyj.setOnLEditViewMoveFormListenter(null);
			}
			removeILSMsgListener(null);
			if (gwbl_zhzsqtable_sex != null) {
				gwbl_zhzsqtable_sex.setiSelectListListener(null);
			}
			if (gwbl_zhzsqtable_hyzk != null) {
				gwbl_zhzsqtable_hyzk.setiSelectListListener(null);
			}
		}
	}

	private LTableRowView gwbl_zzsq_bmjdpy_LTableRowView = null;
	private LTableRowView gwbl_zzsq_rlzyjdpy_LTableRowView = null;
	private LTableRowView gwbl_zzsq_zjlbgsyj_LTableRowView = null;
	private LTableRowView gwbl_zzsq_sqrqz_LTableRowView = null;
	private LTableRowView gwbl_zzsq_bz_LTableRowView = null;

	/**
	 * The inflater is created only while view is null, so a second call reuses the existing root
	 * but still looks up every widget again. Each labelled widget gets a title and a title width
	 * of 90.
	 */
	private void initUI() {
		LayoutInflater layoutInflater = null;
		if (view == null) {
			layoutInflater = LayoutInflater.from(context);
		}
		if (layoutInflater != null) {
			view = layoutInflater.inflate(R.layout.gwbl_zzsq_table, null);
		}
		if (view != null) {
			// The event code and registration date are plain TextViews with no title, so they are
			// filled with setText, not setValue.
			gwbl_zhzsqtable_eventCode = (TextView) view.findViewById(R.id.zhzsqtable_eventCode);
			gwbl_zhzsqtable_registdate = (TextView) view.findViewById(R.id.zhzsqtable_registdate);
			gwbl_zhzsqtable_name = (LTextView) view.findViewById(R.id.zhzsqtable_name);
			if (gwbl_zhzsqtable_name != null) {
				gwbl_zhzsqtable_name.setTitle("姓名");
				gwbl_zhzsqtable_name.setTitleWidth(90);
			}
			gwbl_zhzsqtable_sex = (LSelectListView) view.findViewById(R.id.zhzsqtable_sex);
			if (gwbl_zhzsqtable_sex != null) {
				gwbl_zhzsqtable_sex.setTitle("性别");
				gwbl_zhzsqtable_sex.setTitleWidth(90);
			}
			gwbl_zhzsqtable_birthday = (LDateTimeView) view.findViewById(R.id.zhzsqtable_birthday);
			if (gwbl_zhzsqtable_birthday != null) {
				gwbl_zhzsqtable_birthday.setTitle("出生日期");
				gwbl_zhzsqtable_birthday.setTitleWidth(90);
				// The birthday picker is configured with show type 1 and the calendar view hidden;
				// the meaning of type 1 belongs to LDateTimeView.
				gwbl_zhzsqtable_birthday.setShowDateTimeType(1);
				gwbl_zhzsqtable_birthday.setCalendarViewShown(false);
			}
			gwbl_zhzsqtable_nation = (LEditTextView) view.findViewById(R.id.zhzsqtable_mz);
			if (gwbl_zhzsqtable_nation != null) {
				gwbl_zhzsqtable_nation.setTitle("民族");
				gwbl_zhzsqtable_nation.setTitleWidth(90);
			}
			gwbl_zhzsqtable_native = (LEditTextView) view.findViewById(R.id.zhzsqtable_jg);
			if (gwbl_zhzsqtable_native != null) {
				gwbl_zhzsqtable_native.setTitle("籍贯");
				gwbl_zhzsqtable_native.setTitleWidth(90);
			}
			gwbl_zhzsqtable_zhzmm = (LEditTextView) view.findViewById(R.id.zhzsqtable_zhzhi);
			if (gwbl_zhzsqtable_zhzmm != null) {
				gwbl_zhzsqtable_zhzmm.setTitle("政治面貌");
				gwbl_zhzsqtable_zhzmm.setTitleWidth(90);
			}
			gwbl_zhzsqtable_id = (LEditTextView) view.findViewById(R.id.zhzsqtable_id);
			if (gwbl_zhzsqtable_id != null) {
				gwbl_zhzsqtable_id.setTitle("身份证号");
				gwbl_zhzsqtable_id.setTitleWidth(90);
			}
			gwbl_zhzsqtable_hyzk = (LSelectListView) view.findViewById(R.id.zhzsqtable_hyzk);
			if (gwbl_zhzsqtable_hyzk != null) {
				gwbl_zhzsqtable_hyzk.setTitle("婚姻状况");
				gwbl_zhzsqtable_hyzk.setTitleWidth(90);
			}
			gwbl_zhzsqtable_joindate = (LTextView) view.findViewById(R.id.zhzsqtable_entertime);
			if (gwbl_zhzsqtable_joindate != null) {
				gwbl_zhzsqtable_joindate.setTitle("进入公司时间");
				gwbl_zhzsqtable_joindate.setTitleWidth(90);
				// The join date is cleared here; setDataToView fills it either from the user's
				// account creation time or from the stored "joindate".
				gwbl_zhzsqtable_joindate.setValue(null);
			}
			gwbl_zhzsqtable_address = (LEditTextView) view.findViewById(R.id.zhzsqtable_address);
			if (gwbl_zhzsqtable_address != null) {
				gwbl_zhzsqtable_address.setTitle("通讯地址");
				gwbl_zhzsqtable_address.setTitleWidth(90);
			}
			gwbl_zhzsqtable_department = (LTextView) view.findViewById(R.id.zhzsqtable_department);
			if (gwbl_zhzsqtable_department != null) {
				gwbl_zhzsqtable_department.setTitle("部门");
				gwbl_zhzsqtable_department.setTitleWidth(90);
			}
			gwbl_zhzsqtable_headship = (LTextView) view.findViewById(R.id.zhzsqtable_headship);
			if (gwbl_zhzsqtable_headship != null) {
				gwbl_zhzsqtable_headship.setTitle("职务");
				gwbl_zhzsqtable_headship.setTitleWidth(90);
			}
			gwbl_zhzsqtable_sptime = (LTextView) view.findViewById(R.id.zhzsqtable_sptime);
			if (gwbl_zhzsqtable_sptime != null) {
				gwbl_zhzsqtable_sptime.setTitle("审批时间");
				gwbl_zhzsqtable_sptime.setTitleWidth(90);
			}
			gwbl_zhzsqtable_zhyjn = (LEditTextView) view.findViewById(R.id.zhzsqtable_zhyjn);
			if (gwbl_zhzsqtable_zhyjn != null) {
				gwbl_zhzsqtable_zhyjn.setTitle("专业技能");
				gwbl_zhzsqtable_zhyjn.setTitleWidth(90);
			}
			// The radio group holds the pass/fail choice; its two buttons are looked up inside
			// this block, so they stay null when the group is absent.
			lRadioView = (LRadioView) view.findViewById(R.id.zhzsqtable_lradioview);
			if (lRadioView != null) {
				lRadioView.setTitle("审批是否通过");
				lRadioView.setTitleWidth(90);
				rb0 = (RadioButton) view.findViewById(R.id.zhzsqtable_rb0);
				if (rb0 != null) {
					// Clicking "pass" checks rb0, unchecks rb1 and writes "1" to the bean's
					// "ispass" key at once, so the choice reaches getData without a separate read.
					rb0.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							rb0.setChecked(true);
							entityBean.set("ispass", "1");
							if (rb1 != null) {
								rb1.setChecked(false);
							}

						}
					});
				}
				rb1 = (RadioButton) view.findViewById(R.id.zhzsqtable_rb1);
				if (rb1 != null) {
					// Clicking "fail" mirrors the pass handler: rb1 checked, rb0 unchecked,
					// "ispass" set to "0".
					rb1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							rb1.setChecked(true);
							entityBean.set("ispass", "0");
							if (rb0 != null) {
								rb0.setChecked(false);
							}
						}
					});
				}
				// Both buttons start disabled; setDataToView re-enables them only when ZJLBGSPY is
				// true.
				rb0.setEnabled(false);
				rb1.setEnabled(false);
			}
			gwbl_zhzsqtable_bmjdpy = (LWFlowEditView) view.findViewById(R.id.zhzsqtable_bmjdpy);
			gwbl_zhzsqtable_rlzyjdpy = (LWFlowEditView) view.findViewById(R.id.zhzsqtable_rlzyjd);
			gwbl_zhzsqtable_zjlbgsyj = (LWFlowEditView) view.findViewById(R.id.zhzsqtable_zjlbgsyj);
			// 初始加载
			dialog = new ProgressDialog(context);
			// Table row views are looked up only while their fields are null, so repeated initUI
			// calls keep the first references found.
			if (gwbl_zzsq_bmjdpy_LTableRowView == null) {
				gwbl_zzsq_bmjdpy_LTableRowView = (LTableRowView) view
						.findViewById(R.id.gwbl_zzsq_bmjdpy_LTableRowView);
			}
			if (gwbl_zzsq_rlzyjdpy_LTableRowView == null) {
				gwbl_zzsq_rlzyjdpy_LTableRowView = (LTableRowView) view.findViewById(R.id.gwbl_zzsq_rlzyjdpy);
			}
			if (gwbl_zzsq_zjlbgsyj_LTableRowView == null) {
				gwbl_zzsq_zjlbgsyj_LTableRowView = (LTableRowView) view.findViewById(R.id.gwbl_zzsq_zjlbgsyj);
			}

			if (gwbl_zzsq_sqrqz_LTableRowView == null) {
				gwbl_zzsq_sqrqz_LTableRowView = (LTableRowView) view.findViewById(R.id.gwbl_zzsq_sqrqz_LTableRowView);
			}
			if (gwbl_zzsq_bz_LTableRowView == null) {
				gwbl_zzsq_bz_LTableRowView = (LTableRowView) view.findViewById(R.id.gwbl_zzsq_bz_LTableRowView);
			}
		}
	}

	/**
	 * Clearing first matters because setDataToView does not set every widget in every mode; for
	 * example, in start mode the event code is never written, so it stays blank and does not show
	 * the previous record.
	 */
	@Override
	public void refresh() {
		clearUI();
		setDataToView();
	}

	/**
	 * Blanks the text and value widgets and resets three step flags. The select lists and radio
	 * buttons are not cleared here, because setDataToView refreshes the lists and the buttons
	 * follow "ispass".
	 */
	private void clearUI() {
		BMJDPY = false;
		RLZYJDPY = false;
		ZJLBGSPY = false;
		if (gwbl_zhzsqtable_eventCode != null) {
			gwbl_zhzsqtable_eventCode.setText("");
		}
		if (gwbl_zhzsqtable_registdate != null) {
			gwbl_zhzsqtable_registdate.setText("");
		}
		if (gwbl_zhzsqtable_name != null) {
			gwbl_zhzsqtable_name.setValue("");
		}
		if (gwbl_zhzsqtable_birthday != null) {
			gwbl_zhzsqtable_birthday.setValue("");
		}
		if (gwbl_zhzsqtable_nation != null) {
			gwbl_zhzsqtable_nation.setValue("");
		}
		if (gwbl_zhzsqtable_native != null) {
			gwbl_zhzsqtable_native.setValue("");
		}
		if (gwbl_zhzsqtable_zhzmm != null) {
			gwbl_zhzsqtable_zhzmm.setValue("");
		}
		if (gwbl_zhzsqtable_id != null) {
			gwbl_zhzsqtable_id.setValue("");
		}
		if (gwbl_zhzsqtable_joindate != null) {
			gwbl_zhzsqtable_joindate.setValue("");
		}
		if (gwbl_zhzsqtable_address != null) {
			gwbl_zhzsqtable_address.setValue("");
		}
		if (gwbl_zhzsqtable_department != null) {
			gwbl_zhzsqtable_department.setValue("");
		}
		if (gwbl_zhzsqtable_headship != null) {
			gwbl_zhzsqtable_headship.setValue("");
		}
		if (gwbl_zhzsqtable_sptime != null) {
			gwbl_zhzsqtable_sptime.setValue("");
		}
		if (gwbl_zhzsqtable_zhyjn != null) {
			gwbl_zhzsqtable_zhyjn.setValue("");
		}
	}

	/**
	 * Keywords passed to isShow select the step: "部门鉴定" sets BMJDPY, "人力资源" RLZYJDPY, "审批意见"
	 * ZJLBGSPY, and "技能" ZYJN. If runningData or its module is null, entityBean keeps whatever
	 * value it had before.
	 */
	private void setDataToView() {
		LWFlowUtil lWFlowUtil = new LWFlowUtil(runningData);
		BMJDPY = lWFlowUtil.isShow("部门鉴定");
		RLZYJDPY = lWFlowUtil.isShow("人力资源");
		ZJLBGSPY = lWFlowUtil.isShow("审批意见");
		ZYJN = lWFlowUtil.isShow("技能");
		// 当前申请表的状态
		setFormLevel(LFormLevel);
		if (runningData != null) {
			wmbModule = runningData.getModule();
			if (wmbModule != null) {
				entityBean = wmbModule.getData();
			}
		}
		// Start mode prefills from the session: today's date, the user flag as name, the account
		// creation time trimmed by subStringTime as join date, and the user's organisation and
		// position names.
		if (startFlow) {
			if (gwbl_zhzsqtable_registdate != null) {
				gwbl_zhzsqtable_registdate.setText(getNowTime());
			}
			if (gwbl_zhzsqtable_name != null) {
				gwbl_zhzsqtable_name.setValue(Global.getInstance().getUserflag());
			}
			if (gwbl_zhzsqtable_sex != null) {
				// Each list is bound to a code type, and setCodeTypeRight sets its current value
				// before refresh reloads it. Start mode passes an empty value, while the
				// stored-record branch passes the saved "sex" or "marriage" code.
				gwbl_zhzsqtable_sex.setCodeTypeName("CRM_LInkMan_Sex");
				gwbl_zhzsqtable_sex.setCodeTypeRight("");
				gwbl_zhzsqtable_sex.refresh();
			}
			if (gwbl_zhzsqtable_hyzk != null) {
				gwbl_zhzsqtable_hyzk.setCodeTypeName("MarriageConditions");
				gwbl_zhzsqtable_hyzk.setCodeTypeRight("");
				gwbl_zhzsqtable_hyzk.refresh();
			}
			if (gwbl_zhzsqtable_joindate != null) {
				// createtime defaults to "" when absent, and subStringTime returns "" unchanged,
				// so the join date shows blank rather than failing.
				String time = subStringTime(Global.getInstance().getUserInfo().getDetail()
						.getString("createtime", ""));
				gwbl_zhzsqtable_joindate.setValue(time);
			}
			if (gwbl_zhzsqtable_department != null) {
				gwbl_zhzsqtable_department.setValue(Global.getInstance().getUserInfo().getOrgCNName());
			}
			if (gwbl_zhzsqtable_headship != null) {
				gwbl_zhzsqtable_headship.setValue(Global.getInstance().getUserInfo().getPositionCNName());
			}

		} else {
			if (entityBean != null) {
				if (gwbl_zhzsqtable_eventCode != null) {
					String value = entityBean.getString("eventcode", "");
					// The serial number is shown with a fixed "流水号：" prefix; with no "eventcode"
					// only the prefix appears.
					gwbl_zhzsqtable_eventCode.setText("流水号：" + value);
				}
				if (gwbl_zhzsqtable_registdate != null) {
					String value = entityBean.getString("registdate", "");
					// Keeping 11 characters turns a stored "yyyy-MM-dd HH:mm:ss" value into the
					// 10-character date plus its trailing space; shorter values pass through
					// untouched.
					if (value.length() > 11) {
						value = value.substring(0, 11);
					}
					gwbl_zhzsqtable_registdate.setText(value);
				}
				if (gwbl_zhzsqtable_name != null) {
					String value = entityBean.getString("username", "");
					gwbl_zhzsqtable_name.setValue(value);
				}
				if (gwbl_zhzsqtable_sex != null) {
					gwbl_zhzsqtable_sex.setCodeTypeName("CRM_LInkMan_Sex");
					gwbl_zhzsqtable_sex.setCodeTypeRight(entityBean.getString("sex", ""));
					gwbl_zhzsqtable_sex.refresh();
				}
				if (gwbl_zhzsqtable_birthday != null) {
					String value = entityBean.getString("birthday", "");
					gwbl_zhzsqtable_birthday.setValue(value);
				}
				if (gwbl_zhzsqtable_nation != null) {
					String value = entityBean.getString("nation", "");
					gwbl_zhzsqtable_nation.setValue(value);
				}
				if (gwbl_zhzsqtable_native != null) {
					String value = entityBean.getString("native", "");
					gwbl_zhzsqtable_native.setValue(value);
				}
				if (gwbl_zhzsqtable_zhzmm != null) {
					String value = entityBean.getString("political", "");
					gwbl_zhzsqtable_zhzmm.setValue(value);
				}
				if (gwbl_zhzsqtable_id != null) {
					String value = entityBean.getString("cardno", "");
					gwbl_zhzsqtable_id.setValue(value);
				}
				if (gwbl_zhzsqtable_hyzk != null) {
					gwbl_zhzsqtable_hyzk.setCodeTypeName("MarriageConditions");
					gwbl_zhzsqtable_hyzk.setCodeTypeRight(entityBean.getString("marriage", ""));
					gwbl_zhzsqtable_hyzk.refresh();
				}
				if (gwbl_zhzsqtable_joindate != null) {
					String value = entityBean.getString("joindate", "");
					if (value.length() > 11) {
						value = value.substring(0, 11);
					}
					gwbl_zhzsqtable_joindate.setValue(value);
				}
				if (gwbl_zhzsqtable_address != null) {
					String value = entityBean.getString("address", "");
					gwbl_zhzsqtable_address.setValue(value);
				}
				if (gwbl_zhzsqtable_department != null) {
					String value = entityBean.getString("department", "");
					gwbl_zhzsqtable_department.setValue(value);
				}
				if (gwbl_zhzsqtable_headship != null) {
					String value = entityBean.getString("position", "");
					gwbl_zhzsqtable_headship.setValue(value);
				}
				if (gwbl_zhzsqtable_zhyjn != null) {
					String value = entityBean.getString("ability", "");
					gwbl_zhzsqtable_zhyjn.setValue(value);
				}
				if (gwbl_zhzsqtable_sptime != null) {
					// At the office-opinion step the approval time shows today's date from the
					// clock, cut to 11 characters like the stored dates; at any other step it
					// shows the saved "appdate".
					if (ZJLBGSPY) {
						getsSystemTime();
						if (sysTime.length() > 11) {
							sysTime = sysTime.substring(0, 11);
						}
						gwbl_zhzsqtable_sptime.setValue(sysTime);
					} else {
						String value = entityBean.getString("appdate", "");
						if (value.length() > 11) {
							value = value.substring(0, 11);
						}
						gwbl_zhzsqtable_sptime.setValue(value);
					}
				}
				if (lRadioView != null) {
					// "1" checks pass and "0" checks fail; any other value, including the empty
					// default, leaves both buttons as they were.
					String ispassString = entityBean.getString("ispass", "");
					if ("1".equals(ispassString)) {
						rb0.setChecked(true);
					} else if ("0".equals(ispassString)) {
						rb1.setChecked(true);
					}
				}
			}
		}

		// Editability follows the step: the pass/fail buttons only at the office-opinion step, the
		// skills field only at the skills step, and all applicant fields only while starting the
		// flow.
		if (rb0 != null && rb1 != null) {
			rb0.setEnabled(ZJLBGSPY);
			rb1.setEnabled(ZJLBGSPY);
		}
		// 专业技能栏
		if (gwbl_zhzsqtable_zhyjn != null) {
			gwbl_zhzsqtable_zhyjn.setEnabled(ZYJN);
		}
		if (gwbl_zhzsqtable_sex != null) {
			gwbl_zhzsqtable_sex.setEnabled(startFlow);
		}
		if (gwbl_zhzsqtable_nation != null) {
			gwbl_zhzsqtable_nation.setEnabled(startFlow);
		}
		if (gwbl_zhzsqtable_native != null) {
			gwbl_zhzsqtable_native.setEnabled(startFlow);
		}
		if (gwbl_zhzsqtable_zhzmm != null) {
			gwbl_zhzsqtable_zhzmm.setEnabled(startFlow);
		}
		if (gwbl_zhzsqtable_hyzk != null) {
			gwbl_zhzsqtable_hyzk.setEnabled(startFlow);
		}
		if (gwbl_zhzsqtable_birthday != null) {
			gwbl_zhzsqtable_birthday.setEnabled(startFlow);
		}
		if (gwbl_zhzsqtable_id != null) {
			gwbl_zhzsqtable_id.setEnabled(startFlow);
		}
		if (gwbl_zhzsqtable_address != null) {
			gwbl_zhzsqtable_address.setEnabled(startFlow);
		}
		// Each opinion view gets the running data, the module and its stored text ("depopinion",
		// "hropinion", "appopinion"), is editable only at its own step, has hand-writing turned
		// off and type 1, and is then redrawn by refrsh.
		if (gwbl_zhzsqtable_bmjdpy != null) {
			gwbl_zhzsqtable_bmjdpy.setWmbRunningData(runningData);
			gwbl_zhzsqtable_bmjdpy.setWmbModule(wmbModule);
			gwbl_zhzsqtable_bmjdpy.setMd(entityBean == null ? null : entityBean.getString("depopinion", null));
			gwbl_zhzsqtable_bmjdpy.setCanEdit(BMJDPY);
			gwbl_zhzsqtable_bmjdpy.setCanHandWrite(false);
			gwbl_zhzsqtable_bmjdpy.setType(1);
			gwbl_zhzsqtable_bmjdpy.refrsh();
		}
		if (gwbl_zhzsqtable_rlzyjdpy != null) {
			gwbl_zhzsqtable_rlzyjdpy.setWmbRunningData(runningData);
			gwbl_zhzsqtable_rlzyjdpy.setWmbModule(wmbModule);
			gwbl_zhzsqtable_rlzyjdpy.setMd(entityBean == null ? null : entityBean.getString("hropinion", null));
			gwbl_zhzsqtable_rlzyjdpy.setCanEdit(RLZYJDPY);
			gwbl_zhzsqtable_rlzyjdpy.setCanHandWrite(false);
			gwbl_zhzsqtable_rlzyjdpy.setType(1);
			gwbl_zhzsqtable_rlzyjdpy.refrsh();
		}
		if (gwbl_zhzsqtable_zjlbgsyj != null) {
			gwbl_zhzsqtable_zjlbgsyj.setWmbRunningData(runningData);
			gwbl_zhzsqtable_zjlbgsyj.setWmbModule(wmbModule);
			gwbl_zhzsqtable_zjlbgsyj.setMd(entityBean == null ? null : entityBean.getString("appopinion", null));
			gwbl_zhzsqtable_zjlbgsyj.setCanEdit(ZJLBGSPY);
			gwbl_zhzsqtable_zjlbgsyj.setCanHandWrite(false);
			gwbl_zhzsqtable_zjlbgsyj.setType(1);
			gwbl_zhzsqtable_zjlbgsyj.refrsh();
		}
	}

	@Override
	public View getView() {
		return view;
	}

	/**
	 * Returns the first failing rule's message, or null when all pass. The order is: skills at the
	 * skills step, then the opinion box of each active step, then a pass/fail choice at the office
	 * step, and finally every applicant field in start mode.
	 */
	@Override
	public String getError() {
		String message = null;
		if (ZYJN) {
			if (gwbl_zhzsqtable_zhyjn != null) {
				if (gwbl_zhzsqtable_zhyjn.getValue() == null || "".equals(gwbl_zhzsqtable_zhyjn.getValue())) {
					return "专业技能项不能为空";
				}
			}
		}
		if (BMJDPY) {
			if (!gwbl_zhzsqtable_bmjdpy.getIsHaveData()) {
				return "审批意见不能为空";
			}
		}
		if (RLZYJDPY) {
			if (!gwbl_zhzsqtable_rlzyjdpy.getIsHaveData()) {
				return "审批意见不能为空";
			}
		}
		if (ZJLBGSPY) {
			if (!gwbl_zhzsqtable_zjlbgsyj.getIsHaveData()) {
				return "审批意见不能为空";
			}
		}
		if(ZJLBGSPY){
			if(rb0!=null&&rb1!=null){
				if(!rb0.isChecked()&&!rb1.isChecked()){
					return "信息不全，请补充填写";
				}
			}
		}
		
		if (startFlow) {
			// Select lists are checked through getCurrentIndex, the same value getData stores, so
			// an unselected list counts as empty.
			if (gwbl_zhzsqtable_sex.getCurrentIndex() == null || "".equals(gwbl_zhzsqtable_sex.getCurrentIndex())) {
				return "信息不全，请补充填写";
			}
			if (gwbl_zhzsqtable_nation.getValue() == null || "".equals(gwbl_zhzsqtable_nation.getValue())) {
				return "信息不全，请补充填写";
			}
			if (gwbl_zhzsqtable_native.getValue() == null || "".equals(gwbl_zhzsqtable_native.getValue())) {
				return "信息不全，请补充填写";
			}

			if (gwbl_zhzsqtable_zhzmm.getValue() == null || "".equals(gwbl_zhzsqtable_zhzmm.getValue())) {
				return "信息不全，请补充填写";
			}
			if (gwbl_zhzsqtable_hyzk.getCurrentIndex() == null || "".equals(gwbl_zhzsqtable_hyzk.getCurrentIndex())) {
				return "信息不全，请补充填写";
			}
			if (gwbl_zhzsqtable_birthday.getValue() == null || "".equals(gwbl_zhzsqtable_birthday.getValue())) {
				return "信息不全，请补充填写";
			}
			if (gwbl_zhzsqtable_id.getValue() == null || "".equals(gwbl_zhzsqtable_id.getValue())) {
				return "信息不全，请补充填写";
			}
			if (gwbl_zhzsqtable_address.getValue() == null || "".equals(gwbl_zhzsqtable_address.getValue())) {
				return "信息不全，请补充填写";
			}
		}

		return message;
	}

	/**
	 * In start mode a fresh bean is built and named after the module's data module, so keys loaded
	 * earlier are dropped. In other modes the bean loaded by setDataToView is reused, keeping
	 * "ispass" and "appdate" written by the click handlers and onLSMsg.
	 */
	@Override
	public EntityBean getData() {
		/*
		 * 获取填写的信息
		 */
		if (startFlow) {
			entityBean = new EntityBean();
			if (wmbModule != null) {
				entityBean.setbeanname(wmbModule.getDataModule());
			}
			if (gwbl_zhzsqtable_registdate != null) {
				entityBean.set("registdate", gwbl_zhzsqtable_registdate.getText());
			}
			if (gwbl_zhzsqtable_name != null) {
				entityBean.set("username", gwbl_zhzsqtable_name.getValue());
			}
			if (gwbl_zhzsqtable_sex != null) {
				entityBean.set("sex", gwbl_zhzsqtable_sex.getCurrentIndex());
			}
			if (gwbl_zhzsqtable_nation != null) {
				entityBean.set("nation", gwbl_zhzsqtable_nation.getValue());
			}
			if (gwbl_zhzsqtable_native != null) {
				entityBean.set("native", gwbl_zhzsqtable_native.getValue());
			}
			if (gwbl_zhzsqtable_zhzmm != null) {
				entityBean.set("political", gwbl_zhzsqtable_zhzmm.getValue());
			}
			if (gwbl_zhzsqtable_hyzk != null) {
				entityBean.set("marriage", gwbl_zhzsqtable_hyzk.getCurrentIndex());
			}
			if (gwbl_zhzsqtable_birthday != null) {
				// The birthday is stored from getDate, not from getValue as the other fields are.
				entityBean.set("birthday", gwbl_zhzsqtable_birthday.getDate());
			}
			if (gwbl_zhzsqtable_id != null) {
				entityBean.set("cardno", gwbl_zhzsqtable_id.getValue());
			}
			if (gwbl_zhzsqtable_joindate != null) {
				entityBean.set("joindate", gwbl_zhzsqtable_joindate.getValue());
			}
			if (gwbl_zhzsqtable_address != null) {
				entityBean.set("address", gwbl_zhzsqtable_address.getValue());
			}
			if (gwbl_zhzsqtable_department != null) {
				entityBean.set("department", gwbl_zhzsqtable_department.getValue());
			}
			if (gwbl_zhzsqtable_headship != null) {
				entityBean.set("position", gwbl_zhzsqtable_headship.getValue());
			}

		}

		// 流到专业技能环节时保存专业技能
		if (ZYJN) {
			if (gwbl_zhzsqtable_zhyjn != null) {
				entityBean.set("ability", gwbl_zhzsqtable_zhyjn.getValue());
			}
		}
		if (gwbl_zhzsqtable_bmjdpy != null) {
			entityBean.set("depopinion", gwbl_zhzsqtable_bmjdpy.getMd());
		}
		if (gwbl_zhzsqtable_rlzyjdpy != null) {
			entityBean.set("hropinion", gwbl_zhzsqtable_rlzyjdpy.getMd());
		}
		if (gwbl_zhzsqtable_zjlbgsyj != null) {
			entityBean.set("appopinion", gwbl_zhzsqtable_zjlbgsyj.getMd());
		}

		return entityBean;
	}

	/**
	 * The checks run in the order department, HR, office, and the first active step with a view
	 * returns its opinions; null when no opinion step is active.
	 */
	@Override
	public opinions[] getOpinions() {
		/*
		 * 获取当前审批环节上的审批意见 返回一个opinions的数组
		 */
		if (gwbl_zhzsqtable_bmjdpy != null && BMJDPY) {
			return gwbl_zhzsqtable_bmjdpy.getOpinions();
		}
		if (gwbl_zhzsqtable_rlzyjdpy != null && RLZYJDPY) {
			return gwbl_zhzsqtable_rlzyjdpy.getOpinions();
		}
		if (gwbl_zhzsqtable_zjlbgsyj != null && ZJLBGSPY) {
			return gwbl_zhzsqtable_zjlbgsyj.getOpinions();
		}

		return null;
	}

	/**
	 * Attachments come straight from the running data, or null when there is none.
	 */
	@Override
	public lwfpattachment[] getAttachments() {
		if (runningData != null) {
			return runningData.getAttachments();
		} else {
			return null;
		}
	}

	/**
	 * Does nothing; the form changes only through refresh.
	 */
	@Override
	public void refreshByTime() {
	}

	/**
	 * Releases every widget and data reference and lets the radio view, the three opinion views
	 * and the progress dialog run their own teardown. Because view is reset to null, a later
	 * initUI would inflate the layout again.
	 */
	@Override
	public void onDestory() {
		view = null;
		wmbModule = null;
		entityBean = null;

		gwbl_zhzsqtable_eventCode = null;// 流水单号
		gwbl_zhzsqtable_registdate = null;// 申请时间
		gwbl_zhzsqtable_name = null;// 姓名
		gwbl_zhzsqtable_sex = null;// 性别
		gwbl_zhzsqtable_birthday = null;// 出生日期
		gwbl_zhzsqtable_nation = null;// 民族
		gwbl_zhzsqtable_native = null;// 籍贯
		gwbl_zhzsqtable_zhzmm = null;// 政治面貌
		gwbl_zhzsqtable_id = null;// 身份证号码
		gwbl_zhzsqtable_hyzk = null;// 婚姻状况
		gwbl_zhzsqtable_joindate = null;// 加入公司时间
		gwbl_zhzsqtable_address = null;// 通信地址
		gwbl_zhzsqtable_department = null;// 部门
		gwbl_zhzsqtable_headship = null;// 职务
		gwbl_zhzsqtable_sptime = null;// 审批时间
		gwbl_zhzsqtable_zhyjn = null;// 专业技能
		rb0 = null;
		rb1 = null;
		if (lRadioView != null) {
			lRadioView.OnDestroy();
		}
		lRadioView = null;

		if (gwbl_zhzsqtable_bmjdpy != null) {
			gwbl_zhzsqtable_bmjdpy.onDestory();
		}
		gwbl_zhzsqtable_bmjdpy = null;
		if (gwbl_zhzsqtable_rlzyjdpy != null) {
			gwbl_zhzsqtable_rlzyjdpy.onDestory();
		}
		gwbl_zhzsqtable_rlzyjdpy = null;
		if (gwbl_zhzsqtable_zjlbgsyj != null) {
			gwbl_zhzsqtable_zjlbgsyj.onDestory();
		}
		gwbl_zhzsqtable_zjlbgsyj = null;

		if (dialog != null) {
			dialog.onDestroy();
		}
		dialog = null;
	}

	/**
	 * This form supplies no parameters and no child beans; both getters return null.
	 */
	@Override
	public FormParameter getFormParameter() {
		return null;
	}

	@Override
	public EntityBean[] getchildBeans() {
		return null;
	}

	// 当前系统时间，由 getsSystemTime 写入
	String sysTime = null;

	/**
	 * Message type 10 with at least one parameter, at the office-opinion step, stamps the full
	 * 19-character current time into the bean's "appdate" key, while the approval-time widget
	 * shows only its first 11 characters.
	 */
	@Override
	public Object onLSMsg(int type, Object... params) {
		if (10 == type && params != null && params.length > 0) {
			if (gwbl_zhzsqtable_sptime != null && ZJLBGSPY) {
				getsSystemTime();
				entityBean.set("appdate", sysTime);
			}
		}
		return null;
	}

	/**
	 * Opens the given hand-write view as a child form; a null view is ignored.
	 */
	@Override
	public void onShowHandWrite(LFView view) {
		if (view != null) {
			showChildForm(view);
		}
	}

	/**
	 * Forwards the distance as moveForm's second argument, with 0 as the first.
	 */
	@Override
	public void onMoveForm(int distance) {
		moveForm(0, distance);
	}

	// 获得当前时间，精确到天
	@SuppressLint("SimpleDateFormat")
	public String getNowTime() {
		// Returns today's date as "yyyy-MM-dd" (10 characters, no trailing space), or null if
		// formatting throws.
		SimpleDateFormat simpleDateFormat;
		String date = null;
		// 定义时间格式
		try {
			simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			date = simpleDateFormat.format(new Date()).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Null or empty input comes back unchanged. Strings of 16 or more characters keep their first
	 * 10, so "yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd", while a 15-character value is returned
	 * whole. Unlike the 11-character cuts elsewhere, this leaves no trailing space.
	 */
	private String subStringTime(String time) {
		if (time == null || "".equals(time))
			return time;
		if (16 <= time.length()) {
			time = time.substring(0, 10);
		}
		return time;
	}

	/**
	 * Selection callbacks from the sex and marriage lists arrive here and are ignored; their
	 * values are read back through getCurrentIndex in getError and getData.
	 */
	@Override
	public void setOnSelectList(String actionName, int arg1) {
	}

}
