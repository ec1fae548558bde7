package com.quasanex.game.tasks.signin.bean;

/**
 * Reminder row of a calendar event: minutes before the start and the alert method.
 */
public class CalendarReminderBean {
    private long eventId;
    private int minutes;
    private int method;

    public CalendarReminderBean(int minutes, int method) {
        this.minutes = minutes;
        this.method = method;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getMethod() {
        return method;
    }
}
