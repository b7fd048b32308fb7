/*
 * Robolectric tests for AddEvent and EditEvent: choice lists filled from seeded options, entries
 * stored through FFPrefs, and the matching event and reminder rows written to a provider
 * registered under the com.android.calendar authority. One case swaps in NoCalendar so the
 * calendar returns no URI and checks that entries are still saved and editable.
 */
package com.belrono;

import static com.belrono.TestData.pickDate;
import static com.belrono.TestData.started;
import static com.belrono.TestData.tap;
import static com.belrono.TestData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.belrono.model.CycleEvent;
import com.belrono.stubs.DeviceCalendarProvider;
import com.belrono.util.FFPrefs;
import com.belrono.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.util.GregorianCalendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class EntryScreensTest {

	/**
	 * Opens the time dialog by tapping the time view and presses its positive button, so the
	 * dialog's own listener runs as it would for a user.
	 */
	private static void pickTime(Activity screen, int hour, int minute) {
		tap(screen, R.id.tvSelectedTime);
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestData.idle();
	}

	/** A device with no calendar that takes the event: every insert returns null. */
	public static class NoCalendar extends DeviceCalendarProvider {
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// ContentResolver.insert hands this null back to the screen in place of an event URI.
			return null;
		}
	}

	/**
	 * Reads every column of a calendar table, with no filter and no ordering.
	 */
	private static Cursor calendar(String table) {
		return TestData.app().getContentResolver().query(
				Uri.parse("content://com.android.calendar/" + table), null, null, null, null);
	}

	@Test
	public void addEventWithoutCycleToastsAndFinishes() {
		// Without a cycle id extra the screen toasts and closes.
		assertTrue(TestData.start(AddEvent.class).isFinishing());
		assertEquals("Could Not Find Cycle In The Database...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addEventFillsTheChoicesAndNeedsOne() {
		TestData.seeded();
		int cycle = TestData.cycle("2026-03-01 00:00:00");
		AddEvent add = TestData.start(AddEvent.class, AddEvent.CYCLE_ID_EXTRA, cycle);
		Spinner choices = (Spinner) add.findViewById(R.id.spinnerEntryType);

		tap(add, R.id.rbMedication);
		assertEquals(View.VISIBLE, add.findViewById(R.id.llHideable).getVisibility());
		// Nineteen medication items: index 0 comes before the first medication at index 1, and
		// "Other" is last at 18.
		assertEquals(19, choices.getAdapter().getCount());
		assertEquals("Bravelle\u00ae", choices.getAdapter().getItem(1).toString());
		assertEquals("Other", choices.getAdapter().getItem(18).toString());

		tap(add, R.id.rbEvent);
		// Ten event items with the prompt at index 0, so event choices run from 1 to 9.
		assertEquals(10, choices.getAdapter().getCount());
		assertEquals("Select Event Type...", choices.getAdapter().getItem(0).toString());
		assertEquals("Blood Work", choices.getAdapter().getItem(8).toString());

		// With the prompt still selected, creating is refused and no entry is stored.
		tap(add, R.id.btnCreateNewEntry);
		assertEquals("Please select the type of Entry from the dropdown menu!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, TestData.prefs().getCycleEvents(cycle).size());
	}

	@Test
	public void addEventStoresTheEntryAndItsCalendarEvent() {
		TestData.seeded();
		TestData.calendar();
		int cycle = TestData.cycle("2026-03-01 00:00:00");
		AddEvent add = TestData.start(AddEvent.class, AddEvent.CYCLE_ID_EXTRA, cycle);

		tap(add, R.id.rbMedication);
		// Zero-based month 2 is stored as "-03-"; with the time picked below the stored date
		// starts "-03-04 14:30:".
		pickDate(2026, 2, 4);
		pickTime(add, 14, 30);
		((Spinner) add.findViewById(R.id.spinnerEntryType)).setSelection(11);
		((EditText) add.findViewById(R.id.etNotes)).setText("after lunch");
		// Creating returns to CycleScreen with the same cycle id.
		Intent back = tap(add, R.id.btnCreateNewEntry);

		assertEquals(CycleScreen.class.getName(), started(back));
		assertEquals(cycle, back.getIntExtra(AddEvent.CYCLE_ID_EXTRA, 0));
		CycleEvent stored = TestData.prefs().getCycleEvents(cycle).get(0);
		assertEquals("HCG", stored.getName());
		assertEquals("after lunch", stored.getNotes());
		assertTrue(stored.getDate().startsWith("2026-03-04 14:30:"));
		// The calendar held no events, so the new one gets id 1.
		assertEquals("content://com.android.calendar/events/1", stored.getEventUri());

		Cursor events = calendar("events");
		assertEquals(1, events.getCount());
		events.moveToFirst();
		assertEquals("HCG", events.getString(events.getColumnIndex("title")));
		assertEquals(TimeZone.getDefault().getID(), events.getString(events.getColumnIndex("eventTimezone")));
		// Compares start times in whole minutes (milliseconds divided by 60000), since seconds are
		// not picked.
		assertEquals(new FFPrefs(add).getDate().getTime() / 60000, events.getLong(events.getColumnIndex("dtstart")) / 60000);
		Cursor reminders = calendar("reminders");
		reminders.moveToFirst();
		// The reminder row points back at event 1.
		assertEquals(1, reminders.getLong(reminders.getColumnIndex("event_id")));
	}

	@Test
	public void editEventWithoutKnownEntryToastsAndFinishes() {
		assertTrue(TestData.start(EditEvent.class).isFinishing());
		// Both a missing extra and an unknown id 99 close the screen; the toast checked comes from
		// the second.
		assertTrue(TestData.start(EditEvent.class, EditEvent.EVENT_ID_EXTRA, 99).isFinishing());
		assertEquals("Could Not Find Cycle Event In The Database...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editEventShowsUpdatesAndDeletesThatEntryAlone() {
		// An empty event stored first takes calendar id 1, so entry 2's URI below points at a real
		// row.
		TestData.calendar().insert(Uri.parse("content://com.android.calendar/events"), new ContentValues());
		FFPrefs fp = TestData.prefs();
		int cycle = TestData.cycle("2026-03-01 00:00:00");
		fp.addEvent(cycle, "2026-03-02 09:15:00", "IUI", "first", "");
		fp.addEvent(cycle, "2026-03-03 10:45:00", "HCG", "second", "content://com.android.calendar/events/1");
		// Fresh tables: the cycle is 1 and the two entries get ids 1 and 2.
		assertEquals(1, cycle);

		EditEvent edit = TestData.start(EditEvent.class, EditEvent.EVENT_ID_EXTRA, 2);
		// Zero-based month 2 at 10:45 is the stored date and time of entry 2, formatted as the
		// screen shows them.
		java.util.Date shown = new GregorianCalendar(2026, 2, 3, 10, 45).getTime();
		assertEquals("second", text(edit, R.id.etNotes));
		assertEquals(DateFormat.getDateInstance().format(shown), text(edit, R.id.tvSelectedDate));
		assertEquals(DateFormat.getTimeInstance().format(shown), text(edit, R.id.tvSelectedTime));

		tap(edit, R.id.tvSelectedDate);
		pickDate(2026, 2, 6);
		((EditText) edit.findViewById(R.id.etNotes)).setText("moved");
		// Saving keeps the stored time and takes the newly picked day.
		assertEquals(CycleScreen.class.getName(), started(tap(edit, R.id.btnCreateNewEntry)));
		assertEquals("moved", fp.getEvent(2).getNotes());
		assertTrue(fp.getEvent(2).getDate().startsWith("2026-03-06 10:45:"));
		// The calendar ends with one row, id 2: the old row 1 is gone and a new event replaces it,
		// and the entry's URI follows.
		assertEquals("content://com.android.calendar/events/2", fp.getEvent(2).getEventUri());
		assertEquals("first", fp.getEvent(1).getNotes());
		Cursor events = calendar("events");
		assertEquals(1, events.getCount());
		events.moveToFirst();
		assertEquals(2, events.getLong(events.getColumnIndex("_id")));
		assertEquals(TimeZone.getDefault().getID(), events.getString(events.getColumnIndex("eventTimezone")));

		edit = TestData.start(EditEvent.class, EditEvent.EVENT_ID_EXTRA, 1);
		((EditText) edit.findViewById(R.id.etNotes)).setText("kept");
		tap(edit, R.id.btnCreateNewEntry);
		// Editing only the notes of entry 1 leaves its date and time unchanged.
		assertTrue(fp.getEvent(1).getDate().startsWith("2026-03-02 09:15:"));

		edit = TestData.start(EditEvent.class, EditEvent.EVENT_ID_EXTRA, 2);
		// Deleting entry 2 leaves entry 1 as the cycle's only entry.
		assertEquals(CycleScreen.class.getName(), started(tap(edit, R.id.btnDeleteEntry)));
		assertEquals(1, fp.getCycleEvents(cycle).size());
		assertEquals(1, fp.getCycleEvents(cycle).get(0).getId());
	}

	@Test
	public void entriesAreKeptWhenTheCalendarTakesNoEvent() throws Exception {
		TestData.seeded();
		// Registers NoCalendar on the calendar authority, so every event insert gets null back.
		Robolectric.setupContentProvider(NoCalendar.class, "com.android.calendar");
		int cycle = TestData.cycle("2026-03-01 00:00:00");
		AddEvent add = TestData.start(AddEvent.class, AddEvent.CYCLE_ID_EXTRA, cycle);
		tap(add, R.id.rbEvent);
		// No time is picked, so the entry uses the time shown in tvSelectedTime.
		pickDate(2026, 2, 2);
		((Spinner) add.findViewById(R.id.spinnerEntryType)).setSelection(8);
		assertEquals(CycleScreen.class.getName(), started(tap(add, R.id.btnCreateNewEntry)));
		CycleEvent stored = TestData.prefs().getCycleEvents(cycle).get(0);
		assertEquals("Blood Work", stored.getName());
		DateFormat minutes = DateFormat.getTimeInstance(DateFormat.SHORT);
		// Parses the shown time with the default format and reformats it as SHORT, so the
		// comparison is at minute level on both sides.
		String shown = minutes.format(DateFormat.getTimeInstance().parse(text(add, R.id.tvSelectedTime)));
		assertEquals(shown, minutes.format(Util.parseDate(stored.getDate())));

		// An entry with no calendar event can still be edited and saved.
		EditEvent edit = TestData.start(EditEvent.class, EditEvent.EVENT_ID_EXTRA, stored.getId());
		((EditText) edit.findViewById(R.id.etNotes)).setText("fasting");
		assertEquals(CycleScreen.class.getName(), started(tap(edit, R.id.btnCreateNewEntry)));
		assertEquals("fasting", TestData.prefs().getEvent(stored.getId()).getNotes());
	}
}
