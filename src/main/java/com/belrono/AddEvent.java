/*
 * Records an entry (a medication or an event) against one cycle, whose id must arrive in
 * CYCLE_ID_EXTRA. The user picks a radio button, which fills the type spinner and reveals the rest
 * of the form. Date and time pickers write their choice into labels and into FFPrefs. On create, a
 * one-hour calendar event with a reminder is inserted through the content resolver. Its URI, the
 * name and the notes are then stored with FFPrefs.addEvent. Back and create both return to the
 * cycle screen for a tablet or phone, passing the cycle id back.
 */
package com.belrono;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belrono.util.FFPrefs;
import com.belrono.util.Util;
import com.belrono.view.DatePickerFragment;
import com.belrono.view.TimePickerFragment;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddEvent extends FragmentActivity {

	public static final String CYCLE_ID_EXTRA = "cycle_id_extra";
	
	private LinearLayout 	mHideable = null;
	private TextView 		mSelectedDate = null;
	private TextView		mSelectedTime = null;
	private EditText 		mNotes = null;
	private long 			mLastId = 0; // Id of the last calendar event created by the DONE button

	/**
	 * Zero means no cycle was supplied; onCreate finishes the activity in that case.
	 */
	private int				mCycleId = 0;
	
	/**
	 * Chooses which list fills the type spinner in setupOptionsSpinner.
	 */
	public enum EntryType { 
		MEDICATION, 
		EVENT
	}	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                
	    setContentView(R.layout.add_event);
	    Util.setupHeaderText(this, "Add Entry");
        
	    setupXmlElements();

	    // setupXmlElements has already run by now. A missing bundle or a missing or zero extra
	    // both toast and finish, since entries cannot be saved without a cycle.
	    Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
        	mCycleId = bundle.getInt(CYCLE_ID_EXTRA, 0);
        	if (mCycleId == 0) {
        		Toast.makeText(this, "Could Not Find Cycle In The Database...", Toast.LENGTH_SHORT).show();
        		finish();
        	}
        } else {
    		Toast.makeText(this, "Could Not Find Cycle In The Database...", Toast.LENGTH_SHORT).show();
    		finish();
    	}
    }

	public void showDatePickerDialog(View v) {
		DatePickerFragment newFragment = new DatePickerFragment();
		
		// Passing the mSelectedDate to the DatePickerFragment in order to be updated after the date is updated
		newFragment.setTextView(mSelectedDate);
		
	    newFragment.show(getSupportFragmentManager(), "datePicker");
	}
	
	public void showTimePickerDialog(View v) {
		TimePickerFragment newFragment = new TimePickerFragment();
		
		// Passing the mSelectedTime to the TimePickerFragment in order to be updated after the time is updated
		newFragment.setTextView(mSelectedTime);
		
	    newFragment.show(getSupportFragmentManager(), "timePicker");
	}
	
	
	/**
	 * Shows the current date in the default locale's date format; a null view is skipped.
	 */
	public void refreshTextViewDate(TextView tv) {
		if (tv != null) {
			System.err.println("setting the date to the TextView...");
			
			Calendar c = Calendar.getInstance();
			Date d = c.getTime();
		    String dateStr = DateFormat.getDateInstance().format(d);
		    tv.setText(dateStr);
		}
	}
	
	/**
	 * Same as refreshTextViewDate, but with the default locale's time format.
	 */
	public void refreshTextViewTime(TextView tv) {
		if (tv != null) {
			System.err.println("setting the time to the TextView...");
			
			Calendar c = Calendar.getInstance();
			Date d = c.getTime();
		    String dateStr = DateFormat.getTimeInstance().format(d);
		    tv.setText(dateStr);
		}
	}
	
	private void setupXmlElements() {
		mNotes = (EditText) findViewById(R.id.etNotes);
		mSelectedDate = (TextView) findViewById(R.id.tvSelectedDate);
		refreshTextViewDate(mSelectedDate);
		mSelectedTime = (TextView) findViewById(R.id.tvSelectedTime);
		refreshTextViewTime(mSelectedTime);
		// The date and time shown are held in FFPrefs too, so pickers left alone give them.
		Calendar c = Calendar.getInstance();
		FFPrefs fp = new FFPrefs(this);
		fp.setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		fp.setTimePickerHour(c.get(Calendar.HOUR_OF_DAY));
		fp.setTimePickerMinute(c.get(Calendar.MINUTE));
		// The form below the radio buttons stays hidden until a type is chosen in
		// onRadioButtonClicked.
		mHideable = (LinearLayout) findViewById(R.id.llHideable);
		
		mHideable.setVisibility(View.GONE);
		
		// Hide initially spinner
		Spinner s = (Spinner) findViewById(R.id.spinnerEntryType);
		s.setVisibility(View.GONE);
		
		Button b = (Button) findViewById(R.id.btnCreateNewEntry);
		b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FFPrefs fp = new FFPrefs(AddEvent.this);
				Spinner s = (Spinner) findViewById(R.id.spinnerEntryType);
				// The first spinner item is only the "Select..." prompt
				if (s.getSelectedItemId() == 0) {
					Toast.makeText(getApplicationContext(), "Please select the type of Entry from the dropdown menu!", Toast.LENGTH_SHORT).show();
				} else {
					// The spinner item text becomes both the calendar event title and the name
					// stored in FFPrefs, including the trailing "Other" item.
					String name = s.getSelectedItem().toString();
					
					// The calendar insert comes first because its id is needed for the URI saved
					// with the entry; a failed insert returns 0.
					mLastId = promptUserEvent(name, mNotes.getText().toString());
		        	// With id 0 the stored URI ends in /0 rather than a real event row.
		        	String eventUriString = ContentUris.withAppendedId(Uri.parse(CycleScreen.EVENT_URI_STRING), mLastId).toString();
		        	
		            fp.addEvent(mCycleId, name, mNotes.getText().toString(), eventUriString);
		            
		        	Toast.makeText(getApplicationContext(), "Adding...", Toast.LENGTH_SHORT).show();
					
					System.err.println("printing cycle table, event table, medication table");
					fp.printCycleTable();
					fp.printEventTable();
					fp.printMedicationTable();
					
					// Reuses the back handler to navigate, so the cycle screen is reopened with
					// the same CYCLE_ID_EXTRA.
					AddEvent.this.onBackPressed();
				}
			}
		});
	}
	
	/**
	 * Always returns to the cycle screen rather than the previous activity, passing mCycleId so
	 * that screen knows which cycle to show.
	 */
	public void onBackPressed() {
    	Intent cycleScreen;
		if (isTablet()) {			
			cycleScreen = new Intent(AddEvent.this, TabletCycleCalendar.class);
		} else {
			cycleScreen = new Intent(AddEvent.this, CycleScreen.class);
		}
        System.err.println("CycleScreen.AddEvent finished..  putExtra CYCLE_ID_EXTRA: " + Integer.toString(mCycleId));
        cycleScreen.putExtra(CYCLE_ID_EXTRA, mCycleId);
        AddEvent.this.startActivity(cycleScreen);
        AddEvent.this.finish();
	}
	
	// Screens with a diagonal of 6 inches or more are treated as tablets
    public boolean isTablet() {
        boolean retVal = false;
        
    	try {
		    DisplayMetrics dm = getResources().getDisplayMetrics();
		    // Same rule as the header comment: for example, 800x1280 at 213 dpi is about 3.8 by
		    // 6.0 inches, a 7.1 inch diagonal, so it counts as a tablet.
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
		    System.err.println("Failed to compute screen size " + t);
		}
    	
    	return retVal;
    }
    
	/**
	 * Item order sets the spinner ids checked on create: position 0 is the prompt, then each
	 * stored medication name, then "Other". With two medications that gives four items, and
	 * "Other" is position 3.
	 */
	private void fillSpinnerMedication(Spinner spinner) {
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		adapter.add("Select Medication...");
				
		FFPrefs fp = new FFPrefs(this);
		for (String str : fp.getMedicationNames()) {
			adapter.add(str);
		}
		
		adapter.add("Other");
				
		spinner.setAdapter(adapter);
	}
	
	/**
	 * Same layout as fillSpinnerMedication, with FFPrefs event options between the prompt and
	 * "Other".
	 */
	private void fillSpinnerEvent(Spinner spinner) {
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		adapter.add("Select Event Type...");				
		
		FFPrefs fp = new FFPrefs(this);
		for (String str : fp.getEventOptions()) {
			adapter.add(str);
		}
		
		adapter.add("Other");
		
		spinner.setAdapter(adapter);
	}
	
	private void setupOptionsSpinner(EntryType entryType) {
		Spinner s = (Spinner) findViewById(R.id.spinnerEntryType);
		
		// Clearing the adapter first means switching between the radio buttons replaces the list
		// instead of keeping the old one.
		s.setAdapter(null);
		switch (entryType) {
			case MEDICATION:
				fillSpinnerMedication(s);
				break;
			case EVENT:
				fillSpinnerEvent(s);
				break;
			default:
				System.err.println("AddEvent.setupOptionsSpinner() error - entryType: " + entryType);
				break;
		}
	
		s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
	        }
			
			public void onNothingSelected(AdapterView<?> arg0) {
			}
	    });

		// Reveal entire options (except for spinner)
		if (mHideable.getVisibility() == View.GONE) {
			mHideable.setVisibility(View.VISIBLE);
		}
	}
	
	private void launchCalendarEventEdit(String title) {
		Calendar cal = Calendar.getInstance();
		
		Intent intent = new Intent(Intent.ACTION_EDIT);
		intent.setType("vnd.android.cursor.item/event");
		intent.putExtra("beginTime", cal.getTimeInMillis());
		intent.putExtra("allDay", false);
		intent.putExtra("rrule", "FREQ=YEARLY");
		intent.putExtra("endTime", cal.getTimeInMillis()+60*60*1000);
		intent.putExtra("title", title);
		startActivity(intent);
	}
	
	/**
	 * The spinner is shown on any radio click, but it is refilled only for the checked button. A
	 * date picker opens after every click, so choosing a type leads straight into choosing the
	 * date.
	 */
	public void onRadioButtonClicked(View view) {
		EntryType entryType = null;
		
		Spinner spinner = (Spinner) findViewById(R.id.spinnerEntryType);
		spinner.setVisibility(View.VISIBLE);
		
	    boolean checked = ((RadioButton) view).isChecked();
	    
	    // Check which radio button was clicked
	    switch(view.getId()) {
	        case R.id.rbMedication:
	            if (checked) {
	            	entryType = EntryType.MEDICATION;
	            	setupOptionsSpinner(entryType);
	            }
	            break;
	        case R.id.rbEvent:
	        	if (checked) {
	            	entryType = EntryType.EVENT;
	            	setupOptionsSpinner(entryType);
	            }
	            break;
	    }
	    
	    showDatePickerDialog(null);
	}
	
    /**
     * The start time comes from the date held in FFPrefs, which the pickers update. The place is
     * fixed, and a reminder is always requested.
     */
    private long promptUserEvent(String title, String notes) {		
		return promptUserEvent(title, notes, 
				"BelroNo Schedule", 1, // confirmed status
				new FFPrefs(this).getDate().getTime(),
				true, false);
	}
	
    /**
     * Returns the new calendar event id, or 0 when the provider returns no URI. Mail service is
     * not acted on here.
     */
    private long promptUserEvent(String title, String addInfo, String place, 
    		int status, long startDate, boolean needReminder,
			boolean needMailService)
    {
	    ContentValues event = new ContentValues();
	    // Every event goes to the calendar with id 1.
	    event.put("calendar_id", 1);
	    event.put("title", title);
	    event.put("description", addInfo);
	    event.put("eventLocation", place);

	    // 1000 * 60 * 60 is 3,600,000 ms, so every event lasts one hour from startDate.
	    long endDate = startDate + 1000 * 60 * 60;
	    
	    event.put("dtstart", startDate);
	    event.put("dtend", endDate);

	    // Set the timezone
	    System.err.println("   adding event with timezone: " + Calendar.getInstance().getTimeZone().toString());
	    event.put("eventTimezone", Calendar.getInstance().getTimeZone().getID());	
	    event.put("eventStatus", status);
	    
	    // Visibility and transparency are only set on API level 7 and below.
	    if ( Build.VERSION.SDK_INT  <= 7 ) {
		    event.put("visibility", 2);
		    event.put("transparency", 0);
	    }
	    
	    event.put("hasAlarm", 1); 	// 0 for false, 1 for true
	    
	    Uri eventUri = this.getApplicationContext().getContentResolver().insert(Uri.parse(CycleScreen.EVENT_URI_STRING), event);
	    // No calendar took the event (none with id 1): the entry is kept without one.
	    if (eventUri == null) {
	    	return 0;
	    }
	
	    // The insert returns the new row's URI, and its last path segment is the event id.
	    long eventID = Long.parseLong(eventUri.getLastPathSegment());
	
	    System.err.println("EVENT");
	    System.err.println("eventUri: " + eventUri.toString());
	    System.err.println("eventId : " + eventID);
		
		// Adds a reminder row tied to the new event, set 1 minute before the start, with method 1.
		if (needReminder) {
			/***************** Event: Reminder(by alert) *******************/
	
			ContentValues reminders = new ContentValues();
	
			reminders.put("event_id", eventID);
			reminders.put("minutes", 1);
			reminders.put("method", 1);
	
			Uri reminderUri = this.getApplicationContext().getContentResolver().insert(Uri.parse(CycleScreen.REMINDER_URI_STRING), reminders);
						
			long reminderID = Long.parseLong(reminderUri.getLastPathSegment());
			
		    System.err.println("REMINDER");
		    System.err.println("reminderUri: " + reminderUri.toString());
		    System.err.println("reminderId : " + reminderID);
		}
		
	    return eventID;
    }
	
}
