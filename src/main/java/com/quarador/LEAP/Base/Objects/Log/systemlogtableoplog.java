/*
 * Holds one detail row of a log as a serializable ILogDetail bean under the entity name
 * systemlogtableoplog: a loglotid string, logfieldenname and logfieldcnname strings, an Integer
 * logfieldtype, a code type string, and the two value strings logfieldsourcevalue and
 * logfieldvalue. Unlike the other two log entities here it has no id and no @PK or @UUID
 * accessors. Each annotated get/set pair reads or writes its field directly, and instances are
 * reached through the ILogDetail array that systemlogtableoplot holds.
 */
package com.quarador.LEAP.Base.Objects.Log;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;

import java.io.Serializable;

@SuppressWarnings("serial")
@EntityName(name = "systemlogtableoplog")
public class systemlogtableoplog implements ILogDetail, Serializable
{
	/**
	 * loglotid is a plain String that this class never fills or checks, so whatever code builds a
	 * detail row must set it itself.
	 */
	private String loglotid;
	private String logfieldenname;
	private String logfieldcnname;
	private Integer logfieldtype;
	private String logfieldcodetype;
	private String logfieldsourcevalue;
	private String logfieldvalue;

	@Field
	public String getloglotid()
	{
		return loglotid;
	}

	@Field
	public void setloglotid(String loglotid)
	{
		this.loglotid = loglotid;
	}

	@Field
	public String getlogfieldenname()
	{
		return logfieldenname;
	}

	@Field
	public void setlogfieldenname(String logfieldenname)
	{
		this.logfieldenname = logfieldenname;
	}

	@Field
	public String getlogfieldcnname()
	{
		return logfieldcnname;
	}

	@Field
	public void setlogfieldcnname(String logfieldcnname)
	{
		this.logfieldcnname = logfieldcnname;
	}

	@Field
	public Integer getlogfieldtype()
	{
		return logfieldtype;
	}

	@Field
	public void setlogfieldtype(Integer logfieldtype)
	{
		this.logfieldtype = logfieldtype;
	}

	@Field
	public String getlogfieldcodetype()
	{
		return logfieldcodetype;
	}

	@Field
	public void setlogfieldcodetype(String logfieldcodetype)
	{
		this.logfieldcodetype = logfieldcodetype;
	}

	@Field
	public String getlogfieldsourcevalue()
	{
		return logfieldsourcevalue;
	}

	@Field
	public void setlogfieldsourcevalue(String logfieldsourcevalue)
	{
		this.logfieldsourcevalue = logfieldsourcevalue;
	}

	@Field
	public String getlogfieldvalue()
	{
		return logfieldvalue;
	}

	@Field
	public void setlogfieldvalue(String logfieldvalue)
	{
		this.logfieldvalue = logfieldvalue;
	}

}
