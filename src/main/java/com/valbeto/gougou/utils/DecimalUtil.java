package com.valbeto.gougou.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DecimalUtil {
    // one decimal, half up on the value as written: 12.25f gives "12.3", 5f gives "5.0"
    public static String keep1Decimal(float value) {
        return new BigDecimal(Float.toString(value)).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }
}
