/*
 * Shows and edits one project task record inside a workflow form. init inflates the layout once
 * and routes the two flow editors' hand-write and move-form callbacks back to this table. refresh
 * clears the fields and refills them: a new flow (startFlow) gets the current user and today's
 * date, and an existing flow gets values copied by key from the module's EntityBean. Three flags
 * read from the running data through LWFlowUtil decide which widgets are editable, which checks
 * getError runs, which values getData writes back and which editor getOpinions reads. onDestory
 * tears down every widget and drops its reference.
 */
package com.quarador.bbt.phone.plugins.gwbl.table;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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
import com.quarador.android.widget.LSelectListView;
import com.quarador.android.widget.LTextView;
import com.quarador.android.workflow.ILWFlowTable;
import com.quarador.android.workflow.LWFlowEditView;
import com.quarador.android.workflow.LWFlowUtil;
import com.quarador.android.workflow.OnLEditViewHandWriteListenter;
import com.quarador.android.workflow.OnLEditViewMoveFormListenter;
import com.quarador.bbt.phone.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class XMRWGZ_Table extends ILWFlowTable implements OnLEditViewHandWriteListenter, OnLEditViewMoveFormListenter {

    /**
     * Used only by initView to get a LayoutInflater; set once in the constructor.
     */
    private Context _context = null;
    /**
     * Root of the inflated layout, created once and reused so that a repeated init keeps the
     * existing widgets; onDestory sets it back to null.
     */
    private View _view = null;
    private TextView gwbl_xmrwgz_eventCode = null;
    private LEditTextView gwbl_xmrwgz_xmmc = null;
    private LSelectListView gwbl_xmrwgz_xmjd = null;
    private LTextView gwbl_xmrwgz_fqr = null;
    private LTextView gwbl_xmrwgz_fqsj = null;
    private LEditTextView gwbl_xmrwgz_bt = null;
    private LEditTextView gwbl_xmrwgz_ms = null;
    private LDateTimeView gwbl_xmrwgz_ksrq = null;
    private LDateTimeView gwbl_xmrwgz_wcrq = null;
    private LEditTextView gwbl_xmrwgz_ssrw = null;
    private LEditTextView gwbl_xmrwgz_yjsc = null;
    private LEditTextView gwbl_xmrwgz_zywtcsr = null;
    /**
     * These two flow editors get their text through setMd from the bean keys performanceprocess
     * and taskreviewopinion, and getData reads it back with getMd.
     */
    private LWFlowEditView gwbl_xmrwgz_zxjc = null;
    private LWFlowEditView gwbl_xmrwgz_rwsh = null;

    /**
     * On an existing flow this is the bean taken from the module during refresh; on a new flow
     * getData replaces it with a fresh bean on every call.
     */
    private EntityBean entityBean = null;
    private WMBModule wmbModule = null;

    /**
     * Set in setDataToView from LWFlowUtil.isShow with the labels "描述", "执行进程" and "任务审核"; they
     * stay false until the first refresh, so getError, getData and getOpinions skip the gated work
     * before then.
     */
    private boolean showMS = false;
    private boolean showZXJC = false;
    private boolean showRWSH = false;

    /**
     * Only stores the context; no widget exists until init runs.
     */
    public XMRWGZ_Table(Context context) {
        super(context);
        _context = context;
    }

    @Override
    public void init() {
        // initView must run before regEvent, because regEvent skips any flow editor that is still
        // null and would attach no callbacks.
        initView();
        regEvent(true);
    }

    /**
     * With true, both flow editors send their hand-write and move-form callbacks to this table,
     * which lands in onShowHandWrite and onMoveForm; with false, passing null detaches them.
     */
    private void regEvent(boolean isSetReg) {
        if (isSetReg) {// 注册
            if (gwbl_xmrwgz_zxjc != null) {
                gwbl_xmrwgz_zxjc.setOnLEditViewHandWriteListenter(this);
                gwbl_xmrwgz_zxjc.setOnLEditViewMoveFormListenter(this);
            }
            if (gwbl_xmrwgz_rwsh != null) {
                gwbl_xmrwgz_rwsh.setOnLEditViewHandWriteListenter(this);
                gwbl_xmrwgz_rwsh.setOnLEditViewMoveFormListenter(this);
            }

        } else {// 注销
            if (gwbl_xmrwgz_zxjc != null) {
                gwbl_xmrwgz_zxjc.setOnLEditViewHandWriteListenter(null);
                gwbl_xmrwgz_zxjc.setOnLEditViewMoveFormListenter(null);
            }
            if (gwbl_xmrwgz_rwsh != null) {
                gwbl_xmrwgz_rwsh.setOnLEditViewHandWriteListenter(null);
                gwbl_xmrwgz_rwsh.setOnLEditViewMoveFormListenter(null);
            }
        }
    }

    /**
     * Inflates the layout without a parent and looks up each widget, setting a title and a title
     * width of 90 on the plain fields. Each lookup is guarded by a null check, so a second call
     * keeps existing widgets and their settings. The flow editors get no settings here because
     * setDataToView configures them on every refresh. An exception, such as a ClassCastException
     * from a cast, is printed and leaves the later widgets null.
     */
    private void initView() {
        if (_context != null) {
            try {
                LayoutInflater inflater = LayoutInflater.from(_context);
                if (inflater != null) {
                    // If the inflater is null, _view stays null and every widget lookup below is
                    // skipped.
                    if (_view == null) {
                        _view = inflater.inflate(R.layout.gwbl_xmrwgz_table, null);
                    }
                }

                if (_view != null) {
                    if (gwbl_xmrwgz_eventCode == null) {
                        gwbl_xmrwgz_eventCode = (TextView) _view.findViewById(R.id.gwbl_xmrwgz_eventCode);
                    }

                    if (gwbl_xmrwgz_xmmc == null) {
                        gwbl_xmrwgz_xmmc = (LEditTextView) _view.findViewById(R.id.gwbl_xmrwgz_xmmc);
                        gwbl_xmrwgz_xmmc.setTitle("项目名称");
                        gwbl_xmrwgz_xmmc.setTitleWidth(90);
                    }

                    if (gwbl_xmrwgz_xmjd == null) {
                        gwbl_xmrwgz_xmjd = (LSelectListView) _view.findViewById(R.id.gwbl_xmrwgz_xmjd);
                        gwbl_xmrwgz_xmjd.setTitle("项目阶段");
                        gwbl_xmrwgz_xmjd.setTitleWidth(90);
                    }

                    if (gwbl_xmrwgz_fqr == null) {
                        gwbl_xmrwgz_fqr = (LTextView) _view.findViewById(R.id.gwbl_xmrwgz_fqr);
                        gwbl_xmrwgz_fqr.setTitle("发起人");
                        gwbl_xmrwgz_fqr.setTitleWidth(90);
                    }

                    if (gwbl_xmrwgz_fqsj == null) {
                        gwbl_xmrwgz_fqsj = (LTextView) _view.findViewById(R.id.gwbl_xmrwgz_fqsj);
                        gwbl_xmrwgz_fqsj.setTitle("发起时间");
                        gwbl_xmrwgz_fqsj.setTitleWidth(90);
                    }

                    if (gwbl_xmrwgz_bt == null) {
                        gwbl_xmrwgz_bt = (LEditTextView) _view.findViewById(R.id.gwbl_xmrwgz_bt);
                        gwbl_xmrwgz_bt.setTitle("标题");
                        gwbl_xmrwgz_bt.setTitleWidth(90);
                    }

                    if (gwbl_xmrwgz_ms == null) {
                        gwbl_xmrwgz_ms = (LEditTextView) _view.findViewById(R.id.gwbl_xmrwgz_ms);
                        gwbl_xmrwgz_ms.setTitle("描述");
                        gwbl_xmrwgz_ms.setTitleWidth(90);
                    }

                    if (gwbl_xmrwgz_ksrq == null) {
                        gwbl_xmrwgz_ksrq = (LDateTimeView) _view.findViewById(R.id.gwbl_xmrwgz_ksrq);
                        gwbl_xmrwgz_ksrq.setTitle("开始日期");
                        gwbl_xmrwgz_ksrq.setTitleWidth(90);
                        gwbl_xmrwgz_ksrq.setShowDateTimeType(1);
                        gwbl_xmrwgz_ksrq.setCalendarViewShown(false);
                    }

                    if (gwbl_xmrwgz_wcrq == null) {
                        gwbl_xmrwgz_wcrq = (LDateTimeView) _view.findViewById(R.id.gwbl_xmrwgz_wcrq);
                        gwbl_xmrwgz_wcrq.setTitle("完成日期");
                        gwbl_xmrwgz_wcrq.setTitleWidth(90);
                        gwbl_xmrwgz_wcrq.setShowDateTimeType(1);
                        gwbl_xmrwgz_wcrq.setCalendarViewShown(false);
                    }

                    if (gwbl_xmrwgz_ssrw == null) {
                        gwbl_xmrwgz_ssrw = (LEditTextView) _view.findViewById(R.id.gwbl_xmrwgz_ssrw);
                        gwbl_xmrwgz_ssrw.setTitle("所属任务");
                        gwbl_xmrwgz_ssrw.setTitleWidth(90);
                    }

                    if (gwbl_xmrwgz_yjsc == null) {
                        gwbl_xmrwgz_yjsc = (LEditTextView) _view.findViewById(R.id.gwbl_xmrwgz_yjsc);
                        gwbl_xmrwgz_yjsc.setTitle("预计时长");
                        gwbl_xmrwgz_yjsc.setTitleWidth(90);
                    }

                    if (gwbl_xmrwgz_zywtcsr == null) {
                        gwbl_xmrwgz_zywtcsr = (LEditTextView) _view.findViewById(R.id.gwbl_xmrwgz_zywtcsr);
                        gwbl_xmrwgz_zywtcsr.setTitle("重要问题抄送人");
                        gwbl_xmrwgz_zywtcsr.setTitleWidth(90);
                    }

                    if (gwbl_xmrwgz_zxjc == null) {
                        gwbl_xmrwgz_zxjc = (LWFlowEditView) _view.findViewById(R.id.gwbl_xmrwgz_zxjc);
                    }

                    if (gwbl_xmrwgz_rwsh == null) {
                        gwbl_xmrwgz_rwsh = (LWFlowEditView) _view.findViewById(R.id.gwbl_xmrwgz_rwsh);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void refresh() {
        // clearUI runs first so that fields not filled on the current path end up empty instead of
        // keeping the previous record's values.
        clearUI();
        setDataToView();
    }

    /**
     * Reads the form level and picks up the module's bean, then computes the three flags and fills
     * the fields on one of two paths. Both paths end by handing the flow editors the running data,
     * module and stored text, and then enabling widgets by flag.
     */
    private void setDataToView() {
        setFormLevel(LFormLevel);

        // If runningData or its module is null, wmbModule and entityBean keep whatever an earlier
        // refresh stored in them.
        if (runningData != null) {
            wmbModule = runningData.getModule();
            if (wmbModule != null)
                entityBean = wmbModule.getData();
        }

        LWFlowUtil lne = new LWFlowUtil(runningData);
        showMS = lne.isShow("描述");// 显示描述
        showZXJC = lne.isShow("执行进程");// 编辑执行进程
        showRWSH = lne.isShow("任务审核");// 编辑任务审核

        // A new flow has no stored record, so the initiator comes from the global user flag, the
        // date comes from getNowTime, and the select list gets an empty code type name and right
        // before it reloads.
        if (startFlow) {

            if (gwbl_xmrwgz_fqr != null) {
                gwbl_xmrwgz_fqr.setValue(Global.getInstance().getUserflag());
            }

            if (gwbl_xmrwgz_fqsj != null) {
                gwbl_xmrwgz_fqsj.setValue(getNowTime());
            }

            if (gwbl_xmrwgz_xmjd != null) {
                gwbl_xmrwgz_xmjd.setCodeTypeName("");
                gwbl_xmrwgz_xmjd.setCodeTypeRight("");
                gwbl_xmrwgz_xmjd.refresh();
            }

        } else {
            // On an existing flow without a bean, the fields stay as clearUI left them.
            if (entityBean != null) {
                // eventCode
                if (gwbl_xmrwgz_eventCode != null) {
                    gwbl_xmrwgz_eventCode.setText("流水号" + entityBean.getString("eventcode", ""));
                }

                if (gwbl_xmrwgz_xmmc != null) {
                    gwbl_xmrwgz_xmmc.setValue(entityBean.getString("projectname", ""));
                }

                if (gwbl_xmrwgz_xmjd != null) {
                    gwbl_xmrwgz_xmjd.refresh();
                }

                if (gwbl_xmrwgz_fqr != null) {
                    gwbl_xmrwgz_fqr.setValue(entityBean.getString("initator", ""));
                }

                if (gwbl_xmrwgz_fqsj != null) {
                    // keep only the date part (yyyy-MM-dd)
                    String initDate = entityBean.getString("initdate", "");
                    // For example, a 19-character value keeps its first 10 characters, while a
                    // value of 10 or fewer characters, including the default "", passes through
                    // unchanged.
                    gwbl_xmrwgz_fqsj.setValue(initDate != null && initDate.length() > 10 ? initDate.substring(0, 10) : initDate);
                }

                if (gwbl_xmrwgz_bt != null) {
                    gwbl_xmrwgz_bt.setValue(entityBean.getString("title", ""));
                }

                if (gwbl_xmrwgz_ms != null) {
                    gwbl_xmrwgz_ms.setValue(entityBean.getString("description", ""));
                }

                if (gwbl_xmrwgz_ksrq != null) {
                    gwbl_xmrwgz_ksrq.setValue(entityBean.getString("planstartdate", ""));
                }

                if (gwbl_xmrwgz_wcrq != null) {
                    gwbl_xmrwgz_wcrq.setValue(entityBean.getString("planenddate", ""));
                }

                if (gwbl_xmrwgz_yjsc != null) {
                    gwbl_xmrwgz_yjsc.setValue(entityBean.getString("expectcompletedate", ""));
                }
            }
        }

        if (gwbl_xmrwgz_zxjc != null) {
            gwbl_xmrwgz_zxjc.setWmbRunningData(runningData);
            gwbl_xmrwgz_zxjc.setWmbModule(wmbModule);
            // Without a bean, as on a new flow before getData has run, the editor receives null.
            gwbl_xmrwgz_zxjc.setMd(
                    entityBean == null ? null : entityBean.getString("performanceprocess", null));
            // Both editors get hand-writing switched off and type 1, so only the flag differs
            // between them and decides whether each can be edited.
            gwbl_xmrwgz_zxjc.setCanHandWrite(false);
            gwbl_xmrwgz_zxjc.setType(1);
            gwbl_xmrwgz_zxjc.setCanEdit(showZXJC);
            gwbl_xmrwgz_zxjc.refrsh();
        }

        if (gwbl_xmrwgz_rwsh != null) {
            gwbl_xmrwgz_rwsh.setWmbRunningData(runningData);
            gwbl_xmrwgz_rwsh.setWmbModule(wmbModule);
            gwbl_xmrwgz_rwsh.setMd(
                    entityBean == null ? null : entityBean.getString("taskreviewopinion", null));
            gwbl_xmrwgz_rwsh.setCanHandWrite(false);
            gwbl_xmrwgz_rwsh.setType(1);
            gwbl_xmrwgz_rwsh.setCanEdit(showRWSH);
            gwbl_xmrwgz_rwsh.refrsh();
        }

        // All the plain input fields share the single showMS flag; the initiator, date and
        // event-code widgets are never enabled or disabled here.
        if (gwbl_xmrwgz_xmmc != null) {
            gwbl_xmrwgz_xmmc.setEnabled(showMS);
        }
        if (gwbl_xmrwgz_xmjd != null) {
            gwbl_xmrwgz_xmjd.setEnabled(showMS);
        }
        if (gwbl_xmrwgz_bt != null) {
            gwbl_xmrwgz_bt.setEnabled(showMS);
        }
        if (gwbl_xmrwgz_ms != null) {
            gwbl_xmrwgz_ms.setEnabled(showMS);
        }
        if (gwbl_xmrwgz_ksrq != null) {
            gwbl_xmrwgz_ksrq.setEnabled(showMS);
        }
        if (gwbl_xmrwgz_wcrq != null) {
            gwbl_xmrwgz_wcrq.setEnabled(showMS);
        }
        if (gwbl_xmrwgz_ssrw != null) {
            gwbl_xmrwgz_ssrw.setEnabled(showMS);
        }
        if (gwbl_xmrwgz_yjsc != null) {
            gwbl_xmrwgz_yjsc.setEnabled(showMS);
        }
        if (gwbl_xmrwgz_zywtcsr != null) {
            gwbl_xmrwgz_zywtcsr.setEnabled(showMS);
        }
    }

    /**
     * Empties the text widgets and the event-code label. The select list and the two flow editors
     * are not cleared, because setDataToView reloads them on every refresh.
     */
    private void clearUI() {
        if (gwbl_xmrwgz_eventCode != null) {
            gwbl_xmrwgz_eventCode.setText("");
        }

        if (gwbl_xmrwgz_xmmc != null) {
            gwbl_xmrwgz_xmmc.setValue("");
        }

        if (gwbl_xmrwgz_fqr != null) {
            gwbl_xmrwgz_fqr.setValue("");
        }

        if (gwbl_xmrwgz_fqsj != null) {
            gwbl_xmrwgz_fqsj.setValue("");
        }

        if (gwbl_xmrwgz_bt != null) {
            gwbl_xmrwgz_bt.setValue("");
        }

        if (gwbl_xmrwgz_ms != null) {
            gwbl_xmrwgz_ms.setValue("");
        }

        if (gwbl_xmrwgz_ksrq != null) {
            gwbl_xmrwgz_ksrq.setValue("");
        }

        if (gwbl_xmrwgz_wcrq != null) {
            gwbl_xmrwgz_wcrq.setValue("");
        }

        if (gwbl_xmrwgz_ssrw != null) {
            gwbl_xmrwgz_ssrw.setValue("");
        }

        if (gwbl_xmrwgz_yjsc != null) {
            gwbl_xmrwgz_yjsc.setValue("");
        }

        if (gwbl_xmrwgz_zywtcsr != null) {
            gwbl_xmrwgz_zywtcsr.setValue("");
        }
    }

    @Override
    public View getView() {
        return _view;
    }

    /**
     * Returns the first failing message, or null when the form is complete, checking in this
     * order. With showMS set, gwbl_xmrwgz_bt, _ms, _ksrq, _ssrw and _yjsc must each be non-null
     * and non-empty. After that, each editable flow editor must report data. For example, an empty
     * title together with an empty execution editor yields only the first message.
     */
    @Override
    public String getError() {
        if (showMS) {

            if (gwbl_xmrwgz_bt.getValue() == null || "".equals(gwbl_xmrwgz_bt.getValue())) {
                return "信息不全，请补充填写";
            }
            if (gwbl_xmrwgz_ms.getValue() == null || "".equals(gwbl_xmrwgz_ms.getValue())) {
                return "信息不全，请补充填写";
            }
            if (gwbl_xmrwgz_ksrq.getValue() == null || "".equals(gwbl_xmrwgz_ksrq.getValue())) {
                return "信息不全，请补充填写";
            }
            if (gwbl_xmrwgz_ssrw.getValue() == null || "".equals(gwbl_xmrwgz_ssrw.getValue())) {
                return "信息不全，请补充填写";
            }
            if (gwbl_xmrwgz_yjsc.getValue() == null || "".equals(gwbl_xmrwgz_yjsc.getValue())) {
                return "信息不全，请补充填写";
            }

        }

        if (showZXJC && !gwbl_xmrwgz_zxjc.getIsHaveData()) {
            return "执行进程不能为空";
        }

        if (showRWSH && !gwbl_xmrwgz_rwsh.getIsHaveData()) {
            return "任务审核不能为空";
        }

        return null;
    }

    @Override
    public EntityBean getData() {

        // A fresh bean is built on every call, named after the module's data module when there is
        // one, so values from an earlier call are not carried over.
        if (startFlow) {
            entityBean = new EntityBean();

            if (wmbModule != null) {
                entityBean.setbeanname(wmbModule.getDataModule());
            }
            if (gwbl_xmrwgz_fqr != null) {
                entityBean.set("initator", gwbl_xmrwgz_fqr.getValue());
            }
            if (gwbl_xmrwgz_fqsj != null) {
                entityBean.set("initdate", gwbl_xmrwgz_fqsj.getValue());
            }
        }

        // If no bean was loaded on an existing flow, nothing is written and null is returned.
        if (entityBean != null) {

            // With showMS false the fields were disabled, so the loaded values are left as they
            // were read.
            if (showMS) {

                if (gwbl_xmrwgz_xmmc != null) {
                    entityBean.set("projectname", gwbl_xmrwgz_xmmc.getValue());
                }
                if (gwbl_xmrwgz_bt != null) {
                    entityBean.set("title", gwbl_xmrwgz_bt.getValue());
                }
                if (gwbl_xmrwgz_ms != null) {
                    entityBean.set("description", gwbl_xmrwgz_ms.getValue());
                }
                if (gwbl_xmrwgz_ksrq != null) {
                    entityBean.set("planstartdate", gwbl_xmrwgz_ksrq.getValue());
                }
                if (gwbl_xmrwgz_wcrq != null) {
                    entityBean.set("planenddate", gwbl_xmrwgz_wcrq.getValue());
                }
                if (gwbl_xmrwgz_yjsc != null) {
                    entityBean.set("expectcompletedate", gwbl_xmrwgz_yjsc.getValue());
                }
            }

            // The flow editors' text is written whenever the editor exists, whatever its flag.
            if (gwbl_xmrwgz_zxjc != null) {
                entityBean.set("performanceprocess", gwbl_xmrwgz_zxjc.getMd());
            }

            if (gwbl_xmrwgz_rwsh != null) {
                entityBean.set("taskreviewopinion", gwbl_xmrwgz_rwsh.getMd());
            }
        }

        return entityBean;
    }

    @Override
    public opinions[] getOpinions() {
        // Only one editor's opinions are returned: the execution editor wins when both flags are
        // set, and the result is null when neither is editable.
        if (gwbl_xmrwgz_zxjc != null && showZXJC) {
            return gwbl_xmrwgz_zxjc.getOpinions();
        } else if (gwbl_xmrwgz_rwsh != null && showRWSH) {
            return gwbl_xmrwgz_rwsh.getOpinions();
        }

        return null;
    }

    @Override
    public lwfpattachment[] getAttachments() {
        // Attachments come straight from the running data; this table adds none of its own.
        return runningData != null ? runningData.getAttachments() : null;
    }

    @Override
    public void refreshByTime() {

    }

    /**
     * Each widget runs its own teardown and its reference is cleared. A later init would inflate a
     * new layout, because every reference that initView checks is null again.
     */
    @Override
    public void onDestory() {
        _view = null;
        gwbl_xmrwgz_eventCode = null;
        if (gwbl_xmrwgz_xmmc != null) {
            gwbl_xmrwgz_xmmc.OnDestroy();
        }
        gwbl_xmrwgz_xmmc = null;
        if (gwbl_xmrwgz_xmjd != null) {
            gwbl_xmrwgz_xmjd.onDestory();
        }
        gwbl_xmrwgz_xmjd = null;
        if (gwbl_xmrwgz_fqr != null) {
            gwbl_xmrwgz_fqr.OnDestroy();
        }
        gwbl_xmrwgz_fqr = null;
        if (gwbl_xmrwgz_fqsj != null) {
            gwbl_xmrwgz_fqsj.OnDestroy();
        }
        gwbl_xmrwgz_fqsj = null;
        if (gwbl_xmrwgz_bt != null) {
            gwbl_xmrwgz_bt.OnDestroy();
        }
        gwbl_xmrwgz_bt = null;
        if (gwbl_xmrwgz_ms != null) {
            gwbl_xmrwgz_ms.OnDestroy();
        }
        gwbl_xmrwgz_ms = null;
        if (gwbl_xmrwgz_ksrq != null) {
            gwbl_xmrwgz_ksrq.OnDestroy();
        }
        gwbl_xmrwgz_ksrq = null;
        if (gwbl_xmrwgz_wcrq != null) {
            gwbl_xmrwgz_wcrq.OnDestroy();
        }
        gwbl_xmrwgz_wcrq = null;
        if (gwbl_xmrwgz_ssrw != null) {
            gwbl_xmrwgz_ssrw.OnDestroy();
        }
        gwbl_xmrwgz_ssrw = null;
        if (gwbl_xmrwgz_yjsc != null) {
            gwbl_xmrwgz_yjsc.OnDestroy();
        }
        gwbl_xmrwgz_yjsc = null;
        if (gwbl_xmrwgz_zywtcsr != null) {
            gwbl_xmrwgz_zywtcsr.OnDestroy();
        }
        gwbl_xmrwgz_zywtcsr = null;
        if (gwbl_xmrwgz_zxjc != null) {
            gwbl_xmrwgz_zxjc.onDestory();
        }
        gwbl_xmrwgz_zxjc = null;
        if (gwbl_xmrwgz_rwsh != null) {
            gwbl_xmrwgz_rwsh.onDestory();
        }
        gwbl_xmrwgz_rwsh = null;
    }

    @Override
    public EntityBean[] getchildBeans() {
        return null;
    }

    @Override
    public FormParameter getFormParameter() {
        // The returned parameters ask the host form not to show its title.
        FormParameter fp = new FormParameter();
        fp.setShowtitle(false);
        return fp;
    }

    @SuppressLint("SimpleDateFormat")
    public String getNowTime() {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
            return df.format(new Date()).toString();// new Date()为获取当前系统时间
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onMoveForm(int value) {
        // Passes the editor's value on as the second argument of moveForm, with 0 as the first.
        moveForm(0, value);
    }

    @Override
    public void onShowHandWrite(LFView lFView) {
        // A null view from an editor is ignored; any other view is opened as a child form.
        if (lFView != null) {
            showChildForm(lFView);
        }
    }

}
