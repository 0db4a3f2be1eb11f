/*
 * Extends an organization entity whose decimal syscode encodes its place in a tree, with each
 * three-digit group after the point marking one level. Any write of syscode recomputes sortString,
 * sortLevel and parentSortKey from that code. Writes come directly, through setSortFlag, or
 * through either copy method. compareTo and getSortFlag both use the same syscode.
 */
package com.quarador.LEAP.BLL.Cache.Extend;

import com.quarador.LEAP.BO.Authority.ILWFPAuthority;
import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.Objects.ICacheableEntity;

import java.math.BigDecimal;

/**
 * 扩展组织机构
 *
 */
@EntityName(name = "leaporganization")
public class leaporganization extends com.quarador.LEAP.BO.Authority.leaporganization implements ILWFPAuthority,ICacheableEntity<BigDecimal>,Cloneable
{
	/**
	 * Syscode as plain text with trailing all-zero groups removed, e.g. 1.001002 for 1.001002000.
	 */
	private String sortString;
	/**
	 * Prefix of sortString one level up, e.g. 1.001 for 1.001002.
	 */
	private String parentSortKey;
	/**
	 * Derived depth: 0 when syscode has no point or only zero groups, otherwise the number of
	 * remaining groups plus one.
	 */
	private int sortLevel= -1;
	public String getSortString() 
	{
		return sortString;
	}
	public void setSortString(String sortString)
	{
		this.sortString = sortString;
	}
	/* (non-Javadoc)
	 * @see com.quarador.LEAP.BO.Authority.leaporganization#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(BigDecimal o) 
	{
		// Null syscodes sort lowest: a null argument gives 1 when this code is set and 0 when both
		// are null.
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
	/* (non-Javadoc)
	 * @see com.quarador.LEAP.BO.Authority.leaporganization#getSortFlag()
	 */
	@Override
	public BigDecimal getSortFlag() 
	{
		return this.getsyscode();
	}
	/* (non-Javadoc)
	 * @see com.quarador.LEAP.BO.Authority.leaporganization#setSortFlag(java.lang.Object)
	 */
	@Override
	public void setSortFlag(BigDecimal value)
	{
		// Routing through setsyscode keeps the derived sort fields in step with the flag.
		this.setsyscode(value);
	}
	
	/* (non-Javadoc)
	 * @see com.quarador.LEAP.BO.Authority.leaporganization#setsyscode(java.math.BigDecimal)
	 */
	@Field
	@Override
	public void setsyscode(BigDecimal syscode) 
	{
		// The value is stored first; a null value leaves the derived fields as they were.
		super.setsyscode(syscode);
		// Any exception during derivation is swallowed, so the stored syscode stays even if the
		// keys are not updated.
		try 
		{
			if(this.getsyscode()!=null)
			{
				//处理当前层级和父级键值
				this.sortLevel=-1;
				int step=3;
				String ttsString="000";
				// toPlainString avoids exponent notation, so digit groups can be read by position.
				String vString=this.getsyscode().toPlainString();
				String ts="";
				int idx=vString.indexOf('.');
				// With no point idx is -1, so ts is empty and the whole number becomes sortString
				// at level 0.
				ts=vString.substring(0, idx+1);
				if(idx!=-1)
				{
					vString=vString.substring(idx+1);
					// Strips trailing 000 groups: 001002000 becomes 001002, while 000 alone
					// becomes empty.
					while (vString.length()>=step && vString.substring(vString.length()-step,vString.length()).equals(ttsString)) 
					{
						vString=vString.substring(0, vString.length()-step);
					}
					// If every group was "000", sortLevel stays at its base value and parentSortKey
					// keeps its earlier value.
					if(vString!=null&&vString.length()>0)
					{
						// For 1.001002000 two groups remain, giving 2 here (3 after the increment)
						// and parent key 1.001.
						this.sortLevel=vString.length()/step;
						this.parentSortKey=ts+vString.substring(0, vString.length()-step);
					}
				}
				// The increment applies on every call with a non-null syscode; sortLevel is reset
				// first, so it is recomputed on each call.
				this.sortLevel++;
				this.sortString=ts+vString;
			}
		}catch (Exception e) {}
	}
	
	public leaporganization clone(leaporganization v)
	{
		this.setareaid(v.getareaid());
		this.setcnname(v.getcnname());
		this.setenname(v.getenname());
		this.sethaschild(v.gethaschild());
		this.setid(v.getid());
		this.setinnertype(v.getinnertype());
		this.setistoporg(v.getistoporg());
		this.setorderid(v.getorderid());
		this.setorganizationcode(v.getorganizationcode());
		this.setorgcode(v.getorgcode());
		this.setorgtype(v.getorgtype());
		this.setremarks(v.getremarks());
		// Both lines set syscode; a null syscode in v leaves this object's code untouched.
		if(v.getSortFlag()!=null) this.setSortFlag(v.getSortFlag());
		if(v.getsyscode()!=null) this.setsyscode(v.getsyscode());
		this.setCloudappid(v.getCloudappid());
		this.setIsorg(v.getIsorg());
		return this;
	}
	
	@Override
	public leaporganization clone() 
	{
		leaporganization result = null;
		try 
		{
			 // Result stays null if the clone call throws CloneNotSupportedException.
			 result = (leaporganization) super.clone();
		} catch (CloneNotSupportedException e) 
		{
		}
		return result;
	}
	
	/**
	 * 实体合并
	 * @param v
	 * @return
	 */
	public leaporganization clone_wf(leaporganization v)
	{
		this.setid(v.getid());
		this.setcnname(v.getcnname());
		this.setorderid(v.getorderid());
		// Copied even when null, which stores null but keeps the previously derived sort keys.
		this.setsyscode(v.getsyscode());
		this.setIsorg(v.getIsorg());
		return this;
	}
}
