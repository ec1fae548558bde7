package com.quasanex.game.bean;

/**
 * Unread message count. No caller reads a field of it.
 */
public class MessageCount {
}
