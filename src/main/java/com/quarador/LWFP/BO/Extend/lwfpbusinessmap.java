/*
 * Extends a business map node with lazily loaded data from BusinessCache: its authorities, its
 * parent node and its first in-use reference flow. The flow supplies flowid, flowname and the UI
 * module. Getters trigger loading only while the cached field is still null, so setters made
 * before the first read can be overwritten. Two copy methods exist. clone2 copies the plain
 * properties, while clone also pulls authorities, parent and flow data through the source's
 * getters, which may load them from the cache.
 */
package com.quarador.LWFP.BO.Extend;

import com.quarador.LWFP.BLL.Cache.BusinessCache;
import com.quarador.LWFP.BLL.Object.Delegate;

public class lwfpbusinessmap extends com.quarador.LWFP.BO.lwfpbusinessmap {

    private Boolean isOwn;
    private Delegate[] delegate;
    
    public Boolean getIsOwn() {
		return isOwn;
	}
	public void setIsOwn(Boolean isOwn) {
		this.isOwn = isOwn;
	}
    
    public Delegate[] getDelegate() {
		return delegate;
	}
	public void setDelegate(Delegate[] delegate) {
		this.delegate = delegate;
	}
    
	/**
	 * Loaded from BusinessCache on first read. If the cache returns null, the lookup is repeated
	 * on every later call.
	 */
	private lwfpbusinessauthority[] authorities;
	public lwfpbusinessauthority[] getAuthorities() {
		if( authorities == null )
			authorities = BusinessCache.getInstance().getAuthorities(this);
		return authorities;
	}
	public void setAuthorities(lwfpbusinessauthority[] auths) {
		authorities = auths;
	}
	
	private lwfpbusinessmap parent;
	/**
	 * An id or parentid of null always yields null, even after setParent.
	 */
	public lwfpbusinessmap getParent() {
		// Loads from the cache only while no parent is held, so a value given to setParent is kept.
		if( this.getid() == null || this.getparentid() == null)
			return null;
		
		if( parent == null )
			parent = BusinessCache.getInstance().get(this.getparentid());
		return parent;
	}
	public void setParent(lwfpbusinessmap a) {
		parent = a;
	}
	
	private String uiModule;
	/**
	 * Triggers loadFlow while no flow is cached, so uiModule then reflects the first in-use
	 * reference flow, not any earlier setUIModule value.
	 */
	public String getUIModule() {
		if( flow == null )
			this.loadFlow();
		return uiModule;
	}
	public void setUIModule(String value) {
		uiModule = value;
	}
	
	private String flowname;
	/**
	 * Overrides the base accessor, so a flowid set earlier is replaced by the in-use flow's id
	 * once loadFlow finds one. If none is found, flow stays null, the lookup repeats on each call,
	 * and the set value is returned.
	 */
	@Override
	public String getflowid() {
		if( flow == null )
			this.loadFlow();
		return flowid;
	}
	@Override
	public void setflowid(String value) {
		flowid = value;
	}
	public String getflowname(){
		if( flow == null )
			this.loadFlow();
		return flowname;
	}
	public void setflowname(String value) {
		flowname = value;
	}
	
	/**
	 * Private fields backing the overridden flowid accessors and the cached flow; the getters
	 * above read these, not any base storage.
	 */
	private String flowid;
	private lwfpflow flow;
	// 取第一个在用的引用流程
	private void loadFlow()
	{
		// Without an id there is nothing to look up, so flow is cleared and the flow fields keep
		// their current values.
		if( this.getid() == null ){
			this.flow = null;
			return;
		}
		
		lwfpflow[] flows = BusinessCache.getInstance().getReferenceFlows(this.getid(), false);
		if( flows == null || flows.length <= 0 )
			return;
		
		// Picks the first flow whose getInuse is true, in the order the cache returns them. If
		// none is in use, no field changes.
		for(int i = 0; i < flows.length; i++){
			if( flows[i].getInuse() ){
				this.flow = flows[i];
				this.flowid = this.flow.getflowid();
				this.flowname = this.flow.getflowname();
				this.uiModule = this.flow.getuimodule();
				break;
			}
		}
	}
	
	/**
	 * Copies the plain properties and delegates but not authorities, parent, UI module or flow
	 * name, which this object loads lazily later. b.getflowid() may itself run b's loadFlow.
	 */
	public lwfpbusinessmap clone2(lwfpbusinessmap b)
	{
		setid(b.getid());
		setbusinessno(b.getbusinessno());
    	setbusinesstype(b.getbusinesstype());
    	setflowid(b.getflowid());
    	setorgid(b.getorgid());
    	setorgname(b.getorgname());
    	setitemname(b.getitemname());
    	setnodetype(b.getnodetype());
    	setparentid(b.getparentid());
    	setdescription(b.getdescription());
    	setfileids(b.getfileids());
    	setsnprefix(b.getsnprefix());
    	setsnsubfix(b.getsnsubfix());
    	setsnformat(b.getsnformat());
    	setsnstyle(b.getsnstyle());
    	setorderid(b.getorderid());
    	setcloudappid(b.getcloudappid());
    	setaliasname(b.getaliasname());
    	setbusinesscategory(b.getbusinesscategory());
    	setsncategory(b.getsncategory());
    	setformobile(b.getformobile());
    	setDelegate(b.getDelegate());
		setIsOwn(b.getIsOwn());
		return this;
	}
	
	/**
	 * Also copies the lazily loaded data, so reading from b may query BusinessCache for b's
	 * authorities, parent and flow. This object's own flow field stays null. Its flow getters will
	 * still run loadFlow and may replace the copied flowid, flowname and uiModule.
	 */
	public lwfpbusinessmap clone(lwfpbusinessmap b)
	{
		setid(b.getid());
		setbusinessno(b.getbusinessno());
    	setbusinesstype(b.getbusinesstype());
    	setflowid(b.getflowid());
    	setorgid(b.getorgid());
    	setorgname(b.getorgname());
    	setitemname(b.getitemname());
    	setnodetype(b.getnodetype());
    	setparentid(b.getparentid());
    	setdescription(b.getdescription());
    	setfileids(b.getfileids());
    	setsnprefix(b.getsnprefix());
    	setsnsubfix(b.getsnsubfix());
    	setsnformat(b.getsnformat());
    	setsnstyle(b.getsnstyle());
    	setorderid(b.getorderid());
    	setcloudappid(b.getcloudappid());
    	setaliasname(b.getaliasname());
    	setbusinesscategory(b.getbusinesscategory());
    	setsncategory(b.getsncategory());
    	setformobile(b.getformobile());
		setAuthorities(b.getAuthorities());
		setUIModule(b.getUIModule());
		

		setParent(b.getParent());
    	setDelegate(b.getDelegate());
		setflowid(b.getflowid());
		setflowname(b.getflowname());
		setIsOwn(b.getIsOwn());
		return this;
	}
}
