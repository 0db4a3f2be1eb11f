/*
 * Builds a workflow form for an item request: a number, name, type, description, applicant and
 * creation time, plus an approval-opinion editor, whose inputs are turned back into an EntityBean.
 * init must run first: it inflates the layout once and registers this object as listener. refresh
 * then clears the fields and refills them from the inherited runningData, and getError and getData
 * later read the widgets together with the flags that refresh set. Two node permissions, SPYJ for
 * the opinion editor and SJM for the item fields, decide what is editable and what getError
 * demands. When startFlow is set, a new record is prepared from the current user and today's date;
 * otherwise the module's stored bean is shown and later updated.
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
import com.quarador.android.Dialog.ProgressDialog;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.LFView;
import com.quarador.android.widget.ISelectListListener;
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

/**
 * @desc 内部事宜申请...
 */
public class NBSXSQ_Table extends ILWFlowTable implements OnLEditViewHandWriteListenter, OnLEditViewMoveFormListenter, ISelectListListener{
    /**
     * Nulled by onDestory; initView builds nothing while it is null.
     */
    private Context context = null;
    private View view = null;

    private ProgressDialog dialog;
    private LWFlowEditView gwbl_nbsxsq_flowEditView = null;// 业务表单 审批意见...
    private TextView gwbl_nbsxsq_eventCode;// 流水号
    private LEditTextView gwbl_nbsxsq_eventName;// 事件名称
    private LSelectListView gwbl_nbsxsq_type;// 事件类别
    private LEditTextView gwbl_nbsxsq_explain;// 事件描述
    private LTextView gwbl_nbsxsq_name;// 申请人
    private LTextView gwbl_nbsxsq_time;// 创建时间

    private WMBModule wmbModule = null;// 模块管理信息
    private EntityBean entityBean = null;// 数据

    /**
     * Both flags are recomputed on every refresh and then read by getError, so validation follows
     * the permissions found at the last refresh.
     */
    private boolean SPYJ = false;// 控制是否显示审批意见界面
    private boolean SJM = false;// 控制内部事宜申请界面上的输入框可不可编辑

    public NBSXSQ_Table(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void init() {
        // initView must come before regEvent, because listeners are attached only to widgets it
        // found.
        initView();
        regEvent(true);
    }

    /**
     * @desc 本地化控件.
     */
    private void  initView(){
        if(this.context != null){
            LayoutInflater layoutInflater = LayoutInflater.from(this.context);
            if(layoutInflater != null){
                // Every step is null-guarded, so repeated calls keep the existing view and widgets
                // and do not set their titles again.
                if(this.view == null)//业务表格 (内部事宜申请).
                    this.view = layoutInflater.inflate(R.layout.gwbl_nbsxsq_table, null);
            }

            if(this.view != null){
                if(this.gwbl_nbsxsq_eventName == null){
                    this.gwbl_nbsxsq_eventName = (LEditTextView)this.view.findViewById(R.id.gwbl_nbsxsq_eventName);
                    this.gwbl_nbsxsq_eventName.setTitleWidth(90);
                    this.gwbl_nbsxsq_eventName.setTitle("事件名");
                }

                if(this.gwbl_nbsxsq_type == null){
                    this.gwbl_nbsxsq_type = (LSelectListView)this.view.findViewById(R.id.gwbl_nbsxsq_type);
                    this.gwbl_nbsxsq_type.setTitleWidth(90);
                    this.gwbl_nbsxsq_type.setTitle("事项类别");
                }

                if(this.gwbl_nbsxsq_name == null){
                    this.gwbl_nbsxsq_name = (LTextView)this.view.findViewById(R.id.gwbl_nbsxsq_name);
                    this.gwbl_nbsxsq_name.setTitleWidth(90);
                    this.gwbl_nbsxsq_name.setTitle("申请人");
                }

                if(this.gwbl_nbsxsq_time == null){
                    this.gwbl_nbsxsq_time = (LTextView)this.view.findViewById(R.id.gwbl_nbsxsq_time);
                    this.gwbl_nbsxsq_time.setTitleWidth(90);
                    this.gwbl_nbsxsq_time.setTitle("创建时间");
                }

                if(this.gwbl_nbsxsq_eventCode == null)
                    this.gwbl_nbsxsq_eventCode = (TextView)this.view.findViewById(R.id.gwbl_nbsxsq_eventCode);

                if(this.gwbl_nbsxsq_explain == null){
                    this.gwbl_nbsxsq_explain = (LEditTextView)this.view.findViewById(R.id.gwbl_nbsxsq_explain);
                    this.gwbl_nbsxsq_explain.setTitleWidth(90);
                    this.gwbl_nbsxsq_explain.setTitle("事项描述");
                }

                if (this.gwbl_nbsxsq_flowEditView == null)//业务表单 (审批意见)
                    this.gwbl_nbsxsq_flowEditView = (LWFlowEditView)this.view.findViewById(R.id.gwbl_nbsxsq_flowEditView);

                if(this.dialog == null)//具体业务相关
                    this.dialog = new ProgressDialog(this.context);
            }
        }
    }

    /**
     * @desc 注册或注销控件的事件监听
     * @param flag
     */
    private void regEvent(boolean flag){
        // true attaches this object as hand-write, form-move and select-list listener; false
        // detaches all three by passing null.
        if(flag){
            if(this.gwbl_nbsxsq_flowEditView != null){
                this.gwbl_nbsxsq_flowEditView.setOnLEditViewHandWriteListenter(this);
                this.gwbl_nbsxsq_flowEditView.setOnLEditViewMoveFormListenter(this);
            }
            if(this.gwbl_nbsxsq_type != null)
                this.gwbl_nbsxsq_type.setiSelectListListener(this);
        }
        else{
            if(this.gwbl_nbsxsq_flowEditView != null){
                this.gwbl_nbsxsq_flowEditView.setOnLEditViewHandWriteListenter(null);
                this.gwbl_nbsxsq_flowEditView.setOnLEditViewMoveFormListenter(null);
            }
            if(this.gwbl_nbsxsq_type != null)
                this.gwbl_nbsxsq_type.setiSelectListListener(null);
        }
    }

    @Override
    public void refresh() {
        // Clearing first matters because setDataToView leaves some fields untouched, for example
        // the number, name and description on a new flow.
        clearUI();
        setDataToView();
    }

    /** @desc 清除数据 */
    private void clearUI(){
        if(this.gwbl_nbsxsq_eventName != null)
            this.gwbl_nbsxsq_eventName.setValue("");
        if(this.gwbl_nbsxsq_name != null)
            this.gwbl_nbsxsq_name.setValue("");
        if(this.gwbl_nbsxsq_time != null)
            this.gwbl_nbsxsq_time.setValue("");
        if(this.gwbl_nbsxsq_eventCode != null)
            this.gwbl_nbsxsq_eventCode.setText("");
        if(this.gwbl_nbsxsq_explain != null)
            this.gwbl_nbsxsq_explain.setValue("");
    }

    /**
     * @desc 设置数据给状态到视图上...
     */
    private void setDataToView(){
        int formlevel = LFormLevel;

        setFormLevel(formlevel);

        // Without running data, entityBean keeps whatever it held before.
        if(this.runningData != null){
            this.wmbModule = runningData.getModule();
            if(this.wmbModule != null) this.entityBean = this.wmbModule.getData();
        }

        LWFlowUtil gwblUtil = new LWFlowUtil(this.runningData);
        // Both flags are looked up by section label through the running data's node permissions.
        this.SPYJ = gwblUtil.isShow("审批意见");//节点授权
        this.SJM = gwblUtil.isShow("事项说明");//节点授权

        // A new flow has no stored record: the applicant and time come from the current user and
        // today's date, and the type list gets an empty string where an existing record passes its
        // itemtype.
        if(this.startFlow){
            if(this.gwbl_nbsxsq_name != null)
                this.gwbl_nbsxsq_name.setValue(Global.getInstance().getUserflag());

            if(this.gwbl_nbsxsq_time != null)
                this.gwbl_nbsxsq_time.setValue(getNowTime());

            if(this.gwbl_nbsxsq_type != null){
                this.gwbl_nbsxsq_type.setCodeTypeName("lbcpinternalitemType");
                this.gwbl_nbsxsq_type.setCodeTypeRight("");
                this.gwbl_nbsxsq_type.setEnabled(true);
                this.gwbl_nbsxsq_type.refresh();
            }
        }
        else
        {
            if(this.entityBean != null){
                if(this.gwbl_nbsxsq_eventCode != null){
                    String code = this.entityBean.getString("eventcode", "");
                    this.gwbl_nbsxsq_eventCode.setText("流水号：" + code);
                }
                if(this.gwbl_nbsxsq_eventName != null){
                    String itemname = this.entityBean.getString("itemname", "");
                    if(itemname == null) itemname = "";
                    this.gwbl_nbsxsq_eventName.setValue(itemname);
                }

                if(this.gwbl_nbsxsq_type != null){
                    this.gwbl_nbsxsq_type.setCodeTypeName("lbcpinternalitemType");
                    this.gwbl_nbsxsq_type.setCodeTypeRight(this.entityBean.getString("itemtype", ""));
                    this.gwbl_nbsxsq_type.setEnabled(true);
                    this.gwbl_nbsxsq_type.refresh();
                }

                if(this.gwbl_nbsxsq_time != null){
                    String creattime = this.entityBean.getString("createtime", "");
                    // The stored time is cut to 19 characters, dropping anything after the
                    // seconds.
                    creattime = subStringTime(creattime);
                    this.gwbl_nbsxsq_time.setValue(creattime);
                }

                if(this.gwbl_nbsxsq_name != null){
                    String creater = this.entityBean.getString("creator", "");
                    this.gwbl_nbsxsq_name.setValue(creater);
                }

                if(this.gwbl_nbsxsq_explain != null){
                    String desc = this.entityBean.getString("itemdesc", "");
                    this.gwbl_nbsxsq_explain.setValue(desc);
                }
            }
        }

        if(this.gwbl_nbsxsq_flowEditView != null){
            this.gwbl_nbsxsq_flowEditView.setWmbRunningData(this.runningData);
            // The earlier opinion text comes from appopinion; without a bean the editor gets null.
            this.gwbl_nbsxsq_flowEditView.setMd((this.entityBean != null) ? this.entityBean.getString("appopinion", null) : null);
            this.gwbl_nbsxsq_flowEditView.setHistory(this.isHistory);

            this.gwbl_nbsxsq_flowEditView.setWmbModule(this.wmbModule);
            // Editing follows SPYJ, while hand-writing is switched off here.
            this.gwbl_nbsxsq_flowEditView.setCanEdit(this.SPYJ);
            this.gwbl_nbsxsq_flowEditView.setCanHandWrite(false);
            this.gwbl_nbsxsq_flowEditView.refrsh();
        }

        /** 以下是控制授权控件是下输入框是否可编辑 */
        if(this.SJM){
            if(this.gwbl_nbsxsq_eventName != null)
                this.gwbl_nbsxsq_eventName.setEnabled(true);
            if(this.gwbl_nbsxsq_explain != null)
                this.gwbl_nbsxsq_explain.setEnabled(true);
            if(this.gwbl_nbsxsq_type != null)
                this.gwbl_nbsxsq_type.setEnabled(true);
        }
        else{
            if(this.gwbl_nbsxsq_eventName != null){
                this.gwbl_nbsxsq_eventName.setEnabled(false);
            }
            if(this.gwbl_nbsxsq_explain != null)
                this.gwbl_nbsxsq_explain.setEnabled(false);
            if(this.gwbl_nbsxsq_type != null)
                this.gwbl_nbsxsq_type.setEnabled(false);
        }
        // Besides setCanEdit above, the whole editor is enabled or disabled by SPYJ.
        if(this.SPYJ){
            if(this.gwbl_nbsxsq_flowEditView != null)
                this.gwbl_nbsxsq_flowEditView.setEnabled(true);
        }
        else{
            if(this.gwbl_nbsxsq_flowEditView != null)
                this.gwbl_nbsxsq_flowEditView.setEnabled(false);
        }
    }

    @Override
    public View getView() {
        return this.view;
    }

    @Override
    public String getError() {
        // Returns the message of the first failing check, in the order name, type, description,
        // opinion; null means the form is valid. The widgets are dereferenced without null checks,
        // so init must have found them.
        if(this.SJM){
            if(this.gwbl_nbsxsq_eventName.getValue() == null || "".equals(this.gwbl_nbsxsq_eventName.getValue()))
                return "事项名称不能为空";
            // An empty selection index counts as missing, just like null.
            if (this.gwbl_nbsxsq_type.getCurrentIndex() == null || "".equals(this.gwbl_nbsxsq_type.getCurrentIndex())){
                return "事项类别不能为空";
            }
            if (this.gwbl_nbsxsq_explain.getValue() == null || "".equals(this.gwbl_nbsxsq_explain.getValue())){
                return "事项描述不能为空";
            }
        }

        if(this.SPYJ)
            if(!this.gwbl_nbsxsq_flowEditView.getIsHaveData())
                return "审批意见不能为空";

        return null;
    }

    @Override
    public EntityBean getData() {
        // For a new flow, each call builds a fresh bean named after the module's data module,
        // seeds it with type, applicant and creation time, and replaces entityBean with it.
        if(this.startFlow){
            this.entityBean = new EntityBean();
            if(this.wmbModule != null)
                this.entityBean.setbeanname(this.wmbModule.getDataModule());

            if(this.gwbl_nbsxsq_type != null) this.entityBean.set("itemtype", this.gwbl_nbsxsq_type.getCurrentIndex());
            if(this.gwbl_nbsxsq_name != null) this.entityBean.set("creator", this.gwbl_nbsxsq_name.getValue());
            if(this.gwbl_nbsxsq_time != null) this.entityBean.set("createtime", this.gwbl_nbsxsq_time.getValue());
        }

        // The editable fields are then written into whichever bean is held, so for an existing
        // record the bean read in setDataToView is changed and returned; itemtype is written again
        // with the same value. If the flow is not new and no bean was loaded, the result is null.
        if(this.entityBean != null){
            if(this.gwbl_nbsxsq_flowEditView != null) this.entityBean.set("appopinion", this.gwbl_nbsxsq_flowEditView.getMd());
            if(this.gwbl_nbsxsq_type != null) this.entityBean.set("itemtype", this.gwbl_nbsxsq_type.getCurrentIndex());
            if(this.gwbl_nbsxsq_eventName != null) this.entityBean.set("itemname", this.gwbl_nbsxsq_eventName.getValue());
            if(this.gwbl_nbsxsq_explain != null) this.entityBean.set("itemdesc", this.gwbl_nbsxsq_explain.getValue());
        }

        return this.entityBean;
    }

    @Override
    public opinions[] getOpinions() {
        // null when the editor view was not found.
        return (this.gwbl_nbsxsq_flowEditView != null) ? this.gwbl_nbsxsq_flowEditView.getOpinions() : null;
    }

    @Override
    public EntityBean[] getchildBeans() {
        return null;
    }

    @Override
    public lwfpattachment[] getAttachments() {
        // Attachments come straight from the running data; this form adds none of its own.
        return (this.runningData != null) ? this.runningData.getAttachments() : null;
    }

    @Override
    public void refreshByTime() {
        
    }

    @Override
    public void onShowHandWrite(LFView lfView) {
        // A hand-write request from the editor opens the given view as a child form; a null view
        // is ignored.
        if(lfView != null)
            showChildForm(lfView);
    }

    @Override
    public void onMoveForm(int y) {
        // Only vertical movement is passed on; the horizontal offset is always 0.
        moveForm(0, y);
    }

    @Override
    public FormParameter getFormParameter() {
        FormParameter para = new FormParameter();
        // The form asks to be shown without its title.
        para.setShowtitle(false);
        return para;
    }

    @Override
    public void onDestory() {
        // Drops references to the context, view, widgets and data; with context null, a later
        // initView would build nothing.
        this.context = null;
        this.view = null;
        this.gwbl_nbsxsq_eventCode = null;
        this.wmbModule = null;
        this.entityBean = null;

        this.gwbl_nbsxsq_eventName = null;
        this.gwbl_nbsxsq_explain = null;
        this.gwbl_nbsxsq_name = null;
        this.gwbl_nbsxsq_time = null;
        this.gwbl_nbsxsq_type = null;
    }

    @Override
    public void setOnSelectList(String codeindex, int selectType) {
        // Selections are ignored here; the chosen value is read later through getCurrentIndex in
        // getError and getData.
        return;
    }

    /**
     * @desc 日期截取到秒
     * @param str
     * @return
     */
    private String subStringTime(String str){
        String s = str;
        if(s != null && !"".equals(s))
        {
            // Only strings of 19 or more characters are cut: a 21-character value ending in tenths
            // of a second keeps its first 19, through the seconds. Null, empty and shorter strings
            // come back unchanged.
            if(19 <= s.length())
                s = s.substring(0, 19);
        }
        return s;
    }

    /**
     * @desc 返回当前系统时间 格式：2007-11-01
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public String getNowTime(){
        SimpleDateFormat dateFormat = null;
        String now = null;
        try {
            // The pattern yields the date only, with no time of day; if formatting throws, the
            // trace is printed and null is returned.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            now = dateFormat.format(new Date()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return now;
    }
}
