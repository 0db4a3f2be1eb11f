package com.quarador.LEAP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.security.MessageDigest;

import org.junit.Test;

import com.quarador.LEAP.Base.Encrypt.EncryptService;

public class MD5Test {

	@Test
	public void abcGivesTheStandardDigest() {
		// The well-known MD5 digest of "abc".
		assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptService.getInstance().MD5Encrypt("abc"));
	}

	@Test
	public void nonAsciiPasswordHashesItsUtf8Bytes() throws Exception {
		String pwd = "密码pass";
		StringBuilder hex = new StringBuilder();
		// The expected digest is taken over the UTF-8 bytes, so the service must hash UTF-8 and
		// not the platform charset.
		for (byte b : MessageDigest.getInstance("MD5").digest(pwd.getBytes("UTF-8"))) {
			hex.append(String.format("%02x", b));
		}
		assertEquals(hex.toString(), EncryptService.getInstance().MD5Encrypt(pwd));
	}

	@Test
	public void concurrentCallersEachGetTheirOwnDigest() throws Exception {
		final String[] wrong = new String[1];
		Thread[] threads = new Thread[4];
		for (int t = 0; t < threads.length; t++) {
			final String pwd = "user" + t + "pass";
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(pwd.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			final String expected = hex.toString();
			threads[t] = new Thread(() -> {
				// Four threads each hash a different input 5000 times; any state shared between
				// callers would mix up the digests.
				for (int i = 0; i < 5000; i++) {
					if (!expected.equals(EncryptService.getInstance().MD5Encrypt(pwd))) {
						wrong[0] = pwd;
					}
				}
			});
			threads[t].start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		assertNull(wrong[0]);
	}
}
