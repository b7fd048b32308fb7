/*
 * Lets the user start a new cycle: on creation it stores today's date in FFPrefs and shows it in
 * the selected-date label. Each resume opens a date picker bound to that label. The add button
 * asks FFPrefs to add a cycle, then opens the cycle screen. Back opens the main screen instead.
 * Each of these routes picks a tablet or phone screen through isTablet, and this activity finishes
 * so it is not left on the back stack.
 */
package com.belrono;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belrono.util.FFPrefs;
import com.belrono.util.Util;
import com.belrono.view.DatePickerFragment;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddCycle extends FragmentActivity {

	private TextView mSelectedDate = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                       
	    setContentView(R.layout.add_cycle);
	    Util.setupHeaderText(this, "Add Cycle");
        
	    setupXmlElements();
    }
    
	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, so the date picker reopens each time the screen returns to the
		// foreground, not only on first launch. A picker still open (or restored) is kept instead.
		DatePickerFragment open = (DatePickerFragment) getSupportFragmentManager().findFragmentByTag("datePicker");
		if (open != null) {
			open.setTextView(mSelectedDate);
		} else {
			showDatePickerDialog(null);
		}
	}

	/**
	 * Builds a fresh main-screen activity and finishes this one instead of popping back, so
	 * leaving never returns to an earlier copy of this screen.
	 */
	public void onBackPressed() {		
		Intent cycleScreen;
		if (isTablet()) {
			cycleScreen = new Intent(AddCycle.this, TabletMainScreen.class);
		} else {
			cycleScreen = new Intent(AddCycle.this, MainScreen.class);
		}
        AddCycle.this.startActivity(cycleScreen);
        AddCycle.this.finish();
	}
	
	public void showDatePickerDialog(View v) {
		DatePickerFragment newFragment = new DatePickerFragment();
		
		// Passing the mSelectedDate to the DatePickerFragment in order to be updated after the date is updated
		newFragment.setTextView(mSelectedDate);
		
	    newFragment.show(getSupportFragmentManager(), "datePicker");
	}
	
	private void setupXmlElements() {
		initSelectedDateText();
		setupAddNewCycleBtn();		
	}
	
	private void initSelectedDateText() {
		mSelectedDate = (TextView) findViewById(R.id.tvSelectedDate);
		
		// Today's date is written to FFPrefs before it is shown, so the stored date and the label
		// agree even if the user dismisses the picker without choosing.
		Calendar c = Calendar.getInstance();
		FFPrefs fp = new FFPrefs(this);
		fp.setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		
		Date d = c.getTime();
	    String dateStr = DateFormat.getDateInstance().format(d);
	    mSelectedDate.setText(dateStr);
	}
	
	private void setupAddNewCycleBtn() {
		Button b = (Button) findViewById(R.id.btnAddNewCycle);
		b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FFPrefs fp = new FFPrefs(AddCycle.this);
				
				// Relies on FFPrefs holding the date set above or by the picker; nothing from the
				// label text is read back.
				fp.addCycle();
	        	Toast.makeText(getApplicationContext(), "New Cycle Created!", Toast.LENGTH_SHORT).show();
				
				Intent cycleScreen;
				if (isTablet()) {			
					cycleScreen = new Intent(AddCycle.this, TabletCycleCalendar.class);
				} else {
					cycleScreen = new Intent(AddCycle.this, CycleScreen.class);
				}
				AddCycle.this.startActivity(cycleScreen);
				AddCycle.this.finish();
			}
		});
	}
	
	// Screens with a diagonal of 6 inches or more are treated as tablets
	public boolean isTablet() {
        boolean retVal = false;
        
    	try {
		    DisplayMetrics dm = getResources().getDisplayMetrics();
		    // Pixels divided by dots per inch give inches. For example, 1080x1920 at 420 dpi gives
		    // about 2.57 by 4.57 inches, a 5.2 inch diagonal, so the device counts as a phone;
		    // 1280x800 at 160 dpi gives 8 by 5 inches, 9.4 inches, so it counts as a tablet.
		    float screenWidth  = dm.widthPixels / dm.xdpi;
		    float screenHeight = dm.heightPixels / dm.ydpi;
		    double size = Math.sqrt(Math.pow(screenWidth, 2) +
		                            Math.pow(screenHeight, 2));
		    if (size >= 6) {
		    	retVal = true; // Tablet
		    } else {
		    	retVal = false; // Phone
		    }
		} catch(Throwable t) {
		    // Any failure leaves retVal false, so an unmeasurable screen is treated as a phone.
		    System.err.println("Failed to compute screen size " + t);
		}
    	
    	return retVal;
	}
}
