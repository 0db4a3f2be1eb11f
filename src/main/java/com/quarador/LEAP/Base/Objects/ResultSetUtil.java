/*
 * Copies begin, end, count, page count, page number and size from one SetBase to another and
 * leaves results alone; if either object is null it does nothing.
 */
package com.quarador.LEAP.Base.Objects;

public class ResultSetUtil {

	
	/**
	 * 内存克隆
	 * */
	public static void Clone(SetBase setBaseSource, SetBase setBaseTarget) {
		if(setBaseSource!=null&&setBaseTarget!=null){
			setBaseTarget.setBeginNum(setBaseSource.getBeginNum());
			setBaseTarget.setCount(setBaseSource.getCount());
			setBaseTarget.setEndNum(setBaseSource.getEndNum());
			setBaseTarget.setPageCount(setBaseSource.getPageCount());
			setBaseTarget.setPageNum(setBaseSource.getPageNum());
			setBaseTarget.setSize(setBaseSource.getSize());
		}
	}
}
