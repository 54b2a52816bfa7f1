/*
 * Starts MainActivity under Robolectric and checks what its onCreate leaves behind: the start day
 * and "tili" flag in the "Excalibur" preferences, and a repeating alarm aimed at alarmreceiver. A
 * second start must then leave the stored values alone.
 */
package com.Talvanix.Avalon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.Talvanix.Avalon.receiver.alarmreceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartSavesStartDayOnceAndRegistersAlarmForReceiver() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("Excalibur", Context.MODE_PRIVATE);
        // 86400000 is 1000*60*60*24, so this is the same whole UTC day count that onCreate writes
        // with its chained divisions.
        long today = System.currentTimeMillis() / 86400000L;
        assertEquals(today, prefs.getLong("time", -1));
        assertTrue(prefs.getBoolean("tili", false));

        ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(60000, alarm.getIntervalMs());
        // Resolving the alarm's saved intent against the registered receivers proves that it
        // reaches exactly one receiver, alarmreceiver.
        List<ResolveInfo> receivers = activity.getPackageManager()
                .queryBroadcastReceivers(shadowOf(alarm.operation).getSavedIntent(), 0);
        assertEquals(1, receivers.size());
        assertEquals(alarmreceiver.class.getName(), receivers.get(0).activityInfo.name);

        // Values unlike the first start's let the second start show it skipped the write, because
        // "time" is no longer -1.
        prefs.edit().putLong("time", today - 3).putBoolean("tili", false).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(today - 3, prefs.getLong("time", -1));
        assertFalse(prefs.getBoolean("tili", true));
    }
}
