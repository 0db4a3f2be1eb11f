/*
 * Converts numeric text into the smallest boxed Number type that fits its digits. Whole values
 * become Integer or Long, decimals with few digits become Float or Double, and anything else stays
 * BigDecimal.
 */
package com.quarador.LEAP.Base.JSON;

import com.quarador.LEAP.Base.Util.StringUtils;

import java.math.BigDecimal;

public class NumberParser {
	
	private static final BigDecimal maxDouble = new BigDecimal(Double.MAX_VALUE);
	private static final BigDecimal minDouble = new BigDecimal(Double.MIN_VALUE);
	 
	private static final BigDecimal maxFloat = new BigDecimal(Float.MAX_VALUE);
	private static final BigDecimal minFloat = new BigDecimal(Float.MIN_VALUE);
	
	private static final BigDecimal maxInt = new BigDecimal(Integer.MAX_VALUE);
	private static final BigDecimal minInt = new BigDecimal(Integer.MIN_VALUE);
	private static final BigDecimal maxLong = new BigDecimal(Long.MAX_VALUE);
	private static final BigDecimal minLong = new BigDecimal(Long.MIN_VALUE);
	

	/**
	 * Returns null for empty input. Malformed text makes the BigDecimal constructor throw
	 * NumberFormatException.
	 */
	public static Object getNumer(String t) {
		Number sourceValue = null;
		if (StringUtils.isEmpty(t)) {
			return null;
		} else {
			// Plain decimals lose trailing zeros and a bare trailing point before classification.
			// So "2.500" becomes "2.5", and "4.00" becomes "4", which then counts as a whole
			// number.
			if (t.indexOf(".") > -1 && t.indexOf("e") < 0 && t.indexOf("E") < 0) {
				// 然就删除后面的0或者小数点 剩余部分转换
				while (t.charAt(t.length() - 1) == '0') {
					t = t.substring(0, t.length() - 1);
				}
				if (t.charAt(t.length() - 1) == '.') {
					t = t.substring(0, t.length() - 1);
				}
			}

			BigDecimal temdouble = new BigDecimal(t);
			sourceValue = temdouble;

			if (temdouble.compareTo(BigDecimal.ZERO) == 0) 
			{
				// Any zero value, for example 0E+3, comes back as Integer 0.
				sourceValue = 0;
			} else// 判断是否为小数
			{
				if (temdouble.scale() == 0) {
					// 判断int 是否ok，在判断long型
					if (temdouble.compareTo(maxInt) <= 0
							&& temdouble.compareTo(minInt) >= 0) {
						sourceValue = temdouble.intValue();
					} else if (temdouble.compareTo(maxLong) <= 0
							&& temdouble.compareTo(minLong) >= 0) {
						sourceValue = temdouble.longValue();
					}

				}
				else {

					// Float needs at most 7 significant digits and a scale plus precision under 9.
					// So 1.5 (precision 2, scale 1) becomes Float. 123.456 (precision 6, scale 3,
					// sum 9) fails that test and becomes Double, and values passing neither test
					// stay BigDecimal.
					if (temdouble.precision() <= 7
							&& (temdouble.scale() + temdouble.precision()) < 9) {
						sourceValue = temdouble.floatValue();
					}
					else if (temdouble.precision() <= 16 && temdouble.scale() + temdouble.precision() <= 16) {
						sourceValue = temdouble.doubleValue();
					}
				}
			}

		}
		return sourceValue;
	}

	public static void main(String[] args) {

		String t = "1234567";

		System.out.println(Float.valueOf(t));
		System.out.println(new BigDecimal("" + BigDecimal.valueOf(Float.valueOf(t))).toPlainString());

		System.out.println(maxInt.toPlainString());
		System.out.println(maxLong.toPlainString());
		System.out.println(maxFloat.toPlainString());
		System.out.println(Double.MAX_VALUE);;

		System.out.println(minInt.toPlainString());
		System.out.println(minLong.toPlainString());
		System.out.println(minFloat.toPlainString());
		System.out.println(Double.MIN_VALUE);;
	}

}
