package com.quarador.bbt.phone.plugins.tbsy;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 身份证校验：15位或18位（末位校验码），地区码、出生日期有效
 */
public class CheckCard
{
	/**
	 * The leading and trailing commas let the lookup match only a whole two-digit entry.
	 */
	private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";
	private static final int[] WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK = "10X98765432";

	/** 身份证号是否有效 */
	public static boolean IDCardValidate(String card) throws ParseException
	{
		if(card == null)
			return false;
		// Upper-casing lets a lowercase x as the check character match 'X'.
		card = card.trim().toUpperCase();
		String body;
		if(card.matches("\\d{15}"))
		{
			// Inserting "19" gives the 15-digit form the same 17-character body layout as the
			// 18-digit form.
			body = card.substring(0, 6) + "19" + card.substring(6);
		}
		else if(card.matches("\\d{17}[\\dX]"))
		{
			body = card.substring(0, 17);
		}
		else
		{
			return false;
		}
		if(PROVINCES.indexOf("," + body.substring(0, 2) + ",") < 0)
			return false;
		Date birth = getBirthday(card);
		if(birth == null || birth.after(new Date()))
			return false;
		if(card.length() == 18)
		{
			int sum = 0;
			for(int i = 0; i < 17; i++)
			{
				// The body holds only digits here, so subtracting '0' gives each digit's value.
				sum += (body.charAt(i) - '0') * WEIGHT[i];
			}
			// sum % 11 is always 0 to 10, one index for each of the 11 characters of CHECK; for
			// example, a sum of 23 gives index 1.
			return CHECK.charAt(sum % 11) == card.charAt(17);
		}
		return true;
	}

	/** 周岁年龄 */
	public static int getAge(String card)
	{
		Calendar birth = Calendar.getInstance();
		birth.setTime(getBirthday(card.trim()));
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		// Month and day become one number, with months counted from 0; born 15 March is 215, so on
		// 14 March, 214 < 215 takes a year off.
		if(now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH))
			age--;
		return age;
	}

	/** 性别 1男 0女 */
	public static int getSex(String card)
	{
		card = card.trim();
		// The 15th digit of the short form or the 17th of the long form decides the result; an odd
		// digit gives 1.
		char c = card.length() == 15 ? card.charAt(14) : card.charAt(16);
		return (c - '0') % 2 == 1 ? 1 : 0;
	}

	private static Date getBirthday(String card)
	{
		String s = card.length() == 15 ? "19" + card.substring(6, 12) : card.substring(6, 14);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects dates such as February 30 instead of rolling them over, and
		// parse then returns null.
		sdf.setLenient(false);
		return sdf.parse(s, new ParsePosition(0));
	}
}
