package com.belrono.util;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.belrono.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Util {
	
	/**
	 * 
	 * set the text of the header
	 * 
	 */
	public static void setupHeaderText(Context context, String headerText) {
		((TextView) ((Activity) context).findViewById(R.id.txtHeaderTitle))
				.setText(headerText);				// header
	}
	
	/**
	 * context must be an Activity whose current layout holds these views.
	 */
	public static void setupYellowInfoSpan(Context context, String leftText, String rightText) {
		((TextView) ((Activity) context).findViewById(R.id.tvYellowInfoSpanTop))
		.setText(leftText);
		
		((TextView) ((Activity) context).findViewById(R.id.tvYellowInfoSpanBottom))
		.setText(rightText);
	}
	
	public static void setupPurpleInfoSpan(Context context, String tvLeftText, String tvRightText, String tvInnerRightText) {
		((TextView) ((Activity) context).findViewById(R.id.tvPurpleInfoSpanTop))
		.setText(tvLeftText);
		
		((TextView) ((Activity) context).findViewById(R.id.tvPurpleInfoSpanBottom))
		.setText(tvRightText);
		
		((TextView) ((Activity) context).findViewById(R.id.tvPurpleInfoSpanInnerRight))
		.setText(tvInnerRightText);									// inner right
	}
	
	
	/**
	 * Given in the form of 2010-11-17 16:23:24, returns the date
	 * formatted in the default locale's date format.
	 * 
	 */
	public static String prettyDate(String date) {
		Date d = parseDate(date);
		// d is null when the string does not match yyyy-MM-dd HH:mm:ss.
		return(DateFormat.getDateInstance().format(d));		
	}
	
	/**
	 * Convenience function to parse dates in the form of 2010-11-26 13:58:14
	 * into a Date object.
	 * 
	 * @param date the date string to parse
	 * @return the parsed Date, or null if it could not be parsed
	 */
	public static Date parseDate(String date) {
		return(parseDate(date,
			FFPrefs.DATETIME_FORMAT));
	}
	
	public static Date parseDate(String date, String fmt) {
		// Built per call and read in the default locale and time zone. Parsing is lenient, so
		// out-of-range fields roll over.
		SimpleDateFormat sdf = new SimpleDateFormat(fmt);
		
		Date d = null;
		try {
			d = sdf.parse(date);
		    System.out.println(d);
		} catch (ParseException e) {
			e.printStackTrace();
			
		}
		return(d);
	}
	
	
	/**
	 * Computes the number of days between two Date objects.  This is done by
	 * first converting each Date to a time (in milliseconds) representing the
	 * date and time.  Then we take the difference and divide by 1000 * 60 * 60 * 24,
	 * which is the number of milliseconds within a 24 hour period.
	 */
	public static long diffDays(Date date1, Date date2) {
		long time1 = date1.getTime();
		System.err.println("    startTime: " + Long.toString(time1));
		long time2 = date2.getTime();
		System.err.println("    endTime: " + Long.toString(time2));
		// Local times are compared, so a day made shorter or longer by a clock change still counts.
		TimeZone tz = TimeZone.getDefault();
		long diffTime = (time2 + tz.getOffset(time2)) - (time1 + tz.getOffset(time1));
		System.err.println("    diffTime: " + Long.toString(diffTime));
		// Integer division truncates toward zero: 36 hours is 129,600,000 ms, which gives 1 day. A
		// date2 earlier than date1 gives a negative count.
		long diffDays = diffTime / (1000 * 60 * 60 * 24);
		System.err.println("    diffDays (diffTime / (1000 * 60 * 60 * 24): " + Long.toString(diffDays));
		return(diffDays);
	}
	
	public static long diffDays(String date1, String date2) {
		// An unparseable string becomes null here, and date1.getTime() then throws
		// NullPointerException.
		return(diffDays(parseDate(date1), parseDate(date2)));
	}
	

}
