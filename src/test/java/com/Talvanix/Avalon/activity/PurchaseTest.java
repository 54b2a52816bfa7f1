/*
 * Buys goods through MainActivity.buyGoods and checks the ads-free flag and the messages
 * UnityPlayer logs under the "Unity" tag. DoodleStore leaves each purchase unpaid unless
 * payNextPurchase armed it first.
 */
package com.Talvanix.Avalon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Each entry is gameObject, method and message joined by spaces, so "AndroidReceiver Purchase
     * 1" names the object, the method and the goods id.
     */
    private List<String> unityMessages() {
        return ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void unpaidPurchaseChangesNothing() {
        activity.buyGoods(1);
        assertFalse(activity.doodlePref.isAdsFree());
        assertTrue(unityMessages().isEmpty());
    }

    @Test
    public void paidRemoveAdsTurnsAdsFreeForGoodAndTellsUnity() {
        // Arms one purchase only, because purchase resets the flag before it calls
        // onPurchaseSuccess.
        activity.store.payNextPurchase();
        activity.buyGoods(1);
        assertTrue(activity.doodlePref.isAdsFree());
        // A fresh DoodlePreferences proves the flag was stored, not only held by the activity's
        // own instance.
        assertTrue(new DoodlePreferences(activity).isAdsFree());
        assertEquals(List.of("AndroidReceiver Purchase 1"), unityMessages());
    }

    @Test
    public void paidGoodsZeroTellsUnityAndLeavesAds() {
        activity.store.payNextPurchase();
        activity.buyGoods(0);
        assertFalse(new DoodlePreferences(activity).isAdsFree());
        assertEquals(List.of("AndroidReceiver Purchase 0"), unityMessages());
    }
}
