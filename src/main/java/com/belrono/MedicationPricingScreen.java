/*
 * Sets a "Medication Pricing" header, then loads the asset page named by PRICING_HTML into the
 * layout's WebView.
 */
package com.belrono;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrono.util.Util;

/**
 * Shows the bundled medication pricing page; TabletMedication shows the same page.
 */
public class MedicationPricingScreen extends Activity {

	/**
	 * Public so the tablet screen loads the page by this reference instead of repeating the asset
	 * path.
	 */
	public static final String PRICING_HTML = "file:///android_asset/pricing.html";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medication_pricing_screen);

		Util.setupHeaderText(this, "Medication Pricing");

		WebView webView = (WebView) findViewById(R.id.webview);
		// Without a client of its own, the WebView would pass link taps to another app; this keeps
		// them in place.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(PRICING_HTML);
	}
}
