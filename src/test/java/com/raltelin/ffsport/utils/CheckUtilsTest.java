/*
 * Pins CheckUtils' input checks with example strings: the shapes of emails and phone numbers,
 * fixed-length digit codes, the password rules, and the number getPwdErrorType gives for a broken
 * rule. It also checks the amount format and the deposit limits, read from the codes that
 * isRightAmount returns. Each test calls the static checks directly, so the tests share no state
 * and can run in any order.
 */
package com.raltelin.ffsport.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CheckUtilsTest {

    @Test
    public void emailNeedsNameAtDomainDotTld() {
        assertTrue(CheckUtils.isRightEmail("jane.doe+bets@mail.example.com"));
        assertTrue(CheckUtils.isRightEmail("a_b@x.ng"));
        // A domain without a dot fails, and so does a missing name or a space in the name; empty
        // and null must both give false rather than throw.
        assertFalse(CheckUtils.isRightEmail("jane@mail"));
        assertFalse(CheckUtils.isRightEmail("@mail.com"));
        assertFalse(CheckUtils.isRightEmail("jane doe@mail.com"));
        assertFalse(CheckUtils.isRightEmail(""));
        assertFalse(CheckUtils.isRightEmail(null));
    }

    @Test
    public void phoneIsANigerianMobileWithOrWithoutTrunkZero() {
        // The accepted cases are ten digits beginning 8, 9 or 7, or eleven with a leading 0. A
        // number beginning 6, nine digits, a +234 prefix or a letter among the digits must all
        // fail.
        assertTrue(CheckUtils.isRightPhone("8031234567"));
        assertTrue(CheckUtils.isRightPhone("08031234567"));
        assertTrue(CheckUtils.isRightPhone("9151234567"));
        assertTrue(CheckUtils.isRightPhone("7011234567"));
        assertFalse(CheckUtils.isRightPhone("803123456"));
        assertFalse(CheckUtils.isRightPhone("6031234567"));
        assertFalse(CheckUtils.isRightPhone("+2348031234567"));
        assertFalse(CheckUtils.isRightPhone("80312345a7"));
        assertFalse(CheckUtils.isRightPhone(null));
    }

    @Test
    public void codesAndCardNumbersAreFixedLengthDigits() {
        // isRightOptCode wants exactly six digits, and a leading zero counts as one of them.
        // isRightCardNumber wants exactly ten digits, with no space inside.
        assertTrue(CheckUtils.isRightOptCode("012345"));
        assertFalse(CheckUtils.isRightOptCode("12345"));
        assertFalse(CheckUtils.isRightOptCode("1234567"));
        assertFalse(CheckUtils.isRightOptCode("12a456"));
        assertTrue(CheckUtils.isRightCardNumber("0123456789"));
        assertFalse(CheckUtils.isRightCardNumber("012345678"));
        assertFalse(CheckUtils.isRightCardNumber("0123 456789"));
        assertFalse(CheckUtils.isRightCardNumber(null));
    }

    @Test
    public void passwordRulesAndTheFirstRuleBroken() {
        assertTrue(CheckUtils.isLeastLowFirstLetter("ABCd1"));
        assertFalse(CheckUtils.isLeastLowFirstLetter("ABC1"));
        assertTrue(CheckUtils.isLeastUpFirstLowLetter("abcD1"));
        assertFalse(CheckUtils.isLeastUpFirstLowLetter("abc1"));
        assertTrue(CheckUtils.isLeastNumber("abc1"));
        assertFalse(CheckUtils.isLeastNumber("abcd"));
        assertTrue(CheckUtils.isLeastLength("12345678", 8));
        assertFalse(CheckUtils.isLeastLength("1234567", 8));

        // Each string breaks one rule. Empty gives -1. "12345678" has the length and a digit but
        // no letter, giving 1. "abcdefgh" has no digit, giving 2. "abc123" has both but only six
        // characters, giving 3. Upper-case letters meet the letter rule as well as lower-case ones
        // do.
        assertEquals(-1, CheckUtils.getPwdErrorType(""));
        assertEquals(1, CheckUtils.getPwdErrorType("12345678"));
        assertEquals(2, CheckUtils.getPwdErrorType("abcdefgh"));
        assertEquals(3, CheckUtils.getPwdErrorType("abc123"));
        assertEquals(0, CheckUtils.getPwdErrorType("abc12345"));
        assertEquals(0, CheckUtils.getPwdErrorType("ABC12345"));
    }

    @Test
    public void amountsHaveAtMostTwoDecimalsAndDepositsStayInTheLimits() {
        // isAmount takes a plain non-negative decimal with at most two decimals. "0" passes, but a
        // leading zero as in "012", a sign or an exponent fails.
        assertTrue(CheckUtils.isAmount("0"));
        assertTrue(CheckUtils.isAmount("1500"));
        assertTrue(CheckUtils.isAmount("12.5"));
        assertTrue(CheckUtils.isAmount("12.50"));
        assertFalse(CheckUtils.isAmount("12.505"));
        assertFalse(CheckUtils.isAmount("012"));
        assertFalse(CheckUtils.isAmount("-5"));
        assertFalse(CheckUtils.isAmount("1e3"));

        // isRightAmount gives 0 inside the limits and -1 for text that is no number, empty
        // included. It gives -2 for zero, a leading zero or three decimals, 1 below the minimum
        // (99.99) and 2 above the maximum (1000000.01). Both 100 and 1000000 give 0, so the two
        // limits are inclusive.
        assertEquals(0, CheckUtils.isRightAmount("100"));
        assertEquals(0, CheckUtils.isRightAmount("1000000"));
        assertEquals(0, CheckUtils.isRightAmount("2500.75"));
        assertEquals(-1, CheckUtils.isRightAmount("abc"));
        assertEquals(-1, CheckUtils.isRightAmount(""));
        assertEquals(-2, CheckUtils.isRightAmount("0"));
        assertEquals(-2, CheckUtils.isRightAmount("0100"));
        assertEquals(-2, CheckUtils.isRightAmount("150.123"));
        assertEquals(1, CheckUtils.isRightAmount("99.99"));
        assertEquals(2, CheckUtils.isRightAmount("1000000.01"));
    }
}
