/*
 * Event tagged with an EventType, whose enum defines a single value for refreshing the special
 * goods list.
 */
package com.quasanex.game.event;

public class EventBusEngine {

    public enum EventType {
        REFRESH_SPECIAL_GOODS_LIST,
    }


    private EventType eventType;

    public EventBusEngine(EventType eventType) {
        this.eventType = eventType;
    }

}
