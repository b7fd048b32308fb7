/*
 * Activity whose layout gets an "About" header and a WebView that renders an HTML file from the
 * app's assets folder.
 */
package com.belrono;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrono.util.Util;

/**
 * Shows the bundled about page.
 */
public class About extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_screen);

		Util.setupHeaderText(this, "About");

		WebView webView = (WebView) findViewById(R.id.webview);
		// A plain WebViewClient keeps tapped links loading inside this view instead of handing
		// them to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl("file:///android_asset/about.html");
	}
}
