/*
 * Holds one ParseSQLiteDatabase and, when run, passes it with the finished task to one of fourteen
 * static methods chosen by the selector given at construction.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class DatabaseTaskContinuation implements Continuation {
    public final int selector;
    public final ParseSQLiteDatabase database;

    public DatabaseTaskContinuation(ParseSQLiteDatabase database, int i) {
        this.selector = i;
        this.database = database;
    }

    @Override
    public final Object then(Task task) {
        // Selectors 0–6 call OfflineStore and 7–12 call ParseSQLiteDatabase; any value outside
        // 0–12, such as 13 or -1, runs ParseSQLiteDatabase.a. For example, a selector of 9 calls
        // ParseSQLiteDatabase.v(database, task).
        switch (selector) {
            case 0:
                return OfflineStore.A(database, task);
            case 1:
                return OfflineStore.X(database, task);
            case 2:
                return OfflineStore.s(database, task);
            case 3:
                return OfflineStore.F(database, task);
            case 4:
                return OfflineStore.q(database, task);
            case 5:
                return OfflineStore.U(database, task);
            case 6:
                return OfflineStore.E(database, task);
            case 7:
                return ParseSQLiteDatabase.g(database, task);
            case 8:
                return ParseSQLiteDatabase.b(database, task);
            case 9:
                return ParseSQLiteDatabase.v(database, task);
            case 10:
                return ParseSQLiteDatabase.s(database, task);
            case 11:
                return ParseSQLiteDatabase.w(database, task);
            case 12:
                return ParseSQLiteDatabase.k(database, task);
            default:
                return ParseSQLiteDatabase.a(database, task);
        }
    }
}
