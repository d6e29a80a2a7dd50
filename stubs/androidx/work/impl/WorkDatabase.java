// Stand-in for WorkManager's Room WorkDatabase: an in-memory SQLite database with the Preference, Dependency and WorkSpec tables.
package androidx.work.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;
import android.os.Looper;

import query.RoomSqlQuery;

public class WorkDatabase {
    public final SQLiteDatabase database = SQLiteDatabase.create(null);

    public WorkDatabase() {
        this.database.execSQL("CREATE TABLE Preference (`key` TEXT NOT NULL PRIMARY KEY, long_value INTEGER)");
        this.database.execSQL("CREATE TABLE Dependency (work_spec_id TEXT NOT NULL, prerequisite_id TEXT NOT NULL, PRIMARY KEY (work_spec_id, prerequisite_id))");
        // The WorkSpec table holds only id and state, whereas WorkManager's schema has many more
        // columns.
        this.database.execSQL("CREATE TABLE WorkSpec (id TEXT NOT NULL PRIMARY KEY, state INTEGER NOT NULL)");
    }

    // Queries must not run on the main thread.
    public void assertNotMainThread() {
        if (Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("WorkDatabase queried on the main thread");
        }
    }

    public void beginTransaction() {
        this.database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        this.database.setTransactionSuccessful();
    }

    public void endTransaction() {
        this.database.endTransaction();
    }

    public Cursor query(RoomSqlQuery query, Object cancellationSignal) {
        return this.database.rawQueryWithFactory((db, driver, editTable, program) -> {
            query.bindTo(program);
            return new SQLiteCursor(driver, editTable, program);
        }, query.sql, null, null, (CancellationSignal) cancellationSignal);
    }
}
