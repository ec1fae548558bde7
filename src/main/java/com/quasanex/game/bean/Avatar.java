package com.quasanex.game.bean;

/**
 * Reply of the avatar upload. No caller reads a field of it.
 */
public class Avatar {
}
