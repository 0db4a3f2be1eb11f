package com.quarador.android.database.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

// 已建表及其版本
@DatabaseTable(tableName = "com.quarador.android.database.table.sysUserTableInfo")
public class sysUserTableInfo {
	/**
	 * Generated key, and tableName has no unique constraint, so one table may be listed in more
	 * than one row.
	 */
	@DatabaseField(generatedId = true)
	private int id = 0;

	@DatabaseField
	private String tableName = null;

	@DatabaseField
	private int tableVersion = 0;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public int getTableVersion() {
		return tableVersion;
	}

	public void setTableVersion(int tableVersion) {
		this.tableVersion = tableVersion;
	}
}
