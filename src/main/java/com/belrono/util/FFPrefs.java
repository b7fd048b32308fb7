/*
 * Wraps one Context to do two jobs: it keeps date-picker, time-picker and one-time setup flags in
 * the private shared-preferences file PREFS, and it reads and writes rows of the cycle, event,
 * medication, video and event-option tables through the ContentResolver. The stored picker values
 * feed getDate and getDateTimeStr, which turn them into DATETIME_FORMAT text. That text is what
 * the overloads of addCycle, updateCycleDate and addEvent that take no date store. The two setup
 * methods seed the event-option and video tables once each, guarded by a boolean flag in the same
 * preferences file. Every query method opens a cursor, copies or logs each row, and closes the
 * cursor before returning.
 */
package com.belrono.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.belrono.model.Cycle;
import com.belrono.model.CycleEvent;
import com.belrono.model.CycleMedication;
import com.belrono.model.EventOption;
import com.belrono.model.MedTeachVideo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/** A helper class to get preferences that are keys & values that are */
// saved in persistent storage for use even when app is closed or
// orientation is changed, and to read and write the app's content tables.
//
public class FFPrefs {


////////////
/// VARS ///
////////////

	// for shared preferences
	public static final String PREFS = "my_preferences";

	// for Date Picker
	public static final String DATE_PICKER_DAY = "date_picker_day";
	/**
	 * These picker keys all hold ints in PREFS; each getter falls back to 0 when its key has never
	 * been written.
	 */
	public static final String DATE_PICKER_MONTH = "date_picker_month";
	public static final String DATE_PICKER_YEAR = "date_picker_year";
	public static final String TIME_PICKER_HOUR = "time_picker_hours";
	public static final String TIME_PICKER_MINUTE = "time_picker_minutes";

	// initial date
	public static final String DEFAULT_TIME = "1999-01-01 12:00:00";
	/**
	 * Every "date" column written by this class uses this pattern.
	 */
	public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";


	// Videos URLs
	public static final String VIDEO_URL_PREFIX =
						"http://blog.clinic-app.example/iphone/videos/";
	/**
	 * A video URL is VIDEO_URL_PREFIX, then the short medication key, then this suffix;
	 * setupVideoDatabase_h builds it that way.
	 */
	public static final String VIDEO_URL_SUFFIX = ".m4v";

	public static final String INSTRUCTIONS_PREFIX =
			 			"file:///android_asset/instructions/";
	/**
	 * Asset paths for description pages follow the same key-based pattern: this folder, the key,
	 * then DESCRIPTIONS_SUFFIX.
	 */
	public static final String DESCRIPTIONS_DIR =
			 			"file:///android_asset/descriptions/";

	public static final String INSTRUCTIONS_SUFFIX =
			"-inst.html";
	public static final String DESCRIPTIONS_SUFFIX =
			"-desc.html";


	// -----
	// Default Event Options
	public static final String EVENT_OPTIONS_INIT = "event_options_init";

	/**
	 * Returns the name column of every event-option row in descending _id order, so the caller
	 * gets names in the reverse of their _id order. It returns an empty list if the table has no
	 * rows.
	 */
	public ArrayList<String> getEventOptions() {
		System.err.println("FFPrefs.getEventOptions()");
		
		ArrayList<String> options = new ArrayList<String>();

		ContentResolver cr = mContext.getContentResolver();
		Cursor cursor = cr.query(EventOption.CONTENT_URI,
								 EventOption.PROJECTION,
								 null,
								 null,
								 "_id DESC");  // sortOrder

		System.err.println("..print all EventOptions...");
		while (cursor.moveToNext()) {
			// The column index is looked up by name on each row, so the code does not depend on
			// the order of columns in EventOption.PROJECTION.
			options.add(cursor.getString(cursor.getColumnIndex("name")));
		}
		cursor.close();

		return options;
	}

	/**
	 * Debug dump to standard error of each event-option row's _id and name; it changes nothing.
	 */
	public void printEventOptionTable() {
		System.err.println("FFPrefs.printEventOptionTable()");

		ContentResolver cr = mContext.getContentResolver();
		Cursor result = cr.query(EventOption.CONTENT_URI,
								 EventOption.PROJECTION,
								 null,
								 null,
								 "_id DESC");  // sortOrder

		System.err.println("..print all EventOptions...");
		while(result.moveToNext()) {
			System.err.println("_id, " + result.getString(result.getColumnIndex("_id")));
			System.err.println("name, " + result.getString(result.getColumnIndex("name")));
		}

		result.close();
	}


	/**
	 * Reads the seeding flag; false means setupEventOptionDatabase has not yet finished a full run
	 * on this install.
	 */
	public boolean eventOptionsInit() {
		// In private mode the file is readable only by this app.
		SharedPreferences sp = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		return sp.getBoolean(EVENT_OPTIONS_INIT, false);
	}

	/**
	 * commit() writes synchronously, so the flag is on disk before this method returns; its
	 * boolean result is ignored.
	 */
	public void setEventOptionsInit() {
		SharedPreferences sp = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(EVENT_OPTIONS_INIT, true);
		editor.commit();
	}

	/**
	 * Seeds eight default event options once per install. The flag is written only after all eight
	 * inserts, so if the run stops part way, the flag stays false and the next call inserts all
	 * eight again.
	 */
	public void setupEventOptionDatabase() {
		if (!eventOptionsInit()) {
			addEventOption("Blood Work");
			addEventOption("Ultrasound");
			addEventOption("IUI");
			addEventOption("Egg Retrieval");
			addEventOption("Embryo Transfer");
			addEventOption("Pregnancy Test");
			addEventOption("Office Visit");
			addEventOption("Other");

			// Setting the flag last is what stops later calls from inserting a second set of
			// defaults.
			setEventOptionsInit();
		}

	}



public static final String FREEDOM_FERTILITY_URL = "http://www.clinic-app.example/";


// -----
// Splash Screen
public static final String SPLASH_SCREEN_SHOWN = "splash_screen_shown";

///////////////////
/// VARIABLES  ////
///////////////////

	// ----
	// Videos
	// keys
	public static final String VIDEOS_INIT = "videos_init";


	// ---------------------------------
	// Reference to context object.  It is needed to get SharedPreferences.
	private Context mContext;

	// ----------
	// Constructor
	public FFPrefs(Context context) {
		// The Context is kept for every preferences lookup and ContentResolver call; no method
		// works without it.
		mContext = context;
	}

	// ----
	// Video


	public void setVideosInit() {
		// Same pattern as setEventOptionsInit, but under VIDEOS_INIT, so the two seeding steps are
		// tracked independently.
		SharedPreferences sp = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(VIDEOS_INIT, true);
		editor.commit();
	}

	public boolean videosInit() {
		SharedPreferences sp = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		return sp.getBoolean(VIDEOS_INIT, false);
	}

	/**
	 * Inserts one row per medication key, seventeen in all, the first time it runs, then sets
	 * VIDEOS_INIT so later calls do nothing. Like the event-option seeding, the flag is written
	 * after the inserts.
	 */
	public void setupVideoDatabase() {
		if ( !videosInit() ) {
			setupVideoDatabase_h("BRA", "Bravelle\u00ae");
			setupVideoDatabase_h("C25", "Cetrotide\u00ae .25mg");
			setupVideoDatabase_h("C30", "Cetrotide\u00ae 3mg");
			setupVideoDatabase_h("C8H", "Crinone\u00ae 8% (High Altitude)");
			setupVideoDatabase_h("C8R", "Crinone\u00ae 8%");
			setupVideoDatabase_h("FOL", "Follistim\u00ae");
	        setupVideoDatabase_h("GAN", "Ganirelix");
	        setupVideoDatabase_h("GFM", "Gonal\u2013f\u00ae Multidose 450 IU Vial");
	        setupVideoDatabase_h("GFV", "Gonal\u2013f\u00ae RFF 75 IU Vial");
	        setupVideoDatabase_h("GFP", "Gonal\u2013f\u00ae RFF Pen");
	        setupVideoDatabase_h("HCG", "HCG");
	        setupVideoDatabase_h("LUP", "Lupron (Leuprolide Acetate)");
	        setupVideoDatabase_h("MEN", "Menopur\u00ae");
	        setupVideoDatabase_h("NOV", "Novarel\u00ae");
	        setupVideoDatabase_h("OVI", "Ovidrel\u00ae Prefilled Syringe");
		    setupVideoDatabase_h("PRO", "Progesterone");
			setupVideoDatabase_h("REP", "Repronex\u00ae");


			setVideosInit();
		}
	}

	/**
	 * Turns a short key and a display name into a video row. The display name goes into the notes
	 * column, dosage is left empty, and both URLs are derived from the key. For key "HCG" the
	 * video URL ends in "HCG.m4v" and the description path ends in "descriptions/HCG-desc.html".
	 */
	private void setupVideoDatabase_h(String name, String verboseName) {
		addMedTeachVideo(
				name,
				verboseName,
				"",  // dosage
				VIDEO_URL_PREFIX + name + VIDEO_URL_SUFFIX,
				DESCRIPTIONS_DIR + name + DESCRIPTIONS_SUFFIX);
	}

	// ----
	// Date Picker

	public void setDate( int year, int month, int day ) {
		// Three separate commits in this order; setDatePickerDay runs last, so its log line shows
		// the full new date.
		setDatePickerYear(year);
		setDatePickerMonth(month);
		setDatePickerDay(day);
	}

	/**
	 * No range check is done; whatever int is passed is stored and later handed to Calendar as is.
	 */
	public void setDatePickerYear(int year) {
		SharedPreferences sp = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(DATE_PICKER_YEAR, year);
		editor.commit();
	}

	public int getDatePickerYear() {
		SharedPreferences sp = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		return sp.getInt(DATE_PICKER_YEAR, 0);
	}

	/**
	 * The stored value goes straight into Calendar.MONTH in getDate, which counts January as 0, so
	 * callers must store a zero-based month.
	 */
	public void setDatePickerMonth(int month) {
		SharedPreferences sp = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(DATE_PICKER_MONTH, month);
		editor.commit();
	}

	public int getDatePickerMonth() {
		SharedPreferences sp = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		return sp.getInt(DATE_PICKER_MONTH, 0);
	}

	public void setDatePickerDay(int day) {
		SharedPreferences sp = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(DATE_PICKER_DAY, day);
		editor.commit();

		// Logs the three values read back from preferences, which confirms what was committed
		// rather than echoing the arguments.
		System.err.println("set DatePicker year: " + getDatePickerYear()
							+ " month: " + getDatePickerMonth()
							+ "  day: " + getDatePickerDay());
	}

	public int getDatePickerDay() {
		SharedPreferences sp = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		return sp.getInt(DATE_PICKER_DAY, 0);
	}

	// -----
	// Time Picker

	public void setTimePickerHour(int hour) {
		// Stored hour is used as Calendar.HOUR_OF_DAY, so it is read on a 0–23 scale.
		SharedPreferences sp = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(TIME_PICKER_HOUR, hour);
		editor.commit();
	}

	public int getTimePickerHour() {
		SharedPreferences sp = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		return sp.getInt(TIME_PICKER_HOUR, 0);
	}


	public void setTimePickerMinute(int minute) {
		SharedPreferences sp = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(TIME_PICKER_MINUTE, minute);
		editor.commit();

		// Reads both time values back after the commit; set the hour before the minute if this log
		// should show the new pair.
		System.err.println("set TimePicker hour: " + getTimePickerHour()
				+ "   min: " + getTimePickerMinute() );
	}

	public int getTimePickerMinute() {
		SharedPreferences sp = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		return sp.getInt(TIME_PICKER_MINUTE, 0);
	}


	///////////
	/// CYCLE
	///////////
	public ArrayList<Cycle> getCycles() {
		// Returns one Cycle per row, newest first. The "date DESC" sort works because the dates
		// are stored as fixed-width DATETIME_FORMAT text.
		System.err.println("FFPrefs.getCycles()...");
		ArrayList<Cycle> cycles = new ArrayList<Cycle>();

		ContentResolver cr = mContext.getContentResolver();
		Cursor cursor = cr.query(Cycle.CONTENT_URI,
				Cycle.PROJECTION,
				null,
				null,
				"date DESC");

		while (cursor.moveToNext()) {
			// These two string reads serve only the log line below; the values used to build the
			// Cycle are read again just after.
			String id = cursor.getString(cursor.getColumnIndex("_id"));
			String date = cursor.getString(cursor.getColumnIndex("date"));
			
			System.err.println("    id: " + id
					+ " date: " + date);
			
			// collect data
			int cycleId = cursor.getInt(cursor.getColumnIndex("_id"));
			String cycleDateTimeStr = cursor.getString(cursor.getColumnIndex("date"));
			
			cycles.add( new Cycle(cycleId,
					cycleDateTimeStr ) );
		}

		cursor.close();
		return cycles;
	}

	
	/**
	 * Debug dump of each cycle's _id, date and notes to standard error, in descending _id order.
	 */
	public void printCycleTable() {
		ContentResolver cr = mContext.getContentResolver();
		Cursor cursor = cr.query(Cycle.CONTENT_URI,
								 Cycle.PROJECTION,
								 null,  // selection,
								 null,  // selectionArgs,
								 "_id DESC");  // sortOrder

		System.err.println("Print all cycles...");

		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("_id"));
			String dateStr = cursor.getString(cursor.getColumnIndex("date"));
            String notes = cursor.getString(cursor.getColumnIndex("notes"));

			System.err.println("    id: " + id
							 + " date: " + dateStr
                             + " notes: " + notes);
		}

		cursor.close();
	}

	
	/**
	 * Builds a Date from the five stored picker fields on top of Calendar.getInstance(). Seconds
	 * and milliseconds are not set, so they keep the current clock's values. The default Calendar
	 * is lenient, so out-of-range values roll over: a stored day of 0 becomes the last day of the
	 * previous month.
	 */
	public Date getDate() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, getDatePickerYear() );
		c.set(Calendar.MONTH, getDatePickerMonth() );
		c.set(Calendar.DAY_OF_MONTH, getDatePickerDay() );
		c.set(Calendar.HOUR_OF_DAY, getTimePickerHour() );
		c.set(Calendar.MINUTE, getTimePickerMinute() );

		return c.getTime();
	}

	
	/**
	 * Formats getDate() with DATETIME_FORMAT in the default time zone. For example, hour 9 and
	 * minute 5 appear as "09:05" followed by the current second.
	 */
	public String getDateTimeStr() {
		Date date = getDate();

		// Zero-padded, fixed-width strings of this form sort as text in time order, which the
		// "date DESC" queries rely on.
		SimpleDateFormat sdf = new SimpleDateFormat(DATETIME_FORMAT);
		return sdf.format( date );
	}
	
	/**
	 * Creates a cycle dated from whatever the date and time pickers last stored.
	 */
	public void addCycle() {
		addCycle(getDateTimeStr());
	}
	
	/**
	 * Only the date column is supplied; _id and any other columns are left to the content
	 * provider.
	 */
	public void addCycle(String datetimeStr) {
		System.out.println("FFPrefs.addCycle() on: " + datetimeStr);

		ContentResolver cr = mContext.getContentResolver();
		ContentValues cv = new ContentValues();

		cv.put("date", datetimeStr);

		cr.insert(Cycle.CONTENT_URI, cv);
	}
	
	/**
	 * Re-dates a cycle to the moment currently held in the picker preferences.
	 */
	public void updateCycleDate(int cycleId) {
		updateCycleDate(cycleId, getDateTimeStr());
	}
	
	/**
	 * No selection is passed, so the row is named only by the _id placed in the values. Which row
	 * changes depends on how the provider reads that _id.
	 */
	public void updateCycleDate(int cycleId, String dateStr) {
		System.err.println("updateCycleDate(): cycleId: " + Integer.toString(cycleId)
						 + " dateStr: " + dateStr);
		
		ContentResolver cr = mContext.getContentResolver();
		ContentValues cv = new ContentValues();
		
		cv.clear();
		cv.put("_id", cycleId);
		cv.put("date", dateStr);
		
		cr.update(Cycle.CONTENT_URI, cv, null, null);
	}
	
	/**
	 * Removes only the cycle row with this _id; it issues no delete for events or medications that
	 * carry the same cycle_id.
	 */
	public void deleteCycle(int cycleId) {
		ContentResolver cr = mContext.getContentResolver();
		String selection = "_id = ?";
		String[] selectionArgs = { Integer.toString(cycleId) };
		
		cr.delete(Cycle.CONTENT_URI, selection, selectionArgs);
	}
	

    ///////////
	/// EVENT
    ///////////
	public void printEventTable() {
		// Debug dump of every event row with its cycle link and event_uri, in descending _id
		// order.
		ContentResolver cr = mContext.getContentResolver();
		Cursor cursor = cr.query(CycleEvent.CONTENT_URI,
								 CycleEvent.PROJECTION,
								 null,  // selection,
								 null,  // selectionArgs,
								 "_id DESC");  // sortOrder

		System.err.println("Print all events...");

		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("_id"));
			String cycleId = cursor.getString(cursor.getColumnIndex("cycle_id"));
			String dateStr = cursor.getString(cursor.getColumnIndex("date"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
            String eventUri = cursor.getString(cursor.getColumnIndex("event_uri"));

			System.err.println("    id: " + id
							 + " cycleId: " + cycleId
							 + " date: " + dateStr
							 + " name: " + name
                             + " eventUri: " + eventUri);
		}

		cursor.close();
	}
	
	/**
	 * Returns the events of one cycle, newest date first, or an empty list if it has none. The id
	 * is bound through a "?" argument rather than pasted into the selection text.
	 */
	public ArrayList<CycleEvent> getCycleEvents(int cycle_id) {
		System.err.println("FFPrefs.getCycleEvents( cycle_id = " + Integer.toString(cycle_id) + ") ...");

		ArrayList<CycleEvent> cycleEvents = new ArrayList<CycleEvent>();


		ContentResolver cr = mContext.getContentResolver();

		Cursor cursor = cr.query(CycleEvent.CONTENT_URI,  // url
				CycleEvent.PROJECTION,  // projection
				"cycle_id = ?",  // selection
				new String[]{ Integer.toString(cycle_id) },  // selectionArgs
				"date DESC");  // sortOrder

		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("_id"));
			String cycleId = cursor.getString(cursor.getColumnIndex("cycle_id"));
			String dateStr = cursor.getString(cursor.getColumnIndex("date"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String notes = cursor.getString(cursor.getColumnIndex("notes"));
			String eventUri = cursor.getString(cursor.getColumnIndex("event_uri"));

			System.err.println("    id: " + id
							 + " cycleId: " + cycleId
							 + " date: " + dateStr
							 + " name: " + name
							 + " notes: " + notes
							 + " eventUri: " + eventUri);

			// The cycle id comes from the method parameter rather than the column; the selection
			// guarantees the two match.
			cycleEvents.add( new CycleEvent(Integer.parseInt(id),
							 				cycle_id,
											dateStr,
                                            name,
								            notes,
                                            eventUri) );
		}

		cursor.close();
		return cycleEvents;
	}
	
	
	/**
	 * Same as the full overload, but the date is taken from the picker preferences through
	 * getDateTimeStr.
	 */
	public void addEvent(int cycle_id, String name, String notes, String eventUri) {
		addEvent(cycle_id, getDateTimeStr(), name, notes, eventUri);
	}
	
	/**
	 * dateTimeStr should follow DATETIME_FORMAT so the "date DESC" sort in getCycleEvents places
	 * this event correctly.
	 */
	public void addEvent(int cycle_id, String dateTimeStr,
                         String name, String notes, String eventUri) {
		ContentResolver cr = mContext.getContentResolver();
		ContentValues cv = new ContentValues();

		cv.put("cycle_id", cycle_id);
		cv.put("date", dateTimeStr);
		cv.put("name", name);
		cv.put("notes", notes);
		cv.put("event_uri", eventUri);

		cr.insert(CycleEvent.CONTENT_URI, cv);
	}
	
	/**
	 * Returns the event with this _id, or null if no row matches. Only the first row is read, and
	 * the cursor is closed on both paths before return.
	 */
	public CycleEvent getEvent( int cycleEventId ) {
		ContentResolver cr = mContext.getContentResolver();

		Cursor cursor = cr.query(CycleEvent.CONTENT_URI,  // url
				CycleEvent.PROJECTION,  // projection
				"_id = ?",   // selection
				new String[]{ Integer.toString(cycleEventId) },  // selectionArgs
				"date DESC");  // sortOrder

		CycleEvent event = null;

		if (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("_id"));
			String cycleId = cursor.getString(cursor.getColumnIndex("cycle_id"));
			String dateStr = cursor.getString(cursor.getColumnIndex("date"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String notes = cursor.getString(cursor.getColumnIndex("notes"));
			String eventUri = cursor.getString(cursor.getColumnIndex("event_uri"));

			System.err.println("FFPrefs.getEvent()  id: " + id
					+ " cycleId: " + cycleId
					+ " date: " + dateStr
					+ " name: " + name
					+ " notes: " + notes
					+ " eventUri: " + eventUri);

			cursor.close();

			// Integer.parseInt throws NumberFormatException if _id or cycle_id came back null or
			// non-numeric.
			event = new CycleEvent( Integer.parseInt(id),
									Integer.parseInt(cycleId),
									dateStr,
									name,
									notes,
									eventUri);

		}
		else {
			System.err.println("FFPrefs.getEvent( cycleEventId = "
							+ Integer.toString(cycleEventId) + " ) failed to get an event");
			cursor.close();
		}

		return event;
	}

	/**
	 * Parameter order here is name then date, unlike addEvent, which takes the date before the
	 * name. cycle_id is not in the values, so an update cannot move an event to another cycle. As
	 * in updateCycleDate, the row is identified only by _id inside the values.
	 */
	public void updateEvent(int cycleEventId,
							String name, String dateStr, String notes, String contentUriStr) {

		ContentResolver cr = mContext.getContentResolver();
		ContentValues cv = new ContentValues();

		cv.put("_id", cycleEventId);
		cv.put("name", name);
		cv.put("date", dateStr);
		cv.put("notes", notes);
		cv.put("event_uri", contentUriStr);

		cr.update(CycleEvent.CONTENT_URI, cv, null, null);
	}

	/**
	 * Deletes the event row whose _id matches, binding the id as a selection argument.
	 */
	public void deleteEvent(int eventId) {
		ContentResolver cr = mContext.getContentResolver();
		String selection = "_id = ?";
		String[] selectionArgs = { Integer.toString(eventId) };

		cr.delete(CycleEvent.CONTENT_URI, selection, selectionArgs);
	}
	
	///////////
	/// MEDICATION
	///////////
	
	public void printMedicationTable() {
		// Debug dump of each medication row, including dosage, in descending _id order.
		System.err.println("FFPrefs.printMedicationTable()...");
		ContentResolver cr = mContext.getContentResolver();
		Cursor cursor = cr.query(CycleMedication.CONTENT_URI,
								 CycleMedication.PROJECTION,
								 null,  // selection,
								 null,  // selectionArgs,
								 "_id DESC");  // sortOrder

		System.err.println("Print all CycleMedications...");

		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("_id"));
			String cycleId = cursor.getString(cursor.getColumnIndex("cycle_id"));
			String dateStr = cursor.getString(cursor.getColumnIndex("date"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String dosage = cursor.getString(cursor.getColumnIndex("dosage"));
            String eventUri = cursor.getString(cursor.getColumnIndex("event_uri"));

			System.err.println("    id: " + id
							 + " cycleId: " + cycleId
							 + " date: " + dateStr
							 + " name: " + name
							 + " dosage: " + dosage
                             + " eventUri: " + eventUri);
		}

		cursor.close();
	}
	
	/**
	 * Unlike addEvent, there is no overload that falls back to the picker date, so every caller
	 * must supply a DATETIME_FORMAT string.
	 */
	public void addMedication(int cycle_id, String datetimeStr, String name, String dosage, String notes,
                              String eventUri) {

		ContentResolver cr = mContext.getContentResolver();
		ContentValues cv = new ContentValues();

		cv.put("cycle_id", cycle_id);
		cv.put("date", datetimeStr);
		cv.put("name", name);
		cv.put("dosage", dosage);
		cv.put("notes", notes);
		cv.put("event_uri", eventUri);

		cr.insert(CycleMedication.CONTENT_URI, cv);
	}
	
	public void updateMedication() {
		System.err.println("FFPrefs.updateMedication() - unimplemented");
	}
	
	public void deleteMedication(int medicationId) {
		ContentResolver cr = mContext.getContentResolver();
        String[] selectionArgs = {};
        // The id is written into the selection text itself, which is why selectionArgs is empty.
        cr.delete(CycleMedication.CONTENT_URI, "_id="+medicationId, selectionArgs);
	}
	
	//////////
	/// VIDEO
	//////////
    public String getVideoVerboseName(String keyName) {

		// Scans every video row in descending _id order and returns the notes of the first row
		// whose name equals keyName and whose notes are non-empty. If a matching row has empty
		// notes, the scan goes on. With no usable match the key itself comes back, so a key "X"
		// with no row returns "X".
		ContentResolver cr = mContext.getContentResolver();
		Cursor cursor = cr.query(MedTeachVideo.CONTENT_URI,
				MedTeachVideo.PROJECTION,
				null,  // selection,
				null,  // selectionArgs,
				"_id DESC");  // sortOrder

		System.err.println("..print all Videos...");
		String name = keyName;
		while(cursor.moveToNext()) {
			if (keyName.equals(cursor.getString(cursor.getColumnIndex("name")))) {
                name = cursor.getString(cursor.getColumnIndex("notes"));
                if (!name.equals("")) {
                    cursor.close();
                    return name;
                }
            }
		}
		cursor.close();
		// no non-empty verbose name found: fall back to the key
		return keyName;
	}

	/**
	 * Returns the notes column, which holds display names in seeded rows, for every video row in
	 * ascending _id order. That keeps seeded names in the order setupVideoDatabase inserted them.
	 */
	public ArrayList<String> getMedicationNames() {
		System.err.println("FFPrefs.getMedicationNames()");
		
		ArrayList<String> medications = new ArrayList<String>();

		ContentResolver cr = mContext.getContentResolver();
		Cursor cursor = cr.query(MedTeachVideo.CONTENT_URI,
								 MedTeachVideo.PROJECTION,
								 null,  // selection,
								 null,  // selectionArgs,
								 "_id ASC");  // sortOrder

		while (cursor.moveToNext()) {
			medications.add( cursor.getString( cursor.getColumnIndex("notes") ) );
		}
		cursor.close();

		return medications;
	}
	
	/**
	 * Debug dump of each video row's _id, key name and notes, in descending _id order.
	 */
	public void printVideoTable() {
		System.err.println("FFPrefs.printVideoTable()");
		ContentResolver cr = mContext.getContentResolver();
		Cursor result = cr.query(MedTeachVideo.CONTENT_URI,
								 MedTeachVideo.PROJECTION,
								 null,  // selection,
								 null,  // selectionArgs,
								 "_id DESC");  // sortOrder

		System.err.println("..print all Videos...");
		while(result.moveToNext()) {
			System.err.println("_id, " + result.getString(result.getColumnIndex("_id")));
			System.err.println("name, " + result.getString(result.getColumnIndex("name")));
			System.err.println("notes, " + result.getString(result.getColumnIndex("notes")));
		}
		
		result.close();
	}

	/**
	 * Inserts one video row; notes carries the display name that getVideoVerboseName and
	 * getMedicationNames read back.
	 */
	public void addMedTeachVideo(String name, String notes, String dosage, String video_url,
                                 String filename) {

		ContentResolver cr = mContext.getContentResolver();
		ContentValues cv = new ContentValues();


		cv.put("name", name);
		cv.put("notes", notes);
		cv.put("dosage", dosage);
		cv.put("video_url", video_url);
        cv.put("filename", filename);

		cr.insert(MedTeachVideo.CONTENT_URI, cv);
	}
	
	public void addMedTeachVideoTEST() {
		ContentResolver cr = mContext.getContentResolver();
		ContentValues cv = new ContentValues();
	
		
		cv.put("name", "TEST_NAME");
		cv.put("notes", "here are some notes");
		cv.put("dosage", "dosage information: test.");
		cv.put("video_url", "http://www.youtube.com/watch?v=izGwDsrQ1eQ");
        cv.put("filename", "filename.fil"); 

		cr.insert(MedTeachVideo.CONTENT_URI, cv);
	}
	
	public void updateVideo() {
		System.err.println("FFPrefs.updateVideo() - unimplemented");
	}

	///////
	/// EVENT OPTION
	///////
	public void addEventOption(String name) {
		ContentResolver cr = mContext.getContentResolver();
		ContentValues cv = new ContentValues();

		cv.put("name", name);

		cr.insert(EventOption.CONTENT_URI, cv);
	}


}
