/*
 * Holds one system log record as a serializable bean: text fields for title, content, source,
 * client address, user, position, organisation and application, nullable Integer type codes, two
 * Date values, year and month numbers and a Long area number, each reached through a lower-case
 * get/set pair that carries @Field. The record can also carry an array of ILogLot objects; in this
 * package systemlogtableoplot implements ILogLot and in turn carries ILogDetail rows such as
 * systemlogtableoplog, giving a record, lot and detail shape. Nothing here computes or checks a
 * value, and each accessor reads or writes its field directly.
 */
package com.quarador.LEAP.Base.Objects.Log;

import com.quarador.LEAP.Base.DAL.Entity.EntityName;
import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
@EntityName(name = "systemlog")
public class systemlog implements Serializable
{
	private String id;
	private String logentityenname;
	private String logentitycnname;
	private String logtitle;
	private String logcontent;
	private String logmorecontent;
	private String logsource;
	private String logclientip;
	private String loguser;
	private String logpostion;
	private String logorg;
	private String loguserflag;
	private String logapplication;
	/**
	 * logtype and logapptype are nullable Integer codes; this class gives their values no meaning
	 * and accepts any number, null included.
	 */
	private Integer logtype;
	private Integer logapptype;
	private String lmuserflag;
	private Date lmtime;
	/**
	 * logtime, logyear and logmonth are set independently; nothing here derives the year or month
	 * from logtime, so a caller that sets only logtime leaves both numbers null.
	 */
	private Date logtime;
	private Integer logyear;
	private Integer logmonth;
	private Long areaid;

	private ILogLot[] loglots;

	@Field
	public Long getareaid()
	{
		return areaid;
	}

	@Field
	public void setareaid(Long areaid)
	{
		this.areaid = areaid;
	}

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
	public String getlogentitycnname()
	{
		return logentitycnname;
	}

	@Field
	public void setlogentitycnname(String logentitycnname)
	{
		this.logentitycnname = logentitycnname;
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
	public String getlogcontent()
	{
		return logcontent;
	}

	@Field
	public void setlogcontent(String logcontent)
	{
		this.logcontent = logcontent;
	}

	@Field
	public String getlogmorecontent()
	{
		return logmorecontent;
	}

	@Field
	public void setlogmorecontent(String logmorecontent)
	{
		this.logmorecontent = logmorecontent;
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
	public Integer getlogtype()
	{
		return logtype;
	}

	@Field
	public void setlogtype(Integer logtype)
	{
		this.logtype = logtype;
	}

	@Field
	public Integer getlogapptype()
	{
		return logapptype;
	}

	@Field
	public void setlogapptype(Integer logapptype)
	{
		this.logapptype = logapptype;
	}

	@Field
	public String getlmuserflag()
	{
		return lmuserflag;
	}

	@Field
	public void setlmuserflag(String lmuserflag)
	{
		this.lmuserflag = lmuserflag;
	}

	@Field
	public Date getlmtime()
	{
		return lmtime;
	}

	@Field
	public void setlmtime(Date lmtime)
	{
		this.lmtime = lmtime;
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

	public ILogLot[] getLoglots()
	{
		return loglots;
	}

	public void setLoglots(ILogLot[] loglots)
	{
		this.loglots = loglots;
	}

}
