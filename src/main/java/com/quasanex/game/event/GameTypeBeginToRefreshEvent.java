package com.quasanex.game.event;

/**
 * Tells the game type page to start refreshing.
 */
public class GameTypeBeginToRefreshEvent {
}
