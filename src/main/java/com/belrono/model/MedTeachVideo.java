/*
 * Names the video provider's address and the column keys that the video list screens query.
 * PROJECTION is the column set those screens pass to the query. The list adapter reads NAME for
 * each row's short name and NOTES for its visible label.
 */
package com.belrono.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class MedTeachVideo implements Parcelable
{
   public static final Uri CONTENT_URI = Uri.parse("content://com.belrono.provider.medteachvideoprovider");
   public static final String AUTHORITY = "com.belrono.provider.medteachvideoprovider";
	public static final String KEY = "medteachvideo";
	public static final String _ID = "_id";
	public static final String NAME = "name";
	public static final String NOTES = "notes";
	public static final String DOSAGE = "dosage";
	public static final String VIDEO_URL = "video_url";
	public static final String FILENAME = "filename";

	public static final String[] PROJECTION = new String[] {
		_ID,
		NAME,
		NOTES,
		DOSAGE,
		VIDEO_URL,
		FILENAME
	};

    /**
     * No constructor or setter assigns these fields, so they keep their defaults.
     */
    private int mId;
    private String mName = "";
    private String mNotes = "";
    private String mDosage = "";
    private String mVideoUrl = "";
    private String mFilename = "";
    
    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
