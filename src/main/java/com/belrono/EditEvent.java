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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belrono.model.CycleEvent;
import com.belrono.util.FFPrefs;
import com.belrono.util.Util;
import com.belrono.view.DatePickerFragment;
import com.belrono.view.TimePickerFragment;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class EditEvent extends FragmentActivity {

  private LinearLayout mHideable = null;
  private TextView mSelectedDate = null;
  private TextView mSelectedTime = null;
  private EditText mNotes = null;

  private int mEventId = 0;

  public static final String EVENT_ID_EXTRA = "event_id_extra";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.add_event);

    // make keyboard not appear
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    Util.setupHeaderText(this, "Edit Entry");

    // get extras
    Bundle b = getIntent().getExtras();
    // A missing extra or an id of 0 is treated as an unknown entry.
    if (b != null) {
      // hax to use the same add_event layout
      mEventId = b.getInt(EVENT_ID_EXTRA, 0); // default to 0 but this should have an extra added each time, this is just a safety net
      if (mEventId == 0) {
        Toast.makeText(this, "Could Not Find Cycle Event In The Database...", Toast.LENGTH_SHORT).show();
        finish();
      }
    } else {
      Toast.makeText(this, "Could Not Find Cycle Event In The Database...", Toast.LENGTH_SHORT).show();
      finish();
    }

    setupXmlElements(mEventId);
  }

  public void showDatePickerDialog(View v) {
    DatePickerFragment newFragment = new DatePickerFragment();
    newFragment.setTextView(mSelectedDate);
    newFragment.show(getSupportFragmentManager(), "datePicker");
  }

  public void showTimePickerDialog(View v) {
    TimePickerFragment newFragment = new TimePickerFragment();
    newFragment.setTextView(mSelectedTime);
    newFragment.show(getSupportFragmentManager(), "timePicker");
  }

  public void populateTextViewDate(TextView tv) {
    if (tv != null) {
      System.err.println("setting the date to the TextView...");
      FFPrefs fp = new FFPrefs(this);

      // The event is read again by mEventId each time, so the text shows the stored date in the
      // default locale's format.
      CycleEvent ce = fp.getEvent(this.mEventId);

      // parse DateTime as a Date
      Date d = Util.parseDate(ce.getDate());

      DateFormat df = DateFormat.getDateInstance();
      String dateStr = df.format(d);

      tv.setText(dateStr);
    }
  }

  public void populateTextViewTime(TextView tv) {
    if (tv != null) {
      System.err.println("setting the time to the TextView...");
      FFPrefs fp = new FFPrefs(this);

      CycleEvent ce = fp.getEvent(this.mEventId);

      // parse DateTime as a Date
      Date d = Util.parseDate(ce.getDate());

      DateFormat df = DateFormat.getTimeInstance();
      String dateStr = df.format(d);

      tv.setText(dateStr);
    }

  }

  private void setupXmlElements(int cycleEventId) {
    FFPrefs fp = new FFPrefs(this);
    CycleEvent ce = fp.getEvent(this.mEventId);

    if (ce == null) {
      System.err.println("NULL return from FFPrefs.getEvent() for mEventId: " + Integer.toString(cycleEventId));
      Toast.makeText(this, "Could Not Find Cycle Event In The Database...", Toast.LENGTH_SHORT).show();
      finish();
    } else {
      // enable delete button
      Button b = (Button) findViewById(R.id.btnDeleteEntry);
      b.setVisibility(Button.VISIBLE);
      b.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          FFPrefs fp = new FFPrefs(EditEvent.this);
          fp.deleteEvent(mEventId);
          // After deleting, the user is sent back to the list through the same path as Back.
          onBackPressed();
        }
      });

      TextView tv = (TextView) findViewById(R.id.tvTopText);
      // The shared add_event layout's top text is blanked on this screen.
      tv.setText("");

      RadioGroup rg = (RadioGroup) findViewById(R.id.rgEntryType);

      // The entry type cannot be changed on edit, so its pickers are hidden.
      rg.setVisibility(View.GONE);

      mNotes = (EditText) findViewById(R.id.etNotes);
      mNotes.setText(ce.getNotes());

      // set selected date
      mSelectedDate = (TextView) findViewById(R.id.tvSelectedDate);
      populateTextViewDate(mSelectedDate);

      // set selected time
      mSelectedTime = (TextView) findViewById(R.id.tvSelectedTime);
      populateTextViewTime(mSelectedTime);

      // The entry's own date and time are held in FFPrefs, so Update keeps what is not picked again.
      Calendar c = Calendar.getInstance();
      c.setTime(Util.parseDate(ce.getDate()));
      fp.setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
      fp.setTimePickerHour(c.get(Calendar.HOUR_OF_DAY));
      fp.setTimePickerMinute(c.get(Calendar.MINUTE));

      mHideable = (LinearLayout) findViewById(R.id.llHideable);
      mHideable.setVisibility(LinearLayout.VISIBLE); // show hideable text and options box
      
      Spinner s = (Spinner) findViewById(R.id.spinnerEntryType);
      s.setVisibility(View.GONE);


      // set create new button to update
      Button b1 = (Button) findViewById(R.id.btnCreateNewEntry);
      b1.setText("Update Entry");

      // new on click listeneer
      b1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          FFPrefs fp = new FFPrefs(EditEvent.this);
          CycleEvent ce = fp.getEvent(mEventId);

          // ensure user selected entry type
          Spinner s = (Spinner) findViewById(R.id.spinnerEntryType);
          if (s.getSelectedItemId() == 0) {
            Toast.makeText(getApplicationContext(), "Please select the type of Entry from the dropdown menu!", Toast.LENGTH_SHORT).show();
          } else {

            // The entry's earlier calendar event is removed before its replacement is added.
            getContentResolver().delete(Uri.parse(ce.getEventUri()), null, null);
             long e = promptUserEvent(ce.getName(), mNotes.getText().toString());                  

            // The stored URI points at the calendar event just inserted, not at any earlier one.
            String editUriString = ContentUris.withAppendedId(Uri.parse(CycleScreen.EVENT_URI_STRING), e).toString();
            String dateStr = fp.getDateTimeStr();

            // The entry's own id and name come from the stored entry. Only the date, notes and
            // calendar URI are taken from this screen and FFPrefs.
            fp.updateEvent(ce.getId(), ce.getName(), dateStr, mNotes.getText().toString(), editUriString);
            Toast.makeText(getApplicationContext(), "Updating...", Toast.LENGTH_SHORT).show();

            // show cycle screen again
            onBackPressed();
          }
        }
      });
    }

  }
  
  public boolean isTablet() {
    boolean isTablet = false;

    try {
      // Compute screen size
      DisplayMetrics dm = getResources().getDisplayMetrics();
      float screenWidth  = dm.widthPixels / dm.xdpi;
      float screenHeight = dm.heightPixels / dm.ydpi;
      // Diagonal in inches from pixels over dpi. Example: 720x1280 at 320 dpi is 2.25 by 4.0
      // inches, about 4.59, so not a tablet. Any failure also yields false.
      double size = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));

      // Tablet devices have a screen size of at least 6 inches
      if ( size >= 6 )  {
        isTablet = true;
      } 
    } catch( Throwable t )  {
      System.err.println("Failed to compute screen size "+t );
    }
    return isTablet;
  }


  /**
   * Back always starts a new list screen, the tablet calendar or CycleScreen, and finishes this
   * one instead of popping the stack.
   */
  @Override
  public void onBackPressed() {
    Intent cycleScreen;
    
    if (isTablet()) { 
      cycleScreen = new Intent(EditEvent.this, TabletCycleCalendar.class);
    } else {
      cycleScreen = new Intent(EditEvent.this, CycleScreen.class);
    }
    
    startActivity(cycleScreen);

    finish();
  }

  private long promptUserEvent(String title, String notes) {
    // Defaults: status 1, a reminder, no mail, starting at the date held by FFPrefs.
    return promptUserEvent(title, notes, "BelroNo Schedule", 1, new FFPrefs(EditEvent.this).getDate().getTime(), true, false);
  }

  private long promptUserEvent(String title, String addInfo, String place, int status, long startDate, boolean needReminder, boolean needMailService) {
    ContentValues event = new ContentValues();
    int calendarId = 1;

    event.put("calendar_id", calendarId);
    event.put("title", title);
    event.put("description", addInfo);
    event.put("eventLocation", place);

    // 1000 * 60 * 10 = 600,000 ms, so each event lasts ten minutes from startDate.
    long endDate = startDate + 1000 * 60 * 10; // For next 10min

    event.put("dtstart", startDate);
    event.put("dtend", endDate);
    System.err.println("   adding event with timezone: " + Calendar.getInstance().getTimeZone().toString());
    // The default time zone's id is stored as the event time zone.
    event.put("eventTimezone", Calendar.getInstance().getTimeZone().getID()); // If this is not set will be a empty string and nothing happens when you try to
    // 'add event' from this EventContentProvider Api action
    event.put("eventStatus", status);

    // Only on API level 7 and below are visibility and transparency written.
    if (Build.VERSION.SDK_INT <= 7) // 2.2 pre
    {
      // older calendar providers need visibility and transparency set explicitly
      event.put("visibility", 2);
      event.put("transparency", 0);
    }

    event.put("hasAlarm", 1);

    Uri url = this.getApplicationContext().getContentResolver().insert(Uri.parse(CycleScreen.EVENT_URI_STRING), event);
    // No calendar took the event (none with id 1): the entry is kept without one.
    if (url == null) {
      return 0;
    }
    // The provider returns the new row's URI. Its last segment is the event id, for example
    // .../events/42 gives 42.
    long eventID = Long.parseLong(url.getLastPathSegment());

    System.err.println("EVENT");
    System.err.println("eventUri: " + url.toString());
    System.err.println("eventId : " + eventID);

    if (needReminder)
    {
      // // ///////// REMINDER
      ContentValues reminder = new ContentValues();
      // The reminder row is tied to the event just inserted, so it must follow the event insert.
      reminder.put("event_id", eventID);
      reminder.put("minutes", 1);
      reminder.put("method", 1);
      url = this.getApplicationContext().getContentResolver().insert(Uri.parse(CycleScreen.REMINDER_URI_STRING), reminder);

      long reminderID = Long.parseLong(url.getLastPathSegment());

      System.err.println("REMINDER");
      System.err.println("reminderUri: " + url.toString());
      System.err.println("reminderId : " + reminderID);
      // // /////////////////////////////////////////////////////////
    }

    return eventID;
  }

}
