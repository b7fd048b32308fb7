/*
 * Stand-in for the device's own calendar provider (content://com.android.calendar), a host
 * program this machine lacks. Tests and the README's start register it for com.android.calendar.
 * It keeps each row inserted into a table ("events", "reminders") with a new _id, returns that
 * row's uri, answers a query with the rows it holds, and deletes an event (with its reminders)
 * by its uri.
 */
package com.belrono.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DeviceCalendarProvider extends ContentProvider {

	private final HashMap<String, ArrayList<ContentValues>> mTables =
			new HashMap<String, ArrayList<ContentValues>>();
	private long mLastId = 0;

	private ArrayList<ContentValues> rows(Uri uri) {
		String table = uri.getPathSegments().get(0);
		if (!mTables.containsKey(table)) {
			mTables.put(table, new ArrayList<ContentValues>());
		}
		return mTables.get(table);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ArrayList<ContentValues> rows = rows(uri);
		ContentValues row = new ContentValues(values);
		row.put("_id", ++mLastId);
		rows.add(row);
		return ContentUris.withAppendedId(uri, mLastId);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		ArrayList<ContentValues> rows = rows(uri);
		String[] columns = projection;
		if (columns == null) {
			columns = rows.isEmpty() ? new String[] { "_id" } : rows.get(0).keySet().toArray(new String[0]);
		}
		MatrixCursor cursor = new MatrixCursor(columns);
		for (ContentValues row : rows) {
			Object[] values = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				values[i] = row.get(columns[i]);
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		long id = ContentUris.parseId(uri);
		int deleted = 0;
		for (Iterator<ContentValues> iterator = rows(uri).iterator(); iterator.hasNext();) {
			if (iterator.next().getAsLong("_id") == id) {
				iterator.remove();
				deleted++;
			}
		}
		if (deleted > 0) {
			Uri reminders = Uri.parse("content://com.android.calendar/reminders");
			for (Iterator<ContentValues> iterator = rows(reminders).iterator(); iterator.hasNext();) {
				if (iterator.next().getAsLong("event_id") == id) {
					iterator.remove();
				}
			}
		}
		return deleted;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
