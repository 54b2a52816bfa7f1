/*
 * Fires alarmreceiver.onReceive directly against the "Excalibur" preferences, under a default time
 * zone picked so that the local hour is a chosen one. It then checks the notifications shown, the
 * "day" counter, the "tili" flag and the retry alarm. Each case seeds the preferences, calls
 * receiveAt, then reads the shadow managers.
 */
package com.Talvanix.Avalon.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.Talvanix.Avalon.R;
import com.Talvanix.Avalon.utils.NotificationHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private final TimeZone zone = TimeZone.getDefault();
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("Excalibur", Context.MODE_PRIVATE);
    /**
     * Whole UTC days since the epoch, the same unit MainActivity stores as the start day.
     */
    private final long today = System.currentTimeMillis() / 86400000L;

    @After
    public void restore() {
        // receiveAt changes the JVM-wide default zone, so it is put back for the tests that
        // follow.
        TimeZone.setDefault(zone);
        // Drops the manager NotificationHelper keeps from this test's application.
        NotificationHelper.clearNotification(context);
    }

    /** Sets a default time zone whose current hour is the given one, then lets the alarm fire. */
    private List<Notification> receiveAt(int hour) {
        // Folds the hour difference into 0..23, then into -11..12 so it is a usable GMT offset.
        // For hour 9 at UTC 20: -11 % 24 = -11, +24 = 13, and 13 > 12 gives -11, so the zone is
        // "GMT-11:00" and the local hour is 20 - 11 = 9.
        int utcHour = (int) (System.currentTimeMillis() / 3600000L % 24);
        int offset = ((hour - utcHour) % 24 + 24) % 24;
        if (offset > 12) offset -= 24;
        // "%+03d" gives a signed two-digit hour such as "+05" or "-11".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        new alarmreceiver().onReceive(context, new Intent());
        // Returns every notification posted in this test so far, not just those from this call,
        // which is why a test clears them before a second receiveAt.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    private String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void noStartDayShowsNothingAndRetriesInAnHour() {
        long before = System.currentTimeMillis();
        assertTrue(receiveAt(12).isEmpty());
        ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertEquals(0, alarm.getIntervalMs());
        // Bounds taken before and after the call pin a one-shot RTC alarm to one hour after the
        // receive.
        assertTrue(alarm.getTriggerAtMs() >= before + 3600000L
                && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 3600000L);
    }

    @Test
    public void dueDayShowsDailyReminderAndCountsDayOn() {
        prefs.edit().putLong("time", today - 2).putInt("day", 2).commit();
        List<Notification> shown = receiveAt(12);
        assertEquals(1, shown.size());
        assertEquals(context.getString(R.string.notification_2), text(shown.get(0)));
        assertEquals(3, prefs.getInt("day", 0));
    }

    @Test
    public void missedDaysStillShowDailyReminderAndCatchUp() {
        // In both due-day cases the expected counter is the number of days since the start plus
        // one: 2 + 1 = 3 in the case above, 5 + 1 = 6 here.
        prefs.edit().putLong("time", today - 5).putInt("day", 2).commit();
        assertEquals(1, receiveAt(12).size());
        assertEquals(6, prefs.getInt("day", 0));
    }

    @Test
    public void thirdDayShowsItsReminderOnceAndClearsFlag() {
        // Three days after the start with "tili" set, hour 9 must show notification_1 rather than
        // the daily text and must clear the flag.
        prefs.edit().putLong("time", today - 3).putBoolean("tili", true).commit();
        List<Notification> shown = receiveAt(9);
        assertEquals(1, shown.size());
        assertEquals(context.getString(R.string.notification_1), text(shown.get(0)));
        assertFalse(prefs.getBoolean("tili", true));
        NotificationHelper.clearNotification(context);
        // Next time only the daily reminder, which the unset day counter is behind on.
        assertEquals(context.getString(R.string.notification_2), text(receiveAt(21).get(0)));
    }

    @Test
    public void outsideDaytimeShowsNothing() {
        prefs.edit().putLong("time", today).putInt("day", 0).commit();
        // Hours 22 and 8 fall outside the window that holds hours 9, 12 and 21 from the other
        // cases, and the counter stays unchanged.
        assertTrue(receiveAt(22).isEmpty());
        assertTrue(receiveAt(8).isEmpty());
        assertEquals(0, prefs.getInt("day", -1));
    }
}
