/*
 * Tablet screen that loads the phone pricing screen's asset page into its WebView and passes
 * Screen.MEDICATION to the inherited setup; Back always leads to the tablet home screen.
 */
package com.belrono;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tablet screen with the medication pricing page.
 */
public class TabletMedication extends TabletScreen {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tablet_medication);
        overridePendingTransition(0,0); //prevent at least the startup animation

        setupNavigation();
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(MedicationPricingScreen.PRICING_HTML);
        setup(Screen.MEDICATION);
    }

    @Override
    public void onBackPressed() {
        // Back starts the tablet home screen again and closes this one, instead of just popping
        // the back stack.
        Intent intent = new Intent(this, TabletMainScreen.class);
        startActivity(intent);
        finish();
    }
}
