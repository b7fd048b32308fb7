/*
 * Hosts a WebView with JavaScript enabled that loads a bundled question page. Its client logs page
 * loads, and when a page finishes at one fixed submission address it shows a thank-you toast and
 * reloads the bundled page so the form is ready again.
 */
package com.belrono;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class TabletNurse extends TabletScreen {
    public WebView mWebView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tablet_nurse);
        overridePendingTransition(0,0); //prevent at least the startup animation
        
        setupNavigation();
        setupXmlElements();
        setup(Screen.NURSE);
    }
    
    @Override
    public void onBackPressed() {
        // Back starts the main screen fresh and finishes this one.
        Intent intent = new Intent(this, TabletMainScreen.class);
        startActivity(intent);
        finish();
    }

    private void setupXmlElements() {
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new MyWebViewClient()); 
        mWebView.loadUrl("file:///android_asset/asknurse.html");
    }

    public class MyWebViewClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            System.err.println("onPageStarted: url -> "+url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            System.err.println("onPageFinished: url      -> "+url);
            System.err.println("onPageFinished: redirect -> http://blog.clinic-site.example/iphone/submitquestion/");
            // compareTo is 0 only for an exact string match, so the same address with a query
            // string or another scheme does not trigger the toast.
            if(url.compareTo("http://blog.clinic-site.example/iphone/submitquestion/") == 0){
                Toast toast = Toast.makeText(TabletNurse.this, "Thanks! Your Request Has Been Submitted.", Toast.LENGTH_LONG);
                toast.show();
                mWebView.loadUrl("file:///android_asset/asknurse.html");
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            System.err.println("shouldOverrideUrlLoading: url -> "+url);
            // Returning false lets the WebView load each link itself instead of handing it to
            // another app.
            return false;
        }
    }
}
