// Stand-in for the Firebase app that owns installations: its context and its persistence id, kept in SharedPreferences.
package appcore;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class PreferencesStore {
    public final Context context;
    private String fid;

    public PreferencesStore(Context context) {
        this.context = context;
    }

    // Loads the id, or makes and stores one on first use.
    public synchronized void prepare() {
        if (this.fid == null) {
            SharedPreferences prefs = this.context.getSharedPreferences("PreferencesStore", Context.MODE_PRIVATE);
            this.fid = prefs.getString("fid", null);
            if (this.fid == null) {
                this.fid = UUID.randomUUID().toString();
                prefs.edit().putString("fid", this.fid).apply();
            }
        }
    }

    public synchronized String getFid() {
        return this.fid;
    }
}
