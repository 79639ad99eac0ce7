/*
 * Implements the offline store's database callback: given a ParseSQLiteDatabase, it calls one of
 * two OfflineStore static methods with the stored store, key, query state and user, followed by
 * that database.
 */
package com.parse;

public final class OfflineSQLiteCallable implements OfflineStore.SQLiteDatabaseCallable {

  // Selects which OfflineStore method the database is passed to.
  public final int kind;

  public OfflineSQLiteCallable(
      OfflineStore store, String key, ParseQuery.State state, ParseUser user, int i) {
    this.kind = i;
    this.store = store;
    this.key = key;
    this.state = state;
    this.user = user;
  }

  @Override
  public Object call(ParseSQLiteDatabase database) {
    // Kind 0 selects the first method; any other value selects the second.
    switch (this.kind) {
      case 0:
        {
          ParseQuery.State state = this.state;
          ParseUser user = this.user;
          // The database given to call is passed last, after the state and user captured at
          // construction.
          return OfflineStore.p(this.store, this.key, state, user, database);
        }
      default:
        {
          ParseQuery.State state2 = this.state;
          ParseUser user2 = this.user;
          return OfflineStore.h(this.store, this.key, state2, user2, database);
        }
    }
  }

  public final OfflineStore store;

  public final String key;
  public final ParseQuery.State state;
  public final ParseUser user;
}
