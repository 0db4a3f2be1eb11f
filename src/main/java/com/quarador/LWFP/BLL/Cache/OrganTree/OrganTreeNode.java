/*
 * Holds one node of a cached organization tree, either an organization unit or a user, as a plain
 * bean filled through setters. The wrapped orgObject carries the source record, and the Jackson
 * type annotations on its getter and setter write and read that record's concrete class under a
 * "javaClass" property. setSyscode also keeps sysorder in step when the code is numeric. clone
 * copies every field of another node onto this one, and sets sysorder last so the source's value
 * wins over the one setSyscode recomputed.
 */
package com.quarador.LWFP.BLL.Cache.OrganTree;

import java.math.BigDecimal;

import org.codehaus.jackson.annotate.JsonTypeInfo;

/*
 * 用于存放组织数节点对象的具体信息
 */
public class OrganTreeNode
{
    private String     id;                   // 主键(组织类型)
    private String     userId;               // 人员ID(人员类型)
    private Integer    nodeType;             // 节点类型 1：组织 2：用户
    private Object     orgObject;            // 节点对象(MRPersonalTab/organtab/companytab/deptab/positiontab)

    private String     parentID;             // 父节点ID（上级组织）
    private Integer    level     = -1;       // 树中的层次 企业为0，部门为1，岗位[2-n]
    private boolean    isTip     = false;    // 是否叶子节点
    private Integer    isMaster;             // 是否为主岗标志
    private BigDecimal sysorder;             // 排序字段
    private String     syscode;              // 排序码
    private Integer    orderID   = -1;       // 同一层次按顺序每个节点获取一个唯一的ID
    /**
     * Only setHaschild and getHaschild reach this field, so bean-based tools see the property as
     * "haschild" rather than "hasChild". A fresh node starts with no children, valid, not a leaf,
     * and with level and orderID both at -1.
     */
    private boolean    hasChild  = false;
    private boolean    isValid   = true;
    private Integer    istoporg  = 0;       // 是否部门高数层1级岗位标识 用于过滤部门岗位 「使用场合:指定部门岗位的权限选取部门负责人」   
    private Integer    istoporg2  = 0;      // 是否部门高数层2级岗位标识 用于过滤部门岗位 「使用场合:指定部门岗位的权限选取部门分管领导」

    public OrganTreeNode()
    {

    }

    public String getID()
    {
        return this.id;
    }

    public void setID(String value)
    {
        this.id = value;
    }

    /**
     * orgObject is declared as Object, so the class name written under "javaClass" is what lets
     * Jackson rebuild the record as its concrete type instead of a generic map. The getter and
     * setter annotations must stay identical for writing and reading to agree.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "javaClass")
    public Object getOrgObject()
    {
        return this.orgObject;
    }

    @JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "javaClass")
    public void setOrgObject(Object value)
    {
        this.orgObject = value;
    }

    public String getParentID()
    {
        return this.parentID;
    }

    public void setParentID(String value)
    {
        this.parentID = value;
    }

    public Integer getLevel()
    {
        return this.level;
    }

    public void setLevel(Integer value)
    {
        this.level = value;
    }

    public boolean getIsTip()
    {
        return this.isTip;
    }

    public void setIsTip(boolean value)
    {
        this.isTip = value;
    }

    public String getSyscode()
    {
        return this.syscode;
    }

    public void setSyscode(String value)
    {
        this.syscode = value;
        // Keeps sysorder in step with syscode: a code of "0102" yields a sysorder of 102. A null
        // or non-numeric syscode leaves sysorder as it was.
        if (value != null && value.matches("-?\\d+(\\.\\d+)?"))
            this.sysorder = new BigDecimal(this.syscode);
    }

    public Integer getOrderID()
    {
        return this.orderID;
    }

    public void setOrderID(Integer value)
    {
        this.orderID = value;
    }

    public Integer getNodeType()
    {
        return this.nodeType;
    }

    public void setNodeType(Integer value)
    {
        this.nodeType = value;
    }

    public boolean getIsValid()
    {
        return this.isValid;
    }

    public void setIsValid(boolean value)
    {
        this.isValid = value;
    }

    public Integer getIstoporg()
    {
        return istoporg;
    }

    public void setIstoporg(Integer value)
    {
        this.istoporg = value;
    }

    public Integer getIstoporg2()
    {
        return istoporg2;
    }

    public void setIstoporg2(Integer value)
    {
        this.istoporg2 = value;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String value)
    {
        this.userId = value;
    }

    public Integer getIsMaster()
    {
        return isMaster;
    }

    public void setIsMaster(Integer value)
    {
        this.isMaster = value;
    }

    public BigDecimal getSysorder()
    {
        return sysorder;
    }

    public void setSysorder(BigDecimal value)
    {
        this.sysorder = value;
    }

    public boolean getHaschild()
    {
        return this.hasChild;
    }

    public void setHaschild(boolean value)
    {
        this.hasChild = value;
    }

    /**
     * Copies all fifteen fields of src onto this node and returns this for chaining, and src must
     * not be null. orgObject is assigned by reference, so both nodes then point at the same record
     * object, and a change made through one is seen through the other.
     */
    public OrganTreeNode clone(OrganTreeNode src)
    {
        this.setID(src.getID());
        this.setIsTip(src.getIsTip());
        this.setLevel(src.getLevel());
        this.setNodeType(src.getNodeType());
        this.setOrderID(src.getOrderID());
        this.setOrgObject(src.getOrgObject());
        this.setParentID(src.getParentID());
        // setSyscode recomputes sysorder here. The later setSysorder then overwrites the
        // recomputed value with src's own sysorder.
        this.setSyscode(src.getSyscode());
        this.setHaschild(src.getHaschild());
        this.setIsValid(src.getIsValid());
        this.setIstoporg(src.getIstoporg());
        this.setIstoporg2(src.getIstoporg2());
        this.setIsMaster(src.getIsMaster());
        this.setUserId(src.getUserId());
        this.setSysorder(src.getSysorder());
        return this;
    }

}
