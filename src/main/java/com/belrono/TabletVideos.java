/*
 * Shows the video list and the chosen entry's instruction page together on one screen.
 * setupXmlElements hides the header, name and buttons, loads every video row into a managed cursor
 * bound to the list, and opens an initial instructions page in the web view. Tapping a row reads
 * the hidden short name from that row and passes it to medClicked. medClicked derives the video
 * and instruction paths from that name, shows the display name and the play button, and loads the
 * instruction page. The play button reads mVideoUrl only when clicked, so it plays the most
 * recently chosen entry.
 */
package com.belrono;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrono.adapter.MedTeachVideoCursorListAdapter;
import com.belrono.model.MedTeachVideo;
import com.belrono.util.FFPrefs;

public class TabletVideos extends TabletScreen
{
    private ListView mMedications = null;
    private Cursor mCursor = null;
    /**
     * mName and the paths and display name derived from it are written only by medClicked, so they
     * stay null until the first row is tapped.
     */
    private String mName = null;
    private String mVideoUrl = null;
    private String mDescFile = null;
    private String mVerboseName = null;
    private String mInstructionFilename = null;
    private TextView mSelectedText = null;


    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.tablet_videos);

		// Passing 0 for both animation resources switches to this screen with no transition
		// animation.
		overridePendingTransition(0, 0);
		
		setupNavigation();
		// Runs after setContentView, because both setup steps look up views in
		// R.layout.tablet_videos and would get null before it.
		setupXmlElements();
    	setup(Screen.VIDEOS);
    }


    @Override
    public void onBackPressed()
    {
    	// Back always starts the main tablet screen explicitly rather than returning to whichever
    	// activity launched this one.
    	Intent mainScreen = new Intent(this, TabletMainScreen.class);
    	startActivity(mainScreen);
    	// Finishing here keeps this screen from sitting under the main screen in the back stack.
    	finish();
    }


    /**
     * Hides the header, name and both buttons, fills the list, and shows the initial instructions
     * page. Only medClicked() makes the play button and name visible again; the instructions
     * button stays hidden on this screen.
     */
    private void setupXmlElements()
    {
    	LinearLayout ll = (LinearLayout) findViewById(R.id.top);
    	ll.setVisibility(View.GONE);
    	TextView tv = (TextView) findViewById(R.id.tvName);
    	tv.setVisibility(View.GONE);

    	Button play = (Button) findViewById(R.id.btnPlayVideo);
    	play.setBackgroundResource(R.drawable.purple_gradient);
    	play.setTextColor(Color.WHITE);
    	play.setTextAppearance(this, R.style.TitleBarText);
    	// The spaces around the label widen the button, since its background is a gradient
    	// drawable rather than a padded style.
    	play.setText("        Play Video        ");
    	play.setVisibility(View.GONE);
    	
    	Button inst = (Button) findViewById(R.id.btnReadInstructions);
    	inst.setVisibility(View.GONE);
    	
    	mMedications = (ListView) findViewById(R.id.lvMedications);
    	ContentResolver cr = this.getContentResolver();
        // No selection arguments, so every video row is returned, ordered by ascending _ID.
        mCursor = cr.query(MedTeachVideo.CONTENT_URI, MedTeachVideo.PROJECTION, null, null, MedTeachVideo._ID + " ASC");
    	// The activity takes over the cursor's lifecycle and closes it when the activity is
    	// destroyed, so the cursor is not closed by hand.
    	startManagingCursor(mCursor);
    	System.err.println("Video List mCursor count(): " + mCursor.getCount());
        // Used to map video entries from the database to views
        String[] from = new String[] { MedTeachVideo._ID, MedTeachVideo.NAME, MedTeachVideo.NOTES, MedTeachVideo.DOSAGE, MedTeachVideo.VIDEO_URL, MedTeachVideo.FILENAME };
        MedTeachVideoCursorListAdapter adapt = new MedTeachVideoCursorListAdapter(this, R.layout.video_list_item, mCursor, from, new int[] {1,2,3,4,5,6});
        mMedications.setAdapter(adapt);
        
    	mMedications.setOnItemClickListener(itemClickHandler);
    	
        WebView webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // A plain WebViewClient makes link clicks load inside this web view instead of in an
        // external browser.
        webView.loadUrl("file:///android_asset/instructions/INITIAL-inst.html");
    }
    
    
    /**
     * The row's position and id are ignored; the handler depends on each row holding a tvName view
     * that the adapter filled with the NAME column.
     */
    private OnItemClickListener itemClickHandler = new OnItemClickListener()
    {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id)
		{
	        // Looked up on the tapped row, not on the activity, because the activity layout has
	        // its own tvName that medClicked fills with the display name.
	        TextView tvName = (TextView) view.findViewById(R.id.tvName);
	        String name = tvName.getText ().toString ();
	        System.err.println("in VideoList got name: " + name);
	        medClicked(name);
		}
    	
    };
    
    
    private void medClicked(String name)
    {
    	Button v = (Button) findViewById(R.id.btnPlayVideo);
    	v.setVisibility(View.VISIBLE);
    	mName = name;
    	String baseUrl = "http://media.example/";
    	mVideoUrl = baseUrl + "iphone/videos/" + mName + ".m4v";
    	mDescFile = "file:///android_asset/descriptions/" + mName + "-desc.html";
    	mInstructionFilename = "file:///android_asset/instructions/" + mName + "-inst.html";
    	// The label shown is the display name that FFPrefs returns for the short name, not the row
    	// text itself.
    	mVerboseName = new FFPrefs(this).getVideoVerboseName(mName);
    	
    	TextView tv = (TextView) findViewById(R.id.tvName);
    	tv.setText(mVerboseName);
    	tv.setVisibility(View.VISIBLE);

        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(mInstructionFilename);
    	
    	// setOnClickListener replaces any listener from an earlier tap, so repeated taps leave
    	// only one listener.
    	setupVideoBtn();
    }
	
	
    /**
     * The intent gives the type video/mp4 so that an installed player can stream the .m4v address.
     * If no activity handles it, startActivity throws ActivityNotFoundException.
     */
    private void playVideo(String videoUrl)
    {
    	Intent i = new Intent(Intent.ACTION_VIEW);
	    i.setDataAndType(Uri.parse(videoUrl), "video/mp4");
	    startActivity(i);
    }
    
    
    
    private void setupVideoBtn()
    {
    	Button b = (Button) findViewById(R.id.btnPlayVideo);
    	b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // mVideoUrl is read at click time, not when the listener is registered.
                playVideo(mVideoUrl);
            }
        });
    }
}
