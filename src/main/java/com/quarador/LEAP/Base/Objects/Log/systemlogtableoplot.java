/*
 * Holds one lot of log entries as a serializable ILogLot bean under the entity name
 * systemlogtableoplot: a @PK/@UUID id, an entity id and name, a title, an Integer lot type, user,
 * position, organisation, application, source and client address strings, a Date with separate
 * year and month numbers, and an array of ILogDetail rows. Every persisted property has an @Field
 * get/set pair that reads or writes its field directly, while details is reached only through the
 * overridden ILogDetail methods. A systemlog can carry these lots in its loglots array, and each
 * lot carries systemlogtableoplog rows in details.
 */
package com.quarador.LEAP.Base.Objects.Log;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
@EntityName(name = "systemlogtableoplot")
public class systemlogtableoplot implements ILogLot, Serializable
{
	private String id;
	private String logentityid;
	private String logentityenname;
	private String logtitle;
	private Integer loglottype;
	private String loguser;
	private String logpostion;
	private String logorg;
	private String loguserflag;
	private String logapplication;
	private String logsource;
	private String logclientip;
	/**
	 * As in systemlog, logyear and logmonth are not derived from logtime here, so each of the
	 * three must be set on its own.
	 */
	private Date logtime;
	private Integer logyear;
	private Integer logmonth;
	private ILogDetail[] details;

	@Field
	@PK
	@UUID
	public String getid()
	{
		return id;
	}

	@Field
	@PK
	@UUID
	public void setid(String id)
	{
		this.id = id;
	}

	@Field
	public String getlogentityid()
	{
		return logentityid;
	}

	@Field
	public void setlogentityid(String logentityid)
	{
		this.logentityid = logentityid;
	}

	@Field
	public String getlogentityenname()
	{
		return logentityenname;
	}

	@Field
	public void setlogentityenname(String logentityenname)
	{
		this.logentityenname = logentityenname;
	}

	@Field
	public String getlogtitle()
	{
		return logtitle;
	}

	@Field
	public void setlogtitle(String logtitle)
	{
		this.logtitle = logtitle;
	}

	@Field
	public Integer getloglottype()
	{
		return loglottype;
	}

	/**
	 * The parameter is named logtype but its value goes into loglottype; this class has no
	 * separate logtype field.
	 */
	@Field
	public void setloglottype(Integer logtype)
	{
		this.loglottype = logtype;
	}

	@Field
	public String getloguser()
	{
		return loguser;
	}

	@Field
	public void setloguser(String loguser)
	{
		this.loguser = loguser;
	}

	@Field
	public String getlogpostion()
	{
		return logpostion;
	}

	@Field
	public void setlogpostion(String logpostion)
	{
		this.logpostion = logpostion;
	}

	@Field
	public String getlogorg()
	{
		return logorg;
	}

	@Field
	public void setlogorg(String logorg)
	{
		this.logorg = logorg;
	}

	@Field
	public String getloguserflag()
	{
		return loguserflag;
	}

	@Field
	public void setloguserflag(String loguserflag)
	{
		this.loguserflag = loguserflag;
	}

	@Field
	public String getlogapplication()
	{
		return logapplication;
	}

	@Field
	public void setlogapplication(String logapplication)
	{
		this.logapplication = logapplication;
	}

	@Field
	public String getlogsource()
	{
		return logsource;
	}

	@Field
	public void setlogsource(String logsource)
	{
		this.logsource = logsource;
	}

	@Field
	public String getlogclientip()
	{
		return logclientip;
	}

	@Field
	public void setlogclientip(String logclientip)
	{
		this.logclientip = logclientip;
	}

	@Field
	public Date getlogtime()
	{
		return logtime;
	}

	@Field
	public void setlogtime(Date logtime)
	{
		this.logtime = logtime;
	}

	@Field
	public Integer getlogyear()
	{
		return logyear;
	}

	@Field
	public void setlogyear(Integer logyear)
	{
		this.logyear = logyear;
	}

	@Field
	public Integer getlogmonth()
	{
		return logmonth;
	}

	@Field
	public void setlogmonth(Integer logmonth)
	{
		this.logmonth = logmonth;
	}

	@Override
	public ILogDetail[] getDetails()
	{
		return details;
	}

	@Override
	public void setDetails(ILogDetail[] details)
	{
		this.details = details;
	}
}
