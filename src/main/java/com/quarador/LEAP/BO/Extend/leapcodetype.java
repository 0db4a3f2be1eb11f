/*
 * Extends the base code-type object with an array of extended code values, each adding a display
 * string; the getter returns the same array reference the setter stored.
 */
package com.quarador.LEAP.BO.Extend;

import javax.xml.bind.annotation.XmlType;

/**
 * 扩展的代码类型
 * 
 */
@XmlType(namespace = "http://Extend.BO.LEAP.quarador.com", name = "leapcodetype")
public class leapcodetype extends com.quarador.LEAP.BO.leapcodetype implements  java.io.Serializable {
	
	// 实体类持久化--自定义属性
	private leapcodevalue[] codevalues ;
	
	/**
	 * 扩展的代码值-- 代码翻译
	 * @return
	 */
	public leapcodevalue[] getcodevalues() {
		return codevalues;
	}
	/**
	 * 扩展的代码值-- 代码翻译
	 * @param value
	 */
	public void setcodevalues(leapcodevalue[] value) {
		this.codevalues = value;
	}
}
