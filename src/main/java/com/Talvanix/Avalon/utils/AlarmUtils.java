/*
 * Schedules alarms with AlarmManager. startAlarm sets a one-shot wall-clock alarm that sends an
 * explicit broadcast to alarmreceiver a given number of hours ahead. Register replaces any
 * matching repeating alarm with one that fires every minute, starting now, and is limited to this
 * package.
 */
package com.Talvanix.Avalon.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.Talvanix.Avalon.receiver.alarmreceiver;

public class AlarmUtils {
	public static final String NOTIFICATION_SABER = "Saber.Arthur.Pendragon";

	public static void startAlarm(Context context, long time) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(NOTIFICATION_SABER);
		intent.setClass(context, alarmreceiver.class);
		// time is in hours, for example 1 gives 3,600,000 ms ahead. Because time is a long, the
		// product is computed in long.
		long atTimeInMillis = System.currentTimeMillis() + 1000 * time * 60 * 60;

		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		// Setting an alarm for a matching PendingIntent replaces the earlier one. RTC does not
		// wake the device, so the alarm is delivered after the next wake-up.
		am.set(AlarmManager.RTC, atTimeInMillis, sender);
		Log.d("lily","ganniniang3");
	}
	public static void  Register(Context  context) 
	{
	         Intent  intentBroadcast = new Intent();
	         intentBroadcast.setAction("com.Talvanix.Avalon.intent.action.ALARM" );
	         intentBroadcast.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
	        
	         intentBroadcast.setPackage("com.Talvanix.Avalon" );
	  
	         PendingIntent alarmSender = PendingIntent.getBroadcast( context , 0, intentBroadcast, PendingIntent.FLAG_UPDATE_CURRENT);
	         AlarmManager  am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	         // Removes any alarm already set with this same intent before it is scheduled again.
	         am.cancel(alarmSender);
	         Log.w("lily","Register");
	         long  firstTime = SystemClock.elapsedRealtime(); 
	         // The first trigger is the current elapsed time, so it fires at once and then every
	         // 60,000 ms, waking the device.
	         am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 60000, alarmSender);
	}

}
