/*
 * Robolectric tests for the phone and tablet home screens: header and span texts, which views are
 * hidden, and what intent each tap produces. The debug buttons are also run against the app's own
 * provider, and the stored entry is read back through FFPrefs.
 */
package com.belrono;

import static com.belrono.TestData.started;
import static com.belrono.TestData.tap;
import static com.belrono.TestData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belrono.model.CycleEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

	@Test
	public void mainScreenShowsItsSpansAndOpensEachScreen() {
		MainScreen home = TestData.start(MainScreen.class);
		assertEquals("Acme Care Center", text(home, R.id.txtHeaderTitle));
		assertEquals(" ACMECARE.EXAMPLE", text(home, R.id.tvYellowInfoSpanBottom));
		assertEquals("  ABOUT THE APP", text(home, R.id.tvPurpleInfoSpanInnerRight));
		// The home button is hidden on the home screen itself.
		assertEquals(View.GONE, home.findViewById(R.id.btnHome).getVisibility());

		// The info span opens the web site through ACTION_VIEW.
		Intent web = tap(home, R.id.yellow_info);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.acmecare.example/", web.getDataString());
		assertEquals(About.class.getName(), started(tap(home, R.id.purple_info)));
		assertEquals(VideoList.class.getName(), started(tap(home, R.id.btnVideoScreen)));
		assertEquals(CycleScreen.class.getName(), started(tap(home, R.id.btnCycleScreen)));
		assertEquals(MedicationPricingScreen.class.getName(), started(tap(home, R.id.btnMedicationPricingScreen)));
		assertEquals(AskANurseScreen.class.getName(), started(tap(home, R.id.btnAskANurseScreen)));
	}

	@Test
	public void mainScreenDebugButtonsRunAgainstTheProvider() {
		MainScreen home = TestData.start(MainScreen.class);
		// These three taps must store an entry for cycle 1; the checks pin the fixed name, notes
		// and date the add button writes.
		tap(home, R.id.btnAddEvent);
		tap(home, R.id.btnPrint);
		tap(home, R.id.btnPrintEvent);

		CycleEvent stored = TestData.prefs().getCycleEvents(1).get(0);
		assertEquals("one", stored.getName());
		assertEquals("some notes", stored.getNotes());
		assertEquals("1999-01-01 12:00:00", stored.getDate());
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void tabletMainScreenShowsWelcomeAndOpensEachScreen() {
		TabletMainScreen home = TestData.start(TabletMainScreen.class);
		assertEquals(View.VISIBLE, home.findViewById(R.id.llWelcomeText).getVisibility());
		// The tablet home shows the welcome block and hides the navigation tabs.
		assertEquals(View.GONE, home.findViewById(R.id.llNavigationTabs).getVisibility());

		Intent web = tap(home, R.id.btnYellowInfo);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.clinic-site.example/", web.getDataString());
		assertEquals(About.class.getName(), started(tap(home, R.id.llAboutUs)));
		// Opening About leaves the tablet home running; the tile taps below are what finish it.
		assertTrue(!home.isFinishing());

		// Parallel arrays: tapping tiles[i] must start screens[i].
		int[] tiles = { R.id.ivHomeVideos, R.id.ivHomeMedication, R.id.ivHomeCalendar, R.id.ivHomeNurse };
		Class<?>[] screens = { TabletVideos.class, TabletMedication.class, TabletCycleCalendar.class, TabletNurse.class };
		for (int i = 0; i < tiles.length; i++) {
			assertEquals(screens[i].getName(), started(tap(home, tiles[i])));
		}
		assertTrue(home.isFinishing());
	}
}
