/*
 * Shows and edits a staged internship-application workflow form on Android, moving data between
 * its views and a workflow EntityBean. init inflates the layout, binds each view once and builds
 * the yes/no and A/B+/B/D radio buttons in code; refresh then clears the views and fills them
 * either from the logged-in user (when startFlow is set) or from the bean. Five stage flags, set
 * from LWFlowUtil.isShow in setDataToView, decide which sections are enabled, which ones getError
 * checks and which keys getData writes back. Call init before refresh, and refresh before getError
 * or getData, because those two read the flags and views that refresh sets. onDestory drops every
 * reference, and after it init does nothing because the context is gone.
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
import com.quarador.android.LFView;
import com.quarador.android.widget.LDateTimeView;
import com.quarador.android.widget.LEditTextView;
import com.quarador.android.widget.LRadioView;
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

public class SXSSFXYQDSQ_Table extends ILWFlowTable implements OnLEditViewHandWriteListenter,OnLEditViewMoveFormListenter {

	/**
	 * Context from the constructor; ininView needs it to inflate the layout and create the radio
	 * buttons, and returns early once onDestory has nulled it.
	 */
	private Context _context;
	/**
	 * Root view inflated once by ininView and returned by getView; every other view field is
	 * looked up inside it.
	 */
	private View _view;
	
	//申请人基本信息
	private TextView gwbl_sxssfxyqdsq_tbrq;
	/**
	 * Read-only header shown as "流水号：" plus the bean's eventcode. It is filled only for an
	 * existing record, never when a new flow is started.
	 */
	private TextView gwbl_sxssfxyqdsq_eventcode;
	private LTextView gwbl_sxssfxyqdsq_name;
	private LTextView gwbl_sxssfxyqdsq_bmname;
	private LTextView gwbl_sxssfxyqdsq_gwname;
	
	//实习申请审批
	private LEditTextView gwbl_sxssfxyqdsq_byyx;
	/**
	 * Start-date picker, bound to the layout id gwbl_sxssfxyqdsq_sxkssj. Its text goes to and from
	 * the bean key "sxtime".
	 */
	private LDateTimeView gwbl_sxssfxyqdsq_sxksrq;
	private LEditTextView gwbl_sxssfxyqdsq_sxds;
	private LEditTextView gwbl_sxssfxyqdsq_sxzj;
	/**
	 * Yes/no group for the tutor stage. The two buttons below are created in code, not found in
	 * the layout, and map to "1"/"0" under the bean key "ispassone".
	 */
	private LRadioView gwbl_sxssfxyqdsq_dspd_ispass;
	/**
	 * Checked when ispassone is "1"; getData writes "1" when it is checked.
	 */
	private RadioButton _rb1_dspd_yes;
	/**
	 * Checked when ispassone is "0"; getData writes "0" when it is checked.
	 */
	private RadioButton _rb0_dspd_no;
	/**
	 * Tutor grade group. Its four buttons map A, B+, B and D to "1" through "4" under the key
	 * "fenshuone".
	 */
	private LRadioView gwbl_sxssfxyqdsq_dspd_dspf;
	/**
	 * Grade A, stored as "1".
	 */
	private RadioButton _rb1_dspd_A;
	/**
	 * Grade B+, stored as "2".
	 */
	private RadioButton _rb2_dspd_Bb;
	/**
	 * Grade B, stored as "3".
	 */
	private RadioButton _rb3_dspd_B;
	/**
	 * Grade D, stored as "4".
	 */
	private RadioButton _rb4_dspd_D;
	private LEditTextView gwbl_sxssfxyqdsq_dspd_jybm;
	private LEditTextView gwbl_sxssfxyqdsq_dspd_jygw;
	/**
	 * Free-text tutor opinion, a plain EditText, so it is read through getText instead of
	 * getValue. Bean key "dspd".
	 */
	private EditText gwbl_sxssfxyqdsq_dspdyj;
	/**
	 * Tutor signature text. It shows the current user's flag at the tutor stage and otherwise the
	 * stored "teacherauto".
	 */
	private TextView gwbl_sxssfxyqdsq_dspd_qm;
	/**
	 * Tutor signing date as "yyyy-MM-dd". It shows today at the tutor stage and otherwise the
	 * stored "teacherautodate".
	 */
	private TextView gwbl_sxssfxyqdsq_dspd_sj;
	/**
	 * Yes/no group for the department-manager stage, stored as "1"/"0" under the key "ispasstow".
	 */
	private LRadioView gwbl_sxssfxyqdsq_bmjlyj_ispass;
	/**
	 * Checked for "1" in ispasstow.
	 */
	private RadioButton _rb1_bmjlyj_yes;
	/**
	 * Checked for "0" in ispasstow.
	 */
	private RadioButton _rb0_bmjlyj_no;
	/**
	 * Manager grade group with the same A/B+/B/D to "1".."4" mapping, under the key "fenshutow".
	 */
	private LRadioView gwbl_sxssfxyqdsq_bmjlyj_jlpf;
	/**
	 * Grade A, stored as "1".
	 */
	private RadioButton _rb1_bmjlyj_A;
	/**
	 * Grade B+, stored as "2".
	 */
	private RadioButton _rb2_bmjlyj_Bb;
	/**
	 * Grade B, stored as "3".
	 */
	private RadioButton _rb3_bmjlyj_B;
	/**
	 * Grade D, stored as "4".
	 */
	private RadioButton _rb4_bmjlyj_D;
	/**
	 * Manager opinion text, bean key "bmjlyj".
	 */
	private EditText gwbl_sxssfxyqdsq_bmjlyj;
	/**
	 * Manager signature. It shows the current user at the manager stage and otherwise the stored
	 * "depamanager".
	 */
	private TextView gwbl_sxssfxyqdsq_bmjlyj_qm;
	/**
	 * Manager signing date. It shows today at the manager stage and otherwise the stored
	 * "depamanagerdate".
	 */
	private TextView gwbl_sxssfxyqdsq_bmjlyj_sj;
	//审批意见
	private LWFlowEditView gwbl_sxssfxyqdsq_spyj;
	
	//归档
	private LRadioView gwbl_sxssfxyqdsq_rlzyspgd_ispass;
	/**
	 * Archive-stage yes button, stored as "1" under the key "ispassthree".
	 */
	private RadioButton _rb1_rlzyspgd_yes;
	/**
	 * Archive-stage no button, stored as "0" under the key "ispassthree".
	 */
	private RadioButton _rb0_rlzyspgd_no;
	/**
	 * Archive opinion, bean key "gdyj". It is editable and validated only when showGDYJ is set.
	 */
	private LEditTextView gwbl_sxssfxyqdsq_gdyj;
	
	//是否显示某阶段信息
	private boolean showSXZJ,showDSPD,showBMJLYJ,showSPYJ,showGDYJ;
	
	/**
	 * Module from runningData. It is fetched only while still null, so later refreshes reuse the
	 * first one.
	 */
	private WMBModule wmbModule;
	/**
	 * Record shown and edited by the form. It is loaded from wmbModule on the first refresh, and
	 * getData replaces it with a new bean when startFlow is set.
	 */
	private EntityBean entityBean;
	/**
	 * Scratch holder for the last getSystemTime result. setDataToView reads it right after calling
	 * getSystemTime and then nulls it.
	 */
	private String sysTime;
	/**
	 * Only stores the context. No views exist until init runs.
	 */
	public SXSSFXYQDSQ_Table(Context context) {
		super(context);
		_context = context;
	}

	/**
	 * Binds the views first so that regEvent finds the approval-opinion view to attach listeners
	 * to. In the reverse order the field would still be null and nothing would be registered.
	 */
	@Override
	public void init() {
		//界面初始化
		ininView();
		//事件注册
		regEvent(true);
	}
	
	/**注册界面控件的事件**/
	private void regEvent(boolean b){
		// true makes this table the hand-write and move-form listener of the approval-opinion
		// view, which routes its callbacks to onShowHandWrite and onMoveForm. false detaches both.
		if(b){
			//审批意见手写批注添加界面  
			if(gwbl_sxssfxyqdsq_spyj != null){
				gwbl_sxssfxyqdsq_spyj.setOnLEditViewHandWriteListenter(this);
				gwbl_sxssfxyqdsq_spyj.setOnLEditViewMoveFormListenter(this);
			}
		}else{
			//对应的事件置空
			if(gwbl_sxssfxyqdsq_spyj != null){
				gwbl_sxssfxyqdsq_spyj.setOnLEditViewHandWriteListenter(null);
				gwbl_sxssfxyqdsq_spyj.setOnLEditViewMoveFormListenter(null);
			}
		}
	}
		
	/**
	 * 初始化View
	 */
	private void ininView() {
		// Without a context there is nothing to inflate or create buttons with, so binding is
		// skipped and every view field stays null.
		if(_context==null){
			return;
		}
		// Any exception thrown here is swallowed. Binding stops at the failing view and the fields
		// after it remain null.
		try {
			
			LayoutInflater inflater = LayoutInflater.from(_context);
			// Inflates only once. A second call reuses the existing tree, and the null guards
			// below keep already-bound fields.
			if(inflater!=null && _view==null){
				_view=inflater.inflate(R.layout.gwbl_sxssfxyqdsq_table, null);
			}
	
			if(_view==null){return;}
			
			//申请人基本信息
			if(gwbl_sxssfxyqdsq_tbrq==null){
				// Each lookup below runs only while its field is null, so titles and widths are
				// applied once per field. Every titled field uses a title width of 90.
				gwbl_sxssfxyqdsq_tbrq = (TextView) _view.findViewById(R.id.gwbl_sxssfxyqdsq_tbrq);
			}
			if(gwbl_sxssfxyqdsq_eventcode==null){
				gwbl_sxssfxyqdsq_eventcode = (TextView) _view.findViewById(R.id.gwbl_sxssfxyqdsq_eventcode);
			}
			if(gwbl_sxssfxyqdsq_name==null){
				gwbl_sxssfxyqdsq_name=(LTextView) _view.findViewById(R.id.gwbl_sxssfxyqdsq_name);
				gwbl_sxssfxyqdsq_name.setTitle("姓名");
				gwbl_sxssfxyqdsq_name.setTitleWidth(90);
				gwbl_sxssfxyqdsq_name.setValue(null);
			}
			if(gwbl_sxssfxyqdsq_bmname==null){
				gwbl_sxssfxyqdsq_bmname=(LTextView) _view.findViewById(R.id.gwbl_sxssfxyqdsq_bmname);
				gwbl_sxssfxyqdsq_bmname.setTitle("部门");
				gwbl_sxssfxyqdsq_bmname.setTitleWidth(90);
				gwbl_sxssfxyqdsq_bmname.setValue(null);
			}
			if(gwbl_sxssfxyqdsq_gwname==null){
				gwbl_sxssfxyqdsq_gwname=(LTextView) _view.findViewById(R.id.gwbl_sxssfxyqdsq_gwname);
				gwbl_sxssfxyqdsq_gwname.setTitle("岗位");
				gwbl_sxssfxyqdsq_gwname.setTitleWidth(90);
				gwbl_sxssfxyqdsq_gwname.setValue(null);
			}

			//实习申请审批
			if(gwbl_sxssfxyqdsq_byyx==null){
				// setValue(null) is applied at bind time to start the field empty. refresh later
				// sets real values through setDataToView.
				gwbl_sxssfxyqdsq_byyx=(LEditTextView) _view.findViewById(R.id.gwbl_sxssfxyqdsq_byyx);
				gwbl_sxssfxyqdsq_byyx.setTitle("毕业院校");
				gwbl_sxssfxyqdsq_byyx.setTitleWidth(90);
				gwbl_sxssfxyqdsq_byyx.setValue(null);
			}
			if(gwbl_sxssfxyqdsq_sxksrq==null){
				gwbl_sxssfxyqdsq_sxksrq=(LDateTimeView) _view.findViewById(R.id.gwbl_sxssfxyqdsq_sxkssj);
				gwbl_sxssfxyqdsq_sxksrq.setTitle("实习开始日期");
				gwbl_sxssfxyqdsq_sxksrq.setTitleWidth(90);
				gwbl_sxssfxyqdsq_sxksrq.setShowDateTimeType(1);
				gwbl_sxssfxyqdsq_sxksrq.setCalendarViewShown(false);
			}
			if(gwbl_sxssfxyqdsq_sxds==null){
				gwbl_sxssfxyqdsq_sxds=(LEditTextView) _view.findViewById(R.id.gwbl_sxssfxyqdsq_sxds);
				gwbl_sxssfxyqdsq_sxds.setTitle("实习导师");
				gwbl_sxssfxyqdsq_sxds.setTitleWidth(90);
				gwbl_sxssfxyqdsq_sxds.setValue(null);
			}
			if(gwbl_sxssfxyqdsq_sxzj==null){
				gwbl_sxssfxyqdsq_sxzj=(LEditTextView) _view.findViewById(R.id.gwbl_sxssfxyqdsq_sxzj);
				gwbl_sxssfxyqdsq_sxzj.setTitle("实习总结");
				gwbl_sxssfxyqdsq_sxzj.setTitleWidth(90);
				gwbl_sxssfxyqdsq_sxzj.setValue(null);
			}
			if(gwbl_sxssfxyqdsq_dspd_ispass==null){
				gwbl_sxssfxyqdsq_dspd_ispass=(LRadioView) _view.findViewById(R.id.gwbl_sxssfxyqdsq_dspd_ispass_lradioview);
				gwbl_sxssfxyqdsq_dspd_ispass.setTitle("是否签订三方协议");
				gwbl_sxssfxyqdsq_dspd_ispass.setTitleWidth(90);
			}
			// The buttons are built here in code and added to the LRadioView. Their click handlers
			// enforce a single choice by checking the clicked button and unchecking its sibling.
			if(gwbl_sxssfxyqdsq_dspd_ispass != null){
				_rb1_dspd_yes = new RadioButton(_context);
				_rb0_dspd_no = new RadioButton(_context);
				if(_rb1_dspd_yes != null){
					_rb1_dspd_yes.setText("是");
					_rb1_dspd_yes.setTextColor(Color.parseColor("#000000"));
					// Clicking "是" checks it and clears "否", so at most one of the pair is checked
					// and getData writes at most one value.
					_rb1_dspd_yes.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							_rb1_dspd_yes.setChecked(true);
							if(_rb0_dspd_no != null){
								_rb0_dspd_no.setChecked(false);
							}
						}
					});
					gwbl_sxssfxyqdsq_dspd_ispass.addView(_rb1_dspd_yes);
				}
				if(_rb0_dspd_no != null){
					_rb0_dspd_no.setText("否");
					_rb0_dspd_no.setTextColor(Color.parseColor("#000000"));
					// Mirror of the yes handler: it checks "否" and clears "是".
					_rb0_dspd_no.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							_rb0_dspd_no.setChecked(true);
							if(_rb1_dspd_yes != null){
								_rb1_dspd_yes.setChecked(false);
							}
						}
					});
					gwbl_sxssfxyqdsq_dspd_ispass.addView(_rb0_dspd_no);
				}
			}
			if(gwbl_sxssfxyqdsq_dspd_dspf==null){
				gwbl_sxssfxyqdsq_dspd_dspf=(LRadioView) _view.findViewById(R.id.gwbl_sxssfxyqdsq_dspd_dspf);
				gwbl_sxssfxyqdsq_dspd_dspf.setTitle("导师评分");
				gwbl_sxssfxyqdsq_dspd_dspf.setTitleWidth(90);
			}

			// Four grade buttons. Each click handler checks its own button and unchecks the other
			// three; for example, tapping "B" checks _rb3 and clears A, B+ and D.
			if(gwbl_sxssfxyqdsq_dspd_dspf != null){
				_rb1_dspd_A = new RadioButton(_context);
				_rb2_dspd_Bb = new RadioButton(_context);
				_rb3_dspd_B = new RadioButton(_context);
				_rb4_dspd_D = new RadioButton(_context);
				if(_rb1_dspd_A != null){
					_rb1_dspd_A.setText("A");
					_rb1_dspd_A.setTextColor(Color.parseColor("#000000"));
					// Checks A and clears B+, B and D.
					_rb1_dspd_A.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							_rb1_dspd_A.setChecked(true);
							if(_rb2_dspd_Bb != null){
								_rb2_dspd_Bb.setChecked(false);
							}
							if(_rb3_dspd_B != null){
								_rb3_dspd_B.setChecked(false);
							}
							if(_rb4_dspd_D != null){
								_rb4_dspd_D.setChecked(false);
							}
						}
					});
					gwbl_sxssfxyqdsq_dspd_dspf.addView(_rb1_dspd_A);
				}
				if(_rb2_dspd_Bb != null){
					_rb2_dspd_Bb.setText("B+");
					_rb2_dspd_Bb.setTextColor(Color.parseColor("#000000"));
					// Checks B+ and clears A, B and D.
					_rb2_dspd_Bb.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							_rb2_dspd_Bb.setChecked(true);
							if(_rb1_dspd_A != null){
								_rb1_dspd_A.setChecked(false);
							}
							if(_rb3_dspd_B != null){
								_rb3_dspd_B.setChecked(false);
							}
							if(_rb4_dspd_D != null){
								_rb4_dspd_D.setChecked(false);
							}
						}
					});
					gwbl_sxssfxyqdsq_dspd_dspf.addView(_rb2_dspd_Bb);
				}
				if(_rb3_dspd_B != null){
					_rb3_dspd_B.setText("B");
					_rb3_dspd_B.setTextColor(Color.parseColor("#000000"));
					// Checks B and clears A, B+ and D.
					_rb3_dspd_B.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							_rb3_dspd_B.setChecked(true);
							if(_rb1_dspd_A != null){
								_rb1_dspd_A.setChecked(false);
							}
							if(_rb2_dspd_Bb != null){
								_rb2_dspd_Bb.setChecked(false);
							}
							if(_rb4_dspd_D != null){
								_rb4_dspd_D.setChecked(false);
							}
						}
					});
					gwbl_sxssfxyqdsq_dspd_dspf.addView(_rb3_dspd_B);
				}
				if(_rb4_dspd_D != null){
					_rb4_dspd_D.setText("D");
					_rb4_dspd_D.setTextColor(Color.parseColor("#000000"));
					// Checks D and clears A, B+ and B.
					_rb4_dspd_D.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							_rb4_dspd_D.setChecked(true);
							if(_rb1_dspd_A != null){
								_rb1_dspd_A.setChecked(false);
							}
							if(_rb2_dspd_Bb != null){
								_rb2_dspd_Bb.setChecked(false);
							}
							if(_rb3_dspd_B != null){
								_rb3_dspd_B.setChecked(false);
							}
						}
					});
					gwbl_sxssfxyqdsq_dspd_dspf.addView(_rb4_dspd_D);
				}
			}
			if(gwbl_sxssfxyqdsq_dspd_jybm==null){
				gwbl_sxssfxyqdsq_dspd_jybm=(LEditTextView) _view.findViewById(R.id.gwbl_sxssfxyqdsq_dspd_jybm);
				gwbl_sxssfxyqdsq_dspd_jybm.setTitle("建议部门");
				gwbl_sxssfxyqdsq_dspd_jybm.setTitleWidth(90);
				gwbl_sxssfxyqdsq_dspd_jybm.setValue(null);
			}
			if(gwbl_sxssfxyqdsq_dspd_jygw==null){
				gwbl_sxssfxyqdsq_dspd_jygw=(LEditTextView) _view.findViewById(R.id.gwbl_sxssfxyqdsq_dspd_jygw);
				gwbl_sxssfxyqdsq_dspd_jygw.setTitle("建议岗位");
				gwbl_sxssfxyqdsq_dspd_jygw.setTitleWidth(90);
				gwbl_sxssfxyqdsq_dspd_jygw.setValue(null);
			}
			if(gwbl_sxssfxyqdsq_dspdyj==null){
				gwbl_sxssfxyqdsq_dspdyj=(EditText) _view.findViewById(R.id.gwbl_sxssfxyqdsq_dspd_dspdyj);
			}
			if(gwbl_sxssfxyqdsq_dspd_qm==null){
				gwbl_sxssfxyqdsq_dspd_qm=(TextView) _view.findViewById(R.id.gwbl_sxssfxyqdsq_dspd_qm);
			}
			if(gwbl_sxssfxyqdsq_dspd_sj==null){
				gwbl_sxssfxyqdsq_dspd_sj=(TextView) _view.findViewById(R.id.gwbl_sxssfxyqdsq_dspd_sj);
			}
			if(gwbl_sxssfxyqdsq_bmjlyj_ispass==null){
				gwbl_sxssfxyqdsq_bmjlyj_ispass=(LRadioView) _view.findViewById(R.id.gwbl_sxssfxyqdsq_bmjlyj_ispass_lradioview);
				gwbl_sxssfxyqdsq_bmjlyj_ispass.setTitle("是否签订三方协");
				gwbl_sxssfxyqdsq_bmjlyj_ispass.setTitleWidth(90);
			}
			// Same yes/no construction as the tutor pair, bound to the manager-stage group.
			if(gwbl_sxssfxyqdsq_bmjlyj_ispass != null){
				_rb1_bmjlyj_yes = new RadioButton(_context);
				_rb0_bmjlyj_no = new RadioButton(_context);
				if(_rb1_bmjlyj_yes != null){
					_rb1_bmjlyj_yes.setText("是");
					_rb1_bmjlyj_yes.setTextColor(Color.parseColor("#000000"));
					// Checks yes and clears no for the manager stage.
					_rb1_bmjlyj_yes.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							_rb1_bmjlyj_yes.setChecked(true);
							if(_rb0_bmjlyj_no != null){
								_rb0_bmjlyj_no.setChecked(false);
							}
						}
					});
					gwbl_sxssfxyqdsq_bmjlyj_ispass.addView(_rb1_bmjlyj_yes);
				}
				if(_rb0_bmjlyj_no != null){
					_rb0_bmjlyj_no.setText("否");
					_rb0_bmjlyj_no.setTextColor(Color.parseColor("#000000"));
					// Checks no and clears yes for the manager stage.
					_rb0_bmjlyj_no.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							_rb0_bmjlyj_no.setChecked(true);
							if(_rb1_bmjlyj_yes != null){
								_rb1_bmjlyj_yes.setChecked(false);
							}
						}
					});
					gwbl_sxssfxyqdsq_bmjlyj_ispass.addView(_rb0_bmjlyj_no);
				}
			}
			if(gwbl_sxssfxyqdsq_bmjlyj_jlpf==null){
				gwbl_sxssfxyqdsq_bmjlyj_jlpf=(LRadioView) _view.findViewById(R.id.gwbl_sxssfxyqdsq_bmjlyj_jlpf);
				gwbl_sxssfxyqdsq_bmjlyj_jlpf.setTitle("经理评分");
				gwbl_sxssfxyqdsq_bmjlyj_jlpf.setTitleWidth(90);
			}
			// Manager grade buttons with the same one-of-four click logic as the tutor grades.
			if(gwbl_sxssfxyqdsq_bmjlyj_jlpf != null){
				_rb1_bmjlyj_A = new RadioButton(_context);
				_rb2_bmjlyj_Bb = new RadioButton(_context);
				_rb3_bmjlyj_B = new RadioButton(_context);
				_rb4_bmjlyj_D = new RadioButton(_context);
				if(_rb1_bmjlyj_A != null){
					_rb1_bmjlyj_A.setText("A");
					_rb1_bmjlyj_A.setTextColor(Color.parseColor("#000000"));
					// Checks A and clears the other three manager grades.
					_rb1_bmjlyj_A.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							_rb1_bmjlyj_A.setChecked(true);
							if(_rb2_bmjlyj_Bb != null){
								_rb2_bmjlyj_Bb.setChecked(false);
							}
							if(_rb3_bmjlyj_B != null){
								_rb3_bmjlyj_B.setChecked(false);
							}
							if(_rb4_bmjlyj_D != null){
								_rb4_bmjlyj_D.setChecked(false);
							}
						}
					});
					gwbl_sxssfxyqdsq_bmjlyj_jlpf.addView(_rb1_bmjlyj_A);
				}
				if(_rb2_bmjlyj_Bb != null){
					_rb2_bmjlyj_Bb.setText("B+");
					_rb2_bmjlyj_Bb.setTextColor(Color.parseColor("#000000"));
					// Checks B+ and clears the other three manager grades.
					_rb2_bmjlyj_Bb.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							_rb2_bmjlyj_Bb.setChecked(true);
							if(_rb1_bmjlyj_A != null){
								_rb1_bmjlyj_A.setChecked(false);
							}
							if(_rb3_bmjlyj_B != null){
								_rb3_bmjlyj_B.setChecked(false);
							}
							if(_rb4_bmjlyj_D != null){
								_rb4_bmjlyj_D.setChecked(false);
							}
						}
					});
					gwbl_sxssfxyqdsq_bmjlyj_jlpf.addView(_rb2_bmjlyj_Bb);
				}
				if(_rb3_bmjlyj_B != null){
					_rb3_bmjlyj_B.setText("B");
					_rb3_bmjlyj_B.setTextColor(Color.parseColor("#000000"));
					// Checks B and clears the other three manager grades.
					_rb3_bmjlyj_B.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							_rb3_bmjlyj_B.setChecked(true);
							if(_rb1_bmjlyj_A != null){
								_rb1_bmjlyj_A.setChecked(false);
							}
							if(_rb2_bmjlyj_Bb != null){
								_rb2_bmjlyj_Bb.setChecked(false);
							}
							if(_rb4_bmjlyj_D != null){
								_rb4_bmjlyj_D.setChecked(false);
							}
						}
					});
					gwbl_sxssfxyqdsq_bmjlyj_jlpf.addView(_rb3_bmjlyj_B);
				}
				if(_rb4_bmjlyj_D != null){
					_rb4_bmjlyj_D.setText("D");
					_rb4_bmjlyj_D.setTextColor(Color.parseColor("#000000"));
					// Checks D and clears the other three manager grades.
					_rb4_bmjlyj_D.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							_rb4_bmjlyj_D.setChecked(true);
							if(_rb1_bmjlyj_A != null){
								_rb1_bmjlyj_A.setChecked(false);
							}
							if(_rb2_bmjlyj_Bb != null){
								_rb2_bmjlyj_Bb.setChecked(false);
							}
							if(_rb3_bmjlyj_B != null){
								_rb3_bmjlyj_B.setChecked(false);
							}
						}
					});
					gwbl_sxssfxyqdsq_bmjlyj_jlpf.addView(_rb4_bmjlyj_D);
				}
			}
			if(gwbl_sxssfxyqdsq_bmjlyj==null){
				gwbl_sxssfxyqdsq_bmjlyj=(EditText) _view.findViewById(R.id.gwbl_sxssfxyqdsq_bmjlyj);
			}
			if(gwbl_sxssfxyqdsq_bmjlyj_qm==null){
				gwbl_sxssfxyqdsq_bmjlyj_qm=(TextView) _view.findViewById(R.id.gwbl_sxssfxyqdsq_bmjlyj_qm);
			}
			if(gwbl_sxssfxyqdsq_bmjlyj_sj==null){
				gwbl_sxssfxyqdsq_bmjlyj_sj=(TextView) _view.findViewById(R.id.gwbl_sxssfxyqdsq_bmjlyj_sj);
			}
			if(gwbl_sxssfxyqdsq_spyj==null){
				// Approval-opinion editor. It is configured in setDataToView and its content is
				// read back through getMd and getOpinions.
				gwbl_sxssfxyqdsq_spyj = (LWFlowEditView) _view.findViewById(R.id.gwbl_sxssfxyqdsq_spyj);
			}
			if(gwbl_sxssfxyqdsq_rlzyspgd_ispass==null){
				gwbl_sxssfxyqdsq_rlzyspgd_ispass=(LRadioView) _view.findViewById(R.id.gwbl_sxssfxyqdsq_rlzyspgd_ispass_lradioview);
				gwbl_sxssfxyqdsq_rlzyspgd_ispass.setTitle("是否通过");
				gwbl_sxssfxyqdsq_rlzyspgd_ispass.setTitleWidth(90);
			}
			// Archive-stage yes/no pair, built the same way as the other two pairs.
			if(gwbl_sxssfxyqdsq_rlzyspgd_ispass != null){
				_rb1_rlzyspgd_yes = new RadioButton(_context);
				_rb0_rlzyspgd_no = new RadioButton(_context);
				if(_rb1_rlzyspgd_yes != null){
					_rb1_rlzyspgd_yes.setText("是");
					_rb1_rlzyspgd_yes.setTextColor(Color.parseColor("#000000"));
					// Checks yes and clears no for the archive stage.
					_rb1_rlzyspgd_yes.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							_rb1_rlzyspgd_yes.setChecked(true);
							if(_rb0_rlzyspgd_no != null){
								_rb0_rlzyspgd_no.setChecked(false);
							}
						}
					});
					gwbl_sxssfxyqdsq_rlzyspgd_ispass.addView(_rb1_rlzyspgd_yes);
				}
				if(_rb0_rlzyspgd_no != null){
					_rb0_rlzyspgd_no.setText("否");
					_rb0_rlzyspgd_no.setTextColor(Color.parseColor("#000000"));
					// Checks no and clears yes for the archive stage.
					_rb0_rlzyspgd_no.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							_rb0_rlzyspgd_no.setChecked(true);
							if(_rb1_rlzyspgd_yes != null){
								_rb1_rlzyspgd_yes.setChecked(false);
							}
						}
					});
					gwbl_sxssfxyqdsq_rlzyspgd_ispass.addView(_rb0_rlzyspgd_no);
				}
			}
			if(gwbl_sxssfxyqdsq_gdyj==null){
				// Bound to the layout id gwbl_sxssfxyqdsq_rlzyspgd_gdyj.
				gwbl_sxssfxyqdsq_gdyj = (LEditTextView) _view.findViewById(R.id.gwbl_sxssfxyqdsq_rlzyspgd_gdyj);
				gwbl_sxssfxyqdsq_gdyj.setTitle("归档意见");
				gwbl_sxssfxyqdsq_gdyj.setTitleWidth(90);
				gwbl_sxssfxyqdsq_gdyj.setValue(null);
			}
		} catch (Exception e) {
		}
	}
	/**刷新固有表单**/
	@Override
	public void refresh() {
		// Clearing first resets the five flags and the text fields, so values from an earlier
		// record don't survive into a refresh that doesn't overwrite them. Radio selections are
		// not cleared here.
		clearUI();
		setDataToView();
	}
	
	/**数据加载到view上**/
	private void setDataToView() {
		// Each flag is true when LWFlowUtil reports the named stage as shown for the current
		// running data. For example, only showDSPD true enables the tutor section and makes
		// getError and getData cover it.
		LWFlowUtil lwFlowUtil = new LWFlowUtil(
				runningData);
		showSXZJ = lwFlowUtil.isShow("实习总结");
		showDSPD = lwFlowUtil.isShow("导师评定");
		showBMJLYJ = lwFlowUtil.isShow("部门经理意见");
		showSPYJ = lwFlowUtil.isShow("审批意见");
		showGDYJ = lwFlowUtil.isShow("归档意见");
		setFormLevel(_formlevel);
		//获取控件实体对象
		if (runningData != null && wmbModule == null) {
			// Loaded only on the first refresh with running data. Later refreshes keep the same
			// module and bean.
			wmbModule = runningData.getModule();
			if (wmbModule != null) {
				entityBean = wmbModule.getData();
			}
		}
		
		// Starting a new flow fills the header from the logged-in user and today's date instead of
		// reading a stored record.
		if(startFlow){//填报人
			if(gwbl_sxssfxyqdsq_tbrq != null){
				// getSystemTime yields "yyyy-MM-dd HH:mm:ss". Its first 10 characters are the date
				// part, and the call also leaves that full value in sysTime.
				gwbl_sxssfxyqdsq_tbrq.setText(getSystemTime().substring(0, 10));
			}
			if(gwbl_sxssfxyqdsq_name != null){
				gwbl_sxssfxyqdsq_name.setValue(Global.getInstance().getUserflag());
			}
			if(gwbl_sxssfxyqdsq_bmname != null){
				gwbl_sxssfxyqdsq_bmname.setValue(Global.getInstance().getUserInfo().getOrgCNName());
			}
			if(gwbl_sxssfxyqdsq_gwname!= null){
				gwbl_sxssfxyqdsq_gwname.setValue(Global.getInstance().getUserInfo().getPositionCNName());
			}
		}else{
			// With no bean loaded, the views keep the empty values set by clearUI.
			if(entityBean!=null){
				if(gwbl_sxssfxyqdsq_tbrq != null){
					String registdate = entityBean.getString("registdate", "");
					// The date is cut to 10 characters only when it is long enough. A 19-character
					// timestamp becomes "yyyy-MM-dd", while a value such as an 8-character string
					// is shown as is.
					gwbl_sxssfxyqdsq_tbrq.setText(registdate.length() >= 10 ? registdate.substring(0, 10) : registdate);
				}
				if(gwbl_sxssfxyqdsq_eventcode != null){
					String eventcode = entityBean.getString("eventcode", "");
					gwbl_sxssfxyqdsq_eventcode.setText("流水号："+eventcode);
				}
				if(gwbl_sxssfxyqdsq_name != null){
					String username = entityBean.getString("username", "");
					gwbl_sxssfxyqdsq_name.setValue(username);
				}
				if(gwbl_sxssfxyqdsq_bmname != null){
					String bmname = entityBean.getString("bmname", "");
					gwbl_sxssfxyqdsq_bmname.setValue(bmname);				
				}
				if(gwbl_sxssfxyqdsq_gwname != null){
					String gwname = entityBean.getString("gwname", "");
					gwbl_sxssfxyqdsq_gwname.setValue(gwname);
				}
				if(gwbl_sxssfxyqdsq_byyx != null){
					String byyx = entityBean.getString("byyx","");
					gwbl_sxssfxyqdsq_byyx.setValue(byyx);
				}
				if(gwbl_sxssfxyqdsq_sxksrq != null){
					String sxtime = entityBean.getString("sxtime","");
					gwbl_sxssfxyqdsq_sxksrq.setValue(sxtime);
				}
				if(gwbl_sxssfxyqdsq_sxds != null){
					String dsname = entityBean.getString("dsname","");
					gwbl_sxssfxyqdsq_sxds.setValue(dsname);
				}
				if(gwbl_sxssfxyqdsq_sxzj != null){
					String sxzj = entityBean.getString("sxzj","");
					gwbl_sxssfxyqdsq_sxzj.setValue(sxzj);
				}
				
				if(_rb1_dspd_yes != null && _rb0_dspd_no != null ){
					// "1" checks yes and "0" checks no. Any other value, including the "" default,
					// checks neither, and getError then reports the pair as unfilled at that
					// stage.
					String ispass = entityBean.getString("ispassone","");
					if("1".equals(ispass)){
						_rb1_dspd_yes.setChecked(true);
					}else if("0".equals(ispass)){
						_rb0_dspd_no.setChecked(true);
					}
				}
				if(_rb1_dspd_A != null && _rb2_dspd_Bb != null && _rb3_dspd_B != null && _rb4_dspd_D != null ){
					// Maps "1".."4" to A, B+, B, D; for example, "2" checks B+. Other values leave
					// all four unchecked.
					String dspf = entityBean.getString("fenshuone","");
					if("1".equals(dspf)){
						_rb1_dspd_A.setChecked(true);
					}else if("2".equals(dspf)){
						_rb2_dspd_Bb.setChecked(true);
					}else if("3".equals(dspf)){
						_rb3_dspd_B.setChecked(true);
					}else if("4".equals(dspf)){
						_rb4_dspd_D.setChecked(true);
					}
				}
				if(gwbl_sxssfxyqdsq_dspd_jybm != null){
					String jybm = entityBean.getString("jybm","");
					gwbl_sxssfxyqdsq_dspd_jybm.setValue(jybm);
				}
				if(gwbl_sxssfxyqdsq_dspd_jygw != null){
					String jygw = entityBean.getString("jygw","");
					gwbl_sxssfxyqdsq_dspd_jygw.setValue(jygw);
				}
				if(gwbl_sxssfxyqdsq_dspdyj != null){
					String dspd = entityBean.getString("dspd","");
					gwbl_sxssfxyqdsq_dspdyj.setText(dspd);
				}
				if(gwbl_sxssfxyqdsq_dspd_qm != null){
					// At the tutor stage the signature is the current user, which getData then
					// saves as teacherauto. Outside that stage the stored signer is shown.
					if(showDSPD){ //当前阶段是填表的阶段填表人是当前登录和用户（导师）
						String flag = Global.getInstance().getUserflag();
						gwbl_sxssfxyqdsq_dspd_qm.setText(flag);
					}else{
						String teacherauto = entityBean.getString("teacherauto", "");
						gwbl_sxssfxyqdsq_dspd_qm.setText(teacherauto);
					}
				}
				if(gwbl_sxssfxyqdsq_dspd_sj != null){
					if(showDSPD){
						// The return value is ignored. The call is made for its side effect of
						// storing the current timestamp in sysTime, which the next lines cut to
						// "yyyy-MM-dd".
						getSystemTime();
						if(10<sysTime.length()){
							sysTime = sysTime.substring(0, 10);
						}
						gwbl_sxssfxyqdsq_dspd_sj.setText(sysTime);
						// Cleared so that sysTime holds a value only between a getSystemTime call
						// and its use.
						sysTime=null;
					}else{
						String teacherautodate = entityBean.getString("teacherautodate", "");
						// Stored dates longer than 10 characters are cut to the day, the same as
						// the live timestamp above.
						if(10<teacherautodate.length()){
							teacherautodate = teacherautodate.substring(0, 10);
						}
						gwbl_sxssfxyqdsq_dspd_sj.setText(teacherautodate);
					}
				}
				if(_rb1_bmjlyj_yes != null && _rb0_bmjlyj_no != null ){
					// Manager yes/no is read from "ispasstow", using the same "1"/"0" rule as the
					// tutor pair.
					String ispass = entityBean.getString("ispasstow","");
					if("1".equals(ispass)){
						_rb1_bmjlyj_yes.setChecked(true);
					}else if("0".equals(ispass)){
						_rb0_bmjlyj_no.setChecked(true);
					}
				}
				
				if(_rb1_bmjlyj_A != null && _rb2_bmjlyj_Bb != null && _rb3_bmjlyj_B != null && _rb4_bmjlyj_D != null ){
					// Manager grade is read from "fenshutow", using the same "1".."4" mapping.
					String dspf = entityBean.getString("fenshutow","");
					if("1".equals(dspf)){
						_rb1_bmjlyj_A.setChecked(true);
					}else if("2".equals(dspf)){
						_rb2_bmjlyj_Bb.setChecked(true);
					}else if("3".equals(dspf)){
						_rb3_bmjlyj_B.setChecked(true);
					}else if("4".equals(dspf)){
						_rb4_bmjlyj_D.setChecked(true);
					}
				}
				if(gwbl_sxssfxyqdsq_bmjlyj != null){
					String bmjlyj = entityBean.getString("bmjlyj","");
					gwbl_sxssfxyqdsq_bmjlyj.setText(bmjlyj);
				}
				if(gwbl_sxssfxyqdsq_bmjlyj_qm != null){
					// Same rule as the tutor signature: the current user at the manager stage,
					// otherwise the stored depamanager.
					if(showBMJLYJ){ //当前阶段是填表的阶段填表人是当前登录用户（部门经理）
						String flag = Global.getInstance().getUserflag();
						gwbl_sxssfxyqdsq_bmjlyj_qm.setText(flag);
					}else{
						String depamanager = entityBean.getString("depamanager", "");
						gwbl_sxssfxyqdsq_bmjlyj_qm.setText(depamanager);
					}
				}
				if(gwbl_sxssfxyqdsq_bmjlyj_sj != null){
					if(showBMJLYJ){
						// Fills sysTime as a side effect, as in the tutor date above.
						getSystemTime();
						if(10<sysTime.length()){
							sysTime = sysTime.substring(0, 10);
						}
						gwbl_sxssfxyqdsq_bmjlyj_sj.setText(sysTime);
						sysTime=null;
					}else{
						String depamanagerdate = entityBean.getString("depamanagerdate", "");
						if(10<depamanagerdate.length()){
							depamanagerdate = depamanagerdate.substring(0, 10);
						}
						gwbl_sxssfxyqdsq_bmjlyj_sj.setText(depamanagerdate);
					}
				}
				//归档意见
				if(_rb1_rlzyspgd_yes != null && _rb0_rlzyspgd_no != null ){
					// Archive yes/no is read from "ispassthree" with the same "1"/"0" rule.
					String ispass = entityBean.getString("ispassthree","");
					if("1".equals(ispass)){
						_rb1_rlzyspgd_yes.setChecked(true);
					}else if("0".equals(ispass)){
						_rb0_rlzyspgd_no.setChecked(true);
					}
				}
				
				if(gwbl_sxssfxyqdsq_gdyj != null){
					String gdyj = entityBean.getString("gdyj","");
					gwbl_sxssfxyqdsq_gdyj.setValue(gdyj);
				}
			}
		}//else end.
		
		//是否显示某阶段信息
		gwbl_sxssfxyqdsq_byyx.setEnabled(showSXZJ);
		// Editability follows the stage flags: each section's inputs are enabled only while its
		// stage is shown, and the signature and date views are not toggled here. These calls run
		// whether or not a bean was loaded.
		gwbl_sxssfxyqdsq_sxksrq.setEnabled(showSXZJ);
		gwbl_sxssfxyqdsq_sxds.setEnabled(showSXZJ);
		gwbl_sxssfxyqdsq_sxzj.setEnabled(showSXZJ);
		_rb1_dspd_yes.setEnabled(showDSPD);
		_rb0_dspd_no.setEnabled(showDSPD);
		_rb1_dspd_A.setEnabled(showDSPD);
		_rb2_dspd_Bb.setEnabled(showDSPD);
		_rb3_dspd_B.setEnabled(showDSPD);
		_rb4_dspd_D.setEnabled(showDSPD);
		gwbl_sxssfxyqdsq_dspd_jybm.setEnabled(showDSPD);
		gwbl_sxssfxyqdsq_dspd_jygw.setEnabled(showDSPD);
		gwbl_sxssfxyqdsq_dspdyj.setEnabled(showDSPD);
		_rb1_bmjlyj_yes.setEnabled(showBMJLYJ);
		_rb0_bmjlyj_no.setEnabled(showBMJLYJ);
		_rb1_bmjlyj_A.setEnabled(showBMJLYJ);
		_rb2_bmjlyj_Bb.setEnabled(showBMJLYJ);
		_rb3_bmjlyj_B.setEnabled(showBMJLYJ);
		_rb4_bmjlyj_D.setEnabled(showBMJLYJ);
		gwbl_sxssfxyqdsq_bmjlyj.setEnabled(showBMJLYJ);
		_rb1_rlzyspgd_yes.setEnabled(showGDYJ);
		_rb0_rlzyspgd_no.setEnabled(showGDYJ);
		gwbl_sxssfxyqdsq_gdyj.setEnabled(showGDYJ);
		// The opinion editor receives the running data, the module and the stored "spyj" text (or
		// null when no bean is loaded). It is editable only at the approval stage, and refrsh then
		// redraws it from these settings.
		if(gwbl_sxssfxyqdsq_spyj!=null){
			gwbl_sxssfxyqdsq_spyj.setWmbRunningData(runningData);
			gwbl_sxssfxyqdsq_spyj.setWmbModule(wmbModule);
			gwbl_sxssfxyqdsq_spyj.setMd(entityBean != null ? entityBean
					.getString("spyj", "") : null);
			gwbl_sxssfxyqdsq_spyj.setCanHandWrite(false);
			gwbl_sxssfxyqdsq_spyj.setCanEdit(showSPYJ);
			gwbl_sxssfxyqdsq_spyj.setType(1);
			gwbl_sxssfxyqdsq_spyj.refrsh();
		}
	}
	
	/**
	 * Resets all five stage flags to false and blanks the text fields and both opinion EditTexts.
	 * Signature and date TextViews and radio buttons are left as they were.
	 */
	private void clearUI() {
		showSXZJ=showDSPD=showBMJLYJ=showSPYJ=showGDYJ=false;
		
		if(gwbl_sxssfxyqdsq_tbrq != null){
			gwbl_sxssfxyqdsq_tbrq.setText("");
		}
		if(gwbl_sxssfxyqdsq_eventcode != null){
			gwbl_sxssfxyqdsq_eventcode.setText("");
		}
		if(gwbl_sxssfxyqdsq_name != null){
			gwbl_sxssfxyqdsq_name.setValue("");
		}
		if(gwbl_sxssfxyqdsq_bmname != null){
			gwbl_sxssfxyqdsq_bmname.setValue("");
		}
		if(gwbl_sxssfxyqdsq_gwname != null){
			gwbl_sxssfxyqdsq_gwname.setValue("");
		}
		if(gwbl_sxssfxyqdsq_byyx != null){
			gwbl_sxssfxyqdsq_byyx.setValue("");
		}
		if(gwbl_sxssfxyqdsq_sxksrq != null){
			gwbl_sxssfxyqdsq_sxksrq.setValue("");
		}
		if(gwbl_sxssfxyqdsq_sxds != null){
			gwbl_sxssfxyqdsq_sxds.setValue("");
		}
		if(gwbl_sxssfxyqdsq_sxzj != null){
			gwbl_sxssfxyqdsq_sxzj.setValue("");
		}
		if(gwbl_sxssfxyqdsq_dspd_jybm != null){
			gwbl_sxssfxyqdsq_dspd_jybm.setValue("");
		}
		if(gwbl_sxssfxyqdsq_dspd_jygw != null){
			gwbl_sxssfxyqdsq_dspd_jygw.setValue("");
		}
		if(gwbl_sxssfxyqdsq_dspdyj != null){
			gwbl_sxssfxyqdsq_dspdyj.setText("");
		}
		if(gwbl_sxssfxyqdsq_bmjlyj != null){
			gwbl_sxssfxyqdsq_bmjlyj.setText("");
		}
		if(gwbl_sxssfxyqdsq_gdyj != null){
			gwbl_sxssfxyqdsq_gdyj.setValue("");
		}
		
	}
	//获取当前系统时间
	public String getSystemTime(){
		// Formats the current time as "yyyy-MM-dd HH:mm:ss", stores it in sysTime and also returns
		// it, so callers can use either.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        sysTime = formatter.format(curDate);
		return sysTime;		
	}
	
	//时间转换
	public Date getDate(String st){
		// Parses a "yyyy-MM-dd" string into a Date at the start of that day. A null or empty input
		// skips parsing, and a parse failure prints the stack trace; both cases return null.
		// Longer input such as a full timestamp still parses, because only the leading date part
		// is consumed.
		Date date = null;
		if(st != null && "".equals(st) == false){
			SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
			try{
				date = sim.parse(st);
			}catch(ParseException e){
				e.printStackTrace();
			}finally{
				sim = null;
				st = null;
			}
		}
		return date;
	}
	
	/**
	 * Returns the inflated root, or null before init or after onDestory.
	 */
	@Override
	public View getView() {
		return _view;
	}

	/**
	 * Checks the sections whose stage flags are set, in form order, and returns the message for
	 * the first missing value, or null when all pass. Because the flags are set by refresh,
	 * calling this first finds every flag false and checks only the approval opinion.
	 */
	@Override
	public String getError() {
		if(showSXZJ){
			if(gwbl_sxssfxyqdsq_byyx != null){
				if(gwbl_sxssfxyqdsq_byyx.getValue() == null || "".equals(gwbl_sxssfxyqdsq_byyx.getValue())){
					return "【毕业院校】不能为空，请重新填写";
				}
			}
			if(gwbl_sxssfxyqdsq_sxksrq != null){
				if(gwbl_sxssfxyqdsq_sxksrq.getValue() == null || "".equals(gwbl_sxssfxyqdsq_sxksrq.getValue())){
					return "【实习开始日期】不能为空，请重新填写";
				}
			}
			if(gwbl_sxssfxyqdsq_sxds != null){
				if(gwbl_sxssfxyqdsq_sxds.getValue() == null || "".equals(gwbl_sxssfxyqdsq_sxds.getValue())){
					return "【实习导师】不能为空，请重新填写";
				}
			}
			if(gwbl_sxssfxyqdsq_sxzj != null){
				if(gwbl_sxssfxyqdsq_sxzj.getValue() == null || "".equals(gwbl_sxssfxyqdsq_sxzj.getValue())){
					return "【实习总结】不能为空，请重新填写";
				}
			}
		}

		// For a radio pair or grade group, "empty" means no button is checked. Text inputs fail
		// when their value is null or "".
		if(showDSPD){
			if(_rb1_dspd_yes != null && _rb0_dspd_no != null){
				if(_rb1_dspd_yes.isChecked() == false && _rb0_dspd_no.isChecked() == false){
					return "【是否签订三方协议】不能为空，请重新填写";
				}
			}
			if(_rb1_dspd_A != null && _rb2_dspd_Bb != null && _rb3_dspd_B != null && _rb4_dspd_D != null){
				if(_rb1_dspd_A.isChecked() == false && _rb2_dspd_Bb.isChecked() == false 
						&& _rb3_dspd_B.isChecked() == false&& _rb4_dspd_D.isChecked() == false ){
					return "【导师评分】不能为空，请重新填写";
				}
			}
			if(gwbl_sxssfxyqdsq_dspd_jybm != null){
				if(gwbl_sxssfxyqdsq_dspd_jybm.getValue() == null || "".equals(gwbl_sxssfxyqdsq_dspd_jybm.getValue())){
					return "【建议部门】不能为空，请重新填写";
				}
			}
			if(gwbl_sxssfxyqdsq_dspd_jygw != null){
				if(gwbl_sxssfxyqdsq_dspd_jygw.getValue() == null || "".equals(gwbl_sxssfxyqdsq_dspd_jygw.getValue())){
					return "【建议岗位】不能为空，请重新填写";
				}
			}
			if(gwbl_sxssfxyqdsq_dspdyj != null){
				if(gwbl_sxssfxyqdsq_dspdyj.getText().toString() == null || "".equals(gwbl_sxssfxyqdsq_dspdyj.getText().toString())){
					return "【导师评定意见】不能为空，请重新填写";
				}
			}
		}
		
		// Manager-stage checks. The messages reuse the tutor-stage wording.
		if(showBMJLYJ){
			if(_rb1_bmjlyj_yes != null && _rb0_bmjlyj_no != null){
				if(_rb1_bmjlyj_yes.isChecked() == false && _rb0_bmjlyj_no.isChecked() == false){
					return "【是否签订三方协议】不能为空，请重新填写";
				}
			}
			if(_rb1_bmjlyj_A != null && _rb2_bmjlyj_Bb != null && _rb3_bmjlyj_B != null && _rb4_bmjlyj_D != null){
				if(_rb1_bmjlyj_A.isChecked() == false && _rb2_bmjlyj_Bb.isChecked() == false 
						&& _rb3_bmjlyj_B.isChecked() == false&& _rb4_bmjlyj_D.isChecked() == false ){
					return "【导师评分】不能为空，请重新填写";
				}
			}
			if(gwbl_sxssfxyqdsq_bmjlyj != null){
				if(gwbl_sxssfxyqdsq_bmjlyj.getText().toString() == null || "".equals(gwbl_sxssfxyqdsq_bmjlyj.getText().toString())){
					return "【导师评定意见】不能为空，请重新填写";
				}
			}
		}
		
		//审批意见
		if(gwbl_sxssfxyqdsq_spyj.getIsHaveData() == false){
			// This check is not gated by any stage flag, so it runs on every call.
			return "【审批意见】不能为空";
		}
		
		// Archive-stage checks. The opinion fails only when its value equals "".
		if(showGDYJ){
			if(_rb1_rlzyspgd_yes != null && _rb0_rlzyspgd_no != null){
				if(_rb1_rlzyspgd_yes.isChecked() == false && _rb0_rlzyspgd_no.isChecked() == false){
					return "【是否通过】不能为空，请重新填写";
				}
			}
			if(gwbl_sxssfxyqdsq_gdyj != null){
				String gdyj = gwbl_sxssfxyqdsq_gdyj.getValue();
				if("".equals(gdyj)){
					return "【归档意见】不能为空，请重新填写";
				}
			}
		}
		
		return null;
	}

	/**
	 * Copies the edited views into the bean and returns it. With startFlow a fresh bean is created
	 * and given the module's data-module name plus the header fields; otherwise the bean loaded by
	 * setDataToView is updated, and null is returned if none was loaded.
	 */
	@Override
	public EntityBean getData() {
		if(startFlow){
			entityBean = new EntityBean();//创建实体对象
			if (wmbModule != null){
				entityBean.setbeanname(wmbModule.getDataModule());
			}
			if(gwbl_sxssfxyqdsq_tbrq != null){
				entityBean.set("registdate", gwbl_sxssfxyqdsq_tbrq.getText().toString());
			}
			if(gwbl_sxssfxyqdsq_name != null){
				entityBean.set("username", gwbl_sxssfxyqdsq_name.getValue());
			}
			if(gwbl_sxssfxyqdsq_bmname != null){
				entityBean.set("bmname", gwbl_sxssfxyqdsq_bmname.getValue());
			}
			if(gwbl_sxssfxyqdsq_gwname != null){
				entityBean.set("gwname", gwbl_sxssfxyqdsq_gwname.getValue());
			}
		}
		
		if(entityBean != null){
			//实习总结
			if(showSXZJ){
				// Only the sections whose stage flag is on write their keys, so fields from other
				// stages keep the values loaded from the record.
				if(gwbl_sxssfxyqdsq_name != null){
					entityBean.set("username", gwbl_sxssfxyqdsq_name.getValue());
				}
				if(gwbl_sxssfxyqdsq_byyx != null){
					entityBean.set("byyx", gwbl_sxssfxyqdsq_byyx.getValue());
				}
				if(gwbl_sxssfxyqdsq_sxksrq != null){
					String sxtime = gwbl_sxssfxyqdsq_sxksrq.getValue();
					// The start date is stored as a Date parsed by getDate. An empty or unparsable
					// value stores null.
					entityBean.set("sxtime",getDate(sxtime));
				}
				if(gwbl_sxssfxyqdsq_sxds != null){
					entityBean.set("dsname", gwbl_sxssfxyqdsq_sxds.getValue());
				}
				if(gwbl_sxssfxyqdsq_sxzj != null){
					entityBean.set("sxzj", gwbl_sxssfxyqdsq_sxzj.getValue());
				}
			}
			
			//导师评定
			if(showDSPD){
				// Both ifs are evaluated, but the click handlers keep at most one button checked.
				// When neither is checked the key is left unchanged.
				if(_rb1_dspd_yes != null && _rb0_dspd_no != null){
					if(_rb1_dspd_yes.isChecked()){
						entityBean.set("ispassone","1");
					}
					if(_rb0_dspd_no.isChecked()){
						entityBean.set("ispassone","0");
					}
				}
				// Writes "1".."4" for A, B+, B, D; for example, a checked B stores "3". With
				// nothing checked the stored grade is left unchanged.
				if(_rb1_dspd_A != null && _rb2_dspd_Bb != null && _rb3_dspd_B != null && _rb4_dspd_D != null){
					if(_rb1_dspd_A.isChecked()){
						entityBean.set("fenshuone","1");
					}
					if(_rb2_dspd_Bb.isChecked()){
						entityBean.set("fenshuone","2");
					}
					if(_rb3_dspd_B.isChecked()){
						entityBean.set("fenshuone","3");
					}
					if(_rb4_dspd_D.isChecked()){
						entityBean.set("fenshuone","4");
					}
				}
				if(gwbl_sxssfxyqdsq_dspd_jybm != null){
					entityBean.set("jybm", gwbl_sxssfxyqdsq_dspd_jybm.getValue());
				}
				if(gwbl_sxssfxyqdsq_dspd_jygw != null){
					entityBean.set("jygw", gwbl_sxssfxyqdsq_dspd_jygw.getValue());
				}
				if(gwbl_sxssfxyqdsq_dspdyj != null){
					entityBean.set("dspd", gwbl_sxssfxyqdsq_dspdyj.getText().toString());
				}
				if(gwbl_sxssfxyqdsq_dspd_qm != null){
					// Saves the signature text that setDataToView filled with the current user at
					// this stage.
					entityBean.set("teacherauto",gwbl_sxssfxyqdsq_dspd_qm.getText().toString());
				}
				if(gwbl_sxssfxyqdsq_dspd_sj != null){
					String teacherautodate = gwbl_sxssfxyqdsq_dspd_sj.getText().toString();
					// The date text "yyyy-MM-dd" shown at this stage is parsed back into a Date by
					// getDate.
					entityBean.set("teacherautodate",getDate(teacherautodate));
				}
			}
			//部门经理意见
			if(showBMJLYJ){
				// Manager-stage values, stored under the "tow" keys with the same encodings as the
				// tutor stage.
				if(_rb1_bmjlyj_yes != null && _rb0_bmjlyj_no != null){
					if(_rb1_bmjlyj_yes.isChecked()){
						entityBean.set("ispasstow","1");
					}
					if(_rb0_bmjlyj_no.isChecked()){
						entityBean.set("ispasstow","0");
					}
				}
				if(_rb1_bmjlyj_A != null && _rb2_bmjlyj_Bb != null && _rb3_bmjlyj_B != null && _rb4_bmjlyj_D != null){
					if(_rb1_bmjlyj_A.isChecked()){
						entityBean.set("fenshutow","1");
					}
					if(_rb2_bmjlyj_Bb.isChecked()){
						entityBean.set("fenshutow","2");
					}
					if(_rb3_bmjlyj_B.isChecked()){
						entityBean.set("fenshutow","3");
					}
					if(_rb4_bmjlyj_D.isChecked()){
						entityBean.set("fenshutow","4");
					}
				}
				if(gwbl_sxssfxyqdsq_bmjlyj != null){
					entityBean.set("bmjlyj", gwbl_sxssfxyqdsq_bmjlyj.getText().toString());
				}
				if(gwbl_sxssfxyqdsq_bmjlyj_qm != null){
					entityBean.set("depamanager",gwbl_sxssfxyqdsq_bmjlyj_qm.getText().toString());
				}
				if(gwbl_sxssfxyqdsq_bmjlyj_sj != null){
					String depamanagerdate = gwbl_sxssfxyqdsq_bmjlyj_sj.getText().toString();
					// The shown day is parsed to a Date, or null when empty.
					entityBean.set("depamanagerdate",getDate(depamanagerdate));
				}
			}
			//审批意见
			if(showSPYJ){
				// The opinion editor's content is stored as "spyj", the same key setDataToView
				// passes to setMd.
				if(gwbl_sxssfxyqdsq_spyj != null){
					entityBean.set("spyj",gwbl_sxssfxyqdsq_spyj.getMd());
				}
			}
			if(showGDYJ){
				// The archive pass value is written only when one of the buttons is checked.
				if(_rb1_rlzyspgd_yes != null && _rb0_rlzyspgd_no != null){
					if(_rb1_rlzyspgd_yes.isChecked()){
						entityBean.set("ispassthree","1");
					}
					if(_rb0_rlzyspgd_no.isChecked()){
						entityBean.set("ispassthree","0");
					}
				}
				if(gwbl_sxssfxyqdsq_gdyj != null){
					entityBean.set("gdyj", gwbl_sxssfxyqdsq_gdyj.getValue());
				}
			}
		}
		return entityBean;
	}

	/**
	 * Opinions are returned only at the approval stage and when the editor exists; otherwise the
	 * result is null.
	 */
	@Override
	public opinions[] getOpinions() {
		//获取意见
		return gwbl_sxssfxyqdsq_spyj != null && showSPYJ ? gwbl_sxssfxyqdsq_spyj.getOpinions() : null;
	}
	
	/**
	 * Attachments come directly from the running data, or null when there is none.
	 */
	@Override
	public lwfpattachment[] getAttachments() {
		return runningData != null ? runningData.getAttachments() : null;
	}

	/**
	 * Intentionally does nothing.
	 */
	@Override
	public void refreshByTime() {
		
	}

	/**
	 * Drops the context, the root view, every view and button reference, the module, the bean and
	 * the scratch time, and resets the flags. A later init returns at once because _context is
	 * null, and getView returns null.
	 */
	@Override
	public void onDestory() {
		_context = null;
 		_view = null;
		
		if(gwbl_sxssfxyqdsq_tbrq != null){
			gwbl_sxssfxyqdsq_tbrq = null;
		}
		if(gwbl_sxssfxyqdsq_eventcode != null){
			gwbl_sxssfxyqdsq_eventcode = null;
		}
		if(gwbl_sxssfxyqdsq_name != null){
			gwbl_sxssfxyqdsq_name = null;
		}
		if(gwbl_sxssfxyqdsq_bmname != null){
			gwbl_sxssfxyqdsq_bmname = null;
		}
		if(gwbl_sxssfxyqdsq_gwname != null){
			gwbl_sxssfxyqdsq_gwname = null;
		}
		
		if(gwbl_sxssfxyqdsq_byyx != null){
			gwbl_sxssfxyqdsq_byyx = null;
		}
		if(gwbl_sxssfxyqdsq_sxksrq != null){
			gwbl_sxssfxyqdsq_sxksrq = null;
		}
		if(gwbl_sxssfxyqdsq_sxds != null){
			gwbl_sxssfxyqdsq_sxds = null;
		}
		if(gwbl_sxssfxyqdsq_sxzj != null){
			gwbl_sxssfxyqdsq_sxzj = null;
		}
		if(gwbl_sxssfxyqdsq_dspd_ispass != null){
			gwbl_sxssfxyqdsq_dspd_ispass = null;
		}
		_rb1_dspd_yes = null;
		_rb0_dspd_no = null;
		if(gwbl_sxssfxyqdsq_dspd_dspf != null){
			gwbl_sxssfxyqdsq_dspd_dspf = null;
		}
		_rb1_dspd_A = null;
		_rb2_dspd_Bb = null;
		_rb3_dspd_B = null;
		_rb4_dspd_D = null;
		if(gwbl_sxssfxyqdsq_dspd_jybm != null){
			gwbl_sxssfxyqdsq_dspd_jybm = null;
		}
		if(gwbl_sxssfxyqdsq_dspd_jygw != null){
			gwbl_sxssfxyqdsq_dspd_jygw = null;
		}
		if(gwbl_sxssfxyqdsq_dspdyj != null){
			gwbl_sxssfxyqdsq_dspdyj = null;
		}
		if(gwbl_sxssfxyqdsq_dspd_qm != null){
			gwbl_sxssfxyqdsq_dspd_qm = null;
		}
		if(gwbl_sxssfxyqdsq_dspd_sj != null){
			gwbl_sxssfxyqdsq_dspd_sj = null;
		}
		if(gwbl_sxssfxyqdsq_bmjlyj_ispass != null){
			gwbl_sxssfxyqdsq_bmjlyj_ispass = null;
		}
		_rb1_bmjlyj_yes = null;
		_rb0_bmjlyj_no = null;
		if(gwbl_sxssfxyqdsq_bmjlyj_jlpf != null){
			gwbl_sxssfxyqdsq_bmjlyj_jlpf = null;
		}
		_rb1_bmjlyj_A = null;
		_rb2_bmjlyj_Bb = null;
		_rb3_bmjlyj_B = null;
		_rb4_bmjlyj_D = null;
		if(gwbl_sxssfxyqdsq_bmjlyj != null){
			gwbl_sxssfxyqdsq_bmjlyj = null;
		}
		if(gwbl_sxssfxyqdsq_bmjlyj_qm != null){
			gwbl_sxssfxyqdsq_bmjlyj_qm = null;
		}
		if(gwbl_sxssfxyqdsq_bmjlyj_sj != null){
			gwbl_sxssfxyqdsq_bmjlyj_sj = null;
		}
		
		if(gwbl_sxssfxyqdsq_spyj != null){
			gwbl_sxssfxyqdsq_spyj=null;
		}
		if(gwbl_sxssfxyqdsq_rlzyspgd_ispass != null){
			gwbl_sxssfxyqdsq_rlzyspgd_ispass = null;
		}
		_rb1_rlzyspgd_yes = null;
		_rb0_rlzyspgd_no = null;
		if(gwbl_sxssfxyqdsq_gdyj != null){
			gwbl_sxssfxyqdsq_gdyj = null;
		}
		showSXZJ=showDSPD=showBMJLYJ=showSPYJ=showGDYJ=false;
		
		wmbModule = null;
		entityBean = null;
		sysTime = null;
	}

	/**
	 * This form has no child records.
	 */
	@Override
	public EntityBean[] getchildBeans() {
		return null;
	}

	/**
	 * No form parameters are provided.
	 */
	@Override
	public FormParameter getFormParameter() {
		return null;
	}

	/**
	 * Forwarded from the opinion editor (registered in regEvent). The form is scrolled vertically
	 * by the given distance, with 0 passed as the first argument.
	 */
	@Override
	public void onMoveForm(int distance) {
		moveForm(0, distance);
	}

	/**
	 * Forwarded from the opinion editor's hand-write request. The given view is shown as a child
	 * form.
	 */
	@Override
	public void onShowHandWrite(LFView v) {
		showChildForm(v);
	}

}
