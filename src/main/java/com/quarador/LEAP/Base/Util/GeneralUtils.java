package com.quarador.LEAP.Base.Util;

import com.quarador.LEAP.Base.Remote.Utils;

/** Big-endian byte decoding, after Remote.Utils. */
public class GeneralUtils
{
	public static int byteToInt2(byte[] b, int len)
	{
		int n = 0;
		for (int i = 0; i < len && i < b.length; i++)
		{
			// Big-endian: {0x01, 0x02} with len 2 gives 258. Past four bytes, the high bytes shift
			// out.
			n = (n << 8) | (b[i] & 0xff);
		}
		return n;
	}

	public static long byteToLong(byte[] b)
	{
		// Needs at least eight bytes.
		return Utils.makeLong(b[0], b[1], b[2], b[3], b[4], b[5], b[6], b[7]);
	}
}
