/*
 * Integer codes for the four button states that CommonButton and TaskButtonHelper use.
 */
package com.quasanex.game.view.widget.commonbutton;

public class ButtonStatus {

    public static final int ACT_NONE = 0;
    public static final int ACT_TODO = 1;
    public static final int ACT_DONE = 2;
    public static final int ACT_GET = 3;
}
