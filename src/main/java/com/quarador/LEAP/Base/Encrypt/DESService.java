package com.quarador.LEAP.Base.Encrypt;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** DES (ECB, PKCS5 padding) over UTF-8 text, the cipher text written as hex. */
public class DESService
{
	private static DESService instance = new DESService();
	private static final String DEFAULT_KEY = "LEAP.DES";

	public static DESService getInstance()
	{
		return instance;
	}

	public String encrypt(String text)
	{
		return encrypt(text, DEFAULT_KEY);
	}

	public String encrypt(String text, String key)
	{
		try
		{
			// Each cipher byte is written as two hex digits, which is what decrypt reads back.
			// With PKCS5 padding, 5 UTF-8 bytes encrypt to 8, giving 16 characters.
			byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : out)
			{
				sb.append(MD5.byteHEX(b));
			}
			return sb.toString();
		}
		catch (Exception e)
		{
			// Every cipher and encoding failure surfaces unchecked, with the cause kept.
			throw new RuntimeException(e);
		}
	}

	public String decrypt(String text)
	{
		return decrypt(text, DEFAULT_KEY);
	}

	public String decrypt(String text, String key)
	{
		try
		{
			// Two hex digits make one byte, so an odd trailing digit is dropped. A non-hex pair
			// throws, and that ends up wrapped in a RuntimeException.
			byte[] in = new byte[text.length() / 2];
			for (int i = 0; i < in.length; i++)
			{
				in[i] = (byte) Integer.parseInt(text.substring(i * 2, i * 2 + 2), 16);
			}
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), "UTF-8");
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	private Cipher cipher(int mode, String key) throws Exception
	{
		// A new Cipher is made per call because Cipher objects are not thread-safe and this
		// singleton is shared.
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// Only the first 8 UTF-8 bytes of the key count. A shorter key is padded with zero bytes,
		// so a 5-byte key gets 3.
		c.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 8), "DES"));
		return c;
	}
}
