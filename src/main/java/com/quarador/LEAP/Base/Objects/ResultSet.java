/*
 * Holds a query result as a table of strings: result is indexed by row, then column, and metaData
 * describes the columns in the same order. IndexOfMetaData turns a column name into the column
 * index that the cell getters and setters use. Optional codeTypes and codeValues are indexed by
 * column and by row and column in the same way. combinCodeValues merges code values into result,
 * and removeMetadata drops one column from all four arrays together. Paging figures are stored as
 * given, and toEntityBean turns each row into an EntityBean keyed by column name.
 */
package com.quarador.LEAP.Base.Objects;

import com.quarador.LEAP.Base.Util.StringUtils;

import java.io.Serializable;

public class ResultSet implements Serializable {

	/** 
	 数据长度
	*/
	private int size;

	/** 
	 数据总数 
	*/
	private int count;

	/** 
	 开始索引
	*/
	private int beginNum;

	/** 
	 结束索引
	*/
	private int endNum;

	/** 
	 结果集
	*/
	private String[][] result;

	/** 
	 当前页数
	*/
	private int pageNum;

	/** 
	 总页数
	*/
	private int pageCount;

	/** 
	资源名称 
	*/
	private String resultSetName;

	/** 
	 字段的描述信息 
	*/
	private ResultSetMetaData[] metaData;

	/** 
	 批处理扩展属性, 在进行批量操作时需要添加的额外参数
	*/
	private String[] extendProperty;

	/** 
	 构成数据结果身份标识的字段
	*/
	private String[] pks;

	/**
	 * Indexed by column like metaData.
	 */
	private String[] codeTypes;
	/**
	 * Indexed by row, then column, like result; a row may be null, and combinCodeValues and
	 * removeMetadata skip null rows.
	 */
	private String[][] codeValues;

	/**
	 * Overwrites each result cell whose code value StringUtils.isNotEmpty accepts and leaves the
	 * rest as they were. If column 1 of code row 0 holds Yes, result[0][1] becomes Yes whatever it
	 * held. metaData and result must be set, and each non-null code row must be at least as wide
	 * as metaData.
	 */
	public void combinCodeValues() {
		if (codeValues != null) {
			for (int i = 0; i < this.codeValues.length; i++) {
				if (codeValues[i] != null) {
					for (int j = 0; j < this.metaData.length; j++) {
						if (StringUtils.isNotEmpty(this.codeValues[i][j])) {
							this.result[i][j] = this.codeValues[i][j];
						}
					}
				}
			}
		}
	}

	/**
	 * Removes one column by name from all four arrays, rebuilding each one column narrower; an
	 * unknown name changes nothing. Earlier columns keep their place and later ones shift left:
	 * removing b from a,b,c puts a at 0 and c at 1.
	 */
	public void removeMetadata(String metadataName) {
		Integer idx = IndexOfMetaData(metadataName);
		if (idx == null || idx < 0) {
			return;
		}

		ResultSetMetaData[] metaDatas = new ResultSetMetaData[this.metaData.length - 1];
		String[] newCodeTypes = null;
		if (this.codeTypes != null) {
			newCodeTypes = new String[this.metaData.length - 1];
		}

		String[][] newValues = new String[this.result.length][this.metaData.length - 1];

		String[][] newCodeValues = null;
		if (this.codeValues != null) {
			// Every row gets a fresh array even where the old code row was null, so null code rows
			// become rows of nulls after removal.
			newCodeValues = new String[this.result.length][this.metaData.length - 1];
		}

		for (int i = 0; i < this.metaData.length; i++) {
			if (idx != i) {
				if (i < idx) {

					metaDatas[i] = this.metaData[i];
					if (newCodeTypes != null) {
						newCodeTypes[i] = this.codeTypes[i];
					}

				} else {
					metaDatas[i - 1] = this.metaData[i];
					if (newCodeTypes != null) {
						newCodeTypes[i - 1] = this.codeTypes[i];
					}
				}
				for (int j = 0; j < this.result.length; j++) {
					if (i < idx) {// 值被赋到原始的位置,不需要调整位置
						newValues[j][i] = this.result[j][i];
						if (this.codeValues != null && this.codeValues[j] != null) {
							newCodeValues[j][i] = this.codeValues[j][i];
						}
					} else {// 往前移动一格
						newValues[j][i - 1] = this.result[j][i];
						if (this.codeValues != null && this.codeValues[j] != null) {
							newCodeValues[j][i - 1] = this.codeValues[j][i];
						}
					}
				}
			}
		}
		this.metaData = metaDatas;
		this.codeTypes = newCodeTypes;
		this.codeValues = newCodeValues;
		this.result = newValues;
	}

	public String[][] getCodeValues() {
		return this.codeValues;
	}

	public void setCodeValues(String[][] value) {
		this.codeValues = value;
	}

	public String[] getCodeTypes() {
		return this.codeTypes;
	}

	public void setCodeTypes(String[] value) {
		this.codeTypes = value;
	}

	/** 
	 构成数据结果身份标识的字段
	*/
	public String[] getPks() {
		return pks;
	}

	public void setPks(String[] value) {
		this.pks = value;
	}

	/** 
	 通过index获得该行的所有单元格
	 
	 @param index
	 @return 
	*/
	public String[] GetRow(int index) {
		// Only the upper bound is checked; a negative index throws.
		if (this.result == null || this.result.length <= 0) {
			return null;
		}
		if (this.result.length <= index) {
			return null;
		}
		return this.result[index];
	}

	/** 
	 通过rowIndex和cellIndex定位在result中的行和列的位置 
	 
	 @param rowIndex
	 @param cellIndex
	 @return 
	*/
	public String GetCell(int rowIndex, int cellIndex) {
		// Null when the row is missing or cellIndex lies past the row's end.
		String[] rowCells = this.GetRow(rowIndex);
		if (rowCells == null || rowCells == null || rowCells.length <= cellIndex) {
			return null;
		}
		return rowCells[cellIndex];
	}

	public ResultSetMetaData getMetaData(String md) {
		Integer cellIndex = this.IndexOfMetaData(md);
		if (cellIndex == null || cellIndex == -1) {
			return null;
		} else {
			return this.metaData[cellIndex];
		}
	}

	/** 
	 得到指定行指定列的可读值 
	 
	 @param rowIndex
	 @param cellIndex
	 @return 
	*/
	public String GetCellValue(int rowIndex, int cellIndex) {
		String cell = GetCell(rowIndex, cellIndex);
		if (cell == null) {
			cell = null;
		}
		return cell;
	}

	/** 
	 通过metadataName得到指定行的可度值 
	 
	 @param rowIndex
	 @param metadataName
	 @return 
	*/
	public String GetCellValue(int rowIndex, String metadataName) {
		Integer cellIndex = this.IndexOfMetaData(metadataName);
		if (cellIndex == null || cellIndex == -1) {
			return null;
		}
		return GetCellValue(rowIndex, cellIndex);
	}

	/** 
	 通过metadataName得到其所在result中对于的index 
	 
	 @param metadataName
	 @return 
	*/
	public Integer IndexOfMetaData(String metadataName) {
		// A null or blank name, or no metadata, gives -1; the method never returns null, though
		// its callers also test for null.
		if (this.metaData == null || this.metaData.length == 0 || (metadataName == null || metadataName.trim().equals(""))) {
			return -1;
		}
		for (int i = 0; i < this.metaData.length; i++) {
			ResultSetMetaData md = this.metaData[i];
			// Both sides are trimmed and lower-cased, so " UserName" matches "username". The first
			// matching column wins, and every metaData entry needs a non-null name.
			if (md.getName().trim().toLowerCase().equals(metadataName.trim().toLowerCase())) {
				return i;
			}
		}
		return -1;
	}

	/** 
	 给某一列中所有的单元格给值
	 
	 @param metadataName
	 @param value
	*/
	public void setCellsValue(String metadataName, String value) {
		// Sets the named column in every row; an unknown name or an empty result does nothing.
		if (this.result == null || this.result.length == 0) {
			return;
		}
		Integer mdidx = IndexOfMetaData(metadataName);
		if (mdidx != null && mdidx != -1) {
			for (int i = 0; i < this.result.length; i++) {
				this.result[i][mdidx] = value;
			}
		}
	}

	/** 
	 给某一列中所有的单元格给值
	 
	 @param cellIndex
	 @param value
	*/
	public void setCellsValue(int cellIndex, String value) {
		if (this.result == null || this.result.length == 0 || this.metaData == null || this.metaData.length == 0) {
			return;
		}
		// The index is checked against the width of metaData, not of each row, so every row must
		// be at least that wide; a negative index throws.
		if (this.metaData.length > cellIndex) {
			for (int i = 0; i < this.result.length; i++) {
				this.result[i][cellIndex] = value;
			}
		}
	}

	/** 
	 给某一个单元格给值
	 
	 @param rowIndex
	 @param cellIndex
	 @param value 
	*/
	public void setCellValue(int rowIndex, int cellIndex, String value) {
		// No checks: an out-of-range index or a null result throws.
		this.result[rowIndex][cellIndex] = value;
	}

	/** 
	 数据长度
	*/
	public int getSize() {
		return size;
	}

	public void setSize(int value) {
		size = value;
	}

	/** 
	 数据总数 
	*/
	public int getCount() {
		return count;
	}

	public void setCount(int value) {
		count = value;
	}

	/** 
	 开始索引
	*/
	public int getBeginNum() {
		return beginNum;
	}

	public void setBeginNum(int value) {
		beginNum = value;
	}

	/** 
	 结束索引
	*/
	public int getEndNum() {
		return endNum;
	}

	public void setEndNum(int value) {
		endNum = value;
	}

	/** 
	 结果集
	*/
	public String[][] getResult() {
		return result;
	}

	public void setResult(String[][] value) {
		result = value;
	}

	/** 
	 * 资源名称
	 */
	public String getResultSetName() {
		return resultSetName;
	}

	public void setResultSetName(String value) {
		resultSetName = value;
	}

	/** 
	 字段的描述信息 
	 */
	public ResultSetMetaData[] getMetaData() {
		return metaData;
	}

	public void setMetaData(ResultSetMetaData[] value) {
		metaData = value;
	}

	/** 
	 批处理扩展属性, 在进行批量操作时需要添加的额外参数
	 */
	public String[] getExtendProperty() {
		return extendProperty;
	}

	public void setExtendProperty(String[] value) {
		extendProperty = value;
	}

	/** 
	 当前页数
	*/
	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int value) {
		pageNum = value;
	}

	/** 
	 总页数
	*/
	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int value) {
		pageCount = value;
	}

	public static boolean isEmpty(ResultSet res) {
		// True for a null set, a null result or zero rows.
		if (res == null || res.getResult() == null || res.getResult().length == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Builds an EntityBeanSet with the same paging figures, metadata, code arrays and pks. Each
	 * result row becomes one EntityBean named after resultSetName that carries pks, with each
	 * column's cell value set under its metaData name. A null result leaves the set's result
	 * unset; when result is set, metaData must be too.
	 */
	public EntityBeanSet toEntityBean() {
		EntityBeanSet set = new EntityBeanSet();
		set.setBeginNum(this.getBeginNum());
		set.setCodeTypes(this.codeTypes);
		set.setCodeValues(this.codeValues);
		set.setCount(this.getCount());
		set.setEndNum(this.getEndNum());
		set.setMetaData(this.getMetaData());
		set.setPageCount(this.pageCount);
		set.setPageCount(this.pageCount);
		set.setPageNum(this.pageNum);
		set.setPks(pks);
		set.setSize(this.getSize());
		set.setResultSetName(this.getResultSetName());

		if (this.result != null) {
			EntityBean[] beans = new EntityBean[this.result.length];
			set.setResult(beans);
			for (int i = 0; i < this.result.length; i++) {
				EntityBean bean = new EntityBean();
				bean.setbeanname(this.getResultSetName());
				bean.setPks(this.pks);
				for (int j = 0; j < this.metaData.length; j++) {
					bean.set(this.metaData[j].getName(), this.result[i][j]);
				}
				beans[i] = bean;
			}
			return set;
		}
		return set;
	}
}
