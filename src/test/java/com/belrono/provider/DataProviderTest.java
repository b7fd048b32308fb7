/*
 * Tests the app's content provider through FFPrefs and, for delete, insert and the final query,
 * through the ContentResolver directly. They cover updating a single row, deleting only the
 * matching rows, sort order, and the URI an insert returns. The assertions rely on each test
 * starting with empty tables, so new rows get ids 1, 2 and so on in insert order.
 */
package com.belrono.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.belrono.model.Cycle;
import com.belrono.model.CycleEvent;
import com.belrono.model.CycleMedication;
import com.belrono.util.FFPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own FFPrefs on that test's
	 * application.
	 */
	private final FFPrefs fp = new FFPrefs(RuntimeEnvironment.getApplication());

	@Test
	public void updateByIdInValuesChangesThatRowAlone() {
		// The cycles get ids 1 and 2. Both events belong to cycle 1 and get ids 1 and 2.
		fp.addCycle("2026-01-01 00:00:00");
		fp.addCycle("2026-02-01 00:00:00");
		fp.addEvent(1, "2026-01-02 09:00:00", "IUI", "a", "");
		fp.addEvent(1, "2026-01-03 09:00:00", "HCG", "b", "");

		fp.updateCycleDate(2, "2026-03-01 00:00:00");
		fp.updateEvent(1, "IUI", "2026-01-05 09:00:00", "changed", "uri");

		// getCycles lists the newest date first, so index 0 is now cycle 2 (March) and cycle 1
		// keeps its January date.
		assertEquals("2026-03-01 00:00:00", fp.getCycles().get(0).getDateTimeStr());
		assertEquals("2026-01-01 00:00:00", fp.getCycles().get(1).getDateTimeStr());
		// Only event 1 changes: it keeps cycle id 1, and event 2 still has notes "b".
		assertEquals("changed", fp.getEvent(1).getNotes());
		assertEquals(1, fp.getEvent(1).getCycleId());
		assertEquals("b", fp.getEvent(2).getNotes());
	}

	@Test
	public void deleteRemovesOnlyMatchingRows() {
		fp.addCycle("2026-01-01 00:00:00");
		fp.addCycle("2026-02-01 00:00:00");
		fp.addMedication(1, "2026-01-02 09:00:00", "HCG", "", "", "");
		fp.addMedication(1, "2026-01-02 10:00:00", "HCG", "", "", "");

		fp.deleteCycle(1);
		fp.deleteMedication(2);

		// Only cycle 2 remains after the delete.
		assertEquals(1, fp.getCycles().size());
		assertEquals(2, fp.getCycles().get(0).getId());
		ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
		Cursor left = cr.query(CycleMedication.CONTENT_URI, CycleMedication.PROJECTION, null, null, null);
		// One medication row is left, which also shows that deleting cycle 1 left the medication
		// rows in place.
		assertEquals(1, left.getCount());
		left.close();
	}

	@Test
	public void sortOrderIsHonouredAndInsertReturnsTheRowUri() {
		// The cycles are added as February, May, March, and read back newest first: May, March,
		// February.
		fp.addCycle("2026-02-01 00:00:00");
		fp.addCycle("2026-05-01 00:00:00");
		fp.addCycle("2026-03-01 00:00:00");
		assertEquals("2026-05-01 00:00:00", fp.getCycles().get(0).getDateTimeStr());
		assertEquals("2026-02-01 00:00:00", fp.getCycles().get(2).getDateTimeStr());

		fp.addMedTeachVideo("B", "Second", "", "", "");
		fp.addMedTeachVideo("A", "First", "", "", "");
		// "Second" is neither the alphabetically first name nor paired with the alphabetically
		// first key ("A"), so the names are not in ascending order of either.
		assertEquals("Second", fp.getMedicationNames().get(0));

		ContentValues cv = new ContentValues();
		cv.put("cycle_id", 3);
		// The event is inserted with only a cycle_id. As the first event in this empty table it
		// gets id 1, so the URI is CONTENT_URI followed by "/1".
		Uri row = RuntimeEnvironment.getApplication().getContentResolver().insert(CycleEvent.CONTENT_URI, cv);
		assertEquals(CycleEvent.CONTENT_URI + "/1", row.toString());
	}
}
