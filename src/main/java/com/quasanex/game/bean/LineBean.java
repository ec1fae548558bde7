package com.quasanex.game.bean;

/**
 * A thin divider row.
 */
public class LineBean {
}
