/*
 * Holds one workflow step's settings as a flat record that can be serialized and bound to XML: its
 * own and its flow's id, names, type and logic codes, start and finish rights, time limits,
 * assignment codes, organisation-tree options, handler class names, script ids for several step
 * events, sub-flow routing, and attachment and button settings. Each private field has a getter
 * and setter pair marked @Field, and only the stepid pair also carries @PK and @UUID. No method
 * checks or derives a value: every accessor reads or assigns its one field. clone(src) ties the
 * class together by copying every field of src into this object through those same accessors and
 * then returning this.
 */
package com.quarador.LWFP.BO;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/**
 * The entity name and the XML type name are literal strings equal to the class name, so renaming
 * the class changes neither of them unless these literals are edited as well.
 */
@EntityName(name = "lwfpstep")
@XmlType(name = "lwfpstep", namespace = "http://BO.LWFP.example")
public class lwfpstep implements Serializable{
    
    //region fields
    private Integer opinionsignprefix;//意见签名前缀
    /**
     * subflowbackact and subflowbackactshell form a pair, as do subflowmainact and
     * subflowmainactshell further down; each member is a separate String, and no setter requires
     * one to be set when the other is.
     */
    private String subflowbackact;//子流程回调路由
    private String subflowbackactshell;//子流程回调路由脚本
    private String subflowmainact;//子流程跳转路由
    /**
     * Mode and flag values in this class are boxed Integer, so a field that was never set reads
     * back as null, not 0; unboxing it, as in int d = step.getsubflowdisplay() on a fresh object,
     * throws NullPointerException.
     */
    private Integer subflowdisplay;//子流程跳转方式
    private String subflowdtsshellcodeid;//子流程业务脚本
    private String subflowbusinessid;//子流程业务字段
    private Integer subflowwordasnormal;//子流程正文显示为正式文档
    private Integer subflowtype;    //子流程类型
    
    private String joinshellcodeid;     //汇聚节点合并处理脚本id
    private Integer timelimitway;       //时限方式

    private String nextactordshell;     //下一步办理人决策脚本id

    private Integer autosend;           //是否自动发送
    /**
     * organtreedisable, organtreesinglecheck, organtreelevels, organselecttype and organtreestyle
     * are five independent Integer fields; no setter compares them, so any combination, including
     * all null, can be stored.
     */
    private Integer organtreedisable;
    private String finishshellcodeid;       //结束脚本id
    private String rollbackshellcodeid;     //回退处理脚本id
    private String pullbackshellcodeid;     //拉回处理脚本id
    /**
     * shellcodeid, authshellcodeid, auth2ndshellcodeid and the other script-id fields hold only id
     * strings; nothing in this class looks them up or runs them.
     */
    private String shellcodeid;
    private String auth2ndshellcodeid;
    private String authshellcodeid;
    private Integer organtreesinglecheck;   //组织树单选
    /**
     * rollback, pullback, func and authfilte each have a class and classname pair of Strings; the
     * two halves are stored separately, so setting one leaves the other unchanged.
     */
    private String rollbackclassname;
    private String rollbackclass;
    private String pullbackclassname;
    private String pullbackclass;
    private Integer organtreelevels;
    private Integer organselecttype;
    private Integer organtreestyle;
    private String funcclassname;
    private String funcclass;
    private String authfilteclassname;
    private String authfilteclass;
    private Integer assignploy;
    private Integer assignrule;         //分发规则
    private Integer timelimittype;      //时限类型
    /**
     * This field is Long rather than Integer, so values above 2147483647 fit. No unit is attached
     * to it here, and nothing checks it against timelimittype or timelimitway.
     */
    private Long timelimit;             //有效时限
    private String stepdesc;            //步骤描述
    private Integer righttofinish;      //是否有完结权限
    private Integer righttostart;       //是否有发起权限
    private Integer steplogic;
    private Integer steptype;           //步骤类型
    private String aliasname;           //步骤别名
    private String stepname;            //步骤名称
    private String flowid;              //流程id
    private String stepid;              //步骤id
    private String position;            //位置信息
    private Integer attachmentreadonly; //附件是否只读
    private Integer attachmentauth;     //附件是否需要控制操作权限
    private String subflowmainactshell; //子流程跳转脚本
    private String subflowshellcodeid;  //子流程脚本id
    /**
     * This id is kept apart from pullbackshellcodeid; the two pull-back script ids are set and
     * copied independently of each other.
     */
    private String pullbackvalshell;    //拉回校验脚本id
    private String wordbuttons;         //按钮配置
    //endregion

    //region 步骤id
    @Field
    @PK
    @UUID
    public String getstepid() {
        return stepid;
    }

    @Field
    @PK
    @UUID
    public void setstepid(String stepid) {
        // Like every setter in this class, it stores the value exactly as given, so null or an id
        // already used by another step is accepted without complaint.
        this.stepid = stepid;
    }
    //endregion

    //region 流程id
    @Field
    public String getflowid() {
        return flowid;
    }

    @Field
    public void setflowid(String flowid) {
        // The owning flow is kept only as its id string and no flow object is referenced, so the
        // link exists by value alone.
        this.flowid = flowid;
    }
    //endregion

    //region 名称
    @Field
    public String getstepname() {
        return stepname;
    }

    @Field
    public void setstepname(String stepname) {
        this.stepname = stepname;
    }
    //endregion

    //region 显示名称
    @Field
    public String getaliasname() {
        return aliasname;
    }

    @Field
    public void setaliasname(String aliasname) {
        this.aliasname = aliasname;
    }
    //endregion

    //region 类型
    @Field
    public Integer getsteptype() {
        return steptype;
    }

    @Field
    public void setsteptype(Integer steptype) {
        this.steptype = steptype;
    }
    //endregion

    //region 步骤逻辑
    @Field
    public Integer getsteplogic() {
        return steplogic;
    }

    @Field
    public void setsteplogic(Integer steplogic) {
        this.steplogic = steplogic;
    }
    //endregion

    //region 是否有发起权限
    @Field
    public Integer getrighttostart() {
        return righttostart;
    }

    @Field
    public void setrighttostart(Integer righttostart) {
        // A value of null here is distinct from 0, because the field is boxed and no default is
        // assigned anywhere in the class.
        this.righttostart = righttostart;
    }
    //endregion

    //region 是否有完结权限
    @Field
    public Integer getrighttofinish() {
        return righttofinish;
    }

    @Field
    public void setrighttofinish(Integer righttofinish) {
        this.righttofinish = righttofinish;
    }
    //endregion

    //region 描述
    @Field
    public String getstepdesc() {
        return stepdesc;
    }

    @Field
    public void setstepdesc(String stepdesc) {
        this.stepdesc = stepdesc;
    }
    //endregion

    //region 时限
    @Field
    public Long gettimelimit() {
        // Returns the boxed Long itself, which is null until settimelimit or clone assigns it.
        return timelimit;
    }

    @Field
    public void settimelimit(Long timelimit) {
        this.timelimit = timelimit;
    }
    //endregion

    //region 时限类型
    @Field
    public Integer gettimelimittype() {
        return timelimittype;
    }

    @Field
    public void settimelimittype(Integer timelimittype) {
        this.timelimittype = timelimittype;
    }
    //endregion

    //region 分发规则
    @Field
    public Integer getassignrule() {
        return assignrule;
    }

    @Field
    public void setassignrule(Integer assignrule) {
        this.assignrule = assignrule;
    }
    //endregion

    //region 分发类型
    @Field
    public Integer getassignploy() {
        return assignploy;
    }

    @Field
    public void setassignploy(Integer assignploy) {
        this.assignploy = assignploy;
    }
    //endregion

    //region authfilteclass
    @Field
    public String getauthfilteclass() {
        return authfilteclass;
    }

    @Field
    public void setauthfilteclass(String authfilteclass) {
        this.authfilteclass = authfilteclass;
    }
    //endregion
    
    //region authfilteclassname
    @Field
    public String getauthfilteclassname() {
        return authfilteclassname;
    }

    @Field
    public void setauthfilteclassname(String authfilteclassname) {
        this.authfilteclassname = authfilteclassname;
    }
    //endregion
    
    //region funcclass
    @Field
    public String getfuncclass() {
        return funcclass;
    }

    @Field
    public void setfuncclass(String funcclass) {
        this.funcclass = funcclass;
    }
    //endregion

    //region funcclassname
    @Field
    public String getfuncclassname() {
        return funcclassname;
    }

    @Field
    public void setfuncclassname(String funcclassname) {
        this.funcclassname = funcclassname;
    }
    //endregion

    //region organtreestyle
    @Field
    public Integer getorgantreestyle() {
        return organtreestyle;
    }

    @Field
    public void setorgantreestyle(Integer organtreestyle) {
        this.organtreestyle = organtreestyle;
    }
    //endregion

    //region organselecttype
    @Field
    public Integer getorganselecttype() {
        return organselecttype;
    }

    @Field
    public void setorganselecttype(Integer organselecttype) {
        this.organselecttype = organselecttype;
    }
    //endregion

    //region organtreelevels
    @Field
    public Integer getorgantreelevels() {
        return organtreelevels;
    }

    @Field
    public void setorgantreelevels(Integer organtreelevels) {
        this.organtreelevels = organtreelevels;
    }
    //endregion

    //region pullbackclass
    @Field
    public String getpullbackclass() {
        return pullbackclass;
    }

    @Field
    public void setpullbackclass(String pullbackclass) {
        this.pullbackclass = pullbackclass;
    }
    //endregion

    //region pullbackclassname
    @Field
    public String getpullbackclassname() {
        return pullbackclassname;
    }

    @Field
    public void setpullbackclassname(String pullbackclassname) {
        this.pullbackclassname = pullbackclassname;
    }
    //endregion

    //region rollbackclass
    @Field
    public String getrollbackclass() {
        return rollbackclass;
    }

    @Field
    public void setrollbackclass(String rollbackclass) {
        this.rollbackclass = rollbackclass;
    }
    //endregion

    //region rollbackclassname
    @Field
    public String getrollbackclassname() {
        return rollbackclassname;
    }

    @Field
    public void setrollbackclassname(String rollbackclassname) {
        this.rollbackclassname = rollbackclassname;
    }
    //endregion

    //region organtreesinglecheck
    @Field
    public Integer getorgantreesinglecheck() {
        return organtreesinglecheck;
    }

    @Field
    public void setorgantreesinglecheck(Integer organtreesinglecheck) {
        this.organtreesinglecheck = organtreesinglecheck;
    }
    //endregion

    //region authshellcodeid
    @Field
    public String getauthshellcodeid() {
        return authshellcodeid;
    }

    @Field
    public void setauthshellcodeid(String authshellcodeid) {
        this.authshellcodeid = authshellcodeid;
    }
    //endregion

    //region auth2ndshellcodeid
    @Field
    public String getauth2ndshellcodeid() {
        return auth2ndshellcodeid;
    }

    @Field
    public void setauth2ndshellcodeid(String auth2ndshellcodeid) {
        this.auth2ndshellcodeid = auth2ndshellcodeid;
    }
    //endregion

    //region shellcodeid
    @Field
    public String getshellcodeid() {
        return shellcodeid;
    }

    @Field
    public void setshellcodeid(String shellcodeid) {
        this.shellcodeid = shellcodeid;
    }
    //endregion

    //region pullbackshellcodeid 拉回时执行的脚本
    @Field
    public String getpullbackshellcodeid() {
        return pullbackshellcodeid;
    }

    @Field
    public void setpullbackshellcodeid(String pullbackshellcodeid) {
        this.pullbackshellcodeid = pullbackshellcodeid;
    }
    //endregion

    //region rollbackshellcodeid 回退时执行脚本
    @Field
    public String getrollbackshellcodeid() {
        return rollbackshellcodeid;
    }

    @Field
    public void setrollbackshellcodeid(String rollbackshellcodeid) {
        this.rollbackshellcodeid = rollbackshellcodeid;
    }
    //endregion

    //region finishshellcodeid 完结时执行脚本
    @Field
    public String getfinishshellcodeid() {
        return finishshellcodeid;
    }

    @Field
    public void setfinishshellcodeid(String finishshellcodeid) {
        this.finishshellcodeid = finishshellcodeid;
    }
    //endregion
    
    //region organtreedisable
    @Field
    public Integer getorgantreedisable() {
        return organtreedisable;
    }

    @Field
    public void setorgantreedisable(Integer organtreedisable) {
        this.organtreedisable = organtreedisable;
    }
    //endregion

    //region autosend
    @Field
    public Integer getautosend() {
        // Reads null, not 0, until setautosend or clone has assigned a value.
        return autosend;
    }

    @Field
    public void setautosend(Integer autosend) {
        this.autosend = autosend;
    }
    //endregion
    
    //region 时限方式
    @Field
    public Integer gettimelimitway() {
        return timelimitway;
    }

    @Field
    public void settimelimitway(Integer timelimitway) {
        this.timelimitway = timelimitway;
    }
    //endregion

    //region 合并业务脚本
    @Field
    public String getjoinshellcodeid() {
        return joinshellcodeid;
    }

    @Field
    public void setjoinshellcodeid(String joinshellcodeid) {
        this.joinshellcodeid = joinshellcodeid;
    }
    //endregion

    //region 子流程类型
    @Field
    public Integer getsubflowtype() {
        return subflowtype;
    }

    @Field
    public void setsubflowtype(Integer subflowtype) {
        this.subflowtype = subflowtype;
    }
    //endregion

    //region 子流程正文显示为正式文档
    @Field
    public Integer getsubflowwordasnormal() {
        return subflowwordasnormal;
    }

    @Field
    public void setsubflowwordasnormal(Integer subflowwordasnormal) {
        this.subflowwordasnormal = subflowwordasnormal;
    }
    //endregion

    //region 子流程业务字段
    @Field
    public String getsubflowbusinessid() {
        return subflowbusinessid;
    }

    @Field
    public void setsubflowbusinessid(String subflowbusinessid) {
        this.subflowbusinessid = subflowbusinessid;
    }
    //endregion

    //region 子流程业务脚本id
    @Field
    public String getsubflowdtsshellcodeid() {
        return subflowdtsshellcodeid;
    }

    @Field
    public void setsubflowdtsshellcodeid(String subflowdtsshellcodeid) {
        this.subflowdtsshellcodeid = subflowdtsshellcodeid;
    }
    //endregion

    //region 子流程跳转方式
    @Field
    public Integer getsubflowdisplay() {
        return subflowdisplay;
    }

    @Field
    public void setsubflowdisplay(Integer subflowdisplay) {
        this.subflowdisplay = subflowdisplay;
    }
    //endregion

    //region 子流程跳转路由
    @Field
    public String getsubflowmainact() {
        return subflowmainact;
    }

    @Field
    public void setsubflowmainact(String subflowmainact) {
        this.subflowmainact = subflowmainact;
    }
    //endregion
    
    //region subflowmainactshell
    @Field
    public String getsubflowmainactshell() {
        return subflowmainactshell;
    }

    @Field
    public void setsubflowmainactshell(String subflowmainactshell) {
        this.subflowmainactshell = subflowmainactshell;
    }
    //endregion

    //region 子流程回调路由
    @Field
    public String getsubflowbackact() {
        return subflowbackact;
    }

    @Field
    public void setsubflowbackact(String subflowbackact) {
        this.subflowbackact = subflowbackact;
    }
    //endregion

    //region subflowbackactshell
    @Field
    public String getsubflowbackactshell() {
        return subflowbackactshell;
    }

    @Field
    public void setsubflowbackactshell(String subflowbackactshell) {
        this.subflowbackactshell = subflowbackactshell;
    }
    //endregion

    //region 附件是否需要控制操作权限
    @Field
    public Integer getattachmentauth() {
        return attachmentauth;
    }

    @Field
    public void setattachmentauth(Integer attachmentauth) {
        this.attachmentauth = attachmentauth;
    }
    //endregion

    //region 附件是否只读
    @Field
    public Integer getattachmentreadonly() {
        return attachmentreadonly;
    }

    @Field
    public void setattachmentreadonly(Integer attachmentreadonly) {
        this.attachmentreadonly = attachmentreadonly;
    }
    //endregion

    //region position
    @Field
    public String getposition() {
        return position;
    }

    @Field
    public void setposition(String position) {
        this.position = position;
    }
    //endregion

    //region wordbuttons
    @Field
    public String getwordbuttons() {
        return wordbuttons;
    }

    @Field
    public void setwordbuttons(String wordbuttons) {
        this.wordbuttons = wordbuttons;
    }
    //endregion

    // region pullbackvalshell
    @Field
    public String getpullbackvalshell() {
        return pullbackvalshell;
    }

    @Field
    public void setpullbackvalshell(String pullbackvalshell) {
        this.pullbackvalshell = pullbackvalshell;
    }
    // endregion

    // region subflowshellcodeid
    @Field
    public String getsubflowshellcodeid() {
        return subflowshellcodeid;
    }

    @Field
    public void setsubflowshellcodeid(String subflowshellcodeid) {
        this.subflowshellcodeid = subflowshellcodeid;
    }
    // endregion

    // region nextactordshell
    @Field
    public String getnextactordshell() {
        return nextactordshell;
    }

    @Field
    public void setnextactordshell(String nextactordshell) {
        this.nextactordshell = nextactordshell;
    }
    // endregion

    // region 签名前缀
    @Field
    public Integer getopinionsignprefix() {
        return opinionsignprefix;
    }

    @Field
    public void setopinionsignprefix(Integer opinionsignprefix) {
        this.opinionsignprefix = opinionsignprefix;
    }
    // endregion
    
    public lwfpstep clone(lwfpstep src){
        // Copies all 52 fields from src into this object through the setters, in an order that has
        // no meaning because each setter touches only its own field. If src is null, a
        // NullPointerException is thrown at src.getstepid() before any field of this changes. If
        // src is this, every field is simply reassigned to itself.
        setstepid(src.getstepid());
        setflowid(src.getflowid());
        setstepname(src.getstepname());
        setaliasname(src.getaliasname());
        setsteptype(src.getsteptype());
        setsteplogic(src.getsteplogic());
        setrighttostart(src.getrighttostart());
        setrighttofinish(src.getrighttofinish());
        setstepdesc(src.getstepdesc());
        // The same Long reference is shared, but Long is immutable, so a later settimelimit on
        // either object does not affect the other; the same holds for every String and Integer
        // copied here.
        settimelimit(src.gettimelimit());
        settimelimittype(src.gettimelimittype());
        setassignrule(src.getassignrule());
        setassignploy(src.getassignploy());
        setauthfilteclass(src.getauthfilteclass());
        setauthfilteclassname(src.getauthfilteclassname());
        setfuncclass(src.getfuncclass());
        setfuncclassname(src.getfuncclassname());
        setorgantreestyle(src.getorgantreestyle());
        setorgantreelevels(src.getorgantreelevels());
        setpullbackclass(src.getpullbackclass());
        setpullbackclassname(src.getpullbackclassname());
        setrollbackclass(src.getrollbackclass());
        setrollbackclassname(src.getrollbackclassname());
        setorgantreesinglecheck(src.getorgantreesinglecheck());
        setauthshellcodeid(src.getauthshellcodeid());
        setauth2ndshellcodeid(src.getauth2ndshellcodeid());
        setshellcodeid(src.getshellcodeid());
        setpullbackshellcodeid(src.getpullbackshellcodeid());
        setrollbackshellcodeid(src.getrollbackshellcodeid());
        setfinishshellcodeid(src.getfinishshellcodeid());
        setorgantreedisable(src.getorgantreedisable());
        setautosend(src.getautosend());
        settimelimitway(src.gettimelimitway());
        setjoinshellcodeid(src.getjoinshellcodeid());
        setsubflowtype(src.getsubflowtype());
        setsubflowwordasnormal(src.getsubflowwordasnormal());
        setsubflowbusinessid(src.getsubflowbusinessid());
        setsubflowdtsshellcodeid(src.getsubflowdtsshellcodeid());
        setsubflowdisplay(src.getsubflowdisplay());
        setsubflowmainact(src.getsubflowmainact());
        setsubflowmainactshell(src.getsubflowmainactshell());
        setsubflowbackact(src.getsubflowbackact());
        setsubflowbackactshell(src.getsubflowbackactshell());
        setattachmentauth(src.getattachmentauth());
        setattachmentreadonly(src.getattachmentreadonly());
        setposition(src.getposition());
        setwordbuttons(src.getwordbuttons());
        setpullbackvalshell(src.getpullbackvalshell());
        setsubflowshellcodeid(src.getsubflowshellcodeid());
        // organselecttype is copied here rather than beside the other organ fields, because the
        // list does not follow declaration order. When a field is added, confirm it has its own
        // line somewhere in this method; a field without a line keeps whatever value this object
        // already had.
        setorganselecttype(src.getorganselecttype());
        setnextactordshell(src.getnextactordshell());
        setopinionsignprefix(src.getopinionsignprefix());
        
        // Returning this lets a detached copy be built in one expression, for example lwfpstep
        // copy = new lwfpstep().clone(original). The result equals original field by field, stepid
        // included, so a caller that needs a distinct key must call setstepid afterwards. Because
        // this method takes a parameter, it is an overload and has no connection to
        // Object.clone().
        return this;
    }

}
