/*
 * Pattern for runs of 6 to 16 ASCII letters or digits.
 */
package com.zenrotor.sdkjar.util;

import java.util.regex.Pattern;

public class RegExpUtil {
    final static Pattern ALPHANUMERIC_PATTERN = Pattern.compile("[1234567890A-Za-z]{6,16}");
}
