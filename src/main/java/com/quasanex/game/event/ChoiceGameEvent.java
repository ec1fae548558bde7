/*
 * Event with no fields, so its type alone is the signal.
 */
package com.quasanex.game.event;

public class ChoiceGameEvent {


    public ChoiceGameEvent() {
    }




}
