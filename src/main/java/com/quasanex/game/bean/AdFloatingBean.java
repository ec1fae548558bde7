package com.quasanex.game.bean;

/**
 * Floating ad of the home and details pages. No caller reads a field of it.
 */
public class AdFloatingBean {
}
