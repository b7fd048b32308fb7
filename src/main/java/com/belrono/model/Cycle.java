/*
 * Names the cycle provider's address and column keys, and holds one cycle's id and date string.
 * Instances are built from an id and a date; the notes field is never set.
 */
package com.belrono.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Cycle implements Parcelable
{
   public static final Uri CONTENT_URI = Uri.parse("content://com.belrono.provider.cycleprovider");
   public static final String AUTHORITY = "com.belrono.provider.cycleprovider";
	public static final String KEY = "cycle";
	public static final String _ID = "_id";
	public static final String DATE = "date";
	public static final String NOTES = "notes";

	/**
	 * Gives the column order used in queries: _ID, DATE, NOTES.
	 */
	public static final String[] PROJECTION = new String[] {
		_ID,
		DATE,
		NOTES
	};

    /**
     * Only the id and date are set here; mNotes stays null.
     */
    public Cycle(int id, String dateTimeStr)
    {
    	mId = id;
    	mDate = dateTimeStr;
    }


    private int mId;
    private String mDate = null;
    private String mNotes = null;
    
    public int getId()
    {
    	return mId;
    }
    
    public String getDateTimeStr()
    {
    	return mDate;
    }


	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
	}
}
