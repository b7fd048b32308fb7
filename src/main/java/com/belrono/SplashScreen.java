/*
 * Activity that puts up the splash layout and finishes itself on a tap of the splash image.
 */
package com.belrono;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Shows the splash image until it is tapped.
 */
public class SplashScreen extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);

		// Only this view has a listener, so taps elsewhere are ignored.
		findViewById(R.id.ivSplashImage).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
