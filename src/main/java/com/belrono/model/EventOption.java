/*
 * Names the event-option provider's address and its two columns, _ID and NAME. The id and name
 * fields are never set beyond their defaults by this class.
 */
package com.belrono.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class EventOption implements Parcelable
{
   public static final Uri CONTENT_URI = Uri.parse("content://com.belrono.provider.eventoptionprovider");
   public static final String AUTHORITY = "com.belrono.provider.eventoptionprovider";
	public static final String _ID = "_id";
	public static final String NAME = "name";

	public static final String[] PROJECTION = new String[] {
		_ID,
		NAME
	};

    private int mId;
    private String mName = "";
    
    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
