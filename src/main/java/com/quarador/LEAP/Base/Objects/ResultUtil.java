/*
 * Converts ArrayLists of rows into arrays holding the same elements in order; a null list throws.
 */
package com.quarador.LEAP.Base.Objects;

import java.util.ArrayList;

public class ResultUtil {

	public static RecordCell[][] ToArrayOfArrayRecordCell(ArrayList<RecordCell[]> row) {
		RecordCell[][] rows;
		// An empty list gives null rather than an empty array.
		if (row.size() == 0) {
			rows = null;
		} else {
			rows = new RecordCell[row.size()][];
			for (int i = 0; i < row.size(); i++) {
				rows[i] = row.get(i);
			}
		}
		return rows;
	}

	public static RecordRow[] ToArrayRecordRow(ArrayList<RecordRow> rows) {
		RecordRow[] _rows;
		if (rows.size() == 0) {
			_rows = null;
		} else {
			_rows = new RecordRow[rows.size()];
			for (int i = 0; i < rows.size(); i++) {
				_rows[i] = rows.get(i);
			}
		}
		return _rows;
	}

	public static String[][] ToArrayOfArrayString(ArrayList<String[]> rows) {
		// Unlike the methods above, this one turns an empty list into a zero-length array. ret is
		// sized exactly, so toArray fills it in place instead of returning a new array.
		String[][] ret = new String[rows.size()][];
		rows.toArray(ret);
		return ret;
	}
}
