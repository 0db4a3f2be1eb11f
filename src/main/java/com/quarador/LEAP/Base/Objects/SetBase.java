/*
 * Holds the paging numbers size, count, pageNum, pageCount, beginNum and endNum as plain ints,
 * each with its own getter and setter. None is computed from another, so setting size and count
 * leaves pageCount, beginNum and endNum at 0 until a caller sets them.
 */
package com.quarador.LEAP.Base.Objects;

import java.io.Serializable;

public class SetBase implements Serializable
{
	private int	size;
	private int	count	= 0;
	private int pageNum;
	private int pageCount;
	private int beginNum;
	private int endNum;

	public int getPageNum(){
		return pageNum;
	}
	
	public void setPageNum(int pageNum){
		this.pageNum = pageNum;
	}
	
	public int getPageCount()
	{
		return pageCount;
	}
	public void setPageCount(int pageCount)
	{
		this.pageCount = pageCount;
	}

	public int getSize()
	{
		return size;
	}

	public void setSize(int size)
	{
		this.size = size;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public int getEndNum()
	{
		return endNum;
	}

	public void setEndNum(int endNum)
	{
		this.endNum = endNum;
	}

	public int getBeginNum()
	{
		return beginNum;
	}

	public void setBeginNum(int beginNum)
	{
		this.beginNum = beginNum;
	}


}
