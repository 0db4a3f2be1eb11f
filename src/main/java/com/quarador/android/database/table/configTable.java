package com.quarador.android.database.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

// 配置表: config 为 EntityBean 的 JSON
@DatabaseTable(tableName = "com.quarador.android.database.table.configTable")
public class configTable {
	@DatabaseField(id = true, unique = true)
	private String id = null;

	/**
	 * A new row holds 0 until set.
	 */
	@DatabaseField
	private int type = 0;

	@DatabaseField
	private String descriptor = null;

	/**
	 * Stored as raw JSON text; nothing here checks it, so a reader must handle text that does not
	 * parse.
	 */
	@DatabaseField
	private String config = null;

	@DatabaseField
	private Date creattime = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setDescriptor(String descriptor) {
		this.descriptor = descriptor;
	}

	public String getConfig() {
		return config;
	}

	public void setConfig(String config) {
		this.config = config;
	}

	public void setCreattime(Date creattime) {
		this.creattime = creattime;
	}
}
