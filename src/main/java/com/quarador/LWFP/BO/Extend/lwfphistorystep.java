/*
 * Extends the base history step with links to the previous step, update module names, the entering
 * action name and two permission flags that start false. setPrevStep and setPrev each also rewrite
 * prevId, so prevId follows whichever of the three setters ran last. The two clone2 overloads copy
 * base properties and these links into this object and return it. One copies from a current step
 * and the other from another history step. Only the history-step overload also copies the update
 * module names and the two flags.
 */
package com.quarador.LWFP.BO.Extend;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "lwfphistorystep", namespace = "http://Extend.BO.LWFP.quarador.com")
public class lwfphistorystep extends com.quarador.LWFP.BO.lwfphistorystep implements Serializable {
    
    /**
     * Only stored and copied. clone2 copies it only when the source is another history step.
     */
    private String updModule;
    
	public String getUpdModule() {
		return updModule;
	}

	public void setUpdModule(String updModule) {
		this.updModule = updModule;
	}
    
	
    private String updModuleOp;

	public String getUpdModuleOp() {
		return updModuleOp;
	}

	public void setUpdModuleOp(String updModuleOp) {
		this.updModuleOp = updModuleOp;
	}
	
	/**
	 * prevStep, prev and prevId all describe the preceding step, and they can disagree: setPrev
	 * leaves prevStep alone, and setPrevStep leaves prev alone.
	 */
	private lwfphistorystep prevStep;
    
    private String prevId; 
	
    private String enterActName;
    
    
	public lwfphistorystep getPrevStep() {
		return prevStep;
	}
	
	public String getPrevId() {
		return prevId;
	}

	/**
	 * Changes the id only; prev and prevStep keep their objects, and a later setPrev or
	 * setPrevStep call replaces this value.
	 */
	public void setPrevId(String prevId) {
		this.prevId = prevId;
	}

	// 设置前一环节时同步更新prevId
	public void setPrevStep(lwfphistorystep prevStep) {
		this.prevStep = prevStep;
		// Null clears prevId. Otherwise prevId takes the given step's hsid, replacing any id set
		// earlier through setPrev or setPrevId.
		if(prevStep == null){
			this.prevId = null;
		}else{
			this.prevId = prevStep.gethsid();
		}
	}

	private lwfphistorystepprev prev;

	public lwfphistorystepprev getPrev() {
		return prev;
	}

	public void setPrev(lwfphistorystepprev prev) {
		this.prev = prev;
		// Same rule as setPrevStep, but the id comes from the record's previd.
		if(prev == null){
			this.prevId = null;
		}else{
			this.prevId = prev.getprevid();
		}
	}
	
	
	// 存储当前节点的历史纪录是否允许重发
	private Boolean canResend = false;

	/**
	 * Boxed flag that starts false. A null given to the setter comes back as null, so callers that
	 * unbox it need a value set.
	 */
	public Boolean getCanResend() {
		return canResend;
	}

	public void setCanResend(Boolean canResend) {
		this.canResend = canResend;
	}

	public String getEnterActName() {
		return enterActName;
	}

	public void setEnterActName(String enterActName) {
		this.enterActName = enterActName;
	}
		
	// 缺省是不开启修改处理意见的功能
    private Boolean canUpdateOpinion = false;

	public Boolean getCanUpdateOpinion() {
		return canUpdateOpinion;
	}

	public void setCanUpdateOpinion(Boolean canUpdateOpinion) {
		this.canUpdateOpinion = canUpdateOpinion;
	}
	
	
	
	/**
	 * Copies the listed base properties, the three previous-step links and the entering action
	 * name from a current step, then returns this. updModule, updModuleOp, canResend and
	 * canUpdateOpinion are not touched. On a fresh object they stay null, null, false and false.
	 */
	public lwfphistorystep clone2(lwfpcurrentstep src) {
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
		this.setcallersyscode(src.getcallersyscode());
		this.setownersyscode(src.getownersyscode());
		// Order matters: setPrev and setPrevStep each overwrite prevId, so src's own prevId is
		// copied last.
		this.setPrev(src.getPrev());
		// When src has no prevStep, this call clears the id that setPrev just wrote; the next line
		// puts src's own id back.
		this.setPrevStep(src.getPrevStep());
		// Example: prev.getprevid() = A, prevStep.gethsid() = B and src.getPrevId() = C leave
		// prevId as A, then B, then C.
		this.setPrevId(src.getPrevId());
		this.setEnterActName(src.getEnterActName());
		return this;
	}
	
	/**
	 * Copies the same base properties and links as the current-step overload, then also copies the
	 * four fields only history steps have.
	 */
	public lwfphistorystep clone2(lwfphistorystep src) {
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
		this.setcallersyscode(src.getcallersyscode());
		this.setownersyscode(src.getownersyscode());
		// As in the other overload, src's own prevId is copied last.
		this.setPrev(src.getPrev());
		this.setPrevStep(src.getPrevStep());
		this.setPrevId(src.getPrevId());
		this.setEnterActName(src.getEnterActName());
		// These four lines are the only difference from the current-step overload, which leaves
		// the same fields as they were.
		this.setUpdModule(src.getUpdModule());
		this.setUpdModuleOp(src.getUpdModuleOp());
		this.setCanResend(src.getCanResend());
		this.setCanUpdateOpinion(src.getCanUpdateOpinion());
		return this;
	}
	
	
}
