// Stand-in for OneSignal's PreferencesService: named stores kept in the app's SharedPreferences.
package com.onesignal.core.internal.preferences.impl;

import android.content.Context;
import android.content.SharedPreferences;

import preferences.PreferenceStore;

public final class PreferencesService implements PreferenceStore {
    public final Context context;

    public PreferencesService(Context context) {
        this.context = context;
    }

    public Long getLong(String store, String key, Long defaultValue) {
        SharedPreferences prefs = this.context.getSharedPreferences(store, Context.MODE_PRIVATE);
        return prefs.contains(key) ? Long.valueOf(prefs.getLong(key, 0L)) : defaultValue;
    }

    public void saveLong(String store, String key, long value) {
        // Written straight to SharedPreferences, whereas OneSignal's service caches the value and
        // writes it later on its own thread.
        this.context.getSharedPreferences(store, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
