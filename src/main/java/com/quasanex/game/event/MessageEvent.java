/*
 * Empty event class with no payload, so its type alone is the signal.
 */
package com.quasanex.game.event;

public class MessageEvent {
}
