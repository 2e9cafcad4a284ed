/*
 * Each accessor calls prefs(), which looks the preferences up again on each call, so the class
 * holds no state of its own.
 */
package com.zenlerix.video.art.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenlerix.video.art.common.MainApplication;

/**
 * Reads and writes the app's default SharedPreferences, the ones the settings screen uses.
 */
public class PrefsHelper {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(MainApplication.getInstance());
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() writes to disk in the background, but later reads in this process already see
        // the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }
}
