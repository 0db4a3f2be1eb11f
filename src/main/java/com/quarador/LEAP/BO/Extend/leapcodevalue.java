/*
 * Adds a display string, showvalue, to the base code-value object; instances of this type fill the
 * code-value array of the extended code type, and both bind to XML under the Extend namespace.
 */
package com.quarador.LEAP.BO.Extend;

import javax.xml.bind.annotation.XmlType;

/**
 * 扩展的代码值对象
 * 
 */
@XmlType(namespace = "http://Extend.BO.LEAP.quarador.com", name = "leapcodevalue")
public class leapcodevalue extends com.quarador.LEAP.BO.leapcodevalue implements java.io.Serializable {

	// 实体类持久化--自定义属性
	private String showvalue;

	/**
	 * 代码代表的属性名
	 */
	public String getshowvalue() {
		return showvalue;
	}

	/**
	 * 代码代表的属性名
	 * 
	 * @param value
	 */
	public void setshowvalue(String value) {
		this.showvalue = value;
	}
}
