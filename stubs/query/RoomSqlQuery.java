// Stand-in for androidx.room RoomSQLiteQuery: SQL text with its arguments (1-based), bound as SQL parameters.
package query;

import android.database.sqlite.SQLiteProgram;

import java.util.Arrays;

public final class RoomSqlQuery {
    public final String sql;
    public final String[] args;

    private RoomSqlQuery(String sql, int argCount) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    public static RoomSqlQuery acquire(int argCount, String sql) {
        // Always builds a new query; Room's acquire reuses one from a shared pool, and its release
        // returns the query there.
        return new RoomSqlQuery(sql, argCount);
    }

    public void bindString(int index, String value) {
        this.args[index - 1] = value;
    }

    public void bindNull(int index) {
        this.args[index - 1] = null;
    }

    public void bindTo(SQLiteProgram program) {
        for (int i = 0; i < this.args.length; i++) {
            if (this.args[i] == null) {
                program.bindNull(i + 1);
            } else {
                program.bindString(i + 1, this.args[i]);
            }
        }
    }

    public void release() {
        Arrays.fill(this.args, null);
    }
}
