package com.quasanex.game.bean;

/**
 * QQ group of a gift. No caller reads a field of it.
 */
public class QQGroup {
}
