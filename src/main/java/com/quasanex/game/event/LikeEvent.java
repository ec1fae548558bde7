package com.quasanex.game.event;

/**
 * Posted after a comment was liked or unliked.
 */
public class LikeEvent {
}
