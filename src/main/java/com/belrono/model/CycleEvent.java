/*
 * Names the cycle-event provider's address and column keys, and carries one event row: id, cycle
 * id, date, name, notes and event URI. All values are set once in the constructor and read through
 * getters.
 */
package com.belrono.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class CycleEvent implements Parcelable
{
   public static final Uri CONTENT_URI = Uri.parse("content://com.belrono.provider.cycleeventprovider");
   public static final String AUTHORITY = "com.belrono.provider.cycleeventprovider";
	/**
	 * KEY has the same value "cycle" as in Cycle.
	 */
	public static final String KEY = "cycle";
	public static final String _ID = "_id";
	public static final String CYCLE_ID = "cycle_id";
	public static final String DATE = "date";
	public static final String NOTES = "notes";
	public static final String NAME = "name";
	public static final String EVENT_URI = "event_uri";

	/**
	 * The column order matches the constructor's parameter order, so values read in projection
	 * order map straight onto the arguments.
	 */
	public static final String[] PROJECTION = new String[] {
		_ID,
		CYCLE_ID,
		DATE,
		NAME,
		NOTES,
		EVENT_URI
	};

	private int mCycleId = 0;
    private String mDate = null;
    /**
     * These "" defaults are always overwritten by the constructor, which stores whatever it is
     * given, including null.
     */
    private String mName = "";
    private String mNotes = "";
    private String mEventUri = "";

    public CycleEvent(int id, int cycleId, String date, String name, String notes, String eventUri)
    {
    	mId = id;
    	mCycleId = cycleId;
    	mDate = date;
    	mName = name;
    	mNotes = notes;
    	mEventUri = eventUri;
    }


    private int mId;
    
    public String getNotes()
    {
    	return mNotes;
    }
    
    
    public int getId()
    {
    	return mId;
    }
    
    
    public int getCycleId()
    {
    	return mCycleId;
    }


    public String getDate()
    {
    	return mDate;
    }
    
    
    public int getDay(String cycleStart)
    {
    	// TODO Find day
    	
    	return 1;
    }
    

	public String getName()
    {
    	return mName;
    }
    
    
    public String getEventUri()
    {
    	return mEventUri;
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
