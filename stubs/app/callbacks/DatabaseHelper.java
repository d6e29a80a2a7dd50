// Stand-in for WorkManager's Room insertion adapter of Preference rows: (database, kind).
package app.callbacks;

import androidx.work.impl.WorkDatabase;

import com.torlavel.taraapp.mainproject.WorkSpecRecord;

public final class DatabaseHelper {
    public final WorkDatabase database;
    public final int kind;

    public DatabaseHelper(WorkDatabase database, int kind) {
        this.database = database;
        this.kind = kind;
    }

    public void insertWorkSpec(WorkSpecRecord record) {
        this.database.database.execSQL("INSERT OR REPLACE INTO Preference (`key`, long_value) VALUES (?, ?)",
                new Object[]{record.key, record.value});
    }
}
