/*
 * Stand-in for the outside IconContextMenu library, which no package registry serves. Written
 * here from its callers (CycleScreen, TabletCycleCalendar): a dialog listing titled items with
 * their icons, where a tap hands the item's action id to the listener.
 */
package com.tani.appp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class IconContextMenu {

	public interface IconContextMenuOnClickListener {
		void onClick(int menuId);
	}

	private final Activity mActivity;
	private final ArrayList<String> mTitles = new ArrayList<String>();
	private final ArrayList<Drawable> mIcons = new ArrayList<Drawable>();
	private final ArrayList<Integer> mActions = new ArrayList<Integer>();
	private IconContextMenuOnClickListener mListener = null;

	public IconContextMenu(Activity activity, int id) {
		mActivity = activity;
	}

	public void addItem(Resources res, String title, int iconResId, int actionId) {
		mTitles.add(title);
		mIcons.add(res.getDrawable(iconResId));
		mActions.add(actionId);
	}

	public void setOnClickListener(IconContextMenuOnClickListener listener) {
		mListener = listener;
	}

	public Dialog createMenu(String title) {
		ArrayAdapter<String> items = new ArrayAdapter<String>(mActivity,
				android.R.layout.select_dialog_item, android.R.id.text1, mTitles) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				row.setCompoundDrawablesWithIntrinsicBounds(mIcons.get(position), null, null, null);
				return row;
			}
		};
		return new AlertDialog.Builder(mActivity)
				.setTitle(title)
				.setAdapter(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (mListener != null) {
							mListener.onClick(mActions.get(which));
						}
					}
				})
				.create();
	}
}
