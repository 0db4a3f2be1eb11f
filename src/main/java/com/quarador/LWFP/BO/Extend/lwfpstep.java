/*
 * Extends the base step record with display names for its shell code references, the step's
 * user-group tab definitions and two flags derived from the sub-flow display code.
 * getDisplayUsergroupTabs and getUsergroupTabByType filter the stored tab array down to entries
 * whose display value is 1. The show flags are recomputed from getsubflowdisplay on every read.
 * clone copies every base and extended property from another step into this one, while clone2
 * copies only a core subset; both return this instance rather than a new one.
 */
package com.quarador.LWFP.BO.Extend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlType;

/**
 * The XML type name and namespace control how JAXB names this class in the schema it maps to.
 */
@XmlType(name = "lwfpstep", namespace = "http://Extend.BO.LWFP.quarador.com")
public class lwfpstep extends com.quarador.LWFP.BO.lwfpstep implements Serializable {

	/**
	 * Display names paired with the base class's shell code id properties; nothing here derives
	 * them from the ids, so they hold whatever a caller set or clone copied.
	 */
	private String authShellCodeName;
	private String auth2ndShellCodeName;
	private String shellCodeName;
	private String pullbackShellCodeName;
	private String pullbackValShellName;
	private String rollbackShellCodeName;
	private String finishShellCodeName;
	private String subflowDtsShellcodeName;
	private String subFlowMainActShellName;
	private String subFlowBackActShellName;
	private String joinShellCodeName;
	private String subflowShellCodeName;
	private String nextActorShellName;
	/**
	 * Their getters overwrite these fields from getsubflowdisplay before returning, so neither the
	 * false default nor a value passed to a setter is ever what a getter returns.
	 */
	private boolean showMainFlowInSub = false;
	private boolean showSubFlowInMain = false;

	/**
	 * All tabs of the step, displayed or not; the array is kept by reference, so a caller that
	 * changes it changes this step's tabs.
	 */
	private lwfpusergrouptab[] usergroupTabs;

	/**
	 * 获取生效的标签定义
	 * 
	 */
	public lwfpusergrouptab[] getDisplayUsergroupTabs() {
		// Stays null when there are no tabs or none has display 1, so callers get null rather than
		// an empty array.
		lwfpusergrouptab[] ret = null;
		if (this.usergroupTabs != null) {
			List<lwfpusergrouptab> lst = new ArrayList<lwfpusergrouptab>();
			for (int i = 0; i < this.usergroupTabs.length; i++) {
				// Tabs whose display is null count as not displayed.
				if (this.usergroupTabs[i].getdisplay() != null) {
					if (this.usergroupTabs[i].getdisplay().intValue() == 1) {
						lst.add(this.usergroupTabs[i]);
					}
				}
			}
			// Example: tabs with display 1, null and 0 give a one-element array, while tabs with
			// display 0 and null give null.
			if (!lst.isEmpty()) {
				ret = lst.toArray(new lwfpusergrouptab[lst.size()]);
			}
		}
		return ret;
	}

	/**
	 * 根据type获取启用的标签定义
	 * 
	 */
	public lwfpusergrouptab getUsergroupTabByType(int tabType) {
		// Returns the first tab in array order whose display is 1 and whose tab type equals
		// tabType, or null if none matches or there are no tabs.
		lwfpusergrouptab ret = null;
		if (this.usergroupTabs != null) {
			for (int i = 0; i < this.usergroupTabs.length; i++) {
				// The display checks come first, so the tab type is only unboxed for displayed
				// tabs.
				if (this.usergroupTabs[i].getdisplay() != null
						&& this.usergroupTabs[i].getdisplay().intValue() == 1 && this.usergroupTabs[i].gettabtype().intValue()
						== tabType) {
					ret = this.usergroupTabs[i];
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * Returns the stored array itself, unfiltered, including tabs that are not displayed.
	 */
	public lwfpusergrouptab[] getUsergroupTabs() {
		return usergroupTabs;
	}

	public void setUsergroupTabs(lwfpusergrouptab[] usergroupTabs) {
		this.usergroupTabs = usergroupTabs;
	}

	public String getAuth2ndShellCodeName() {
		return auth2ndShellCodeName;
	}

	public void setAuth2ndShellCodeName(String auth2ndShellCodeName) {
		this.auth2ndShellCodeName = auth2ndShellCodeName;
	}

	public String getAuthShellCodeName() {
		return authShellCodeName;
	}

	public void setAuthShellCodeName(String authShellCodeName) {
		this.authShellCodeName = authShellCodeName;
	}

	public String getShellCodeName() {
		return shellCodeName;
	}

	public void setShellCodeName(String shellCodeName) {
		this.shellCodeName = shellCodeName;
	}

	public String getPullbackShellCodeName() {
		return pullbackShellCodeName;
	}

	public void setPullbackShellCodeName(String pullbackShellCodeName) {
		this.pullbackShellCodeName = pullbackShellCodeName;
	}

	public String getPullbackValShellName() {
		return pullbackValShellName;
	}

	public void setPullbackValShellName(String pullbackValShellName) {
		this.pullbackValShellName = pullbackValShellName;
	}

	public String getRollbackShellCodeName() {
		return rollbackShellCodeName;
	}

	public void setRollbackShellCodeName(String rollbackShellCodeName) {
		this.rollbackShellCodeName = rollbackShellCodeName;
	}

	public String getFinishShellCodeName() {
		return finishShellCodeName;
	}

	public void setFinishShellCodeName(String finishShellCodeName) {
		this.finishShellCodeName = finishShellCodeName;
	}

	public String getSubflowDtsShellcodeName() {
		return subflowDtsShellcodeName;
	}

	public void setSubflowDtsShellcodeName(String subflowDtsShellcodeName) {
		this.subflowDtsShellcodeName = subflowDtsShellcodeName;
	}

	public String getSubFlowMainActShellName() {
		return subFlowMainActShellName;
	}

	public void setSubFlowMainActShellName(String subFlowMainActShellName) {
		this.subFlowMainActShellName = subFlowMainActShellName;
	}

	public String getSubFlowBackActShellName() {
		return subFlowBackActShellName;
	}

	public void setSubFlowBackActShellName(String subFlowBackActShellName) {
		this.subFlowBackActShellName = subFlowBackActShellName;
	}


	public String getJoinShellCodeName() {
		return joinShellCodeName;
	}

	public void setJoinShellCodeName(String joinShellCodeName) {
		this.joinShellCodeName = joinShellCodeName;
	}

	/**
	 * The accessor names differ from the field name, so the bean property exposed is
	 * subflowshellcodename.
	 */
	public String getSubflowshellcodename() {
		return subflowShellCodeName;
	}

	public void setSubflowshellcodename(String subflowshellcodename) {
		this.subflowShellCodeName = subflowshellcodename;
	}

	/**
	 * As above, the exposed property is nextactordshellname while the field is nextActorShellName.
	 */
	public String getNextactordshellname() {
		return nextActorShellName;
	}

	public void setNextactordshellname(String nextactordshellname) {
		this.nextActorShellName = nextactordshellname;
	}

	/**
	 * True when the sub-flow display code is 2 or 3, false for any other value or null; e.g. code
	 * 3 makes both this and getShowMainFlowInSub true, code 1 makes only the other one true.
	 */
	public boolean getShowSubFlowInMain() {
		if (this.getsubflowdisplay() != null && (this.getsubflowdisplay().intValue() == 2 ||
				this.getsubflowdisplay().intValue() == 3)) {
			showSubFlowInMain = true;
		} else {
			showSubFlowInMain = false;
		}
		return showSubFlowInMain;
	}

	public void setShowSubFlowInMain(boolean showSubFlowInMain) {
		this.showSubFlowInMain = showSubFlowInMain;
	}

	/**
	 * Mirrors getShowSubFlowInMain with codes 1 and 3, so code 2 returns false here.
	 */
	public boolean getShowMainFlowInSub() {
		if (this.getsubflowdisplay() != null && (this.getsubflowdisplay().intValue() == 1
				|| this.getsubflowdisplay().intValue() == 3)) {
			showMainFlowInSub = true;
		} else {
			showMainFlowInSub = false;
		}
		return showMainFlowInSub;
	}

	public void setShowMainFlowInSub(boolean showMainFlowInSub) {
		this.showMainFlowInSub = showMainFlowInSub;
	}

	/**
	 * Overwrites this object's properties with those of src and returns this, so a copy is made
	 * with new lwfpstep().clone(src); values are assigned, not deep-copied, so src and this share
	 * the tab array and any other mutable objects.
	 */
	public lwfpstep clone(lwfpstep src) {
		this.setstepid(src.getstepid());
		this.setflowid(src.getflowid());
		this.setstepname(src.getstepname());
		this.setaliasname(src.getaliasname());
		this.setsteptype(src.getsteptype());
		this.setsteplogic(src.getsteplogic());
		this.setrighttostart(src.getrighttostart());
		this.setrighttofinish(src.getrighttofinish());
		this.setstepdesc(src.getstepdesc());
		this.settimelimit(src.gettimelimit());
		this.settimelimittype(src.gettimelimittype());
		this.setassignrule(src.getassignrule());
		this.setassignploy(src.getassignploy());
		this.setauthfilteclass(src.getauthfilteclass());
		this.setauthfilteclassname(src.getauthfilteclassname());
		this.setfuncclass(src.getfuncclass());
		this.setfuncclassname(src.getfuncclassname());
		this.setorgantreestyle(src.getorgantreestyle());
		this.setorgantreelevels(src.getorgantreelevels());
		this.setpullbackclass(src.getpullbackclass());
		this.setpullbackclassname(src.getpullbackclassname());
		this.setrollbackclass(src.getrollbackclass());
		this.setrollbackclassname(src.getrollbackclassname());
		this.setorgantreesinglecheck(src.getorgantreesinglecheck());
		this.setauthshellcodeid(src.getauthshellcodeid());
		this.setauth2ndshellcodeid(src.getauth2ndshellcodeid());
		this.setshellcodeid(src.getshellcodeid());
		this.setpullbackshellcodeid(src.getpullbackshellcodeid());
		this.setrollbackshellcodeid(src.getrollbackshellcodeid());
		this.setfinishshellcodeid(src.getfinishshellcodeid());
		this.setorgantreedisable(src.getorgantreedisable());
		this.setautosend(src.getautosend());
		this.settimelimitway(src.gettimelimitway());
		this.setjoinshellcodeid(src.getjoinshellcodeid());
		this.setsubflowtype(src.getsubflowtype());
		this.setsubflowwordasnormal(src.getsubflowwordasnormal());
		this.setsubflowbusinessid(src.getsubflowbusinessid());
		this.setsubflowdtsshellcodeid(src.getsubflowdtsshellcodeid());
		this.setsubflowdisplay(src.getsubflowdisplay());
		this.setsubflowmainact(src.getsubflowmainact());
		this.setsubflowmainactshell(src.getsubflowmainactshell());
		this.setsubflowbackact(src.getsubflowbackact());
		this.setsubflowbackactshell(src.getsubflowbackactshell());
		this.setattachmentauth(src.getattachmentauth());
		this.setattachmentreadonly(src.getattachmentreadonly());
		this.setposition(src.getposition());
		this.setwordbuttons(src.getwordbuttons());
		this.setpullbackvalshell(src.getpullbackvalshell());
		this.setsubflowshellcodeid(src.getsubflowshellcodeid());
		this.setorganselecttype(src.getorganselecttype());
		this.setnextactordshell(src.getnextactordshell());
		this.setopinionsignprefix(src.getopinionsignprefix());

		this.setAuthShellCodeName(src.getAuthShellCodeName());
		this.setAuth2ndShellCodeName(src.getAuth2ndShellCodeName());
		this.setShellCodeName(src.getShellCodeName());
		this.setPullbackShellCodeName(src.getPullbackShellCodeName());
		this.setPullbackValShellName(src.getPullbackValShellName());
		this.setRollbackShellCodeName(src.getRollbackShellCodeName());
		this.setFinishShellCodeName(src.getFinishShellCodeName());
		this.setSubflowDtsShellcodeName(src.getSubflowDtsShellcodeName());
		// The tab array reference is shared with src, so a change to one of its elements shows in
		// both steps.
		this.setUsergroupTabs(src.getUsergroupTabs());

		this.setJoinShellCodeName(src.getJoinShellCodeName());
		this.setSubFlowMainActShellName(src.getSubFlowMainActShellName());
		this.setSubFlowBackActShellName(src.getSubFlowBackActShellName());
		// Reading the flags from src recomputes them from src's sub-flow display code, which was
		// already copied above, so they agree with what this object's own getters will compute.
		this.setShowMainFlowInSub(src.getShowMainFlowInSub());
		this.setShowSubFlowInMain(src.getShowSubFlowInMain());

		this.setSubflowshellcodename(src.getSubflowshellcodename());
		this.setNextactordshellname(src.getNextactordshellname());

		return this;
	}

	/**
	 * 克隆一个只包含核心任务属性的对象
	 *
	 */
	public lwfpstep clone2(lwfpstep src) {
		// Unlike clone, this leaves out the class and class-name properties, every shell code id,
		// the sub-flow business, display, shell and action properties, attachment settings,
		// position, word buttons, the pullback value and next actor shells, and all extended names
		// and tabs; those keep whatever values this object already had.
		this.setstepid(src.getstepid());
		this.setflowid(src.getflowid());
		this.setstepname(src.getstepname());
		this.setaliasname(src.getaliasname());
		this.setsteptype(src.getsteptype());
		this.setsteplogic(src.getsteplogic());
		this.setrighttostart(src.getrighttostart());
		this.setrighttofinish(src.getrighttofinish());
		this.setstepdesc(src.getstepdesc());
		this.settimelimit(src.gettimelimit());
		this.settimelimittype(src.gettimelimittype());
		this.setassignrule(src.getassignrule());
		this.setassignploy(src.getassignploy());
		this.setorgantreestyle(src.getorgantreestyle());
		this.setorgantreelevels(src.getorgantreelevels());
		this.setorgantreesinglecheck(src.getorgantreesinglecheck());
		this.setorgantreedisable(src.getorgantreedisable());
		this.setautosend(src.getautosend());
		this.settimelimitway(src.gettimelimitway());
		this.setsubflowtype(src.getsubflowtype());
		this.setsubflowwordasnormal(src.getsubflowwordasnormal());
		this.setorganselecttype(src.getorganselecttype());
		this.setopinionsignprefix(src.getopinionsignprefix());

		return this;
	}

}
