package com.belrono;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrono.model.Cycle;
import com.belrono.stubs.DeviceCalendarProvider;
import com.belrono.util.FFPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shared test set-up: the application, the calendar stand-in, the app's tables and screens. */
class TestData {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static FFPrefs prefs() {
		return new FFPrefs(app());
	}

	static DeviceCalendarProvider calendar() {
		return Robolectric.setupContentProvider(DeviceCalendarProvider.class, "com.android.calendar");
	}

	/** The tables as the launcher fills them. */
	static FFPrefs seeded() {
		FFPrefs fp = prefs();
		fp.setupVideoDatabase();
		fp.setupEventOptionDatabase();
		return fp;
	}

	/** Adds a cycle on that date and returns its id. */
	static int cycle(String dateTimeStr) {
		prefs().addCycle(dateTimeStr);
		for (Cycle c : prefs().getCycles()) {
			if (c.getDateTimeStr().equals(dateTimeStr)) {
				return c.getId();
			}
		}
		throw new AssertionError("no cycle on " + dateTimeStr);
	}

	static <T extends Activity> T start(Class<T> screen, String extra, Object value) {
		Intent intent = new Intent(app(), screen);
		if (value instanceof Integer) {
			intent.putExtra(extra, (Integer) value);
		} else if (value != null) {
			intent.putExtra(extra, (String) value);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static <T extends Activity> T start(Class<T> screen) {
		return start(screen, null, null);
	}

	/** Taps the view, lets posted work run, and returns the activity it started, or null. */
	static Intent tap(Activity activity, int id) {
		return tap(activity, activity.findViewById(id));
	}

	static Intent tap(Activity activity, View view) {
		view.performClick();
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Picks the date in the date dialog that is showing and presses its positive button. */
	static void pickDate(int year, int month, int day) {
		idle();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	static String started(Intent intent) {
		return intent.getComponent().getClassName();
	}
}
