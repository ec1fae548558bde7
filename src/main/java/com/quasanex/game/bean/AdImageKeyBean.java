package com.quasanex.game.bean;

/**
 * Home page topper. No caller reads a field of it.
 */
public class AdImageKeyBean {
}
