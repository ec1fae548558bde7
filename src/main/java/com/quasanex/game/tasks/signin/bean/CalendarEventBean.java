/*
 * Holds one calendar event row and its reminder, and createSignInInstance builds the daily sign-in
 * event. The calendar id is set before the insert and the row id through setId after it. The other
 * fields have no setters, so only the factory fills them. rRule holds the recurrence rule in
 * iCalendar RRULE form.
 */
package com.quasanex.game.tasks.signin.bean;

import android.provider.CalendarContract;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * A calendar event to insert; id is null until the insert returns the new row id.
 */
public class CalendarEventBean {
    /**
     * Boxed so that null means not inserted yet; setId takes a primitive long and boxes it.
     */
    private Long id;
    private int calendarId;
    private String title;
    private String description;
    private long startTimeInMillis;
    private long endTimeInMillis;
    private String eventTimezone;
    private String rRule;
    private CalendarReminderBean reminder;

    public void setId(long id) {
        this.id = id;
    }

    public String getrRule() {
        return rRule;
    }

    /**
     * A daily sign-in reminder: a ten-minute event at 10:00 from tomorrow on, repeated every day,
     * with an alert at its start.
     */
    public static CalendarEventBean createSignInInstance() {
        CalendarEventBean event = new CalendarEventBean();
        Calendar start = Calendar.getInstance();
        // Moves to the same time tomorrow, then pins 10:00:00.000. For example, run at 15:30 on
        // the 4th, the first event starts at 10:00 on the 5th. add rolls the end of a month over
        // into the next month.
        start.add(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 10);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        event.title = "签到提醒";
        event.description = "今天还没有签到，记得回来签到领金币";
        event.startTimeInMillis = start.getTimeInMillis();
        // Ten minutes: 10 * 60 * 1000 = 600000 ms, computed as long through the 1000L factor.
        event.endTimeInMillis = event.startTimeInMillis + 10 * 60 * 1000L;
        // The device's default zone id, the same zone that Calendar.getInstance used to compute
        // the start.
        event.eventTimezone = TimeZone.getDefault().getID();
        event.rRule = "FREQ=DAILY";
        // Zero minutes before the start, so the alert fires at 10:00 itself.
        event.reminder = new CalendarReminderBean(0, CalendarContract.Reminders.METHOD_ALERT);
        return event;
    }

    public Long getId() {
        return id;
    }

    public int getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(int calendarId) {
        this.calendarId = calendarId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getStartTimeInMillis() {
        return startTimeInMillis;
    }

    public long getEndTimeInMillis() {
        return endTimeInMillis;
    }

    public String getEventTimezone() {
        return eventTimezone;
    }

    public CalendarReminderBean getReminder() {
        return reminder;
    }
}
