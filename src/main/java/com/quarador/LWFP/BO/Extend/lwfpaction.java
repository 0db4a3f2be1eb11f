/*
 * Extends the base workflow action with display data resolved from it: the source and target step
 * objects, the module name and the names matching its shell code ids. It also carries countersign
 * flags (finish, join, split) used while an action is being sent. The only logic is clone, which
 * copies every base and extended property from another action into this one and returns this
 * object, so a copy can be built and used in one expression.
 */
package com.quarador.LWFP.BO.Extend;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "lwfpaction", namespace = "http://Extend.BO.LWFP.quarador.com")
public class lwfpaction extends com.quarador.LWFP.BO.lwfpaction implements Serializable {

	/**
	 * Step objects are held by reference. Copying an action through clone shares the same lwfpstep
	 * instances rather than duplicating them.
	 */
	private lwfpstep srcStep;
	/**
	 * Target step object, set alongside trgstepid but never derived from it here. Callers must
	 * keep the two consistent.
	 */
	private lwfpstep trgStep;
	
	private String moduleName; //所属模块
	private String shellCodeName; //提交校验shellcodeid对应的shellcodename
	private String validateShellCodeName; //发送校验shellcodeid对应的shellcodename
	private String joinShellCodeName; //参与接口shellcodeid对应的shellcodename
	
	private boolean toFinish = false;// 完成状态
	//会签
	private String ccShellName;
	/**
	 * Second and read-only countersign shell names, paired with the base ccshell2 and ccreadshell
	 * ids the same way ccShellName pairs with ccshell.
	 */
	private String ccShellName2;
	private String ccReadShellName;
	/*会签 个人发送调用*/
	private boolean toJoin = false;// 会签个人发送状态
	/**
	 * All three countersign flags start false, so a freshly constructed action neither finishes,
	 * joins nor splits until a setter says so.
	 */
	private boolean toSplit = false;//会签是否需要合计
	
	public boolean isToSplit() {
		return toSplit;
	}

	public void setToSplit(boolean toSplit) {
		this.toSplit = toSplit;
	}

	public boolean getToJoin() {
		return toJoin;
	}

	public void setToJoin(boolean toJoin) {
		this.toJoin = toJoin;
	}

	public lwfpstep getSrcStep() {
		return srcStep;
	}

	public void setSrcStep(lwfpstep srcStep) {
		this.srcStep = srcStep;
	}

	public lwfpstep getTrgStep() {
		return trgStep;
	}

	public void setTrgStep(lwfpstep trgStep) {
		this.trgStep = trgStep;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getShellCodeName() {
		return shellCodeName;
	}

	public void setShellCodeName(String shellCodeName) {
		this.shellCodeName = shellCodeName;
	}

	public String getValidateShellCodeName() {
		return validateShellCodeName;
	}

	public void setValidateShellCodeName(String validateShellCodeName) {
		this.validateShellCodeName = validateShellCodeName;
	}

	public String getJoinShellCodeName() {
		return joinShellCodeName;
	}

	public void setJoinShellCodeName(String joinShellCodeName) {
		this.joinShellCodeName = joinShellCodeName;
	}
	
	public boolean getToFinish() {
		return toFinish;
	}

	public void setToFinish(boolean toFinish) {
		this.toFinish = toFinish;
	}

	public String getCcShellName() {
		return ccShellName;
	}

	public void setCcShellName(String ccShellName) {
		this.ccShellName = ccShellName;
	}

	public String getCcShellName2() {
		return ccShellName2;
	}

	public void setCcShellName2(String ccShellName2) {
		this.ccShellName2 = ccShellName2;
	}

	public String getCcReadShellName() {
		return ccReadShellName;
	}

	public void setCcReadShellName(String ccReadShellName) {
		this.ccReadShellName = ccReadShellName;
	}

	/**
	 * Leaves every extended field at its Java default: null references and false flags.
	 */
	public lwfpaction() {
    }
    
    /**
     * Fills this object from src and returns this; it is not an override of Object.clone. A null
     * src throws NullPointerException on the first getter, after nothing has been written. Any
     * field added to this class or its base must also be copied here, or clones silently drop it.
     */
    public lwfpaction clone(lwfpaction src) {
        // Persisted base properties first, in the base getter/setter naming. The values are passed
        // straight through, so mutable values such as steps are shared, not duplicated.
        setactionid(src.getactionid());
        setflowid(src.getflowid());
        setsrcstepid(src.getsrcstepid());
        settrgstepid(src.gettrgstepid());
        setactionname(src.getactionname());
        setaliasname(src.getaliasname());
        setaliasname2(src.getaliasname2());
        setactiondesc(src.getactiondesc());
        setvalidateclass(src.getvalidateclass());
        setautorun(src.getautorun());
        setrunahead(src.getrunahead());
        setposition(src.getposition());
        setvalidateclassname(src.getvalidateclassname());
        setconfirmmsg(src.getconfirmmsg());
        setfuncclass(src.getfuncclass());
        setfuncclassname(src.getfuncclassname());
        setshellcodeid(src.getshellcodeid());
        setvalidateshellcodeid(src.getvalidateshellcodeid());
        setorderid(src.getorderid());
        setonlycc(src.getonlycc());
        seticon(src.geticon());
        settransdata(src.gettransdata());
        settransdatatype(src.gettransdatatype());
        setjoinaction(src.getjoinaction());
        setjoinlogic(src.getjoinlogic());
        setjoinshellcodeid(src.getjoinshellcodeid());
        setallowcc(src.getallowcc());
        setccshell(src.getccshell());
        setccshell2(src.getccshell2());
        setccreadshell(src.getccreadshell());
        setallowolnycc(src.getallowolnycc());
        setccchange(src.getccchange());
        // Extended, non-persisted properties. toSplit is read through isToSplit while the other
        // flags use get accessors.
        setSrcStep(src.getSrcStep());
        setTrgStep(src.getTrgStep());
        setModuleName(src.getModuleName());
        setShellCodeName(src.getShellCodeName());
        setValidateShellCodeName(src.getValidateShellCodeName());
        setJoinShellCodeName(src.getJoinShellCodeName());
        setToFinish(src.getToFinish());
        setToJoin(src.getToJoin());
        setToSplit(src.isToSplit());
        setCcShellName(src.getCcShellName());
        setCcShellName2(src.getCcShellName2());
        setCcReadShellName(src.getCcReadShellName());
        return this;
    }
}
