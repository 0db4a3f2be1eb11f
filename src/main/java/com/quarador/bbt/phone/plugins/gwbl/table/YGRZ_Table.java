/*
 * Builds one workflow form page for an employee-entry record: it inflates a layout, fills its
 * labelled widgets from the workflow's entity data and writes edited values back into that entity.
 * The host calls init to inflate the layout, bind the widgets and register the select-list
 * listeners, then refresh to clear and repopulate the form. Later it calls getError to validate
 * and getData to collect values, and onDestory to release the widgets. Three flags, computed from
 * the workflow on each refresh, decide which field groups are editable, checked and saved, so
 * refresh must run before getError or getData. When startFlow is true the form starts a new record
 * stamped with the current user and today's date; otherwise it shows the stored record.
 */
package com.quarador.bbt.phone.plugins.gwbl.table;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.quarador.android.widget.LSelectListView;
import com.quarador.android.widget.LTextView;
import com.quarador.android.workflow.ILWFlowTable;
import com.quarador.android.workflow.LWFlowUtil;
import com.quarador.android.workflow.OnLEditViewHandWriteListenter;
import com.quarador.android.workflow.OnLEditViewMoveFormListenter;
import com.quarador.bbt.phone.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Form table plugged into the workflow host through ILWFlowTable; it also takes select-list,
 * move-form and handwriting callbacks, though only the two select lists are registered here by
 * regEvent.
 */
public class YGRZ_Table extends ILWFlowTable implements ISelectListListener, OnLEditViewMoveFormListenter, OnLEditViewHandWriteListenter{

	/**
	 * Context given at construction and used only to get the LayoutInflater; when it is null,
	 * initView inflates nothing and every widget field stays null.
	 */
	private Context _context = null;
	/**
	 * Root of the inflated layout, created at most once because initView only inflates while it is
	 * null; onDestory clears it, so a later init inflates a fresh one.
	 */
	private View _view = null;
	
	//申请单编号
	private TextView gwbl_ygrz_eventCode = null;
	//填表人
	private LTextView gwbl_ygrz_tbr = null;
	//填表日期
	private LTextView gwbl_ygrz_tbrq = null;
	
	//员工入职信息
	private LEditTextView gwbl_ygrz_name = null;//姓名
	private LSelectListView gwbl_ygrz_sex = null;//性别
	private LDateTimeView gwbl_ygrz_csrq = null;//出生日期
	private LEditTextView gwbl_ygrz_mz = null;//民族
	private LEditTextView gwbl_ygrz_jg = null;//籍贯
	private LEditTextView gwbl_ygrz_phone = null;//移动电话
	private LEditTextView gwbl_ygrz_sfzh = null;//身份证号
	private LSelectListView gwbl_ygrz_hyzk = null;//婚姻状况
	private LDateTimeView gwbl_ygrz_jrgssj = null;//进入公司时间
	private LEditTextView gwbl_ygrz_zzmm = null;//政治面貌
	private LEditTextView gwbl_ygrz_txdz = null;//通讯地址
	private LEditTextView gwbl_ygrz_ssbm = null;//所属部门
	private LEditTextView gwbl_ygrz_zw = null;//职务
	private LEditTextView gwbl_ygrz_bz = null;//备注
	
	//邮件账号
	private LEditTextView gwbl_ygrz_email = null;//邮箱地址
	private LEditTextView gwbl_ygrz_email_password = null;//邮箱密码
	//学道账号
	private LEditTextView gwbl_ygrz_xdzh = null;//学道账号
	private LEditTextView gwbl_ygrz_xdzh_password = null;//学道密码
	//邮箱说明
	private LEditTextView gwbl_ygrz_sm = null;//说明
	
	//人力资源部情况
	private EditText gwbl_ygrz_rlzyblqk = null;//人力资源部处置情况
	
	//model
	private EntityBean entityBean = null;
	/**
	 * Module taken from runningData on each refresh; its data becomes entityBean, which keeps its
	 * old value if runningData or the module is null. At the start of a flow its data-module name
	 * becomes the new bean's name.
	 */
	private WMBModule wmbModule = null;
	/**
	 * Flags recomputed on each refresh: showBZ covers the personal-information group including
	 * remarks, showSM the mail and account group, and showRLZYBLQK the HR text box. Each flag
	 * enables its group's widgets and decides whether getData copies that group back. showBZ and
	 * showSM also switch on the required-field checks in getError.
	 */
	private boolean showBZ = false,showSM = false,showRLZYBLQK = false;
	
	/**
	 * Stores the context only; no view exists until init runs.
	 */
	public YGRZ_Table(Context context) {
		super(context);
		_context = context;
	}

	@Override
	public void init() {
		// Widgets must be bound before listeners are registered, because regEvent skips any select
		// list that is still null.
		this.initView();
		this.regEvent(true);
	}

	/**
	 * Sets this table as listener on both select lists when on is true and clears it with null
	 * when false; the shown code only calls it with true.
	 */
	private void regEvent(boolean on) {
		if(on){
			if(gwbl_ygrz_sex != null){
				gwbl_ygrz_sex.setiSelectListListener(this);
			}
			if(gwbl_ygrz_hyzk != null){
				gwbl_ygrz_hyzk.setiSelectListListener(this);
			}
		}else{
			if(gwbl_ygrz_sex != null){
				gwbl_ygrz_sex.setiSelectListListener(null);
			}
			if(gwbl_ygrz_hyzk != null){
				gwbl_ygrz_hyzk.setiSelectListListener(null);
			}
		}
	}
	
	/**
	 * Each widget is looked up and given its title and a title width of 90 only while its field is
	 * null, so a repeated call keeps the existing widgets instead of resetting them. Any
	 * exception, such as a failed cast when an id resolves to another widget type, is printed and
	 * swallowed, and every field after that point stays null.
	 */
	private void initView(){
		try {
			if(_context != null){
				LayoutInflater inflater = LayoutInflater.from(_context);
				if(inflater != null){
					if(_view == null){
						// Inflating with a null parent gives a detached root, whose layout
						// parameters are applied only when the host attaches the view returned by
						// getView.
						_view = inflater.inflate(R.layout.gwbl_ygrz_table, null);
					}
				}
				if(_view != null){
					//申请单编号
					if(gwbl_ygrz_eventCode == null){
						gwbl_ygrz_eventCode = (TextView)_view.findViewById(R.id.gwbl_ygrz_eventCode);
					}
					//填表人
					if(gwbl_ygrz_tbr == null){
						gwbl_ygrz_tbr = (LTextView)_view.findViewById(R.id.gwbl_ygrz_tbr);
						gwbl_ygrz_tbr.setTitle("填表人");
						gwbl_ygrz_tbr.setTitleWidth(90);
					}
					//填表日期
					if(gwbl_ygrz_tbrq == null){
						gwbl_ygrz_tbrq = (LTextView)_view.findViewById(R.id.gwbl_ygrz_tbrq);
						gwbl_ygrz_tbrq.setTitle("填表日期");
						gwbl_ygrz_tbrq.setTitleWidth(90);
					}
					
					//姓名
					if(gwbl_ygrz_name == null){
						gwbl_ygrz_name = (LEditTextView)_view.findViewById(R.id.gwbl_ygrz_rzygxx_name);
						gwbl_ygrz_name.setTitle("姓名");
						gwbl_ygrz_name.setTitleWidth(90);
					}
					//性别
					if(gwbl_ygrz_sex == null){
						gwbl_ygrz_sex = (LSelectListView)_view.findViewById(R.id.gwbl_ygrz_rzygxx_sex);
						gwbl_ygrz_sex.setTitle("性别");
						gwbl_ygrz_sex.setTitleWidth(90);
					}
					//出生日期
					if(gwbl_ygrz_csrq == null){
						gwbl_ygrz_csrq = (LDateTimeView)_view.findViewById(R.id.gwbl_ygrz_rzygxx_csrq);
						gwbl_ygrz_csrq.setTitle("出生日期");
						gwbl_ygrz_csrq.setTitleWidth(90);
						gwbl_ygrz_csrq.setShowDateTimeType(1);
						gwbl_ygrz_csrq.setCalendarViewShown(false);
					}
					//民族
					if(gwbl_ygrz_mz == null){
						gwbl_ygrz_mz = (LEditTextView)_view.findViewById(R.id.gwbl_ygrz_rzygxx_mz);
						gwbl_ygrz_mz.setTitle("民族");
						gwbl_ygrz_mz.setTitleWidth(90);
					}
					//籍贯
					if(gwbl_ygrz_jg == null){
						gwbl_ygrz_jg = (LEditTextView)_view.findViewById(R.id.gwbl_ygrz_rzygxx_jg);
						gwbl_ygrz_jg.setTitle("籍贯");
						gwbl_ygrz_jg.setTitleWidth(90);
					}
					//移动电话
					if(gwbl_ygrz_phone == null){
						gwbl_ygrz_phone = (LEditTextView)_view.findViewById(R.id.gwbl_ygrz_rzygxx_phone);
						gwbl_ygrz_phone.setTitle("移动电话");
						gwbl_ygrz_phone.setTitleWidth(90);
					}
					//身份证号
					if(gwbl_ygrz_sfzh == null){
						gwbl_ygrz_sfzh = (LEditTextView)_view.findViewById(R.id.gwbl_ygrz_rzygxx_sfz);
						gwbl_ygrz_sfzh.setTitle("身份证号");
						gwbl_ygrz_sfzh.setTitleWidth(90);
					}
					//婚姻状况
					if(gwbl_ygrz_hyzk == null){
						gwbl_ygrz_hyzk = (LSelectListView)_view.findViewById(R.id.gwbl_ygrz_rzygxx_hyzk);
						gwbl_ygrz_hyzk.setTitle("婚姻状况");
						gwbl_ygrz_hyzk.setTitleWidth(90);
					}
					//进入公司时间
					if(gwbl_ygrz_jrgssj == null){
						gwbl_ygrz_jrgssj = (LDateTimeView)_view.findViewById(R.id.gwbl_ygrz_rzygxx_jrgssj);
						gwbl_ygrz_jrgssj.setTitle("进入公司时间");
						gwbl_ygrz_jrgssj.setTitleWidth(90);
						gwbl_ygrz_jrgssj.setShowDateTimeType(1);
						gwbl_ygrz_jrgssj.setCalendarViewShown(false);
					}
					//政治面貌
					if(gwbl_ygrz_zzmm == null){
						gwbl_ygrz_zzmm = (LEditTextView)_view.findViewById(R.id.gwbl_ygrz_rzygxx_zzmm);
						gwbl_ygrz_zzmm.setTitle("政治面貌");
						gwbl_ygrz_zzmm.setTitleWidth(90);
					}
					//通讯地址
					if(gwbl_ygrz_txdz == null){
						gwbl_ygrz_txdz = (LEditTextView)_view.findViewById(R.id.gwbl_ygrz_rzygxx_txdz);
						gwbl_ygrz_txdz.setTitle("通讯地址");
						gwbl_ygrz_txdz.setTitleWidth(90);
					}
					//所属部门
					if(gwbl_ygrz_ssbm == null){
						gwbl_ygrz_ssbm = (LEditTextView)_view.findViewById(R.id.gwbl_ygrz_rzygxx_ssbm);
						gwbl_ygrz_ssbm.setTitle("所属部门");
						gwbl_ygrz_ssbm.setTitleWidth(90);
					}
					//职务
					if(gwbl_ygrz_zw == null){
						gwbl_ygrz_zw = (LEditTextView)_view.findViewById(R.id.gwbl_ygrz_rzygxx_zw);
						gwbl_ygrz_zw.setTitle("职务");
						gwbl_ygrz_zw.setTitleWidth(90);
					}
					//备注
					if(gwbl_ygrz_bz == null){
						gwbl_ygrz_bz = (LEditTextView)_view.findViewById(R.id.gwbl_ygrz_rzygxx_bz);
						gwbl_ygrz_bz.setTitle("备注");
						gwbl_ygrz_bz.setTitleWidth(90);
					}
					
					//邮箱地址
					if(gwbl_ygrz_email == null){
						gwbl_ygrz_email = (LEditTextView)_view.findViewById(R.id.gwbl_ygrz_email);
						gwbl_ygrz_email.setTitle("邮箱地址");
						gwbl_ygrz_email.setTitleWidth(90);
					}
					//邮箱密码
					if(gwbl_ygrz_email_password == null){
						gwbl_ygrz_email_password = (LEditTextView)_view.findViewById(R.id.gwbl_ygrz_email_password);
						gwbl_ygrz_email_password.setTitle("邮箱密码");
						gwbl_ygrz_email_password.setTitleWidth(90);
					}
					//学道账号
					if(gwbl_ygrz_xdzh == null){
						gwbl_ygrz_xdzh = (LEditTextView)_view.findViewById(R.id.gwbl_ygrz_xdzh);
						gwbl_ygrz_xdzh.setTitle("学道账号");
						gwbl_ygrz_xdzh.setTitleWidth(90);
					}
					//学道密码
					if(gwbl_ygrz_xdzh_password == null){
						gwbl_ygrz_xdzh_password = (LEditTextView)_view.findViewById(R.id.gwbl_ygrz_xdzh_password);
						gwbl_ygrz_xdzh_password.setTitle("学道密码");
						gwbl_ygrz_xdzh_password.setTitleWidth(90);
					}
					//说明
					if(gwbl_ygrz_sm == null){
						gwbl_ygrz_sm = (LEditTextView)_view.findViewById(R.id.gwbl_ygrz_sm);
						gwbl_ygrz_sm.setTitle("说明");
						gwbl_ygrz_sm.setTitleWidth(90);
					}
					
					//人力资源部情况
					if(gwbl_ygrz_rlzyblqk == null){
						// The HR box is a plain EditText, not a titled L widget, so it gets no
						// title setup and is read and written through getText and setText.
						gwbl_ygrz_rlzyblqk = (EditText)_view.findViewById(R.id.gwbl_ygrz_rlzyblqk);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void refresh() {
		// Clearing first keeps values from a previous record out of fields that the new data does
		// not set; setDataToView then refills the fields and recomputes the flags.
		this.clearUI();
		this.setDataToView();
	}

	private void clearUI(){
		// Flags drop to false so nothing counts as editable, required or saved until setDataToView
		// derives them again.
		showBZ = false;
		showRLZYBLQK = false;
		showSM = false;
		if(gwbl_ygrz_tbr != null){
			gwbl_ygrz_tbr.setValue("");
		}
		if(gwbl_ygrz_tbrq != null){
			gwbl_ygrz_tbrq.setValue("");
		}
		if(gwbl_ygrz_name != null){
			gwbl_ygrz_name.setValue("");
		}
		if(gwbl_ygrz_csrq != null){
			gwbl_ygrz_csrq.setValue("");
		}
		if(gwbl_ygrz_mz != null){
			gwbl_ygrz_mz.setValue("");
		}
		if(gwbl_ygrz_jg != null){
			gwbl_ygrz_jg.setValue("");
		}
		if(gwbl_ygrz_phone != null){
			gwbl_ygrz_phone.setValue("");
		}
		if(gwbl_ygrz_sfzh != null){
			gwbl_ygrz_sfzh.setValue("");
		}
		if(gwbl_ygrz_jrgssj != null){
			gwbl_ygrz_jrgssj.setValue("");
		}
		if(gwbl_ygrz_zzmm != null){
			gwbl_ygrz_zzmm.setValue("");
		}
		if(gwbl_ygrz_txdz != null){
			gwbl_ygrz_txdz.setValue("");
		}
		if(gwbl_ygrz_ssbm != null){
			gwbl_ygrz_ssbm.setValue("");
		}
		if(gwbl_ygrz_zw != null){
			gwbl_ygrz_zw.setValue("");
		}
		if(gwbl_ygrz_bz != null){
			gwbl_ygrz_bz.setValue("");
		}
		if(gwbl_ygrz_email != null){
			gwbl_ygrz_email.setValue("");
		}
		if(gwbl_ygrz_email_password != null){
			gwbl_ygrz_email_password.setValue("");
		}
		if(gwbl_ygrz_xdzh != null){
			gwbl_ygrz_xdzh.setValue("");
		}
		if(gwbl_ygrz_xdzh_password != null){
			gwbl_ygrz_xdzh_password.setValue("");
		}
		if(gwbl_ygrz_sm != null){
			gwbl_ygrz_sm.setValue("");
		}
		if(gwbl_ygrz_rlzyblqk != null){
			gwbl_ygrz_rlzyblqk.setText("");
		}
	}
	
	/**
	 * Runs in a fixed order: it applies the form level, loads the model, derives the flags, fills
	 * values for either a new or a stored record, and enables widgets last so that every path ends
	 * with the same flag-based state.
	 */
	private void setDataToView(){
		setFormLevel(LFormLevel);
		if(runningData != null){
			wmbModule = runningData.getModule();
			if(wmbModule != null){
				entityBean = wmbModule.getData();
			}
		}
		LWFlowUtil flowUtil = new LWFlowUtil(runningData);
		// Each flag is the result of isShow for a fixed label string; the three results gate
		// editing, validation and saving for their groups.
		showBZ = flowUtil.isShow("备注");
		showSM = flowUtil.isShow("邮箱说明");
		showRLZYBLQK = flowUtil.isShow("人力资源");
		
		// New record: only the creator, the fill date and the two select lists are set, and the
		// other fields stay as clearUI left them.
		if(this.startFlow){
			if(gwbl_ygrz_tbr != null){
				gwbl_ygrz_tbr.setValue(Global.getInstance().getUserflag());
			}
			if(gwbl_ygrz_tbrq != null){
				// getNowTime yields a 10-character yyyy-MM-dd string, so substring(0, 10) keeps it
				// whole.
				gwbl_ygrz_tbrq.setValue(getNowTime().substring(0, 10));
			}
			if(gwbl_ygrz_sex != null){
				gwbl_ygrz_sex.setCodeTypeName("CRM_LInkMan_Sex");
				// An empty right value passes no stored code; in the stored-record branch the same
				// call receives the saved "sex" value, which is the key getData fills from
				// getCurrentIndex.
				gwbl_ygrz_sex.setCodeTypeRight("");
				gwbl_ygrz_sex.refresh();
			}
			if(gwbl_ygrz_hyzk != null){
				gwbl_ygrz_hyzk.setCodeTypeName("MarriageConditions");
				gwbl_ygrz_hyzk.setCodeTypeRight("");
				gwbl_ygrz_hyzk.refresh();
			}
			
		}else{
			if(entityBean != null){
				//申请单编号
				if(gwbl_ygrz_eventCode != null){
					// The serial number is shown with a fixed prefix, and only for stored records;
					// nothing in the new-record path sets it.
					gwbl_ygrz_eventCode.setText("流水号："+entityBean.getString("eventcode",""));
				}
				//填表人
				if(gwbl_ygrz_tbr != null){
					gwbl_ygrz_tbr.setValue(entityBean.getString("creator",""));
				}
				//填表日期
				if(gwbl_ygrz_tbrq != null){
					// Keeps at most the first 10 characters, the length of a yyyy-MM-dd date.
					String createtime = entityBean.getString("createtime","");
					// For example, a 16-character "yyyy-MM-dd HH:mm" value loses its last 6
					// characters, while an empty default or any value of 10 characters or fewer
					// passes unchanged, so substring never runs past the end.
					gwbl_ygrz_tbrq.setValue(createtime.length() > 10 ? createtime.substring(0, 10) : createtime);
				}
				
				//姓名
				if(gwbl_ygrz_name != null){
					// Every getString here uses an empty default, so a missing key shows as an
					// empty field rather than null.
					gwbl_ygrz_name.setValue(entityBean.getString("name",""));
				}
				//性别
				if(gwbl_ygrz_sex != null){
					gwbl_ygrz_sex.setCodeTypeName("CRM_LInkMan_Sex");
					gwbl_ygrz_sex.setCodeTypeRight(entityBean.getString("sex",""));
					gwbl_ygrz_sex.refresh();
				}
				//婚姻状况
				if(gwbl_ygrz_hyzk != null){
					gwbl_ygrz_hyzk.setCodeTypeName("MarriageConditions");
					// The stored "marriage" code is handed to the list before refresh, mirroring
					// the sex list above; getData writes the current selection back under the same
					// key.
					gwbl_ygrz_hyzk.setCodeTypeRight(entityBean.getString("marriage",""));
					gwbl_ygrz_hyzk.refresh();
				}
				//出生日期
				if(gwbl_ygrz_csrq != null){
					gwbl_ygrz_csrq.setValue(entityBean.getString("birthday",""));
				}
				//民族
				if(gwbl_ygrz_mz != null){
					gwbl_ygrz_mz.setValue(entityBean.getString("nation",""));
				}
				//籍贯
				if(gwbl_ygrz_jg != null){
					gwbl_ygrz_jg.setValue(entityBean.getString("native",""));
				}
				//移动电话
				if(gwbl_ygrz_phone != null){
					gwbl_ygrz_phone.setValue(entityBean.getString("mobile",""));
				}
				//身份证号
				if(gwbl_ygrz_sfzh != null){
					gwbl_ygrz_sfzh.setValue(entityBean.getString("cardno",""));
				}
				//进入公司时间
				if(gwbl_ygrz_jrgssj != null){
					gwbl_ygrz_jrgssj.setValue(entityBean.getString("joindate",""));
				}
				//政治面貌
				if(gwbl_ygrz_zzmm != null){
					gwbl_ygrz_zzmm.setValue(entityBean.getString("political",""));
				}
				//通讯地址
				if(gwbl_ygrz_txdz != null){
					gwbl_ygrz_txdz.setValue(entityBean.getString("address",""));
				}
				//所属部门
				if(gwbl_ygrz_ssbm != null){
					gwbl_ygrz_ssbm.setValue(entityBean.getString("department",""));
				}
				//职务
				if(gwbl_ygrz_zw != null){
					gwbl_ygrz_zw.setValue(entityBean.getString("post",""));
				}
				//备注
				if(gwbl_ygrz_bz != null){
					gwbl_ygrz_bz.setValue(entityBean.getString("remarks",""));
				}
				
				//邮箱地址
				if(gwbl_ygrz_email != null){
					gwbl_ygrz_email.setValue(entityBean.getString("mailaddress",""));
				}
				//邮箱密码
				if(gwbl_ygrz_email_password != null){
					gwbl_ygrz_email_password.setValue(entityBean.getString("mailpass",""));
				}
				//学道账号
				if(gwbl_ygrz_xdzh != null){
					gwbl_ygrz_xdzh.setValue(entityBean.getString("bbeusername",""));
				}
				//学道密码
				if(gwbl_ygrz_xdzh_password != null){
					gwbl_ygrz_xdzh_password.setValue(entityBean.getString("bbepassword",""));
				}
				//邮箱说明
				if(gwbl_ygrz_sm != null){
					gwbl_ygrz_sm.setValue(entityBean.getString("maildescription",""));
				}
				
				//人力资源部情况
				if(gwbl_ygrz_rlzyblqk != null){
					gwbl_ygrz_rlzyblqk.setText(entityBean.getString("hrconduct",""));
				}
			}
		}
		
		//设置控件状态
		if(gwbl_ygrz_name != null){
			// Personal fields follow showBZ; the serial number, creator and fill date are never
			// enabled or disabled here and keep whatever state the layout gives them.
			gwbl_ygrz_name.setEnabled(showBZ);
		}
		if(gwbl_ygrz_sex != null){
			gwbl_ygrz_sex.setEnabled(showBZ);
		}
		if(gwbl_ygrz_csrq != null){
			gwbl_ygrz_csrq.setEnabled(showBZ);
		}
		if(gwbl_ygrz_mz != null){
			gwbl_ygrz_mz.setEnabled(showBZ);
		}
		if(gwbl_ygrz_jg != null){
			gwbl_ygrz_jg.setEnabled(showBZ);
		}
		if(gwbl_ygrz_phone != null){
			gwbl_ygrz_phone.setEnabled(showBZ);
		}
		if(gwbl_ygrz_sfzh != null){
			gwbl_ygrz_sfzh.setEnabled(showBZ);
		}
		if(gwbl_ygrz_hyzk != null){
			gwbl_ygrz_hyzk.setEnabled(showBZ);
		}
		if(gwbl_ygrz_jrgssj != null){
			gwbl_ygrz_jrgssj.setEnabled(showBZ);
		}
		if(gwbl_ygrz_zzmm != null){
			gwbl_ygrz_zzmm.setEnabled(showBZ);
		}
		if(gwbl_ygrz_txdz != null){
			gwbl_ygrz_txdz.setEnabled(showBZ);
		}
		if(gwbl_ygrz_ssbm != null){
			gwbl_ygrz_ssbm.setEnabled(showBZ);
		}
		if(gwbl_ygrz_zw != null){
			gwbl_ygrz_zw.setEnabled(showBZ);
		}
		if(gwbl_ygrz_bz != null){
			gwbl_ygrz_bz.setEnabled(showBZ);
		}
		
		if(gwbl_ygrz_email != null){
			// Mail and account fields, including the description, follow showSM.
			gwbl_ygrz_email.setEnabled(showSM);
		}
		if(gwbl_ygrz_email_password != null){
			gwbl_ygrz_email_password.setEnabled(showSM);
		}
		if(gwbl_ygrz_xdzh != null){
			gwbl_ygrz_xdzh.setEnabled(showSM);
		}
		if(gwbl_ygrz_xdzh_password != null){
			gwbl_ygrz_xdzh_password.setEnabled(showSM);
		}
		if(gwbl_ygrz_sm != null){
			gwbl_ygrz_sm.setEnabled(showSM);
		}
		
		if(gwbl_ygrz_rlzyblqk != null){
			// The HR box follows showRLZYBLQK alone.
			gwbl_ygrz_rlzyblqk.setEnabled(showRLZYBLQK);
		}
	}
	
	@Override
	public View getView() {
		// Null before init has inflated the layout and again after onDestory.
		return _view;
	}

	@Override
	public void refreshByTime() {
		
	}

	@Override
	public String getError() {
		// Returns the first failure message or null when the form passes. Under showBZ it requires
		// name, sex, phone, ID number, marriage, join date, political status, address, department
		// and post; birth date, nation, native place and remarks are not checked. Under showSM it
		// requires the four account fields but not the description, and the HR box is never
		// checked. Null and empty string both count as missing, and every failure returns the same
		// message.
		if(showBZ){
			if(gwbl_ygrz_name.getValue() == null || "".equals(gwbl_ygrz_name.getValue())){
				return "信息不全，请补充填写";
			}
			// Select lists are checked through getCurrentIndex, the same value getData saves, so
			// an unset selection shows up as null or empty.
			if(gwbl_ygrz_sex.getCurrentIndex() == null || "".equals(gwbl_ygrz_sex.getCurrentIndex())){
				return "信息不全，请补充填写";
			}
			if(gwbl_ygrz_phone.getValue() == null || "".equals(gwbl_ygrz_phone.getValue())){
				return "信息不全，请补充填写";
			}
			if(gwbl_ygrz_sfzh.getValue() == null || "".equals(gwbl_ygrz_sfzh.getValue())){
				return "信息不全，请补充填写";
			}
			if(gwbl_ygrz_hyzk.getCurrentIndex() == null || "".equals(gwbl_ygrz_hyzk.getCurrentIndex())){
				return "信息不全，请补充填写";
			}
			if(gwbl_ygrz_jrgssj.getValue() == null || "".equals(gwbl_ygrz_jrgssj.getValue())){
				return "信息不全，请补充填写";
			}
			if(gwbl_ygrz_zzmm.getValue() == null || "".equals(gwbl_ygrz_zzmm.getValue())){
				return "信息不全，请补充填写";
			}
			if(gwbl_ygrz_txdz.getValue() == null || "".equals(gwbl_ygrz_txdz.getValue())){
				return "信息不全，请补充填写";
			}
			if(gwbl_ygrz_ssbm.getValue() == null || "".equals(gwbl_ygrz_ssbm.getValue())){
				return "信息不全，请补充填写";
			}
			if(gwbl_ygrz_zw.getValue() == null || "".equals(gwbl_ygrz_zw.getValue())){
				return "信息不全，请补充填写";
			}
		}
		if(showSM){
			if(gwbl_ygrz_email.getValue() == null || "".equals(gwbl_ygrz_email.getValue())){
				return "信息不全，请补充填写";
			}
			if(gwbl_ygrz_email_password.getValue() == null || "".equals(gwbl_ygrz_email_password.getValue())){
				return "信息不全，请补充填写";
			}
			if(gwbl_ygrz_xdzh.getValue() == null || "".equals(gwbl_ygrz_xdzh.getValue())){
				return "信息不全，请补充填写";
			}
			if(gwbl_ygrz_xdzh_password.getValue() == null || "".equals(gwbl_ygrz_xdzh_password.getValue())){
				return "信息不全，请补充填写";
			}
		}
		return null;
	}

	@Override
	public EntityBean getData() {
		// At the start of a flow each call builds a fresh bean named after the module's data
		// module and stamps it with the creator and date. Otherwise the bean loaded in
		// setDataToView is updated in place, and the result is null if no bean was loaded.
		if(this.startFlow){
			entityBean = new EntityBean();
			if(wmbModule != null){
				entityBean.setbeanname(wmbModule.getDataModule());
			}
			if(gwbl_ygrz_tbr != null){
				entityBean.set("creator", gwbl_ygrz_tbr.getValue());
			}
			if(gwbl_ygrz_tbrq != null){
				entityBean.set("createtime", gwbl_ygrz_tbrq.getValue());
			}
		}
		if(entityBean != null){
			// A group is copied only when its flag is true, so fields of read-only groups keep the
			// values loaded from the stored record.
			if(showBZ){
				//姓名
				if(gwbl_ygrz_name != null){
					entityBean.set("name",gwbl_ygrz_name.getValue());
				}
				//性别
				if(gwbl_ygrz_sex != null){
					entityBean.set("sex",gwbl_ygrz_sex.getCurrentIndex());
				}
				//出生日期
				if(gwbl_ygrz_csrq != null){
					// Date widgets are saved through getDate, while they were filled through
					// setValue.
					entityBean.set("birthday",gwbl_ygrz_csrq.getDate());
				}
				//民族
				if(gwbl_ygrz_mz != null){
					entityBean.set("nation",gwbl_ygrz_mz.getValue());
				}
				//籍贯
				if(gwbl_ygrz_jg != null){
					entityBean.set("native", gwbl_ygrz_jg.getValue());
				}
				//移动电话
				if(gwbl_ygrz_phone != null){
					entityBean.set("mobile",gwbl_ygrz_phone.getValue());
				}
				//身份证号
				if(gwbl_ygrz_sfzh != null){
					entityBean.set("cardno",gwbl_ygrz_sfzh.getValue());
				}
				//婚姻状况
				if(gwbl_ygrz_hyzk != null){
					entityBean.set("marriage",gwbl_ygrz_hyzk.getCurrentIndex());
				}
				//进入公司时间
				if(gwbl_ygrz_jrgssj != null){
					entityBean.set("joindate",gwbl_ygrz_jrgssj.getDate());
				}
				//政治面貌
				if(gwbl_ygrz_zzmm != null){
					entityBean.set("political",gwbl_ygrz_zzmm.getValue());
				}
				//通讯地址
				if(gwbl_ygrz_txdz != null){
					entityBean.set("address",gwbl_ygrz_txdz.getValue());
				}
				//所属部门
				if(gwbl_ygrz_ssbm != null){
					entityBean.set("department",gwbl_ygrz_ssbm.getValue());
				}
				//职务
				if(gwbl_ygrz_zw != null){
					entityBean.set("post",gwbl_ygrz_zw.getValue());
				}
				//备注
				if(gwbl_ygrz_bz != null){
					entityBean.set("remarks",gwbl_ygrz_bz.getValue());
				}
			}
			if(showSM){
				//邮箱地址
				if(gwbl_ygrz_email != null){
					entityBean.set("mailaddress",gwbl_ygrz_email.getValue());
				}
				//邮箱密码
				if(gwbl_ygrz_email_password != null){
					entityBean.set("mailpass",gwbl_ygrz_email_password.getValue());
				}
				//学道帐户
				if(gwbl_ygrz_xdzh != null){
					entityBean.set("bbeusername",gwbl_ygrz_xdzh.getValue());
				}
				//学道密码
				if(gwbl_ygrz_xdzh_password != null){
					entityBean.set("bbepassword",gwbl_ygrz_xdzh_password.getValue());
				}
				//邮箱说明
				if(gwbl_ygrz_sm != null){
					entityBean.set("maildescription",gwbl_ygrz_sm.getValue());
				}
			}
			if(showRLZYBLQK){
				//人力资源部处置情况
				if(gwbl_ygrz_rlzyblqk != null){
					// EditText.getText yields an Editable, which is passed to set as it is.
					entityBean.set("hrconduct",gwbl_ygrz_rlzyblqk.getText());
				}
			}
		}
		return entityBean;
	}
	
	@Override
	public EntityBean[] getchildBeans() {
		// This form has no child records.
		return null;
	}

	@Override
	public opinions[] getOpinions() {
		// This form supplies no approval opinions.
		return null;
	}

	@Override
	public lwfpattachment[] getAttachments() {
		// Attachments come straight from the running workflow data, or null when there is none.
		if(runningData != null){
			return runningData.getAttachments();
		}
		return null;
	}

	@Override
	public FormParameter getFormParameter() {
		// A new parameter object is built on each call, with the title display turned off.
		final FormParameter param = new FormParameter();
		param.setShowtitle(false);
		return param;
	}

	@Override
	public void onDestory() {
		// Calls each L widget's destroy hook and then drops the reference; the two select lists
		// use onDestory while the other widgets use OnDestroy. The plain TextView and EditText
		// have no such hook and are only set to null. With every field null again, a later init
		// re-inflates and rebinds everything.
		_view = null;
		//申请单编号
		gwbl_ygrz_eventCode = null;
		//填表人
		if(gwbl_ygrz_tbr != null){
			gwbl_ygrz_tbr.OnDestroy();
		}
		gwbl_ygrz_tbr = null;
		//填表日期
		if(gwbl_ygrz_tbrq != null){
			gwbl_ygrz_tbrq.OnDestroy();
		}
		gwbl_ygrz_tbrq = null;
		//姓名
		if(gwbl_ygrz_name != null){
			gwbl_ygrz_name.OnDestroy();
		}
		gwbl_ygrz_name = null;
		//性别
		if(gwbl_ygrz_sex != null){
			gwbl_ygrz_sex.onDestory();
		}
		gwbl_ygrz_sex = null;
		//出生日期
		if(gwbl_ygrz_csrq != null){
			gwbl_ygrz_csrq.OnDestroy();
		}
		gwbl_ygrz_csrq = null;
		//民族
		if(gwbl_ygrz_mz != null){
			gwbl_ygrz_mz.OnDestroy();
		}
		gwbl_ygrz_mz = null;
		//籍贯
		if(gwbl_ygrz_jg != null){
			gwbl_ygrz_jg.OnDestroy();
		}
		gwbl_ygrz_jg = null;
		//移动电话
		if(gwbl_ygrz_phone != null){
			gwbl_ygrz_phone.OnDestroy();
		}
		gwbl_ygrz_phone = null;
		//身份证号
		if(gwbl_ygrz_sfzh != null){
			gwbl_ygrz_sfzh.OnDestroy();
		}
		gwbl_ygrz_sfzh = null;
		//婚姻状况
		if(gwbl_ygrz_hyzk != null){
			gwbl_ygrz_hyzk.onDestory();
		}
		gwbl_ygrz_hyzk = null;
		//进入公司时间
		if(gwbl_ygrz_jrgssj != null){
			gwbl_ygrz_jrgssj.OnDestroy();
		}
		gwbl_ygrz_jrgssj = null;
		//政治面貌
		if(gwbl_ygrz_zzmm != null){
			gwbl_ygrz_zzmm.OnDestroy();
		}
		gwbl_ygrz_zzmm = null;
		//通讯地址
		if(gwbl_ygrz_txdz != null){
			gwbl_ygrz_txdz.OnDestroy();
		}
		gwbl_ygrz_txdz = null;
		//所属部门
		if(gwbl_ygrz_ssbm != null){
			gwbl_ygrz_ssbm.OnDestroy();
		}
		gwbl_ygrz_ssbm = null;
		//职务
		if(gwbl_ygrz_zw != null){
			gwbl_ygrz_zw.OnDestroy();
		}
		gwbl_ygrz_zw = null;
		//备注
		if(gwbl_ygrz_bz != null){
			gwbl_ygrz_bz.OnDestroy();
		}
		gwbl_ygrz_bz = null;
		
		//邮箱地址
		if(gwbl_ygrz_email != null){
			gwbl_ygrz_email.OnDestroy();
		}
		gwbl_ygrz_email = null;
		//邮箱密码
		if(gwbl_ygrz_email_password != null){
			gwbl_ygrz_email_password.OnDestroy();
		}
		gwbl_ygrz_email_password = null;
		//学道帐户
		if(gwbl_ygrz_xdzh != null){
			gwbl_ygrz_xdzh.OnDestroy();
		}
		gwbl_ygrz_xdzh = null;
		//学道密码
		if(gwbl_ygrz_xdzh_password != null){
			gwbl_ygrz_xdzh_password.OnDestroy();
		}
		gwbl_ygrz_xdzh_password = null;
		//说明
		if(gwbl_ygrz_sm != null){
			gwbl_ygrz_sm.OnDestroy();
		}
		gwbl_ygrz_sm = null;
		
		//人力资源部处置情况
		gwbl_ygrz_rlzyblqk = null;
	}

	@SuppressLint("SimpleDateFormat")
	public String getNowTime(){
        try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    		String nowtime  = formatter.format(new Date()).toString();
    		return nowtime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

	@Override
	public void onShowHandWrite(LFView view) {
		if(view != null){
			showChildForm(view);
		}
	}

	@Override
	public void setOnSelectList(String code, int position) {
		
	}

	@Override
	public void onMoveForm(int position) {
		moveForm(0, position);
	}
}
