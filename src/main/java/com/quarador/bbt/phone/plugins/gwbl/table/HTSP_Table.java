/*
 * An Android workflow form for a contract approval step, built from the gwbl_htsp_table layout and
 * bound to an EntityBean taken from the workflow running data. init() builds the widgets once and
 * registers this object as their listener. refresh() clears the inputs, reads section permissions
 * through LWFlowUtil, fills the widgets from the bean and enables only the sections the current
 * step may edit. Those show flags are shared state: getError(), getData() and getOpinions() read
 * them, so they give meaningful results only after refresh() has run. getData() writes the
 * editable sections back into the bean, converting the date texts on the way.
 */
package com.quarador.bbt.phone.plugins.gwbl.table;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LWFP.BLL.Mobile.Object.WMBModule;
import com.quarador.LWFP.BLL.Object.opinions;
import com.quarador.LWFP.BO.Extend.lwfpattachment;
import com.quarador.android.FormParameter;
import com.quarador.android.LFView;
import com.quarador.android.widget.LDateTimeView;
import com.quarador.android.widget.LEditTextView;
import com.quarador.android.widget.LRadioView;
import com.quarador.android.widget.LTableRowView;
import com.quarador.android.widget.checkmenu.LImgCheckButton;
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
 * Implements both edit-view listener interfaces so the four opinion sections can hand their
 * handwriting views and scroll requests back to this form.
 */
public class HTSP_Table extends ILWFlowTable implements OnLEditViewHandWriteListenter, OnLEditViewMoveFormListenter {
    /**
     * Used both to inflate the layout and to create the radio buttons; with a null context
     * initView does nothing and every widget field stays null.
     */
    private Context _context = null;
    /**
     * Root of the inflated layout, returned by getView; onDestory nulls it, so a later init()
     * inflates a fresh one.
     */
    private View _view = null;
    private TextView gwbl_htsp_eventCode = null;
    private LEditTextView gwbl_htsp_htxx_htmc = null;
    private LDateTimeView gwbl_htsp_htxx_kssj = null;
    private LDateTimeView gwbl_htsp_htxx_jssj = null;
    private LEditTextView gwbl_htsp_htxx_htqx = null;
    private LEditTextView gwbl_htsp_htxx_htje = null;
    private LEditTextView gwbl_htsp_htxx_kh = null;
    private LEditTextView gwbl_htsp_htxx_fzr = null;
    private LEditTextView gwbl_htsp_htxx_bz = null;
    private LDateTimeView gwbl_htsp_zxsm_qzsj = null;
    private LDateTimeView gwbl_htsp_zxsm_khqzrq = null;
    private LWFlowEditView gwbl_htsp_tksh = null;    //风控部条款审核 数据集合为approveid
    private LWFlowEditView gwbl_htsp_zljsh = null;   //总经理审核 数据集合 manageridea
    private LWFlowEditView gwbl_htsp_zxsm = null;    //执行说明 executeremarks
    private LWFlowEditView gwbl_htsp_gdyj = null;    //归档 pigeonhole
    /**
     * Host for the yes/no approval buttons, which are created in code rather than taken from the
     * layout.
     */
    private LRadioView _rv = null;
    private RadioButton _rb0_no = null;
    private RadioButton _rb1_yes = null;
    /**
     * Both are reloaded from runningData in setDataToView; getData writes into entityBean and
     * replaces it with a new bean when startFlow is set.
     */
    private WMBModule wmbModule = null;
    private EntityBean entityBean = null;
    /**
     * Per-section edit permissions, set in setDataToView and read by getError, getData and
     * getOpinions to decide which sections to check, save and report.
     */
    private boolean showTKSH = false;
    private boolean showZJLSP = false;
    private boolean showZXSM = false;
    private boolean showGDYJ = false;
    private boolean showHTMC = false;
    private LTableRowView gwbl_htsp_tksh_LTableRowView = null;
    private LTableRowView gwbl_htsp_zjlsh_LTableRowView = null;
    private LTableRowView gwbl_htsp_zxsm_LTableRowView = null;
    private LTableRowView gwbl_htsp_gdyj_LTableRowView = null;

    /**
     * Only stores the context; no view exists until init() is called.
     */
    public HTSP_Table(Context context) {
        super(context);
        _context = context;
    }

    /**
     * initView must run before regEvent, because regEvent only attaches listeners to edit views
     * that are already non-null.
     */
    @Override
    public void init() {
        initView();
        regEvent(true);
    }

    /**
     * With true, this form becomes the handwriting and move listener of each opinion section that
     * exists; with false, those listeners are cleared. Null sections are skipped in both cases.
     */
    private void regEvent(boolean reg) {
        if (reg) {
            if (gwbl_htsp_tksh != null) {
                gwbl_htsp_tksh.setOnLEditViewHandWriteListenter(this);
                gwbl_htsp_tksh.setOnLEditViewMoveFormListenter(this);
            }
            if (gwbl_htsp_zljsh != null) {
                gwbl_htsp_zljsh.setOnLEditViewHandWriteListenter(this);
                gwbl_htsp_zljsh.setOnLEditViewMoveFormListenter(this);
            }
            if (gwbl_htsp_zxsm != null) {
                gwbl_htsp_zxsm.setOnLEditViewHandWriteListenter(this);
                gwbl_htsp_zxsm.setOnLEditViewMoveFormListenter(this);
            }
            if (gwbl_htsp_gdyj != null) {
                gwbl_htsp_gdyj.setOnLEditViewHandWriteListenter(this);
                gwbl_htsp_gdyj.setOnLEditViewMoveFormListenter(this);
            }
        } else {
            if (gwbl_htsp_tksh != null) {
                gwbl_htsp_tksh.setOnLEditViewHandWriteListenter(null);
                gwbl_htsp_tksh.setOnLEditViewMoveFormListenter(null);
            }
            if (gwbl_htsp_zljsh != null) {
                gwbl_htsp_zljsh.setOnLEditViewHandWriteListenter(null);
                gwbl_htsp_zljsh.setOnLEditViewMoveFormListenter(null);
            }
            if (gwbl_htsp_zxsm != null) {
                gwbl_htsp_zxsm.setOnLEditViewHandWriteListenter(null);
                gwbl_htsp_zxsm.setOnLEditViewMoveFormListenter(null);
            }
            if (gwbl_htsp_gdyj != null) {
                gwbl_htsp_gdyj.setOnLEditViewHandWriteListenter(null);
                gwbl_htsp_gdyj.setOnLEditViewMoveFormListenter(null);
            }
        }
    }

    /**
     * Inflates the layout once and looks up each widget only while its field is still null, so a
     * repeated call keeps the widgets it already has. Any exception is caught and dropped, which
     * leaves every field after the failing step null; most later methods check for null before
     * use.
     */
    private void initView() {
        if (_context != null) {
            try {
                LayoutInflater inflater = LayoutInflater.from(_context);
                // The layout is inflated with no parent, so it is not attached to any view tree
                // until getView hands it to the caller.
                if (inflater != null && _view == null) {
                    _view = inflater.inflate(R.layout.gwbl_htsp_table, null);
                }
                if (_view != null) {
                    if (gwbl_htsp_eventCode == null) {
                        gwbl_htsp_eventCode = (TextView) _view.findViewById(R.id.gwbl_htsp_eventCode);
                    }
                    if (gwbl_htsp_htxx_htmc == null) {
                        gwbl_htsp_htxx_htmc = (LEditTextView) _view.findViewById(R.id.gwbl_htsp_table_htxx_htmc);
                        // Every labelled field uses the same title width of 90, which keeps the
                        // labels in one column.
                        gwbl_htsp_htxx_htmc.setTitleWidth(90);
                        gwbl_htsp_htxx_htmc.setTitle("合同名称");
                    }
                    if (gwbl_htsp_htxx_kssj == null) {
                        gwbl_htsp_htxx_kssj = (LDateTimeView) _view.findViewById(R.id.gwbl_htsp_table_htxx_kssj);
                        gwbl_htsp_htxx_kssj.setTitle("开始时间");
                        gwbl_htsp_htxx_kssj.setTitleWidth(90);
                    }
                    if (gwbl_htsp_htxx_jssj == null) {
                        gwbl_htsp_htxx_jssj = (LDateTimeView) _view.findViewById(R.id.gwbl_htsp_table_htxx_jssj);
                        gwbl_htsp_htxx_jssj.setTitle("结束时间");
                        gwbl_htsp_htxx_jssj.setTitleWidth(90);
                    }
                    if (gwbl_htsp_htxx_htqx == null) {
                        gwbl_htsp_htxx_htqx = (LEditTextView) _view.findViewById(R.id.gwbl_htsp_table_htxx_htqx);
                        gwbl_htsp_htxx_htqx.setTitle("合同期限（月）");
                        gwbl_htsp_htxx_htqx.setTitleWidth(90);
                        // The term is entered as a whole number of months, so only digits are
                        // accepted.
                        gwbl_htsp_htxx_htqx.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                    if (gwbl_htsp_htxx_htje == null) {
                        gwbl_htsp_htxx_htje = (LEditTextView) _view.findViewById(R.id.gwbl_htsp_table_htxx_htje);
                        gwbl_htsp_htxx_htje.setTitle("合同金额（万元）");
                        gwbl_htsp_htxx_htje.setTitleWidth(90);
                        gwbl_htsp_htxx_htje.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL );   //输入小数
                    }
                    if (gwbl_htsp_htxx_kh == null) {
                        gwbl_htsp_htxx_kh = (LEditTextView) _view.findViewById(R.id.gwbl_htsp_table_htxx_kh);
                        gwbl_htsp_htxx_kh.setTitle("客户");
                        gwbl_htsp_htxx_kh.setTitleWidth(90);
                    }
                    if (gwbl_htsp_htxx_fzr == null) {
                        gwbl_htsp_htxx_fzr = (LEditTextView) _view.findViewById(R.id.gwbl_htsp_table_htxx_fzr);
                        gwbl_htsp_htxx_fzr.setTitle("负责人");
                        gwbl_htsp_htxx_fzr.setTitleWidth(90);
                    }
                    if (gwbl_htsp_htxx_bz == null) {
                        gwbl_htsp_htxx_bz = (LEditTextView) _view.findViewById(R.id.gwbl_htsp_table_htxx_bz);
                        gwbl_htsp_htxx_bz.setTitle("备注");
                        gwbl_htsp_htxx_bz.setTitleWidth(90);
                    }

                    if (gwbl_htsp_zxsm_qzsj == null) {
                        gwbl_htsp_zxsm_qzsj = (LDateTimeView) _view.findViewById(R.id.gwbl_htsp_table_zxsm_qzsj);
                        gwbl_htsp_zxsm_qzsj.setTitle("签字时间");
                        gwbl_htsp_zxsm_qzsj.setTitleWidth(90);
                    }

                    if (gwbl_htsp_zxsm_khqzrq == null) {
                        gwbl_htsp_zxsm_khqzrq = (LDateTimeView) _view.findViewById(R.id.gwbl_htsp_table_zxsm_khqzsr);
                        gwbl_htsp_zxsm_khqzrq.setTitle("客户签字时间");
                        gwbl_htsp_zxsm_khqzrq.setTitleWidth(90);
                    }

                    // The four opinion sections are only found here; their data, permissions and
                    // listeners are set later in setDataToView and regEvent.
                    if (gwbl_htsp_tksh == null) {
                        gwbl_htsp_tksh = (LWFlowEditView) _view.findViewById(R.id.gwbl_htsp_tksh);
                    }
                    if (gwbl_htsp_zljsh == null) {
                        gwbl_htsp_zljsh = (LWFlowEditView) _view.findViewById(R.id.gwbl_htsp_zjlsh);
                    }
                    if (gwbl_htsp_zxsm == null) {
                        gwbl_htsp_zxsm = (LWFlowEditView) _view.findViewById(R.id.gwbl_htsp_zxsm);
                    }
                    if (gwbl_htsp_gdyj == null) {
                        gwbl_htsp_gdyj = (LWFlowEditView) _view.findViewById(R.id.gwbl_htsp_gdyj);
                    }
                    if (_rv==null)
                    {
                        _rv = (LRadioView) _view.findViewById(R.id.gwbl_htsp_zjlsh_rg);
                    }
                    // Each time this block runs, two new buttons are created and added to _rv, "是"
                    // first and then "否", so yes shows above or before no.
                    if (_rv!=null)
                    {
                        _rb0_no = new RadioButton(_context);
                        _rb1_yes = new RadioButton(_context);
                        if (_rb1_yes != null) {
                            _rb1_yes.setText("是");
                            _rb1_yes.setTextColor(Color.parseColor("#000000"));
                            // Both buttons start disabled; setDataToView enables them only for a
                            // step with manager approval rights.
                            _rb1_yes.setEnabled(false);
                            _rb1_yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Checking yes writes "1" to managerapprove right away and
                                    // unchecks no, so at most one of the two is checked and the
                                    // bean always holds the last choice.
                                    _rb1_yes.setChecked(true);
                                    if (entityBean != null) {
                                        entityBean.set("managerapprove", "1");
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
                                    // Mirrors the yes handler: writes "0" to managerapprove and
                                    // unchecks yes.
                                    _rb0_no.setChecked(true);
                                    if (entityBean != null) {
                                        entityBean.set("managerapprove", "0");
                                    }
                                    if (_rb1_yes != null) {
                                        _rb1_yes.setChecked(false);
                                    }
                                }
                            });
                            _rv.addView(_rb0_no);
                        }
                        _rv.setTitle("审批是否通过");
                        _rv.setTitleWidth(90);
                    }
                }
            } catch (Exception e) {
            } finally {
            }
        }
    }

    /**
     * Clearing first means a field whose bean value is missing, or that is skipped because
     * startFlow is set, shows empty text rather than the previous record.
     */
    @Override
    public void refresh() {
        clearUI();
        setDataToView();
    }

    /**
     * Loads the bean, reads permissions, fills the widgets and then configures each opinion
     * section, in that order, because the sections and radio buttons need both the bean and the
     * flags.
     */
    private void setDataToView() {
        // Passes the inherited form level on to the base class before any widget is filled.
        setFormLevel(LFormLevel);
        // When runningData or its module is null, wmbModule and entityBean keep whatever they held
        // before this call.
        if (runningData != null) {
            wmbModule = runningData.getModule();
            if (wmbModule != null) {
                entityBean = wmbModule.getData();
            }
        }
        /**  初始化权限  */
        LWFlowUtil u = new LWFlowUtil( runningData);
        // Each flag comes from the permission entry of the same section title; a false flag leaves
        // that section read-only.
        showHTMC = u.isShow("合同名称");
        showTKSH = u.isShow("条款审核");
        showZJLSP = u.isShow("总经理审批");
        showZXSM = u.isShow("执行说明");
        showGDYJ = u.isShow("归档");

        /**    显示数据  */
        if (!startFlow && entityBean != null) {
            // Widget values are filled only for an existing flow; at the start of a flow the
            // cleared, empty fields stay as they are.
            if (gwbl_htsp_eventCode != null) {
                String code = entityBean.getString("eventCode", "");
                gwbl_htsp_eventCode.setText("流水号："+code);
            }
            if (gwbl_htsp_htxx_htmc != null) {
                String value = entityBean.getString("contractname", "");
                gwbl_htsp_htxx_htmc.setValue(value);
                // All contract information fields share the single showHTMC flag, so they are
                // editable or locked together.
                gwbl_htsp_htxx_htmc.setEnabled(showHTMC);
            }
            if (gwbl_htsp_htxx_kssj != null) {
                String value = entityBean.getString("contractstarttime", "");
                gwbl_htsp_htxx_kssj.setValue(value);
                gwbl_htsp_htxx_kssj.setEnabled(showHTMC);
            }
            if (gwbl_htsp_htxx_jssj != null) {
                String value = entityBean.getString("contractendtime", "");
                gwbl_htsp_htxx_jssj.setValue(value);
                gwbl_htsp_htxx_jssj.setEnabled(showHTMC);
            }
            if (gwbl_htsp_htxx_htqx != null) {
                String value = entityBean.getString("contractlimit", "");
                gwbl_htsp_htxx_htqx.setValue(value);
                gwbl_htsp_htxx_htqx.setEnabled(showHTMC);
            }
            if (gwbl_htsp_htxx_htje != null) {
                String value = entityBean.getString("contractsumprice", "");
                gwbl_htsp_htxx_htje.setValue(value);
                gwbl_htsp_htxx_htje.setEnabled(showHTMC);
            }
            if (gwbl_htsp_htxx_kh != null) {
                String value = entityBean.getString("customername", "");
                gwbl_htsp_htxx_kh.setValue(value);
                gwbl_htsp_htxx_kh.setEnabled(showHTMC);
            }
            if (gwbl_htsp_htxx_fzr != null) {
                String value = entityBean.getString("contractdutymanname", "");
                gwbl_htsp_htxx_fzr.setValue(value);
                gwbl_htsp_htxx_fzr.setEnabled(showHTMC);
            }
            if (gwbl_htsp_htxx_bz != null) {
                String value = entityBean.getString("remarks", "");
                gwbl_htsp_htxx_bz.setValue(value);
                gwbl_htsp_htxx_bz.setEnabled(showHTMC);
            }
            // The two signing dates are loaded here, but whether they can be edited is decided
            // below from showZXSM, even at the start of a flow.
            if (gwbl_htsp_zxsm_qzsj != null) {
                String value = entityBean.getString("contractvisatime", "");
                gwbl_htsp_zxsm_qzsj.setValue(value);
            }
            if (gwbl_htsp_zxsm_khqzrq != null) {
                String value = entityBean.getString("contractcustomervisatime", "");
                gwbl_htsp_zxsm_khqzrq.setValue(value);
            }
        }
        if (showZXSM) {
            if (gwbl_htsp_zxsm_qzsj != null) {
                gwbl_htsp_zxsm_qzsj.setEnabled(true);
            }
            if (gwbl_htsp_zxsm_khqzrq != null) {
                gwbl_htsp_zxsm_khqzrq.setEnabled(true);
            }
        } else {
            if (gwbl_htsp_zxsm_qzsj != null) {
                gwbl_htsp_zxsm_qzsj.setEnabled(false);
            }
            if (gwbl_htsp_zxsm_khqzrq != null) {
                gwbl_htsp_zxsm_khqzrq.setEnabled(false);
            }
        }

        // Each opinion section gets the running data, module, type 1, its markup from the bean key
        // named in its field comment, and handwriting off; refrsh then redraws it. A null bean
        // passes a null markup.
        if (gwbl_htsp_tksh != null) {
            gwbl_htsp_tksh.setWmbRunningData(runningData);
            gwbl_htsp_tksh.setWmbModule(wmbModule);
            gwbl_htsp_tksh.setType(1);
            gwbl_htsp_tksh.setMd(entityBean == null ? null : entityBean.getString("approveid", null));
            gwbl_htsp_tksh.setHistory(isHistory);
            gwbl_htsp_tksh.setCanEdit(showTKSH);
            gwbl_htsp_tksh.setCanHandWrite(false);
            gwbl_htsp_tksh.refrsh();
        }
        if (gwbl_htsp_zljsh != null) {
            gwbl_htsp_zljsh.setWmbRunningData(runningData);
            gwbl_htsp_zljsh.setWmbModule(wmbModule);
            gwbl_htsp_zljsh.setType(1);
            gwbl_htsp_zljsh.setMd(entityBean == null ? null : entityBean.getString("manageridea", null));
            gwbl_htsp_zljsh.setCanEdit(showZJLSP);
            gwbl_htsp_zljsh.setCanHandWrite(false);
            gwbl_htsp_zljsh.refrsh();
        }
        // Only "1" or "0" checks a button; any other stored value, including empty, leaves both
        // buttons as they were.
        if (entityBean != null) {
            String manger = entityBean.getString("managerapprove", "");
            if ("1".equals(manger)) {
                _rb1_yes.setChecked(true);
            } else if ("0".equals(manger)) {
                _rb0_no.setChecked(true);
            }
        }
        // Order matters here: the buttons are first enabled for manager approval and then disabled
        // again if any other section is editable, so a step holding both rights gets disabled
        // buttons.
        if (showZJLSP) {
            _rb0_no.setEnabled(true);
            _rb1_yes.setEnabled(true);
        }
        if (showTKSH || showZXSM || showGDYJ) {
            _rb0_no.setEnabled(false);
            _rb1_yes.setEnabled(false);
        }
        if (gwbl_htsp_zxsm != null) {
            gwbl_htsp_zxsm.setWmbRunningData(runningData);
            gwbl_htsp_zxsm.setWmbModule(wmbModule);
            gwbl_htsp_zxsm.setType(1);
            gwbl_htsp_zxsm.setMd(entityBean == null ? null : entityBean.getString("executeremarks", null));
            gwbl_htsp_zxsm.setCanEdit(showZXSM);
            gwbl_htsp_zxsm.setCanHandWrite(false);
            gwbl_htsp_zxsm.refrsh();
        }
        if (gwbl_htsp_gdyj != null) {
            gwbl_htsp_gdyj.setWmbRunningData(runningData);
            gwbl_htsp_gdyj.setWmbModule(wmbModule);
            gwbl_htsp_gdyj.setType(1);
            gwbl_htsp_gdyj.setMd(entityBean == null ? null : entityBean.getString("pigeonhole", null));
            gwbl_htsp_gdyj.setCanEdit(showGDYJ);
            gwbl_htsp_gdyj.setCanHandWrite(false);
            gwbl_htsp_gdyj.refrsh();
        }
    }

    /**
     * Resets four of the show flags and empties the text and date fields; the opinion sections and
     * radio buttons are not touched, since setDataToView reconfigures them.
     */
    private void clearUI() {
        showGDYJ = false;
        showTKSH = false;
        showZJLSP = false;
        showZXSM = false;
        if (gwbl_htsp_eventCode != null) {
            gwbl_htsp_eventCode.setText("");
        }
        if (gwbl_htsp_htxx_bz != null) {
            gwbl_htsp_htxx_bz.setValue("");
        }
        if (gwbl_htsp_htxx_htmc != null) {
            gwbl_htsp_htxx_htmc.setValue("");
        }
        if (gwbl_htsp_htxx_kssj != null) {
            gwbl_htsp_htxx_kssj.setValue("");
        }
        if (gwbl_htsp_htxx_jssj != null) {
            gwbl_htsp_htxx_jssj.setValue("");
        }
        if (gwbl_htsp_htxx_htqx != null) {
            gwbl_htsp_htxx_htqx.setValue("");
        }
        if (gwbl_htsp_htxx_htje != null) {
            gwbl_htsp_htxx_htje.setValue("");
        }
        if (gwbl_htsp_htxx_kh != null) {
            gwbl_htsp_htxx_kh.setValue("");
        }
        if (gwbl_htsp_htxx_fzr != null) {
            gwbl_htsp_htxx_fzr.setValue("");
        }
        if (gwbl_htsp_zxsm_qzsj != null) {
            gwbl_htsp_zxsm_qzsj.setValue("");
        }
        if (gwbl_htsp_zxsm_khqzrq != null) {
            gwbl_htsp_zxsm_khqzrq.setValue("");
        }
    }

    /**
     * Returns null until init() has inflated the layout, and again after onDestory.
     */
    @Override
    public View getView() {
        return _view;
    }

    /**
     * Returns the first message for a missing required value in an editable section, or null when
     * nothing is missing. The checks run in order: contract fields, manager approval, execution
     * notes, archive opinion.
     */
    @Override
    public String getError() {
        if (showHTMC) {
            // A field is empty only when its value text equals the empty string exactly; a value
            // of only spaces passes.
            if (gwbl_htsp_htxx_htmc != null && "".equals(gwbl_htsp_htxx_htmc.getValue().toString())) {
                return "合同名称不能为空.";
            }
            if (gwbl_htsp_htxx_kssj != null && "".equals(gwbl_htsp_htxx_kssj.getValue().toString())) {
                return "开始时间不能为空.";
            }
            if (gwbl_htsp_htxx_jssj != null && "".equals(gwbl_htsp_htxx_jssj.getValue().toString())) {
                return "结束时间不能为空.";
            }
            if (gwbl_htsp_htxx_htqx != null && "".equals(gwbl_htsp_htxx_htqx.getValue().toString())) {
                return "合同期限不能为空.";
            }
            if (gwbl_htsp_htxx_htje != null && "".equals(gwbl_htsp_htxx_htje.getValue().toString())) {
                return "合同金额不能为空.";
            }
            if (gwbl_htsp_htxx_kh != null && "".equals(gwbl_htsp_htxx_kh.getValue().toString())) {
                return "客户不能为空.";
            }
            if (gwbl_htsp_htxx_fzr != null && "".equals(gwbl_htsp_htxx_fzr.getValue().toString())) {
                return "负责人不能为空.";
            }
        }

        // Manager approval needs a yes or no choice and a non-empty manager opinion; the choice is
        // checked first.
        if (showZJLSP) {
            if (_rb0_no!=null && _rb1_yes!=null)
            {
                if (_rb0_no.isChecked()==false && _rb1_yes.isChecked()==false)
                {
                    return "请选择是否同审批";
                }
            }
            if (gwbl_htsp_zljsh != null && !gwbl_htsp_zljsh.getIsHaveData()) {
                return "总经理意见不能为空.";
            }
        }
        // Sign time, then customer sign time, then the execution note must be filled; only the
        // first missing one is reported.
        if (showZXSM) {
            if (gwbl_htsp_zxsm_qzsj.getDate()==null || "".equals(gwbl_htsp_zxsm_qzsj.getDate())) {
                return "签字时间不能为空";
            } else if (gwbl_htsp_zxsm_khqzrq.getDate()==null || "".equals(gwbl_htsp_zxsm_khqzrq.getDate())) {
                return "客户签字时间不能为空";
            } else if (!gwbl_htsp_zxsm.getIsHaveData()) {
                return "执行说明不能为空";
            }
        }
        if (showGDYJ) {
            if (!gwbl_htsp_gdyj.getIsHaveData()) {
                return "归档意见不能为空";
            }
        }
        return null;
    }

    /**
     * 将获取到的时间格式转换
     * yyyy-MM-dd HH:mm:ss.SSS格式
     */
    @SuppressLint("SimpleDateFormat")
    public String getTime(String date) {
        // Reads the input with pattern yyyy-MM-dd HH:mm and formats it again with seconds and
        // milliseconds, so a value ending in 14:30 comes back ending in 14:30:00.000. Any parse
        // failure is printed and yields null.
        try {
            SimpleDateFormat sf = new SimpleDateFormat();
            sf.applyPattern("yyyy-MM-dd HH:mm");
            // The parse reads only as far as the pattern needs, so text after the minutes, such as
            // seconds, is ignored rather than rejected.
            Date d = sf.parse(date);
            sf.applyPattern("yyyy-MM-dd HH:mm:ss.SSS");
            if (sf != null) {
                return sf.format(d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies only the sections this step may edit into the bean and returns it, so fields of
     * locked sections keep their loaded values. Returns null when there is no bean and startFlow
     * is false.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public EntityBean getData() {
        // At the start of a flow a new, empty bean replaces the old one, named after the module's
        // data module when that is known.
        if (startFlow) {
            entityBean = new EntityBean();
            if (wmbModule != null && wmbModule.getDataModule() != null) {
                entityBean.setbeanname(wmbModule.getDataModule());
            }
        }
        if (entityBean != null) {
            if (showHTMC) {
                if (gwbl_htsp_htxx_htmc != null) {
                    entityBean.set("contractname", gwbl_htsp_htxx_htmc.getValue());
                }
                if (gwbl_htsp_htxx_kssj != null) {
                    // Start and end times are stored as strings in the longer seconds and
                    // milliseconds form; if a value cannot be parsed, null is stored.
                    entityBean.set("contractstarttime", getTime(gwbl_htsp_htxx_kssj.getValue().toString()));
                }
                if (gwbl_htsp_htxx_jssj != null) {
                    entityBean.set("contractendtime", getTime(gwbl_htsp_htxx_jssj.getValue().toString()));
                }
                if (gwbl_htsp_htxx_htqx != null) {
                    entityBean.set("contractlimit", gwbl_htsp_htxx_htqx.getValue().toString());
                }
                if (gwbl_htsp_htxx_htje != null) {
                    entityBean.set("contractsumprice", gwbl_htsp_htxx_htje.getValue().toString());
                }
                if (gwbl_htsp_htxx_kh != null) {
                    entityBean.set("customername", gwbl_htsp_htxx_kh.getValue());
                }
                if (gwbl_htsp_htxx_fzr != null) {
                    entityBean.set("contractdutymanname", gwbl_htsp_htxx_fzr.getValue());
                }
                if (gwbl_htsp_htxx_bz != null) {
                    entityBean.set("remarks", gwbl_htsp_htxx_bz.getValue());
                }

            }
            // Unlike the contract times, the two signing times are stored as Date objects; an
            // unparsable value is printed and leaves the bean's old value in place.
            if (showZXSM) {
                if (gwbl_htsp_zxsm_qzsj != null) {
                    String getDate = gwbl_htsp_zxsm_qzsj.getValue();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        try {
                            Date date = sdf.parse(getDate);
                            entityBean.set("contractvisatime", date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } finally {
                    }
                }
                if (gwbl_htsp_zxsm_khqzrq != null) {
                    String getDate = gwbl_htsp_zxsm_khqzrq.getValue();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        try {
                            Date date = sdf.parse(getDate);
                            entityBean.set("contractcustomervisatime", date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } finally {
                    }
                }
            }
            // Each opinion section saves its markup back under the same key it was loaded from in
            // setDataToView, and only when that section is editable.
            if (showTKSH && gwbl_htsp_tksh != null) {
                entityBean.set("approveid", gwbl_htsp_tksh.getMd());
            }
            if (showZJLSP && gwbl_htsp_zljsh != null) {
                entityBean.set("manageridea", gwbl_htsp_zljsh.getMd());
            }
            if (showZXSM && gwbl_htsp_zxsm != null) {
                entityBean.set("executeremarks", gwbl_htsp_zxsm.getMd());
            }
            if (showGDYJ && gwbl_htsp_gdyj != null) {
                entityBean.set("pigeonhole", gwbl_htsp_gdyj.getMd());
            }
        }
        return entityBean;
    }

    /**
     * Returns the opinions of only the first editable section, checked in the order terms review,
     * manager, execution, archive; null when none is editable.
     */
    @Override
    public opinions[] getOpinions() {
        if (gwbl_htsp_tksh != null && showTKSH) {
            return gwbl_htsp_tksh.getOpinions();
        }
        if (gwbl_htsp_zljsh != null && showZJLSP) {
            return gwbl_htsp_zljsh.getOpinions();
        }
        if (gwbl_htsp_zxsm != null && showZXSM) {
            return gwbl_htsp_zxsm.getOpinions();
        }
        if (gwbl_htsp_gdyj != null && showGDYJ) {
            return gwbl_htsp_gdyj.getOpinions();
        }
        return null;
    }

    /**
     * Attachments come straight from the running data; this form adds none of its own.
     */
    @Override
    public lwfpattachment[] getAttachments() {
        if (runningData != null && runningData.getAttachments() != null) {
            return runningData.getAttachments();
        }
        return null;
    }

    /**
     * The form has no child records, so it always reports null.
     */
    @Override
    public EntityBean[] getchildBeans() {
        return null;
    }

    /**
     * These base-class callbacks have no effect on this form.
     */
    @Override
    public void onTitleBtnClick(View arg0, int arg1) {
    }

    @Override
    public void onMenuBtnClick(LImgCheckButton arg0, String arg1, int arg2) {
    }

    @Override
    public void refreshByTime() {
    }

    /**
     * Drops every widget, row and data reference; _rv and the row views are also told to release
     * their own resources before being nulled.
     */
    @Override
    public void onDestory() {
        _view = null;
        gwbl_htsp_eventCode = null;
        gwbl_htsp_htxx_htmc = null;
        gwbl_htsp_htxx_kssj = null;
        gwbl_htsp_htxx_jssj = null;
        gwbl_htsp_htxx_htqx = null;
        gwbl_htsp_htxx_htje = null;
        gwbl_htsp_htxx_kh = null;
        gwbl_htsp_htxx_fzr = null;
        gwbl_htsp_htxx_bz = null;
        gwbl_htsp_zxsm_qzsj = null;
        gwbl_htsp_zxsm_khqzrq = null;
        gwbl_htsp_tksh = null;
        gwbl_htsp_zljsh = null;
        gwbl_htsp_zxsm = null;
        gwbl_htsp_gdyj = null;
        gwbl_htsp_zxsm_khqzrq = null;
        gwbl_htsp_zxsm_qzsj = null;
        _rb0_no = null;
        _rb1_yes = null;
        if (_rv!=null)
        {
            _rv.OnDestroy();
        }
        _rv = null;
        if (gwbl_htsp_tksh_LTableRowView != null) {
            gwbl_htsp_tksh_LTableRowView.OnDestroy();
        }
        gwbl_htsp_tksh_LTableRowView = null;
        if (gwbl_htsp_zjlsh_LTableRowView != null) {
            gwbl_htsp_zjlsh_LTableRowView.OnDestroy();
        }
        gwbl_htsp_zjlsh_LTableRowView = null;
        if (gwbl_htsp_zxsm_LTableRowView != null) {
            gwbl_htsp_zxsm_LTableRowView.OnDestroy();
        }
        gwbl_htsp_zxsm_LTableRowView = null;
        if (gwbl_htsp_gdyj_LTableRowView != null) {
            gwbl_htsp_gdyj_LTableRowView.OnDestroy();
        }
        gwbl_htsp_gdyj_LTableRowView = null;
        wmbModule = null;
        entityBean = null;
    }

    /**
     * The form asks its host not to show a title bar.
     */
    @Override
    public FormParameter getFormParameter() {
        FormParameter fp = new FormParameter();
        fp.setShowtitle(false);
        return fp;
    }

    /**
     * Scroll requests from an opinion section move the whole form vertically only, with a
     * horizontal offset of 0.
     */
    @Override
    public void onMoveForm(int Y) {
        moveForm(0, Y);
    }

    /**
     * Opens the handwriting view handed over by an opinion section as a child form; a null view is
     * ignored.
     */
    @Override
    public void onShowHandWrite(LFView view) {
        if (view != null) {
            showChildForm(view);
        }
    }

    /**
     * Cuts a date-time text down to its first 10 characters when it is at least 16 long, so a
     * yyyy-MM-dd HH:mm value keeps only its yyyy-MM-dd part. Null, empty and shorter texts come
     * back unchanged.
     */
    private String subStringTime(String dateTime) {
        if (dateTime != null && !"".equals(dateTime) && 16 <= dateTime.length()) {
            dateTime = dateTime.substring(0, 10);
        }
        return dateTime;
    }
}
