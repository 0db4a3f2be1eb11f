/*
 * Holds one cell's text value plus whether it was modified and its modified value, reachable both
 * as public fields and through accessors.
 */
package com.quarador.LEAP.Base.Objects;

import java.io.Serializable;

public class RecordCell implements Serializable {
	/**
	 * Boxed, so it stays null until set.
	 */
	public Boolean IsModify;// 是否是修改过的
	public String ModifyValue;// 如果被修改过,记录被修改的值
	private String value;

	public String getValue() {
		return value;
	}

	public Boolean getIsModify() {
		return IsModify;
	}

	public void setIsModify(Boolean value) {
		IsModify = value;
	}

	public String getModifyValue() {
		return ModifyValue;
	}

	public void setModifyValue(String value) {
		ModifyValue = value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
