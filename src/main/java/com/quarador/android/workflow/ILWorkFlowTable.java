/*
 * Abstract workflow form base that is a plain object, not a view. Subclasses build and return the
 * form through getView and supply its data, child beans, attachments, opinions and error text. The
 * workflow context sits in protected fields, so only subclasses and same-package code can set it.
 * OnDestroy releases every reference field, including the context. It leaves the two int settings
 * and three boolean flags as they were.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.view.View;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;
import com.quarador.LWFP.BLL.Mobile.Object.WMBAction;
import com.quarador.LWFP.BLL.Mobile.Object.WMBModule;
import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.LWFP.BLL.Object.opinions;
import com.quarador.LWFP.BO.Extend.lwfpattachment;
import com.quarador.android.widget.checkmenu.LImgCheckButton;

public abstract class ILWorkFlowTable {
    protected EntityBeanSet beanSet;
    protected WMBAction currentAction;
    protected String entityId;
    private Context _context = null;
    protected int LFormLevel = -1;
    protected boolean isHistory = false;
    protected boolean isReadOnly = false;
    protected boolean startFlow = false;
    protected int actionFormMinimumHeight = 200;
    protected WMBRunningData runningData;
    protected String stepHistoryId;
    protected WMBModule wmbModule;
    protected EntityBean[] ywxztBeans;

    public abstract lwfpattachment[] getAttachments();

    public abstract EntityBean getData();

    public abstract String getError();

    public abstract opinions[] getOpinions();

    public abstract View getView();

    public abstract EntityBean[] getchildBeans();

    public abstract void init();

    public abstract void onDestory();

    public abstract void refresh();

    public abstract void refreshByTime();

    public void onTitleBtnClick(View btn, int evenValue) {
    }

    public void onMenuBtnClick(LImgCheckButton imgCheckBtn, String value, int eventvalue) {
    }

    /**
     * With no parent view to construct, the context is only stored.
     */
    public ILWorkFlowTable(Context context) {
        this._context = context;
    }

    /**
     * Goes further than the LFView-based base: the context, bean set, entity id, step history id
     * and bean array are also nulled. Any subclass code that runs afterwards sees null for all of
     * them.
     */
    public void OnDestroy() {
        this._context = null;
        this.runningData = null;
        this.currentAction = null;
        this.wmbModule = null;
        this.beanSet = null;
        this.entityId = null;
        this.stepHistoryId = null;
        this.ywxztBeans = null;
    }
}
