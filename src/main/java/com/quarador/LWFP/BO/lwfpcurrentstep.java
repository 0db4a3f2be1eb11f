/*
 * Holds one workflow step record as a serializable bean, with its key and every column exposed
 * through paired get/set accessors that carry the mapping annotations. The record groups who
 * handles the step (owner) and who sent it in (caller), each as id, name, position, organ and
 * role. It also holds the actions it entered from and leaves by, the form and module names for the
 * record and an act-prefixed second set, and timing, status, suspension and note fields. Accessors
 * only store and return values and check nothing. clone(src) copies every field from another
 * instance into this one.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlType;

/**
 * The XML type name and namespace drive XML binding, while EntityName gives the entity name
 * lwfphistorystep, not the class name. No constructor is declared, so the implicit no-argument one
 * is what binders and clone callers use. No serialVersionUID is declared either, so Java computes
 * one from the class shape, and adding or removing a field changes it.
 */
@XmlType(name = "lwfpcurrentstep", namespace = "http://BO.LWFP.quarador.com")
@EntityName(name = "lwfphistorystep")
public class lwfpcurrentstep implements Serializable
{
    /**
     * Boxed Integer, so it stays null until set; no accessor turns null into a default.
     */
    private Integer isexpired; // 是否过期
    /**
     * Owner fields come as id and display-name pairs for person, position, organ and role; the
     * setters are independent, so a caller that changes an id must also set the matching name
     * itself.
     */
    private String owner; // 办理人
    private String ownername; // 办理人姓名
    private String ownerposition;
    private String ownerpositionname;
    private String ownerorgan;
    private String ownerorganname;
    private String ownerrole;
    private String ownerrolename;
    /**
     * Caller fields mirror the owner group one for one, and both groups are set and copied
     * separately.
     */
    private String caller; // 流程流入人
    private String callername; // 流程流入人姓名
    private String callerposition;
    private String callerpositionname;
    private String callerorgan;
    private String callerorganname;
    private String callerrole;
    private String callerrolename;
    /**
     * The out action has an id, a name and an alias name, while the enter action below has only an
     * id and a name.
     */
    private String outactionid; // 流程流到节点
    private String outactionname;
    private String outactionaliasname;
    private String enteractionname; // 流程从何节点流来
    private String enteractionid; // 流程从何节点流来
    private String stepname;
    private String stepaliasname; // 节点替换名称
    private String stepid;
    /**
     * Stored and returned as given, and copied by clone along with the rest.
     */
    private String entryid;
    /**
     * pkcolumn, realrecid and recid form a set that the act-prefixed fields below repeat as
     * actpkcolumn, actrealrecid and actrecid.
     */
    private String pkcolumn; // 主键列名
    private String realrecid; // 实例编号
    private String recid;
    /**
     * modulename, printmodulename and metamodulename have act-prefixed partners, but the print one
     * is spelled actprintmodule, without the name suffix, in both field and accessors.
     */
    private String modulename; // 表单数据处理模块程序集名称
    private String printmodulename; // 打印模块名称
    private String metamodulename;
    private String sumtitle; // 流程标题
    /**
     * Second set of module and record fields; actsumtitle belongs to it but is declared further
     * down next to its accessors.
     */
    private String actmetamodulename;
    private String actprintmodule;
    private String actmodulename;
    private String actpkcolumn;
    private String actrealrecid;
    private String actrecid;
    /**
     * Key value: its accessors are the only ones marked PK and UUID.
     */
    private String hsid;
    /**
     * Kept apart from the issuspended flag further down; nothing ties the two together, so callers
     * set both.
     */
    private Date suspendtime; // 挂起时间

    /**
     * The getter and setter carry the same annotations, PK, Field and UUID; keep the two in step
     * when editing, since the mapping is read from the accessors and the fields are unannotated.
     */
    @PK
    @Field
    @UUID
    public String gethsid()
    {
        return hsid;
    }

    /**
     * Plain assignment; any value, null included, becomes the key that clone later copies.
     */
    @PK
    @Field
    @UUID
    public void sethsid(String value)
    {
        hsid = value;
    }

    @Field
    public String getentryid()
    {
        return entryid;
    }

    @Field
    public void setentryid(String value)
    {
        entryid = value;
    }

    @Field
    public String getstepid()
    {
        return stepid;
    }

    @Field
    public void setstepid(String value)
    {
        stepid = value;
    }

    @Field
    public String getstepname()
    {
        return stepname;
    }

    @Field
    public void setstepname(String value)
    {
        stepname = value;
    }

    @Field
    public String getstepaliasname()
    {
        return stepaliasname;
    }

    @Field
    public void setstepaliasname(String value)
    {
        stepaliasname = value;
    }

    @Field
    public String getenteractionid()
    {
        return enteractionid;
    }

    @Field
    public void setenteractionid(String value)
    {
        enteractionid = value;
    }

    @Field
    public String getenteractionname()
    {
        return enteractionname;
    }

    @Field
    public void setenteractionname(String value)
    {
        enteractionname = value;
    }

    @Field
    public String getoutactionid()
    {
        return outactionid;
    }

    @Field
    public void setoutactionid(String value)
    {
        outactionid = value;
    }

    @Field
    public String getoutactionname()
    {
        return outactionname;
    }

    @Field
    public void setoutactionname(String value)
    {
        outactionname = value;
    }

    @Field
    public String getoutactionaliasname()
    {
        return outactionaliasname;
    }

    @Field
    public void setoutactionaliasname(String value)
    {
        outactionaliasname = value;
    }

    /**
     * Date is mutable and the getter returns the stored reference, so changing the returned object
     * changes this bean.
     */
    private Date createtime; // 创建时间

    @Field
    public Date getcreatetime()
    {
        return createtime;
    }

    @Field
    public void setcreatetime(Date value)
    {
        createtime = value;
    }

    /**
     * A Long beside the Date timelimit below; the two are independent fields, and no code here
     * converts one into the other.
     */
    private Long limittime; // 消息提醒最大期限

    @Field
    public Long getlimittime()
    {
        return limittime;
    }

    @Field
    public void setlimittime(Long value)
    {
        limittime = value;
    }

    /**
     * Independent of limittime and isexpired: setting it does not recompute the expired flag.
     */
    private Date timelimit; // 期限

    @Field
    public Date gettimelimit()
    {
        return timelimit;
    }

    @Field
    public void settimelimit(Date value)
    {
        timelimit = value;
    }

    /**
     * Like the other Date fields, kept and returned by reference.
     */
    private Date finishtime; // 完成时间

    @Field
    public Date getfinishtime()
    {
        return finishtime;
    }

    @Field
    public void setfinishtime(Date value)
    {
        finishtime = value;
    }

    /**
     * Returns the boxed value, so unboxing a null result into an int throws NullPointerException.
     */
    @Field
    public Integer getisexpired()
    {
        return isexpired;
    }

    @Field
    public void setisexpired(Integer value)
    {
        isexpired = value;
    }

    /**
     * Owner accessors keep no link to ownersyscode; each value is set on its own.
     */
    @Field
    public String getowner()
    {
        return owner;
    }

    @Field
    public void setowner(String value)
    {
        owner = value;
    }

    @Field
    public String getownername()
    {
        return ownername;
    }

    @Field
    public void setownername(String value)
    {
        ownername = value;
    }

    @Field
    public String getownerposition()
    {
        return ownerposition;
    }

    @Field
    public void setownerposition(String value)
    {
        ownerposition = value;
    }

    @Field
    public String getownerpositionname()
    {
        return ownerpositionname;
    }

    @Field
    public void setownerpositionname(String value)
    {
        ownerpositionname = value;
    }

    @Field
    public String getownerorgan()
    {
        return ownerorgan;
    }

    @Field
    public void setownerorgan(String value)
    {
        ownerorgan = value;
    }

    @Field
    public String getownerorganname()
    {
        return ownerorganname;
    }

    @Field
    public void setownerorganname(String value)
    {
        ownerorganname = value;
    }

    @Field
    public String getownerrole()
    {
        return ownerrole;
    }

    @Field
    public void setownerrole(String value)
    {
        ownerrole = value;
    }

    @Field
    public String getownerrolename()
    {
        return ownerrolename;
    }

    @Field
    public void setownerrolename(String value)
    {
        ownerrolename = value;
    }

    /**
     * Caller accessors keep no link to callersyscode; each value is set on its own.
     */
    @Field
    public String getcaller()
    {
        return caller;
    }

    @Field
    public void setcaller(String value)
    {
        caller = value;
    }

    @Field
    public String getcallername()
    {
        return callername;
    }

    @Field
    public void setcallername(String value)
    {
        callername = value;
    }

    @Field
    public String getcallerposition()
    {
        return callerposition;
    }

    @Field
    public void setcallerposition(String value)
    {
        callerposition = value;
    }

    @Field
    public String getcallerpositionname()
    {
        return callerpositionname;
    }

    @Field
    public void setcallerpositionname(String value)
    {
        callerpositionname = value;
    }

    @Field
    public String getcallerorgan()
    {
        return callerorgan;
    }

    @Field
    public void setcallerorgan(String value)
    {
        callerorgan = value;
    }

    @Field
    public String getcallerorganname()
    {
        return callerorganname;
    }

    @Field
    public void setcallerorganname(String value)
    {
        callerorganname = value;
    }

    @Field
    public String getcallerrole()
    {
        return callerrole;
    }

    @Field
    public void setcallerrole(String value)
    {
        callerrole = value;
    }

    @Field
    public String getcallerrolename()
    {
        return callerrolename;
    }

    @Field
    public void setcallerrolename(String value)
    {
        callerrolename = value;
    }

    /**
     * recid and realrecid are separate fields; setting one leaves the other unchanged.
     */
    @Field
    public String getrecid()
    {
        return recid;
    }

    @Field
    public void setrecid(String value)
    {
        recid = value;
    }

    @Field
    public String getrealrecid()
    {
        return realrecid;
    }

    @Field
    public void setrealrecid(String value)
    {
        realrecid = value;
    }

    @Field
    public String getpkcolumn()
    {
        return pkcolumn;
    }

    @Field
    public void setpkcolumn(String value)
    {
        pkcolumn = value;
    }

    @Field
    public String getmodulename()
    {
        return modulename;
    }

    @Field
    public void setmodulename(String value)
    {
        modulename = value;
    }

    @Field
    public String getprintmodulename()
    {
        return printmodulename;
    }

    @Field
    public void setprintmodulename(String value)
    {
        printmodulename = value;
    }

    @Field
    public String getmetamodulename()
    {
        return metamodulename;
    }

    @Field
    public void setmetamodulename(String value)
    {
        metamodulename = value;
    }

    /**
     * sumtitle has an act-prefixed partner, actsumtitle, with its own accessors.
     */
    @Field
    public String getsumtitle()
    {
        return sumtitle;
    }

    @Field
    public void setsumtitle(String value)
    {
        sumtitle = value;
    }

    /**
     * This block declares fields whose accessors sit further down; the order of declarations does
     * not affect mapping or clone, which list members by name.
     */
    private Date readtime;
    private String stepdesc; // 流程描述
    private String udpmodulename; // 更新组件名称
    private String actudpmodulename;
    private String moduledistrubuteflag;
    /**
     * readstep, finishstatus and status are boxed Integers with no range check, so null and any
     * int are accepted.
     */
    private Integer readstep;
    private Integer finishstatus;
    /**
     * Declared beside finishdesc; the two are set and copied separately.
     */
    private String ender; // 终结者
    private String finishdesc; // 节点描述
    /**
     * smallnote pairs with smallnotestatus, which is declared just before its accessors below.
     */
    private String smallnote;
    private Integer status;

    /**
     * Start of the act-prefixed accessors, which mirror the plain ones but are stored separately,
     * so changing recid leaves actrecid unchanged.
     */
    @Field
    public String getactrecid()
    {
        return actrecid;
    }

    @Field
    public void setactrecid(String value)
    {
        actrecid = value;
    }

    @Field
    public String getactrealrecid()
    {
        return actrealrecid;
    }

    @Field
    public void setactrealrecid(String value)
    {
        actrealrecid = value;
    }

    @Field
    public String getactpkcolumn()
    {
        return actpkcolumn;
    }

    @Field
    public void setactpkcolumn(String value)
    {
        actpkcolumn = value;
    }

    @Field
    public String getactmodulename()
    {
        return actmodulename;
    }

    @Field
    public void setactmodulename(String value)
    {
        actmodulename = value;
    }

    @Field
    public String getactprintmodule()
    {
        return actprintmodule;
    }

    @Field
    public void setactprintmodule(String value)
    {
        actprintmodule = value;
    }

    @Field
    public String getactmetamodulename()
    {
        return actmetamodulename;
    }

    @Field
    public void setactmetamodulename(String value)
    {
        actmetamodulename = value;
    }

    /**
     * Part of the act-prefixed set, declared here next to its accessors rather than with the other
     * act fields.
     */
    private String actsumtitle;

    @Field
    public String getactsumtitle()
    {
        return actsumtitle;
    }

    @Field
    public void setactsumtitle(String value)
    {
        actsumtitle = value;
    }

    /**
     * Returns the stored Date reference as is; null means it was never set.
     */
    @Field
    public Date getreadtime()
    {
        return readtime;
    }

    @Field
    public void setreadtime(Date value)
    {
        readtime = value;
    }

    @Field
    public String getstepdesc()
    {
        return stepdesc;
    }

    @Field
    public void setstepdesc(String value)
    {
        stepdesc = value;
    }

    @Field
    public String getudpmodulename()
    {
        return udpmodulename;
    }

    @Field
    public void setudpmodulename(String value)
    {
        udpmodulename = value;
    }

    @Field
    public String getactudpmodulename()
    {
        return actudpmodulename;
    }

    @Field
    public void setactudpmodulename(String value)
    {
        actudpmodulename = value;
    }

    /**
     * The accessor names keep the field's spelling moduledistrubuteflag, so references must use
     * that exact spelling.
     */
    @Field
    public String getmoduledistrubuteflag()
    {
        return moduledistrubuteflag;
    }

    @Field
    public void setmoduledistrubuteflag(String value)
    {
        moduledistrubuteflag = value;
    }

    /**
     * A String rather than a number or boolean; the accessors store any text, null included.
     */
    private String bepushback;

    @Field
    public String getbepushback()
    {
        return bepushback;
    }

    @Field
    public void setbepushback(String value)
    {
        bepushback = value;
    }

    @Field
    public Integer getreadstep()
    {
        return readstep;
    }

    @Field
    public void setreadstep(Integer value)
    {
        readstep = value;
    }

    @Field
    public Integer getfinishstatus()
    {
        return finishstatus;
    }

    @Field
    public void setfinishstatus(Integer value)
    {
        finishstatus = value;
    }

    @Field
    public String getender()
    {
        return ender;
    }

    @Field
    public void setender(String value)
    {
        ender = value;
    }

    /**
     * agent and agentname form an id and name pair that the setters do not keep consistent.
     */
    private String agent;

    @Field
    public String getagent()
    {
        return agent;
    }

    @Field
    public void setagent(String value)
    {
        agent = value;
    }

    private String agentname;

    @Field
    public String getagentname()
    {
        return agentname;
    }

    @Field
    public void setagentname(String value)
    {
        agentname = value;
    }

    /**
     * subflowdone is an Integer and subflowentry is a String; they are set and copied
     * independently.
     */
    private Integer subflowdone;

    @Field
    public Integer getsubflowdone()
    {
        return subflowdone;
    }

    @Field
    public void setsubflowdone(Integer value)
    {
        subflowdone = value;
    }

    private String subflowentry;

    @Field
    public String getsubflowentry()
    {
        return subflowentry;
    }

    @Field
    public void setsubflowentry(String value)
    {
        subflowentry = value;
    }

    @Field
    public String getfinishdesc()
    {
        return finishdesc;
    }

    @Field
    public void setfinishdesc(String value)
    {
        finishdesc = value;
    }

    /**
     * An Integer with no range check; null is allowed.
     */
    private Integer steptype; // 步骤类型

    @Field
    public Integer getsteptype()
    {
        return steptype;
    }

    @Field
    public void setsteptype(Integer value)
    {
        steptype = value;
    }

    @Field
    public Integer getstatus()
    {
        return status;
    }

    @Field
    public void setstatus(Integer value)
    {
        status = value;
    }

    /**
     * Integer flag, set apart from suspendtime; nothing here clears suspendtime when the flag
     * changes.
     */
    private Integer issuspended; // 是否挂起

    @Field
    public Integer getissuspended()
    {
        return issuspended;
    }

    @Field
    public void setissuspended(Integer value)
    {
        issuspended = value;
    }

    @Field
    public Date getsuspendtime()
    {
        return suspendtime;
    }

    @Field
    public void setsuspendtime(Date value)
    {
        suspendtime = value;
    }

    /**
     * Boxed Integer, null until set.
     */
    private Integer fromrollback;

    @Field
    public Integer getfromrollback()
    {
        return fromrollback;
    }

    @Field
    public void setfromrollback(Integer value)
    {
        fromrollback = value;
    }

    /**
     * Declared here, but its accessors follow the smallnotestatus ones below.
     */
    private String sumremark; // 流程批注

    @Field
    public String getsmallnote()
    {
        return smallnote;
    }

    @Field
    public void setsmallnote(String value)
    {
        smallnote = value;
    }

    /**
     * Pairs with smallnote; neither setter touches the other field.
     */
    private Integer smallnotestatus;

    @Field
    public Integer getsmallnotestatus()
    {
        return smallnotestatus;
    }

    @Field
    public void setsmallnotestatus(Integer value)
    {
        smallnotestatus = value;
    }

    @Field
    public String getsumremark()
    {
        return sumremark;
    }

    @Field
    public void setsumremark(String value)
    {
        sumremark = value;
    }

    /**
     * BigDecimal values are immutable, so sharing them between instances through clone is
     * harmless, unlike the Date fields.
     */
    private BigDecimal ownersyscode; // 办理用户系统编号
    private BigDecimal callersyscode; // 流程流入者系统编号

    @Field
    public BigDecimal getownersyscode()
    {
        return ownersyscode;
    }

    /**
     * Using this. here has the same effect as the bare assignments in the other setters.
     */
    @Field
    public void setownersyscode(BigDecimal value)
    {
        this.ownersyscode = value;
    }

    @Field
    public BigDecimal getcallersyscode()
    {
        return callersyscode;
    }

    @Field
    public void setcallersyscode(BigDecimal value)
    {
        this.callersyscode = value;
    }

    /**
     * An overload, not an override of Object.clone: it writes src's values into this receiver and
     * returns the receiver, as in new lwfpcurrentstep().clone(src). A null src throws
     * NullPointerException on the first getter call, and fields set on this before the call are
     * overwritten. Copies are shallow, so Date references are shared with src. A field added to
     * the class is not copied until a line is added here.
     */
    public lwfpcurrentstep clone(lwfpcurrentstep src)
    {
        // hsid is copied too, so the result carries the same key value as src.
        this.sethsid(src.gethsid());
        this.setentryid(src.getentryid());
        this.setstepid(src.getstepid());
        this.setstepname(src.getstepname());
        this.setstepaliasname(src.getstepaliasname());
        this.setenteractionid(src.getenteractionid());
        this.setenteractionname(src.getenteractionname());
        this.setoutactionid(src.getoutactionid());
        this.setoutactionname(src.getoutactionname());
        this.setoutactionaliasname(src.getoutactionaliasname());
        // Shares the Date object with src rather than copying it, so changing the time on one
        // changes it on the other.
        this.setcreatetime(src.getcreatetime());
        this.setlimittime(src.getlimittime());
        this.settimelimit(src.gettimelimit());
        this.setfinishtime(src.getfinishtime());
        this.setisexpired(src.getisexpired());
        this.setowner(src.getowner());
        this.setownername(src.getownername());
        this.setownerposition(src.getownerposition());
        this.setownerpositionname(src.getownerpositionname());
        this.setownerorgan(src.getownerorgan());
        this.setownerorganname(src.getownerorganname());
        this.setownerrole(src.getownerrole());
        this.setownerrolename(src.getownerrolename());
        this.setcaller(src.getcaller());
        this.setcallername(src.getcallername());
        this.setcallerposition(src.getcallerposition());
        this.setcallerpositionname(src.getcallerpositionname());
        this.setcallerorgan(src.getcallerorgan());
        this.setcallerorganname(src.getcallerorganname());
        this.setcallerrole(src.getcallerrole());
        this.setcallerrolename(src.getcallerrolename());
        this.setrecid(src.getrecid());
        this.setrealrecid(src.getrealrecid());
        this.setpkcolumn(src.getpkcolumn());
        this.setmodulename(src.getmodulename());
        this.setprintmodulename(src.getprintmodulename());
        this.setmetamodulename(src.getmetamodulename());
        this.setsumtitle(src.getsumtitle());
        this.setactrecid(src.getactrecid());
        this.setactrealrecid(src.getactrealrecid());
        this.setactpkcolumn(src.getactpkcolumn());
        this.setactmodulename(src.getactmodulename());
        this.setactprintmodule(src.getactprintmodule());
        this.setactmetamodulename(src.getactmetamodulename());
        this.setactsumtitle(src.getactsumtitle());
        this.setreadtime(src.getreadtime());
        this.setstepdesc(src.getstepdesc());
        this.setudpmodulename(src.getudpmodulename());
        this.setactudpmodulename(src.getactudpmodulename());
        this.setmoduledistrubuteflag(src.getmoduledistrubuteflag());
        this.setbepushback(src.getbepushback());
        this.setreadstep(src.getreadstep());
        this.setfinishstatus(src.getfinishstatus());
        this.setender(src.getender());
        this.setagent(src.getagent());
        this.setagentname(src.getagentname());
        this.setsubflowdone(src.getsubflowdone());
        this.setsubflowentry(src.getsubflowentry());
        this.setfinishdesc(src.getfinishdesc());
        this.setsteptype(src.getsteptype());
        // The setters are independent, so the order of these calls does not change the result.
        this.setstatus(src.getstatus());
        this.setissuspended(src.getissuspended());
        this.setsuspendtime(src.getsuspendtime());
        this.setfromrollback(src.getfromrollback());
        this.setsmallnote(src.getsmallnote());
        this.setsmallnotestatus(src.getsmallnotestatus());
        this.setsumremark(src.getsumremark());
        this.setcallersyscode(src.getcallersyscode());
        this.setownersyscode(src.getownersyscode());
        // Returning this lets the copy be chained or assigned in one expression.
        return this;
    }
}
