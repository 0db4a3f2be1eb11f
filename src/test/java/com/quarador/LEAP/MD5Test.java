package com.quarador.LEAP;

import static org.junit.Assert.assertEquals;

import java.security.MessageDigest;

import org.junit.Test;

import com.quarador.LEAP.Base.Encrypt.EncryptService;

public class MD5Test {

	@Test
	public void abcGivesTheStandardDigest() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptService.getInstance().MD5Encrypt("abc"));
	}

	@Test
	public void nonAsciiPasswordHashesItsUtf8Bytes() throws Exception {
		String pwd = "密码pass";
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(pwd.getBytes("UTF-8"))) {
			hex.append(String.format("%02x", b));
		}
		assertEquals(hex.toString(), EncryptService.getInstance().MD5Encrypt(pwd));
	}
}
