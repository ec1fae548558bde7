// Stand-in for utilcode 1.x com.blankj.utilcode.constant.TimeConstants: time units in milliseconds.
package com.blankj.utilcode.constant;

public final class TimeConstants {
    public static final int DAY = 86400000;
}
