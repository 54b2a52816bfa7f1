/*
 * Keeps one ads-free flag cached in memory and mirrored in private shared preferences, loading it
 * once at construction and defaulting to false.
 */
package com.Talvanix.Avalon.activity;

import android.content.Context;
import android.content.SharedPreferences;

public class DoodlePreferences {
    private SharedPreferences prefs;
    private boolean adsFree;

    public DoodlePreferences(MainActivity activity) {
        prefs = activity.getSharedPreferences("adsFree", Context.MODE_PRIVATE);
        adsFree = prefs.getBoolean("adsFree", false);
    }

    public void SetAdsFree(boolean free) {
        // Unchanged values skip the synchronous commit write.
        if (adsFree == free) return;
        adsFree = free;
        prefs.edit().putBoolean("adsFree", free).commit();
    }

    public boolean isAdsFree() {
        return adsFree;
    }
}
