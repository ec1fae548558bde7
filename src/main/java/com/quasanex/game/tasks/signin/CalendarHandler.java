/*
 * Performs calendar provider writes through AsyncQueryHandler and reports results to a single
 * listener. addEvent inserts an event with token 2 and the bean as cookie; when that completes,
 * the row id from the returned URI is stored on the bean and, if a reminder is attached, a second
 * insert with token 3 adds it. The listener is told after the reminder insert, or after the event
 * insert when there is none. deleteEvent uses token 4; writes first check WRITE_CALENDAR and show
 * a toast without it, and failures report a null URI or a count of -1.
 */
package com.quasanex.game.tasks.signin;

import android.Manifest;
import android.content.AsyncQueryHandler;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.Toast;

import com.quasanex.game.tasks.signin.bean.CalendarEventBean;
import com.quasanex.game.tasks.signin.bean.CalendarReminderBean;

import java.util.ArrayList;
import java.util.List;

public class CalendarHandler extends AsyncQueryHandler {

    private Context context;
    /**
     * Optional; every notification checks it for null first.
     */
    private OnCompleteListener listener;

    public CalendarHandler(Context context) {
        // The completion callbacks arrive on the thread that constructed this handler.
        super(context.getContentResolver());
        this.context = context;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        super.onQueryComplete(token, cookie, cursor);
        List<String> result = new ArrayList<>();
        try{
            // A null cursor throws here and is caught, so the listener still gets an empty list;
            // an error mid-way yields the titles read so far.
            while (cursor.moveToNext()) {
                String title = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                result.add(title);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            if (null != listener) {
                listener.onQueryComplete(result);
            }
        }
    }

    @Override
    protected void onInsertComplete(int token, Object cookie, Uri uri) {
        super.onInsertComplete(token, cookie, uri);
        // A null URI means the insert failed; it is reported as is, with no reminder chained.
        if (null == uri) {
            if (null != listener) {
                listener.onInsertComplete(token, cookie, null);
            }
            return;
        }
        // Only event inserts chain a reminder; a token 3 completion takes the else branch and
        // reports the reminder URI with the event bean as cookie.
        if (token == 2 && cookie instanceof CalendarEventBean) {
            CalendarEventBean calendarEventBean = (CalendarEventBean) cookie;

            // The new row id is the URI's last segment, e.g. .../events/57 gives 57.
            long eventId = Long.parseLong(uri.getLastPathSegment());
            calendarEventBean.setId(eventId);

            //Insert reminder if necessary
            if (null != calendarEventBean.getReminder()) {
                // The reminder row must reference the event, whose id is only known now.
                calendarEventBean.getReminder().setEventId(eventId);
                insertReminder(calendarEventBean);
            } else {
                if (null != listener) {
                    listener.onInsertComplete(token, cookie, uri);
                }
            }
        } else {
            if (null != listener) {
                listener.onInsertComplete(token, cookie, uri);
            }
        }
    }

    @Override
    protected void onDeleteComplete(int token, Object cookie, int result) {
        super.onDeleteComplete(token, cookie, result);
        if (null != listener) {
            listener.onDeleteComplete(token, cookie, result);
        }
    }

    public void addEvent(CalendarEventBean calendarEventBean) {
        if (!hasCalendarPermission()) {
            Toast.makeText(context, "请到【设置】检查，日历权限是否打开。", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Overwrites any calendar id already on the bean.
            calendarEventBean.setCalendarId(1);

            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calendarEventBean.getCalendarId());                          //Id of the calendars table
            values.put(CalendarContract.Events.TITLE, calendarEventBean.getTitle());
            values.put(CalendarContract.Events.DESCRIPTION, calendarEventBean.getDescription());
            values.put(CalendarContract.Events.DTSTART, calendarEventBean.getStartTimeInMillis());
            values.put(CalendarContract.Events.DTEND, calendarEventBean.getEndTimeInMillis());
            values.put(CalendarContract.Events.EVENT_TIMEZONE, calendarEventBean.getEventTimezone());
            // Kept consistent with whether onInsertComplete will chain a reminder insert.
            values.put(CalendarContract.Events.HAS_ALARM, null == calendarEventBean.getReminder() ? 0 : 1);             //0 for false, 1 for true
            values.put(CalendarContract.Events.RRULE, calendarEventBean.getrRule());

            // Token 2 with the bean as cookie is exactly what onInsertComplete matches to chain
            // the reminder.
            startInsert(2, calendarEventBean, CalendarContract.Events.CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to start is reported in the same form as a failed asynchronous insert.
            if (null != listener) {
                listener.onInsertComplete(2, calendarEventBean, null);
            }
        }
    }

    private void insertReminder(CalendarEventBean calendarEventBean) {
        try {
            CalendarReminderBean reminder = calendarEventBean.getReminder();

            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, reminder.getEventId());
            values.put(CalendarContract.Reminders.MINUTES, reminder.getMinutes());
            values.put(CalendarContract.Reminders.METHOD, reminder.getMethod());

            // The cookie is the event bean, so the listener receives it with its id and reminder
            // filled in.
            startInsert(3, calendarEventBean, CalendarContract.Reminders.CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onInsertComplete(3, calendarEventBean, null);
            }
        }
    }

    public void deleteEvent(long eventId) {
        if (!hasCalendarPermission()) {
            Toast.makeText(context, "请到【设置】检查，日历权限是否打开。", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The row is chosen by the id appended to the URI, so no selection is passed.
            startDelete(4, null, ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), null, null);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                // -1 marks a failure to start, distinct from a completed delete that removed 0
                // rows.
                listener.onDeleteComplete(4, null, -1);
            }
        }
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public interface OnCompleteListener {
        void onQueryComplete(List<String> events);

        void onInsertComplete(int handlerType, Object cookie, Uri uri);

        void onDeleteComplete(int handlerType, Object cookie, int result);
    }

    /**
     * Only write access is checked, for both inserts and deletes.
     */
    private boolean hasCalendarPermission() {
        PackageManager pkm = context.getPackageManager();
        return pkm.checkPermission(Manifest.permission.WRITE_CALENDAR, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }
}
