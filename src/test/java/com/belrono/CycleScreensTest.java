/*
 * Robolectric tests driving AddCycle, CycleScreen and TabletCycleCalendar, checking the cycles and
 * entries FFPrefs holds afterwards and which activity each tap starts. Tablet cases run under a
 * 1280dp-by-800dp landscape configuration. Most cases seed two cycles with twoCycles and page
 * between them or change them through the Settings option list.
 */
package com.belrono;

import static com.belrono.TestData.pickDate;
import static com.belrono.TestData.started;
import static com.belrono.TestData.tap;
import static com.belrono.TestData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrono.util.FFPrefs;
import com.belrono.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CycleScreensTest {

	/**
	 * The older and newer cycle dates, one month apart; several assertions compare tvCycleDate
	 * with Util.prettyDate of these.
	 */
	private static final String OLD = "2026-01-01 08:00:00";
	private static final String NEW = "2026-02-01 08:00:00";

	/** Two cycles; the newer one has entries on its first and fourth day. */
	private static int[] twoCycles() {
		// Ids are returned in creation order, so index 0 is the older cycle and index 1 the newer.
		int old = TestData.cycle(OLD);
		int recent = TestData.cycle(NEW);
		FFPrefs fp = TestData.prefs();
		// Only the first entry carries a calendar event URI; the second has none.
		fp.addEvent(recent, "2026-02-01 09:00:00", "IUI", "", "content://com.android.calendar/events/7");
		fp.addEvent(recent, "2026-02-04 10:00:00", "HCG", "", "");
		return new int[] { old, recent };
	}

	/** The newest cycle's date; its seconds are those of the moment it was stored. */
	private static String newest() {
		// Assumes getCycles lists the newest cycle first.
		return TestData.prefs().getCycles().get(0).getDateTimeStr();
	}

	/**
	 * Clicks the given row of the latest alert dialog, then calls TestData.idle before the caller
	 * checks the outcome.
	 */
	private static void chooseOption(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		TestData.idle();
	}

	@Test
	public void addCycleStoresThePickedDateAndOpensCycles() {
		AddCycle add = TestData.start(AddCycle.class);
		// Months are zero-based here, so month 2 is stored as "-03-" and shown through the default
		// date format.
		pickDate(2026, 2, 5);
		assertEquals(DateFormat.getDateInstance().format(new GregorianCalendar(2026, 2, 5).getTime()),
				text(add, R.id.tvSelectedDate));

		assertEquals(CycleScreen.class.getName(), started(tap(add, R.id.btnAddNewCycle)));
		// A picked date with no time is stored at midnight.
		assertTrue(newest().startsWith("2026-03-05 00:00:"));

		// A fresh AddCycle is needed because the first one already started CycleScreen.
		add = TestData.start(AddCycle.class);
		add.onBackPressed();
		assertEquals(MainScreen.class.getName(), started(shadowOf(add).getNextStartedActivity()));
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void addCycleOnTabletOpensTheCalendar() {
		// Under the tablet configuration the same button leads to the calendar instead of
		// CycleScreen.
		AddCycle add = TestData.start(AddCycle.class);
		assertEquals(TabletCycleCalendar.class.getName(), started(tap(add, R.id.btnAddNewCycle)));
		add.onBackPressed();
		assertEquals(TabletMainScreen.class.getName(), started(shadowOf(add).getNextStartedActivity()));
	}

	@Test
	public void cycleDaysCountAcrossTheSpringClockChange() {
		TimeZone zone = TimeZone.getDefault();
		// In a zone whose clocks jump forward overnight, a cycle started at 09:00 and an entry at
		// 09:00 the next morning are only 23 hours apart; dividing by 24 hours would give day 0
		// and "Day 1", but the entry must read "Day 2".
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			int cycle = TestData.cycle("2026-03-07 09:00:00");
			TestData.prefs().addEvent(cycle, "2026-03-08 09:00:00", "IUI", "", "");
			CycleScreen screen = TestData.start(CycleScreen.class);
			LinearLayout list = (LinearLayout) screen.findViewById(R.id.llList);
			assertEquals("Day 2", ((TextView) list.getChildAt(0).findViewById(R.id.tvDay)).getText().toString());
		} finally {
			// Restores the default zone so later tests see the usual clock.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void cycleScreenWithoutCycleOpensAddCycle() {
		CycleScreen screen = TestData.start(CycleScreen.class);
		// With no cycle stored, CycleScreen sends the user to AddCycle and closes itself.
		assertEquals(AddCycle.class.getName(), started(shadowOf(screen).getNextStartedActivity()));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void cycleScreenShowsEntriesByDayAndPages() {
		int[] ids = twoCycles();
		CycleScreen screen = TestData.start(CycleScreen.class);
		assertEquals(Util.prettyDate(NEW), text(screen, R.id.tvCycleDate));
		LinearLayout list = (LinearLayout) screen.findViewById(R.id.llList);
		// Two entry days, each as a day header row followed by its entry row, newest day first: 2
		// times 2 gives 4 children.
		assertEquals(4, list.getChildCount());
		// The HCG entry is three days after the cycle start, so it is day 4.
		assertEquals("Day 4", ((TextView) list.getChildAt(0).findViewById(R.id.tvDay)).getText().toString());
		assertEquals("HCG", ((TextView) list.getChildAt(1).findViewById(R.id.tvVerboseName)).getText().toString());
		assertEquals("Day 1", ((TextView) list.getChildAt(2).findViewById(R.id.tvDay)).getText().toString());

		// The newest cycle is shown first, so there is nothing to page right to.
		tap(screen, R.id.btnPageRight);
		assertEquals("You have no Cycles after the current date.", ShadowToast.getTextOfLatestToast());
		tap(screen, R.id.btnPageLeft);
		// Paging left shows the older cycle, which has no entries.
		assertEquals(Util.prettyDate(OLD), text(screen, R.id.tvCycleDate));
		assertEquals(0, list.getChildCount());
		tap(screen, R.id.btnPageLeft);
		assertEquals("You have no Cycles before the current date.", ShadowToast.getTextOfLatestToast());

		// cycle_id_extra opens a given cycle, and the add button passes that same id on to
		// AddEvent.
		screen = TestData.start(CycleScreen.class, "cycle_id_extra", ids[0]);
		assertEquals(Util.prettyDate(OLD), text(screen, R.id.tvCycleDate));
		Intent add = tap(screen, R.id.btnAddEvent);
		assertEquals(AddEvent.class.getName(), started(add));
		assertEquals(ids[0], add.getIntExtra("cycle_id_extra", 0));
	}

	@Test
	public void cycleScreenOpensEntriesMonthAndOptions() {
		int[] ids = twoCycles();
		CycleScreen screen = TestData.start(CycleScreen.class);
		LinearLayout list = (LinearLayout) screen.findViewById(R.id.llList);
		// Child 1 is the HCG entry row; it was the second entry stored in a fresh table, so its id
		// is 2.
		Intent edit = tap(screen, list.getChildAt(1));
		assertEquals(EditEvent.class.getName(), started(edit));
		assertEquals(2, edit.getIntExtra(EditEvent.EVENT_ID_EXTRA, 0));

		screen = TestData.start(CycleScreen.class);
		Intent month = tap(screen, R.id.btnMonth);
		assertEquals(Intent.ACTION_VIEW, month.getAction());
		// The month button opens the device calendar app at a time through ACTION_VIEW.
		assertTrue(month.getDataString().startsWith("content://com.android.calendar/time/"));

		tap(screen, R.id.btnSettings);
		// Option 1 re-dates the shown cycle and the screen restarts; the cycle count stays two, as
		// the delete check below proves.
		chooseOption(1);
		pickDate(2026, 3, 10);
		assertTrue(newest().startsWith("2026-04-10 00:00:"));
		assertEquals(CycleScreen.class.getName(), started(shadowOf(screen).getNextStartedActivity()));

		screen = TestData.start(CycleScreen.class, "cycle_id_extra", ids[0]);
		tap(screen, R.id.btnSettings);
		// Option 2 deletes the shown (older) cycle: two cycles less one leaves only ids[1].
		chooseOption(2);
		assertEquals(1, TestData.prefs().getCycles().size());
		assertEquals(ids[1], TestData.prefs().getCycles().get(0).getId());

		screen = TestData.start(CycleScreen.class);
		tap(screen, R.id.btnSettings);
		// Option 0 starts AddCycle.
		chooseOption(0);
		assertEquals(AddCycle.class.getName(), started(shadowOf(screen).getNextStartedActivity()));
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void tabletCalendarShowsMonthEntriesAndOptions() {
		int[] ids = twoCycles();
		TabletCycleCalendar screen = TestData.start(TabletCycleCalendar.class);
		// Rebuilds what the calendar grid should hold: the first day of the current month.
		Calendar month = Calendar.getInstance();
		month.set(Calendar.DAY_OF_MONTH, 1);
		SimpleDateFormat name = new SimpleDateFormat("MMMM yyyy");
		assertEquals(name.format(month.getTime()), text(screen, R.id.currentMonth));
		GridView grid = (GridView) screen.findViewById(R.id.calendar);
		assertEquals("Sun", grid.getAdapter().getItem(0));
		// 7 weekday headers, then one blank per weekday before day 1; e.g. a month starting on
		// Wednesday (DAY_OF_WEEK 4) has 3 blanks, "1" at index 10 and 10 plus the month's length
		// cells in all.
		int blanks = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		assertEquals("1", grid.getAdapter().getItem(7 + blanks));
		assertEquals(7 + blanks + month.getActualMaximum(Calendar.DAY_OF_MONTH), grid.getAdapter().getCount());
		tap(screen, R.id.nextMonth);
		month.add(Calendar.MONTH, 1);
		assertEquals(name.format(month.getTime()), text(screen, R.id.currentMonth));
		// One step forward and two back land one month before the current month.
		tap(screen, R.id.prevMonth);
		tap(screen, R.id.prevMonth);
		month.add(Calendar.MONTH, -2);
		assertEquals(name.format(month.getTime()), text(screen, R.id.currentMonth));

		LinearLayout list = (LinearLayout) screen.findViewById(R.id.llList);
		// The newer cycle's two entries show bare day numbers, newest first, with no header rows
		// between them.
		assertEquals(2, list.getChildCount());
		assertEquals("4", ((TextView) list.getChildAt(0).findViewById(R.id.tvDay)).getText().toString());
		assertEquals("1", ((TextView) list.getChildAt(1).findViewById(R.id.tvDay)).getText().toString());
		// Paging left shows the older cycle with no entries; the add button then carries the older
		// cycle's id.
		tap(screen, R.id.btnPageLeft);
		assertEquals(0, list.getChildCount());
		Intent add = tap(screen, R.id.btnAddEvent);
		assertEquals(ids[0], add.getIntExtra("cycle_id_extra", 0));

		screen = TestData.start(TabletCycleCalendar.class);
		tap(screen, R.id.btnSettings);
		chooseOption(1);
		// Zero-based month 5 is stored as "-06-".
		pickDate(2026, 5, 1);
		assertTrue(newest().startsWith("2026-06-01 00:00:"));

		screen = TestData.start(TabletCycleCalendar.class);
		tap(screen, R.id.btnSettings);
		// Deleting restarts the calendar screen with one cycle left.
		chooseOption(2);
		assertEquals(1, TestData.prefs().getCycles().size());
		assertEquals(TabletCycleCalendar.class.getName(), started(shadowOf(screen).getNextStartedActivity()));
		screen.onBackPressed();
		assertEquals(TabletMainScreen.class.getName(), started(shadowOf(screen).getNextStartedActivity()));
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void tabletCalendarWithoutCycleOpensAddCycle() {
		// The tablet calendar redirects to AddCycle just like the phone screen.
		TabletCycleCalendar screen = TestData.start(TabletCycleCalendar.class);
		assertEquals(AddCycle.class.getName(), started(shadowOf(screen).getNextStartedActivity()));
	}
}
