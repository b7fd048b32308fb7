/*
 * Content provider that builds one SQLite table per model at first creation of belrono.db, using
 * each model's PROJECTION for the columns. Every query, insert, delete and update turns the URI's
 * authority into a table name with table(), so each model's calls land on its own table. _id is
 * always an autoincrement key; other columns ending in "_id" are INTEGER, the rest TEXT.
 */
package com.belrono.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.belrono.model.Cycle;
import com.belrono.model.CycleEvent;
import com.belrono.model.CycleMedication;
import com.belrono.model.EventOption;
import com.belrono.model.MedTeachVideo;

/**
 * Serves the five authorities of the model classes, each from its own SQLite table whose columns
 * are the model's PROJECTION. The table is the authority's last part less "provider", so
 * com.belrono.provider.cycleprovider is table "cycle".
 */
public class DataProvider extends ContentProvider {

	/**
	 * Parallel to AUTHORITIES: PROJECTIONS[t] holds the columns of the table for AUTHORITIES[t],
	 * so both arrays must keep the same order.
	 */
	private static final String[][] PROJECTIONS = {
		Cycle.PROJECTION, CycleEvent.PROJECTION, CycleMedication.PROJECTION,
		EventOption.PROJECTION, MedTeachVideo.PROJECTION
	};
	private static final String[] AUTHORITIES = {
		Cycle.AUTHORITY, CycleEvent.AUTHORITY, CycleMedication.AUTHORITY,
		EventOption.AUTHORITY, MedTeachVideo.AUTHORITY
	};

	private SQLiteOpenHelper mHelper = null;

	/**
	 * With no dot, lastIndexOf gives -1 and the whole string is kept; replace removes every
	 * "provider", not only a trailing one.
	 */
	private static String table(String authority) {
		return authority.substring(authority.lastIndexOf('.') + 1).replace("provider", "");
	}

	@Override
	public boolean onCreate() {
		// Runs only when belrono.db does not exist yet; with version 1 and an empty onUpgrade,
		// columns added to a PROJECTION later are not added to an existing file.
		mHelper = new SQLiteOpenHelper(getContext(), "belrono.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				for (int t = 0; t < PROJECTIONS.length; t++) {
					String sql = "CREATE TABLE " + table(AUTHORITIES[t])
							+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT";
					for (String column : PROJECTIONS[t]) {
						// _id is already declared as the primary key above, so a projection
						// listing it is not declared twice.
						if (!column.equals("_id")) {
							// A column such as cycle_id becomes INTEGER and one such as notes
							// becomes TEXT.
							sql += ", " + column + (column.endsWith("_id") ? " INTEGER" : " TEXT");
						}
					}
					db.execSQL(sql + ")");
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// A null projection returns all columns; grouping and having are never used.
		return mHelper.getReadableDatabase().query(table(uri.getAuthority()), projection,
				selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = mHelper.getWritableDatabase().insert(table(uri.getAuthority()), null, values);
		// SQLiteDatabase.insert returns -1 on failure, which is then appended as the id.
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return mHelper.getWritableDatabase().delete(table(uri.getAuthority()), selection, selectionArgs);
	}

	/**
	 * FFPrefs sends the row's _id inside the values with no selection: then only that row
	 * changes.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Example: values {_id=5, notes=x} with no selection become "_id = ?" with argument "5";
		// if a selection is given, _id in values is written as a plain column value.
		if (selection == null && values.containsKey("_id")) {
			selection = "_id = ?";
			selectionArgs = new String[] { values.getAsString("_id") };
		}
		return mHelper.getWritableDatabase().update(table(uri.getAuthority()), values,
				selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
