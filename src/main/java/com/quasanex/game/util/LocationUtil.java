/*
 * Declares an empty class with no fields, methods or state.
 */
package com.quasanex.game.util;

public class LocationUtil {
}
