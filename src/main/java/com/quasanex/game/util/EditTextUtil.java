/*
 * Declares an empty class with no fields or methods, so it carries no behavior.
 */
package com.quasanex.game.util;

public class EditTextUtil {
}
