/*
 * Holds a workflow definition: the base-class properties plus arrays of the flow's steps, actions,
 * authorities, modules, options and JS functions, and shell code name strings.
 * getStepUsergroupTabs flattens every step's usergroup tabs into one array and caches it in
 * usergroupTabs. getUsergroupTabs builds that cache lazily while it is null. clone copies base and
 * extended properties from another flow, while cloneSimple copies only the base ones. The setters
 * only store references, so both copies share arrays and objects with their source.
 */
package com.quarador.LWFP.BO.Extend;

import com.quarador.LWFP.BO.lwfpactionmodule;
import com.quarador.LWFP.BO.lwfpflowopauthority;
import com.quarador.LWFP.BO.lwfpflowopmodule;
import com.quarador.LWFP.BO.lwfpjsfunc;

import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "lwfpflow", namespace = "http://Extend.BO.LWFP.quarador.com")
public class lwfpflow extends com.quarador.LWFP.BO.lwfpflow implements Serializable {
    
    /**
     * Primitive boolean, so it reads false until set; clone copies it as is.
     */
    private boolean inuse;
	
	public boolean getInuse() {
		return inuse;
	}

	public void setInuse(boolean inuse) {
		this.inuse = inuse;
	}

 	
	/**
	 * Flow-level JS function array; the setter stores the reference only, so a cloned flow shares
	 * this same array with its source.
	 */
	private lwfpjsfunc[] JSFuncs; 
	
	public lwfpjsfunc[] getJSFuncs() {
		return JSFuncs;
	}

	public void setJSFuncs(lwfpjsfunc[] jSFuncs) {
		JSFuncs = jSFuncs;
	} 
    
    /**
     * Stored by reference like the other arrays; replacing an element through one flow is visible
     * from every flow cloned from it.
     */
    private lwfpshellcode[] shellcodes;

	public lwfpshellcode[] getShellcodes() {
		return shellcodes;
	}

	public void setShellcodes(lwfpshellcode[] shellcodes) {
		this.shellcodes = shellcodes;
	}

	/**
	 * 汇总所有环节下的传阅规则
	 * @return
	 */
	public lwfpusergrouptab[] getStepUsergroupTabs(){
		// Walks steps in order and each step's tabs in order, adding every tab to one list.
		// Example: steps whose tabs are [t1, t2], null and [t3] give [t1, t2, t3]. The result is
		// stored in usergroupTabs and also returned.
		ArrayList<lwfpusergrouptab> lst = new ArrayList<>();
		// A null or empty steps array skips the loop, so the list stays empty and the result below
		// is null.
		if(steps != null && steps.length > 0){
			for(int i = 0;i < steps.length;i++){
				lwfpstep step = steps[i];
				// Steps with a null or empty tab array add nothing; the same tab appearing under
				// two steps is added twice, since nothing here checks for duplicates.
				if(step.getUsergroupTabs() != null && step.getUsergroupTabs().length > 0){
					for(int k = 0;k < step.getUsergroupTabs().length;k++){
						lst.add(step.getUsergroupTabs()[k]);
					}
				}
			}
		}
		// An empty result is stored as null rather than as a zero-length array, so
		// getUsergroupTabs scans the steps again on every call while no step has tabs.
		if(lst.isEmpty()){
			usergroupTabs = null;
		}else{
			// toArray fills the presized array it is given and returns it.
			usergroupTabs = lst.toArray(new lwfpusergrouptab[lst.size()]);
		}
		// Every call overwrites whatever was stored through setUsergroupTabs, even when the new
		// result is null.
		return usergroupTabs;
	}
	
	
	/**
	 * Cache for the flattened step tabs. Null means either that it was never built or that no step
	 * has tabs.
	 */
	private lwfpusergrouptab[] usergroupTabs;
	/**
	 * 所有环节下的实例化
	 * @return
	 */
	public lwfpusergrouptab[] getUsergroupTabs() {
		// The cache is built only while it is null. Once it holds an array, later changes to steps
		// are not seen here until setUsergroupTabs(null) clears it.
		if(usergroupTabs == null){
			getStepUsergroupTabs();//所有环节下实例化传阅规则
		}
		return usergroupTabs;
	}

	public void setUsergroupTabs(lwfpusergrouptab[] usergroupTabs) {
		this.usergroupTabs = usergroupTabs;
	}

	private lwfpjsfunc urgeFunction;
	
	/**
	 * 催办示例函数
	 * @return
	 */
	public lwfpjsfunc getUrgeFunction() {
		return urgeFunction;
	}

	/**
	 * 催办示例函数
	 * @param urgeFunction
	 */
	public void setUrgeFunction(lwfpjsfunc urgeFunction) {
		this.urgeFunction = urgeFunction;
	}
	
	/**
	 * Source read by getStepUsergroupTabs; replacing steps through setSteps does not refresh an
	 * already built usergroupTabs cache.
	 */
	private lwfpstep[] steps;
	
	public lwfpstep[] getSteps() {
		return steps;
	}

	public void setSteps(lwfpstep[] steps) {
		this.steps = steps;
	}
	
	private lwfpaction[] actions;
	
	public lwfpaction[] getActions() {
		return actions;
	}

	public void setActions(lwfpaction[] actions) {
		this.actions = actions;
	}

	private lwfpauthority[] authorityies;

	public lwfpauthority[] getAuthorityies() {
		return authorityies;
	}

	public void setAuthorityies(lwfpauthority[] authorityies) {
		this.authorityies = authorityies;
	}
	
	private lwfpstepmodule[] stepModules;

	public lwfpstepmodule[] getStepModules() {
		return stepModules;
	}

	public void setStepModules(lwfpstepmodule[] stepModules) {
		this.stepModules = stepModules;
	}
	
	private lwfpactionmodule[] actionModules;

	public lwfpactionmodule[] getActionModules() {
		return actionModules;
	}

	public void setActionModules(lwfpactionmodule[] actionModules) {
		this.actionModules = actionModules;
	}
	
	/////////////////流程附加操作////////////////////////
	private lwfpflowoption[] flowOptions;

	/**
	 * 流程附加操作
	 * @return
	 */
	public lwfpflowoption[] getFlowOptions() {
		return flowOptions;
	}

	/**
	 * 流程附加操作
	 * @param flowOptions
	 */
	public void setFlowOptions(lwfpflowoption[] flowOptions) {
		this.flowOptions = flowOptions;
	}
	
	/////////////流程附加操作模块////////////////////////
	private lwfpflowopmodule[] flowOpModules;

	public lwfpflowopmodule[] getFlowOpModules() {
		return flowOpModules;
	}

	public void setFlowOpModules(lwfpflowopmodule[] flowOpModules) {
		this.flowOpModules = flowOpModules;
	}
	
	
	/////////////流程附加操作权限////////////////////////
	private lwfpflowopauthority[] flowOpAuthorities;
	
	public lwfpflowopauthority[] getFlowOpAuthorities() {
		return flowOpAuthorities;
	}

	public void setFlowOpAuthorities(lwfpflowopauthority[] flowOpAuthorities) {
		this.flowOpAuthorities = flowOpAuthorities;
	}

	/////////////////////流程环节JS函数/////////////////////
	private lwfpstepjsfunc[] stepJSFuncs;
	
	public lwfpstepjsfunc[] getStepJSFuncs() {
		return stepJSFuncs;
	}

	public void setStepJSFuncs(lwfpstepjsfunc[] stepJSFuncs) {
		this.stepJSFuncs = stepJSFuncs;
	}
	
	/**
	 * The shell code name strings are kept apart from the base-class shell code id properties.
	 * clone copies both, and no code here keeps a name consistent with its id.
	 */
	private String delShellcodeName;

	public String getDelShellcodeName() {
		return delShellcodeName;
	}

	public void setDelShellcodeName(String delShellcodeName) {
		this.delShellcodeName = delShellcodeName;
	}

	private String restoreShellcodeName;

	public String getRestoreShellcodeName() {
		return restoreShellcodeName;
	}

	public void setRestoreShellcodeName(String restoreShellcodeName) {
		this.restoreShellcodeName = restoreShellcodeName;
	}
	
	private String remindShellcodeName;
	
	public String getRemindShellcodeName() {
		return remindShellcodeName;
	}

	public void setRemindShellcodeName(String remindShellcodeName) {
		this.remindShellcodeName = remindShellcodeName;
	}
	
	private String finishShellCodeName;
	
	public String getFinishShellCodeName() {
		return finishShellCodeName;
	}

	public void setFinishShellCodeName(String finishShellCodeName) {
		this.finishShellCodeName = finishShellCodeName;
	}
	
	private String validateshellcodeName;
	
	public String getValidateshellcodeName() {
		return validateshellcodeName;
	}

	public void setValidateshellcodeName(String validateshellcodeName) {
		this.validateshellcodeName = validateshellcodeName;
	}
 
	
	
	private String appid;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	/**
	 * Boxed Boolean that starts at false. The setter can still store null, which the getter
	 * returns and clone passes on unchanged.
	 */
	private Boolean signleModule = false;
	
	/**
	 * 单一模块(不可切换)
	 * @return
	 */
	public Boolean getSignleModule() {
		return signleModule;
	}

	/**
	 * 单一模块(不可切换)
	 * @param signleModule
	 */
	public void setSignleModule(Boolean signleModule) {
		this.signleModule = signleModule;
	}

	
	private String pushbackshellName;
	
    public String getPushbackshellName() {
		return pushbackshellName;
	}

	public void setPushbackshellName(String pushbackshellName) {
		this.pushbackshellName = pushbackshellName;
	}
	
	/**
	 * Copies the listed base-class properties and every field this class adds from src into this
	 * object, then returns this for chaining. Only references are copied, so changing an element
	 * of src's steps array also changes this flow's steps.
	 */
	public lwfpflow clone(lwfpflow src) {
		this.setflowid(src.getflowid());
		this.setflowname(src.getflowname());
		this.setaliasname(src.getaliasname());
		this.setcreatetime(src.getcreatetime());
		this.setcreatestaff(src.getcreatestaff());
		this.setflowdesc(src.getflowdesc());
		this.settimelimit(src.gettimelimit());
		this.setisvalid(src.getisvalid());
		this.setonusing(src.getonusing());
		this.setuimodule(src.getuimodule());
		this.setuserprefix(src.getuserprefix());
		this.setuserprefixlevel(src.getuserprefixlevel());
		this.setdelclass(src.getdelclass());
		this.setdelclassname(src.getdelclassname());
		this.setcollapsedoc(src.getcollapsedoc());
		this.setdelshellcodeid(src.getdelshellcodeid());
		this.seturgefunc(src.geturgefunc());
		this.setremindshellcodeid(src.getremindshellcodeid());
		this.setremindtype(src.getremindtype());
		this.setreminddefaulttype(src.getreminddefaulttype());
		this.setallowpushback(src.getallowpushback());
		this.setpushbacktype(src.getpushbacktype());
		this.setsavebtn(src.getsavebtn());
		this.setsaveico(src.getsaveico());
		this.setprintbtn(src.getprintbtn());
		this.setprintico(src.getprintico());
		this.setwordbtn(src.getwordbtn());
		this.setfavbtn(src.getfavbtn());
		this.setsendsmallnote(src.getsendsmallnote());
		this.setfinishshellcodeid(src.getfinishshellcodeid());
		this.setactioncheck(src.getactioncheck());
		this.setrestoreshellcodeid(src.getrestoreshellcodeid());
		this.setviewattachement(src.getviewattachement());
		this.setviewrelatedentry(src.getviewrelatedentry());
		this.setvalidateshellcodeid(src.getvalidateshellcodeid());
		this.sethistorybtn(src.gethistorybtn());
		this.sethandsign(src.gethandsign());
		this.setatttype(src.getatttype());
		this.setmoduleparam(src.getmoduleparam());
		this.setformsfullsize(src.getformsfullsize());
		this.settabuiparam(src.gettabuiparam());
		this.setdelbtn(src.getdelbtn());
		this.setpushbackshell(src.getpushbackshell());
		this.setadddocbtn(src.getadddocbtn());
		this.setviewsidebar(src.getviewsidebar());
		this.setsendbtn(src.getsendbtn());
		this.setremindtemp(src.getremindtemp());
		// The fields added by this class are copied from here on, each through a setter that only
		// stores the reference.
		this.setSteps(src.getSteps());
		this.setActions(src.getActions());
		this.setAuthorityies(src.getAuthorityies());
		this.setStepModules(src.getStepModules());
		this.setActionModules(src.getActionModules());
		this.setFlowOptions(src.getFlowOptions());
		this.setFlowOpModules(src.getFlowOpModules());
		this.setFlowOpAuthorities(src.getFlowOpAuthorities());
		this.setStepJSFuncs(src.getStepJSFuncs());
		this.setDelShellcodeName(src.getDelShellcodeName());
		this.setRestoreShellcodeName(src.getRestoreShellcodeName());
		this.setUrgeFunction(src.getUrgeFunction());
		this.setRemindShellcodeName(src.getRemindShellcodeName());
	    // src.getUsergroupTabs() may first build src's cache from its steps, so the flattened tabs
	    // are copied even when src had never built them.
	    this.setUsergroupTabs(src.getUsergroupTabs());
	    this.setShellcodes(src.getShellcodes());
	    this.setJSFuncs(src.getJSFuncs());
	    this.setInuse(src.getInuse());
	    this.setSignleModule(src.getSignleModule());
	    this.setAppid(src.getAppid());
	    this.setPushbackshellName(src.getPushbackshellName());
	    this.setFinishShellCodeName(src.getFinishShellCodeName());
	    this.setValidateshellcodeName(src.getValidateshellcodeName());
		return this;
	}

	/**
	 * Copies the same base-class properties as clone and returns this. Every field this class adds
	 * is left untouched, so an object reused as a target keeps its old steps, actions, arrays and
	 * names.
	 */
	public lwfpflow cloneSimple(lwfpflow src) {
		this.setflowid(src.getflowid());
		this.setflowname(src.getflowname());
		this.setaliasname(src.getaliasname());
		this.setcreatetime(src.getcreatetime());
		this.setcreatestaff(src.getcreatestaff());
		this.setflowdesc(src.getflowdesc());
		this.settimelimit(src.gettimelimit());
		this.setisvalid(src.getisvalid());
		this.setonusing(src.getonusing());
		this.setuimodule(src.getuimodule());
		this.setuserprefix(src.getuserprefix());
		this.setuserprefixlevel(src.getuserprefixlevel());
		this.setdelclass(src.getdelclass());
		this.setdelclassname(src.getdelclassname());
		this.setcollapsedoc(src.getcollapsedoc());
		this.setdelshellcodeid(src.getdelshellcodeid());
		this.seturgefunc(src.geturgefunc());
		this.setremindshellcodeid(src.getremindshellcodeid());
		this.setremindtype(src.getremindtype());
		this.setreminddefaulttype(src.getreminddefaulttype());
		this.setallowpushback(src.getallowpushback());
		this.setpushbacktype(src.getpushbacktype());
		this.setsavebtn(src.getsavebtn());
		this.setsaveico(src.getsaveico());
		this.setprintbtn(src.getprintbtn());
		this.setprintico(src.getprintico());
		this.setwordbtn(src.getwordbtn());
		this.setfavbtn(src.getfavbtn());
		this.setsendsmallnote(src.getsendsmallnote());
		this.setfinishshellcodeid(src.getfinishshellcodeid());
		this.setactioncheck(src.getactioncheck());
		this.setrestoreshellcodeid(src.getrestoreshellcodeid());
		this.setviewattachement(src.getviewattachement());
		this.setviewrelatedentry(src.getviewrelatedentry());
		this.setvalidateshellcodeid(src.getvalidateshellcodeid());
		this.sethistorybtn(src.gethistorybtn());
		this.sethandsign(src.gethandsign());
		this.setatttype(src.getatttype());
		this.setmoduleparam(src.getmoduleparam());
		this.setformsfullsize(src.getformsfullsize());
		this.settabuiparam(src.gettabuiparam());
		this.setdelbtn(src.getdelbtn());
		this.setpushbackshell(src.getpushbackshell());
		this.setadddocbtn(src.getadddocbtn());
		this.setviewsidebar(src.getviewsidebar());
		this.setsendbtn(src.getsendbtn());
		this.setremindtemp(src.getremindtemp());
		return this;
	}
       
}
