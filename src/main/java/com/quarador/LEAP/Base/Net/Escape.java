package com.quarador.LEAP.Base.Net;

/** The JavaScript escape() scheme: %XX below 256, %uXXXX above; letters, digits and @*_+-./ stay. */
public class Escape
{
	public static String escape(String src)
	{
		// Three characters per input covers %XX. %uXXXX output grows the buffer past that.
		StringBuilder sb = new StringBuilder(src.length() * 3);
		for (int i = 0; i < src.length(); i++)
		{
			char c = src.charAt(i);
			if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || "@*_+-./".indexOf(c) >= 0)
			{
				sb.append(c);
			}
			else if (c < 256)
			{
				// Below 16 a zero is padded, so byte-range escapes are always two digits: tab
				// gives %09, é gives %E9.
				sb.append(c < 16 ? "%0" : "%").append(Integer.toHexString(c).toUpperCase());
			}
			else
			{
				// Four uppercase hex digits, so the euro sign U+20AC gives %u20AC.
				sb.append("%u").append(String.format("%04X", (int) c));
			}
		}
		return sb.toString();
	}
}
