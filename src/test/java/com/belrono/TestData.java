package com.belrono;

import android.app.Application;

import com.belrono.stubs.DeviceCalendarProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared test set-up: the application, the calendar stand-in and the app's tables. */
class TestData {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static DeviceCalendarProvider calendar() {
		return Robolectric.setupContentProvider(DeviceCalendarProvider.class, "com.android.calendar");
	}
}
