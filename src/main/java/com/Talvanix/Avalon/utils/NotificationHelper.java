/*
 * Posts the app's notifications, and tapping any of them opens MainActivity. The two short show
 * methods differ only in their text resource and pass the work to the general showNotification.
 * That method lazily caches a NotificationManager, which clearNotification cancels and resets.
 * showEnergyNotification builds its own notification, by reflection below API 16 or with
 * Notification.Builder otherwise. Every posting path uses R.string.app_name as the id, so each new
 * notification replaces the previous one.
 */
package com.Talvanix.Avalon.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.Talvanix.Avalon.R;
import com.Talvanix.Avalon.activity.MainActivity;

import java.lang.reflect.Method;

public class NotificationHelper {
	/**
	 * Holds the manager fetched by showEnergyNotification. It is separate from the cached
	 * mNotificationManager.
	 */
	private static NotificationManager nm = null;
	
	/**
	 * Does nothing until showNotification has cached a manager. After cancelling, the cache is
	 * dropped and the next show call fetches the manager again.
	 */
	public static void clearNotification(Context context){
		if(mNotificationManager!=null){
			mNotificationManager.cancelAll();
			mNotificationManager=null;
		}
	}
	@SuppressLint("NewApi")
	public static void showNotification(Context context){
		// Request code 2. The general method takes both the small and the large icon from
		// largeIconResId.
		showNotification(context, 2, 0, R.drawable.icon, R.string.app_name,R.string.notification_1, MainActivity.class);
	}
	@SuppressLint("NewApi")
	public static void showDailyNotification(Context context){
		showNotification(context, 2, 0, R.drawable.icon, R.string.app_name,R.string.notification_2, MainActivity.class);
	}
	@SuppressLint("NewApi")
	public static void showEnergyNotification(Context context){
		Intent cIntent = new Intent(context, MainActivity.class);
		nm=((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

		Notification n=new Notification();
		n.defaults |= Notification.DEFAULT_SOUND;
		
		// Auto-cancel dismisses the notification on tap. With only-alert-once, an update to a
		// notification already showing stays silent.
		n.flags =  Notification.FLAG_AUTO_CANCEL|Notification.FLAG_ONLY_ALERT_ONCE;
		
		n.icon = R.drawable.icon;
		n.defaults |= Notification.DEFAULT_VIBRATE;
		// Vibration pattern: 0 ms off, 100 ms on, 200 ms off, 300 ms on.
		n.vibrate=new long[]{0,100,200,300};
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				cIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		n.contentIntent = pendingIntent;
		
		final int version=Build.VERSION.SDK_INT;
		// setLatestEventInfo is called by reflection because newer SDKs no longer declare it. Any
		// failure is printed and nothing is posted.
		if (version < 16) {
			try {
				Method setLatestEventInfo = n.getClass().getDeclaredMethod("setLatestEventInfo",
						Context.class, CharSequence.class, CharSequence.class,
						PendingIntent.class);

				setLatestEventInfo.invoke(n, context, context.getResources().getString(R.string.app_name),
						"Your energies are refilled! Let's Run!!", n.contentIntent);

				nm.notify(R.string.app_name, n);
				
			} catch (Exception e) {
			
				e.printStackTrace();
			}
		} else {
			if (version >= 26) nm.createNotificationChannel(new NotificationChannel(channelID,channelName,NotificationManager.IMPORTANCE_DEFAULT));
			// Only the icon and content intent are taken from n here. The defaults, flags and
			// vibration set above apply only to the pre-16 path.
			n=(version >= 26 ? new Notification.Builder(context,channelID) : new  Notification.Builder(context))
					.setAutoCancel(true)
					.setSmallIcon(n.icon)
		    		.setContentTitle(context.getResources().getString(R.string.app_name)) 
		    		.setContentText("Your energies are refilled! Let's Run!!") 
		    		.setContentIntent(n.contentIntent)
		    		.setWhen( System.currentTimeMillis() )
		    		.build();	
			nm.notify(R.string.app_name, n);
			
		}
	}
	private static NotificationManager mNotificationManager=null;
	@SuppressLint("NewApi")
	public static void showNotification(Context context,int nCode,int smallIconResId,int largeIconResId,int appNameId,int textId,Class<?> intentClass){
		 Intent intent=new Intent(context,intentClass);
		// FLAG_UPDATE_CURRENT updates an existing PendingIntent with the same request code to this
		// intent.
		PendingIntent pIntent=PendingIntent.getActivity(context, nCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	
		if(mNotificationManager == null) {
		mNotificationManager = (NotificationManager)context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
			}
			// The app name becomes the title and the textId string becomes the body, despite the
			// variable names.
			String ticker = context.getResources().getString(appNameId); 
			String title = context.getResources().getString(textId);
			if (Build.VERSION.SDK_INT >= 26) {
				// Creating a channel whose ID already exists does not add a second channel, so
				// doing it on every call is harmless.
				NotificationChannel mChannel = new NotificationChannel(channelID,channelName,NotificationManager.IMPORTANCE_DEFAULT);
				mNotificationManager.createNotificationChannel(mChannel);
				Notification.Builder builder1 = new Notification.Builder(context,channelID);
				builder1.setSmallIcon(largeIconResId).setLargeIcon(BitmapFactory.decodeResource(context.getResources(),largeIconResId))
						.setContentIntent(pIntent).setContentTitle(ticker).setContentText(title);
				mNotificationManager.notify(appNameId,builder1.build());
			}else{
			NotificationCompat.Builder nBuilder=new NotificationCompat.Builder (context);
			// From API 21 a decoded bitmap of the same icon is added as the large icon. Older
			// versions show only the small icon.
			if(Build.VERSION.SDK_INT >= 21) {
         nBuilder.setSmallIcon(largeIconResId)
         .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconResId))
         .setContentIntent(pIntent)
         .setContentTitle(ticker)
         .setContentText(title);
      } else {
         nBuilder.setSmallIcon(largeIconResId)
         .setContentIntent(pIntent)
         .setContentTitle(ticker)
         .setContentText(title);
				}
			mNotificationManager.notify(appNameId, nBuilder.build());
			}
	}
	/**
	 * Channel ID and name shared by both API 26+ paths.
	 */
	static String channelID = "ZZA";
	static String channelName = "SHOOT";
}
