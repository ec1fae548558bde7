/*
 * Formats a float as text with at most one decimal place.
 */
package com.quasanex.game.util;

import java.text.DecimalFormat;

public class DecimalUtil {
    public static String format2(float value) {
        // "#.#" drops trailing zeros and rounds half-even, so 3.0f gives "3" and 2.46f gives
        // "2.5".
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        String temp = decimalFormat.format(value);// format 返回的是字符串
        return temp;
    }
}
