/*
 * Carries one history row for a workflow step in many private fields, each read and written
 * through a lowercase getter and setter pair marked @Field, with only the hsid pair also marked
 * @PK and @UUID. The class is named for the entity layer and for XML binding. Going by the field
 * comments, the fields fall into groups: step and action identity, timing, the step's owner and
 * the caller who moved it on, the business record and form modules for the step and for an
 * activity flow, and status flags. No accessor validates or derives anything, so keeping related
 * fields consistent is up to callers. clone(src) copies every field onto this instance.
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

@EntityName(name = "lwfphistorystep")
@XmlType(name = "lwfphistorystep", namespace = "http://BO.LWFP.quarador.com")
public class lwfphistorystep implements Serializable
{
	/**
	 * Going by their comments, lwfphistorystepprev pairs values of this key in its hsId and prevId
	 * fields to link a step history row to the row before it.
	 */
	private String hsId;// 步骤历史内码
	private String entryId;// 流程实例内码
	private String stepId;// 步骤内码
	private String stepName;// 步骤名称
	private String stepAliasName;// 步骤别名名称
	/**
	 * The enter-action pair and the out-action trio are set separately, and nothing ties an id to
	 * its name or alias, so an update must set each of them.
	 */
	private String enterActionId;// 流转进入步骤时的动作内码
	private String enterActionName;// 流转进入步骤时的动作名称
	private String outActionId;// 创建的流出动作内码
	private String outActionName;// 创建的流出动作名称
	private String outActionAliasName;// 创建的流出动作别名
	/**
	 * createTime, timeLimit and finishTime are Dates but limitTime is a Long, so one limit is a
	 * number and the other a point in time. Nothing here computes either from the other or sets
	 * isExpired from them.
	 */
	private Date createTime;// 创建时间
	private Long limitTime;// 处理时限
	private Date timeLimit;// 完成限制时间
	private Date finishTime;// 完成时间
	/**
	 * Flags such as isExpired, readStep, subflowDone, isSuspended and fromRollback are boxed
	 * Integers rather than booleans. Null is therefore a possible state alongside any numeric
	 * code, and unboxing null into an int throws NullPointerException.
	 */
	private Integer isExpired;// 是否已经超过完成时限
	/**
	 * The owner group, made of identity, position, organ and role, each with an id and a name,
	 * plus ownerSysCode, mirrors the caller group below. The two groups are independent fields and
	 * may hold different people.
	 */
	private String owner;// 步骤拥有者身份标识
	private String ownerName;// 步骤拥有者名字
	private String ownerPosition;// 步骤拥有者的岗位id
	private String ownerPositionName;// 步骤拥有者的岗位名称
	private String ownerOrgan;// 步骤拥有者的部门ID
	private String ownerOrganName;// 步骤拥有者的部门名称
	private String ownerRole;// 步骤拥有者的角色ID
	private String ownerRoleName;// 步骤拥有者的角色名称
	/**
	 * Each id field has its own name field that is never looked up from the id, so a change must
	 * set both to keep them matching.
	 */
	private String caller;// 流出本步骤的执行者身份标识
	private String callerName;// 流出本步骤的执行者名称
	private String callerPosition;// 流出本步骤的执行岗位id
	private String callerPositionName;// 流出本步骤的执行岗位名称
	private String callerOrgan;// 流出本步骤的执行部门ID
	private String callerOrganName;// 流出本步骤的执行部门名称
	private String callerRole;// 流出本步骤的执行角色ID
	private String callerRoleName;// 流出本步骤的执行角色名称
	/**
	 * Going by their comments, recId identifies the business record while realRecId is the id the
	 * form loads. pkColumn holds the key column list as a single String, and this class neither
	 * splits nor joins it.
	 */
	private String recId;// 业务数据记录ID或者内码
	private String realRecId;// 表单加载的业务数据记录ID
	private String pkColumn;// 业务表主键字段列表
	private String moduleName;// 业务表单模块
	private String printModuleName;// 业务打印模块
	private String metaModuleName;// 业务信息表单模块
	private String sumTitle;// 任务列表标题
	private String sumRemark;// 任务列表摘要
	private String smallNote;// 办理意见
	private Integer smallNoteStatus;// 办理意见签署状态
	/**
	 * The act-prefixed fields repeat the record and module fields for an activity flow.
	 * actPrintModule lacks the Name suffix that printModuleName has, so its accessors are
	 * getactprintmodule and setactprintmodule.
	 */
	private String actRecId;// 活动流程业务ID
	private String actRealRecId;// 活动流程表单加载的业务ID
	private String actPkColumn;// 活动流程业务表的主键
	private String actModuleName;// 活动流程业务表单模块
	private String actPrintModule;// 活动流程业务表单打印模块
	private String actMetaModuleName;// 活动流程业务信息表单模块
	private String actSumTitle;// 活动流程业务摘要标题
	private Date readTime;// 第一次阅读时间
	private String stepDesc;// 步骤信息描述
	private String udpModuleName;// 动态赋值的模块名称
	private String actUdpModuleName;// 活动流程动态赋值的模块名称
	/**
	 * moduleDistributeFlag and bePushBack are Strings, unlike the Integer flags, so they hold text
	 * rather than numeric codes.
	 */
	private String moduleDistributeFlag;// 当前模块分支是否进行了分支跳转的
	private String bePushBack;// 当前待办是否是被推回来的待办
	private Integer readStep;// 是否执行了强制读取操作
	private Integer finishStatus;// 完成结束状态
	private String ender;// 步骤完成者
	private String agent;// 委托代理人
	private String agentName;// 委托代理人名字
	private Integer subflowDone;// 当前步骤中有的子流程已经完成
	/**
	 * subflowEntry holds a list of sub-flow instance ids in one String, going by its comment;
	 * nothing here parses or builds that list.
	 */
	private String subflowEntry;// 子流程实例内码列表
	private String finishDesc;// 完成结束描述
	private Integer stepType;// 步骤的类型
	private Integer status;// 业务数据的状态
	private Integer isSuspended;// 是否已经被挂起
	private Date suspendTime;// 挂起时间
	private Integer fromRollback;// 是否从动作撤销的出来的步骤
	/**
	 * The two system codes are BigDecimal, so compare them with compareTo rather than equals.
	 * BigDecimal.equals also compares scale, so for example 1.0 and 1 are not equal under equals
	 * but compare as 0.
	 */
	private BigDecimal ownerSysCode;// 所有者来源于哪个系统
	private BigDecimal callerSysCode;// 调用者来源于哪个系统

	/**
	 * Like every getter here, this returns the field as stored, which is null until a setter or
	 * clone assigns it.
	 */
	@Field
	@PK
	@UUID
	public String gethsid()
	{
		return hsId;
	}

	@Field
	@PK
	@UUID
	public void sethsid(String hsid)
	{
		this.hsId = hsid;
	}

	@Field
	public String getentryid()
	{
		return entryId;
	}

	@Field
	public void setentryid(String entryid)
	{
		this.entryId = entryid;
	}

	@Field
	public String getstepid()
	{
		return stepId;
	}

	@Field
	public void setstepid(String stepid)
	{
		this.stepId = stepid;
	}

	@Field
	public String getstepname()
	{
		return stepName;
	}

	@Field
	public void setstepname(String stepname)
	{
		this.stepName = stepname;
	}

	@Field
	public String getstepaliasname()
	{
		return stepAliasName;
	}

	@Field
	public void setstepaliasname(String stepaliasname)
	{
		this.stepAliasName = stepaliasname;
	}

	@Field
	public String getenteractionid()
	{
		return enterActionId;
	}

	@Field
	public void setenteractionid(String enteractionid)
	{
		this.enterActionId = enteractionid;
	}

	@Field
	public String getenteractionname()
	{
		return enterActionName;
	}

	@Field
	public void setenteractionname(String enteractionname)
	{
		this.enterActionName = enteractionname;
	}

	@Field
	public String getoutactionid()
	{
		return outActionId;
	}

	@Field
	public void setoutactionid(String outactionid)
	{
		this.outActionId = outactionid;
	}

	@Field
	public String getoutactionname()
	{
		return outActionName;
	}

	@Field
	public void setoutactionname(String outactionname)
	{
		this.outActionName = outactionname;
	}

	@Field
	public String getoutactionaliasname()
	{
		return outActionAliasName;
	}

	@Field
	public void setoutactionaliasname(String outactionaliasname)
	{
		this.outActionAliasName = outactionaliasname;
	}

	/**
	 * Dates are stored and returned by reference, so mutating the returned Date also changes this
	 * entity's value. To change the time, pass a new Date to the setter instead.
	 */
	@Field
	public Date getcreatetime()
	{
		return createTime;
	}

	@Field
	public void setcreatetime(Date createtime)
	{
		this.createTime = createtime;
	}

	/**
	 * limittime returns a Long that may be null, so check it before using it in long arithmetic,
	 * where auto-unboxing a null throws NullPointerException.
	 */
	@Field
	public Long getlimittime()
	{
		return limitTime;
	}

	@Field
	public void setlimittime(Long limittime)
	{
		this.limitTime = limittime;
	}

	/**
	 * timelimit and limittime have close names but different fields and types, a Date and a Long,
	 * so check which one a caller means.
	 */
	@Field
	public Date gettimelimit()
	{
		return timeLimit;
	}

	@Field
	public void settimelimit(Date timelimit)
	{
		this.timeLimit = timelimit;
	}

	@Field
	public Date getfinishtime()
	{
		return finishTime;
	}

	@Field
	public void setfinishtime(Date finishtime)
	{
		this.finishTime = finishtime;
	}

	@Field
	public Integer getisexpired()
	{
		return isExpired;
	}

	@Field
	public void setisexpired(Integer isexpired)
	{
		this.isExpired = isexpired;
	}

	@Field
	public String getowner()
	{
		return owner;
	}

	@Field
	public void setowner(String owner)
	{
		this.owner = owner;
	}

	@Field
	public String getownername()
	{
		return ownerName;
	}

	@Field
	public void setownername(String ownername)
	{
		this.ownerName = ownername;
	}

	@Field
	public String getownerposition()
	{
		return ownerPosition;
	}

	@Field
	public void setownerposition(String ownerposition)
	{
		this.ownerPosition = ownerposition;
	}

	@Field
	public String getownerpositionname()
	{
		return ownerPositionName;
	}

	@Field
	public void setownerpositionname(String ownerpositionname)
	{
		this.ownerPositionName = ownerpositionname;
	}

	@Field
	public String getownerorgan()
	{
		return ownerOrgan;
	}

	@Field
	public void setownerorgan(String ownerorgan)
	{
		this.ownerOrgan = ownerorgan;
	}

	@Field
	public String getownerorganname()
	{
		return ownerOrganName;
	}

	@Field
	public void setownerorganname(String ownerorganname)
	{
		this.ownerOrganName = ownerorganname;
	}

	@Field
	public String getownerrole()
	{
		return ownerRole;
	}

	@Field
	public void setownerrole(String ownerrole)
	{
		this.ownerRole = ownerrole;
	}

	@Field
	public String getownerrolename()
	{
		return ownerRoleName;
	}

	@Field
	public void setownerrolename(String ownerrolename)
	{
		this.ownerRoleName = ownerrolename;
	}

	@Field
	public String getcaller()
	{
		return caller;
	}

	@Field
	public void setcaller(String caller)
	{
		this.caller = caller;
	}

	@Field
	public String getcallername()
	{
		return callerName;
	}

	@Field
	public void setcallername(String callername)
	{
		this.callerName = callername;
	}

	@Field
	public String getcallerposition()
	{
		return callerPosition;
	}

	@Field
	public void setcallerposition(String callerposition)
	{
		this.callerPosition = callerposition;
	}

	@Field
	public String getcallerpositionname()
	{
		return callerPositionName;
	}

	@Field
	public void setcallerpositionname(String callerpositionname)
	{
		this.callerPositionName = callerpositionname;
	}

	@Field
	public String getcallerorgan()
	{
		return callerOrgan;
	}

	@Field
	public void setcallerorgan(String callerorgan)
	{
		this.callerOrgan = callerorgan;
	}

	@Field
	public String getcallerorganname()
	{
		return callerOrganName;
	}

	@Field
	public void setcallerorganname(String callerorganname)
	{
		this.callerOrganName = callerorganname;
	}

	@Field
	public String getcallerrole()
	{
		return callerRole;
	}

	@Field
	public void setcallerrole(String callerrole)
	{
		this.callerRole = callerrole;
	}

	@Field
	public String getcallerrolename()
	{
		return callerRoleName;
	}

	@Field
	public void setcallerrolename(String callerrolename)
	{
		this.callerRoleName = callerrolename;
	}

	@Field
	public String getrecid()
	{
		return recId;
	}

	@Field
	public void setrecid(String recid)
	{
		this.recId = recid;
	}

	@Field
	public String getrealrecid()
	{
		return realRecId;
	}

	@Field
	public void setrealrecid(String realrecid)
	{
		this.realRecId = realrecid;
	}

	@Field
	public String getpkcolumn()
	{
		return pkColumn;
	}

	@Field
	public void setpkcolumn(String pkcolumn)
	{
		this.pkColumn = pkcolumn;
	}

	@Field
	public String getmodulename()
	{
		return moduleName;
	}

	@Field
	public void setmodulename(String modulename)
	{
		this.moduleName = modulename;
	}

	@Field
	public String getprintmodulename()
	{
		return printModuleName;
	}

	@Field
	public void setprintmodulename(String printmodulename)
	{
		this.printModuleName = printmodulename;
	}

	@Field
	public String getmetamodulename()
	{
		return metaModuleName;
	}

	@Field
	public void setmetamodulename(String metamodulename)
	{
		this.metaModuleName = metamodulename;
	}

	@Field
	public String getsumtitle()
	{
		return sumTitle;
	}

	@Field
	public void setsumtitle(String sumtitle)
	{
		this.sumTitle = sumtitle;
	}

	@Field
	public String getactrecid()
	{
		return actRecId;
	}

	@Field
	public void setactrecid(String actrecid)
	{
		this.actRecId = actrecid;
	}

	@Field
	public String getactrealrecid()
	{
		return actRealRecId;
	}

	@Field
	public void setactrealrecid(String actrealrecid)
	{
		this.actRealRecId = actrealrecid;
	}

	@Field
	public String getactpkcolumn()
	{
		return actPkColumn;
	}

	@Field
	public void setactpkcolumn(String actpkcolumn)
	{
		this.actPkColumn = actpkcolumn;
	}

	@Field
	public String getactmodulename()
	{
		return actModuleName;
	}

	@Field
	public void setactmodulename(String actmodulename)
	{
		this.actModuleName = actmodulename;
	}

	@Field
	public String getactprintmodule()
	{
		return actPrintModule;
	}

	@Field
	public void setactprintmodule(String actprintmodule)
	{
		this.actPrintModule = actprintmodule;
	}

	@Field
	public String getactmetamodulename()
	{
		return actMetaModuleName;
	}

	@Field
	public void setactmetamodulename(String actmetamodulename)
	{
		this.actMetaModuleName = actmetamodulename;
	}

	@Field
	public String getactsumtitle()
	{
		return actSumTitle;
	}

	@Field
	public void setactsumtitle(String actsumtitle)
	{
		this.actSumTitle = actsumtitle;
	}

	@Field
	public Date getreadtime()
	{
		return readTime;
	}

	@Field
	public void setreadtime(Date readtime)
	{
		this.readTime = readtime;
	}

	@Field
	public String getstepdesc()
	{
		return stepDesc;
	}

	@Field
	public void setstepdesc(String stepdesc)
	{
		this.stepDesc = stepdesc;
	}

	@Field
	public String getudpmodulename()
	{
		return udpModuleName;
	}

	@Field
	public void setudpmodulename(String udpmodulename)
	{
		this.udpModuleName = udpmodulename;
	}

	@Field
	public String getactudpmodulename()
	{
		return actUdpModuleName;
	}

	@Field
	public void setactudpmodulename(String actudpmodulename)
	{
		this.actUdpModuleName = actudpmodulename;
	}

	/**
	 * This accessor pair is spelled moduledistrubuteflag while the field is moduleDistributeFlag.
	 * Callers and clone must use the accessor spelling.
	 */
	@Field
	public String getmoduledistrubuteflag()
	{
		return moduleDistributeFlag;
	}

	@Field
	public void setmoduledistrubuteflag(String moduledistrubuteflag)
	{
		this.moduleDistributeFlag = moduledistrubuteflag;
	}

	@Field
	public String getbepushback()
	{
		return bePushBack;
	}

	@Field
	public void setbepushback(String bepushback)
	{
		this.bePushBack = bepushback;
	}

	@Field
	public Integer getreadstep()
	{
		return readStep;
	}

	@Field
	public void setreadstep(Integer readstep)
	{
		this.readStep = readstep;
	}

	@Field
	public Integer getfinishstatus()
	{
		return finishStatus;
	}

	@Field
	public void setfinishstatus(Integer finishstatus)
	{
		this.finishStatus = finishstatus;
	}

	@Field
	public String getender()
	{
		return ender;
	}

	@Field
	public void setender(String ender)
	{
		this.ender = ender;
	}

	@Field
	public String getagent()
	{
		return agent;
	}

	@Field
	public void setagent(String agent)
	{
		this.agent = agent;
	}

	@Field
	public String getagentname()
	{
		return agentName;
	}

	@Field
	public void setagentname(String agentname)
	{
		this.agentName = agentname;
	}

	@Field
	public Integer getsubflowdone()
	{
		return subflowDone;
	}

	@Field
	public void setsubflowdone(Integer subflowdone)
	{
		this.subflowDone = subflowdone;
	}

	@Field
	public String getsubflowentry()
	{
		return subflowEntry;
	}

	@Field
	public void setsubflowentry(String subflowentry)
	{
		this.subflowEntry = subflowentry;
	}

	@Field
	public String getfinishdesc()
	{
		return finishDesc;
	}

	@Field
	public void setfinishdesc(String finishdesc)
	{
		this.finishDesc = finishdesc;
	}

	@Field
	public Integer getsteptype()
	{
		return stepType;
	}

	@Field
	public void setsteptype(Integer steptype)
	{
		this.stepType = steptype;
	}

	@Field
	public Integer getstatus()
	{
		return status;
	}

	@Field
	public void setstatus(Integer status)
	{
		this.status = status;
	}

	@Field
	public Integer getissuspended()
	{
		return isSuspended;
	}

	@Field
	public void setissuspended(Integer issuspended)
	{
		this.isSuspended = issuspended;
	}

	@Field
	public Date getsuspendtime()
	{
		return suspendTime;
	}

	@Field
	public void setsuspendtime(Date suspendtime)
	{
		this.suspendTime = suspendtime;
	}

	@Field
	public Integer getfromrollback()
	{
		return fromRollback;
	}

	@Field
	public void setfromrollback(Integer fromrollback)
	{
		this.fromRollback = fromrollback;
	}

	@Field
	public String getsmallnote()
	{
		return smallNote;
	}

	@Field
	public void setsmallnote(String smallnote)
	{
		this.smallNote = smallnote;
	}

	@Field
	public Integer getsmallnotestatus()
	{
		return smallNoteStatus;
	}

	@Field
	public void setsmallnotestatus(Integer smallnotestatus)
	{
		this.smallNoteStatus = smallnotestatus;
	}

	@Field
	public String getsumremark()
	{
		return sumRemark;
	}

	@Field
	public void setsumremark(String sumremark)
	{
		this.sumRemark = sumremark;
	}

	/**
	 * Each BigDecimal is immutable, so sharing one between instances, as clone does, has no side
	 * effect, unlike the shared Dates.
	 */
	@Field
	public BigDecimal getownersyscode()
	{
		return ownerSysCode;
	}

	@Field
	public void setownersyscode(BigDecimal ownersyscode)
	{
		this.ownerSysCode = ownersyscode;
	}

	@Field
	public BigDecimal getcallersyscode()
	{
		return callerSysCode;
	}

	@Field
	public void setcallersyscode(BigDecimal callersyscode)
	{
		this.callerSysCode = callersyscode;
	}

	//克隆
	public lwfphistorystep clone(lwfphistorystep src)
	{
		// Copies every field in turn from src onto this instance and returns this. It is an
		// overload, not Object.clone, and creates no new object. hsId is copied as well, so the
		// result has the same key as src. A null src throws NullPointerException here, before any
		// field changes. Any new field needs its own setter call in this list, or the copy keeps
		// whatever value it held before.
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
		// createTime, timeLimit, finishTime, readTime and suspendTime are copied by reference, so
		// both instances then share the same Date objects. The Strings, boxed numbers and
		// BigDecimals are immutable and need no deeper copy.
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
		this.setstatus(src.getstatus());
		this.setissuspended(src.getissuspended());
		this.setsuspendtime(src.getsuspendtime());
		this.setfromrollback(src.getfromrollback());
		this.setsmallnote(src.getsmallnote());
		this.setsmallnotestatus(src.getsmallnotestatus());
		this.setsumremark(src.getsumremark());
		// The caller code is copied before the owner code, and the order has no effect because
		// each setter only assigns its own field.
		this.setcallersyscode(src.getcallersyscode());
		this.setownersyscode(src.getownersyscode());
		// Returning this lets a copy be made in one expression, as in lwfphistorystep copy = new
		// lwfphistorystep().clone(step).
		return this;
	}
}
