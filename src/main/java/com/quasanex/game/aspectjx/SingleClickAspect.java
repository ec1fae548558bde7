/*
 * Holds only a log tag constant and has no advice or methods.
 */
package com.quasanex.game.aspectjx;

public class SingleClickAspect {
    private static final String tag = "SingleClickAspect";
}
