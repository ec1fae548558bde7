package com.quasanex.game.bean;

/**
 * A thick divider row.
 */
public class BoldLineBean {
}
