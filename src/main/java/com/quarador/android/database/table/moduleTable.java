package com.quarador.android.database.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

// 模块表: 下载的模块文件及其版本
@DatabaseTable(tableName = "com.quarador.android.database.table.moduleTable")
public class moduleTable {
	@DatabaseField(id = true, unique = true)
	private String id = null;

	@DatabaseField
	private int type = 0;

	@DatabaseField
	private String name = null;

	/**
	 * Kept as text, so compare versions with versionnumber: as strings "10" sorts before "9".
	 */
	@DatabaseField
	private String vercode = null;

	@DatabaseField
	private int versionnumber = 0;

	@DatabaseField
	private int redownloadtype = 0;

	@DatabaseField
	private String url = null;

	/**
	 * Local path of the downloaded file, kept apart from url; nothing here checks that the file
	 * still exists.
	 */
	@DatabaseField
	private String filepath = null;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVercode() {
		return vercode;
	}

	public void setVercode(String vercode) {
		this.vercode = vercode;
	}

	public int getVersionnumber() {
		return versionnumber;
	}

	public void setVersionnumber(int versionnumber) {
		this.versionnumber = versionnumber;
	}

	public int getRedownloadtype() {
		return redownloadtype;
	}

	public void setRedownloadtype(int redownloadtype) {
		this.redownloadtype = redownloadtype;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public void setCreattime(Date creattime) {
		this.creattime = creattime;
	}
}
