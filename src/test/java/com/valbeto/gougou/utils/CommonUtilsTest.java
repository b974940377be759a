/*
 * Pins the input rules of the CommonUtils phone-number and password checks with accepted and
 * rejected samples, each rejection breaking one rule; null must give false rather than throw.
 */
package com.valbeto.gougou.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommonUtilsTest {
    @Test
    public void mobileIsElevenDigitsFromOneThenThreeToNine() {
        assertTrue(CommonUtils.isMobile("13800000001"));
        assertTrue(CommonUtils.isMobile("19912345678"));
        // A second digit of 2 is outside the 3-to-9 range; the next sample breaks the leading 1
        // instead.
        assertFalse(CommonUtils.isMobile("12800000001"));
        assertFalse(CommonUtils.isMobile("23800000001"));
        assertFalse(CommonUtils.isMobile("1380000000"));
        assertFalse(CommonUtils.isMobile("138000000012"));
        assertFalse(CommonUtils.isMobile("1380000000a"));
        // A leading space fails, so nothing is trimmed and the whole string must match.
        assertFalse(CommonUtils.isMobile(" 13800000001"));
        assertFalse(CommonUtils.isMobile(null));
    }

    @Test
    public void passwordIsSixToSixteenLettersAndDigitsWithBoth() {
        assertTrue(CommonUtils.isRightPwd("abc123"));
        // Sixteen characters is the accepted upper bound.
        assertTrue(CommonUtils.isRightPwd("Abc12345Abc12345"));
        assertFalse(CommonUtils.isRightPwd("abc12"));
        assertFalse(CommonUtils.isRightPwd("Abc12345Abc123456"));
        // Only letters, or only digits, fails: both kinds are required.
        assertFalse(CommonUtils.isRightPwd("abcdefgh"));
        assertFalse(CommonUtils.isRightPwd("12345678"));
        // A space or an underscore is outside the allowed letter-and-digit set.
        assertFalse(CommonUtils.isRightPwd("abc 1234"));
        assertFalse(CommonUtils.isRightPwd("abc_1234"));
        assertFalse(CommonUtils.isRightPwd(null));
    }
}
