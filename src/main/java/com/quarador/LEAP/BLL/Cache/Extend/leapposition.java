/*
 * Extends a position entity so that its syscode serves as both sort flag and comparison key. It
 * also adds an organization display name. Two copy methods move fields from another instance onto
 * this one and return it: a full copy and a narrower merge.
 */
package com.quarador.LEAP.BLL.Cache.Extend;

import com.quarador.LEAP.BO.Authority.ILWFPAuthority;
import com.quarador.LEAP.Base.Objects.ICacheableEntity;

import java.math.BigDecimal;

public class leapposition extends com.quarador.LEAP.BO.Authority.leapposition implements ILWFPAuthority,ICacheableEntity<BigDecimal>
{
	/**
	 * Null syscodes sort lowest: a null argument gives 1 when this code is set and 0 otherwise;
	 * codes 2 and 5 give -1.
	 */
	@Override
	public int compareTo(BigDecimal o) 
	{
		int i=0;
		BigDecimal cv=this.getsyscode();
		if(o==null)
		{
			if(cv!=null) i=1;
		}
		else
		{
			BigDecimal tv=o;
			if(cv==null&&tv==null) i=0;
			else if(tv==null) i=1;
			else if(cv==null) i=-1;
			else i=cv.compareTo(tv);
		}
		
		return i;
	}
	
	@Override
	public java.math.BigDecimal getSortFlag() 
	{
		return this.getsyscode();
	}

	@Override
	public void setSortFlag(java.math.BigDecimal value)
	{
		// Flag and syscode are one stored value, so reading one reflects writes to the other.
		setsyscode(value);
	}
	
	/**
	 * Held only on this class; both copy methods carry it across.
	 */
	private String organCnName;
	public String getOrganCnName() 
	{
		return organCnName;
	}
	public void setOrganCnName(String organCnName) 
	{
		this.organCnName = organCnName;
	}
	public leapposition clone(leapposition v)
	{
		this.setareaid(v.getareaid());
		this.setcnname(v.getcnname());
		this.setenname(v.getenname());
		this.setOrganCnName(v.getOrganCnName());
		this.setid(v.getid());
		this.setorderid(v.getorderid());
		this.setorganizationid(v.getorganizationid());
		this.setorgcode(v.getorgcode());
		this.setorgtype(v.getorgtype());
		this.setpositioncode(v.getpositioncode());
		this.setremarks(v.getremarks());
		// Both lines write syscode, and only when v's is non-null, so otherwise the target keeps
		// its own code.
		if(v.getSortFlag()!=null) this.setSortFlag(v.getSortFlag());
		if(v.getsyscode()!=null)this.setsyscode(v.getsyscode());
		this.setsysworkdaytype(v.getsysworkdaytype());
		this.setsysworktimetype(v.getsysworktimetype());
		this.setCloudappid(v.getCloudappid());
		return this;
	}
	
	/**
	 * 实体合并
	 * @param v
	 * @return
	 */
	public leapposition clone_wf(leapposition v)
	{
		// Unlike the full copy, syscode, codes, remarks and area are left as they were.
		this.setid(v.getid());
		this.setcnname(v.getcnname());
		this.setorderid(v.getorderid());
		this.setorganizationid(v.getorganizationid());
		this.setOrganCnName(v.getOrganCnName());
		return this;
	}	
}
