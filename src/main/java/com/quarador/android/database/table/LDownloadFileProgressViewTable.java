package com.quarador.android.database.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

// 文件下载进度
@DatabaseTable(tableName = "com.quarador.android.database.table.LDownloadFileProgressViewTable")
public class LDownloadFileProgressViewTable {
	/**
	 * The id is a plain primary key set by the caller, not generated. The table name is a fixed
	 * literal, so moving the class leaves the table name unchanged.
	 */
	@DatabaseField(id = true, unique = true)
	private String id = null;

	@DatabaseField
	private String datetime = null;

	@DatabaseField
	private String filepath = null;

	@DatabaseField
	private String url = null;

	/**
	 * A new row starts at 0.
	 */
	@DatabaseField
	private int progress = 0;

	/**
	 * A long holding 0 until set.
	 */
	@DatabaseField
	private long lastmodify = 0;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public long getLastmodify() {
		return lastmodify;
	}

	public void setLastmodify(long lastmodify) {
		this.lastmodify = lastmodify;
	}
}
