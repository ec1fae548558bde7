package com.quasanex.game.bean;

/**
 * The user's sub-accounts of a game. No caller reads a field of it.
 */
public class GameSubAccountDataBean {
}
