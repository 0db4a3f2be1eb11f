/*
 * Holds the summary of one workflow entry as a plain bean, filled either through setters or by
 * clone from an lwfpentry record. It carries the entry, flow and business IDs, the entry and
 * business names, the event code and name, the creation time and a single-module flag.
 */
package com.quarador.LWFP.BLL.Mobile.Object;

import com.quarador.LWFP.BO.Extend.lwfpentry;

import java.util.Date;

public class WMBEntry
{
    private String  entryId;
    private String  flowId;
    private String  businessId;
    private String  businessName;
    private String  entryName;
    private String  eventCode;
    private String  eventName;
    /**
     * This field is a primitive, so it reads false until it is set, while every other field starts
     * null.
     */
    private boolean signleModule;
    private Date    createTime;

    public String getEntryId()
    {
        return entryId;
    }

    public void setEntryId(String entryId)
    {
        this.entryId = entryId;
    }

    public String getFlowId()
    {
        return flowId;
    }

    public void setFlowId(String flowId)
    {
        this.flowId = flowId;
    }

    public String getEntryName()
    {
        return entryName;
    }

    public void setEntryName(String entryName)
    {
        this.entryName = entryName;
    }

    public String getBusinessName()
    {
        return businessName;
    }

    public void setBusinessName(String businessName)
    {
        this.businessName = businessName;
    }

    public Date getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(Date value)
    {
        this.createTime = value;
    }

    public String getEventCode()
    {
        return eventCode;
    }

    public void setEventCode(String eventCode)
    {
        this.eventCode = eventCode;
    }

    public String getEventName()
    {
        return eventName;
    }

    public void setEventName(String eventName)
    {
        this.eventName = eventName;
    }

    public String getBusinessId()
    {
        return businessId;
    }

    public void setBusinessId(String businessId)
    {
        this.businessId = businessId;
    }

    public boolean isSignleModule()
    {
        return signleModule;
    }

    public void setSignleModule(boolean signleModule)
    {
        this.signleModule = signleModule;
    }

    /**
     * Fills this entry from src and returns this.
     */
    public WMBEntry clone(lwfpentry src, boolean signleModule)
    {
        // All nine fields are overwritten, so an instance reused for another entry keeps nothing
        // from before, and src must not be null. signleModule comes from the caller's argument,
        // not from src. createTime stores whatever Date reference src returns, without copying it.
        this.setEntryId(src.getentryid());
        this.setFlowId(src.getflowid());
        this.setEntryName(src.getentryname());
        this.setBusinessName(src.getbusinessname());
        this.setCreateTime(src.getcreatetime());
        this.setEventCode(src.geteventcode());
        this.setEventName(src.geteventname());
        this.setBusinessId(src.getbusinessid());
        this.setSignleModule(signleModule);
        return this;
    }
}
