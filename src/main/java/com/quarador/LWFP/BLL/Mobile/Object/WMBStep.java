/*
 * Holds one workflow step as a plain bean: who sent it and who owns it, with their names, position
 * and organization. It also has the step names and title, timestamps, status, read flag, small
 * note and record IDs, plus two WMBModule slots for step and action data. clone fills most fields
 * from an lwfphistorystep record and links back to the previous step by that step's ID. The fields
 * clone does not touch are the two modules, wordButtons and attachmentReadOnly. They must be set
 * separately, and they keep their earlier values when an instance is reused.
 */
package com.quarador.LWFP.BLL.Mobile.Object;

import com.quarador.LWFP.BO.Extend.lwfphistorystep;

import java.util.Date;

public class WMBStep
{
    private WMBModule stepData;
    private WMBModule actionData;
    /**
     * This is the only field with a default, starting at 0. Every other field is null until it is
     * set.
     */
    private Integer   attachmentReadOnly = 0;
    private String    id;
    private String    stepName;
    private String    stepAliasName;

    private String    title;
    private String    caller;
    private String    callerName;
    private String    owner;
    private String    ownerName;
    private String    ownerPositionName;
    private String    ownerOrganName;

    private Date      createTime;
    private Date      readTime;
    private Date      finishTime;
    private String    outActionAliasName;
    private String    smallNote;
    private Integer   readStep;
    private String    wordButtons;
    private String    stepId;
    private String    recId;
    private String    actRecId;
    private String    prevId;
    private Integer   status;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getStepName()
    {
        return stepName;
    }

    public void setStepName(String stepName)
    {
        this.stepName = stepName;
    }

    public String getStepAliasName()
    {
        return stepAliasName;
    }

    public void setStepAliasName(String stepAliasName)
    {
        this.stepAliasName = stepAliasName;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String value)
    {
        this.title = value;
    }

    public String getCaller()
    {
        return caller;
    }

    public void setCaller(String caller)
    {
        this.caller = caller;
    }

    public String getCallerName()
    {
        return callerName;
    }

    public void setCallerName(String value)
    {
        this.callerName = value;
    }

    public String getOwner()
    {
        return owner;
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    public String getOwnerName()
    {
        return ownerName;
    }

    public void setOwnerName(String value)
    {
        this.ownerName = value;
    }

    public Date getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(Date createTime)
    {
        this.createTime = createTime;
    }

    public Date getFinishTime()
    {
        return finishTime;
    }

    public void setFinishTime(Date finishTime)
    {
        this.finishTime = finishTime;
    }

    public String getOutActionAliasName()
    {
        return outActionAliasName;
    }

    public void setOutActionAliasName(String outActionAliasName)
    {
        this.outActionAliasName = outActionAliasName;
    }

    public WMBModule getStepData()
    {
        return stepData;
    }

    public void setStepData(WMBModule stepData)
    {
        this.stepData = stepData;
    }

    /**
     * The lowercase prefixes of getactionData and getreadstep still follow bean naming, giving the
     * properties actionData and readstep, so renaming these methods changes those names.
     */
    public WMBModule getactionData()
    {
        return actionData;
    }

    public void setactionData(WMBModule actionData)
    {
        this.actionData = actionData;
    }

    public String getSmallnote()
    {
        return smallNote;
    }

    public void setSmallnote(String value)
    {
        this.smallNote = value;
    }

    public Integer getreadstep()
    {
        return readStep;
    }

    public void setreadstep(Integer value)
    {
        this.readStep = value;
    }

    public String getPrevId()
    {
        return prevId;
    }

    public void setPrevId(String prevId)
    {
        this.prevId = prevId;
    }

    public String getOwnerPositionName()
    {
        return ownerPositionName;
    }

    public void setOwnerPositionName(String ownerPositionName)
    {
        this.ownerPositionName = ownerPositionName;
    }

    public String getOwnerOrganName()
    {
        return ownerOrganName;
    }

    public void setOwnerOrganName(String ownerOrganName)
    {
        this.ownerOrganName = ownerOrganName;
    }

    public Integer getStatus()
    {
        return status;
    }

    public void setStatus(Integer status)
    {
        this.status = status;
    }

    public Date getReadtime()
    {
        return readTime;
    }

    public void setReadtime(Date readtime)
    {
        this.readTime = readtime;
    }

    public String getStepid()
    {
        return stepId;
    }

    public void setStepid(String stepid)
    {
        this.stepId = stepid;
    }

    public String getRecid()
    {
        return recId;
    }

    public void setRecid(String recid)
    {
        this.recId = recid;
    }

    public String getActrecid()
    {
        return actRecId;
    }

    public void setActrecid(String actrecid)
    {
        this.actRecId = actrecid;
    }

    public String getWordButtons()
    {
        return wordButtons;
    }

    public void setWordButtons(String wordButtons)
    {
        this.wordButtons = wordButtons;
    }

    public Integer getAttachmentreadonly()
    {
        return attachmentReadOnly;
    }

    public void setAttachmentreadonly(Integer attachmentreadonly)
    {
        this.attachmentReadOnly = attachmentreadonly;
    }

    /**
     * Copies twenty fields from src, mapping hsid to id and actsumtitle to title, and returns this
     * for chaining. src must not be null.
     */
    public WMBStep clone(lwfphistorystep src)
    {
        this.setId(src.gethsid());
        this.setStepName(src.getstepname());
        this.setStepAliasName(src.getstepaliasname());
        this.setTitle(src.getactsumtitle());
        this.setOwner(src.getowner());
        this.setOwnerName(src.getownername());
        this.setOwnerPositionName(src.getownerpositionname());
        this.setOwnerOrganName(src.getownerorganname());
        this.setCreateTime(src.getcreatetime());
        this.setFinishTime(src.getfinishtime());
        this.setOutActionAliasName(src.getoutactionaliasname());
        this.setSmallnote(src.getsmallnote());
        this.setCaller(src.getcaller());
        this.setCallerName(src.getcallername());
        this.setreadstep(src.getreadstep());
        this.setStatus(src.getstatus());
        this.setReadtime(src.getreadtime());
        this.setStepid(src.getstepid());
        this.setRecid(src.getrecid());
        this.setActrecid(src.getactrecid());
        // prevId is written only when src has a previous step, so for a first step it keeps its
        // existing value, which is null on a fresh instance. For example, clone a step whose
        // previous step has hsid "h1", then clone a first step onto the same instance: prevId
        // still reads "h1".
        if (src.getPrevStep() != null)
        {
            this.setPrevId(src.getPrevStep().gethsid());
        }
        return this;
    }
}
