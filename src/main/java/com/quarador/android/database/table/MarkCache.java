package com.quarador.android.database.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

// 输入与图片缓存: type 1 输入, 2 图片; caches 为逗号分隔的路径
@DatabaseTable(tableName = "MarkCache")
public class MarkCache {
	@DatabaseField(id = true, unique = true)
	private String id = null;

	/**
	 * 1 for input, 2 for image; 0 is only the unset default.
	 */
	@DatabaseField
	private int type = 0;

	@DatabaseField
	private Date creattime = null;

	/**
	 * One comma-joined string, so a single path must not itself contain a comma.
	 */
	@DatabaseField
	private String caches = null;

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

	public void setCreattime(Date creattime) {
		this.creattime = creattime;
	}

	public String getCaches() {
		return caches;
	}

	public void setCaches(String caches) {
		this.caches = caches;
	}
}
