package com.quarador.LEAP.Base.Util;

import java.util.regex.Pattern;

public class StringUtils 
{
	/**
	 * 填充前缀
	 * @param value
	 * @param flag 填充的字符
	 * @param len 填充之后的总长度
	 * @return
	 */
	public static String fillPrefix(int value, String flag, int len)
	{
		return fillPrefix("" + value, flag, len);
	}
	
	/**
	 * 填充前缀
	 * @param str
	 * @param flag 填充的字符
	 * @param len 填充之后的总长度
	 * @return
	 */
	public static String fillPrefix(String str, String flag, int len)
	{
		// flag is inserted whole each pass, so a multi-char flag can overshoot len; an empty flag
		// never grows the buffer and loops forever when str is shorter than len.
		StringBuffer sb = new StringBuffer(str);
		while (sb.length() < len)
		{
			sb.insert(0, flag);
		}

		return sb.toString();
	}
	
	/**
	 * 填充后缀
	 * @param str
	 * @param flag
	 * @param len
	 * @return
	 */
	public static String fillSubfix(String str, String flag, int len)
	{
		// Same loop as fillPrefix but appending: an empty flag loops forever, a longer flag can
		// pass len.
		StringBuffer sb = new StringBuffer(str);
		while (sb.length() < len)
		{
			sb.append(flag);
		}

		return sb.toString();
	}
	
	/**
	 * UTF8 转 Unicode
	 * 
	 * @param strIn
	 * @return
	 */
	public static String UTF8ToUnicode(String strIn)
	{
	    String strOut = null;
	    // Null, empty or all-whitespace input comes back unchanged, not null.
	    if (strIn == null || (strIn.trim()).length() == 0)
	    {
	        return strIn;
	    }
	    try
	    {
	        // Reads each char as one ISO-8859-1 byte, then decodes those bytes as UTF-8; on
	        // failure the message is printed and null is returned.
	        byte[] b = strIn.getBytes("ISO-8859-1");
	        strOut = new String(b, "UTF-8");
	    }
	    catch (Exception e)
	    {
	        System.out.println("UF-8ToUnicode   exception   :   " + e.getMessage() + "\n ");
	    }
	    return strOut;
	}

	/**
	 * Unicode 转 UTF8 
	 * 
	 * @param strIn
	 * @return
	 */
	public static String UnicodeToUTF8(String strIn)
	{
	    String strOut = null;
	    if (strIn == null || (strIn.trim()).length() == 0)
	        return strIn; 
	    try
	    {
	        // Inverse of UTF8ToUnicode: the UTF-8 bytes are carried one per char as ISO-8859-1.
	        byte[] b = strIn.getBytes("UTF-8");
	        strOut = new String(b, "ISO-8859-1");
	    }
	    catch (Exception e)
	    {
	        System.out.println("unicodeToUF-8   exception   :   " + e.getMessage() + "\n ");
	    }
	    return strOut;
	}
	
	/**
	 * GB2312 转 Unicode
	 * @param strIn
	 * @return
	 */
	public static String GBToUnicode(String strIn)
	{
	    String strOut = null;
	    if (strIn == null || (strIn.trim()).length() == 0)
	        return strIn; 
	    try
	    {
	        // Same byte reinterpretation as UTF8ToUnicode, decoding as GB2312.
	        byte[] b = strIn.getBytes("ISO-8859-1");
	        strOut = new String(b, "GB2312");
	    }
	    catch (Exception e)
	    {
	        System.out.println("GBToUnicode   exception   :   " + e.getMessage() + "\n ");
	    }
	    return strOut;
	}
	
	/**
	 * unicode 转 GB2312 
	 * 
	 * @param strIn
	 * @return
	 */
	public static String UnicodeToGB(String strIn)
	{
	    String strOut = null;
	    if (strIn == null || (strIn.trim()).length() == 0)
	        return strIn; 
	    try
	    {
	        // GB2312 bytes carried one per char; chars GB2312 cannot encode become replacement
	        // bytes.
	        byte[] b = strIn.getBytes("GB2312");
	        strOut = new String(b, "ISO-8859-1");
	    }
	    catch (Exception e)
	    {
	        System.out.println("unicodeToGB   exception   :   " + e.getMessage() + "\n ");
	    }
	    return strOut;
	}
	
	/**
	 * 连接两个数组
	 * 
	 * @param arr1
	 * @param arr2
	 * @return
	 */
	public static String[] link(String[] arr1, String[] arr2)
	{
		String[] ss = null;
		// An empty result is null, not an empty array; a single non-empty input is returned as-is,
		// not copied.
		if (arr1 != null && (arr2 == null || arr2.length == 0))
		{
			if (arr1.length == 0)
				ss = null;
			else if (arr1.length > 0)
				ss = arr1;
		}
		else if ((arr1 == null || arr1.length == 0) && arr2 != null)
		{
			if (arr2.length == 0)
				ss = null;
			else if (arr2.length > 0)
				ss = arr2;
		}
		else if (arr1 != null || arr2 != null)
		{
			String[] temp = new String[arr1.length + arr2.length];
			int i = 0;
			for (; i < arr1.length; i++)
			{
				temp[i] = arr1[i];
			}

			for (i = 0; i < arr2.length; i++)
			{
				temp[arr1.length + i] = arr2[i];
			}

			return temp;
		}
		return ss;
	}
	
	/**
	 * 移除数组中指定元素
	 * 
	 * @param arr
	 * @param str
	 * @return
	 */
	public static String[] remove(String[] arr, String str)
	{
		String[] ss = null;
		// A null or empty str, or an empty arr, gives null rather than arr.
		if (str == null || str.length() == 0 || arr == null || arr.length == 0)
			return ss;

		int len = arr.length;

		for (int i = 0; i < arr.length; i++)
		{
			String t = arr[i];
			// Matches are nulled in the caller's array, so arr is changed in place even when a new
			// array is returned.
			if (t != null && t.length() > 0 && t.equals(str))
			{
				len--;
				arr[i] = null;
			}
		}

		// If nothing matched, arr itself comes back; if everything was removed, null. Null
		// elements already in arr are dropped from the copy too.
		if (len != arr.length)
		{
			if (len == 0)
				ss = null;
			else
			{
				ss = new String[len];
				int t = 0;
				for (int i = 0; i < arr.length; i++)
				{
					if (arr[i] != null)
					{
						ss[t] = arr[i];
						t++;
					}
				}
			}
		}
		else
			return arr;

		return ss;
	}
	
	/**
	 * 判断数组中是否包含
	 * 
	 * @param arr
	 * @param str
	 * @return
	 */
	public static boolean contains(String[] arr, String str)
	{
		boolean result = false;
		if (str == null || str.length() == 0 || arr == null || arr.length == 0)
			return result;
		for (int i = 0; i < arr.length; i++)
		{
			String t = arr[i];
			// Null and empty elements never match.
			if (t != null && t.length() > 0 && t.equals(str))
			{
				return true;
			}
		}
		return result;
	}
	
	/**
	 * 通配符匹配模式（默认）<br>
	 * 
	 * 默认使用*做为通配符<br>
	 * 使用样例, 中间最好不要出现连续的*<br>
	 * 模式 *abc*<br>
	 * 匹配<br>
	 * abcdq , 123a_bc@5.c4+ 1 , ABCDDDD , a b c _zzz dd
	 * 
	 * @param pattern
	 * @param str
	 * @return
	 */
	public static boolean wildcardMatch(String pattern, String str)
	{
		return StringUtils.wildcardMatch(pattern, str, "*");
	}
	
	/**
	 * 检查字符串是否不是空(null,"","")
	 * 
	 * @param string
	 * @return
	 */
	public static boolean isNotEmpty(String string)
	{
		return string != null && !isEmpty(string);
	}

	/**
	 * 检查字符串是否是空白：null，"","" 三种情况
	 * 
	 * @param string
	 * @return
	 */
	public static boolean isEmpty(String string)
	{
		// A whitespace-only string counts as empty, so isNotEmpty("  ") is false.
		return string == null || string.length() == 0 || string.trim().length() == 0;
	}

	/**
	 * 通配符匹配模式<br>
	 * 默认使用*做为通配符<br>
	 * 使用样例, 中间最好不要出现连续的*<br>
	 * 模式 *abc* 匹配 abcdq , 123a_bc5.c4+ 1 , ABCDDDD , a b c _zzz dd
	 * 
	 * @param pattern
	 * @param str
	 * @param wildcard
	 * @return
	 */
	public static boolean wildcardMatch(String pattern, String str, String wildcard)
	{
		final boolean retVal;
		// An empty or whitespace-only pattern or str never matches, even "*".
		if (!StringUtils.isEmpty(pattern) && !StringUtils.isEmpty(str))
		{
			final boolean startWith = pattern.startsWith(wildcard);
			final boolean endWith = pattern.endsWith(wildcard);
			
			// 通配符按字面拆分，不作为正则表达式
			final String[] array = pattern.split(Pattern.quote(wildcard));
			
			int tmpIndexOf, lastIndexOf = -1, i;
			switch (array.length)
			{
				case 1:
					// One literal segment: the wildcard flags decide whether it must appear
					// anywhere, end str, start str, or equal it. With a trailing wildcard only the
					// first occurrence is checked, e.g. "ab*" vs "xab" fails since indexOf is 1.
					tmpIndexOf = str.indexOf(array[0]);
					if (startWith && endWith)
					{
						retVal = tmpIndexOf >= 0;
					}
					else if (startWith)
					{
						retVal = tmpIndexOf + array[0].length() == str.length();
					}
					else if (endWith)
					{
						retVal = tmpIndexOf == 0;
					}
					else
					{
						retVal = str.equals(pattern);
					}

					break;
				// Pattern made only of wildcards, e.g. "**": split leaves no segments and anything
				// matches.
				case 0:
					retVal = true;
					break;
				// Segments must appear in pattern order without overlapping, each searched after
				// the end of the previous one; without an outer wildcard the first segment must
				// start str and the last must end it. Empty segments from leading or consecutive
				// wildcards match at the current position.
				default:
					retVal = true;
					i = 0;
					for (final String matchUnit : array)
					{
						if (i == 0 && !startWith)
						{
							tmpIndexOf = str.startsWith(matchUnit) ? 0 : -1;
						}
						else if (i == array.length - 1 && !endWith)
						{
							tmpIndexOf = str.endsWith(matchUnit) ? str.length() - matchUnit.length() : -1;
						}
						else
						{
							tmpIndexOf = str.indexOf(matchUnit, lastIndexOf);
						}
						
						if (tmpIndexOf < 0 || tmpIndexOf < lastIndexOf)
						{
							return false;
						}
						
						lastIndexOf = tmpIndexOf + matchUnit.length();
						i++;
					}
					break;
			}
		}
		else {
			retVal = false;
		}
		return retVal;
	}
	
	/**
	 * 把字符串进行HTML编码
	 * @param str
	 * @return
	 */
	public static String encode2HtmlUnicode(String str)
	{
		if (str != null)
		{
			StringBuilder builder = new StringBuilder(str.length() * 2);
			char character = 1;
			for (int i = 0; i < str.length(); i++)
			{
				character = str.charAt(i);
				builder.append(encode2HtmlUnicode(character));
			}

			return builder.toString();
		}
		else
		{
			return "";
		}
	}
	
	/**
	 * 把字符进行HTML编码
	 * @param character
	 * @return
	 */
	public static String encode2HtmlUnicode(char character)
	{
		// Only chars above 255 become numeric references; '<', '&' and quotes pass through
		// unchanged.
		if (character > 255)
		{
			return "&#" + (0xffff & character) + ";";
		}
		else
		{
			return String.valueOf(character);
		}
	}
	
	public static String encode2HtmlUnicode(Character character)
	{
		return character == null ? null : encode2HtmlUnicode(character.charValue());
	}
	
	public static void encode2HtmlUnicode(String[] value)
	{
		if (value != null && value.length >= 1)
		{
			for (int i = 0; i < value.length; i++)
			{
				// Replaces elements in place; null elements become "".
				value[i] = encode2HtmlUnicode(value[i]);
			}
		}
	}
}
