/*
 * Holds one data source setting as a serializable bean: id, code, name, cnname and enname strings,
 * a datasourcetype number, a hasentity number, datasourceuid and datasourcepwd strings,
 * minpooledsize, maxpooledsize and initpooledsize numbers, an initatserverstart number, and uri,
 * dbname, port and remarks values. Each lower-case get/set pair reads or writes its field
 * directly. Unlike the log beans it carries no DAL annotations.
 */
package com.quarador.LEAP.Base.Objects;

import java.io.Serializable;

@SuppressWarnings("serial")
public class datasource implements Serializable
{
	private String id;
	private String code;
	private String name;
	private String cnname;
	private String enname;
	/**
	 * datasourcetype is the only field with an initial value, so a new instance reports 2 here,
	 * while every other Integer, such as port or hasentity, reads null until set.
	 */
	private Integer datasourcetype = 2;
	private Integer hasentity;
	private String datasourceuid;
	private String datasourcepwd;
	/**
	 * The three pool sizes are independent nullable Integers. No relation between them, such as
	 * min not exceeding max, is checked here, so a reader receives exactly what was set, nulls
	 * included.
	 */
	private Integer minpooledsize;
	private Integer maxpooledsize;
	private Integer initpooledsize;
	private Integer initatserverstart;
	private String uri;
	private String dbname;
	private Integer port;
	private String remarks;

	public String getid()
	{
		return id;
	}

	public void setid(String id)
	{
		this.id = id;
	}

	public String getcode()
	{
		return code;
	}

	public void setcode(String code)
	{
		this.code = code;
	}

	public String getname()
	{
		return name;
	}

	public void setname(String name)
	{
		this.name = name;
	}

	public String getcnname()
	{
		return cnname;
	}

	public void setcnname(String cnname)
	{
		this.cnname = cnname;
	}

	public String getenname()
	{
		return enname;
	}

	public void setenname(String enname)
	{
		this.enname = enname;
	}

	public Integer getdatasourcetype()
	{
		return datasourcetype;
	}

	public void setdatasourcetype(Integer datasourcetype)
	{
		this.datasourcetype = datasourcetype;
	}

	public Integer gethasentity()
	{
		return hasentity;
	}

	public void sethasentity(Integer hasentity)
	{
		this.hasentity = hasentity;
	}

	public String getdatasourceuid()
	{
		return datasourceuid;
	}

	public void setdatasourceuid(String datasourceuid)
	{
		this.datasourceuid = datasourceuid;
	}

	public String getdatasourcepwd()
	{
		return datasourcepwd;
	}

	public void setdatasourcepwd(String datasourcepwd)
	{
		this.datasourcepwd = datasourcepwd;
	}

	public Integer getminpooledsize()
	{
		return minpooledsize;
	}

	public void setminpooledsize(Integer minpooledsize)
	{
		this.minpooledsize = minpooledsize;
	}

	public Integer getmaxpooledsize()
	{
		return maxpooledsize;
	}

	public void setmaxpooledsize(Integer maxpooledsize)
	{
		this.maxpooledsize = maxpooledsize;
	}

	public Integer getinitpooledsize()
	{
		return initpooledsize;
	}

	public void setinitpooledsize(Integer initpooledsize)
	{
		this.initpooledsize = initpooledsize;
	}

	public Integer getinitatserverstart()
	{
		return initatserverstart;
	}

	public void setinitatserverstart(Integer initatserverstart)
	{
		this.initatserverstart = initatserverstart;
	}

	public String geturi()
	{
		return uri;
	}

	public void seturi(String uri)
	{
		this.uri = uri;
	}

	public String getdbname()
	{
		return dbname;
	}

	public void setdbname(String dbname)
	{
		this.dbname = dbname;
	}

	public Integer getport()
	{
		return port;
	}

	public void setport(Integer port)
	{
		this.port = port;
	}

	public String getremarks()
	{
		return remarks;
	}

	public void setremarks(String remarks)
	{
		this.remarks = remarks;
	}

}
