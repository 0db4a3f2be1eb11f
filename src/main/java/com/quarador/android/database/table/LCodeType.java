package com.quarador.android.database.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

// 代码类型
@DatabaseTable(tableName = "LCodeType")
public class LCodeType {
	/**
	 * Primary key that LCodeValue.codeTypeId refers to.
	 */
	@DatabaseField(id = true, unique = true)
	private String id = null;

	@DatabaseField
	private String name = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
