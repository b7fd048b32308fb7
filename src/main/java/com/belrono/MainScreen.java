/*
 * Home screen of the app. onCreate inflates the layout, fills the shared header and the yellow and
 * purple info bars through Util, hides the home button, and then calls setupXmlElements to attach
 * click listeners. The navigation buttons each start another activity of the app. The yellow bar
 * opens the website in an external viewer, the purple bar opens About, and the print buttons dump
 * FFPrefs tables.
 */
package com.belrono;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belrono.util.FFPrefs;
import com.belrono.util.Util;

import java.util.Calendar;

public class MainScreen extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_screen);
		
		
		Util.setupHeaderText(this, "Acme Care Center");
		Util.setupYellowInfoSpan(this, " FOR MORE, VISIT OUR WEBSITE", " ACMECARE.EXAMPLE");
		Calendar c = Calendar.getInstance();
		String year = Integer.toString(c.get(Calendar.YEAR));
		Util.setupPurpleInfoSpan(this, "© " + year + " Acme Group Inc.", "All Rights Reserved.", "  ABOUT THE APP");
		
		
		// This must run after setContentView, because findViewById returns null before the layout
		// is inflated.
		hideHomeBtn(true);
		
		setupXmlElements();
	}
	
	/**
	 * The whole yellow info bar, a LinearLayout, acts as the button, so a tap anywhere on it opens
	 * the website.
	 */
	private void setupYellowBtn() {
		LinearLayout ll = (LinearLayout)findViewById(R.id.yellow_info);
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchBelroNoWebsite();
			}
		});
	}
	
	/**
	 * As with the yellow bar, the purple info bar's LinearLayout takes the click and opens the
	 * About activity.
	 */
	private void setupPurpleBtn() {
		LinearLayout ll = (LinearLayout)findViewById(R.id.purple_info);
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent about = new Intent(MainScreen.this, About.class);
				MainScreen.this.startActivity(about);
			}
		});
	}
	
	/**
	 * ACTION_VIEW with an http URI lets the system choose a browser. startActivity throws
	 * ActivityNotFoundException if no installed app handles it.
	 */
	private void launchBelroNoWebsite() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("http://www.acmecare.example/"));
		startActivity(i);
	}
	
	private void showSplashScreen() {
		Intent intent = new Intent(this, SplashScreen.class);
		startActivityForResult(intent, 0);
	}
	
	/**
	 * GONE, unlike INVISIBLE, also removes the button's space from the layout.
	 */
	private void hideHomeBtn(boolean hide) {
		Button b = (Button)findViewById(R.id.btnHome);
		if(hide) {
			b.setVisibility(View.GONE);
		} else {
			b.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Each setup method looks up its view by id and calls setOnClickListener on it. Every one of
	 * these ids must therefore exist in main_screen, or the call fails with a
	 * NullPointerException.
	 */
	private void setupXmlElements() {
		setupVideoScreenBtn();
		setupAskANurseBtn();
		setupMedicationPricingBtn();
		setupCycleScreen();
		setupYellowBtn();
		setupPurpleBtn();
		
		setupTestBtns();
	}
	
	private void setupTestBtns() {
		Button b = (Button)findViewById(R.id.btnAdd);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.err.println("btnAdd - unimplemented!");
				
			}
		});
		
		b = (Button)findViewById(R.id.btnUpdate);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		b = (Button)findViewById(R.id.btnPrint);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click builds a fresh FFPrefs from this activity, so no preferences object
				// is kept between clicks.
				FFPrefs fp = new FFPrefs(MainScreen.this);
				fp.printCycleTable();
			}
		});
		
		b = (Button)findViewById(R.id.btnAddEvent);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FFPrefs fp = new FFPrefs(MainScreen.this);
				fp.addEvent(1, FFPrefs.DEFAULT_TIME, "one", "some notes", "");
			}
		});
		
		b = (Button)findViewById(R.id.btnUpdateEvent);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		b = (Button)findViewById(R.id.btnPrintEvent);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FFPrefs fp = new FFPrefs(MainScreen.this);
				fp.printEventTable();
			}
		});
	}
	
	/**
	 * The four navigation buttons share this pattern. An explicit intent uses MainScreen.this
	 * because plain this inside the listener refers to the anonymous OnClickListener, not the
	 * activity.
	 */
	private void setupVideoScreenBtn() {
		Button b = (Button)findViewById(R.id.btnVideoScreen);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent newScreen = new Intent(MainScreen.this, VideoList.class);
				MainScreen.this.startActivity(newScreen);
			}
		});
	}
	
	private void setupAskANurseBtn() {
		Button b = (Button)findViewById(R.id.btnAskANurseScreen);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent newScreen = new Intent(MainScreen.this, AskANurseScreen.class);
				MainScreen.this.startActivity(newScreen);
			}
		});
	}
	
	private void setupMedicationPricingBtn() {
		Button b = (Button)findViewById(R.id.btnMedicationPricingScreen);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent newScreen = new Intent(MainScreen.this, MedicationPricingScreen.class);
				MainScreen.this.startActivity(newScreen);
			}
		});
	}

	private void setupCycleScreen() {
		Button b = (Button)findViewById(R.id.btnCycleScreen);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent newScreen = new Intent(MainScreen.this, CycleScreen.class);
				MainScreen.this.startActivity(newScreen);
			}
		});
	}
	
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
