/*
 * Shows the events of one stored cycle at a time as rows with day number, date, name and URI, and
 * lets the user page between cycles, add an event, or create, re-date or delete a cycle. onCreate
 * reads the cycle list once into mCycles and picks mCurrentCycleIdx from an optional cycle id
 * extra. Every later action (paging, add event, menu items, date picker) reads the cycle at that
 * index, so the index must stay inside the list. Actions that change stored data start a fresh
 * copy of this screen and finish the current one, so mCycles is loaded again from FFPrefs. With no
 * cycles stored, the screen hands straight over to AddCycle.
 */
package com.belrono;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.belrono.model.Cycle;
import com.belrono.model.CycleEvent;
import com.belrono.util.FFPrefs;
import com.belrono.util.SimpleCalendarViewActivity;
import com.belrono.util.Util;
import com.belrono.view.DatePickerFragmentWithButtons;
import com.tani.appp.ui.IconContextMenu;

import java.util.ArrayList;

public class TabletCycleCalendar extends TabletScreen {

    private CalendarView mCalendar = null; //our calendar
    private long mLastId = 0;
    private LinearLayout mLinearLayoutList = null;
    private ViewFlipper mViewFlipper = null;

    /**
     * Serves both as the IconContextMenu's id and as the dialog id given to showDialog, so
     * onCreateDialog's switch has to match on this same constant.
     */
    private final int CONTEXT_MENU_ID = 1;
    private IconContextMenu iconContextMenu = null;
    /**
     * The three action values are what the menu's click listener receives and switches on.
     */
    private final int MENU_ITEM_1_ACTION = 1;
    private final int MENU_ITEM_2_ACTION = 2;
    private final int MENU_ITEM_3_ACTION = 3;

    private TextView mCurrentCycleDate = null;
    /**
     * Index into mCycles of the cycle on screen; -1 only until onCreate sets it, after which
     * paging keeps it between 0 and size-1 for a non-empty list.
     */
    private int mCurrentCycleIdx = -1;
    /**
     * Loaded once in onCreate and not refreshed after edits, which is why the editing paths
     * restart the activity.
     */
    private ArrayList<Cycle> mCycles = null; //all cycles

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tablet_cycle_screen);
        overridePendingTransition(0,0); //prevent at least the startup animation

        setupNavigation();
        setupXmlElements();
        setupContextMenu();

        SimpleCalendarViewActivity monthCalendar = new SimpleCalendarViewActivity();
        monthCalendar.create(this);

        // Runs after setupNavigation because setup removes the calendar tab's click listener that
        // setupNavigation has just installed.
        setup(Screen.CALENDAR);

        //check for extra data in this intent & decide what to show based on that
        mCurrentCycleIdx = 0; //assume first cycle
        // Id 0 is also used when the bundle exists but lacks the extra, since getInt falls back to
        // it.
        int cycleId = 0; //default when no cycle id extra is given
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            cycleId = extras.getInt(AddEvent.CYCLE_ID_EXTRA, 0);
            System.err.println("try loading screen with cycle id: "+Integer.toString(cycleId) );
        }
        else {
            //empty because the bundle was null
            System.err.println("loading screen with default cycle id");
        }

        FFPrefs fp = new FFPrefs(TabletCycleCalendar.this);
        mCycles = fp.getCycles();

        // An empty list skips the lookup because mCycles.get(0) would throw.
        if(mCycles.size() > 0) {
            //grab the index associated with the ID from extras map
            int idx = 0;
            // Linear search with no break, so if several cycles share the id the last one wins,
            // and if none match the index stays at 0. Example: with ids 5, 9, 12, extra 9 gives
            // index 1 and extra 7 gives index 0.
            for (Cycle c : mCycles) {
                if (c.getId() == cycleId)
                    mCurrentCycleIdx = idx;
                idx++;
            }

            loadCurrentCycleEntries(mCycles.get(mCurrentCycleIdx));
        }
        else {
            //go to Add Cycle screen
            Intent intent = new Intent(this, AddCycle.class);
            startActivity(intent);
            // Finishing removes this empty calendar from the back stack, so back from AddCycle
            // does not return to it.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back starts the main screen fresh and finishes this one, instead of returning to
        // whatever lies below on the stack.
        Intent intent = new Intent(this, TabletMainScreen.class);
        startActivity(intent);
        finish();
    }

    /**
     * Rebuilds the visible list for cycle c from FFPrefs on each call; onCreate and both page
     * buttons go through here.
     */
    private void loadCurrentCycleEntries(Cycle c) {
        final FFPrefs fp = new FFPrefs(TabletCycleCalendar.this);

        Util.prettyDate(c.getDateTimeStr());

        ArrayList<CycleEvent> events = fp.getCycleEvents(c.getId());

        mLinearLayoutList = (LinearLayout)findViewById(R.id.llList);
        // Without clearing, paging would append the new cycle's rows beneath the previous cycle's
        // rows.
        mLinearLayoutList.removeAllViews(); //start by assuming intentional full reload vs. adding new items

        for(CycleEvent ce : events) {
            // Inflated with the list as parent so layout params come from it, but not attached;
            // the row is added explicitly at the end of the loop.
            View item = getLayoutInflater().inflate(R.layout.tablet_cycle_list_item, mLinearLayoutList, false);
            //fill in dynamic data for each item that's found
            TextView tv;
            tv = (TextView)item.findViewById(R.id.tvDay);
            //determine day number based on this cycle's start date and the events date
            System.err.println("diffDays(): "+c.getDateTimeStr()+" & "+ce.getDate());
            // The day number counts from the start date stored on the Cycle, not from today; a
            // difference of 4 days prints "5".
            long diffDays = Util.diffDays(c.getDateTimeStr(), ce.getDate());
            tv.setText(Long.toString(diffDays + 1)); //+1 just means today is day (1) although we're really moving "zero days"
            tv = (TextView)item.findViewById(R.id.tvDate);
            tv.setText(Util.prettyDate(ce.getDate()));

            //hook up onclick to go to event edit screen
            final int ceId = ce.getId();
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TabletCycleCalendar.this, EditEvent.class);
                    System.err.println("CycleScreen.EditEVENT clicked..  putExtra EVENT_ID_EXTRA: "+Integer.toString(ceId));
                    intent.putExtra(EditEvent.EVENT_ID_EXTRA, ceId);
                    startActivity(intent);
                    finish();
                }
            });

            tv = (TextView)item.findViewById(R.id.tvVerboseName);
            tv.setText(ce.getName());
            tv.setClickable(false); //just in case to prevent marquee from interfering with that click
            tv = (TextView)item.findViewById(R.id.tvEventUri);
            tv.setText(ce.getEventUri());
            tv.setClickable(false); //just in case to prevent marquee from interfering with that click
            
        mLinearLayoutList.addView(item);
        }
    }

    /**
     * Every helper looks up views in tablet_cycle_screen, so this must run after setContentView.
     */
    private void setupXmlElements() {
        setupCalendar();
        setupAddEventBtn();
        setupSettingsBtn();
        setupPageRightBtn();
        setupPageLeftBtn();
    }

    private void setupPageRightBtn() { //bottom right page right button
        Button btn = (Button) findViewById(R.id.btnPageRight);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                flipRight();
            }
        });
    }
    private void setupPageLeftBtn() { //bottom left page left button
        Button btn = (Button) findViewById(R.id.btnPageLeft);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                flipLeft();
            }
        });
    }
    /**
     * Page right moves toward index 0 and page left toward the end of mCycles; at either end the
     * call does nothing. Example: with three cycles and index 0, a right flip is ignored and a
     * left flip loads index 1.
     */
    private void flipRight() {
        if(mCurrentCycleIdx > 0) {
            mCurrentCycleIdx--;
            loadCurrentCycleEntries(mCycles.get(mCurrentCycleIdx));
        }
    }
    private void flipLeft() {
        if(mCurrentCycleIdx < mCycles.size()-1) {

            mCurrentCycleIdx++;
            loadCurrentCycleEntries(mCycles.get(mCurrentCycleIdx));
        }
    }

    private void setupAddEventBtn() {
        Button btn = (Button) findViewById(R.id.btnAddEvent);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Keeps the get below from throwing when no cycles exist.
                if(mCycles == null || mCycles.size() == 0)
                    return;

                Intent intent = new Intent(TabletCycleCalendar.this, AddEvent.class);
                //attach extra for cycle ID
                int cycleId = mCycles.get(mCurrentCycleIdx).getId();
                System.err.println("CycleScreen.AddEVENT clicked..  putExtra CYCLE_ID_EXTRA: "+Integer.toString(cycleId));
                // The same key that onCreate reads, so a calendar started with this extra opens on
                // this cycle.
                intent.putExtra(AddEvent.CYCLE_ID_EXTRA, cycleId);
                startActivity(intent);
                finish();
            }
        });
    }
    private void setupSettingsBtn() {
        Button btn = (Button) findViewById(R.id.btnSettings);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Activity.showDialog calls onCreateDialog only the first time for an id and
                // reuses that dialog afterwards.
                showDialog(CONTEXT_MENU_ID);
            }
        });
    }
    private void setupCalendar() {
    }

    /**
     * Builds the options menu that the settings button shows; it must exist before onCreateDialog
     * runs, which onCreate ensures by calling this during startup.
     */
    private void setupContextMenu() {
        Resources resource = this.getResources();

        iconContextMenu = new IconContextMenu(this, CONTEXT_MENU_ID);
        iconContextMenu.addItem(resource, "Create Cycle", android.R.drawable.ic_menu_add, MENU_ITEM_1_ACTION);
        iconContextMenu.addItem(resource, "Modify This Cycle", android.R.drawable.ic_menu_edit, MENU_ITEM_2_ACTION);
        iconContextMenu.addItem(resource, "Delete This Cycle", android.R.drawable.ic_menu_close_clear_cancel, MENU_ITEM_3_ACTION);

        iconContextMenu.setOnClickListener(new IconContextMenu.IconContextMenuOnClickListener() {
            public void onClick(int menuId) {
                FFPrefs fp = new FFPrefs(TabletCycleCalendar.this);

                switch(menuId)
                {
                    case MENU_ITEM_1_ACTION:
                        Toast.makeText(getApplicationContext(), "New Cycle", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(TabletCycleCalendar.this, AddCycle.class);
                        startActivity(intent);
                        finish();
                        break;
                    case MENU_ITEM_2_ACTION:
                        // showDatePickerDialog ignores its View argument, so null is passed.
                        showDatePickerDialog(null);
                        break;
                    case MENU_ITEM_3_ACTION:
                        // The cycle is deleted, then the screen restarts with no extra, so it
                        // opens on index 0, or moves on to AddCycle if no cycles remain.
                        Toast.makeText(getApplicationContext(), "Cycle deleted...", Toast.LENGTH_SHORT).show();
                        fp.deleteCycle(getCurrentCycleId());

                        intent = new Intent(TabletCycleCalendar.this, TabletCycleCalendar.class);
                        startActivity(intent);
                        finish();
                        break;
                    default:
                        Toast.makeText(getApplicationContext(), "UnknownMenuButtonClicked", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog menu = null;

        switch(id) {
            case CONTEXT_MENU_ID:
                menu = iconContextMenu.createMenu("Options");
                break;
            default:
                System.err.println("could not create context menu with id: "+id);
                menu = super.onCreateDialog(id);
                break;
        }

        return menu;
    }

    /**
     * Precondition: mCycles is non-empty and mCurrentCycleIdx is in range, otherwise get throws.
     */
    private int getCurrentCycleId() {
        return mCycles.get(mCurrentCycleIdx).getId();
    }

    public void showDatePickerDialog(View v) {
        DialogFragment fragment;
        fragment = new DatePickerFragmentWithButtons().setButtonPositive(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //handle the date changed
                FFPrefs fp = new FFPrefs(TabletCycleCalendar.this);
                // Only the cycle id is passed; the restart that follows carries no extra, so the
                // new screen opens on the cycle at index 0.
                fp.updateCycleDate(getCurrentCycleId());

                Intent intent = new Intent(TabletCycleCalendar.this, TabletCycleCalendar.class);
                startActivity(intent);
                finish();
            }
        });

        fragment.show(getSupportFragmentManager(), "cycleDatePicker");
    }

    //screen diagonal of at least 6 inches counts as a tablet
    public boolean isTablet() {
        boolean result = false;
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            float screenWidth  = dm.widthPixels / dm.xdpi;
            float screenHeight = dm.heightPixels / dm.ydpi;
            double size = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));
            if(size >= 6)
                result = true;
        }
        catch(Throwable t) {
            // Any Throwable is only logged, and the method then returns false.
            System.err.println("Failed to compute screen size "+t);
        }
        return result;
    }
}
