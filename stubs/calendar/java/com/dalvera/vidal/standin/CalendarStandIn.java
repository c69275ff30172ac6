/*
 * Stand-in for the device's calendar provider (authority com.android.calendar), which Robolectric
 * does not have: it keeps the events inserted into content://com.android.calendar/events until they
 * are deleted. Tests and the start register it for their run; the app's manifest does not.
 */
package com.dalvera.vidal.standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.LinkedHashMap;
import java.util.Map;

public class CalendarStandIn extends ContentProvider {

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
        throw new UnsupportedOperationException("The app does not read the calendar");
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
