/*
 * Defers one of two OfflineStore calls until a database is supplied: call receives the
 * ParseSQLiteDatabase rather than a task and passes it with the stored store and value.
 */
package com.parse;

public final class OfflineStoreCallable implements OfflineStore.SQLiteDatabaseCallable {
    public final int selector;
    public final OfflineStore store;
    public final Object value;

    public OfflineStoreCallable(OfflineStore store, Object value, int i) {
        this.selector = i;
        this.store = store;
        this.value = value;
    }

    @Override
    public final Object call(ParseSQLiteDatabase database) {
        // Selector 0 casts value to String and any other selector casts it to ParseObject; a
        // mismatch throws ClassCastException at call time.
        switch (selector) {
            case 0:
                return OfflineStore.d0(store, (String) value, database);
            default:
                return OfflineStore.a0(store, (ParseObject) value, database);
        }
    }
}
