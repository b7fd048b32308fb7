package com.belrono.view;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;
import android.widget.TimePicker;

import com.belrono.util.FFPrefs;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Time dialog that opens on the current time. The picked hour (0 to 23) and minute are stored in
 * FFPrefs and shown in the given TextView, if any.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

	private TextView mTextView = null;

	public void setTextView(TextView tv) {
		mTextView = tv;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar c = Calendar.getInstance();
		return new TimePickerDialog(getActivity(), this,
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
				android.text.format.DateFormat.is24HourFormat(getActivity()));
	}

	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		FFPrefs fp = new FFPrefs(getActivity());
		fp.setTimePickerHour(hourOfDay);
		fp.setTimePickerMinute(minute);

		if (mTextView != null) {
			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, hourOfDay);
			c.set(Calendar.MINUTE, minute);
			mTextView.setText(DateFormat.getTimeInstance().format(c.getTime()));
		}
	}
}
