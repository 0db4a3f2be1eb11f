/*
 * Gathers everything needed to show one workflow entry at one moment. That covers the WMBEntry
 * summary, the current and history steps as WMBStep objects, the next WMBAction choices, and the
 * form module. It also holds owner lists, attachments, opinions, related entries, steps that can
 * be pulled back, and an OrganizationTree for choosing people. It has no logic, and each setter
 * stores the reference it receives, so arrays are shared with the caller. Any part that is never
 * set stays null, except organTreeDisable, which starts false.
 */
package com.quarador.LWFP.BLL.Mobile.Object;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LWFP.BLL.Cache.OrganTree.OrganizationTree;
import com.quarador.LWFP.BLL.Object.StepChain;
import com.quarador.LWFP.BLL.Object.opinions;
import com.quarador.LWFP.BO.Extend.lwfpattachment;
import com.quarador.LWFP.BO.Extend.lwfprelatedentry;

/*
 * 用于给前端提供数据
 */
public class WMBRunningData
{
    private WMBEntry                entry;
    /**
     * currentStep holds a single step and currentSteps holds an array, and nothing in the class
     * keeps the two consistent with each other.
     */
    private WMBStep                 currentStep;
    private WMBStep[]               historySteps;
    private WMBAction[]             nextActions;
    private WMBModule               module;
    private EntityBean[]            nextOwners;             //用于存放抄送人
    private EntityBean[]            nextExtendOwners;       //用于存放拓展节点人员
    /**
     * singleOwner, hasExtendOwner, sendSmallNote and enableHandsign are boxed Booleans, so besides
     * true and false they are null when never set. Code that unboxes them into a boolean must
     * check for null first, or it throws a NullPointerException.
     */
    private Boolean                 singleOwner;
    private Boolean    hasExtendOwner;
    private Boolean                 sendSmallNote;          //用于指定小便条是否可以编辑
    private Integer                 remindType;             //用于执行当前抄送人提醒方式勾选情况
    private Integer                 remindDefaultType;      //用于执行当前抄送人提醒方式勾选情况
    private lwfpattachment[]        attachments;
    /**
     * The field is declared with the fully qualified type name, which matches the field name
     * opinions. The getter and setter use the imported simple name for the same type.
     */
    private com.quarador.LWFP.BLL.Object.opinions[]           opinions;
    private Integer                 viewAttachment;         //1:查看附件 0：不能查看附件
    private Boolean                 enableHandsign;         //1:来源于密集阅读页面[启用签批手写]
    private OrganizationTree        organizationTree;
    private WMBStep[]               currentSteps;
    private lwfprelatedentry[]      relatedEntrys;
    private StepChain[]             pullbackSteps;
    private Boolean                 organTreeDisable = false;         // 用于无人提交才能打开组织数

    public WMBEntry getEntry()
    {
        return entry;
    }

    public void setEntry(WMBEntry value)
    {
        this.entry = value;
    }

    public WMBStep getCurrentStep()
    {
        return currentStep;
    }

    public void setCurrentStep(WMBStep value)
    {
        this.currentStep = value;
    }

    public WMBStep[] getHistorySteps()
    {
        return historySteps;
    }

    public void setHistorySteps(WMBStep[] value)
    {
        this.historySteps = value;
    }

    public WMBAction[] getNextActions()
    {
        return nextActions;
    }

    public void setNextActions(WMBAction[] value)
    {
        this.nextActions = value;
    }

    public WMBModule getModule()
    {
        return module;
    }

    public void setModule(WMBModule value)
    {
        this.module = value;
    }

    public EntityBean[] getNextOwners()
    {
        return nextOwners;
    }

    public void setNextOwners(EntityBean[] value)
    {
        this.nextOwners = value;
    }

    public EntityBean[] getNextExtendOwners()
    {
        return nextExtendOwners;
    }

    public void setNextExtendOwners(EntityBean[] value)
    {
        this.nextExtendOwners = value;
    }

    public Boolean getSingleOwner()
    {
        return singleOwner;
    }

    public void setSingleOwner(Boolean value)
    {
        this.singleOwner = value;
    }

    public Boolean getHasExtendOwner()
    {
        return hasExtendOwner;
    }

    public void setHasExtendOwner(Boolean value)
    {
        this.hasExtendOwner = value;
    }

    /**
     * The getter and setter spell this sendsmallnote, so bean-based tools see that name rather
     * than the field name. The same holds for viewattachement, relatedentrys and organtreeDisable
     * further down.
     */
    public Boolean getSendsmallnote()
    {
        return sendSmallNote;
    }

    public void setSendsmallnote(Boolean value)
    {
        this.sendSmallNote = value;
    }

    public Integer getRemindType()
    {
        return remindType;
    }

    public void setRemindType(Integer value)
    {
        this.remindType = value;
    }

    public Integer getRemindDefaultType()
    {
        return remindDefaultType;
    }

    public void setRemindDefaultType(Integer value)
    {
        this.remindDefaultType = value;
    }

    public opinions[] getOpinions()
    {
        return opinions;
    }

    public void setOpinions(opinions[] value)
    {
        this.opinions = value;
    }

    public lwfpattachment[] getAttachments()
    {
        return attachments;
    }

    public void setAttachments(lwfpattachment[] value)
    {
        this.attachments = value;
    }

    public Integer getViewattachement()
    {
        return viewAttachment;
    }

    public void setViewattachement(Integer value)
    {
        this.viewAttachment = value;
    }

    public Boolean getEnableHandsign()
    {
        return enableHandsign;
    }

    public void setEnableHandsign(Boolean value)
    {
        this.enableHandsign = value;
    }

    public OrganizationTree getOrganizationTree()
    {
        return organizationTree;
    }

    public void setOrganizationTree(OrganizationTree organizationTree)
    {
        this.organizationTree = organizationTree;
    }

    public WMBStep[] getCurrentSteps()
    {
        return currentSteps;
    }

    public void setCurrentSteps(WMBStep[] currentSteps)
    {
        this.currentSteps = currentSteps;
    }

    public StepChain[] getPullbackSteps()
    {
        return pullbackSteps;
    }

    public void setPullbackSteps(StepChain[] pullbackSteps)
    {
        this.pullbackSteps = pullbackSteps;
    }

    public lwfprelatedentry[] getRelatedentrys()
    {
        return relatedEntrys;
    }

    public void setRelatedentrys(lwfprelatedentry[] value)
    {
        this.relatedEntrys = value;
    }

    public Boolean getOrgantreeDisable()
    {
        return organTreeDisable;
    }

    public void setOrgantreeDisable(Boolean organTreeDisable)
    {
        this.organTreeDisable = organTreeDisable;
    }
}
