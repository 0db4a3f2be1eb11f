/*
 * Builds and runs the mobile form for one step of a recruitment-request workflow. init inflates
 * one layout and binds each widget. It also wires click handlers that keep paired radio buttons
 * mutually exclusive and show or hide their text boxes, and it builds the yes/no approval buttons
 * in code. refresh clears the widgets, asks LWFlowUtil which opinion sections this step may edit,
 * and then fills the form: a new request (startFlow) is prefilled from the logged-in user and the
 * clock, and an existing one is copied out of the module's EntityBean. getError checks only the
 * editable sections, and getData writes back only their keys, so the flags set during refresh
 * decide what is validated and saved.
 */
package com.quarador.bbt.phone.plugins.gwbl.table;

import android.content.Context;
import android.graphics.Color;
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
import com.quarador.android.widget.ISelectListListener;
import com.quarador.android.widget.LDateTimeView;
import com.quarador.android.widget.LEditTextView;
import com.quarador.android.widget.LRadioView;
import com.quarador.android.widget.LSelectListView;
import com.quarador.android.widget.LTextView;
import com.quarador.android.workflow.ILWFlowTable;
import com.quarador.android.workflow.LWFlowUtil;
import com.quarador.bbt.phone.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>
 * 招聘需求申请Table
 */
public class ZPXQSQ_Table extends ILWFlowTable implements ISelectListListener {

	/**
	 * Root view inflated by initView. It is created only while this field is null, so later
	 * initView calls reuse it, and getView hands it to the host.
	 */
	private View _view;

	/**
	 * Used both to inflate the layout and to create the approval radio buttons. initView does
	 * nothing while it is null, so after onDestory clears it this instance cannot be bound again.
	 */
	private Context _context;

	/** 申请日期 **/
	private TextView gwbl_zpxqsq_sqrq;
	/** 编号 **/
	private TextView gwbl_zpxqsq_bh;
	/** 用人申请部门 **/
	private LTextView gwbl_zpxqsq_yrsqbm;
	/** 申请岗位名称 **/
	private LEditTextView gwbl_zpxqsq_sqgwmc;
	/** 申请人员数量 **/
	private LEditTextView gwbl_zpxqsq_sqrysl;
	/** 申请岗位职类 **/
	private LSelectListView gwbl_zpxqsq_sqgwzl;
	/** 薪酬建议（区间） **/
	private LEditTextView gwbl_zpxqsq_xcjy;
	/** 现有同岗位人员数量 **/
	private LEditTextView gwbl_zpxqsq_xytgwrysl;
	/** 现有部门人员数量 **/
	private LEditTextView gwbl_zpxqsq_xybmrysl;
	/** 第一部门面试人 **/
	private LEditTextView gwbl_zpxqsq_firstbmmsr;
	/** 第二部门面试人 **/
	private LEditTextView gwbl_zpxqsq_secondbmmsr;
	/** 补充离职人员 **/
	private RadioButton gwbl_zpxqsq_bclzry;
	/** 新增人员 **/
	private RadioButton gwbl_zpxqsq_xzry;
	/** 其他 **/
	private RadioButton gwbl_zpxqsq_qt_radiobutton;
	/** 新增人员原因 **/
	private LEditTextView gwbl_zpxqsq_xzryyy;
	/** 其他 **/
	private LEditTextView gwbl_zpxqsq_qt_lEditText;
	/** 离职人员 **/
	private LEditTextView gwbl_zpxqsq_lzry;
	/** 离职时间 **/
	private LDateTimeView gwbl_zpxqsq_lzsj;
	/** 沿用原版本 **/
	private RadioButton gwbl_zpxqsq_gwzz_czyqbb;
	/** 采用新版本说明 **/
	private RadioButton gwbl_zpxqsq_gwzz_newbb;
	/** 新版本说明 **/
	private EditText gwbl_zpxqsq_gwzz_newbbsm;
	/** 沿用原版本要求 **/
	private RadioButton gwbl_zpxqsq_gwyq_czyqbb;
	/** 采用新版本要求 **/
	private RadioButton gwbl_zpxqsq_gwyq_newbb;
	/** 新版本要求 **/
	private EditText gwbl_zpxqsq_gwyq_newbbsm;
	/** 要求到岗时间（参考） **/
	private LDateTimeView gwbl_zpxqsq_yqdgsj;
	/** 申请人意见 **/
	private EditText gwbl_zpxqsq_sqryj;
	/** 申请人签名 **/
	private TextView gwbl_zpxqsq_sqr_qm;
	/** 申请人日期 **/
	private TextView gwbl_zpxqsq_sqr_sj;
	/** 分管副总意见 **/
	private EditText gwbl_zpxqsq_fgfzyj;
	/** 分管副总签名 **/
	private TextView gwbl_zpxqsq_fgfz_qm;
	/** 分管副总日期 **/
	private TextView gwbl_zpxqsq_fgfz_sj;
	/** 人力资源部意见 **/
	private EditText gwbl_zpxqsq_rlzybyj;
	/** 人力资源部签名 **/
	private TextView gwbl_zpxqsq_rlzyb_qm;
	/** 人力资源部日期 **/
	private TextView gwbl_zpxqsq_rlzyb_sj;
	/** 总经理意见 **/
	private EditText gwbl_zpxqsq_zjlyj;
	/** 总经理签名 **/
	private TextView gwbl_zpxqsq_zjl_qm;
	/** 总经理日期 **/
	private TextView gwbl_zpxqsq_zjl_sj;
	/**
	 * Container for the approval choice. Its two buttons are created in code in initView rather
	 * than found in the layout.
	 */
	private LRadioView gwbl_zpxqsq_gd_ispass_lRdioView;
	/**
	 * The "yes" approval choice. A stored ispass of "1" checks it, and getData writes "1" back
	 * when it is checked.
	 */
	private RadioButton _rb1_yes;
	/**
	 * The "no" approval choice, mapped to ispass "2". Only the two click handlers in initView keep
	 * it exclusive with the "yes" button, since each one unchecks the other.
	 */
	private RadioButton _rb2_no;
	/** 归档审批时间 **/
	private LDateTimeView gwbl_zpxqsq_gd_spsj;
	/** 归档审批意见 **/
	private LEditTextView gwbl_zpxqsq_gdyj;
	/** 素质要点 **/
	private LEditTextView gwbl_zpxqsq_szyd;
	/** 招聘渠道 **/
	private LEditTextView gwbl_zpxqsq_zpqd;
	/** 面试方法 **/
	private LEditTextView gwbl_zpxqsq_msff;
	/**
	 * Last timestamp formatted by getSystemTime. It is written only there and cleared in
	 * onDestory.
	 */
	private String sysTime;
	/**
	 * Module taken from runningData in setDataToView. It supplies the EntityBean shown on the
	 * form, and for a new request getData uses its data module as the bean name.
	 */
	private WMBModule wmbModule;
	/**
	 * Record being displayed and edited. setDataToView loads it from the module. For an existing
	 * request getData writes into it in place; when startFlow is set, getData replaces it with a
	 * freshly built bean.
	 */
	private EntityBean entityBean;
	/**
	 * Flag for the applicant section. Besides the applicant remark, it gates enabling, validation
	 * of the rank selector, and saving of every request field: post, counts, rank, interviewers,
	 * reason radios, version choices and their texts. clearUI and onDestory reset all six flags to
	 * false, and setDataToView recomputes them.
	 */
	private boolean showSQRBZ;// 申请人备注
	/**
	 * Opens the deputy opinion box, and makes the deputy signature and date come from the current
	 * user and today's date instead of the record.
	 */
	private boolean showFGFZYJ;// 分管副总意见
	/**
	 * Same role as the deputy flag, for the HR opinion, signature and date.
	 */
	private boolean showRLZYBYJ;// 人力资源部意见
	/**
	 * Same role as the deputy flag, for the president opinion, signature and date.
	 */
	private boolean showZJLYJ;// 总经理意见
	/**
	 * Controls the archive block: the approval date, the yes/no choice and the archive opinion are
	 * enabled and saved together.
	 */
	private boolean showSPYJ;// 审批意见
	/**
	 * Controls quality points, recruitment channels and interview methods as one group for both
	 * enabling and saving.
	 */
	private boolean showSZYD;// 素质要点

	/**
	 * Only stores the context. No widgets exist until init runs, and no data is shown until
	 * refresh runs.
	 */
	public ZPXQSQ_Table(Context context) {
		super(context);
		_context = context;
	}

	/** 初始化 **/
	@Override
	public void init() {
		// Binding must come first, because regEvent registers on the rank selector that initView
		// looks up.
		initView();
		// Registers this table as the rank selector's list listener. The callback setOnSelectList
		// is empty, so the registration has no visible effect yet.
		regEvent(true);
	}

	/**
	 * add true sets this table as the select-list listener; add false clears it by passing null.
	 * Nothing happens when the rank selector was never bound.
	 */
	private void regEvent(boolean add) {
		if (add) {
			if (this.gwbl_zpxqsq_sqgwzl != null)
				this.gwbl_zpxqsq_sqgwzl.setiSelectListListener(this);
		} else {
			if (this.gwbl_zpxqsq_sqgwzl != null)
				this.gwbl_zpxqsq_sqgwzl.setiSelectListListener(null);
		}
	}

	/**
	 * Looks up each widget only while its field is still null, so titles, the title width of 90
	 * and initial values are applied on the first lookup only. The whole body sits inside one try
	 * block, so an exception at any step stops binding for every widget after it and is only
	 * printed.
	 */
	private void initView() {
		try {
			if (_context != null) {
				LayoutInflater layoutInflater = LayoutInflater.from(_context);
				// Inflating with a null parent returns the detached hierarchy; the host attaches
				// it through getView.
				if (layoutInflater != null && _view == null) {
					_view = layoutInflater.inflate(
							R.layout.gwbl_zpxqsq_talbe, null);
				}
				if (_view != null) {
					// 申请日期
					if (this.gwbl_zpxqsq_sqrq == null)
						this.gwbl_zpxqsq_sqrq = (TextView) _view
								.findViewById(R.id.gwbl_zpxqsq_sqrq);
					// 编号
					if (this.gwbl_zpxqsq_bh == null)
						this.gwbl_zpxqsq_bh = (TextView) _view
								.findViewById(R.id.gwbl_zpxqsq_bh);
					// 用人申请部门
					if (this.gwbl_zpxqsq_yrsqbm == null) {
						this.gwbl_zpxqsq_yrsqbm = (LTextView) _view
								.findViewById(R.id.gwbl_zpxqsq_yrsqbm);
						// The title strings set here are the labels the user sees, and getError
						// quotes the rank title in its message.
						this.gwbl_zpxqsq_yrsqbm.setTitle("用人申请部门");
						this.gwbl_zpxqsq_yrsqbm.setTitleWidth(90);
						this.gwbl_zpxqsq_yrsqbm.setValue(null);
					}
					// 申请岗位名称
					if (this.gwbl_zpxqsq_sqgwmc == null) {
						this.gwbl_zpxqsq_sqgwmc = (LEditTextView) _view
								.findViewById(R.id.gwbl_zpxqsq_sqgwmc);
						this.gwbl_zpxqsq_sqgwmc.setTitle("申请岗位名称");
						this.gwbl_zpxqsq_sqgwmc.setTitleWidth(90);
						this.gwbl_zpxqsq_sqgwmc.setValue(null);
					}
					// 申请人员数量
					if (this.gwbl_zpxqsq_sqrysl == null) {
						this.gwbl_zpxqsq_sqrysl = (LEditTextView) _view
								.findViewById(R.id.gwbl_zpxqsq_sqrysl);
						this.gwbl_zpxqsq_sqrysl.setTitle("申请人员数量");
						this.gwbl_zpxqsq_sqrysl.setTitleWidth(90);
						this.gwbl_zpxqsq_sqrysl.setValue(null);
					}
					// 申请岗位职类
					if (this.gwbl_zpxqsq_sqgwzl == null) {
						this.gwbl_zpxqsq_sqgwzl = (LSelectListView) _view
								.findViewById(R.id.gwbl_zpxqsq_sqgwzl);
						// No code type is set at bind time. setDataToView sets the code type name
						// and the current value, then calls refresh on this selector.
						this.gwbl_zpxqsq_sqgwzl.setTitle("申请岗位职类/职级");
						this.gwbl_zpxqsq_sqgwzl.setTitleWidth(90);
					}
					// 薪酬建议（区间）
					if (this.gwbl_zpxqsq_xcjy == null) {
						this.gwbl_zpxqsq_xcjy = (LEditTextView) _view
								.findViewById(R.id.gwbl_zpxqsq_xcjy);
						this.gwbl_zpxqsq_xcjy.setTitle("薪酬建议（区间）");
						this.gwbl_zpxqsq_xcjy.setTitleWidth(90);
						this.gwbl_zpxqsq_xcjy.setValue(null);
					}
					// 现有同岗位人员数量
					if (this.gwbl_zpxqsq_xytgwrysl == null) {
						this.gwbl_zpxqsq_xytgwrysl = (LEditTextView) _view
								.findViewById(R.id.gwbl_zpxqsq_xytgwrysl);
						this.gwbl_zpxqsq_xytgwrysl.setTitle("现有同岗位人员数量");
						this.gwbl_zpxqsq_xytgwrysl.setTitleWidth(90);
						this.gwbl_zpxqsq_xytgwrysl.setValue(null);
					}
					// 现有部门人员数量
					if (this.gwbl_zpxqsq_xybmrysl == null) {
						this.gwbl_zpxqsq_xybmrysl = (LEditTextView) _view
								.findViewById(R.id.gwbl_zpxqsq_xybmrysl);
						this.gwbl_zpxqsq_xybmrysl.setTitle("现有部门人员数量");
						this.gwbl_zpxqsq_xybmrysl.setTitleWidth(90);
						this.gwbl_zpxqsq_xybmrysl.setValue(null);
					}
					// 第一部门面试人
					if (this.gwbl_zpxqsq_firstbmmsr == null) {
						this.gwbl_zpxqsq_firstbmmsr = (LEditTextView) _view
								.findViewById(R.id.gwbl_zpxqsq_firstbmmsr);
						this.gwbl_zpxqsq_firstbmmsr.setTitle("第一部门面试人");
						this.gwbl_zpxqsq_firstbmmsr.setTitleWidth(90);
						this.gwbl_zpxqsq_firstbmmsr.setValue(null);
					}
					// 第二部门面试人
					if (this.gwbl_zpxqsq_secondbmmsr == null) {
						this.gwbl_zpxqsq_secondbmmsr = (LEditTextView) _view
								.findViewById(R.id.gwbl_zpxqsq_secondbmmsr);
						this.gwbl_zpxqsq_secondbmmsr.setTitle("第二部门面试人");
						this.gwbl_zpxqsq_secondbmmsr.setTitleWidth(90);
						this.gwbl_zpxqsq_secondbmmsr.setValue(null);
					}
					// 补充离职人员
					if (this.gwbl_zpxqsq_bclzry == null)
						this.gwbl_zpxqsq_bclzry = (RadioButton) _view
								.findViewById(R.id.gwbl_zpxqsq_bclzry);
					// 新增人员
					if (this.gwbl_zpxqsq_xzry == null)
						this.gwbl_zpxqsq_xzry = (RadioButton) _view
								.findViewById(R.id.gwbl_zpxqsq_xzry_button);
					// 其他
					if (this.gwbl_zpxqsq_qt_radiobutton == null)
						this.gwbl_zpxqsq_qt_radiobutton = (RadioButton) _view
								.findViewById(R.id.gwbl_zpxqsq_qt_radiobutton);
					// 新增人员原因
					if (this.gwbl_zpxqsq_xzryyy == null) {
						this.gwbl_zpxqsq_xzryyy = (LEditTextView) _view
								.findViewById(R.id.gwbl_zpxqsq_xzryyy);
						this.gwbl_zpxqsq_xzryyy.setTitle("新增人员原因");
						this.gwbl_zpxqsq_xzryyy.setTitleWidth(90);
						this.gwbl_zpxqsq_xzryyy.setValue(null);
						// Hidden until the "new staff" reason is chosen, either by its radio click
						// or by a stored inserttype of "2".
						this.gwbl_zpxqsq_xzryyy.setVisibility(View.GONE);
					}
					// 其他
					if (this.gwbl_zpxqsq_qt_lEditText == null) {
						this.gwbl_zpxqsq_qt_lEditText = (LEditTextView) _view
								.findViewById(R.id.gwbl_zpxqsq_qt);
						this.gwbl_zpxqsq_qt_lEditText.setTitle("其他");
						this.gwbl_zpxqsq_qt_lEditText.setTitleWidth(90);
						this.gwbl_zpxqsq_qt_lEditText.setValue(null);
						// Hidden until the "other" reason is chosen, either by its radio click or
						// by a stored inserttype of "3".
						this.gwbl_zpxqsq_qt_lEditText.setVisibility(View.GONE);
					}
					// 离职人员
					if (this.gwbl_zpxqsq_lzry == null) {
						this.gwbl_zpxqsq_lzry = (LEditTextView) _view
								.findViewById(R.id.gwbl_zpxqsq_lzry);
						this.gwbl_zpxqsq_lzry.setTitle("离职人员");
						this.gwbl_zpxqsq_lzry.setTitleWidth(90);
						this.gwbl_zpxqsq_lzry.setValue(null);
					}
					// 离职时间
					if (this.gwbl_zpxqsq_lzsj == null) {
						this.gwbl_zpxqsq_lzsj = (LDateTimeView) _view
								.findViewById(R.id.gwbl_zpxqsq_lzsj);
						this.gwbl_zpxqsq_lzsj.setTitle("离职时间");
						this.gwbl_zpxqsq_lzsj.setTitleWidth(90);
						// Type 1 with the calendar hidden is the same setting applied to every
						// date picker in this form.
						this.gwbl_zpxqsq_lzsj.setShowDateTimeType(1);
						this.gwbl_zpxqsq_lzsj.setCalendarViewShown(false);
					}
					// 是否补充离职人员
					if (this.gwbl_zpxqsq_bclzry != null) {
						// The three reason radios (replacement, new staff, other) each check
						// themselves, uncheck the other two and set which reason box is visible.
						// Replacement hides both boxes, new staff shows the new-staff reason, and
						// other shows the other box.
						this.gwbl_zpxqsq_bclzry
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// The click checks the button explicitly. The three radios
										// are coordinated only by these handlers, so each handler
										// must clear its siblings.
										gwbl_zpxqsq_bclzry.setChecked(true);
										if (gwbl_zpxqsq_xzry != null)
											gwbl_zpxqsq_xzry.setChecked(false);
										if (gwbl_zpxqsq_qt_radiobutton != null)
											gwbl_zpxqsq_qt_radiobutton
													.setChecked(false);
										// These visibility calls have no null guard and rely on
										// both reason boxes having been bound earlier in this
										// method. Hiding a box does not clear its text.
										gwbl_zpxqsq_xzryyy
												.setVisibility(View.GONE);
										gwbl_zpxqsq_qt_lEditText
												.setVisibility(View.GONE);
									}
								});
					}
					// 是否新增人员
					if (this.gwbl_zpxqsq_xzry != null) {
						this.gwbl_zpxqsq_xzry
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// The new-staff choice is the only one that reveals the
										// new-staff reason box.
										gwbl_zpxqsq_xzry.setChecked(true);
										if (gwbl_zpxqsq_bclzry != null)
											gwbl_zpxqsq_bclzry.setChecked(false);
										if (gwbl_zpxqsq_qt_radiobutton != null)
											gwbl_zpxqsq_qt_radiobutton
													.setChecked(false);
										gwbl_zpxqsq_xzryyy
												.setVisibility(View.VISIBLE);
										gwbl_zpxqsq_qt_lEditText
												.setVisibility(View.GONE);
									}
								});
					}
					// 是否其他
					if (this.gwbl_zpxqsq_qt_radiobutton != null) {
						this.gwbl_zpxqsq_qt_radiobutton
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// The other choice reveals the other box and hides the
										// new-staff reason.
										gwbl_zpxqsq_qt_radiobutton
												.setChecked(true);
										if (gwbl_zpxqsq_bclzry != null)
											gwbl_zpxqsq_bclzry.setChecked(false);
										if (gwbl_zpxqsq_xzry != null)
											gwbl_zpxqsq_xzry.setChecked(false);
										gwbl_zpxqsq_qt_lEditText
												.setVisibility(View.VISIBLE);
										gwbl_zpxqsq_xzryyy
												.setVisibility(View.GONE);
									}
								});
					}
					// 岗位职责（版本）
					// 沿用原版本
					if (this.gwbl_zpxqsq_gwzz_czyqbb == null) {

						// Job duties and job requirements each have a pair of radios: keep the
						// original version or use a new one. Choosing the new version reveals a
						// free-text EditText, and choosing the original hides it again.
						this.gwbl_zpxqsq_gwzz_czyqbb = (RadioButton) _view
								.findViewById(R.id.gwbl_zpxqsq_gwzz_czyqbb_radio);
					}
					// 采用新版本
					if (this.gwbl_zpxqsq_gwzz_newbb == null) {
						this.gwbl_zpxqsq_gwzz_newbb = (RadioButton) _view
								.findViewById(R.id.gwbl_zpxqsq_gwzz_newbb_radio);
					}
					// 采用新版本说明
					if (this.gwbl_zpxqsq_gwzz_newbbsm == null) {
						this.gwbl_zpxqsq_gwzz_newbbsm = (EditText) _view
								.findViewById(R.id.gwbl_zpxqsq_gwzz_edittext);
						// Hidden by default, and shown only by the new-version radio or by a
						// stored postduty of "2".
						this.gwbl_zpxqsq_gwzz_newbbsm
								.setVisibility(View.GONE);
					}
					// 是否沿用原版本
					if (this.gwbl_zpxqsq_gwzz_czyqbb != null) {
						this.gwbl_zpxqsq_gwzz_czyqbb
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// Hiding the description box leaves its text in place, and
										// getData saves dutynewversion whichever radio is checked.
										gwbl_zpxqsq_gwzz_czyqbb
												.setChecked(true);
										if (gwbl_zpxqsq_gwzz_newbb != null)
											gwbl_zpxqsq_gwzz_newbb
													.setChecked(false);
										gwbl_zpxqsq_gwzz_newbbsm
												.setVisibility(View.GONE);
									}
								});
					}
					// 是否采用新版本
					if (this.gwbl_zpxqsq_gwzz_newbb != null) {
						this.gwbl_zpxqsq_gwzz_newbb
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// Reveals the description box so the new version can be
										// typed.
										gwbl_zpxqsq_gwzz_newbb
												.setChecked(true);
										if (gwbl_zpxqsq_gwzz_czyqbb != null)
											gwbl_zpxqsq_gwzz_czyqbb
													.setChecked(false);
										gwbl_zpxqsq_gwzz_newbbsm
												.setVisibility(View.VISIBLE);
									}
								});
					}
					// 岗位要求
					// 沿用原版本
					if (this.gwbl_zpxqsq_gwyq_czyqbb == null) {

						this.gwbl_zpxqsq_gwyq_czyqbb = (RadioButton) _view
								.findViewById(R.id.gwbl_zpxqsq_gwyq_czyqbb_radio);
					}
					// 采用新版本
					if (this.gwbl_zpxqsq_gwyq_newbb == null) {
						this.gwbl_zpxqsq_gwyq_newbb = (RadioButton) _view
								.findViewById(R.id.gwbl_zpxqsq_gwyq_newbb_radio);
					}
					// 采用新版本说明
					if (this.gwbl_zpxqsq_gwyq_newbbsm == null) {
						this.gwbl_zpxqsq_gwyq_newbbsm = (EditText) _view
								.findViewById(R.id.gwbl_zpxqsq_gwyq_edittext);
						// Hidden by default, and shown only by the new-version radio or by a
						// stored postclaim of "2".
						this.gwbl_zpxqsq_gwyq_newbbsm
								.setVisibility(View.GONE);
					}
					// 是否沿用原版本
					if (this.gwbl_zpxqsq_gwyq_czyqbb != null) {
						this.gwbl_zpxqsq_gwyq_czyqbb
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// The requirements pair mirrors the duties pair: checking
										// one unchecks the other and toggles the description box.
										gwbl_zpxqsq_gwyq_czyqbb
												.setChecked(true);
										if (gwbl_zpxqsq_gwyq_newbb != null)
											gwbl_zpxqsq_gwyq_newbb
													.setChecked(false);
										gwbl_zpxqsq_gwyq_newbbsm
												.setVisibility(View.GONE);
									}
								});
					}
					// 是否采用新版本
					if (this.gwbl_zpxqsq_gwyq_newbb != null) {
						this.gwbl_zpxqsq_gwyq_newbb
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// Reveals the requirements description box.
										gwbl_zpxqsq_gwyq_newbb
												.setChecked(true);
										if (gwbl_zpxqsq_gwyq_czyqbb != null)
											gwbl_zpxqsq_gwyq_czyqbb
													.setChecked(false);
										gwbl_zpxqsq_gwyq_newbbsm
												.setVisibility(View.VISIBLE);
									}
								});
					}
					// 要求到岗时间（参考）
					if (this.gwbl_zpxqsq_yqdgsj == null) {
						this.gwbl_zpxqsq_yqdgsj = (LDateTimeView) _view
								.findViewById(R.id.gwbl_zpxqsq_yqdgsj);
						// getData stores this picker's value under cliamarrivedate as a Date.
						this.gwbl_zpxqsq_yqdgsj.setTitle("要求到岗时间（参考）");
						this.gwbl_zpxqsq_yqdgsj.setTitleWidth(90);
						this.gwbl_zpxqsq_yqdgsj.setShowDateTimeType(1);
						this.gwbl_zpxqsq_yqdgsj.setCalendarViewShown(false);
					}
					// 申请人意见
					if (this.gwbl_zpxqsq_sqryj == null)
						this.gwbl_zpxqsq_sqryj = (EditText) _view
								.findViewById(R.id.gwbl_zpxqsq_sqryj);
					// 申请人签名
					if (this.gwbl_zpxqsq_sqr_qm == null)
						this.gwbl_zpxqsq_sqr_qm = (TextView) _view
								.findViewById(R.id.gwbl_zpxqsq_sqr_qm);
					// 申请人日期
					if (this.gwbl_zpxqsq_sqr_sj == null)
						this.gwbl_zpxqsq_sqr_sj = (TextView) _view
								.findViewById(R.id.gwbl_zpxqsq_sqr_sj);
					// 分管副总意见
					if (this.gwbl_zpxqsq_fgfzyj == null)
						this.gwbl_zpxqsq_fgfzyj = (EditText) _view
								.findViewById(R.id.gwbl_zpxqsq_fgfzyj);
					// 分管副总签名
					if (this.gwbl_zpxqsq_fgfz_qm == null)
						this.gwbl_zpxqsq_fgfz_qm = (TextView) _view
								.findViewById(R.id.gwbl_zpxqsq_fgfz_qm);
					// 分管副总日期
					if (this.gwbl_zpxqsq_fgfz_sj == null)
						this.gwbl_zpxqsq_fgfz_sj = (TextView) _view
								.findViewById(R.id.gwbl_zpxqsq_fgfz_sj);
					// 人力资源部意见
					if (this.gwbl_zpxqsq_rlzybyj == null)
						this.gwbl_zpxqsq_rlzybyj = (EditText) _view
								.findViewById(R.id.gwbl_zpxqsq_rlzybyj);
					// 人力资源部签名
					if (this.gwbl_zpxqsq_rlzyb_qm == null)
						this.gwbl_zpxqsq_rlzyb_qm = (TextView) _view
								.findViewById(R.id.gwbl_zpxqsq_rlzyb_qm);
					// 人力资源部日期
					if (this.gwbl_zpxqsq_rlzyb_sj == null)
						this.gwbl_zpxqsq_rlzyb_sj = (TextView) _view
								.findViewById(R.id.gwbl_zpxqsq_rlzyb_sj);
					// 总经理意见
					if (this.gwbl_zpxqsq_zjlyj == null)
						this.gwbl_zpxqsq_zjlyj = (EditText) _view
								.findViewById(R.id.gwbl_zpxqsq_zjlyj);
					// 总经理签名
					if (this.gwbl_zpxqsq_zjl_qm == null)
						this.gwbl_zpxqsq_zjl_qm = (TextView) _view
								.findViewById(R.id.gwbl_zpxqsq_zjl_qm);
					// 总经理日期
					if (this.gwbl_zpxqsq_zjl_sj == null)
						this.gwbl_zpxqsq_zjl_sj = (TextView) _view
								.findViewById(R.id.gwbl_zpxqsq_zjl_sj);
					// Archive approval date. setDataToView fills it and getData writes it as
					// appdate.
					if (this.gwbl_zpxqsq_gd_spsj == null) {
						this.gwbl_zpxqsq_gd_spsj = (LDateTimeView) _view
								.findViewById(R.id.gwbl_zpxqsq_gdyj_spsj);
						this.gwbl_zpxqsq_gd_spsj.setTitle("审批时间");
						this.gwbl_zpxqsq_gd_spsj.setTitleWidth(90);
						this.gwbl_zpxqsq_gd_spsj.setValue("");
						this.gwbl_zpxqsq_gd_spsj.setShowDateTimeType(1);
						this.gwbl_zpxqsq_gd_spsj.setCalendarViewShown(false);
					}
					// 是否审批通过
					if (this.gwbl_zpxqsq_gd_ispass_lRdioView == null) {
						// Title and value are set once on bind. The choices themselves are added
						// as separate buttons below.
						this.gwbl_zpxqsq_gd_ispass_lRdioView = (LRadioView) _view
								.findViewById(R.id.gwbl_zpxqsq_gdyj_spjg);
						this.gwbl_zpxqsq_gd_ispass_lRdioView.setTitle("是否审批通过");
						this.gwbl_zpxqsq_gd_ispass_lRdioView.setTitleWidth(90);
						this.gwbl_zpxqsq_gd_ispass_lRdioView.setValue(null);
					}
					// The yes/no buttons are built in code, styled with black text and added to
					// the LRadioView in the order yes, then no.
					if (this.gwbl_zpxqsq_gd_ispass_lRdioView != null) {
						_rb1_yes = new RadioButton(_context);
						_rb2_no = new RadioButton(_context);
						if (this._rb1_yes != null) {
							this._rb1_yes.setText("是");
							this._rb1_yes.setTextColor(Color
									.parseColor("#000000"));
							this._rb1_yes
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// Selecting yes clears no. The no handler below does
											// the reverse.
											_rb1_yes.setChecked(true);
											if (_rb2_no != null)
												_rb2_no.setChecked(false);

										}
									});
							this.gwbl_zpxqsq_gd_ispass_lRdioView
									.addView(_rb1_yes);
						}
						if (this._rb2_no != null) {
							this._rb2_no.setText("否");
							this._rb2_no.setTextColor(Color
									.parseColor("#000000"));
							this._rb2_no
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// Selecting no clears yes.
											_rb2_no.setChecked(true);
											if (_rb1_yes != null)
												_rb1_yes.setChecked(false);
										}
									});
							this.gwbl_zpxqsq_gd_ispass_lRdioView
									.addView(_rb2_no);
						}
					}
					// 归档审批意见
					if (this.gwbl_zpxqsq_gdyj == null) {
						this.gwbl_zpxqsq_gdyj = (LEditTextView) _view
								.findViewById(R.id.gwbl_zpxqsq_gdyj);
						// The label shown is the archive opinion. getData saves this value as
						// appopinion when showSPYJ is true.
						this.gwbl_zpxqsq_gdyj.setTitle("归档意见");
						this.gwbl_zpxqsq_gdyj.setTitleWidth(90);
						this.gwbl_zpxqsq_gdyj.setValue(null);
					}
					// 素质要点
					if (this.gwbl_zpxqsq_szyd == null) {
						this.gwbl_zpxqsq_szyd = (LEditTextView) _view
								.findViewById(R.id.gwbl_zpxqsq_szyd);
						this.gwbl_zpxqsq_szyd.setTitle("素质要点");
						this.gwbl_zpxqsq_szyd.setTitleWidth(90);
						this.gwbl_zpxqsq_szyd.setValue(null);
					}
					// 招聘渠道
					if (this.gwbl_zpxqsq_zpqd == null) {
						this.gwbl_zpxqsq_zpqd = (LEditTextView) _view
								.findViewById(R.id.gwbl_zpxqsq_zpqd);
						this.gwbl_zpxqsq_zpqd.setTitle("招聘渠道");
						this.gwbl_zpxqsq_zpqd.setTitleWidth(90);
						this.gwbl_zpxqsq_zpqd.setValue(null);
					}
					// 面试方法
					if (this.gwbl_zpxqsq_msff == null) {
						this.gwbl_zpxqsq_msff = (LEditTextView) _view
								.findViewById(R.id.gwbl_zpxqsq_msff);
						this.gwbl_zpxqsq_msff.setTitle("面试方法");
						this.gwbl_zpxqsq_msff.setTitleWidth(90);
						this.gwbl_zpxqsq_msff.setValue(null);
					}

				}
			}
		} catch (Exception e) {
			// Any failure during binding is only printed. Widgets not yet bound stay null, and the
			// null checks in the other methods skip them.
			e.printStackTrace();
		}
	}

	/**
	 * 刷新页面
	 */
	@Override
	public void refresh() {
		// Clearing first resets all six flags and unchecks every radio, so values from a previous
		// record cannot remain when the new one lacks them. setDataToView then reopens the
		// sections this step allows.
		clearUI();
		setDataToView();
	}

	private void setDataToView() {
		// LWFlowUtil is built over the current runningData and answers, per section label, whether
		// this step shows that section. The six answers drive enabling, prefilling of signatures
		// and dates, validation and saving.
		LWFlowUtil lwFlowUtil = new LWFlowUtil(runningData);
		showSQRBZ = lwFlowUtil.isShow("申请人备注");
		showFGFZYJ = lwFlowUtil.isShow("分管副总意见");
		showRLZYBYJ = lwFlowUtil.isShow("人力资源部意见");
		showZJLYJ = lwFlowUtil.isShow("总经理意见");
		showSPYJ = lwFlowUtil.isShow("审批意见");
		showSZYD = lwFlowUtil.isShow("素质要点");
		// _formlevel and setFormLevel come from the base class. The call comes after the flags are
		// computed and before any data is loaded.
		setFormLevel(_formlevel);
		// With no runningData or no module, entityBean keeps its previous value, which is null
		// before the first load and after onDestory.
		if (runningData != null) {
			wmbModule = runningData.getModule();
			if (wmbModule != null)
				entityBean = wmbModule.getData();
		}
		// New request: the application date and the applicant sign date are today's date, which is
		// the first 10 characters (yyyy-MM-dd) of getSystemTime. The department comes from the
		// user's organisation name, and the applicant signature is the user flag.
		if (startFlow) {
			if (this.gwbl_zpxqsq_sqrq != null)
				this.gwbl_zpxqsq_sqrq.setText(getSystemTime().substring(0, 10));
			if (this.gwbl_zpxqsq_yrsqbm != null)
				this.gwbl_zpxqsq_yrsqbm.setValue(Global.getInstance()
						.getUserInfo().getOrgCNName());
			if (this.gwbl_zpxqsq_sqgwzl != null) {
				// An empty value is passed here, whereas an existing record passes its stored
				// rank. refresh then reloads the selector.
				this.gwbl_zpxqsq_sqgwzl.setCodeTypeName("lbcplwfinviterank");
				this.gwbl_zpxqsq_sqgwzl.setCodeTypeRight("");
				this.gwbl_zpxqsq_sqgwzl.refresh();
			}
			if (this.gwbl_zpxqsq_sqr_qm != null)
				this.gwbl_zpxqsq_sqr_qm.setText(Global.getInstance()
						.getUserflag());
			if (this.gwbl_zpxqsq_sqr_sj != null)
				this.gwbl_zpxqsq_sqr_sj
						.setText(getSystemTime().substring(0, 10));

		} else {
			// Existing request: each field is read with getString and an empty default, then
			// pushed into its widget. With no bean loaded, nothing below runs and only the final
			// enabling pass applies.
			if (entityBean != null) {
				// 申请日期
				if (this.gwbl_zpxqsq_sqrq != null) {
					String sqrq = entityBean.getString("registdate", "");
					// Trims to the date part. For example, a 19-character stored timestamp becomes
					// its first 10 characters, while a value shorter than 10 is shown unchanged.
					sqrq = subStringTime(sqrq);
					this.gwbl_zpxqsq_sqrq.setText(sqrq);
				}
				// 编号
				if (this.gwbl_zpxqsq_bh != null) {
					String bh = entityBean.getString("eventcode", "");
					// The number is shown with a fixed label prefix; it is read only and never
					// written back in getData.
					this.gwbl_zpxqsq_bh.setText("编号:" + bh);
				}
				// 用人申请部门
				if (this.gwbl_zpxqsq_yrsqbm != null) {
					String yrsqbm = entityBean.getString("department", "");
					this.gwbl_zpxqsq_yrsqbm.setValue(yrsqbm);
					// Department is read-only on an existing record. The enabling pass at the end
					// of this method does not touch it.
					this.gwbl_zpxqsq_yrsqbm.setEnabled(false);
				}
				// 申请岗位名称
				if (this.gwbl_zpxqsq_sqgwmc != null) {
					String sqgwmc = entityBean.getString("post", "");
					this.gwbl_zpxqsq_sqgwmc.setValue(sqgwmc);
				}
				// 申请人员数量
				if (this.gwbl_zpxqsq_sqrysl != null) {
					String sqgwmc = entityBean.getString("personnumber", "");
					this.gwbl_zpxqsq_sqrysl.setValue(sqgwmc);
				}
				// 申请岗位职类
				if (this.gwbl_zpxqsq_sqgwzl != null) {
					this.gwbl_zpxqsq_sqgwzl.setCodeTypeName("lbcplwfinviterank");
					this.gwbl_zpxqsq_sqgwzl.setCodeTypeRight(entityBean
							.getString("rank", ""));
					this.gwbl_zpxqsq_sqgwzl.refresh();
				}
				// 薪酬建议（区间）
				if (this.gwbl_zpxqsq_xcjy != null) {
					String xcjy = entityBean.getString("suggestsalary", "");
					this.gwbl_zpxqsq_xcjy.setValue(xcjy);
				}
				// 现有同岗位人员数量
				if (this.gwbl_zpxqsq_xytgwrysl != null) {
					String xytgwrysl = entityBean.getString(
							"postpersonnumber", "");
					this.gwbl_zpxqsq_xytgwrysl.setValue(xytgwrysl);
				}
				// 现有部门人员数量
				if (this.gwbl_zpxqsq_xybmrysl != null) {
					String xybmrysl = entityBean.getString("deppersonnumber",
							"");
					this.gwbl_zpxqsq_xybmrysl.setValue(xybmrysl);
				}
				// 第一部门面试人
				if (this.gwbl_zpxqsq_firstbmmsr != null) {
					String firstbmmsr = entityBean.getString(
							"firstinterviewer", "");
					this.gwbl_zpxqsq_firstbmmsr.setValue(firstbmmsr);
				}
				// 第二部门面试人
				if (this.gwbl_zpxqsq_secondbmmsr != null) {
					String secondbmmsr = entityBean.getString(
							"secondinterviewer", "");
					this.gwbl_zpxqsq_secondbmmsr.setValue(secondbmmsr);
				}
				if (this.gwbl_zpxqsq_bclzry != null
						&& this.gwbl_zpxqsq_xzry != null
						&& this.gwbl_zpxqsq_qt_radiobutton != null) {
					// inserttype "1" checks replacement. "2" checks new staff and shows its
					// reason, and "3" checks other and shows the other box; each reason box is
					// editable only when showSQRBZ is true. Any other value leaves all three
					// unchecked, as clearUI left them.
					String bclzry = entityBean.getString("inserttype", "");
					if ("1".equals(bclzry))
						this.gwbl_zpxqsq_bclzry.setChecked(true);
					else if ("2".equals(bclzry)) {
						this.gwbl_zpxqsq_xzry.setChecked(true);
						String xzryyy = entityBean.getString(
								"insertpersonreason", "");
						this.gwbl_zpxqsq_xzryyy.setValue(xzryyy);
						this.gwbl_zpxqsq_xzryyy.setVisibility(View.VISIBLE);
						this.gwbl_zpxqsq_xzryyy.setEnabled(showSQRBZ);
					} else if ("3".equals(bclzry)) {
						this.gwbl_zpxqsq_qt_radiobutton.setChecked(true);
						String qt = entityBean.getString("otherreason", "");
						this.gwbl_zpxqsq_qt_lEditText.setValue(qt);
						this.gwbl_zpxqsq_qt_lEditText.setVisibility(View.VISIBLE);
						this.gwbl_zpxqsq_qt_lEditText.setEnabled(showSQRBZ);
					}
				}
				if (gwbl_zpxqsq_lzry != null) {
					String lzry = entityBean.getString("resignationperson", "");
					gwbl_zpxqsq_lzry.setValue(lzry);
				}
				// 离职时间
				if (this.gwbl_zpxqsq_lzsj != null) {
					String lzsj = entityBean.getString("resignationdate", "");
					this.gwbl_zpxqsq_lzsj.setValue(lzsj);
				}
				if (this.gwbl_zpxqsq_gwzz_czyqbb != null
						&& this.gwbl_zpxqsq_gwzz_newbb != null) {
					// postduty "1" checks the original version. "2" checks the new version and
					// shows its description from dutynewversion. Other values leave both radios
					// unchecked.
					String gwzz = entityBean.getString("postduty", "");
					if ("1".equals(gwzz))
						this.gwbl_zpxqsq_gwzz_czyqbb.setChecked(true);
					else if ("2".equals(gwzz)) {
						this.gwbl_zpxqsq_gwzz_newbb.setChecked(true);
						String newgwzz = entityBean.getString("dutynewversion",
								"");
						this.gwbl_zpxqsq_gwzz_newbbsm.setText(newgwzz);
						this.gwbl_zpxqsq_gwzz_newbbsm.setVisibility(View.VISIBLE);
						this.gwbl_zpxqsq_gwzz_newbbsm.setEnabled(showSQRBZ);
					}
				}
				if (this.gwbl_zpxqsq_gwyq_czyqbb != null
						&& this.gwbl_zpxqsq_gwyq_newbb != null) {
					// postclaim uses the same "1"/"2" scheme, with claimnewversion as the
					// description.
					String gwyq = entityBean.getString("postclaim", "");
					if ("1".equals(gwyq))
						this.gwbl_zpxqsq_gwyq_czyqbb.setChecked(true);
					else if ("2".equals(gwyq)) {
						this.gwbl_zpxqsq_gwyq_newbb.setChecked(true);
						String newgwyq = entityBean.getString("claimnewversion",
								"");
						this.gwbl_zpxqsq_gwyq_newbbsm.setText(newgwyq);
						this.gwbl_zpxqsq_gwyq_newbbsm.setVisibility(View.VISIBLE);
						this.gwbl_zpxqsq_gwyq_newbbsm.setEnabled(showSQRBZ);
					}
				}
				if (this.gwbl_zpxqsq_yqdgsj != null) {
					String yqdgsj = entityBean.getString("cliamarrivedate", "");
					this.gwbl_zpxqsq_yqdgsj.setValue(yqdgsj);
				}

				// The arrival date is editable when any of the six sections is open for this step,
				// and read-only when all are closed. This call is not null-guarded and relies on
				// the picker being bound.
				if (showFGFZYJ || showRLZYBYJ || showSPYJ || showSQRBZ
						|| showSZYD || showZJLYJ) {
					this.gwbl_zpxqsq_yqdgsj.setEnabled(true);
				} else {
					this.gwbl_zpxqsq_yqdgsj.setEnabled(false);
				}
				if (this.gwbl_zpxqsq_sqryj != null) {
					String sqryj = entityBean.getString("userremark", "");
					this.gwbl_zpxqsq_sqryj.setText(sqryj);
				}
				if (this.gwbl_zpxqsq_sqr_qm != null) {
					String sqrqm = entityBean.getString("usersign", "");
					this.gwbl_zpxqsq_sqr_qm.setText(sqrqm);
				}
				if (this.gwbl_zpxqsq_sqr_sj != null) {
					String sqrsj = entityBean.getString("usersigndate", "");
					sqrsj = subStringTime(sqrsj);
					this.gwbl_zpxqsq_sqr_sj.setText(sqrsj);
				}

				if (this.gwbl_zpxqsq_fgfzyj != null) {
					String fgfzyj = entityBean.getString("branchedleader", "");
					this.gwbl_zpxqsq_fgfzyj.setText(fgfzyj);
				}
				// For each approver, when that approver's section is open, the current user's flag
				// and today's date fill the signature and date labels, and getData later saves
				// them as the new signature. When the section is closed, the stored signature and
				// trimmed sign date are shown instead.
				if (this.gwbl_zpxqsq_fgfz_qm != null)
					if (showFGFZYJ) {
						// 分管副总签名
						String fgfzqm = Global.getInstance().getUserflag();
						gwbl_zpxqsq_fgfz_qm.setText(fgfzqm);
					} else {
						String fgfzqm = entityBean.getString("branchedsign", "");
						this.gwbl_zpxqsq_fgfz_qm.setText(fgfzqm);
					}
				if (this.gwbl_zpxqsq_fgfz_sj != null) {
					if (showFGFZYJ) {
						// 分管副总日期
						this.gwbl_zpxqsq_fgfz_sj.setText(getSystemTime().substring(0, 10));
					} else {
						String fgfzsj = entityBean.getString("branchedsigndate", "");
						fgfzsj = subStringTime(fgfzsj);
						this.gwbl_zpxqsq_fgfz_sj.setText(fgfzsj);
					}
				}
				if (this.gwbl_zpxqsq_rlzybyj != null) {
					String rlzybyj = entityBean.getString("hropinion", "");
					this.gwbl_zpxqsq_rlzybyj.setText(rlzybyj);
				}
				// HR signature follows the same open/closed rule as the deputy.
				if (this.gwbl_zpxqsq_rlzyb_qm != null)
					if (showRLZYBYJ) {
						// 人力资源部签名
						String rlzybqm = Global.getInstance().getUserflag();
						this.gwbl_zpxqsq_rlzyb_qm.setText(rlzybqm);
					} else {
						String rlzybqm = entityBean.getString("hrsign", "");
						this.gwbl_zpxqsq_rlzyb_qm.setText(rlzybqm);

					}
				if (this.gwbl_zpxqsq_rlzyb_sj != null) {
					if (showRLZYBYJ) {
						// 人力资源部日期
						this.gwbl_zpxqsq_rlzyb_sj.setText(getSystemTime()
								.substring(0, 10));
					} else {
						String rlzybsj = entityBean.getString("hrsigndate", "");
						rlzybsj = subStringTime(rlzybsj);
						this.gwbl_zpxqsq_rlzyb_sj.setText(rlzybsj);
					}
				}
				if (this.gwbl_zpxqsq_zjlyj != null) {
					String zjlyj = entityBean.getString("president", "");
					this.gwbl_zpxqsq_zjlyj.setText(zjlyj);
				}
				// President signature follows the same open/closed rule.
				if (this.gwbl_zpxqsq_zjl_qm != null)
					if (showZJLYJ) {
						// 总经理签名
						String zjlqm = Global.getInstance().getUserflag();
						this.gwbl_zpxqsq_zjl_qm.setText(zjlqm);
					} else {
						String zjlqm = entityBean.getString("presidentsign", "");
						this.gwbl_zpxqsq_zjl_qm.setText(zjlqm);

					}
				if (this.gwbl_zpxqsq_zjl_sj != null) {
					if (showZJLYJ) {
						// 总经理日期
						this.gwbl_zpxqsq_zjl_sj.setText(getSystemTime()
								.substring(0, 10));
					} else {
						String zjlsj = entityBean.getString(
								"presidentsigndate", "");
						zjlsj = subStringTime(zjlsj);
						this.gwbl_zpxqsq_zjl_sj.setText(zjlsj);
					}
				}
				if (gwbl_zpxqsq_gd_spsj != null) {
					// When the archive section is open, a stored appdate is shown as is, and an
					// empty one becomes today's yyyy-MM-dd. When it is closed, the stored value is
					// shown trimmed to 10 characters.
					if (showSPYJ) {
						String date = entityBean.getString("appdate", "");
						if ("".equals(date)) {
							gwbl_zpxqsq_gd_spsj.setValue(getSystemTime()
									.subSequence(0, 10).toString());
						} else {
							gwbl_zpxqsq_gd_spsj.setValue(date);
						}

					} else {
						String date = entityBean.getString("appdate", "");
						date = subStringTime(date);
						gwbl_zpxqsq_gd_spsj.setValue(date);
					}
				}
				// ispass "1" checks yes and "2" checks no. Any other value leaves both buttons
				// unchecked.
				if (this.gwbl_zpxqsq_gd_ispass_lRdioView != null) {
					String ispass = entityBean.getString("ispass", "");
					if ("1".equals(ispass))
						_rb1_yes.setChecked(true);
					else if ("2".equals(ispass))
						_rb2_no.setChecked(true);
				}
				if (gwbl_zpxqsq_gdyj != null) {
					String spyj = entityBean.getString("appopinion", "");
					gwbl_zpxqsq_gdyj.setValue(spyj);
				}
				if (this.gwbl_zpxqsq_szyd != null) {
					String szyd = entityBean.getString("qualitypoints", "");
					this.gwbl_zpxqsq_szyd.setValue(szyd);
				}
				if (this.gwbl_zpxqsq_zpqd != null) {
					String zpqd = entityBean.getString("recruitmentchannels",
							"");
					this.gwbl_zpxqsq_zpqd.setValue(zpqd);
				}
				if (this.gwbl_zpxqsq_msff != null) {
					String msff = entityBean.getString("interviewmethods", "");
					this.gwbl_zpxqsq_msff.setValue(msff);
				}

			}
		}
		// Final enabling pass for both new and existing requests. Request fields follow showSQRBZ,
		// each approver's opinion box follows its own flag, the archive widgets follow showSPYJ,
		// and the three recruitment fields follow showSZYD. None of these calls check for null, so
		// every widget must have been bound by initView.
		gwbl_zpxqsq_sqgwmc.setEnabled(showSQRBZ);
		gwbl_zpxqsq_sqrysl.setEnabled(showSQRBZ);
		gwbl_zpxqsq_sqgwzl.setEnabled(showSQRBZ);
		gwbl_zpxqsq_xcjy.setEnabled(showSQRBZ);
		gwbl_zpxqsq_xytgwrysl.setEnabled(showSQRBZ);
		gwbl_zpxqsq_xybmrysl.setEnabled(showSQRBZ);
		gwbl_zpxqsq_firstbmmsr.setEnabled(showSQRBZ);
		gwbl_zpxqsq_secondbmmsr.setEnabled(showSQRBZ);
		gwbl_zpxqsq_bclzry.setEnabled(showSQRBZ);
		gwbl_zpxqsq_xzry.setEnabled(showSQRBZ);
		gwbl_zpxqsq_qt_radiobutton.setEnabled(showSQRBZ);
		gwbl_zpxqsq_lzry.setEnabled(showSQRBZ);
		gwbl_zpxqsq_lzsj.setEnabled(showSQRBZ);
		gwbl_zpxqsq_gwzz_czyqbb.setEnabled(showSQRBZ);
		gwbl_zpxqsq_gwzz_newbb.setEnabled(showSQRBZ);
		gwbl_zpxqsq_gwyq_czyqbb.setEnabled(showSQRBZ);
		gwbl_zpxqsq_gwyq_newbb.setEnabled(showSQRBZ);
		gwbl_zpxqsq_sqryj.setEnabled(showSQRBZ);
		gwbl_zpxqsq_fgfzyj.setEnabled(showFGFZYJ);
		gwbl_zpxqsq_rlzybyj.setEnabled(showRLZYBYJ);
		gwbl_zpxqsq_zjlyj.setEnabled(showZJLYJ);
		gwbl_zpxqsq_gd_spsj.setEnabled(showSPYJ);
		gwbl_zpxqsq_gdyj.setEnabled(showSPYJ);
		_rb1_yes.setEnabled(showSPYJ);
		_rb2_no.setEnabled(showSPYJ);
		gwbl_zpxqsq_zpqd.setEnabled(showSZYD);
		gwbl_zpxqsq_szyd.setEnabled(showSZYD);
		gwbl_zpxqsq_msff.setEnabled(showSZYD);

	}

	/**
	 * 清除数据
	 */
	private void clearUI() {
		// Resetting the flags first means every section starts closed until setDataToView reopens
		// it.
		showFGFZYJ = false;
		showRLZYBYJ = false;
		showSPYJ = false;
		showSQRBZ = false;
		showSZYD = false;
		showZJLYJ = false;

		// Texts, values, radio states and the visibility of the reason and version boxes go back
		// to their state after initView. The sign date labels, the three date pickers and the rank
		// selector are not reset here.
		if (this.gwbl_zpxqsq_sqrq != null)
			this.gwbl_zpxqsq_sqrq.setText("");
		if (this.gwbl_zpxqsq_bh != null)
			this.gwbl_zpxqsq_bh.setText("");
		if (this.gwbl_zpxqsq_yrsqbm != null)
			this.gwbl_zpxqsq_yrsqbm.setValue("");
		if (this.gwbl_zpxqsq_sqgwmc != null)
			this.gwbl_zpxqsq_sqgwmc.setValue("");
		if (this.gwbl_zpxqsq_sqrysl != null)
			this.gwbl_zpxqsq_sqrysl.setValue("");
		if (this.gwbl_zpxqsq_xcjy != null)
			this.gwbl_zpxqsq_xcjy.setValue("");
		if (this.gwbl_zpxqsq_xytgwrysl != null)
			this.gwbl_zpxqsq_xytgwrysl.setValue("");
		if (this.gwbl_zpxqsq_xybmrysl != null)
			this.gwbl_zpxqsq_xybmrysl.setValue("");
		if (this.gwbl_zpxqsq_firstbmmsr != null)
			this.gwbl_zpxqsq_firstbmmsr.setValue("");
		if (this.gwbl_zpxqsq_secondbmmsr != null)
			this.gwbl_zpxqsq_secondbmmsr.setValue("");
		if (this.gwbl_zpxqsq_xzryyy != null)
			this.gwbl_zpxqsq_xzryyy.setValue("");
		if (this.gwbl_zpxqsq_qt_lEditText != null)
			this.gwbl_zpxqsq_qt_lEditText.setValue("");
		if (this.gwbl_zpxqsq_lzry != null)
			this.gwbl_zpxqsq_lzry.setValue("");
		if (this.gwbl_zpxqsq_gwzz_newbbsm != null)
			this.gwbl_zpxqsq_gwzz_newbbsm.setText("");
		if (this.gwbl_zpxqsq_gwyq_newbbsm != null)
			this.gwbl_zpxqsq_gwyq_newbbsm.setText("");
		if (this.gwbl_zpxqsq_sqryj != null)
			this.gwbl_zpxqsq_sqryj.setText("");
		if (this.gwbl_zpxqsq_sqr_qm != null)
			this.gwbl_zpxqsq_sqr_qm.setText("");
		if (this.gwbl_zpxqsq_fgfzyj != null)
			this.gwbl_zpxqsq_fgfzyj.setText("");
		if (this.gwbl_zpxqsq_fgfz_qm != null)
			this.gwbl_zpxqsq_fgfz_qm.setText("");
		if (this.gwbl_zpxqsq_rlzybyj != null)
			this.gwbl_zpxqsq_rlzybyj.setText("");
		if (this.gwbl_zpxqsq_rlzyb_qm != null)
			this.gwbl_zpxqsq_rlzyb_qm.setText("");
		if (this.gwbl_zpxqsq_zjlyj != null)
			this.gwbl_zpxqsq_zjlyj.setText("");
		if (this.gwbl_zpxqsq_zjl_qm != null)
			this.gwbl_zpxqsq_zjl_qm.setText("");
		if (this.gwbl_zpxqsq_gdyj != null)
			this.gwbl_zpxqsq_gdyj.setValue("");
		if (this.gwbl_zpxqsq_szyd != null)
			this.gwbl_zpxqsq_szyd.setValue("");
		if (this.gwbl_zpxqsq_zpqd != null)
			this.gwbl_zpxqsq_zpqd.setValue("");
		if (this.gwbl_zpxqsq_msff != null)
			this.gwbl_zpxqsq_msff.setValue("");
		if (this.gwbl_zpxqsq_bclzry != null)
			this.gwbl_zpxqsq_bclzry.setChecked(false);
		if (this.gwbl_zpxqsq_xzry != null)
			this.gwbl_zpxqsq_xzry.setChecked(false);
		if (this.gwbl_zpxqsq_qt_radiobutton != null)
			this.gwbl_zpxqsq_qt_radiobutton.setChecked(false);
		if (this.gwbl_zpxqsq_xzryyy != null)
			this.gwbl_zpxqsq_xzryyy.setVisibility(View.GONE);
		if (this.gwbl_zpxqsq_qt_lEditText != null)
			this.gwbl_zpxqsq_qt_lEditText.setVisibility(View.GONE);
		if (this.gwbl_zpxqsq_gwzz_czyqbb != null)
			this.gwbl_zpxqsq_gwzz_czyqbb.setChecked(false);
		if (this.gwbl_zpxqsq_gwzz_newbb != null)
			this.gwbl_zpxqsq_gwzz_newbb.setChecked(false);
		if (this.gwbl_zpxqsq_gwzz_newbbsm != null)
			this.gwbl_zpxqsq_gwzz_newbbsm.setVisibility(View.GONE);
		if (this.gwbl_zpxqsq_gwyq_czyqbb != null)
			this.gwbl_zpxqsq_gwyq_czyqbb.setChecked(false);
		if (this.gwbl_zpxqsq_gwyq_newbb != null)
			this.gwbl_zpxqsq_gwyq_newbb.setChecked(false);
		if (this.gwbl_zpxqsq_gwyq_newbbsm != null)
			this.gwbl_zpxqsq_gwyq_newbbsm.setVisibility(View.GONE);
		if (this._rb1_yes != null)
			this._rb1_yes.setChecked(false);
		if (this._rb2_no != null)
			this._rb2_no.setChecked(false);

	}

	/**
	 * 截取时间类型字符串
	 */
	private String subStringTime(String time) {
		// Returns the first 10 characters when the value has at least 10. For example, a full
		// yyyy-MM-dd HH:mm:ss string yields its yyyy-MM-dd part. Null, empty or shorter values are
		// returned unchanged.
		if (time != null && !"".equals(time) && 10 <= time.length()) {
			return time.substring(0, 10);
		} else {
			return time;
		}

	}

	public String getSystemTime() {
		// Formats the current time as yyyy-MM-dd HH:mm:ss. For four-digit years the first 10
		// characters are the date, which callers rely on with substring(0, 10). The result is also
		// kept in sysTime.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		sysTime = formatter.format(curDate);
		return sysTime;
	}

	/**
	 * Parses a yyyy-MM-dd value into a Date. Null, empty or unparseable input yields null, and the
	 * parse error is only printed. SimpleDateFormat.parse reads from the start and ignores
	 * trailing text, so a full timestamp parses to midnight of its date.
	 */
	public Date getDate(String date) {
		Date date2 = null;
		if (date != null && !"".equals(date)) {
			SimpleDateFormat dateformat2 = new SimpleDateFormat("yyyy-MM-dd");
			try {
				date2 = dateformat2.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date2;
	}

	@Override
	public View getView() {
		// Returns null before init or after onDestory.
		return this._view;
	}

	@Override
	public String getError() {
		// Checks run in a fixed order and return only the first failure. The rank selector fails
		// when the applicant section is open and nothing is selected. The deputy, HR and president
		// opinion boxes fail when their section is open and the text is exactly empty, so a box
		// holding only spaces passes. A null result means the form may be submitted.
		if (showSQRBZ && this.gwbl_zpxqsq_sqgwzl != null
				&& this.gwbl_zpxqsq_sqgwzl.getCurrentIndex() == null)
			return "【申请岗位职类/职级】不能为空，请重新填写";
		else if (showFGFZYJ && this.gwbl_zpxqsq_fgfzyj != null
				&& "".equals(this.gwbl_zpxqsq_fgfzyj.getText().toString()))
			return "【分管副总意见】不能为空，请重新填写";
		else if (showRLZYBYJ && this.gwbl_zpxqsq_rlzybyj != null
				&& "".equals(this.gwbl_zpxqsq_rlzybyj.getText().toString()))
			return "【人力资源部意见】不能为空，请重新填写";
		else if (showZJLYJ && this.gwbl_zpxqsq_zjlyj != null
				&& "".equals(this.gwbl_zpxqsq_zjlyj.getText().toString()))
			return "【总经理意见】不能为空，请重新填写";
		return null;
	}

	@Override
	public EntityBean getData() {

		// New request: a fresh bean is built and named after the module's data module when one is
		// loaded. It is seeded with the application date, department, applicant signature and sign
		// date, read back from the widgets prefilled by setDataToView.
		if (startFlow) {
			entityBean = new EntityBean();
			if (wmbModule != null) {
				entityBean.setbeanname(wmbModule.getDataModule());
			}
			// 申请日期
			if (this.gwbl_zpxqsq_sqrq != null)
				entityBean.set("registdate", gwbl_zpxqsq_sqrq.getText()
						.toString());
			// 用人申请部门
			if (this.gwbl_zpxqsq_yrsqbm != null) {
				String bmbm = gwbl_zpxqsq_yrsqbm.getValue();
				entityBean.set("department", bmbm);
			}
			// 申请人签名
			if (this.gwbl_zpxqsq_sqr_qm != null)
				entityBean.set("usersign", gwbl_zpxqsq_sqr_qm.getText()
						.toString());
			// 申请人日期
			if (this.gwbl_zpxqsq_sqr_sj != null)
				entityBean.set("usersigndate", gwbl_zpxqsq_sqr_sj.getText()
						.toString());

		}
		// For new and existing requests alike, each open section writes its keys, and keys of
		// closed sections keep whatever the bean already held. With no bean, because nothing was
		// loaded and no flow is starting, null is returned.
		if (entityBean != null) {
			// 申请人备注
			if (showSQRBZ) {
				// 申请岗位名称
				if (this.gwbl_zpxqsq_sqgwmc != null)
					entityBean.set("post", this.gwbl_zpxqsq_sqgwmc.getValue());
				// 申请人员数量
				if (this.gwbl_zpxqsq_sqrysl != null)
					entityBean.set("personnumber", this.gwbl_zpxqsq_sqrysl.getValue());
				// 申请岗位职类
				if (this.gwbl_zpxqsq_sqgwzl != null)
					entityBean.set("rank",
							this.gwbl_zpxqsq_sqgwzl.getCurrentIndex());
				// 薪酬建议
				if (this.gwbl_zpxqsq_xcjy != null)
					entityBean.set("suggestsalary", this.gwbl_zpxqsq_xcjy.getValue());
				// 现有同岗位人员数量
				if (this.gwbl_zpxqsq_xytgwrysl != null)
					entityBean.set("postpersonnumber",
							this.gwbl_zpxqsq_xytgwrysl.getValue());
				// 现有部门人员数量
				if (this.gwbl_zpxqsq_xybmrysl != null)
					entityBean.set("deppersonnumber",
							this.gwbl_zpxqsq_xybmrysl.getValue());
				// 第一部门面试人
				if (this.gwbl_zpxqsq_firstbmmsr != null)
					entityBean.set("firstinterviewer",
							this.gwbl_zpxqsq_firstbmmsr.getValue());
				// 第二部门面试人
				if (this.gwbl_zpxqsq_secondbmmsr != null)
					entityBean.set("secondinterviewer",
							this.gwbl_zpxqsq_secondbmmsr.getValue());
				// 补充离职人员
				if (this.gwbl_zpxqsq_bclzry != null
						&& this.gwbl_zpxqsq_xzry != null
						&& this.gwbl_zpxqsq_qt_radiobutton != null) {
					// The three radios are tested one after another, so if more than one were
					// checked the last one wins. When none is checked, inserttype is left as it
					// was.
					if (this.gwbl_zpxqsq_bclzry.isChecked())
						entityBean.set("inserttype", "1");
					if (this.gwbl_zpxqsq_xzry.isChecked())
						entityBean.set("inserttype", "2");
					if (this.gwbl_zpxqsq_qt_radiobutton.isChecked())
						entityBean.set("inserttype", "3");
				}
				// 离职人员
				if (this.gwbl_zpxqsq_lzry != null)
					entityBean.set("resignationperson",
							this.gwbl_zpxqsq_lzry.getValue());
				// 离职时间
				if (this.gwbl_zpxqsq_lzsj != null) {
					String lzsj = this.gwbl_zpxqsq_lzsj.getValue();
					// Saved as a Date from getDate, or null when the picker is empty or its text
					// does not parse.
					entityBean.set("resignationdate", getDate(lzsj));
				}
				// 新增人员原因
				if (this.gwbl_zpxqsq_xzryyy != null)
					entityBean.set("insertpersonreason",
							this.gwbl_zpxqsq_xzryyy.getValue());
				// 其他
				if (this.gwbl_zpxqsq_qt_lEditText != null)
					entityBean.set("otherreason",
							this.gwbl_zpxqsq_qt_lEditText.getValue());
				// 岗位职责
				if (this.gwbl_zpxqsq_gwzz_czyqbb != null
						&& this.gwbl_zpxqsq_gwzz_newbb != null) {
					// Like inserttype, postduty is written only when one of its radios is checked.
					if (this.gwbl_zpxqsq_gwzz_czyqbb.isChecked())
						entityBean.set("postduty", "1");
					if (this.gwbl_zpxqsq_gwzz_newbb.isChecked())
						entityBean.set("postduty", "2");
				}
				// 新版本说明
				if (this.gwbl_zpxqsq_gwzz_newbbsm != null)
					entityBean.set("dutynewversion", this.gwbl_zpxqsq_gwzz_newbbsm
							.getText().toString());
				// 岗位要求
				if (this.gwbl_zpxqsq_gwyq_czyqbb != null
						&& this.gwbl_zpxqsq_gwyq_newbb != null) {
					if (this.gwbl_zpxqsq_gwyq_czyqbb.isChecked())
						entityBean.set("postclaim", "1");
					if (this.gwbl_zpxqsq_gwyq_newbb.isChecked())
						entityBean.set("postclaim", "2");
				}
				// 新版本要求
				if (this.gwbl_zpxqsq_gwyq_newbbsm != null)
					entityBean.set("claimnewversion", this.gwbl_zpxqsq_gwyq_newbbsm
							.getText().toString());
				// 申请人意见
				if (this.gwbl_zpxqsq_sqryj != null)
					entityBean.set("userremark", this.gwbl_zpxqsq_sqryj
							.getText().toString());

			}

			// 要求到岗时间（参考）
			if (this.gwbl_zpxqsq_yqdgsj != null) {
				// Written whenever the picker exists, even when every section is closed, which
				// matches the enabling rule in setDataToView.
				String yqdgsj = this.gwbl_zpxqsq_yqdgsj.getValue();
				entityBean.set("cliamarrivedate", getDate(yqdgsj));
			}

			// 分管副总意见
			if (showFGFZYJ) {
				if (this.gwbl_zpxqsq_fgfzyj != null)
					entityBean.set("branchedleader", this.gwbl_zpxqsq_fgfzyj
							.getText().toString());
				if (this.gwbl_zpxqsq_fgfz_qm != null)
					entityBean.set("branchedsign", this.gwbl_zpxqsq_fgfz_qm
							.getText());
				// The date label holds today's yyyy-MM-dd while this section is open, and it is
				// parsed back into a Date here.
				if (this.gwbl_zpxqsq_fgfz_sj != null) {
					String fgfzsj = this.gwbl_zpxqsq_fgfz_sj.getText()
							.toString();
					entityBean.set("branchedsigndate", getDate(fgfzsj));
				}
			}
			// 人力资源部意见
			if (showRLZYBYJ) {
				if (this.gwbl_zpxqsq_rlzybyj != null)
					entityBean.set("hropinion", this.gwbl_zpxqsq_rlzybyj
							.getText().toString());
				if (this.gwbl_zpxqsq_rlzyb_qm != null)
					entityBean.set("hrsign", this.gwbl_zpxqsq_rlzyb_qm.getText());
				// HR sign date is converted the same way as the deputy's.
				if (this.gwbl_zpxqsq_rlzyb_sj != null) {
					String rlzybsj = this.gwbl_zpxqsq_rlzyb_sj.getText()
							.toString();
					entityBean.set("hrsigndate", getDate(rlzybsj));
				}

			}
			// 总经理意见
			if (showZJLYJ) {
				if (this.gwbl_zpxqsq_zjlyj != null)
					entityBean.set("president", this.gwbl_zpxqsq_zjlyj.getText()
							.toString());
				if (this.gwbl_zpxqsq_zjl_qm != null)
					entityBean.set("presidentsign",
							this.gwbl_zpxqsq_zjl_qm.getText());
				// President sign date is converted the same way.
				if (this.gwbl_zpxqsq_zjl_sj != null) {
					String zjlsj = this.gwbl_zpxqsq_zjl_sj.getText().toString();
					entityBean.set("presidentsigndate", getDate(zjlsj));
				}

			}
			// 审批意见
			if (showSPYJ) {
				// Writes "1" for yes and "2" for no. With neither checked, the stored ispass is
				// left unchanged.
				if (this.gwbl_zpxqsq_gd_ispass_lRdioView != null
						&& this._rb1_yes != null && this._rb2_no != null) {
					if (this._rb1_yes.isChecked())
						entityBean.set("ispass", "1");// 是否通过
					if (this._rb2_no.isChecked())
						entityBean.set("ispass", "2");// 是否通过
				}
				if (this.gwbl_zpxqsq_gd_spsj != null) {
					// The picker may show a stored full timestamp, and getDate keeps only its date
					// part.
					String appdate = this.gwbl_zpxqsq_gd_spsj.getValue();
					entityBean.set("appdate", getDate(appdate));
				}
				if (this.gwbl_zpxqsq_gdyj != null)
					entityBean.set("appopinion", this.gwbl_zpxqsq_gdyj.getValue());
			}
			// 素质要点
			if (showSZYD) {
				// The three recruitment fields are saved together under the showSZYD flag.
				if (this.gwbl_zpxqsq_szyd != null)
					entityBean.set("qualitypoints", this.gwbl_zpxqsq_szyd
							.getValue());
				if (this.gwbl_zpxqsq_zpqd != null)
					entityBean.set("recruitmentchannels", this.gwbl_zpxqsq_zpqd
							.getValue());
				if (this.gwbl_zpxqsq_msff != null)
					entityBean.set("interviewmethods", this.gwbl_zpxqsq_msff
							.getValue());
			}

		}
		return entityBean;
	}

	@Override
	public opinions[] getOpinions() {
		// Opinions and attachments are passed straight through from runningData, or null when
		// there is none.
		return runningData != null ? runningData.getOpinions() : null;
	}

	@Override
	public lwfpattachment[] getAttachments() {
		return runningData != null ? runningData.getAttachments() : null;
	}

	/**
	 * Timed refresh does nothing for this form.
	 */
	@Override
	public void refreshByTime() {
	}

	@Override
	public void onDestory() {
		// Drops the context, root view and every widget reference, resets all flags and forgets
		// the module, bean and timestamp. Because the context is gone, a later init would bind
		// nothing.
		this._context = null;
		this._view = null;
		this.gwbl_zpxqsq_sqrq = null;
		this.gwbl_zpxqsq_bh = null;
		this.gwbl_zpxqsq_yrsqbm = null;
		this.gwbl_zpxqsq_sqgwmc = null;
		this.gwbl_zpxqsq_sqrysl = null;
		this.gwbl_zpxqsq_sqgwzl = null;
		this.gwbl_zpxqsq_xcjy = null;
		this.gwbl_zpxqsq_xytgwrysl = null;
		this.gwbl_zpxqsq_xybmrysl = null;
		this.gwbl_zpxqsq_firstbmmsr = null;
		this.gwbl_zpxqsq_secondbmmsr = null;
		this.gwbl_zpxqsq_bclzry = null;
		this.gwbl_zpxqsq_xzry = null;
		this.gwbl_zpxqsq_qt_radiobutton = null;
		this.gwbl_zpxqsq_lzry = null;
		this.gwbl_zpxqsq_lzsj = null;
		this.gwbl_zpxqsq_xzryyy = null;
		this.gwbl_zpxqsq_qt_lEditText = null;
		this.gwbl_zpxqsq_gwzz_czyqbb = null;
		this.gwbl_zpxqsq_gwzz_newbb = null;
		this.gwbl_zpxqsq_gwzz_newbbsm = null;
		this.gwbl_zpxqsq_gwyq_czyqbb = null;
		this.gwbl_zpxqsq_gwyq_newbb = null;
		this.gwbl_zpxqsq_gwyq_newbbsm = null;
		this.gwbl_zpxqsq_yqdgsj = null;
		this.gwbl_zpxqsq_sqryj = null;
		this.gwbl_zpxqsq_sqr_qm = null;
		this.gwbl_zpxqsq_sqr_sj = null;
		this.gwbl_zpxqsq_fgfzyj = null;
		this.gwbl_zpxqsq_fgfz_qm = null;
		this.gwbl_zpxqsq_fgfz_sj = null;
		this.gwbl_zpxqsq_rlzybyj = null;
		this.gwbl_zpxqsq_rlzyb_qm = null;
		this.gwbl_zpxqsq_rlzyb_sj = null;
		this.gwbl_zpxqsq_zjlyj = null;
		this.gwbl_zpxqsq_zjl_qm = null;
		this.gwbl_zpxqsq_zjl_sj = null;
		this.gwbl_zpxqsq_gd_ispass_lRdioView = null;
		this._rb1_yes = null;
		this._rb2_no = null;
		this.gwbl_zpxqsq_gd_spsj = null;
		this.gwbl_zpxqsq_gdyj = null;
		this.gwbl_zpxqsq_szyd = null;
		this.gwbl_zpxqsq_zpqd = null;
		this.gwbl_zpxqsq_msff = null;

		showFGFZYJ = false;
		showRLZYBYJ = false;
		showSPYJ = false;
		showSQRBZ = false;
		showSZYD = false;
		showZJLYJ = false;
		this.wmbModule = null;
		this.entityBean = null;
		this.sysTime = null;

	}

	/**
	 * Intentionally empty. The chosen rank is read directly with getCurrentIndex in getError and
	 * getData.
	 */
	@Override
	public void setOnSelectList(String selectedValue, int selectID) {

	}

	@Override
	public EntityBean[] getchildBeans() {
		// This form has no child records.
		return null;
	}

	@Override
	public FormParameter getFormParameter() {
		// This form supplies no form parameters.
		return null;
	}

}
