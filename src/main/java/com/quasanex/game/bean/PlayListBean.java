package com.quasanex.game.bean;

/**
 * Play-together games. No caller reads a field of it.
 */
public class PlayListBean {
}
