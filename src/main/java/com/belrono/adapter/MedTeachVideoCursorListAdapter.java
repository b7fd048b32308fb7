/*
 * Binds video rows to list item views. The NOTES column goes into tvVerboseName as the visible
 * label. The NAME column goes into tvName, which is hidden but keeps its text, so click handlers
 * can read a row's short name from the row view.
 */
package com.belrono.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.belrono.R;
import com.belrono.model.MedTeachVideo;

@SuppressLint("NewApi")
public class MedTeachVideoCursorListAdapter extends SimpleCursorAdapter
{
	Cursor mCursor;
	Context mContext;


	/**
	 * Keeps its own reference to the cursor and context alongside the ones the superclass stores.
	 */
	public MedTeachVideoCursorListAdapter(Context context, int layout, Cursor c, String[] from, int[] to)
	{
		super(context, layout, c, from, to);
		mCursor = c;
		mContext = context;
	}


	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		String name = mCursor.getString(mCursor.getColumnIndex(MedTeachVideo.NAME));
		String verboseName = mCursor.getString(mCursor.getColumnIndex(MedTeachVideo.NOTES));
		TextView tvVerboseName = (TextView) view.findViewById(R.id.tvVerboseName);
		tvVerboseName.setText(verboseName);
		
		
		System.err.println("setting verboseName: " + verboseName);

		TextView tvName = (TextView) view.findViewById(R.id.tvName);
		tvName.setText (name);
		// Hidden with GONE and not cleared, because onItemClick handlers read this text to know
		// which video was tapped.
		tvName.setVisibility(View.GONE);
		System.err.println("setting name: " + name);

		view.invalidate();

		// The superclass binding of the from/to column mapping runs after the custom text is set.
		super.bindView(view, context, cursor);
	}
	
	
}
