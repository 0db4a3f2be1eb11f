/*
 * Interface form of the workflow flow table. An implementation exposes the same content getters
 * and lifecycle calls as the abstract bases. It receives its context through setters instead of
 * fields: entity id, running data, helper, read-only and start-flow flags, form level, step
 * history id, bean sets, type and extra modes. isExist and showHistory are the only queries and
 * switches that have no counterpart among the abstract bases' members.
 */
package com.quarador.android.workflow;

import android.view.View;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;
import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.LWFP.BLL.Object.opinions;
import com.quarador.LWFP.BO.Extend.lwfpattachment;
import com.quarador.android.widget.checkmenu.LImgCheckButton;

import java.util.List;

public interface ILWFlowViewTable {
    void OnDestroy();

    lwfpattachment[] getAttachments();

    EntityBean getData();

    String getError();

    opinions[] getOpinions();

    View getView();

    EntityBean[] getchildBeans();

    void init();

    boolean isExist();

    void onMenuBtnClick(LImgCheckButton imgCheckBtn, String value, int eventvalue);

    void onTitleBtnClick(View btn, int evenValue);

    void refresh();

    void refreshByTime();

    /**
     * Receives the attachment view that the LFView-based base keeps in its public AttachmentView
     * field.
     */
    void setAttachmentView(View view);

    void setClassPathString(String classPath);

    void setEntityId(String entityId);

    void setExtraModes(List<String> modes);

    void setLFormLevel(int level);

    void setLWorkFlowHelper(LWorkFlowHelper helper);

    void setReadOnly(boolean readOnly);

    void setRunningData(WMBRunningData runningData);

    void setSQQKData(EntityBeanSet beanSet);

    void setStartFlow(boolean startFlow);

    void setStepHistoryId(String stepHistoryId);

    void setType(int type);

    void setYWXZTBeans(EntityBean[] beans);

    void showHistory(boolean show);
}
