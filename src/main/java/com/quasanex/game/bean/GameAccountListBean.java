package com.quasanex.game.bean;

/**
 * A game account of the user. No caller reads a field of it.
 */
public class GameAccountListBean {
}
