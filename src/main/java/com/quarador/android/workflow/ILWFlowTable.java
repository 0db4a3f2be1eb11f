/*
 * Abstract base for a workflow form page built on LFView. Subclasses supply the form view, its
 * main and child entity beans, attachments, opinions and an error text. Callers set the public
 * fields to carry the workflow context: running data, current action, module, entity id, step
 * history id, and read-only, history and start-flow flags. Title and menu button clicks are hooks
 * that do nothing unless a subclass overrides them.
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
import com.quarador.android.LFView;
import com.quarador.android.widget.checkmenu.LImgCheckButton;

public abstract class ILWFlowTable extends LFView {
    public View AttachmentView;
    public EntityBeanSet beanSet;
    public WMBAction currentAction;
    public String entityId;
    private Context _context = null;
    /**
     * Stays -1 until a caller assigns a level.
     */
    public int LFormLevel = -1;
    public boolean isHistory = false;
    public boolean isReadOnly = false;
    public boolean startFlow = false;
    public int actionFormMinimumHeight = 200;
    public WMBRunningData runningData;
    public String stepHistoryId;
    public WMBModule wmbModule;
    public LWorkFlowHelper workFlowHelper;
    public EntityBean[] ywxztBeans;

    public abstract lwfpattachment[] getAttachments();

    public abstract EntityBean getData();

    public abstract String getError();

    public abstract opinions[] getOpinions();

    @Override // com.quarador.android.LFView
    public abstract View getView();

    public abstract EntityBean[] getchildBeans();

    @Override // com.quarador.android.LFView
    public abstract void init();

    public abstract void onDestory();

    @Override // com.quarador.android.LFView
    public abstract void refresh();

    @Override // com.quarador.android.LFView
    public abstract void refreshByTime();

    /**
     * Empty default, so only subclasses that override it react to title-bar buttons. The event
     * value reaches them as passed.
     */
    public void onTitleBtnClick(View btn, int evenValue) {
    }

    public void onMenuBtnClick(LImgCheckButton imgCheckBtn, String value, int eventvalue) {
    }

    public ILWFlowTable(Context context) {
        super(context);
        this._context = context;
    }

    /**
     * Clears only the running data, current action and module. The bean set, entity id, step
     * history id, the bean arrays and every flag keep their values.
     */
    @Override // com.quarador.android.LFView
    public void OnDestroy() {
        this.runningData = null;
        this.currentAction = null;
        this.wmbModule = null;
    }
}
