/*
 * Integer codes for field validation kinds, each a distinct power of two apart from zero.
 */
package com.quarador.android;

/**
 * @Description 验证类型
 * 
 */
public class ValidateType {

	/**
	 * Each constant after NOT_ENPTY doubles the previous one: PHONE 2, EMAIL 4, IDNUMBER 8,
	 * NUMERIC 16, DATE 32.
	 */
	private static int shift = 1;

	/**
	 * 不验证
	 */
	public static int NO_VALIDATE = 0 << shift;
	/**
	 * 不能为空
	 */
	public static int NOT_ENPTY = 1;
	/**
	 * 手机验证
	 */
	public static int PHONE = NOT_ENPTY << shift;
	/**
	 * Email验证
	 */
	public static int EMAIL = PHONE << shift;
	/**
	 * 身份证验证
	 */
	public static int IDNUMBER = EMAIL << shift;
	/**
	 * 数值验证
	 */
	public static int NUMERIC = IDNUMBER << shift;
	/**
	 * 日期验证
	 */
	public static int DATE = NUMERIC << shift;
}
