/*
 * Serializable record of the owner behind a delegation: flag, name and position, plus a flag
 * marking the delegation as inner.
 */
package com.quarador.LWFP.BLL.Object;

import java.io.Serializable;

/** 
 * 委托人员对象类
*/
public class Delegate implements Serializable
{
	private String ownerFlag; //UserFlag
	private String ownerName; //UserName
	private String ownerPosition; //UserPosition
	/**
	 * Starts false under both constructors; only setIsInnerDelegate changes it.
	 */
	private boolean isInnerDelegate = false;
	
	public Delegate(){}
	/**
	 * Sets the three owner fields only, so the result is never an inner delegation until the
	 * setter is called.
	 */
	public Delegate(String ownerFlag,String ownerName,String ownerPosition)
	{
		this.ownerFlag = ownerFlag;
		this.ownerName = ownerName;
		this.ownerPosition = ownerPosition; 
	}
	public String getOwnerFlag()
	{
		return ownerFlag;
	}
	public void setOwnerFlag(String ownerFlag)
	{
		this.ownerFlag = ownerFlag;
	}
	public String getOwnerName()
	{
		return ownerName;
	}
	public void setOwnerName(String ownerName)
	{
		this.ownerName = ownerName;
	}
	public String getOwnerPosition()
	{
		return ownerPosition;
	}
	public void setOwnerPosition(String ownerPosition)
	{
		this.ownerPosition = ownerPosition;
	}
	public boolean getIsInnerDelegate()
	{
		return this.isInnerDelegate;
	}
	public void setIsInnerDelegate(boolean isInnerDelegate)
	{
		this.isInnerDelegate = isInnerDelegate;
	}
}
