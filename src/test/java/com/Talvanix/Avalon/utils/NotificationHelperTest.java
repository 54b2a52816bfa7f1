/*
 * Calls NotificationHelper's static methods on the test application and inspects what reaches the
 * NotificationManager through Robolectric's shadow.
 */
package com.Talvanix.Avalon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.Talvanix.Avalon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Records whatever is posted to the application's NotificationManager, so each test can read
     * what the helper showed.
     */
    private final ShadowNotificationManager manager =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    @Test
    public void energyNotificationShowsItsTextWithIconAndChannel() {
        NotificationHelper.showEnergyNotification(context);
        List<Notification> shown = manager.getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Your energies are refilled! Let's Run!!",
                String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The small icon must be the app's R.drawable.icon resource.
        assertEquals(R.drawable.icon, shown.get(0).getSmallIcon().getResId());
        // The channel id must name a channel registered with the system, which Android 8 and later
        // need before a notification can show.
        assertNotNull(context.getSystemService(NotificationManager.class)
                .getNotificationChannel(shown.get(0).getChannelId()));
    }

    @Test
    public void clearNotificationRemovesWhatShowNotificationShowed() {
        NotificationHelper.showNotification(context);
        // size() counts the notifications currently posted, so clearNotification must take back
        // the one that showNotification put up.
        assertEquals(1, manager.size());
        NotificationHelper.clearNotification(context);
        assertTrue(manager.getAllNotifications().isEmpty());
    }
}
