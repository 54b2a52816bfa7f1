/*
 * Reacts to a successful store purchase: a nonzero id turns on the ads-free setting, then the id
 * is sent as text to a Unity receiver.
 */
package com.Talvanix.Avalon.activity;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.dm.doodlestorelibrary.Goods;
import com.unity3d.player.UnityPlayer;

public class BillingGoods extends Goods {
    int id;
    MainActivity activity;

    public BillingGoods(String sku) {
        super(sku);
    }

    public BillingGoods(int id, String sku, MainActivity activity) {
        super(sku);
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onPurchaseSuccess(Purchase purchase) {
        try {
            // Id 0, the default from the one-argument constructor, skips this step, so activity
            // may then be null.
            if (id != 0) {
                activity.doodlePref.SetAdsFree(true);
            }
            UnityPlayer.UnitySendMessage("AndroidReceiver", "Purchase", id + "");
        } catch (Exception e) {
            Log.d("purchase e", e.getMessage());
        }
    }
}
