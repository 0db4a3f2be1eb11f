/*
 * Builds and drives a workflow form with four sections: applicant details with a person-detail
 * child table, an approval opinion, filing (approval date, pass yes/no, filing note) and a
 * summary. init inflates a main layout and a dialog layout, then registers this object as listener
 * on their widgets. refresh blanks the fields and reloads them from runningData, using
 * LWFlowUtil.isShow to decide which sections are editable at the current step. The show flags set
 * there are shared state that getError, getData and getOpinions read later, so refresh must run
 * before them. Person rows are entered through an AlertDialog opened by the add button or by a
 * row-edit callback, with the row under edit kept in bean.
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
 * Implements the ILWFlowTable hooks and acts as its own listener for the dialog OK button, the add
 * button (event value 0), child-table row edits and the opinion editors' hand-write and move-form
 * requests.
 */
public class CCSQ_Table extends ILWFlowTable implements View.OnClickListener, IChildTableEditListener, OnLEditViewHandWriteListenter, OnLEditViewMoveFormListenter, OnLButtonClickListener {
    /**
     * Needed by initView for inflation and for the dialog, the radio buttons and toasts; initView
     * returns at once if it is null.
     */
    private Context _context = null;
    /**
     * Main form layout returned by getView; initView looks up no widgets while it is null.
     */
    private View _view = null;
    // 窗体视图
    private View _viewDialog = null;

    // 流水号
    private TextView gwbl_ccsq_eventCode = null;

    // 申请人
    private LTextView gwbl_ccsq_sqxx_rqr = null;

    // 提交日期
    private LTextView gwbl_ccsq_sqxx_tjrq = null;

    // 事由
    private LEditTextView gwbl_ccsq_sqxx_sy = null;

    // 人员明细表格控件
    private LChildTableView gwbl_ccsq_sqxx_rymx_FJTableView = null;

    // 人员明细添加按钮
    private LButton gwbl_ccsq_sqxx_rymx_add = null;

    // 审批意见控件
    private LWFlowEditView gwbl_ccsq_spyj_LWFlowEditView = null;

    // 总结控件
    private LWFlowEditView gwbl_ccsq_zj_LWFlowEditView = null;

    // 单选框
    private LRadioView gwbl_ccsq_ba_ispass_LRadioView = null;

    // 否 按钮
    private RadioButton _rb0_no = null;

    // 是 按钮
    private RadioButton _rb1_yes = null;

    // 审批日期
    private LTextView gwbl_ccsq_ba_sprq = null;

    // 备案说明
    private LEditTextView gwbl_ccsq_ba_basm = null;

    /**
     * Main record: read from the module in setDataToView, or replaced by a new bean in getData
     * when startFlow is set.
     */
    private EntityBean entityBean = null;

    /**
     * Taken from runningData in setDataToView; supplies the main bean, the child beans and the
     * bean name.
     */
    private WMBModule wmbModule = null;

    /**
     * Person row being edited in the dialog; onFJTableEdit sets it to the tapped row, and the add
     * button resets it to null so the OK handler creates a new one.
     */
    private com.quarador.LEAP.Base.Objects.EntityBean bean = null;

    // 人员姓名
    private LEditTextView gwbl_ccsq_dialog_ryxm = null;

    // 起始日期
    private com.quarador.android.widget.LDateTimeView gwbl_ccsq_dialog_qsrq = null;

    // 结束日期
    private com.quarador.android.widget.LDateTimeView gwbl_ccsq_dialog_jsrq = null;

    // 确定按钮
    private LButton gwbl_ccsq_dialog_ok = null;

    /**
     * Hosts _viewDialog; it is built once in initView and reused for every add or edit.
     */
    private AlertDialog alertDialog = null;

    /**
     * Supplies the screen width used to stretch the dialog; init loads it before anything can show
     * the dialog.
     */
    private DisplayMetrics dm = null;

    /**
     * The four show flags are filled by setDataToView from LWFlowUtil.isShow and reset by clearUI;
     * they decide editability, which checks getError runs and which fields getData writes.
     */
    private boolean showSY = false;

    private boolean showSPYJ = false;

    private boolean showBASM = false;

    private boolean showZJ = false;

    /**
     * Holds the last value formatted by getSystemTime, in yyyy-MM-dd HH:mm:ss form.
     */
    private String timeTmp = null;

    // 审批意见父类控件
    private LTableRowView gwbl_ccsq_spyj_LTableRowView = null;

    // 备案父类控件
    private LTableRowView gwbl_ccsq_ba_LTableRowView = null;

    // 总结父类控件
    private LTableRowView gwbl_ccsq_zj_LTableRowView = null;

    /**
     * Only stores the context; widgets are created later by init.
     */
    public CCSQ_Table(Context context) {
        super(context);
        _context = context;
    }

    @Override
    public void init() {
        // Display metrics are loaded first because the dialog uses dm.widthPixels when shown;
        // initView must run before regEvent, which only attaches listeners to widgets that were
        // found.
        if (dm == null) {
            dm = _context.getApplicationContext().getResources().getDisplayMetrics();
        }
        initView();// 初始化控件
        regEvent(true);// 注册事件
    }

    /**
     * Each widget lookup is guarded by a null check, so a repeated call keeps widgets already
     * found; any exception is printed and leaves the later fields null.
     */
    private void initView() {
        if (_context == null)
            return;
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(_context);
            if (layoutInflater != null) {
                if (_view == null) {
                    // Inflated without a parent, so the host places the view that getView returns.
                    _view = layoutInflater.inflate(R.layout.gwbl_ccsq_table, null);
                }
                if (_viewDialog == null) {
                    _viewDialog = layoutInflater.inflate(R.layout.gwbl_ccsq_table_dialog, null);
                }
            }
            if (_view == null)
                return;
            if (_viewDialog == null) {
                // A missing dialog layout is only logged; the dialog widgets then stay null, so
                // regEvent gives the OK button no listener.
                Log.i("lkl", "生成_viewDialog 失败");
            }
            if (gwbl_ccsq_eventCode == null) {
                gwbl_ccsq_eventCode = (TextView) _view.findViewById(R.id.gwbl_ccsq_eventCode);
            }
            if (gwbl_ccsq_sqxx_rqr == null) {
                gwbl_ccsq_sqxx_rqr = (LTextView) _view.findViewById(R.id.gwbl_ccsq_sqxx_sqr);
                // Titles are set on these custom widgets in code, each with a title width of 90.
                gwbl_ccsq_sqxx_rqr.setTitle("申请人");
                gwbl_ccsq_sqxx_rqr.setTitleWidth(90);
            }
            if (gwbl_ccsq_sqxx_tjrq == null) {
                gwbl_ccsq_sqxx_tjrq = (LTextView) _view.findViewById(R.id.gwbl_ccsq_sqxx_tjrq);
                gwbl_ccsq_sqxx_tjrq.setTitle("提交日期");
                gwbl_ccsq_sqxx_tjrq.setTitleWidth(90);
            }
            if (gwbl_ccsq_sqxx_sy == null) {
                gwbl_ccsq_sqxx_sy = (LEditTextView) _view.findViewById(R.id.gwbl_ccsq_sqxx_sy);
                gwbl_ccsq_sqxx_sy.setTitle("事由");
                gwbl_ccsq_sqxx_sy.setTitleWidth(90);
            }
            if (gwbl_ccsq_sqxx_rymx_FJTableView == null) {
                gwbl_ccsq_sqxx_rymx_FJTableView = (LChildTableView) _view.findViewById(R.id.gwbl_ccsq_sqxx_rymx_LChildTableView);
            }
            if (gwbl_ccsq_spyj_LWFlowEditView == null) {
                gwbl_ccsq_spyj_LWFlowEditView = (LWFlowEditView) _view.findViewById(R.id.gwbl_ccsq_spyj_LWFlowEditView);
            }
            if (gwbl_ccsq_zj_LWFlowEditView == null) {
                gwbl_ccsq_zj_LWFlowEditView = (LWFlowEditView) _view.findViewById(R.id.gwbl_ccsq_zj_LWFlowEditView);
            }
            if (gwbl_ccsq_ba_sprq == null) {
                gwbl_ccsq_ba_sprq = (LTextView) _view.findViewById(R.id.gwbl_ccsq_ba_sprq);
                gwbl_ccsq_ba_sprq.setTitle("审批日期");
                gwbl_ccsq_ba_sprq.setTitleWidth(90);
            }
            if (gwbl_ccsq_ba_ispass_LRadioView == null) {
                gwbl_ccsq_ba_ispass_LRadioView = (LRadioView) _view.findViewById(R.id.gwbl_ccsq_ba_ispass_LRadioView);
                gwbl_ccsq_ba_ispass_LRadioView.setTitle("审批是否通过");
                gwbl_ccsq_ba_ispass_LRadioView.setTitleWidth(90);
            }
            // Two radio buttons are created in code and added to the radio view, yes first; both
            // start disabled, and setDataToView enables them only at the filing step.
            if (gwbl_ccsq_ba_ispass_LRadioView != null) {
                _rb0_no = new RadioButton(_context);
                _rb1_yes = new RadioButton(_context);
                if (_rb1_yes != null) {
                    _rb1_yes.setText("是");
                    _rb1_yes.setTextColor(Color.parseColor("#000000"));
                    _rb1_yes.setEnabled(false);
                    // Each click checks this button and unchecks the other, keeping at most one
                    // choice, which getData maps to ispass 1 or 0.
                    _rb1_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            _rb1_yes.setChecked(true);
                            if (_rb0_no != null) {
                                _rb0_no.setChecked(false);
                            }
                        }
                    });
                    gwbl_ccsq_ba_ispass_LRadioView.addView(_rb1_yes);

                }
                if (_rb0_no != null) {
                    _rb0_no.setText("否");
                    _rb0_no.setTextColor(Color.parseColor("#000000"));
                    _rb0_no.setEnabled(false);
                    _rb0_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            _rb0_no.setChecked(true);
                            if (_rb1_yes != null) {
                                _rb1_yes.setChecked(false);
                            }
                        }
                    });
                    gwbl_ccsq_ba_ispass_LRadioView.addView(_rb0_no);
                }
            }
            if (gwbl_ccsq_ba_basm == null) {
                gwbl_ccsq_ba_basm = (LEditTextView) _view.findViewById(R.id.gwbl_ccsq_ba_basm);
                gwbl_ccsq_ba_basm.setTitle("备案说明");
                gwbl_ccsq_ba_basm.setTitleWidth(90);
            }
            if (gwbl_ccsq_sqxx_rymx_add == null) {
                gwbl_ccsq_sqxx_rymx_add = (com.quarador.android.widget.LButton) _view.findViewById(R.id.gwbl_ccsq_sqxx_rymx_add);
                gwbl_ccsq_sqxx_rymx_add.setText("添加");
                // Event value 0 is what onLButtonClick checks to open an empty dialog.
                gwbl_ccsq_sqxx_rymx_add.setEventValue(0);
            }
            if (alertDialog == null) {
                alertDialog = new AlertDialog.Builder(_context).create();
            }
            if (_viewDialog != null) {
                if (gwbl_ccsq_dialog_ryxm == null) {
                    gwbl_ccsq_dialog_ryxm = (LEditTextView) _viewDialog.findViewById(R.id.gwbl_ccsq_dialog_ryxm);
                    gwbl_ccsq_dialog_ryxm.setTitle("人员姓名");
                    gwbl_ccsq_dialog_ryxm.setTitleWidth(90);
                }
                if (gwbl_ccsq_dialog_qsrq == null) {
                    gwbl_ccsq_dialog_qsrq = (com.quarador.android.widget.LDateTimeView) _viewDialog.findViewById(R.id.gwbl_ccsq_dialog_qsrq);
                    gwbl_ccsq_dialog_qsrq.setTitle("起始日期");
                    gwbl_ccsq_dialog_qsrq.setTitleWidth(90);
                }
                if (gwbl_ccsq_dialog_jsrq == null) {
                    gwbl_ccsq_dialog_jsrq = (com.quarador.android.widget.LDateTimeView) _viewDialog.findViewById(R.id.gwbl_ccsq_dialog_jsrq);
                    gwbl_ccsq_dialog_jsrq.setTitle("结束日期");
                    gwbl_ccsq_dialog_jsrq.setTitleWidth(90);
                }
                if (gwbl_ccsq_dialog_ok == null) {
                    gwbl_ccsq_dialog_ok = (com.quarador.android.widget.LButton) _viewDialog.findViewById(R.id.gwbl_ccsq_dialog_ok);
                    gwbl_ccsq_dialog_ok.setText("确定");
                }
               // The three section rows belong to the main view but are looked up only inside this
               // branch, so they stay null when the dialog layout did not inflate.
               if (gwbl_ccsq_spyj_LTableRowView == null) {
                   gwbl_ccsq_spyj_LTableRowView = (LTableRowView) _view.findViewById(R.id.gwbl_ccsq_spyj_LTableRowView);
               }
                if (gwbl_ccsq_ba_LTableRowView == null) {
                    gwbl_ccsq_ba_LTableRowView = (LTableRowView) _view.findViewById(R.id.gwbl_ccsq_ba_LTableRowView);
                }
                if (gwbl_ccsq_zj_LTableRowView == null) {
                    gwbl_ccsq_zj_LTableRowView = (LTableRowView) _view.findViewById(R.id.gwbl_ccsq_zj_LTableRowView);
                }
                if (alertDialog != null) {
                    // Zero spacing on all sides lets the dialog layout fill the dialog window.
                    alertDialog.setView(_viewDialog, 0, 0, 0, 0);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With true this object becomes the listener of the two opinion editors, the add button, the
     * OK button and the child table; with false the same listeners are cleared.
     */
    private void regEvent(boolean isReg) {
        if (isReg) {
            if (gwbl_ccsq_spyj_LWFlowEditView != null) {
                gwbl_ccsq_spyj_LWFlowEditView.setOnLEditViewHandWriteListenter(this);
                gwbl_ccsq_spyj_LWFlowEditView.setOnLEditViewMoveFormListenter(this);
            }
            if (gwbl_ccsq_zj_LWFlowEditView != null) {
                gwbl_ccsq_zj_LWFlowEditView.setOnLEditViewHandWriteListenter(this);
                gwbl_ccsq_zj_LWFlowEditView.setOnLEditViewMoveFormListenter(this);
            }
            if (gwbl_ccsq_sqxx_rymx_add != null) {
                gwbl_ccsq_sqxx_rymx_add.setOnLButtonClickListener(this);
            }
            if (gwbl_ccsq_dialog_ok != null) {
                gwbl_ccsq_dialog_ok.setOnClickListener(this);
            }
            if (gwbl_ccsq_sqxx_rymx_FJTableView != null) {
                gwbl_ccsq_sqxx_rymx_FJTableView.setiChildTableEditListener(this);
            }
        } else {
            if (gwbl_ccsq_spyj_LWFlowEditView != null) {
                gwbl_ccsq_spyj_LWFlowEditView.setOnLEditViewHandWriteListenter(null);
                gwbl_ccsq_spyj_LWFlowEditView.setOnLEditViewMoveFormListenter(null);
            }
            if (gwbl_ccsq_zj_LWFlowEditView != null) {
                gwbl_ccsq_zj_LWFlowEditView.setOnLEditViewHandWriteListenter(null);
                gwbl_ccsq_zj_LWFlowEditView.setOnLEditViewMoveFormListenter(null);
            }
            if (gwbl_ccsq_sqxx_rymx_add != null) {
                gwbl_ccsq_sqxx_rymx_add.setOnLButtonClickListener(null);
            }
            if (gwbl_ccsq_dialog_ok != null) {
                gwbl_ccsq_dialog_ok.setOnClickListener(null);
            }
            if (gwbl_ccsq_sqxx_rymx_FJTableView != null) {
                gwbl_ccsq_sqxx_rymx_FJTableView.setiChildTableEditListener(null);
            }
        }
    }

    @Override
    public void refresh() {
        // Fields are blanked and flags reset first, so values from a previous record do not
        // survive when the new record lacks a key.
        clearUI();
        setDataToView();
    }

    private void setDataToView() {
        // Sections are looked up by title; a true result makes that section editable at the
        // current workflow step.
        com.quarador.android.workflow.LWFlowUtil lwFlowUtil = new com.quarador.android.workflow.LWFlowUtil(runningData);
        showSY = lwFlowUtil.isShow("事由");
        showSPYJ = lwFlowUtil.isShow("审批意见");
        showBASM = lwFlowUtil.isShow("备案信息");
        showZJ = lwFlowUtil.isShow("总结");
        // 设置表单级别
        setFormLevel(LFormLevel);
        // With null runningData, wmbModule and entityBean keep whatever they held before.
        if (runningData != null) {
            wmbModule = runningData.getModule();
            if (wmbModule != null) {
                entityBean = wmbModule.getData();
            }
        }
        if (gwbl_ccsq_sqxx_rymx_FJTableView != null) {

            // Columns map bean keys to titles by index (username, startdate, enddate), and none of
            // the three is a code-table value.
            gwbl_ccsq_sqxx_rymx_FJTableView.setValues(new String[] { "username", "startdate", "enddate" });
            gwbl_ccsq_sqxx_rymx_FJTableView.setTitles(new String[] { "人员姓名", "起始日期", "结束日期" });
            // 是否码表
            boolean[] isCodeValue = { false, false, false };
            gwbl_ccsq_sqxx_rymx_FJTableView.setIscodeTables(isCodeValue);
            // Rows come from the module's child data, filtered by appid; the table is editable
            // only when the reason section is.
            gwbl_ccsq_sqxx_rymx_FJTableView.setChildBeans(wmbModule == null ? null : wmbModule.getChildData());
            gwbl_ccsq_sqxx_rymx_FJTableView.setFilter("appid");
            gwbl_ccsq_sqxx_rymx_FJTableView.setFlow(true);
            gwbl_ccsq_sqxx_rymx_FJTableView.setModuleName("lbcplwfpoverseasdetail");
            gwbl_ccsq_sqxx_rymx_FJTableView.setCanEdit(showSY);
            gwbl_ccsq_sqxx_rymx_FJTableView.refresh();
        }
        // A flow being started has no stored record yet, so the applicant is the current user flag
        // and the submit date is today as yyyy-MM-dd; otherwise every value comes from entityBean.
        if (startFlow) {
            if (gwbl_ccsq_sqxx_rqr != null) {
                gwbl_ccsq_sqxx_rqr.setValue(Global.getInstance().getUserflag());
            }
            if (gwbl_ccsq_sqxx_tjrq != null) {
                gwbl_ccsq_sqxx_tjrq.setValue(getNowTime());
            }
        } else {
            if (entityBean != null) {
                if (gwbl_ccsq_eventCode != null) {
                    String eventcode = entityBean.getString("eventcode", "");
                    gwbl_ccsq_eventCode.setText("流水号：" + eventcode);
                }
                if (gwbl_ccsq_sqxx_rqr != null) {
                    String uname = entityBean.getString("username", "");
                    gwbl_ccsq_sqxx_rqr.setValue(uname);
                }
                if (gwbl_ccsq_sqxx_tjrq != null) {
                    String registdate = entityBean.getString("registdate", "");
                    // Stored timestamps of 16 or more characters are cut to their first 10, the
                    // date part.
                    registdate = subStringTime(registdate);
                    gwbl_ccsq_sqxx_tjrq.setValue(registdate);
                }
                if (gwbl_ccsq_sqxx_sy != null) {
                    String reason = entityBean.getString("reason", "");
                    gwbl_ccsq_sqxx_sy.setValue(reason);
                }
                if (gwbl_ccsq_ba_sprq != null) {
                    String appDate = entityBean.getString("appdate", "");
                    appDate = subStringTime(appDate);
                    gwbl_ccsq_ba_sprq.setValue(appDate);
                }
                if (gwbl_ccsq_ba_basm != null) {
                    String appDesc = entityBean.getString("appdesc", "");
                    gwbl_ccsq_ba_basm.setValue(appDesc);
                }
                // ispass 1 checks yes and 0 checks no; any other value, including the empty
                // default, checks neither.
                if (_rb0_no != null && _rb1_yes != null) {
                    String ispass = entityBean.getString("ispass", "");
                    if ("1".equals(ispass)) {
                        _rb1_yes.setChecked(true);
                    } else if ("0".equals(ispass)) {
                        _rb0_no.setChecked(true);
                    }
                }
            }
        }
        // Both opinion editors get the running data, the module and their stored text (appopinion
        // for approval, aumopinion for summary), with hand writing turned off and editing tied to
        // their own show flag.
        if (gwbl_ccsq_spyj_LWFlowEditView != null) {
            gwbl_ccsq_spyj_LWFlowEditView.setWmbRunningData(runningData);
            gwbl_ccsq_spyj_LWFlowEditView.setWmbModule(wmbModule);
            gwbl_ccsq_spyj_LWFlowEditView.setMd(entityBean == null ? null : entityBean.getString("appopinion", null));
            gwbl_ccsq_spyj_LWFlowEditView.setCanHandWrite(false);
            gwbl_ccsq_spyj_LWFlowEditView.setCanEdit(showSPYJ);
            gwbl_ccsq_spyj_LWFlowEditView.setType(1);
            gwbl_ccsq_spyj_LWFlowEditView.refrsh();
        }
        if (gwbl_ccsq_zj_LWFlowEditView != null) {
            gwbl_ccsq_zj_LWFlowEditView.setWmbRunningData(runningData);
            gwbl_ccsq_zj_LWFlowEditView.setWmbModule(wmbModule);
            gwbl_ccsq_zj_LWFlowEditView.setMd(entityBean == null ? null : entityBean.getString("aumopinion", null));
            gwbl_ccsq_zj_LWFlowEditView.setCanHandWrite(false);
            gwbl_ccsq_zj_LWFlowEditView.setCanEdit(showZJ);
            gwbl_ccsq_zj_LWFlowEditView.setType(1);
            gwbl_ccsq_zj_LWFlowEditView.refrsh();
        }
        // The reason field and the add button follow showSY.
        if (showSY) {
            if (gwbl_ccsq_sqxx_sy != null) {
                gwbl_ccsq_sqxx_sy.setEnabled(true);
            }
            if (gwbl_ccsq_sqxx_rymx_add != null) {
                gwbl_ccsq_sqxx_rymx_add.setEnabled(true);
            }
        } else {
            if (gwbl_ccsq_sqxx_sy != null) {
                gwbl_ccsq_sqxx_sy.setEnabled(false);
            }
            if (gwbl_ccsq_sqxx_rymx_add != null) {
                gwbl_ccsq_sqxx_rymx_add.setEnabled(false);
            }
        }
        // At the filing step the approval date is replaced by the current date: getSystemTime
        // leaves a 19-character yyyy-MM-dd HH:mm:ss string in timeTmp, and subStringTime keeps its
        // first 10 characters.
        if (showBASM) {
            if (gwbl_ccsq_ba_sprq != null) {
                getSystemTime();
                String time = subStringTime(timeTmp);
                gwbl_ccsq_ba_sprq.setValue(time);
            }
            if (_rb0_no != null && _rb1_yes != null) {
                _rb0_no.setEnabled(true);
                _rb1_yes.setEnabled(true);
            }
            if (gwbl_ccsq_ba_basm != null) {
                gwbl_ccsq_ba_basm.setEnabled(true);
            }
        } else {
            if (_rb0_no != null && _rb1_yes != null) {
                _rb0_no.setEnabled(false);
                _rb1_yes.setEnabled(false);
            }
            if (gwbl_ccsq_ba_basm != null) {
                gwbl_ccsq_ba_basm.setEnabled(false);
            }
        }
    }

    /**
     * Resets the flags and blanks the text fields; radio checks, the child table and the opinion
     * editors are not touched here.
     */
    private void clearUI() {
        showSY = false;
        showSPYJ = false;
        showBASM = false;
        showZJ = false;
        if (gwbl_ccsq_eventCode != null) {
            gwbl_ccsq_eventCode.setText("");
        }
        if (gwbl_ccsq_sqxx_rqr != null) {
            gwbl_ccsq_sqxx_rqr.setValue("");
        }
        if (gwbl_ccsq_sqxx_tjrq != null) {
            gwbl_ccsq_sqxx_tjrq.setValue("");
        }
        if (gwbl_ccsq_sqxx_sy != null) {
            gwbl_ccsq_sqxx_sy.setValue("");
        }
        if (gwbl_ccsq_ba_sprq != null) {
            gwbl_ccsq_ba_sprq.setValue("");
        }
        if (gwbl_ccsq_ba_basm != null) {
            gwbl_ccsq_ba_basm.setValue("");
        }
    }

    @Override
    public View getView() {
        return _view;
    }

    /**
     * Returns the first failing message in section order (reason, person rows, approval, filing,
     * summary), or null when every editable section is filled; a section whose flag is false is
     * not checked.
     */
    @Override
    public String getError() {
        if (showSY) {
            if (gwbl_ccsq_sqxx_sy.getValue() == null || "".equals(gwbl_ccsq_sqxx_sy.getValue())) {
                return "事由不能为空";
            }
            // The person-detail check fails when the module has no child data and the table
            // reports no rows, or when every stored row was deleted from the table.
            if (wmbModule.getChildData() == null && !gwbl_ccsq_sqxx_rymx_FJTableView.getIsHaveDate()
                    || wmbModule.getChildData() != null && wmbModule.getChildData().length > 0
                            && gwbl_ccsq_sqxx_rymx_FJTableView.getChildCount() == 0) {
                return "人员明细不能为空";
            }
        }
        if (showSPYJ) {
            if (!gwbl_ccsq_spyj_LWFlowEditView.getIsHaveData()) {
                return "审批意见不能为空";
            }
        }
        if (showBASM) {
            // Filing needs one of the two radio buttons checked before the note is checked.
            if (!_rb0_no.isChecked() && !_rb1_yes.isChecked()) {
                return "审批是否通过不能为空";
            }
            if (gwbl_ccsq_ba_basm.getValue() == null || "".equals(gwbl_ccsq_ba_basm.getValue())) {
                return "备案说明不能为空";
            }
        }
        if (showZJ) {
            if (!gwbl_ccsq_zj_LWFlowEditView.getIsHaveData()) {
                return "总结不能为空";
            }
        }

        return null;
    }

    /**
     * With startFlow set, a fresh bean is built with the module's data-module name plus the
     * applicant and submit date shown on screen; otherwise the loaded entityBean is updated in
     * place.
     */
    @Override
    public EntityBean getData() {
        if (startFlow) {
            entityBean = new EntityBean();
            if (wmbModule != null) {
                entityBean.setbeanname(wmbModule.getDataModule());
            }
            if (gwbl_ccsq_sqxx_rqr != null) {
                entityBean.set("username", gwbl_ccsq_sqxx_rqr.getValue());
            }
            if (gwbl_ccsq_sqxx_tjrq != null) {
                entityBean.set("registdate", gwbl_ccsq_sqxx_tjrq.getValue());
            }
        }
        if (entityBean != null) {
            // Reason and filing fields are written only when their sections are editable, so
            // values shown read-only are not sent back.
            if (showSY && gwbl_ccsq_sqxx_sy != null) {
                String reason = gwbl_ccsq_sqxx_sy.getValue();
                entityBean.set("reason", reason);
            }
            if (showBASM) {
                if (gwbl_ccsq_ba_sprq != null) {
                    String appDate = gwbl_ccsq_ba_sprq.getValue();
                    entityBean.set("appdate", appDate);
                }
                if (gwbl_ccsq_ba_ispass_LRadioView != null && _rb0_no != null && _rb1_yes != null) {
                    // If neither radio button is checked, ispass is left as it was.
                    if (_rb0_no.isChecked()) {
                        entityBean.set("ispass", "0");
                    }
                    if (_rb1_yes.isChecked()) {
                        entityBean.set("ispass", "1");
                    }
                }
                if (gwbl_ccsq_ba_basm != null) {
                    String appDesc = gwbl_ccsq_ba_basm.getValue();
                    entityBean.set("appdesc", appDesc);
                }
            }
            // Both opinion texts are written whether or not their sections are editable.
            if (gwbl_ccsq_spyj_LWFlowEditView != null) {
                entityBean.set("appopinion", gwbl_ccsq_spyj_LWFlowEditView.getMd());
            }
            if (gwbl_ccsq_zj_LWFlowEditView != null) {
                entityBean.set("aumopinion", gwbl_ccsq_zj_LWFlowEditView.getMd());
            }
        }
        return entityBean;
    }

    /**
     * The approval editor's opinions win when both flags are true; null is returned when no
     * editable section has an editor.
     */
    @Override
    public opinions[] getOpinions() {
        if (gwbl_ccsq_spyj_LWFlowEditView != null && showSPYJ) {
            return gwbl_ccsq_spyj_LWFlowEditView.getOpinions();
        } else if (gwbl_ccsq_zj_LWFlowEditView != null && showZJ) {
            return gwbl_ccsq_zj_LWFlowEditView.getOpinions();
        }
        return null;
    }

    @Override
    public lwfpattachment[] getAttachments() {
        return null;
    }

    @Override
    public void refreshByTime() {

    }

    /**
     * Custom widgets get their own destroy call before the reference is dropped; plain views, the
     * radio buttons and the dialog are only released.
     */
    @Override
    public void onDestory() {
        _view = null;
        _viewDialog = null;
        gwbl_ccsq_eventCode = null;
        if (gwbl_ccsq_sqxx_rqr != null) {
            gwbl_ccsq_sqxx_rqr.OnDestroy();
        }
        gwbl_ccsq_sqxx_rqr = null;
        if (gwbl_ccsq_sqxx_tjrq != null) {
            gwbl_ccsq_sqxx_tjrq.OnDestroy();
        }
        gwbl_ccsq_sqxx_tjrq = null;
        if (gwbl_ccsq_sqxx_sy != null) {
            gwbl_ccsq_sqxx_sy.OnDestroy();
        }
        gwbl_ccsq_sqxx_sy = null;
        if (gwbl_ccsq_sqxx_rymx_FJTableView != null) {
            gwbl_ccsq_sqxx_rymx_FJTableView.onDestroy();
        }
        gwbl_ccsq_sqxx_rymx_FJTableView = null;
        if (gwbl_ccsq_sqxx_rymx_add != null) {
            gwbl_ccsq_sqxx_rymx_add.OnDestroy();
        }
        gwbl_ccsq_sqxx_rymx_add = null;
        if (gwbl_ccsq_spyj_LWFlowEditView != null) {
            gwbl_ccsq_spyj_LWFlowEditView.onDestory();
        }
        gwbl_ccsq_spyj_LWFlowEditView = null;
        _rb0_no = null;
        _rb1_yes = null;
        if (gwbl_ccsq_ba_ispass_LRadioView != null) {
            gwbl_ccsq_ba_ispass_LRadioView.OnDestroy();
        }
        gwbl_ccsq_ba_ispass_LRadioView = null;
        if (gwbl_ccsq_ba_sprq != null) {
            gwbl_ccsq_ba_sprq.OnDestroy();
        }
        gwbl_ccsq_ba_sprq = null;
        if (gwbl_ccsq_ba_basm != null) {
            gwbl_ccsq_ba_basm.OnDestroy();
        }
        gwbl_ccsq_ba_basm = null;
        entityBean = null;
        wmbModule = null;
        bean = null;
        if (gwbl_ccsq_dialog_ryxm != null) {
            gwbl_ccsq_dialog_ryxm.OnDestroy();
        }
        gwbl_ccsq_dialog_ryxm = null;
        if (gwbl_ccsq_dialog_qsrq != null) {
            gwbl_ccsq_dialog_qsrq.OnDestroy();
        }
        gwbl_ccsq_dialog_qsrq = null;
        if (gwbl_ccsq_dialog_jsrq != null) {
            gwbl_ccsq_dialog_jsrq.OnDestroy();
        }
        gwbl_ccsq_dialog_jsrq = null;
        if (gwbl_ccsq_dialog_ok != null) {
            gwbl_ccsq_dialog_ok.OnDestroy();
        }
        gwbl_ccsq_dialog_ok = null;
        alertDialog = null;
        dm = null;
        if (gwbl_ccsq_spyj_LTableRowView != null) {
            gwbl_ccsq_spyj_LTableRowView.OnDestroy();
        }
        gwbl_ccsq_spyj_LTableRowView = null;
        if (gwbl_ccsq_ba_LTableRowView != null) {
            gwbl_ccsq_ba_LTableRowView.OnDestroy();
        }
        gwbl_ccsq_ba_LTableRowView = null;
        if (gwbl_ccsq_zj_LWFlowEditView != null) {
            gwbl_ccsq_zj_LWFlowEditView.onDestory();
        }
        gwbl_ccsq_zj_LWFlowEditView = null;
        if (gwbl_ccsq_zj_LTableRowView != null) {
            gwbl_ccsq_zj_LTableRowView.OnDestroy();
        }
        gwbl_ccsq_zj_LTableRowView = null;
    }

    /**
     * Returns the rows currently held by the person table, including ones added through the
     * dialog.
     */
    @Override
    public com.quarador.LEAP.Base.Objects.EntityBean[] getchildBeans() {
        if (gwbl_ccsq_sqxx_rymx_FJTableView != null) {
            return gwbl_ccsq_sqxx_rymx_FJTableView.getData();
        }
        return null;
    }

    @Override
    public FormParameter getFormParameter() {
        // The form is shown without a title.
        FormParameter fp = new FormParameter();
        fp.setShowtitle(false);
        return fp;
    }

    @Override
    public void onClick(View view) {
        // Only the dialog OK button registers this listener.
        if (view.getId() == R.id.gwbl_ccsq_dialog_ok) {// 确定按钮
            String username = gwbl_ccsq_dialog_ryxm.getValue().toString();// 人员姓名
            // Start and end are converted from yyyy-MM-dd HH:mm to yyyy-MM-dd HH:mm:ss.SSS by
            // getTime, which returns null for empty or unparsable input.
            String startdate = getTime(gwbl_ccsq_dialog_qsrq.getValue());// 起始日期
            String enddate = getTime(gwbl_ccsq_dialog_jsrq.getValue());// 结束日期
            // The name is checked first, then both raw date values; a row is saved only when all
            // three are present.
            if (username != null && !"".equals(username)) {
                if (gwbl_ccsq_dialog_qsrq.getValue() == null || "".equals(gwbl_ccsq_dialog_qsrq.getValue()) || gwbl_ccsq_dialog_jsrq.getValue() == null || "".equals(gwbl_ccsq_dialog_jsrq.getValue())) {
                    Toast.makeText(_context, "时间不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // A null bean means the add button opened the dialog, so a new row bean is
                    // made; after an edit it is the tapped row bean, updated in place before
                    // addBean.
                    if (bean == null) {
                        bean = new com.quarador.LEAP.Base.Objects.EntityBean();
                    }
                    bean.set("username", username);
                    bean.set("startdate", startdate);
                    bean.set("enddate", enddate);
                    if (gwbl_ccsq_sqxx_rymx_FJTableView != null) {
                        gwbl_ccsq_sqxx_rymx_FJTableView.addBean(bean);
                    }
                    if (alertDialog != null && alertDialog.isShowing()) {
                        // The dialog closes only after a row was handed to the table; after a
                        // validation toast it stays open.
                        alertDialog.cancel();
                    }
                }
            } else {
                Toast.makeText(_context, "姓名不能为空！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Blanks the three dialog inputs so a new row starts empty.
     */
    private void clearDialog() {
        if (gwbl_ccsq_dialog_ryxm != null) {
            gwbl_ccsq_dialog_ryxm.setValue("");
        }
        if (gwbl_ccsq_dialog_qsrq != null) {
            gwbl_ccsq_dialog_qsrq.setValue("");
        }
        if (gwbl_ccsq_dialog_jsrq != null) {
            gwbl_ccsq_dialog_jsrq.setValue("");
        }
    }

    /**
     * Called by the child table when a row is chosen for editing; it keeps that row bean in
     * this.bean, copies its three values into the dialog and opens it.
     */
    @Override
    public void onFJTableEdit(LChildTableView view, com.quarador.LEAP.Base.Objects.EntityBean bean) {
        if (view != null) {
            if (bean != null) {
                this.bean = bean;
                if (view.getId() == R.id.gwbl_ccsq_sqxx_rymx_LChildTableView) {

                    String username = bean.getString("username");
                    String start = bean.getString("startdate");
                    String end = bean.getString("enddate");
                    if (gwbl_ccsq_dialog_ryxm != null) {
                        gwbl_ccsq_dialog_ryxm.setValue(username);
                    }
                    if (gwbl_ccsq_dialog_qsrq != null) {
                        gwbl_ccsq_dialog_qsrq.setValue(start);
                    }
                    if (gwbl_ccsq_dialog_jsrq != null) {
                        gwbl_ccsq_dialog_jsrq.setValue(end);
                    }
                    if (alertDialog != null && !alertDialog.isShowing()) {
                        alertDialog.show();
                        // The size is set after show so the dialog window spans the full screen
                        // width while its height wraps the content.
                        alertDialog.getWindow().setLayout(dm.widthPixels, LayoutParams.WRAP_CONTENT);
                    }
                }
            }
        }
    }

    /**
     * Cuts strings of 16 or more characters to their first 10; shorter, empty or null input is
     * returned unchanged. For example, a 19-character yyyy-MM-dd HH:mm:ss value becomes its
     * 10-character yyyy-MM-dd part.
     */
    private String subStringTime(String time) {
        if (time != null && !"".equals(time)) {
            if (16 <= time.length()) {
                String date = time.substring(0, 10);
                return date;
            }
        }
        return time;
    }

    /**
     * Forwards an editor's move request to moveForm with 0 as the first argument.
     */
    @Override
    public void onMoveForm(int _move) {
        moveForm(0, _move);
    }

    /**
     * Opens the hand-writing view as a child form.
     */
    @Override
    public void onShowHandWrite(LFView lfView) {
        if (lfView != null) {
            showChildForm(lfView);
        }
    }

    /**
     * Stores the current time in timeTmp instead of returning it; setDataToView reads timeTmp
     * right after the call.
     */
    @SuppressLint("SimpleDateFormat")
    public void getSystemTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        timeTmp = sdf.format(curDate);
    }

    /**
     * Event value 0 belongs to the add button; the dialog is cleared and bean reset to null so
     * that OK adds a new row.
     */
    @Override
    public void onLButtonClick(View arg0, int eventValue) {
        if (eventValue == 0) {
            clearDialog();
            if (alertDialog != null) {
                bean = null;
                if (alertDialog != null && !alertDialog.isShowing()) {
                    alertDialog.show();
                    alertDialog.getWindow().setLayout(dm.widthPixels, LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    /**
     * Returns today as yyyy-MM-dd, or null if formatting throws.
     */
    @SuppressLint("SimpleDateFormat")
    public String getNowTime() {
        String nowTime = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            nowTime = sdf.format(new Date()).toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return nowTime;
    }

    /**
     * Parses with the minute pattern, then reformats with seconds and milliseconds, so a time part
     * of 08:30 comes out ending in 08:30:00.000; any parse error returns null.
     */
    @SuppressLint("SimpleDateFormat")
    public String getTime(String time) {
        try {
            SimpleDateFormat sf = new SimpleDateFormat();
            sf.applyPattern("yyyy-MM-dd HH:mm");
            Date date = sf.parse(time);
            sf.applyPattern("yyyy-MM-dd HH:mm:ss.SSS");
            if (sf != null) {
                return sf.format(date);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

}
