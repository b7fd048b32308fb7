/*
 * Shows the HTML instructions for one medicine, chosen by the "name" extra of the launching
 * intent, in a WebView that loads a page bundled in the app's assets.
 */
package com.belrono;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.belrono.util.Util;

public class InstructionsScreen extends Activity {
	
	private String mName = null;
	private String mInstructionFilename = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instructions_screen);
		
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null) {
			mName = bundle.getString("name");
			if(mName == null) {
				Toast.makeText(this, "Could Not Find Medicine In The Database...", Toast.LENGTH_SHORT).show();
				finish();
			}
			
			mInstructionFilename = "file:///android_asset/instructions/" + mName + "-inst.html";
		} else {
			Toast.makeText(this, "Could Not Find Medicine In The Database...", Toast.LENGTH_SHORT).show();
			finish();
		}
		
		Util.setupHeaderText(this, "Instructions");
		
		WebView webView = (WebView)findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		
		// A plain WebViewClient keeps link navigation inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(mInstructionFilename);
	}
	
}
