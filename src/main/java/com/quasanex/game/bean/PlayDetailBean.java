package com.quasanex.game.bean;

/**
 * Details of a play-together game. No caller reads a field of it.
 */
public class PlayDetailBean {
}
