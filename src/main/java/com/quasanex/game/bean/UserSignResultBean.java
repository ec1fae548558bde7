package com.quasanex.game.bean;

/**
 * Reply of the daily sign. No caller reads a field of it.
 */
public class UserSignResultBean {
}
