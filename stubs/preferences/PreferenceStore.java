// Stand-in for OneSignal's IPreferencesService: the preferences store type.
package preferences;

public interface PreferenceStore {
}
