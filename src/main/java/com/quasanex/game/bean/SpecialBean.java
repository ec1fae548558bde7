package com.quasanex.game.bean;

/**
 * Topic list. No caller reads a field of it.
 */
public class SpecialBean {
}
