package com.quasanex.game.http;

/**
 * Channel part of the common request parameters; MapUtil turns it into "agent-sub_ch".
 */
public class Agent {
    public String sub_ch;
}
