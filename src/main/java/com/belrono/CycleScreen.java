/*
 * Shows one menstrual-style cycle at a time as a list of its events grouped under day dividers,
 * and lets the user page between cycles, add cycles and events, change or delete the current cycle
 * from an icon menu, and open the system calendar. onCreate reads a cycle id from the launching
 * intent, loads every cycle from FFPrefs, picks the matching index and renders it through
 * loadCurrentCycleEntries; with no cycles it hands off to AddCycle and finishes. mCycles and
 * mCurrentCycleIdx are the shared state that the paging buttons, add buttons and menu actions
 * read. Deleting a cycle or changing its date starts a fresh CycleScreen and finishes this one, so
 * the list is rebuilt from storage.
 */
package com.belrono;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.belrono.model.Cycle;
import com.belrono.model.CycleEvent;
import com.belrono.util.FFPrefs;
import com.belrono.util.Util;
import com.belrono.view.DatePickerFragmentWithButtons;
import com.belrono.view.TimePickerFragment;
import com.tani.appp.ui.IconContextMenu;

import java.util.ArrayList;
import java.util.Calendar;

public class CycleScreen extends FragmentActivity {
	/**
	 * Calendar event id that the btnTestEventEdit button hands to editUserEvent.
	 */
	private long mLastId = 0;

	/**
	 * The same id is given to IconContextMenu, passed to showDialog by two buttons and matched in
	 * onCreateDialog, so all of them must agree.
	 */
	private final int CONTEXT_MENU_ID = 1;

	private IconContextMenu iconContextMenu = null;

	// ContextMenu options
	// action ids
	private final int MENU_ITEM_1_ACTION = 1;
	/**
	 * Each action id given to addItem comes back as menuId in the menu listener's switch, so the
	 * three values must stay distinct.
	 */
	private final int MENU_ITEM_2_ACTION = 2;
	private final int MENU_ITEM_3_ACTION = 3;

	// vars
	private LinearLayout mLinearLayoutList = null;
	private ViewFlipper mViewFlipper = null;
	/**
	 * Assigned in setupXmlElements; loadCurrentCycleEntries writes to it, so setupXmlElements must
	 * run before any cycle is loaded.
	 */
	private TextView mCurrentCycleDate = null;
	
	// index into mCycles of the cycle currently shown
	private int mCurrentCycleIdx = -1;
	/**
	 * Filled once in onCreate; flipRight moves toward index 0 and flipLeft toward the end, and
	 * every handler indexes it with mCurrentCycleIdx.
	 */
	private ArrayList<Cycle> mCycles = null;
	
	
	/**
	 * Calendar provider events table; EditEvent inserts into it and builds per-event URIs from it.
	 */
	public static final String EVENT_URI_STRING = "content://com.android.calendar/events";
	public static final String REMINDER_URI_STRING = "content://com.android.calendar/reminders";

	@SuppressLint("ParserError")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come first because every setup method below looks its views up with
		// findViewById.
		setContentView(R.layout.cycle_screen);

		Util.setupHeaderText(this, "My Cycles");

		// setup buttons at bottom
		setupXmlElements();
		setupContextMenu();

		// Index 0 is the fallback when no cycle matches the requested id.
		mCurrentCycleIdx = 0;
		int cycleId = 0; 
		{
		Bundle b = getIntent().getExtras();
		if(b != null)
		{
			// With extras present but no cycle id key, getInt returns 0, which takes the same
			// fallback path.
			cycleId = b.getInt(AddEvent.CYCLE_ID_EXTRA, 0); // default to 0 but this should have an extra added each time, this is just a safety net
			System.err.println("try loading screen with cycle id: " + Integer.toString(cycleId));
		}
		else
			System.err.println("loading screen with default cycle id");
		}
		
		//get list of cycles
		FFPrefs fp = new FFPrefs(this);
		mCycles = fp.getCycles();
		
		// For ids [7, 4, 9] and cycleId 4 the loop leaves index 1; if no id matches, index stays
		// 0, and if several match, the last one wins.
		if(mCycles.size()	> 0)
		{
			
			int idx = 0;
			for (Cycle c : mCycles)
			{
				if (c.getId() == cycleId)
					mCurrentCycleIdx = idx;
				++idx;
			}

			loadCurrentCycleEntries(mCycles.get(mCurrentCycleIdx));
		}
		else
		{
			// With no cycles there is nothing to show, so AddCycle is started and this screen
			// finishes rather than indexing an empty list.
			Intent addCycle = new Intent(this,AddCycle.class);
			startActivity(addCycle);
			finish();
		}

	}
	
	
	private void hideInfo(boolean hide)
	{
		// The intro text is shown only when the current cycle has no events.
		TextView tv = (TextView)findViewById(R.id.tvInitialText);
		
		if(hide)
			tv.setVisibility(View.GONE);
		else
			tv.setVisibility(View.VISIBLE);
			
	}
	
	private void launchBuiltInCalendar()
	{
         Calendar today = Calendar.getInstance();
		 // The calendar app's time URI takes epoch milliseconds, so ACTION_VIEW opens it at the
		 // current moment.
		 Uri uriCalendar = Uri.parse("content://com.android.calendar/time/"+String.valueOf(today.getTimeInMillis()));
		 
		 Intent intentCalendar = new Intent(Intent.ACTION_VIEW, uriCalendar);
       startActivity(intentCalendar);
	}

	/**
	 * Assumes mCycles is non-empty and the index is in range; the menu actions that call it only
	 * run after onCreate has loaded a cycle.
	 */
	private int getCurrentCycleId()
	{
		return mCycles.get(mCurrentCycleIdx).getId();
	}

	/**
	 * Rebuilds the whole list for one cycle; it is called from onCreate and on each page flip, so
	 * it must fully replace what is shown.
	 */
	private void loadCurrentCycleEntries(Cycle cycle) {
		FFPrefs fp = new FFPrefs(this);

		// set the cycle date of the current cycle in view
		// first pretty format the date
		String niceDateStr = Util.prettyDate(cycle.getDateTimeStr());
		// next set the date
		mCurrentCycleDate.setText(niceDateStr);

		ArrayList<CycleEvent> cycleEvents = fp.getCycleEvents(cycle.getId());
		
		//hide initial info text
		hideInfo(cycleEvents.size() > 0);
		
		mLinearLayoutList = (LinearLayout) findViewById(R.id.llList);
		// Without clearing, paging to another cycle would append its rows below the previous
		// cycle's rows.
		mLinearLayoutList.removeAllViews();

		// Sentinel start value so the first event opens a divider; a divider is then added
		// whenever an event's day offset differs from the previous one, so events are expected to
		// arrive grouped by day.
		long day = -123456;
		// for each in cycleEvents
		for (final CycleEvent ce : cycleEvents) {
			View row;
			// if its a new day of the cycle the day number and cycle day date
			if(day != Util.diffDays(cycle.getDateTimeStr(), ce.getDate()))
			{
				row = getLayoutInflater().inflate(R.layout.cycle_day_divider, mLinearLayoutList, false);
				TextView tv = (TextView)row.findViewById(R.id.tvDay);
				
				System.err.println("diffDays(): " + cycle.getDateTimeStr() + " & " + ce.getDate());
				day = Util.diffDays(cycle.getDateTimeStr(), ce.getDate());
				// The offset is zero-based, so events at offsets 0, 0, 2 give dividers "Day 1" and
				// "Day 3" with two rows under the first.
				tv.setText("Day " + Long.toString(day + 1));

				TextView tv1 = (TextView)row.findViewById(R.id.tvDate);
				tv1.setText(Util.prettyDate(ce.getDate()));

				mLinearLayoutList.addView(row);
				
			}
			
			row = getLayoutInflater().inflate(R.layout.cycle_list_item, mLinearLayoutList, false);
			// Copied into a final local so the anonymous click listener can use it.
			final int ceId = ce.getId();
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent editEvent = new Intent(CycleScreen.this, EditEvent.class);
					System.err.println("CycleScreen.EditEVENT clicked..  putExtra EVENT_ID_EXTRA: " + Integer.toString(ceId));
					editEvent.putExtra(EditEvent.EVENT_ID_EXTRA, ceId);
					startActivity(editEvent);
					// EditEvent's back navigation starts CycleScreen without a cycle id, so the
					// list then reopens on index 0.
					finish();
				}
			});
						
			TextView tv = (TextView) row.findViewById(R.id.tvVerboseName);
			tv.setText(ce.getName());

			// the children are not clickable so the click goes to the row itself
			tv.setClickable(false);

			tv = (TextView) row.findViewById(R.id.tvEventUri);
			// Shows the calendar event URI stored with the entry.
			tv.setText(ce.getEventUri());
			tv.setClickable(false);

			mLinearLayoutList.addView(row);

		} // end on ForEach CycleEvent

	}
	/**
	 * common function for logging app status
	 */
	public void p(String text) {
		// Logs to standard error with a class prefix.
		System.err.println("CycleScreen: " + text);
	}

	// context menu
	private void setupContextMenu() {
		// Resources object, to create drawables from
		Resources res = getResources();

		// Creating the context menu
		iconContextMenu = new IconContextMenu(this, CONTEXT_MENU_ID);
		iconContextMenu.addItem(res, "Create Cycle", android.R.drawable.ic_menu_add, MENU_ITEM_1_ACTION);
		iconContextMenu.addItem(res, "Modify This Cycle", android.R.drawable.ic_menu_edit, MENU_ITEM_2_ACTION);
		iconContextMenu.addItem(res, "Delete This Cycle", android.R.drawable.ic_menu_close_clear_cancel, MENU_ITEM_3_ACTION);
		iconContextMenu.setOnClickListener(new IconContextMenu.IconContextMenuOnClickListener() {
			
			@Override
			public void onClick(int menuId) {
				// Only the delete action uses this FFPrefs instance.
				FFPrefs fp = new FFPrefs(CycleScreen.this);

				// handle the selected menu item
				switch (menuId) {
				case MENU_ITEM_1_ACTION:
					Toast.makeText(getApplicationContext(), "New Cycle", Toast.LENGTH_SHORT).show();
					Intent add = new Intent(CycleScreen.this,AddCycle.class);
					startActivity(add);
					finish();
					break;

				case MENU_ITEM_2_ACTION:
					CycleScreen.this.showDatePickerDialog(null);
					break;

				case MENU_ITEM_3_ACTION:
					Toast.makeText(getApplicationContext(), "Cycle deleted...", Toast.LENGTH_SHORT).show();
					// The restarted screen has no cycle id extra, so it opens on index 0, or goes
					// to AddCycle if the last cycle was deleted.
					fp.deleteCycle(getCurrentCycleId());
					Intent deleteCycle = new Intent(CycleScreen.this, CycleScreen.class);
					startActivity(deleteCycle);
					finish();
					break;

				default:
					Toast.makeText(getApplicationContext(), "UnknownMenuButtonClicked", Toast.LENGTH_SHORT).show();
					break;
				}

			}
		});
	}

	/**
	 * Managed-dialog callback: the activity creates the menu dialog once on the first
	 * showDialog(CONTEXT_MENU_ID) and reuses it afterwards.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		if (id == CONTEXT_MENU_ID) {
			dialog = iconContextMenu.createMenu("Options");
		} else {
			System.err.println("could not create context menu with id: " + id);
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	// set up the on screen views and their click handlers
	private void setupXmlElements() {
		mCurrentCycleDate = (TextView) findViewById(R.id.tvCycleDate);

		// Each call looks up its own view id, so the cycle_screen layout must contain every one of
		// them.
		testEditBtn();
		testDatePicker();
		testTimePicker();
		setupShowMenuBtn();
		setupAddEventBtn();
		setupAddCycleBtn();
		setupMonthBtn();
		setupPrintCyclesBtn();
		setupViewFlipper();
		setupPageRightBtn();
		setupPageLeftBtn();
		setupSettingsBtn();
	}

	private void setupMonthBtn()
	{
		Button b = (Button) findViewById(R.id.btnMonth);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchBuiltInCalendar();
			}
		});
	}
	
	private void setupSettingsBtn()
	{
		Button b = (Button) findViewById(R.id.btnSettings);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the same icon menu as the show-menu button.
				showDialog(CONTEXT_MENU_ID);
			}
		});
	}

	private void setupPrintCyclesBtn() {
		Button b = (Button) findViewById(R.id.btnPrintCycles);
		b.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FFPrefs fp = new FFPrefs(CycleScreen.this);
				fp.printCycleTable();
			}
		});
	}

	/**
	 * The public (View) signature lets a layout's android:onClick attribute call it.
	 */
	public void showTimePickerDialog(View v) {
		DialogFragment newFragment = new TimePickerFragment();
		newFragment.show(getSupportFragmentManager(), "timePicker");
	}

	private void testTimePicker() {

	}

	/**
	 * setButtonPositive returns the fragment, so the listener is attached before show; the menu
	 * calls this with a null View.
	 */
	public void showDatePickerDialog(View v) {			
		DialogFragment newFragment = new DatePickerFragmentWithButtons()
		.setButtonPositive(new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				FFPrefs fp = new FFPrefs(CycleScreen.this);
				// Only the cycle id is passed here; the picked date does not travel through this
				// listener.
				fp.updateCycleDate(getCurrentCycleId());
				
				Intent editCycle = new Intent(CycleScreen.this, CycleScreen.class);
				startActivity(editCycle);
				finish();				
			}
		});
		newFragment.show(getSupportFragmentManager(), "cycleDatePicker");
	}

	private void testDatePicker() {
	}

	private void toast(String textToToast) {
		Toast.makeText(getApplicationContext(), textToToast, Toast.LENGTH_SHORT).show();
	}

	private void setupViewFlipper() {
		mViewFlipper = (ViewFlipper) findViewById(R.id.vfMain);

	}

	/**
	 * Moves toward index 0; with three cycles at index 1, one click shows index 0 and the next
	 * only toasts.
	 */
	private void flipRight() {

		if (mCurrentCycleIdx > 0) {
			--mCurrentCycleIdx;
			loadCurrentCycleEntries(mCycles.get(mCurrentCycleIdx));
		} else {
			toast("You have no Cycles after the current date.");
		}
	}

	private void flipLeft() {

		// The upper bound is size - 1, so at the last cycle only the toast appears.
		if (mCurrentCycleIdx < mCycles.size() - 1) {
			++mCurrentCycleIdx;
			loadCurrentCycleEntries(mCycles.get(mCurrentCycleIdx));
		} else {
			toast("You have no Cycles before the current date.");
		}
	}

	public void setupAddCycleBtn() {
		Button b = (Button) findViewById(R.id.btnAddCycle);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent add = new Intent(CycleScreen.this, AddCycle.class);
				// Unlike the add-event button there is no emptiness check and no finish, so this
				// screen stays on the back stack under AddCycle.
				int cycleId = mCycles.get(mCurrentCycleIdx).getId();
				System.err.println("CycleScreen.AddCycle clicked..  putExtra CYCLE_ID_EXTRA: " + Integer.toString(cycleId));
				add.putExtra(AddEvent.CYCLE_ID_EXTRA, cycleId);
				startActivity(add);
			}
		});
	}

	private void setupAddEventBtn() {
		Button b = (Button) findViewById(R.id.btnAddEvent);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guards against a null or empty list before indexing the current cycle.
				if(mCycles != null && mCycles.size() != 0)
				{
					Intent add = new Intent(CycleScreen.this, AddEvent.class);
					int cycleId = mCycles.get(mCurrentCycleIdx).getId();
					System.err.println("CycleScreen.AddEVENT clicked..  putExtra CYCLE_ID_EXTRA: " + Integer.toString(cycleId));
					add.putExtra(AddEvent.CYCLE_ID_EXTRA, cycleId);
					startActivity(add);
					finish();
				}
				else
				{
					toast("Please start a New Cycle to add Events to it.");
				}
			}
		});
	}

	private void setupPageRightBtn() {
		Button b = (Button) findViewById(R.id.btnPageRight);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flipRight();
			}
		});
	}

	private void setupPageLeftBtn() {
		Button b = (Button) findViewById(R.id.btnPageLeft);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flipLeft();
			}
		});
	}

	private void setupShowMenuBtn() {
		Button b = (Button) findViewById(R.id.btnShowMenu);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.err.println("showing context menu");
				showDialog(CONTEXT_MENU_ID);
			}
		});
	}

	private void testEditBtn() {
		Button b = (Button) findViewById(R.id.btnTestEventEdit);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens whatever event id mLastId holds at click time.
				editUserEvent(mLastId);
			}
		});
	}

	private void editUserEvent(long id) // where id has int current id returned from a ContentProvider insert
	{
		System.err.println("were gonna edit: content://com.android.calendar/events/" + id);
		// withAppendedId adds the id as the last path segment, so id 42 gives the events URI
		// ending in /events/42, which ACTION_EDIT hands to the calendar app.
		String editUriString = ContentUris.withAppendedId(Uri.parse(EVENT_URI_STRING), id).toString();

		System.err.println("the uri string: " + editUriString);
		Intent intent = new Intent(Intent.ACTION_EDIT, ContentUris.withAppendedId(Uri.parse(EVENT_URI_STRING), id));

		this.startActivity(intent);
	}

	/**
	 * These lifecycle overrides only delegate to the superclass; the screen's state is built in
	 * onCreate.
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
