package com.quasanex.game.bean;

/**
 * One rebate application. No caller reads a field of it.
 */
public class ApplyRecordBean {
}
