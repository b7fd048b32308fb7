package com.belrono.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.TextView;

import com.belrono.util.FFPrefs;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Date dialog that opens on today. The picked date is stored in FFPrefs (month zero-based) and
 * shown in the given TextView, if any.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

	private TextView mTextView = null;

	public void setTextView(TextView tv) {
		mTextView = tv;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar c = Calendar.getInstance();
		return new DatePickerDialog(getActivity(), this,
				c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}

	public void onDateSet(DatePicker view, int year, int month, int day) {
		new FFPrefs(getActivity()).setDate(year, month, day);

		if (mTextView != null) {
			Calendar c = Calendar.getInstance();
			c.set(year, month, day);
			mTextView.setText(DateFormat.getDateInstance().format(c.getTime()));
		}
	}
}
