package com.quarador.android.codevalue;

/**
 * 行政区划信息: 名称, 有效的区划代码, 上级名称, 下级名称, 原区划代码
 */
public class areaObject {

	private String name = null;
	private String areaId = null;
	private String parentName = null;
	private String childName = null;
	private String area = null;

	public areaObject(String name, String areaId, String parentName, String childName, String area) {
		this.name = name;
		// areaId holds the valid code and area the original one, which may differ.
		this.areaId = areaId;
		this.parentName = parentName;
		this.childName = childName;
		this.area = area;
	}
}
