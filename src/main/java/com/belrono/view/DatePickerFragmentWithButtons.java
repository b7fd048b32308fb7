/*
 * Builds a DatePickerDialog without a date-set callback and installs its own two buttons, so the
 * date is read from the picker when the positive button is pressed; the month stays zero-based as
 * DatePicker gives it.
 */
package com.belrono.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.belrono.util.FFPrefs;

import java.util.Calendar;

/**
 * Date dialog with its own buttons: the positive one stores the picked date in FFPrefs, then
 * calls the listener given with setButtonPositive; the negative one cancels.
 */
public class DatePickerFragmentWithButtons extends DialogFragment {

	private DialogInterface.OnClickListener mButtonPositive = null;

	/**
	 * Returns this so a caller can chain it, e.g. new
	 * DatePickerFragmentWithButtons().setButtonPositive(l) before showing.
	 */
	public DatePickerFragmentWithButtons setButtonPositive(DialogInterface.OnClickListener listener) {
		mButtonPositive = listener;
		return this;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar c = Calendar.getInstance();
		// A null callback means no stock date-set handling runs; only the buttons set below act on
		// the date.
		final DatePickerDialog dialog = new DatePickerDialog(getActivity(), null,
				c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Set", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface di, int which) {
				// Reads what the picker shows at the moment of the tap, so scrolled but
				// unconfirmed values are stored.
				DatePicker picker = dialog.getDatePicker();
				new FFPrefs(getActivity()).setDate(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
				// The listener is optional; without one, the date is only stored.
				if (mButtonPositive != null) {
					mButtonPositive.onClick(di, which);
				}
			}
		});
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface di, int which) {
				di.cancel();
			}
		});
		return dialog;
	}
}
