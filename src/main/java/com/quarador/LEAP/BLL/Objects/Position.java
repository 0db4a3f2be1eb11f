/*
 * Holds one position record with its names, id, owning organization's id, names and code, and area
 * id, plus three string arrays for roles, role groups and position groups. The scalar fields have
 * plain getters and setters. The three array getters turn an empty array into null and are marked
 * @IGnoreJSONSerialize.
 */
package com.quarador.LEAP.BLL.Objects;

import com.quarador.LEAP.Base.IO.IGnoreJSONSerialize;

//位置信息
public class Position
{
	private String enname;
	private String cnname;
	private String id;
	private String orgid;
	private String orgcnname;
	private String orgenname;
	private String areaid;
	private String orgsyscode;
	
	/**
	 * 角色集合
	 */
	private String[] roles;
	
	/**
	 * 角色组集合
	 */
	private String[] roleGroups;
	
	/**
	 * 岗位组集合
	 */
	private String[] positionGroups;
	
	
	/**
	 * 角色集合，空集合返回 null
	 */
	@IGnoreJSONSerialize
	public String[] getRoles()
	{
		// A null array and a zero-length array both yield null, so callers need only a null check.
		// A non-empty array is returned as the same instance, so writing into it changes this
		// object.
		return (this.roles != null && this.roles.length > 0) ? this.roles : null;
	}
	
	/**
	 * 角色组集合，空集合返回 null
	 */
	@IGnoreJSONSerialize
	public String[] getRoleGroups()
	{
		// Same rule as getRoles: an empty array, e.g. new String[0], comes back as null.
		return (this.roleGroups != null && this.roleGroups.length > 0) ? this.roleGroups : null;
	}
	
	/**
	 * 岗位组集合，空集合返回 null
	 */
	@IGnoreJSONSerialize
	public String[] getPositionGroups()
	{
		// Same null-for-empty rule; a one-element array is returned unchanged.
		return (this.positionGroups != null && this.positionGroups.length > 0) ? this.positionGroups : null;
	}
	
	
	
	public String getEnname()
	{
		return enname;
	}
	
	public String getCnname()
	{
		return cnname;
	}
	
	public String getId()
	{
		return id;
	}
	
	public String getOrgid()
	{
		return orgid;
	}
	
	public String getOrgcnname()
	{
		return orgcnname;
	}
	
	public String getOrgenname()
	{
		return orgenname;
	}
	
	public String getAreaid()
	{
		return areaid;
	}
	
	public void setEnname(String enname)
	{
		this.enname = enname;
	}
	
	public void setCnname(String cnname)
	{
		this.cnname = cnname;
	}
	
	public void setId(String id)
	{
		this.id = id;
	}
	
	public void setOrgid(String orgid)
	{
		this.orgid = orgid;
	}
	
	public void setOrgcnname(String orgcnname)
	{
		this.orgcnname = orgcnname;
	}
	
	public void setOrgenname(String orgenname)
	{
		this.orgenname = orgenname;
	}
	
	public void setAreaid(String areaid)
	{
		this.areaid = areaid;
	}

	public String getOrgsyscode()
	{
		return orgsyscode;
	}

	public void setOrgsyscode(String orgsyscode)
	{
		this.orgsyscode = orgsyscode;
	}

}
