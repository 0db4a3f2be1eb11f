/*
 * Drives a mobile workflow form for an application: a reason text, a child table of person rows,
 * an approval-opinion editor, and an archive section with a pass/fail choice, an approval date and
 * an archive opinion. init inflates the main layout and a separate dialog layout, binds the
 * controls and then registers listeners. refresh clears the fields and reloads them from
 * runningData. Three flags read from LWFlowUtil decide which sections are editable, which are
 * checked by getError and which are written back by getData. The add button and the child-table
 * edit callback both open the dialog, and its OK button writes the field `bean` into the child
 * table, so `bean` decides whether OK edits a row or adds one.
 */
package com.quarador.bbt.phone.plugins.gwbl.table;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
 * 主工作流 -- 国外事务申请
 */
public class WCSQ_Table extends ILWFlowTable implements OnClickListener,
		IChildTableEditListener, OnLEditViewHandWriteListenter,
		OnLEditViewMoveFormListenter, OnLButtonClickListener {

	// ********************************主体类成员变量********************************//

	private Context _context = null;
	/**
	 * Main form, inflated once in initView and returned by getView; every control except the
	 * dialog fields is looked up inside it.
	 */
	private View _view = null;
	/**
	 * Person-detail dialog layout; it becomes alertDialog's content, and its controls are looked
	 * up only when it inflated.
	 */
	private View _viewDialog = null;
	
	/**
	 * Filled with "流水号：" plus the event code, and only for a record that already exists.
	 */
	private TextView gwbl_wcsq_eventCode = null;

	private LTextView gwbl_wcsq_sqxx_rqr = null;
	private LTextView gwbl_wcsq_sqxx_tjrq = null;
	private LEditTextView gwbl_wcsq_sqxx_sy = null;
	
	/**
	 * Child table of person rows with the columns username, startdate and enddate; getchildBeans
	 * returns its rows.
	 */
	private LChildTableView gwbl_wcsq_sqxx_rymx_FJTableView = null;
	/**
	 * Its eventValue is 0, which onLButtonClick handles as "add a person row".
	 */
	private LButton gwbl_wcsq_sqxx_rymx_add = null;
	
	/**
	 * Approval-opinion editor; its Md string is loaded from and written back to the appopinion
	 * key.
	 */
	private LWFlowEditView gwbl_wcsq_spyj_LWFlowEditView = null;

	/**
	 * Holds two RadioButtons that initView creates in code; their click handlers keep at most one
	 * of them checked.
	 */
	private LRadioView gwbl_wcsq_gd_ispass_LRadioView = null;
	/**
	 * "否" button; a checked state maps to ispass "0".
	 */
	private RadioButton _rb0_no = null;
	/**
	 * "是" button; a checked state maps to ispass "1".
	 */
	private RadioButton _rb1_yes = null;
	private LTextView gwbl_wcsq_gd_sprq = null;
	private LEditTextView gwbl_wcsq_gd_gdyj = null;

	/**
	 * Record being edited; refresh loads it from the module data, and getData replaces it with a
	 * new EntityBean when startFlow is set.
	 */
	private EntityBean entityBean = null;
	private WMBModule wmbModule = null;
	/**
	 * Child row the dialog edits; onFJTableEdit sets it to the clicked row, and the add button
	 * sets it to null so that OK creates a new row.
	 */
	private EntityBean bean = null;
	
	// 弹出dialog的成员变量
	private LEditTextView gwbl_wcsq_dialog_ryxm = null;
	private LDateTimeView gwbl_wcsq_dialog_qsrq = null;
	private LDateTimeView gwbl_wcsq_dialog_jsrq = null;
	private LButton gwbl_wcsq_dialog_ok = null;
	/**
	 * Created once; its content is _viewDialog with zero padding.
	 */
	private AlertDialog alertDialog = null;
	/**
	 * Read for widthPixels, so the dialog spans the full screen width.
	 */
	private DisplayMetrics dm = null;
	
	// 控制事由、审批意见与归档意见的显示与否的成员变量
	private boolean showSY = false;
	private boolean showSPYJ = false;
	private boolean showGDYJ = false;
	/**
	 * Written by getSystemTime in the form "yyyy-MM-dd HH:mm:ss"; setDataToView then cuts it to
	 * the date part.
	 */
	private String timeTmp = null;
	
	private LTableRowView gwbl_wcsq_spyj_LTableRowView = null; // 审批意见显示与否
	private LTableRowView gwbl_wcsq_gd_LTableRowView = null; // 归档意见显示与否


	// ********************************主体类生命周期********************************//

	/**
	 * 构造函数 同时完成 _context 的初始化
	 */
	public WCSQ_Table(Context context) {
		// Keeps the context, because inflating views and creating the radio buttons both need it.
		super(context);
		_context = context;
	}

	/**
	 * View 初始化方法
	 */
	@Override
	public void init() {
		// Fetched only on the first init; later calls keep the cached metrics.
		if (dm == null) {
			dm = _context.getApplicationContext().getResources()
					.getDisplayMetrics();
		}
		// initView must run first, because regEvent attaches listeners only to controls that are
		// already non-null.
		initView();
		regEvent(true);
	}

	/**
	 * 初始化 View 空间的方法
	 */
	private void initView() {
		// 在初始化 View 空间的时候,注意一定要判断 _context 不为 null
		if (_context != null) {

			// Any exception during inflation or lookup is printed and swallowed, leaving later
			// fields null; the null checks across the class tolerate this.
			try {
				LayoutInflater layoutInflater = LayoutInflater.from(_context); // 初始化生成器
				// 在生成 View 的时候,一定要做容错判断
				if (layoutInflater != null) {
					// Each lookup is guarded by a null check, so a repeated init reuses the views
					// that already exist.
					if (_view == null) { // 生成主界面
						_view = layoutInflater.inflate(
								R.layout.gwbl_wcsq_table, null);
					}
					if (_viewDialog == null) { // 生成弹出框界面
						_viewDialog = layoutInflater.inflate(
								R.layout.gwbl_wcsq_table_dialog, null);
					}
				}

				// 在初始化 View 的时候,一定要对 _view 做容错判断,凡是在初始化控件的时候,
				// 都要保证 _view 不为空,不然可能会出现空指针的问题
				if (_view != null) {

					// A failed dialog inflation is only logged; the main form still binds, but the
					// dialog fields and both row views stay null.
					if (_viewDialog == null) {
						Log.i("lkl", "生成_viewDialog 失败");
					}
					
					if(gwbl_wcsq_eventCode == null){
						gwbl_wcsq_eventCode = (TextView) _view.findViewById(R.id.gwbl_wcsq_eventCode);
					}

					if (gwbl_wcsq_sqxx_rqr == null) {
						gwbl_wcsq_sqxx_rqr = (LTextView) _view.findViewById(R.id.gwbl_wcsq_sqxx_sqr);
						gwbl_wcsq_sqxx_rqr.setTitle("申请人");
						gwbl_wcsq_sqxx_rqr.setTitleWidth(90);
					}
					
					if (gwbl_wcsq_sqxx_tjrq == null) {
						gwbl_wcsq_sqxx_tjrq = (LTextView) _view
								.findViewById(R.id.gwbl_wcsq_sqxx_tjrq);
						gwbl_wcsq_sqxx_tjrq.setTitle("提交日期");
						gwbl_wcsq_sqxx_tjrq.setTitleWidth(90);
					}

					if (gwbl_wcsq_sqxx_sy == null) {
						gwbl_wcsq_sqxx_sy = (LEditTextView) _view
								.findViewById(R.id.gwbl_wcsq_sqxx_sy);
						gwbl_wcsq_sqxx_sy.setTitle("事由");
						gwbl_wcsq_sqxx_sy.setTitleWidth(90);
					}

					if (gwbl_wcsq_sqxx_rymx_FJTableView == null) {
						gwbl_wcsq_sqxx_rymx_FJTableView = (LChildTableView) _view
								.findViewById(R.id.gwbl_wcsq_sqxx_rymx_LChildTableView);
					}

					if (gwbl_wcsq_spyj_LWFlowEditView == null) {
						gwbl_wcsq_spyj_LWFlowEditView = (LWFlowEditView) _view
								.findViewById(R.id.gwbl_wcsq_spyj_LWFlowEditView);
					}

					if (gwbl_wcsq_gd_sprq == null) {
						gwbl_wcsq_gd_sprq = (LTextView) _view
								.findViewById(R.id.gwbl_wcsq_gd_sprq);
						gwbl_wcsq_gd_sprq.setTitle("审批日期");
						gwbl_wcsq_gd_sprq.setTitleWidth(90);
					}

					if (gwbl_wcsq_gd_ispass_LRadioView == null) {
						gwbl_wcsq_gd_ispass_LRadioView = (LRadioView) _view
								.findViewById(R.id.gwbl_wcsq_gd_ispass_LRadioView);
						gwbl_wcsq_gd_ispass_LRadioView.setTitle("审批是否通过");
						gwbl_wcsq_gd_ispass_LRadioView.setTitleWidth(90);
					}

					// Creates the "是" and "否" buttons in that order, both disabled; setDataToView
					// enables them only when showGDYJ is set.
					if (gwbl_wcsq_gd_ispass_LRadioView != null) {
						_rb0_no = new RadioButton(_context);
						_rb1_yes = new RadioButton(_context);
						if (_rb1_yes != null) {
							_rb1_yes.setText("是");
							_rb1_yes.setTextColor(Color.parseColor("#000000"));
							_rb1_yes.setEnabled(false);
							// Checking "是" unchecks "否", so the two buttons act as one group
							// without a RadioGroup.
							_rb1_yes.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									_rb1_yes.setChecked(true);
									if (_rb0_no != null) {
										_rb0_no.setChecked(false);
									}
								}
							});
							gwbl_wcsq_gd_ispass_LRadioView.addView(_rb1_yes);
						}
						if (_rb0_no != null) {
							_rb0_no.setText("否");
							_rb0_no.setTextColor(Color.parseColor("#000000"));
							_rb0_no.setEnabled(false);
							// Mirror of the "是" handler: checking "否" unchecks "是".
							_rb0_no.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									_rb0_no.setChecked(true);
									if (_rb1_yes != null) {
										_rb1_yes.setChecked(false);
									}
								}
							});
							gwbl_wcsq_gd_ispass_LRadioView.addView(_rb0_no);
						}
					}

					if (gwbl_wcsq_gd_gdyj == null) {
						gwbl_wcsq_gd_gdyj = (LEditTextView) _view
								.findViewById(R.id.gwbl_wcsq_gd_gdyj);
						gwbl_wcsq_gd_gdyj.setTitle("归档意见");
						gwbl_wcsq_gd_gdyj.setTitleWidth(90);
					}

					if (gwbl_wcsq_sqxx_rymx_add == null) {
						gwbl_wcsq_sqxx_rymx_add = (LButton) _view
								.findViewById(R.id.gwbl_wcsq_sqxx_rymx_add);
						gwbl_wcsq_sqxx_rymx_add.setText("添加");
						// The value 0 is the case that onLButtonClick handles.
						gwbl_wcsq_sqxx_rymx_add.setEventValue(0);
					}

					// 弹出dialog表单
					if (alertDialog == null) {
						alertDialog = new AlertDialog.Builder(_context)
						.create();
					}
					 
					// The dialog controls and the two row views are bound only inside this block,
					// so all of them depend on the dialog having inflated.
					if (_viewDialog != null) {
						if (gwbl_wcsq_dialog_ryxm == null) {
							gwbl_wcsq_dialog_ryxm = (LEditTextView) _viewDialog
									.findViewById(R.id.gwbl_wcsq_dialog_ryxm);
							gwbl_wcsq_dialog_ryxm.setTitle("人员姓名");
							gwbl_wcsq_dialog_ryxm.setTitleWidth(90);
						}
	
						if (gwbl_wcsq_dialog_qsrq == null) {
							gwbl_wcsq_dialog_qsrq = (LDateTimeView) _viewDialog
									.findViewById(R.id.gwbl_wcsq_dialog_qsrq);
							gwbl_wcsq_dialog_qsrq.setTitle("起始日期");
							gwbl_wcsq_dialog_qsrq.setTitleWidth(90);
						}
	
						if (gwbl_wcsq_dialog_jsrq == null) {
							gwbl_wcsq_dialog_jsrq = (LDateTimeView) _viewDialog
									.findViewById(R.id.gwbl_wcsq_dialog_jsrq);
							gwbl_wcsq_dialog_jsrq.setTitle("结束日期");
							gwbl_wcsq_dialog_jsrq.setTitleWidth(90);
						}
	
						if (gwbl_wcsq_dialog_ok == null) {
							gwbl_wcsq_dialog_ok = (LButton) _viewDialog
									.findViewById(R.id.gwbl_wcsq_dialog_ok);
							gwbl_wcsq_dialog_ok.setText("确定");
						}
						
						/**
						 * 对审批意见与归档意见的布局处理
						 */
						if(gwbl_wcsq_spyj_LTableRowView == null){
							gwbl_wcsq_spyj_LTableRowView = (LTableRowView) _view.findViewById(R.id.gwbl_wcsq_spyj_LTableRowView);
						}
						if(gwbl_wcsq_gd_LTableRowView == null){
							gwbl_wcsq_gd_LTableRowView = (LTableRowView) _view.findViewById(R.id.gwbl_wcsq_gd_LTableRowView);
						}
						
						if (alertDialog != null) {
							// Zero padding on all four sides, so the dialog layout fills the
							// dialog window.
							alertDialog.setView(_viewDialog, 0, 0, 0, 0);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 控件监听方法
	 */
	private void regEvent(boolean bReg) {
		// True attaches this object as the listener for each control; false passes null to detach
		// it.
		if (bReg) {

			if (gwbl_wcsq_spyj_LWFlowEditView != null) {
				gwbl_wcsq_spyj_LWFlowEditView
						.setOnLEditViewHandWriteListenter(this);
				gwbl_wcsq_spyj_LWFlowEditView
						.setOnLEditViewMoveFormListenter(this);

			}

			if (gwbl_wcsq_sqxx_rymx_add != null) {
				gwbl_wcsq_sqxx_rymx_add.setOnLButtonClickListener(this);
			}

			if (gwbl_wcsq_dialog_ok != null) {
				// The OK button uses a plain OnClickListener, and onClick dispatches on its view
				// id.
				gwbl_wcsq_dialog_ok.setOnClickListener(this);
			}
			
			if (gwbl_wcsq_sqxx_rymx_FJTableView != null) {
				gwbl_wcsq_sqxx_rymx_FJTableView
						.setiChildTableEditListener(this);
			}

		} else {
			if (gwbl_wcsq_spyj_LWFlowEditView != null) {
				gwbl_wcsq_spyj_LWFlowEditView
						.setOnLEditViewHandWriteListenter(null);
				gwbl_wcsq_spyj_LWFlowEditView
						.setOnLEditViewMoveFormListenter(null);

			}

			if (gwbl_wcsq_sqxx_rymx_add != null) {
				gwbl_wcsq_sqxx_rymx_add.setOnLButtonClickListener(null);
			}

			if (gwbl_wcsq_dialog_ok != null) {
				gwbl_wcsq_dialog_ok.setOnClickListener(null);
			}
			
			if (gwbl_wcsq_sqxx_rymx_FJTableView != null) {
				gwbl_wcsq_sqxx_rymx_FJTableView
						.setiChildTableEditListener(null);
			}
		}
	}

	// ********************************继承方法********************************//

	@Override
	public void refresh() {
		// clearUI resets the flags and blanks the fields; setDataToView then recomputes the flags
		// and refills the form.
		clearUI();
		setDataToView();
	}

	/**
	 * 设置远程的数据到界面中
	 */
	private void setDataToView() {
		// 1.从基类获取模块数据
		// 2.将数据模块中获取到的数据模型转化为具体的实体类(EntityBean 实体类)
		// 3.从实体类中获取具体的字段，将其赋值到控件中

		/**
		 * 初始化 事由、审批意见、归档意见的显示与否 IsShow = true 表示显示 进行的操作是 可编辑 IsShow = false
		 * 表示不显示 进行的操作是 不可编辑
		 */
		LWFlowUtil lwFlowUtil = new LWFlowUtil(runningData);
		// The flags are read before anything else, because the child table, the editor and the
		// enable states below all depend on them.
		showSY = lwFlowUtil.isShow("事由");
		showSPYJ = lwFlowUtil.isShow("审批意见");
		showGDYJ = lwFlowUtil.isShow("归档意见");
		
		setFormLevel(LFormLevel);

		// 1.获取模型转化为具体的实体类
		if (runningData != null) {
			wmbModule = runningData.getModule();
			if (wmbModule != null) {
				entityBean = wmbModule.getData();
			}
		}

		// 设置人员明细子表的内容
		if (gwbl_wcsq_sqxx_rymx_FJTableView != null) {
			// Each entry of values is the bean key for the column whose title has the same index.
			// The boolean array holds three defaults of false, so none of the columns is marked.
			String[] values = new String[] { "username", "startdate", "enddate" };
			String[] titles = new String[] { "人员姓名", "起始日期", "结束日期" };
			gwbl_wcsq_sqxx_rymx_FJTableView
					.setValues(values);
			gwbl_wcsq_sqxx_rymx_FJTableView.setTitles(titles);
			boolean[] isCodeValue = new boolean[3];
			gwbl_wcsq_sqxx_rymx_FJTableView.setIscodeTables(isCodeValue);
			
			gwbl_wcsq_sqxx_rymx_FJTableView.setFilter("appid");
			
			// A null module gives the table null rows.
			gwbl_wcsq_sqxx_rymx_FJTableView.setChildBeans(wmbModule == null ? null : wmbModule
					.getChildData());
			gwbl_wcsq_sqxx_rymx_FJTableView.setFlow(true);
			gwbl_wcsq_sqxx_rymx_FJTableView.setModuleName("lbcplwfpoverseasdetail");
			// Rows are editable only while the reason section is active.
			gwbl_wcsq_sqxx_rymx_FJTableView.setCanEdit(showSY);
			gwbl_wcsq_sqxx_rymx_FJTableView.refresh();
		}

		// 2.将数据设置到控件中
		if (startFlow) { // 新建的时候获取当前登录者和当前系统时间
			if (gwbl_wcsq_sqxx_rqr != null) {
				gwbl_wcsq_sqxx_rqr.setValue(Global.getInstance().getUserflag()); 
			}
			if (gwbl_wcsq_sqxx_tjrq != null) {
				gwbl_wcsq_sqxx_tjrq.setValue(getNowTime()); // 获取系统时间
			}
		} else if (entityBean != null) { // 1.从实体类中获取具体的字段，将其赋值到控件中
			if (gwbl_wcsq_eventCode != null) {
				String eventCode = entityBean.getString("eventcode", "");
				gwbl_wcsq_eventCode.setText("流水号："+eventCode);
			}
			if (gwbl_wcsq_sqxx_rqr != null) {
				String sqr = entityBean.getString("username", "");
				gwbl_wcsq_sqxx_rqr.setValue(sqr);
			}
			if (gwbl_wcsq_sqxx_tjrq != null) {
				String dateStr = entityBean.getString("registdate", "");
				// subStringTime keeps the first 10 characters of a value of 16 or more characters.
				// For example, a 19-character "yyyy-MM-dd HH:mm:ss" value becomes its date part.
				dateStr = subStringTime(dateStr);
				gwbl_wcsq_sqxx_tjrq.setValue(dateStr);
			}
			if (gwbl_wcsq_sqxx_sy != null) {
				String sy = entityBean.getString("reason", "");
				gwbl_wcsq_sqxx_sy.setValue(sy);
			}
			if (gwbl_wcsq_gd_sprq != null) {
				String dateStr = entityBean.getString("archivedate", ""); 
				dateStr = subStringTime(dateStr);
				gwbl_wcsq_gd_sprq.setValue(dateStr);
			}
			if (gwbl_wcsq_gd_gdyj != null) {
				String sy = entityBean.getString("archivedesc", "");
				gwbl_wcsq_gd_gdyj.setValue(sy);
			}
			if (_rb0_no != null && _rb1_yes != null) {
				String ispass = entityBean.getString("ispass", "");
				// "1" checks "是" and "0" checks "否"; any other value checks neither button here.
				if ("1".equals(ispass)) {
					_rb1_yes.setChecked(true);
				} else if ("0".equals(ispass)) {
					_rb0_no.setChecked(true);
				}
			}
		}

		if (gwbl_wcsq_spyj_LWFlowEditView != null) {
			gwbl_wcsq_spyj_LWFlowEditView.setWmbRunningData(runningData);
			gwbl_wcsq_spyj_LWFlowEditView.setWmbModule(wmbModule);
			// The stored opinion is passed as Md; it is null when no entity has been loaded.
			gwbl_wcsq_spyj_LWFlowEditView.setMd(entityBean != null ? entityBean
					.getString("appopinion", null) : null);
			// Handwriting is turned off, while editing and the approve/reject operations both
			// follow showSPYJ.
			gwbl_wcsq_spyj_LWFlowEditView.setCanHandWrite(false);
			gwbl_wcsq_spyj_LWFlowEditView.setCanEdit(showSPYJ);
			// 判断是否能显示审批、同意、拒绝
			gwbl_wcsq_spyj_LWFlowEditView.setCanOperationYJ(showSPYJ);
			gwbl_wcsq_spyj_LWFlowEditView.refrsh();
		}

		// 设置可编辑与否
		if (showSY) {
			if (gwbl_wcsq_sqxx_sy != null) {
				gwbl_wcsq_sqxx_sy.setEnabled(true);
			}
			if (gwbl_wcsq_sqxx_rymx_add != null) {
				gwbl_wcsq_sqxx_rymx_add.setEnabled(true);
			}
		} else {
			if (gwbl_wcsq_sqxx_sy != null) {
				gwbl_wcsq_sqxx_sy.setEnabled(false);
			}
			if (gwbl_wcsq_sqxx_rymx_add != null) {
				gwbl_wcsq_sqxx_rymx_add.setEnabled(false);
			}
		}

		// In the archive step the approval date is overwritten with the current time cut to
		// "yyyy-MM-dd", replacing the archivedate loaded above.
		if (showGDYJ) {
			// 能显示归档意见，系统自动获取当前日期
			if (gwbl_wcsq_gd_sprq != null) {
				getSystemTime(); 
				String ts=subStringTime(timeTmp);
				gwbl_wcsq_gd_sprq.setValue(ts); // 获取系统时间
			}
			// 是否通过：可修改
			if (_rb0_no != null && _rb1_yes != null) { 
				_rb0_no.setEnabled(true);
				_rb1_yes.setEnabled(true);
			}
			if (gwbl_wcsq_gd_gdyj != null) {
				gwbl_wcsq_gd_gdyj.setEnabled(true);
			}

		} else {
			if (_rb0_no != null && _rb1_yes != null) {
				_rb0_no.setEnabled(false);
				_rb1_yes.setEnabled(false);
			}
			if (gwbl_wcsq_gd_gdyj != null) {
				gwbl_wcsq_gd_gdyj.setEnabled(false);
			}

		}
	}

	/**
	 * 清空所有控件数据
	 */
	private void clearUI() {
		// The flags go back to false so that nothing counts as editable until setDataToView
		// recomputes them; the child table is reloaded there rather than cleared here.
		showGDYJ = false;
		showSPYJ = false;
		showSY = false;

		if (gwbl_wcsq_eventCode != null) {
			gwbl_wcsq_eventCode.setText("");
		}
		if (gwbl_wcsq_sqxx_rqr != null) {
			gwbl_wcsq_sqxx_rqr.setValue("");
		}
		if (gwbl_wcsq_sqxx_tjrq != null) {
			gwbl_wcsq_sqxx_tjrq.setValue("");
		}
		if (gwbl_wcsq_sqxx_sy != null) {
			gwbl_wcsq_sqxx_sy.setValue("");
		}
		if (gwbl_wcsq_gd_sprq != null) {
			gwbl_wcsq_gd_sprq.setValue("");
		}
		if (gwbl_wcsq_gd_gdyj != null) {
			gwbl_wcsq_gd_gdyj.setValue("");
		}
	}

	@Override
	public View getView() {
		return _view;
	}

	/**
	 * 判断表单中的所以的控控件的值，都正确之后，才能通过该表单，进入下一环节
	 * 
	 * @return 返回值为null,则表示数据验证通过
	 */
	@Override
	public String getError() {

		// Returns the first failing message in this order: reason, person rows, opinion, pass
		// choice, archive opinion. Only sections whose flag is set are checked, and null means the
		// form passes.
		if (showSY) {
			// 事由 -- 非空
			if (gwbl_wcsq_sqxx_sy.getValue() == null
					|| "".equals(gwbl_wcsq_sqxx_sy.getValue())) {
				return "事由不能为空";
			}
			// 人员明细 -- 非空
			if (wmbModule.getChildData() == null
					&& gwbl_wcsq_sqxx_rymx_FJTableView.getData() == null
					|| wmbModule.getChildData() != null && wmbModule.getChildData().length > 0
							&& gwbl_wcsq_sqxx_rymx_FJTableView.getChildCount() == 0) {
				return "人员明细不能为空";
			}
		}
		// 审批意见
		if (showSPYJ) {
			// 审批意见 -- 非空
			if (!gwbl_wcsq_spyj_LWFlowEditView.getIsHaveData()) {
				return "审批意见不能为空";
			}
		}
		// 归档意见
		if (showGDYJ) {
			// 审批是否通过的值必须为选择过的
			if (!(_rb0_no.isChecked() || _rb1_yes.isChecked())) {
				return "审批是否通过不能为空";
			}
			// 归档意见 -- 非空
			if (gwbl_wcsq_gd_gdyj.getValue() == null
					|| "".equals(gwbl_wcsq_gd_gdyj.getValue())) {
				return "归档意见不能为空";
			}
		}
		return null;
	}

	/**
	 * 把控件中修改后的数据封装进实体类当中，最后返回实体。
	 */
	@Override
	public EntityBean getData() {
		// For a new application a fresh bean replaces any loaded one; it is named after the
		// module's data module and seeded with the displayed applicant and submit date.
		if (startFlow) {
			entityBean = new EntityBean();
			if (wmbModule != null) {
				entityBean.setbeanname(wmbModule.getDataModule()); // 设置业务模型名称
			}
			if (gwbl_wcsq_sqxx_rqr != null) {
				entityBean.set("username", gwbl_wcsq_sqxx_rqr.getValue()); // 设置当前用户
			}
			if (gwbl_wcsq_sqxx_tjrq != null) {
				entityBean.set("registdate", gwbl_wcsq_sqxx_tjrq.getValue()); // 提交日期
			}

		}
		// Keys are written only for sections whose flag is set, so the values of read-only
		// sections stay as they were loaded.
		if (entityBean != null) {
			if (showSY) {
				if (gwbl_wcsq_sqxx_sy != null) {
					String value = gwbl_wcsq_sqxx_sy.getValue();
					entityBean.set("reason", value);// 事由
				}
			}
			if (showGDYJ) {
				// 归档意见
				if (gwbl_wcsq_gd_sprq != null) {
					String txt_sprq = gwbl_wcsq_gd_sprq.getValue(); // 审批日期
					entityBean.set("archivedate", txt_sprq);
				}

				if (gwbl_wcsq_gd_ispass_LRadioView != null && _rb0_no != null
						&& _rb1_yes != null) {
					// If neither button is checked, ispass is left unchanged.
					if (_rb0_no.isChecked()) {
						entityBean.set("ispass", "0"); // 否
					}
					if (_rb1_yes.isChecked()) {
						entityBean.set("ispass", "1"); // 是
					}
				}

				if (gwbl_wcsq_gd_gdyj != null) {
					String txt_gdyj = gwbl_wcsq_gd_gdyj.getValue();
					entityBean.set("archivedesc", txt_gdyj);
				}
			}
			// appopinion is written whenever the editor exists, regardless of showSPYJ.
			if (gwbl_wcsq_spyj_LWFlowEditView != null) {
				entityBean.set("appopinion", // 审批意见
						gwbl_wcsq_spyj_LWFlowEditView.getMd());
			}
		}
		return entityBean;
	}

	/**
	 * 返回审批意见
	 */
	@Override
	public opinions[] getOpinions() 
	{
		// 最新添加的审批意见数据
		if (gwbl_wcsq_spyj_LWFlowEditView != null && showSPYJ) {
			// New opinions are returned only in the approval step; otherwise the result is null.
			return gwbl_wcsq_spyj_LWFlowEditView.getOpinions();
		}
		return null;
	}

	/**
	 * 返回附件集合
	 */
	@Override
	public lwfpattachment[] getAttachments() {
		// Attachments are passed through from runningData unchanged.
		if (runningData != null) {
			return runningData.getAttachments();
		}
		return null;
	}

	/**
	 * 该方法是在实例生命周期，每隔一段时间执行
	 */
	@Override
	public void refreshByTime() {

	}

	/**
	 * 实例销毁时释放所有控件与数据
	 */
	@Override
	public void onDestory() {
		// Each control with a release method gets OnDestroy or onDestroy before its field is set
		// to null; the views, the radio buttons, the event code, the dialog and the metrics are
		// only set to null.
		_view = null;
		_viewDialog = null;
		
		gwbl_wcsq_eventCode = null;

		if (gwbl_wcsq_sqxx_rqr != null) {
			gwbl_wcsq_sqxx_rqr.OnDestroy();
		}
		gwbl_wcsq_sqxx_rqr = null;

		if (gwbl_wcsq_sqxx_tjrq != null) {
			gwbl_wcsq_sqxx_tjrq.OnDestroy();
		}
		gwbl_wcsq_sqxx_tjrq = null;

		if (gwbl_wcsq_sqxx_sy != null) {
			gwbl_wcsq_sqxx_sy.OnDestroy();
		}
		gwbl_wcsq_sqxx_sy = null;

		if (gwbl_wcsq_sqxx_rymx_FJTableView != null) {
			gwbl_wcsq_sqxx_rymx_FJTableView.onDestroy();
		}
		gwbl_wcsq_sqxx_rymx_FJTableView = null;

		if (gwbl_wcsq_sqxx_rymx_add != null) {
			gwbl_wcsq_sqxx_rymx_add.OnDestroy();
		}
		gwbl_wcsq_sqxx_rymx_add = null;

		if (gwbl_wcsq_spyj_LWFlowEditView != null) {
			gwbl_wcsq_spyj_LWFlowEditView.onDestory();
		}
		gwbl_wcsq_spyj_LWFlowEditView = null;

		_rb0_no = null;
		_rb1_yes = null;

		if (gwbl_wcsq_gd_ispass_LRadioView != null) {
			gwbl_wcsq_gd_ispass_LRadioView.OnDestroy();
		}
		gwbl_wcsq_gd_ispass_LRadioView = null;

		if (gwbl_wcsq_gd_sprq != null) {
			gwbl_wcsq_gd_sprq.OnDestroy();
		}
		gwbl_wcsq_gd_sprq = null;

		if (gwbl_wcsq_gd_gdyj != null) {
			gwbl_wcsq_gd_gdyj.OnDestroy();
		}
		gwbl_wcsq_gd_gdyj = null;

		entityBean = null;
		wmbModule = null;
		bean = null;
		if (gwbl_wcsq_dialog_ryxm != null) {
			gwbl_wcsq_dialog_ryxm.OnDestroy();
		}
		gwbl_wcsq_dialog_ryxm = null;

		if (gwbl_wcsq_dialog_qsrq != null) {
			gwbl_wcsq_dialog_qsrq.OnDestroy();
		}
		gwbl_wcsq_dialog_qsrq = null;

		if (gwbl_wcsq_dialog_jsrq != null) {
			gwbl_wcsq_dialog_jsrq.OnDestroy();
		}
		gwbl_wcsq_dialog_jsrq = null;

		if (gwbl_wcsq_dialog_ok != null) {
			gwbl_wcsq_dialog_ok.OnDestroy();
		}
		gwbl_wcsq_dialog_ok = null;
		alertDialog = null;
		
		dm = null;
		if(gwbl_wcsq_spyj_LTableRowView != null){
			gwbl_wcsq_spyj_LTableRowView.OnDestroy();
		}
		gwbl_wcsq_spyj_LTableRowView = null;
		if(gwbl_wcsq_gd_LTableRowView != null){
			gwbl_wcsq_gd_LTableRowView.OnDestroy();
		}
		gwbl_wcsq_gd_LTableRowView = null;
	}

	/**
	 * Returns the table's rows, including rows added or edited through the dialog.
	 */
	@Override
	public EntityBean[] getchildBeans() {
		if (gwbl_wcsq_sqxx_rymx_FJTableView != null) {
			return gwbl_wcsq_sqxx_rymx_FJTableView.getData();
		}
		return null;
	}

	// 不显示标题
	@Override
	public FormParameter getFormParameter() {
		// Only the title flag is set, to hide the form title.
		FormParameter fr = new FormParameter();
		fr.setShowtitle(false);
		return fr;
	}

	/**
	 * Only the dialog OK button is handled. getTime turns both dates from "yyyy-MM-dd HH:mm" into
	 * "yyyy-MM-dd HH:mm:ss.SSS" before they are stored.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.gwbl_wcsq_dialog_ok) {
			String username = gwbl_wcsq_dialog_ryxm.getValue().toString();
			String startdate = this.getTime(gwbl_wcsq_dialog_qsrq.getValue());
			String enddate = this.getTime(gwbl_wcsq_dialog_jsrq.getValue());

			// An empty name, or either raw date being null or empty, shows a toast and leaves the
			// dialog open.
			if (username == null || "".equals(username)) {
				Toast.makeText(_context, "姓名不能为空！", Toast.LENGTH_SHORT).show();
			} else {
				if (gwbl_wcsq_dialog_qsrq.getValue() == null
						|| "".equals(gwbl_wcsq_dialog_qsrq.getValue())
						|| (gwbl_wcsq_dialog_jsrq.getValue() == null || "" 
								.equals(gwbl_wcsq_dialog_jsrq.getValue()))) {
					Toast.makeText(_context, "时间不能为空！", Toast.LENGTH_SHORT)
							.show();
				} else {
					// A null bean means the add button opened the dialog, so a new row is created.
					// Otherwise the edited row's fields are overwritten in place before addBean is
					// called.
					if (bean == null) {
						bean = new EntityBean();
					}
					bean.set("username", username);
					bean.set("startdate", startdate);
					bean.set("enddate", enddate);

					if (gwbl_wcsq_sqxx_rymx_FJTableView != null) {
						gwbl_wcsq_sqxx_rymx_FJTableView.addBean(bean);
					}
					// The dialog closes only after a row is accepted.
					if (alertDialog != null) {
						if (alertDialog.isShowing()) {
							alertDialog.cancel();
						}
					}
				}
			}
		}
	}

	/**
	 * clearUI_dialog 清空 用于填写人员明细的 Dialog 中的内容
	 */
	private void clearDialog() {
		// Run by the add button before the dialog is shown, so that a new row starts blank.
		if (gwbl_wcsq_dialog_ryxm != null) {
			gwbl_wcsq_dialog_ryxm.setValue("");
		}
		if (gwbl_wcsq_dialog_qsrq != null) {
			gwbl_wcsq_dialog_qsrq.setValue("");
		}
		if (gwbl_wcsq_dialog_jsrq != null) {
			gwbl_wcsq_dialog_jsrq.setValue("");
		}
	}

	/**
	 * Loads the clicked row into the dialog and keeps it in bean, so OK updates that row; any
	 * other table id only sets bean.
	 */
	@Override
	public void onFJTableEdit(LChildTableView ctv, EntityBean child) {
		// 可以弹出子表的编辑框
		if (ctv != null && child != null) {
			bean = child;
			// 人员明细 弹出 Dialog 填写
			if (ctv.getId() == R.id.gwbl_wcsq_sqxx_rymx_LChildTableView) {
				String username = child.getString("username");
				String startdate = child.getString("startdate");
				String enddate = child.getString("enddate");

				if (gwbl_wcsq_dialog_ryxm != null) {
					gwbl_wcsq_dialog_ryxm.setValue(username);
				}
				if (gwbl_wcsq_dialog_qsrq != null) {
					gwbl_wcsq_dialog_qsrq.setValue(startdate);
				}
				if (gwbl_wcsq_dialog_jsrq != null) {
					gwbl_wcsq_dialog_jsrq.setValue(enddate);
				}

				// The window width is set after show, to the full screen width with the height
				// wrapping its content.
				if (alertDialog != null && !alertDialog.isShowing()) {
					alertDialog.show();
					alertDialog.getWindow().setLayout(dm.widthPixels,
							LayoutParams.WRAP_CONTENT);
				}
			}
		}
	}
	
	/**
	 * Null or empty input is returned as is. Input of 16 or more characters is cut to its first
	 * 10; for example, "yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd". Shorter input is returned
	 * unchanged.
	 */
	private String subStringTime(String date){
		if(date!=null &&!"".equals(date)){
			if (16<=date.length()) {
				return date.substring(0,10);
			}
		}
		return date;
	}

	/**
	 * Passes 0 for x, so the form scrolls only vertically.
	 */
	@Override
	public void onMoveForm(int y) {
		// 不滚动 x 轴
		moveForm(0, y);
	}

	/**
	 * Forwards a non-null handwriting view to the base class as a child form.
	 */
	@Override
	public void onShowHandWrite(LFView lfv) {
		// 显示手写界面
		if (lfv != null) {
			showChildForm(lfv);
		}
	}

	/**
	 * Stores the result in timeTmp instead of returning it, so callers must read timeTmp after
	 * calling.
	 */
	@SuppressLint("SimpleDateFormat")
	public void getSystemTime(){
		SimpleDateFormat    formatter    =   new    SimpleDateFormat    ("yyyy-MM-dd HH:mm:ss"); 
		Date                curDate      =   new     Date(System.currentTimeMillis());//获取当前时间
		String              str          =   formatter.format(curDate); 
		timeTmp = str;
	}
	
	/**
	 * Only eventValue 0 is handled: the dialog is cleared and bean is set to null, so that OK adds
	 * a new row.
	 */
	@Override
	public void onLButtonClick(View arg0, int eventValue) {
		switch(eventValue)
		{
			case 0:
				// 人员明细的 添加按钮
				clearDialog();
				if (alertDialog != null) {
					bean = null;
					if (alertDialog != null && !alertDialog.isShowing()) {
						alertDialog.show();
						alertDialog.getWindow().setLayout(dm.widthPixels,
						LayoutParams.WRAP_CONTENT);
					}
				}
				break;
		}
	}
	
	/**
	 * Formats today as "yyyy-MM-dd"; returns null if formatting throws.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getNowTime() {
		SimpleDateFormat formatter=null;
		String dTime = null;
		try {
			formatter  =   new    SimpleDateFormat    ("yyyy-MM-dd");  
			Date currentTime = new java.util.Date();
			dTime = formatter.format(currentTime).toString(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dTime;
	}
	
	/**
	 * Parses "yyyy-MM-dd HH:mm" and reformats it with seconds and milliseconds, so a valid input
	 * gains ":00.000". Returns null when parsing throws, including for null input.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getTime(String dateTime) {
		SimpleDateFormat sf = null; 
		try {
			sf = new SimpleDateFormat();
			sf.applyPattern("yyyy-MM-dd HH:mm");
			// 日期字符串转化为日期格式
			Date date = sf.parse(dateTime);
			sf.applyPattern("yyyy-MM-dd HH:mm:ss.SSS");
			if (sf != null) {
				return sf.format(date);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
