package com.belrono.util;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.belrono.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Fills the month calendar (layout simple_calendar_view) that the activity's layout includes:
 * the month's name and year, then its days under 7 weekday columns. prevMonth and nextMonth step
 * one month.
 */
public class SimpleCalendarViewActivity {

	private static final String[] WEEKDAYS = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };

	private Activity mActivity = null;
	private Calendar mMonth = null;
	private TextView mCurrentMonth = null;
	private GridView mCalendar = null;

	public void create(Activity activity) {
		mActivity = activity;
		mMonth = Calendar.getInstance();
		mMonth.set(Calendar.DAY_OF_MONTH, 1);
		mCurrentMonth = (TextView) activity.findViewById(R.id.currentMonth);
		mCalendar = (GridView) activity.findViewById(R.id.calendar);

		activity.findViewById(R.id.prevMonth).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stepMonth(-1);
			}
		});
		activity.findViewById(R.id.nextMonth).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stepMonth(1);
			}
		});

		showMonth();
	}

	private void stepMonth(int months) {
		mMonth.add(Calendar.MONTH, months);
		showMonth();
	}

	private void showMonth() {
		mCurrentMonth.setText(new SimpleDateFormat("MMMM yyyy").format(mMonth.getTime()));

		// Weekday names head the columns; blank cells put day 1 under its weekday.
		ArrayList<String> cells = new ArrayList<String>(Arrays.asList(WEEKDAYS));
		for (int i = Calendar.SUNDAY; i < mMonth.get(Calendar.DAY_OF_WEEK); i++) {
			cells.add("");
		}
		for (int day = 1; day <= mMonth.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
			cells.add(Integer.toString(day));
		}
		mCalendar.setAdapter(new ArrayAdapter<String>(mActivity,
				R.layout.calendar_day_gridcell, R.id.calendar_day_gridcell, cells));
	}
}
