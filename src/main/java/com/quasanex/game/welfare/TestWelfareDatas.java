/*
 * Declares an empty class with no fields or methods.
 */
package com.quasanex.game.welfare;

public class TestWelfareDatas {
}
