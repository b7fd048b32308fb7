/*
 * Robolectric tests for the screens that show medication videos, instructions, pricing, the about
 * page and the ask-a-nurse form, on phone and tablet layouts. Each test starts a screen through
 * TestData.start, which can add one extra such as "name". Taps go through TestData.tap, which
 * returns the intent the screen started. The helpers read the URL last given to the screen's
 * R.id.webview from its Robolectric shadow. List rows are built straight from the adapter, either
 * to tap them or to read their text. Tests of list screens first call TestData.seeded so the
 * medication table has its 17 rows.
 */
package com.belrono;

import static com.belrono.TestData.started;
import static com.belrono.TestData.tap;
import static com.belrono.TestData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

	/**
	 * The shadow records loadUrl calls, so a URL the test loads itself also shows up here;
	 * checkNurseForm depends on this.
	 */
	private static String loaded(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	/** Taps the row at that position, as a user would. */
	private static void tapRow(ListView list, int position) {
		// Without a recycled view the adapter builds a new row, so the row exists whether or not
		// the list has laid it out. performItemClick then calls the list's item-click listener
		// with that row, its position and the adapter's id.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}

	private static String rowText(ListView list, int position) {
		// The row is built the same way as in tapRow. This fails if the row layout has no
		// tvVerboseName TextView.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.tvVerboseName)).getText().toString();
	}

	@Test
	public void videoListOpensVideoScreenThenInstructions() {
		// The list screen reads the seeded tables, so the count and row texts below depend on this
		// call.
		TestData.seeded();
		VideoList list = TestData.start(VideoList.class);
		ListView lv = list.getListView();
		// There are 17 rows, with the first at position 0 and the last at position 16.
		assertEquals(17, lv.getAdapter().getCount());
		assertEquals("Bravelle\u00ae", rowText(lv, 0));
		assertEquals("Repronex\u00ae", rowText(lv, 16));

		// Robolectric only records the intent the tap started, so the test starts VideoScreen
		// itself with the "name" extra it carried.
		tapRow(lv, 2);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals("C30", open.getStringExtra("name"));

		VideoScreen video = TestData.start(VideoScreen.class, "name", "C30");
		assertEquals("Cetrotide\u00ae 3mg", text(video, R.id.tvName));
		// The description page path is built from the name, as descriptions/C30-desc.html.
		assertEquals("file:///android_asset/descriptions/C30-desc.html", loaded(video));
		Intent play = tap(video, R.id.btnPlayVideo);
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/mp4", play.getType());
		// Only the suffix of the video's data URI is checked.
		assertTrue(play.getDataString().endsWith("/C30.m4v"));

		Intent read = tap(video, R.id.btnReadInstructions);
		assertEquals(InstructionsScreen.class.getName(), started(read));
		// The name extra from the read intent is passed on, so the instructions page follows the
		// same name: instructions/C30-inst.html.
		InstructionsScreen inst = TestData.start(InstructionsScreen.class, "name", read.getStringExtra("name"));
		assertEquals("file:///android_asset/instructions/C30-inst.html", loaded(inst));
	}

	@Test
	public void videoAndInstructionsWithoutNameToastAndFinish() {
		// With no extra (a null value adds none), each screen shows the toast and finishes while
		// it is being set up.
		assertTrue(TestData.start(VideoScreen.class).isFinishing());
		assertEquals("Could Not Find Medicine In The Database...", ShadowToast.getTextOfLatestToast());
		// Both screens use the same toast text. Without this reset, the second assertion would
		// pass on VideoScreen's toast even if InstructionsScreen showed none.
		ShadowToast.reset();
		assertTrue(TestData.start(InstructionsScreen.class).isFinishing());
		assertEquals("Could Not Find Medicine In The Database...", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The qualifier gives a 1280x800 landscape device, so the tablet resources are used.
	 */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void tabletVideosShowsThePickedMedication() {
		TestData.seeded();
		TabletVideos screen = TestData.start(TabletVideos.class);
		// This runs work the screen posted to the main looper before the list and page are
		// checked.
		TestData.idle();
		ListView lv = (ListView) screen.findViewById(R.id.lvMedications);
		assertEquals(17, lv.getAdapter().getCount());
		// Before any row is picked, the page is INITIAL-inst.html, the play button is gone, and
		// the videos tab has no click listener and the dark rounded background.
		assertEquals("file:///android_asset/instructions/INITIAL-inst.html", loaded(screen));
		assertEquals(View.GONE, screen.findViewById(R.id.btnPlayVideo).getVisibility());
		View tab = screen.findViewById(R.id.ivVideos);
		assertFalse(tab.hasOnClickListeners());
		assertEquals(R.drawable.rounded_corners_dark, shadowOf(tab.getBackground()).getCreatedFromResId());

		// Row 10 is HCG. Picking it shows the play button and the name, and loads
		// instructions/HCG-inst.html.
		tapRow(lv, 10);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btnPlayVideo).getVisibility());
		// tvName is looked up inside the web view's parent rather than the whole activity.
		View name = ((View) screen.findViewById(R.id.webview).getParent()).findViewById(R.id.tvName);
		assertEquals("HCG", ((TextView) name).getText().toString());
		assertEquals(View.VISIBLE, name.getVisibility());
		assertEquals("file:///android_asset/instructions/HCG-inst.html", loaded(screen));
		Intent play = tap(screen, R.id.btnPlayVideo);
		assertEquals("video/mp4", play.getType());
		assertTrue(play.getDataString().endsWith("/HCG.m4v"));
	}

	/**
	 * Robolectric's WebView loads no pages and calls no client, so the test calls loadUrl to set
	 * the last URL and then calls onPageFinished itself. Finishing any URL other than the redirect
	 * must show no toast and keep that URL. Finishing the redirect must toast thanks and load
	 * asknurse.html again.
	 */
	private static void checkNurseForm(Activity screen, WebView web, String redirect) {
		assertEquals("file:///android_asset/asknurse.html", loaded(screen));
		WebViewClient client = shadowOf(web).getWebViewClient();

		web.loadUrl("http://elsewhere.example/");
		client.onPageFinished(web, "http://elsewhere.example/");
		// Robolectric gives each test fresh state, so null here means this screen has shown no
		// toast so far.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals("http://elsewhere.example/", loaded(screen));

		web.loadUrl(redirect);
		client.onPageFinished(web, redirect);
		assertEquals("Thanks! Your Request Has Been Submitted.", ShadowToast.getTextOfLatestToast());
		assertEquals("file:///android_asset/asknurse.html", loaded(screen));
	}

	@Test
	public void askANurseThanksOnItsRedirectOnly() {
		AskANurseScreen phone = TestData.start(AskANurseScreen.class);
		// The phone screen is checked against its own constant, while the tablet screen below is
		// checked against a literal URL.
		checkNurseForm(phone, phone.mWebView, AskANurseScreen.ASK_NURSE_REDIRECT);
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void tabletNurseThanksOnItsRedirectOnly() {
		TabletNurse tablet = TestData.start(TabletNurse.class);
		checkNurseForm(tablet, tablet.mWebView, "http://blog.clinic-site.example/iphone/submitquestion/");
	}

	@Test
	public void pricingAndAboutLoadTheirPages() {
		assertEquals("file:///android_asset/pricing.html", loaded(TestData.start(MedicationPricingScreen.class)));
		assertEquals("file:///android_asset/about.html", loaded(TestData.start(About.class)));
		// The tablet medication screen loads the same pricing page as the phone screen.
		assertEquals("file:///android_asset/pricing.html", loaded(TestData.start(TabletMedication.class)));
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void tabletNavigationOpensEachScreen() {
		// Tabs and screens are paired by index. A fresh TabletMedication is started on each pass
		// because tapping a tab finishes the current one.
		int[] tabs = { R.id.ivVideos, R.id.ivCalendar, R.id.ivNurse, R.id.ivMainLogo };
		Class<?>[] screens = { TabletVideos.class, TabletCycleCalendar.class, TabletNurse.class, TabletMainScreen.class };
		for (int i = 0; i < tabs.length; i++) {
			TabletMedication current = TestData.start(TabletMedication.class);
			assertEquals(screens[i].getName(), started(tap(current, tabs[i])));
			assertTrue(current.isFinishing());
		}
		TabletNurse nurse = TestData.start(TabletNurse.class);
		assertEquals(TabletMedication.class.getName(), started(tap(nurse, R.id.ivMedication)));
		assertEquals(About.class.getName(), started(tap(nurse, R.id.tvAboutAppButton)));
		// The back press starts TabletMainScreen instead of only closing the screen.
		nurse.onBackPressed();
		assertEquals(TabletMainScreen.class.getName(), started(shadowOf(nurse).getNextStartedActivity()));
	}
}
