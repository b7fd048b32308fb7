/*
 * Lists every row of the video provider and opens the detail screen for the row that is tapped.
 * onCreate queries all rows into an activity-managed cursor ordered by _ID and binds it through
 * the video cursor adapter. The click handler reads the hidden short name that the adapter placed
 * in each row and sends it to VideoScreen as the "name" extra.
 */
package com.belrono;

import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.belrono.adapter.MedTeachVideoCursorListAdapter;
import com.belrono.model.MedTeachVideo;
import com.belrono.util.Util;

public class VideoList extends ListActivity
{
	private int clickedVideoListId = 0;
	private ListView mList = null;
	private Cursor mCursor = null;


    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list);
        
        Util.setupHeaderText(this, "MedTEACH Videos");
        
    	ContentResolver cr = this.getContentResolver();
        // No selection arguments, so every video row is listed, in ascending _ID order.
        mCursor = cr.query(MedTeachVideo.CONTENT_URI, MedTeachVideo.PROJECTION, null, null, MedTeachVideo._ID + " ASC");
    	startManagingCursor(mCursor);
    	System.err.println("Video List mCursor count(): " + mCursor.getCount());
        // Used to map video entries from the database to views
        String[] from = new String[] { MedTeachVideo._ID, MedTeachVideo.NAME, MedTeachVideo.NOTES, MedTeachVideo.DOSAGE, MedTeachVideo.VIDEO_URL, MedTeachVideo.FILENAME };
        MedTeachVideoCursorListAdapter adapt = new MedTeachVideoCursorListAdapter(this, R.layout.video_list_item, mCursor, from, new int[] {1,2,3,4,5,6});
        setListAdapter(adapt);
        mList = getListView();
    	// The listener is set on the ListActivity's own list, so row taps go through
    	// itemClickHandler rather than onListItemClick.
    	mList.setOnItemClickListener(itemClickHandler);
    	
    }
    
    
	private OnItemClickListener itemClickHandler = new OnItemClickListener()
    {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id)
		{
	        // Only the hidden short name is taken from the row; the position and id are not used.
	        TextView tvName = (TextView) view.findViewById(R.id.tvName);
	        String name = tvName.getText ().toString ();
	        System.err.println("in VideoList got name: " + name);
	        Intent i = new Intent(VideoList.this, VideoScreen.class);
	        // The "name" key must match the key that VideoScreen.onCreate reads.
	        i.putExtra("name", name);
	        startActivity(i);
		}
    	
    };
	
    
}
