/*
 * Carries the settings and node lists of an organization picker as a mutable bean. The
 * five-argument constructor fixes the display style, the single-check flag, how many organization
 * levels to show, the user-group tabs and whether the tree is disabled. The node arrays, the
 * current and upper-layer organization IDs and the selection type are filled afterwards through
 * setters. Each node category is kept twice, as OrganTreeNode objects and as EntityBean rows,
 * except frequent contacts, which only have the OrganTreeNode form. Every setter stores the
 * caller's array reference as is.
 */
package com.quarador.LWFP.BLL.Cache.OrganTree;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LWFP.BO.Extend.lwfpusergrouptab;

/*
 * 组织数
 */

public class OrganizationTree
{
    /**
     * The fields have package access, so other classes in this package can read and write them
     * directly and bypass the setters.
     */
    int                   singleCheck         = 0;
    // 组织节点
    OrganTreeNode[]       nodes;
    /**
     * Kept alongside nodes, but the class never checks that the two arrays match in length or
     * order. Whoever sets one of them must keep the other in step.
     */
    EntityBean[]          _nodes;
    // 拓展组织节点
    OrganTreeNode[]       extendNodes;
    EntityBean[]          _extendNodes;
    // 自定义组织
    OrganTreeNode[]       customNodes;
    EntityBean[]          _customNodes;
    // 样式
    int                   style;
    // 抄送人员
    OrganTreeNode[]       ccNodes;
    // 需要设置的量
    String                currentOrganID;
    String                upperlayerOrganID;
    // 常用联系人
    OrganTreeNode[]       frequentContacts;
    EntityBean[]          _ccNodes;
    lwfpusergrouptab[]    tabs                = null;
    /**
     * A no-argument instance starts with 3 levels, singleCheck 0, style 0, selType 0, tabs null
     * and the tree enabled. The five-argument constructor overrides all of these except selType.
     */
    int                   organlevels         = 3;
    boolean               disableOrganTree    = false;
    //0 组织机构 1 群组 2 常用联系人
    int                   selType             = 0; 

    public OrganizationTree()
    {

    }

    /**
     * Leaves every node array, both organization IDs and selType at their defaults (null or 0), so
     * callers must set those afterwards through the setters.
     */
    public OrganizationTree(int style, int singleCheck, int organlevels, lwfpusergrouptab[] tabs, boolean disableOrganTree)
    {
        this.style = style;
        this.singleCheck = singleCheck;
        this.organlevels = organlevels;
        this.tabs = tabs;
        this.disableOrganTree = disableOrganTree;
    }

    public boolean getDisableOrganTree()
    {
        return disableOrganTree;
    }

    public void setDisableOrganTree(boolean disableOrganTree)
    {
        this.disableOrganTree = disableOrganTree;
    }

    public int getSingleCheck()
    {
        return singleCheck;
    }

    public void setSingleCheck(int singleCheck)
    {
        this.singleCheck = singleCheck;
    }

    public OrganTreeNode[] getNodes()
    {
        return nodes;
    }

    public void setNodes(OrganTreeNode[] nodes)
    {
        this.nodes = nodes;
    }

    public OrganTreeNode[] getExtendNodes()
    {
        return extendNodes;
    }

    public void setExtendNodes(OrganTreeNode[] extendNodes)
    {
        this.extendNodes = extendNodes;
    }

    public int getStyle()
    {
        return style;
    }

    public void setStyle(int style)
    {
        this.style = style;
    }

    public String getCurrentOrganID()
    {
        return currentOrganID;
    }

    public void setCurrentOrganID(String currentOrganID)
    {
        this.currentOrganID = currentOrganID;
    }

    public String getUpperlayerOrganID()
    {
        return upperlayerOrganID;
    }

    public void setUpperlayerOrganID(String upperlayerOrganID)
    {
        this.upperlayerOrganID = upperlayerOrganID;
    }

    public OrganTreeNode[] getCustomNodes()
    {
        return customNodes;
    }

    public void setCustomNodes(OrganTreeNode[] customNodes)
    {
        this.customNodes = customNodes;
    }

    public OrganTreeNode[] getCcNodes()
    {
        return ccNodes;
    }

    public void setCcNodes(OrganTreeNode[] ccNodes)
    {
        this.ccNodes = ccNodes;
    }

    public EntityBean[] get_nodes()
    {
        return _nodes;
    }

    public void set_nodes(EntityBean[] _nodes)
    {
        this._nodes = _nodes;
    }

    public EntityBean[] get_extendNodes()
    {
        return _extendNodes;
    }

    public void set_extendNodes(EntityBean[] _extendNodes)
    {
        this._extendNodes = _extendNodes;
    }

    public EntityBean[] get_customNodes()
    {
        return _customNodes;
    }

    public void set_customNodes(EntityBean[] _customNodes)
    {
        this._customNodes = _customNodes;
    }

    public EntityBean[] get_ccNodes()
    {
        return _ccNodes;
    }

    public void set_ccNodes(EntityBean[] _ccNodes)
    {
        this._ccNodes = _ccNodes;
    }

    public int getOrganlevels()
    {
        return organlevels;
    }

    public void setOrganlevels(int organLevels)
    {
        this.organlevels = organLevels;
    }

    public OrganTreeNode[] getFrequentContacts()
    {
        return frequentContacts;
    }

    public void setFrequentContacts(OrganTreeNode[] frequentContacts)
    {
        this.frequentContacts = frequentContacts;
    }

    public lwfpusergrouptab[] getTabs()
    {
        return tabs;
    }

    public void setTabs(lwfpusergrouptab[] tabs)
    {
        this.tabs = tabs;
    }

    public int getSelType()
    {
        return selType;
    }

    public void setSelType(int selType)
    {
        this.selType = selType;
    }

}
