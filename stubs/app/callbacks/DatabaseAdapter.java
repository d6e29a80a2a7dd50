// Stand-in for WorkManager's Room insertion adapter of Dependency rows: (database, kind).
package app.callbacks;

import androidx.work.impl.WorkDatabase;

/**
 * Only keeps its arguments; Room's insertion adapter also has insert methods, which this class
 * lacks.
 */
public final class DatabaseAdapter {
    public final WorkDatabase database;
    public final int kind;

    public DatabaseAdapter(WorkDatabase database, int kind) {
        this.database = database;
        this.kind = kind;
    }
}
