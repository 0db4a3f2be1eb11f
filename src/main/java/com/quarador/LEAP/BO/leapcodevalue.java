/*
 * Carries one code value record as a Serializable bean. Every field is a String behind a @Field
 * getter/setter pair, with @PK and @UUID on id. Unlike leapcodetype, it has no @XmlType or
 * @EntityName.
 */
package com.quarador.LEAP.BO;

import com.quarador.LEAP.Base.DAL.Entity.Field;
import com.quarador.LEAP.Base.DAL.Entity.PK;
import com.quarador.LEAP.Base.DAL.Entity.UUID;

import java.io.Serializable;

public class leapcodevalue implements Serializable
{
	private String id;
	private String codetypename;
	private String codeid;
	private String codevalue;
	private String codeparentid;
	/**
	 * orderid is a String here, unlike the Integer orderid of the other beans; compared as text,
	 * "10" comes before "9".
	 */
	private String orderid;
	private String remarks;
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
	public String getcodeid()
	{
		return this.codeid;
	}

	@Field
	public void setcodeid(String val)
	{
		this.codeid = val;
	}

	@Field
	public String getcodevalue()
	{
		return this.codevalue;
	}

	@Field
	public void setcodevalue(String val)
	{
		this.codevalue = val;
	}

	@Field
	public String getcodeparentid()
	{
		return this.codeparentid;
	}

	@Field
	public void setcodeparentid(String val)
	{
		this.codeparentid = val;
	}

	@Field
	public String getorderid()
	{
		return this.orderid;
	}

	@Field
	public void setorderid(String val)
	{
		this.orderid = val;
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
