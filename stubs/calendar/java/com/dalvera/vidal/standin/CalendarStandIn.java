/*
 * Stand-in for the device's calendar provider (authority com.android.calendar), which Robolectric
 * does not have: it lists the device's calendars, and keeps the events inserted into
 * content://com.android.calendar/events until they are deleted; an event for a calendar that it
 * does not have is refused. Tests and the start register it for their run; the app's manifest does not.
 */
package com.dalvera.vidal.standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class CalendarStandIn extends ContentProvider {

    /** Ids of the device's calendars; a device starts with one, its local calendar. */
    public final Set<Long> calendars = new LinkedHashSet<>(Collections.singleton(1L));
    public final Map<Long, ContentValues> events = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!uri.equals(CalendarContract.Events.CONTENT_URI)) {
            throw new IllegalArgumentException("Not an events URI: " + uri);
        }
        if (!calendars.contains(values.getAsLong(CalendarContract.Events.CALENDAR_ID))) {
            return null;
        }
        long id = nextId++;
        events.put(id, new ContentValues(values));
        return ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return events.remove(ContentUris.parseId(uri)) == null ? 0 : 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!uri.equals(CalendarContract.Calendars.CONTENT_URI)) {
            throw new UnsupportedOperationException("The app reads only the calendars");
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
        for (long id : calendars) cursor.addRow(new Object[]{id});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app does not change events");
    }
}
