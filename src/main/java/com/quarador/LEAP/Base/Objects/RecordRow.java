/*
 * Wraps an array of RecordCell objects as one row.
 */
package com.quarador.LEAP.Base.Objects;

import java.io.Serializable;

// 实现该类的目的是为标记单元格是否被修改过
public class RecordRow implements Serializable {

	private RecordCell[] row;

	public RecordCell GetCell(int index) {
		// Returns null for a missing or empty row or an index past its end; a negative index
		// throws.
		if (this.row == null || this.row.length <= 0) {
			return null;
		}
		if (this.row.length <= index) {
			return null;
		}
		return this.getRow()[index];
	}

	public RecordCell[] getRow() {
		return this.row;
	}

	public void setRow(RecordCell[] value) {
		this.row = value;
	}
}
