/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.quasanex.game.zkysdk;

public class ZKYSdkConstants {
}
