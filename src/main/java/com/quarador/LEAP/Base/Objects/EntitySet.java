/*
 * Holds one page of query results as a generic List, together with the paging figures that
 * describe that page. The figures are total count, size, begin and end index, current page and
 * page count. Nothing here derives one figure from another: each one is plain state that callers
 * set. getResultOfArray and getList build an array from the list on demand. Of the two getters,
 * only the array-returning getList carries the display name result, while the List getter is
 * marked IGnoreJSONSerialize.
 */
package com.quarador.LEAP.Base.Objects;

import com.quarador.LEAP.Base.IO.IGnoreJSONSerialize;
import com.quarador.LEAP.Base.IO.JSONDisplayName;
import com.quarador.LEAP.Base.Util.ArrayUtil;

import java.io.Serializable;
import java.util.List;

public class EntitySet<E> implements Serializable {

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
	private List<E> result;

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
	 数据长度
	*/
	public int getSize() {
		return size;
	}
	public void setSize(int value) {
		this.size = value;
	}

	/** 
	 数据总数 
	*/
	public int getCount() {
		return count;
	}
	public void setCount(int value) {
		this.count = value;
	}

	/** 
	 开始索引
	*/
	public int getBeginNum() {
		return beginNum;
	}
	public void setBeginNum(int value) {
		this.beginNum = value;
	}

	/** 
	 结束索引
	*/
	public int getEndNum() {
		return endNum;
	}
	public void setEndNum(int value) {
		this.endNum = value;
	}

	/** 
	 结果集
	*/
	@IGnoreJSONSerialize()
	public List<E> getResult() {
		return result;
	}
	public void setResult(List<E> value) {
		this.result = value;
	}

	/** 
	 当前页数
	*/
	public int getPageNum() {
		return pageNum;
	}
	public void setPageNum(int value) {
		this.pageNum = value;
	}

	/** 
	 总页数
	*/
	public int getPageCount() {
		return pageCount;
	}
	public void setPageCount(int value) {
		this.pageCount = value;
	}

	/** 
	资源名称 
	*/
	public String getResultSetName() {
		return resultSetName;
	}
	public void setResultSetName(String value) {
		this.resultSetName = value;
	}

	@IGnoreJSONSerialize()
	public E[] getResultOfArray() {
		E[] e = null;
		// A null or empty list yields null rather than a zero-length array, so callers of getList
		// must handle null.
		if (getResult() == null || getResult().size() == 0) {
			return e;
		}
		return ArrayUtil.ListToArray(getResult());
	}

	@JSONDisplayName(name = "result")
	public E[] getList() {
		return getResultOfArray();
	}
}
