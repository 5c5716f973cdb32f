package com.dorronor.shbstaff.utils;

import java.text.DecimalFormat;

public class NumberFormatUtils {

    /**
     * Price text with two decimals, e.g. 5 gives "5.00".
     */
    public static String format(double value) {
        return new DecimalFormat("0.00").format(value);
    }
}
