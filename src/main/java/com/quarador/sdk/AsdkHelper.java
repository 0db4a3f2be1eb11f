package com.quarador.sdk;

public class AsdkHelper {
	static {
		// Both native methods depend on this library; if loading fails the class cannot be
		// initialised.
		System.loadLibrary("QuaradorASDKv1.0");
	}

	/**
	 * 压缩算法
	 * 
	 * @param str
	 *            需要压缩的内容
	 * @return 返回压缩后的字符串
	 */
	public String compress(String str) {
		try {
			// Null or empty input gives null, as do an encoding failure, a null native result and
			// any exception.
			if (str == null || "".equals(str))
				return null;
			byte[] bss = str.getBytes("utf-8");
			if (bss != null) {
				byte[] retbs = jniCompress(bss);
				if (retbs != null) {
					// ISO-8859-1 maps each byte to one char, so the compressed bytes survive the
					// trip through a String and decompress can recover them exactly.
					return new String(retbs, "ISO-8859-1");
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 解压算法
	 * 
	 * @param str
	 *            压缩内容
	 * @return 解压出来的字符串
	 */
	public String decompress(String str) {
		try {
			if (str == null || "".equals(str))
				return null;
			// Must use the same ISO-8859-1 mapping as compress, or the bytes handed to the native
			// code will differ.
			byte[] bs = str.getBytes("ISO-8859-1");
			if (bs != null) {
				byte[] retbs = jniDecompress(bs);
				if (retbs != null) {
					return new String(retbs, "utf-8");
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 压缩数据 【将传入的待压缩数据字节数组进行压缩，返回压缩后的字节数组。】
	 * 
	 * @param data
	 *            需要压缩的内容
	 * @return 返回压缩后的字节数组
	 */
	protected native byte[] jniCompress(byte[] data);

	/**
	 * 解压数据 【将传入的待解压数据字节数组进行解压，返回解压后的数据字节数组。】
	 * 
	 * @param data
	 *            需要解压数据的内容
	 * @return 返回解压后的字节数组
	 */
	protected native byte[] jniDecompress(byte[] data);
}
