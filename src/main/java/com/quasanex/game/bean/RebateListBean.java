package com.quasanex.game.bean;

/**
 * One rebate of a game. No caller reads a field of it.
 */
public class RebateListBean {
}
