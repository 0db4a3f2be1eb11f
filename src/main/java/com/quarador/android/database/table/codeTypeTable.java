package com.quarador.android.database.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

// 级联代码表, attachid 指向上级 id
@DatabaseTable(tableName = "com.quarador.android.database.table.codeTypeTable")
public class codeTypeTable {
	@DatabaseField(id = true, unique = true)
	private String id = null;

	@DatabaseField
	private String name = null;

	@DatabaseField
	private String attachid = null;

	@DatabaseField
	private String showname = null;

	@DatabaseField
	private String value = null;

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

	public String getAttachid() {
		return attachid;
	}

	public void setAttachid(String attachid) {
		this.attachid = attachid;
	}

	public String getShowname() {
		return showname;
	}

	public void setShowname(String showname) {
		this.showname = showname;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
