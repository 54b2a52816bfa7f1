package com.Talvanix.Avalon.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.Talvanix.Avalon.utils.AlarmUtils;
import com.dm.doodlestorelibrary.DoodleStore;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
    // Goods id 1 removes the ads.
    static final String[] SKUS = {"goods_0", "remove_ads"};
    public DoodlePreferences doodlePref;
    DoodleStore store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doodlePref = new DoodlePreferences(this);
        SharedPreferences prefs = getSharedPreferences("Excalibur", MODE_PRIVATE);
        if (prefs.getLong("time", -1) == -1) {
            // The start day, in alarmreceiver's whole UTC days since the epoch.
            prefs.edit().putLong("time", System.currentTimeMillis() / 1000 / 60 / 60 / 24)
                    .putBoolean("tili", true).commit();
        }
        AlarmUtils.Register(this);
        store = new DoodleStore(new BillingGoods(0, SKUS[0], this), new BillingGoods(1, SKUS[1], this));
    }

    /** Called by the game's scripts to buy the goods with this id. */
    public void buyGoods(int id) {
        store.purchase(SKUS[id]);
    }
}
