package com.belrono;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.belrono.util.Util;

/**
 * Shows the local question form in a WebView and detects when its submission reaches the redirect
 * page.
 */
public class AskANurseScreen extends Activity
{
	/**
	 * Must equal the URL the form lands on after submitting, character for character, or no
	 * confirmation is shown.
	 */
	public static final String ASK_NURSE_REDIRECT = "http://blog.nurse-desk.example/iphone/submitquestion/";
	
	public static final String ASK_NURSE_HTML = "file:///android_asset/asknurse.html";
	public WebView mWebView = null;
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);        

	    setContentView(R.layout.ask_a_nurse_screen);	    
	    
	    Util.setupHeaderText(this, "Ask A Nurse");
	    
	    mWebView = (WebView) findViewById(R.id.webview);
	    
	    // The local form page needs JavaScript to run.
	    mWebView.getSettings().setJavaScriptEnabled(true);
	    
	    mWebView.setWebViewClient(new MyWebViewClient());
	    
	    mWebView.loadUrl(ASK_NURSE_HTML);
    }

    
    
	@Override
    public void onStart() 
    {
      super.onStart();

      // The activity is about to become visible.
     
    }
    @Override
    protected void onRestart() 
    {
      super.onRestart();

      // The activity is about to be restarted.
    }
    
    @Override
    public void onResume() 
    {
      super.onResume();

      // The activity has become visible (it is now "resumed").
      
    }
    @Override
    public void onPause() 
    {
      super.onPause();

      // Another activity is taking focus (this activity is about to be "paused").
    }
    @Override
    public void onStop() 
    {
      super.onStop();

      // The activity is no longer visible (it is now "stopped")
    }
    @Override
    public void onDestroy() 
    {
      super.onDestroy();

      // The activity is about to be destroyed.

    }    
	
    
    
    /***************************************************************************
     * Logs page loads and detects the submission redirect of the question form.
    ***************************************************************************/
    public class MyWebViewClient extends WebViewClient 
    {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            System.err.println( "onPageStarted: url -> " + url );
        }
        
        
        // Lets the WebView load every URL itself
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) 
        {
        	System.err.println( "shouldOverrideUrlLoading: url -> " + url );
        	return false;
        }

            
        // Once the submission redirect page has loaded, shows a confirmation and reloads the form
        @Override
    	public void onPageFinished(WebView view, String url) 
    	{
            System.err.println( "onPageFinished: url      -> " + url );
            System.err.println( "onPageFinished: redirect -> " + ASK_NURSE_REDIRECT );

            
            // Exact string match, so a URL with a query, a fragment or a different scheme does not
            // count as a submission.
            if (url.compareTo(ASK_NURSE_REDIRECT) == 0)
		    {
            	Toast.makeText(AskANurseScreen.this, "Thanks! Your Request Has Been Submitted.", Toast.LENGTH_LONG).show();
            	
            	// Reloading the local form clears it for a new question after the thank-you toast.
            	mWebView.loadUrl(ASK_NURSE_HTML);
		    }
        }
    }       
    

}
