package com.quarador.android.database.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

// 应用模块表: 主界面上的应用入口
@DatabaseTable(tableName = "com.quarador.android.database.table.moduleApplicationTable")
public class moduleApplicationTable {
	/**
	 * Caller-assigned primary key, not generated; saving with an existing id targets that row.
	 */
	@DatabaseField(id = true, unique = true)
	private String id = null;

	/**
	 * Plain int with no uniqueness, so ties are possible and their order then depends on the
	 * query.
	 */
	@DatabaseField
	private int order = 0;

	@DatabaseField
	private Date creattime = null;

	@DatabaseField
	private String mainmodulename = null;

	@DatabaseField
	private String basemodulename = null;

	/**
	 * Stored as text only; nothing here checks that it names a loadable class.
	 */
	@DatabaseField
	private String classpath = null;

	@DatabaseField
	private int type = 0;

	@DatabaseField
	private String title = null;

	@DatabaseField
	private int redownloadtype = 0;

	@DatabaseField
	private String iconurl = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setCreattime(Date creattime) {
		this.creattime = creattime;
	}

	public String getMainmodulename() {
		return mainmodulename;
	}

	public void setMainmodulename(String mainmodulename) {
		this.mainmodulename = mainmodulename;
	}

	public void setBasemodulename(String basemodulename) {
		this.basemodulename = basemodulename;
	}

	public void setClasspath(String classpath) {
		this.classpath = classpath;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getRedownloadtype() {
		return redownloadtype;
	}

	public void setRedownloadtype(int redownloadtype) {
		this.redownloadtype = redownloadtype;
	}

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}
}
