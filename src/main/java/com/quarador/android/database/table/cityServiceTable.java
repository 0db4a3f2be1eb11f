package com.quarador.android.database.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

// 城市服务表
@DatabaseTable(tableName = "com.quarador.android.database.table.cityServiceTable")
public class cityServiceTable {
	/**
	 * Primary key supplied by the caller; saving another object with an existing id targets the
	 * same row.
	 */
	@DatabaseField(id = true, unique = true)
	private String id = null;

	@DatabaseField
	private String uniquename = null;

	@DatabaseField
	private String title = null;

	@DatabaseField
	private String iconurl = null;

	@DatabaseField
	private String url = null;

	/**
	 * Plain int with no uniqueness, so two services may share one order value and their relative
	 * order is then undefined.
	 */
	@DatabaseField
	private int order = 0;

	@DatabaseField
	private int visiblelevel = 0;

	/**
	 * Int code stored beside url; a new row holds 0 until set.
	 */
	@DatabaseField
	private int redownloadtype = 0;

	@DatabaseField
	private Date creattime = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUniquename() {
		return uniquename;
	}

	public void setUniquename(String uniquename) {
		this.uniquename = uniquename;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setVisiblelevel(int visiblelevel) {
		this.visiblelevel = visiblelevel;
	}

	public int getRedownloadtype() {
		return redownloadtype;
	}

	public void setRedownloadtype(int redownloadtype) {
		this.redownloadtype = redownloadtype;
	}

	public void setCreattime(Date creattime) {
		this.creattime = creattime;
	}
}
