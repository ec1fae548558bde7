package com.quasanex.game.event;

/**
 * Posted after a comment was sent.
 */
public class CommentEvent {
}
