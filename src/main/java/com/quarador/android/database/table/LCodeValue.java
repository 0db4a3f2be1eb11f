package com.quarador.android.database.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

// 代码值, codeTypeId 指向 LCodeType.id
@DatabaseTable(tableName = "LCodeValue")
public class LCodeValue {
	@DatabaseField(id = true, unique = true)
	private String id = null;

	/**
	 * Holds an LCodeType.id.
	 */
	@DatabaseField
	private String codeTypeId = null;

	@DatabaseField
	private String leapCodeValueId = null;

	@DatabaseField
	private String codeId = null;

	@DatabaseField
	private String codeValue = null;

	/**
	 * orderid is text, so ordering on it is lexical: "10" sorts before "9".
	 */
	@DatabaseField
	private String orderid = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCodeTypeId(String codeTypeId) {
		this.codeTypeId = codeTypeId;
	}

	public void setLeapCodeValueId(String leapCodeValueId) {
		this.leapCodeValueId = leapCodeValueId;
	}

	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
}
