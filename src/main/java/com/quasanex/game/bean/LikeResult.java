package com.quasanex.game.bean;

/**
 * Reply of a comment like. No caller reads a field of it.
 */
public class LikeResult {
}
