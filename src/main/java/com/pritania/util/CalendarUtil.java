/*
 * Adds an app reminder to the device calendar in two inserts. addEvent first finds or creates a
 * calendar through getCalendarId, then inserts the event and, using the new event's id taken from
 * the returned URI, an alert reminder. Any failure along the way makes addEvent return false
 * instead of throwing.
 */
package com.pritania.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Writes reminders into the system calendar. Needs READ_CALENDAR and WRITE_CALENDAR.
 */
public class CalendarUtil {

    /**
     * Used as the name, account, display name and owner of the local calendar made when the device
     * has none.
     */
    private static final String ACCOUNT_NAME = "pritania";

    /**
     * Adds a ten-minute event starting startDelay milliseconds from now, repeated every day when
     * daily is set, with an alert remindMinutes before it starts.
     *
     * @return whether the event and its alert were written
     */
    public static boolean addEvent(Context context, boolean daily, String title, String description, long startDelay, long remindMinutes) {
        try {
            // A negative id means no calendar could be found or created, so nothing is inserted.
            long calendarId = getCalendarId(context);
            if (calendarId < 0) {
                return false;
            }
            // The start is relative to the current clock, e.g. a startDelay of 3600000 starts the
            // event one hour from now.
            long start = System.currentTimeMillis() + startDelay;
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, start);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // A recurring event takes an RRULE with a DURATION instead of a DTEND; a one-off event
            // ends 600000 ms, ten minutes, after its start.
            if (daily) {
                event.put(CalendarContract.Events.RRULE, "FREQ=DAILY");
                event.put(CalendarContract.Events.DURATION, "PT10M");
            } else {
                event.put(CalendarContract.Events.DTEND, start + 10 * 60 * 1000L);
            }
            Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            // The new event's row id is the last segment of the returned URI; the reminder must
            // reference it, so the event insert has to come first.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            // The alert fires remindMinutes before each start, e.g. 5 gives an alert five minutes
            // before every occurrence.
            reminder.put(CalendarContract.Reminders.MINUTES, remindMinutes);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            return context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The first calendar on the device, or a local one made for the app when there is none.
     */
    private static long getCalendarId(Context context) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            // Takes the first row the provider returns, whatever account it belongs to;
            // try-with-resources closes the cursor before any new calendar is made.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // Creating a calendar is a sync-adapter operation, so the URI carries
        // CALLER_IS_SYNCADAPTER together with the local account name and type.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri inserted = context.getContentResolver().insert(uri, calendar);
        // A failed insert maps to -1, which addEvent reads as no calendar.
        return inserted == null ? -1 : Long.parseLong(inserted.getLastPathSegment());
    }
}
