/*
 * Checks that keep1Decimal prints a float with exactly one decimal place, rounded half up.
 */
package com.valbeto.gougou.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DecimalUtilTest {
    @Test
    public void oneDecimalRoundedHalfUpAsWritten() {
        assertEquals("5.0", DecimalUtil.keep1Decimal(5f));
        // 12.25f is exact in binary yet gives 12.3, so ties round up, not to even.
        assertEquals("12.3", DecimalUtil.keep1Decimal(12.25f));
        assertEquals("12.2", DecimalUtil.keep1Decimal(12.24f));
        assertEquals("0.1", DecimalUtil.keep1Decimal(0.05f));
        assertEquals("100.0", DecimalUtil.keep1Decimal(99.95f));
        assertEquals("33.3", DecimalUtil.keep1Decimal(100f / 3));
    }
}
