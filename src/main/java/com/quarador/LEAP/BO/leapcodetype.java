/*
 * Describes one code type as a Serializable bean, mapped for XML under the type name leapcodetype
 * through JAXB's @XmlType. Each attribute is a private field behind a getter/setter pair marked
 * @Field, with @PK and @UUID on id. Accessors only store and return values, so unset values stay
 * null, including the Integer ones.
 */
package com.quarador.LEAP.BO;

import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "leapcodetype", namespace = "http://bo.example")
public class leapcodetype implements Serializable
{
	private String id;
	/**
	 * parentcodetypename and rootcodetypename are plain Strings. Nothing here checks that they
	 * match the codetypename of another instance.
	 */
	private String parentcodetypename;
	private String rootcodetypename;
	/**
	 * codelevel, codeleveldeep, linktype, linkagetype, codesize and codecount are boxed Integer.
	 * Unboxing one that was never set, e.g. int n = t.getcodesize(), throws NullPointerException.
	 */
	private Integer codelevel;
	private Integer codeleveldeep;
	private String codetypename;
	private String codetypeenname;
	private String codetablecnname;
	private String codefieldid;
	private String valuefieldid;
	private Integer linktype;
	private Integer linkagetype;
	private String codeparentfieldid;
	private Integer codesize;
	/**
	 * sqlexpression, orderexpression and valueexpression are stored as given, with no parsing or
	 * escaping in this class.
	 */
	private String sqlexpression;
	private String orderexpression;
	private String valueexpression;
	private String schemaname;
	private String dbname;
	private String datasource;
	private String fromsource;
	private String remarks;
	private Integer codecount;

	@Field
	public Integer getcodecount()
	{
		return this.codecount;
	}

	@Field
	public void setcodecount(Integer val)
	{
		this.codecount = val;
	}
    
	@Field
	@PK
	@UUID
	public String getid()
	{
		return this.id;
	}

	@Field
	@PK
	@UUID
	public void setid(String val)
	{
		this.id = val;
	}

	@Field
	public String getparentcodetypename()
	{
		return this.parentcodetypename;
	}

	@Field
	public void setparentcodetypename(String val)
	{
		this.parentcodetypename = val;
	}

	@Field
	public String getrootcodetypename()
	{
		return this.rootcodetypename;
	}

	@Field
	public void setrootcodetypename(String val)
	{
		this.rootcodetypename = val;
	}

	@Field
	public Integer getcodelevel()
	{
		return this.codelevel;
	}

	@Field
	public void setcodelevel(Integer val)
	{
		this.codelevel = val;
	}

	@Field
	public Integer getcodeleveldeep()
	{
		return this.codeleveldeep;
	}

	@Field
	public void setcodeleveldeep(Integer val)
	{
		this.codeleveldeep = val;
	}

	@Field
	public String getcodetypename()
	{
		return this.codetypename;
	}

	@Field
	public void setcodetypename(String val)
	{
		this.codetypename = val;
	}

	@Field
	public String getcodetypeenname()
	{
		return this.codetypeenname;
	}

	@Field
	public void setcodetypeenname(String val)
	{
		this.codetypeenname = val;
	}

	@Field
	public String getcodetablecnname()
	{
		return this.codetablecnname;
	}

	@Field
	public void setcodetablecnname(String val)
	{
		this.codetablecnname = val;
	}

	@Field
	public String getcodefieldid()
	{
		return this.codefieldid;
	}

	@Field
	public void setcodefieldid(String val)
	{
		this.codefieldid = val;
	}

	@Field
	public String getvaluefieldid()
	{
		return this.valuefieldid;
	}

	@Field
	public void setvaluefieldid(String val)
	{
		this.valuefieldid = val;
	}

	/**
	 * linktype and linkagetype are separate Integer fields with no link between them in this
	 * class; setting one leaves the other untouched.
	 */
	@Field
	public Integer getlinktype()
	{
		return this.linktype;
	}

	@Field
	public void setlinktype(Integer val)
	{
		this.linktype = val;
	}

	@Field
	public Integer getlinkagetype()
	{
		return this.linkagetype;
	}

	@Field
	public void setlinkagetype(Integer val)
	{
		this.linkagetype = val;
	}

	@Field
	public String getcodeparentfieldid()
	{
		return this.codeparentfieldid;
	}

	@Field
	public void setcodeparentfieldid(String val)
	{
		this.codeparentfieldid = val;
	}

	@Field
	public Integer getcodesize()
	{
		return this.codesize;
	}

	@Field
	public void setcodesize(Integer val)
	{
		this.codesize = val;
	}

	@Field
	public String getsqlexpression()
	{
		return this.sqlexpression;
	}

	@Field
	public void setsqlexpression(String val)
	{
		this.sqlexpression = val;
	}

	@Field
	public String getorderexpression()
	{
		return this.orderexpression;
	}

	@Field
	public void setorderexpression(String val)
	{
		this.orderexpression = val;
	}

	@Field
	public String getvalueexpression()
	{
		return this.valueexpression;
	}

	@Field
	public void setvalueexpression(String val)
	{
		this.valueexpression = val;
	}

	/**
	 * schemaname, dbname, datasource and fromsource are free Strings; this class does not check
	 * them against each other.
	 */
	@Field
	public String getschemaname()
	{
		return this.schemaname;
	}

	@Field
	public void setschemaname(String val)
	{
		this.schemaname = val;
	}

	@Field
	public String getdbname()
	{
		return this.dbname;
	}

	@Field
	public void setdbname(String val)
	{
		this.dbname = val;
	}

	@Field
	public String getdatasource()
	{
		return this.datasource;
	}

	@Field
	public void setdatasource(String val)
	{
		this.datasource = val;
	}

	@Field
	public String getfromsource()
	{
		return this.fromsource;
	}

	@Field
	public void setfromsource(String val)
	{
		this.fromsource = val;
	}

	@Field
	public String getremarks()
	{
		return this.remarks;
	}

	@Field
	public void setremarks(String val)
	{
		this.remarks = val;
	}

}
