/*
 * Holds one workflow action as a plain bean: its ID, name and alias, the WMBModule attached to it,
 * and its flags. WMBRunningData carries an array of these as its next actions.
 */
package com.quarador.LWFP.BLL.Mobile.Object;

public class WMBAction
{
    private String    actionId;
    private String    actionName;
    private String    aliasName;
    private WMBModule module;
    /**
     * toFinish and toJoin are primitives, so they default to false and can never be null. toSplit
     * is a boxed Boolean that also starts false, but a caller can set it to null.
     */
    private boolean   toFinish      = false;
    private boolean   toJoin        = false;
    private Boolean   toSplit       = false;    //用于标记该动作是否可以设置分组
    /**
     * allowCc and allowOlnyCc start at 0, while runahead has no default and stays null until it is
     * set. The getters spell these as allowcc and allowolnycc, so bean-based tools see those names
     * rather than the field names.
     */
    private Integer   allowCc       = 0;       //传阅
    private Integer   allowOlnyCc   = 0;       //传阅
    private Integer   runahead;     //提前保存

    public String getActionId()
    {
        return actionId;
    }

    public void setActionId(String actionId)
    {
        this.actionId = actionId;
    }

    public String getActionName()
    {
        return actionName;
    }

    public void setActionName(String actionName)
    {
        this.actionName = actionName;
    }

    public String getAliasName()
    {
        return aliasName;
    }

    public void setAliasName(String aliasName)
    {
        this.aliasName = aliasName;
    }

    public WMBModule getModule()
    {
        return module;
    }

    public void setModule(WMBModule module)
    {
        this.module = module;
    }

    public boolean isToFinish()
    {
        return toFinish;
    }

    public void setToFinish(boolean toFinish)
    {
        this.toFinish = toFinish;
    }

    public boolean isToJoin()
    {
        return toJoin;
    }

    public void setToJoin(boolean toJoin)
    {
        this.toJoin = toJoin;
    }

    public Integer getAllowcc()
    {
        return allowCc;
    }

    public void setAllowcc(Integer value)
    {
        this.allowCc = value;
    }

    public Integer getRunahead()
    {
        return runahead;
    }

    public void setRunahead(Integer value)
    {
        this.runahead = value;
    }

    public Boolean getToSplit()
    {
        return toSplit;
    }

    public void setToSplit(Boolean value)
    {
        this.toSplit = value;
    }

    public Integer getAllowolnycc()
    {
        return allowOlnyCc;
    }

    public void setAllowolnycc(Integer value)
    {
        this.allowOlnyCc = value;
    }
}
