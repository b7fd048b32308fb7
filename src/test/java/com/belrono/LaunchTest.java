package com.belrono;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belrono.util.FFPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app from its launcher, as the manifest names it, and prints which home screen opened
 * (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** Starts the launcher, then the home screen that it asks for, and returns that screen. */
	static Activity launch() throws Exception {
		TestData.calendar();
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		Intent home = shadowOf(launcher).getNextStartedActivity();
		Class<? extends Activity> screen = Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class);
		Activity opened = Robolectric.buildActivity(screen, home).setup().get();
		System.out.println("Opened home screen: " + screen.getSimpleName());
		return opened;
	}

	@Test
	public void phoneOpensMainScreenAndFillsTablesOnce() throws Exception {
		assertEquals(MainScreen.class, launch().getClass());
		launch();
		FFPrefs fp = new FFPrefs(TestData.app());
		assertEquals(17, fp.getMedicationNames().size());
		assertEquals("Bravelle\u00ae", fp.getMedicationNames().get(0));
		assertEquals(8, fp.getEventOptions().size());
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void tabletOpensTabletMainScreen() throws Exception {
		assertEquals(TabletMainScreen.class, launch().getClass());
	}
}
