package com.quasanex.game.bean;

/**
 * Servers opening soon. No caller reads a field of it.
 */
public class StartServerData {
}
