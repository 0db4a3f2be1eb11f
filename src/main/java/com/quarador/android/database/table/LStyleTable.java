package com.quarador.android.database.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

// 用户样式: 字体大小增量
@DatabaseTable(tableName = "com.quarador.android.database.table.LStyleTable")
public class LStyleTable {
	/**
	 * The id must be set by the caller, since it is not generated. The table name is a fixed
	 * literal.
	 */
	@DatabaseField(id = true, unique = true)
	private String id = null;

	@DatabaseField
	private String userName = null;

	/**
	 * 0 leaves font sizes unchanged.
	 */
	@DatabaseField
	private float fontSizeIncrement = 0;

	@DatabaseField
	private Date creattime = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public float getFontSizeIncrement() {
		return fontSizeIncrement;
	}

	public void setFontSizeIncrement(float fontSizeIncrement) {
		this.fontSizeIncrement = fontSizeIncrement;
	}

	public void setCreattime(Date creattime) {
		this.creattime = creattime;
	}
}
