/*
 * Stores the last location timestamp for a LocationTimeStore as one long under a fixed preferences
 * name and key. The injected PreferenceStore must be a PreferencesService at runtime, because both
 * methods cast to it before calling getLong and saveLong.
 */
package app.locationprefs;

import preferences.PreferenceStore;

import location.LocationTimeStore;

import com.onesignal.core.internal.preferences.impl.PreferencesService;

public final class LocationTimePrefs implements LocationTimeStore {

    private final PreferenceStore _prefs;

    public LocationTimePrefs(PreferenceStore prefs) {
        this._prefs = prefs;
    }

    @Override // LocationTimeStore
    public long getLastLocationTime() {
        // -600000 ms (ten minutes before zero) when nothing has been stored yet
        Long l = ((PreferencesService)this._prefs).getLong("OneSignal", "OS_LAST_LOCATION_TIME", -600000L);
        return ((long)l);
    }

    @Override // LocationTimeStore
    public void setLastLocationTime(long value) {
        PreferenceStore store = this._prefs;
        PreferenceStore prefs = store;
        String prefsName = "OneSignal";
        String key = "OS_LAST_LOCATION_TIME";
        ((PreferencesService)prefs).saveLong(prefsName, key, value);
    }
}
