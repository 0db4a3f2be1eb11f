/*
 * Extends the current-step record with workflow data that has no column of its own: links to the
 * previous step, the display name of the entering action and an owner-change flag, plus system
 * codes held in this class's own fields. getcsid and setcsid route to the inherited hsid
 * accessors. prevId is state shared by setPrev, setPrevStep and setPrevId, so whichever runs last
 * decides its value. The two clone2 overloads copy a history step or another current step into
 * this instance field by field and return this for chaining.
 */
package com.quarador.LWFP.BO.Extend;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlType;

/**
 * Registers under the entity name lwfphistorystep instead of a name matching this class.
 */
@EntityName(name = "lwfphistorystep")
@XmlType(name = "lwfpcurrentstep", namespace = "http://Extend.BO.LWFP.quarador.com")
public class lwfpcurrentstep extends com.quarador.LWFP.BO.lwfpcurrentstep implements Serializable
{
	/**
	 * The overriding accessors below read and write these two fields, so the system codes live in
	 * this subclass rather than in the parent's storage.
	 */
	private BigDecimal callerSysCode;
	private BigDecimal ownerSysCode;
	private String enterActName;
	/**
	 * prev is a link record whose previd feeds prevId, and prevStep is a full history step whose
	 * hsid feeds prevId.
	 */
	private lwfphistorystepprev prev;
	private lwfphistorystep prevStep;
	private String prevId;//上一步骤id
	/**
	 * Starts false and changes only through its setter or the current-step overload of clone2.
	 */
	private boolean canChangeOwner = false;
	
	/**
	 * 上一步骤历史数据
	 * @param value
	 */
	public void setPrevStep(lwfphistorystep value) {
		this.prevStep = value;
		// A null step clears prevId, so prevId does not keep the id of a step that is no longer
		// linked; otherwise prevId takes that step's hsid, so a step with hsid "H1" gives prevId
		// "H1".
		if(value == null){
			this.prevId = null;
		}
		else {
			this.prevId = value.gethsid();
		}
	}
	public lwfphistorystep getPrevStep() {
		return this.prevStep;
	}
	public String getPrevId() {
		return prevId;
	}
	/**
	 * Overrides whatever setPrev or setPrevStep derived and leaves prev and prevStep untouched, so
	 * the id and the links can then disagree.
	 */
	public void setPrevId(String prevId) {
		this.prevId = prevId;
	}
	public lwfphistorystepprev getPrev() {
		return prev;
	}
	public void setPrev(lwfphistorystepprev prev) {
		this.prev = prev;
		// Same rule as setPrevStep, but the id comes from the link record's previd, so calling
		// this after setPrevStep replaces the history step's hsid in prevId.
		if(prev == null){
			this.prevId = null;
		}
		else {
			this.prevId = prev.getprevid();
		}
	}
	public String getEnterActName() {
		return enterActName;
	}

	public void setEnterActName(final String enterActName) {
		this.enterActName = enterActName;
	}
	public boolean getCanChangeOwner() {
		return canChangeOwner;
	}
	public void setCanChangeOwner(boolean canChangeOwner) {
		this.canChangeOwner = canChangeOwner;
	}
	/**
	 * Alias for the inherited hsid: a current step's id is stored and read under hsid.
	 */
	public String getcsid(){
		return gethsid();
	}
	public void setcsid(String csid){
		sethsid(csid);
	}
	@Override
	@Field
	public BigDecimal getownersyscode() {
		return ownerSysCode;
	}

	@Override
	@Field
	public void setownersyscode(final BigDecimal ownerSysCode) {
		this.ownerSysCode = ownerSysCode;
	}

	@Override
	@Field
	public BigDecimal getcallersyscode() {
		return callerSysCode;
	}

	@Override
	@Field
	public void setcallersyscode(final BigDecimal callerSysCode) {
		this.callerSysCode = callerSysCode;
	}
	/**
	 * Copies each listed field of a history step into this object and returns this; step must not
	 * be null. prev and prevStep are shared references, not copies, and canChangeOwner keeps its
	 * current value because this overload never sets it.
	 */
	public lwfpcurrentstep clone2(lwfphistorystep step){
		this.sethsid(step.gethsid());
		this.setentryid(step.getentryid());
		this.setstepid(step.getstepid());
		this.setstepname(step.getstepname());
		this.setstepaliasname(step.getstepaliasname());
		this.setenteractionid(step.getenteractionid());
		this.setenteractionname(step.getenteractionname());
		this.setoutactionid(step.getoutactionid());
		this.setoutactionname(step.getoutactionname());
		this.setoutactionaliasname(step.getoutactionaliasname());
		this.setcreatetime(step.getcreatetime());
		this.setlimittime(step.getlimittime());
		this.settimelimit(step.gettimelimit());
		this.setfinishtime(step.getfinishtime());
		this.setisexpired(step.getisexpired());
		this.setowner(step.getowner());
		this.setownername(step.getownername());
		this.setownerposition(step.getownerposition());
		this.setownerpositionname(step.getownerpositionname());
		this.setownerorgan(step.getownerorgan());
		this.setownerorganname(step.getownerorganname());
		this.setownerrole(step.getownerrole());
		this.setownerrolename(step.getownerrolename());
		this.setcaller(step.getcaller());
		this.setcallername(step.getcallername());
		this.setcallerposition(step.getcallerposition());
		this.setcallerpositionname(step.getcallerpositionname());
		this.setcallerorgan(step.getcallerorgan());
		this.setcallerorganname(step.getcallerorganname());
		this.setcallerrole(step.getcallerrole());
		this.setcallerrolename(step.getcallerrolename());
		this.setrecid(step.getrecid());
		this.setrealrecid(step.getrealrecid());
		this.setpkcolumn(step.getpkcolumn());
		this.setmodulename(step.getmodulename());
		this.setprintmodulename(step.getprintmodulename());
		this.setmetamodulename(step.getmetamodulename());
		this.setsumtitle(step.getsumtitle());
		this.setactrecid(step.getactrecid());
		this.setactrealrecid(step.getactrealrecid());
		this.setactpkcolumn(step.getactpkcolumn());
		this.setactmodulename(step.getactmodulename());
		this.setactprintmodule(step.getactprintmodule());
		this.setactmetamodulename(step.getactmetamodulename());
		this.setactsumtitle(step.getactsumtitle());
		this.setreadtime(step.getreadtime());
		this.setstepdesc(step.getstepdesc());
		this.setudpmodulename(step.getudpmodulename());
		this.setactudpmodulename(step.getactudpmodulename());
		this.setmoduledistrubuteflag(step.getmoduledistrubuteflag());
		this.setbepushback(step.getbepushback());
		this.setreadstep(step.getreadstep());
		this.setfinishstatus(step.getfinishstatus());
		this.setender(step.getender());
		this.setagent(step.getagent());
		this.setagentname(step.getagentname());
		this.setsubflowdone(step.getsubflowdone());
		this.setsubflowentry(step.getsubflowentry());
		this.setfinishdesc(step.getfinishdesc());
		this.setsteptype(step.getsteptype());
		this.setstatus(step.getstatus());
		this.setissuspended(step.getissuspended());
		this.setsuspendtime(step.getsuspendtime());
		this.setfromrollback(step.getfromrollback());
		this.setsmallnote(step.getsmallnote());
		this.setsmallnotestatus(step.getsmallnotestatus());
		this.setsumremark(step.getsumremark());
		this.setcallersyscode(step.getcallersyscode());
		this.setownersyscode(step.getownersyscode());
		// Order matters: setPrev and setPrevStep each overwrite prevId, so step's own prevId is
		// copied last.
		this.setPrev(step.getPrev());
		this.setPrevStep(step.getPrevStep());
		// Example: if step has prev.previd "A", prevStep.hsid "B" and prevId "C", the two setters
		// above leave "B" and this line makes it "C", matching step exactly.
		this.setPrevId(step.getPrevId());
		this.setEnterActName(step.getEnterActName());
		return this;
	}
	/**
	 * Same copy as the history-step overload, with canChangeOwner also copied; step must not be
	 * null.
	 */
	public lwfpcurrentstep clone2(lwfpcurrentstep step){
		this.sethsid(step.gethsid());
		this.setentryid(step.getentryid());
		this.setstepid(step.getstepid());
		this.setstepname(step.getstepname());
		this.setstepaliasname(step.getstepaliasname());
		this.setenteractionid(step.getenteractionid());
		this.setenteractionname(step.getenteractionname());
		this.setoutactionid(step.getoutactionid());
		this.setoutactionname(step.getoutactionname());
		this.setoutactionaliasname(step.getoutactionaliasname());
		this.setcreatetime(step.getcreatetime());
		this.setlimittime(step.getlimittime());
		this.settimelimit(step.gettimelimit());
		this.setfinishtime(step.getfinishtime());
		this.setisexpired(step.getisexpired());
		this.setowner(step.getowner());
		this.setownername(step.getownername());
		this.setownerposition(step.getownerposition());
		this.setownerpositionname(step.getownerpositionname());
		this.setownerorgan(step.getownerorgan());
		this.setownerorganname(step.getownerorganname());
		this.setownerrole(step.getownerrole());
		this.setownerrolename(step.getownerrolename());
		this.setcaller(step.getcaller());
		this.setcallername(step.getcallername());
		this.setcallerposition(step.getcallerposition());
		this.setcallerpositionname(step.getcallerpositionname());
		this.setcallerorgan(step.getcallerorgan());
		this.setcallerorganname(step.getcallerorganname());
		this.setcallerrole(step.getcallerrole());
		this.setcallerrolename(step.getcallerrolename());
		this.setrecid(step.getrecid());
		this.setrealrecid(step.getrealrecid());
		this.setpkcolumn(step.getpkcolumn());
		this.setmodulename(step.getmodulename());
		this.setprintmodulename(step.getprintmodulename());
		this.setmetamodulename(step.getmetamodulename());
		this.setsumtitle(step.getsumtitle());
		this.setactrecid(step.getactrecid());
		this.setactrealrecid(step.getactrealrecid());
		this.setactpkcolumn(step.getactpkcolumn());
		this.setactmodulename(step.getactmodulename());
		this.setactprintmodule(step.getactprintmodule());
		this.setactmetamodulename(step.getactmetamodulename());
		this.setactsumtitle(step.getactsumtitle());
		this.setreadtime(step.getreadtime());
		this.setstepdesc(step.getstepdesc());
		this.setudpmodulename(step.getudpmodulename());
		this.setactudpmodulename(step.getactudpmodulename());
		this.setmoduledistrubuteflag(step.getmoduledistrubuteflag());
		this.setbepushback(step.getbepushback());
		this.setreadstep(step.getreadstep());
		this.setfinishstatus(step.getfinishstatus());
		this.setender(step.getender());
		this.setagent(step.getagent());
		this.setagentname(step.getagentname());
		this.setsubflowdone(step.getsubflowdone());
		this.setsubflowentry(step.getsubflowentry());
		this.setfinishdesc(step.getfinishdesc());
		this.setsteptype(step.getsteptype());
		this.setstatus(step.getstatus());
		this.setissuspended(step.getissuspended());
		this.setsuspendtime(step.getsuspendtime());
		this.setfromrollback(step.getfromrollback());
		this.setsmallnote(step.getsmallnote());
		this.setsmallnotestatus(step.getsmallnotestatus());
		this.setsumremark(step.getsumremark());
		this.setcallersyscode(step.getcallersyscode());
		this.setownersyscode(step.getownersyscode());
		// Keeps the setPrev, setPrevStep, setPrevId order, so prevId ends equal to step's own
		// prevId even when step's links disagree with it.
		this.setPrev(step.getPrev());
		this.setPrevStep(step.getPrevStep());
		this.setPrevId(step.getPrevId());
		this.setEnterActName(step.getEnterActName());
		this.setCanChangeOwner(step.getCanChangeOwner());
		return this;
	}
}
