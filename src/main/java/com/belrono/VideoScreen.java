/*
 * Shows one video's description page and lets the user play the video or open its instructions.
 * onCreate reads the "name" extra and derives the video address and the description asset path
 * from it. It then gets the display name from FFPrefs and loads the description into the web view.
 * The two buttons are then wired: one plays the video through an external viewer, and the other
 * starts InstructionsScreen with the same short name.
 */
package com.belrono;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belrono.util.FFPrefs;
import com.belrono.util.Util;

public class VideoScreen extends Activity
{
    public static final String TEST_VIDEO_URL = "http://media.example/iphone/videos/HCG.m4v";
    
    private String mName = null;
    private String mVideoUrl = null;
    private String mDescFile = null;
    private String mVerboseName = null;


    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_screen);
		
		// getExtras returns null when the intent carries no extras, which is the case handled by
		// the else branch.
		Bundle bundle = this.getIntent().getExtras();

		if (bundle != null)
		{
			mName = bundle.getString("name");
			// A missing bundle and a missing "name" both lead to the same toast and a call to
			// finish().
			if (mName == null)
			{
				Toast.makeText(this, "Could Not Find Medicine In The Database...", Toast.LENGTH_SHORT)
					.show();
				finish();
			}
	    	mVideoUrl = "http://media.example/iphone/videos/" + mName + ".m4v";
        	mDescFile = "file:///android_asset/descriptions/" + mName + "-desc.html";
        	
	    	mVerboseName = new FFPrefs(this).getVideoVerboseName(mName);
		}
		else
		{
			Toast.makeText(this, "Could Not Find Medicine In The Database...", Toast.LENGTH_SHORT)
				.show();
			finish();
		}
		
        Util.setupHeaderText(this, "Description");
        
    	TextView tv = (TextView) findViewById(R.id.tvName);
    	tv.setText(mVerboseName);

        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(mDescFile);
        
        // Runs after the name and paths are set, because both button listeners read those fields.
        setupXmlElements();
    }
    
    
    private void setupXmlElements()
    {
    	setupVideoBtn();
    	setupReadInstructionsBtn();
    }
    
    
    private void playVideo(String videoUrl)
    {
    	Intent i = new Intent(Intent.ACTION_VIEW);
	    // The type video/mp4 lets an installed player handle the .m4v stream. startActivity throws
	    // ActivityNotFoundException if no activity handles the intent.
	    i.setDataAndType(Uri.parse(videoUrl), "video/mp4");
	    startActivity(i);
    }
    
    
    private void setupVideoBtn()
    {
    	Button b = (Button) findViewById(R.id.btnPlayVideo);
    	b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // mVideoUrl is read when the button is clicked, not when the listener is set.
                playVideo(mVideoUrl);
            }
        });
    }
    
    
    private void setupReadInstructionsBtn()
    {
    	Button b = (Button) findViewById(R.id.btnReadInstructions);
    	b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(VideoScreen.this, InstructionsScreen.class);
                // Passes the short name, not the display name, under the same "name" key that this
                // screen reads.
                intent.putExtra("name", mName);
                startActivity(intent);
            }
        });
    }
    
	
    
    /**
     * These lifecycle overrides only call the superclass and add no behaviour.
     */
    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
