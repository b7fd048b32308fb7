package com.belrono;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.belrono.util.FFPrefs;

/**
 * Start of the app: fills the video and event option tables once, then opens the home screen
 * that fits the screen (a diagonal of 6 inches or more is a tablet, as in AddCycle.isTablet).
 */
public class Launcher extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FFPrefs fp = new FFPrefs(this);
		fp.setupVideoDatabase();
		fp.setupEventOptionDatabase();

		DisplayMetrics dm = getResources().getDisplayMetrics();
		double size = Math.hypot(dm.widthPixels / dm.xdpi, dm.heightPixels / dm.ydpi);
		startActivity(new Intent(this, size >= 6 ? TabletMainScreen.class : MainScreen.class));
		finish();
	}
}
