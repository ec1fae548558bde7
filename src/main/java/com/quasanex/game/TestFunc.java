/*
 * Declares an empty public class with no fields or methods.
 */
package com.quasanex.game;

public class TestFunc {

}
