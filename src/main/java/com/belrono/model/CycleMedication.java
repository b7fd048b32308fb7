/*
 * Names the cycle-medication provider's address and column keys. These are the same as the
 * cycle-event keys plus DOSAGE. The class has no constructor or accessors, so an instance only
 * ever holds its defaults: zero ids, a null date and empty strings.
 */
package com.belrono.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class CycleMedication implements Parcelable
{
   public static final Uri CONTENT_URI = Uri.parse("content://com.belrono.provider.cyclemedicationprovider");
   public static final String AUTHORITY = "com.belrono.provider.cyclemedicationprovider";
	public static final String KEY = "cycle";
	public static final String _ID = "_id";
	public static final String CYCLE_ID = "cycle_id";
	public static final String DATE = "date";
	public static final String NOTES = "notes";
	public static final String NAME = "name";
	public static final String DOSAGE = "dosage";
	public static final String EVENT_URI = "event_uri";

	/**
	 * DOSAGE sits between NAME and NOTES in the query column order.
	 */
	public static final String[] PROJECTION = new String[] {
		_ID,
		CYCLE_ID,
		DATE,
		NAME,
		DOSAGE,
		NOTES,
		EVENT_URI
	};

    private int mId;
	private int mCycleId = 0;
    private String mDate = null;
    private String mName = "";
    private String mDosage = "";
    private String mNotes = "";
    private String mEventUri = "";
    
    
    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

}
