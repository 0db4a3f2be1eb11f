package com.quarador.android.database.table;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

// 通讯录头像
@DatabaseTable(tableName = "com.quarador.android.database.table.addressTable")
public class addressTable {
	@DatabaseField(id = true, unique = true)
	private String id = null;

	@DatabaseField
	private String userid = null;

	/**
	 * ORMLite stores a byte[] as raw bytes only when it is declared BYTE_ARRAY; a null icon stores
	 * NULL.
	 */
	@DatabaseField(dataType = DataType.BYTE_ARRAY)
	private byte[] icon = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public byte[] getIcon() {
		return icon;
	}

	public void setIcon(byte[] icon) {
		this.icon = icon;
	}
}
