package com.quasanex.game.util;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * Checks of text input and exact decimal arithmetic on floats.
 */
public class BaseTextUtil {
    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE_NUMBER.matcher(text).matches();
    }

    /**
     * Computed on the decimal text of the float, so 0.85f * 10 gives 8.5 and not 8.499999.
     */
    public static float multiply(float value, int times) {
        return new BigDecimal(Float.toString(value)).multiply(new BigDecimal(times)).floatValue();
    }

    public static float add(float value, float added) {
        return new BigDecimal(Float.toString(value)).add(new BigDecimal(Float.toString(added))).floatValue();
    }
}
