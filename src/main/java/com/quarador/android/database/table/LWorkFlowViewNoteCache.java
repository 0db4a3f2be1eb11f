package com.quarador.android.database.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

// 流程小纸条缓存, markCacheId 指向 MarkCache.id
@DatabaseTable(tableName = "LWorkFlowViewNoteCache")
public class LWorkFlowViewNoteCache {
	/**
	 * The id is set by the caller, not generated, and must be unique per row.
	 */
	@DatabaseField(id = true, unique = true)
	private String id = null;

	@DatabaseField
	private String workFlowId = null;

	@DatabaseField
	private String markCacheId = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
