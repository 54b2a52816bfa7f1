/*
 * Handles the alarm broadcast and decides whether to post a reminder, using values kept in the
 * "Excalibur" preferences. With no stored start day it only schedules another alarm one hour ahead
 * through AlarmUtils.startAlarm. Otherwise, between 9:00 and 21:59, it counts whole days since the
 * start day and shows either the one-time third-day notification or the daily one.
 */
package com.Talvanix.Avalon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.Talvanix.Avalon.utils.AlarmUtils;
import com.Talvanix.Avalon.utils.NotificationHelper;

import java.util.Calendar;

public class alarmreceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences  mySharedPreferences= context.getSharedPreferences("Excalibur",  
						Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		boolean thirdDayReminderDue=mySharedPreferences.getBoolean("tili", false);
		long startDay=mySharedPreferences.getLong("time", -1);
		// Whole days since the epoch in UTC, truncated by integer division, so it is directly
		// comparable with the stored start day.
		long today=System.currentTimeMillis()/1000/60/60/24;
		// -1 is the getLong default, so this branch means no start day has been stored yet.
		if(startDay==-1){
			AlarmUtils.startAlarm(context, 1);
		}else{
			int day=mySharedPreferences.getInt("day", 0);
			Log.d("lily", "ganniniangdss"+(today-startDay)+thirdDayReminderDue);
		    Calendar c=Calendar.getInstance();
		    // only notify between 9:00 and 21:59
	        if(c.get(Calendar.HOUR_OF_DAY)>=9&&c.get(Calendar.HOUR_OF_DAY)<=21){
	        	// Fires only when exactly three days have passed and the flag is set. Clearing the
	        	// flag keeps it from showing again.
	        	if(thirdDayReminderDue&&(today-startDay)==3){
	            NotificationHelper.showNotification(context);
			    editor.putBoolean("tili", false);
	            editor.commit();
	        	}else if((today-startDay)>=day){
			    NotificationHelper.showDailyNotification(context);
			    // Stores the next day count that may show the daily notice. Example: start 100,
			    // today 103, day 0 shows it and stores 4, so later alarms the same day (3 < 4)
			    // skip it.
			    day=(int)(today-startDay)+1;
			    editor.putInt("day", day);
		        editor.commit();}
	        }
		}
		}
}
