package com.quarador.bbt.phone.plugins.tbsy;

import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.Test;

/**
 * CheckCard's ID card rules: length, province, date and check digit, plus sex and age taken from
 * the digits.
 */
public class CheckCardTest {

	@Test
	public void eighteenDigitsNeedAValidAreaDateAndCheckDigit() throws Exception {
		// The check character X is accepted in either case.
		assertTrue(CheckCard.IDCardValidate("11010519491231002X"));
		assertTrue(CheckCard.IDCardValidate("11010519491231002x"));
		assertFalse(CheckCard.IDCardValidate("110105194912310021")); // wrong check digit
		assertFalse(CheckCard.IDCardValidate("990105194912310029")); // no such province
		assertFalse(CheckCard.IDCardValidate("110105194902300021")); // 30 February
		// Sixteen digits, neither 15 nor 18, are refused, and null is refused without throwing.
		assertFalse(CheckCard.IDCardValidate("1101051949123100"));
		assertFalse(CheckCard.IDCardValidate(null));
	}

	@Test
	public void fifteenDigitsAreNineteenHundredsWithoutCheckDigit() throws Exception {
		// In the 15-digit form, 49 is read as 1949 and there is no check digit. The next number
		// fails on month 13.
		assertTrue(CheckCard.IDCardValidate("110105491231002"));
		assertFalse(CheckCard.IDCardValidate("110105491331002"));
		// Sex comes from the last sequence digit: even gives 0, odd gives 1.
		assertEquals(0, CheckCard.getSex("110105491231002"));
		assertEquals(1, CheckCard.getSex("110105491231001"));
	}

	@Test
	public void ageAndSexComeFromTheNumber() {
		assertEquals(0, CheckCard.getSex("11010519491231002X"));
		int year = Calendar.getInstance().get(Calendar.YEAR);
		assertEquals(year - 1950, CheckCard.getAge("11010519491231002X")); // birthday 31 Dec not yet reached
		// A 1 January birthday has always passed, so this age is the plain year difference.
		assertEquals(year - 1949, CheckCard.getAge("110105194901010011"));
	}
}
