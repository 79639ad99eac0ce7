/*
 * Carries an OfflineStore and a ParseObject into one of twelve static methods chosen by the
 * selector, passing the store, then the object, then the finished task. Selectors 0–5 target
 * OfflineStore and the rest ParseObject.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineStoreObjectContinuation implements Continuation {
    public final int selector;
    public final OfflineStore store;
    public final ParseObject object;

    public OfflineStoreObjectContinuation(OfflineStore store, ParseObject object, int i) {
        this.selector = i;
        this.store = store;
        this.object = object;
    }

    /**
     * Same fields as the other constructor with the parameters reversed; dispatch reads them by
     * field, so the argument order used here does not change the call made.
     */
    public OfflineStoreObjectContinuation(ParseObject object, OfflineStore store, int i) {
        this.selector = i;
        this.object = object;
        this.store = store;
    }

    @Override
    public final Object then(Task task) {
        // Any selector outside 0–10, including negatives, falls to ParseObject.a. For example,
        // selector 7 calls ParseObject.n(store, object, task), while 4 calls OfflineStore.W(store,
        // object, task).
        switch (this.selector) {
            case 0:
                return OfflineStore.y(this.store, this.object, task);
            case 1:
                return OfflineStore.m0(this.store, this.object, task);
            case 2:
                return OfflineStore.M(this.store, this.object, task);
            case 3:
                return OfflineStore.i(this.store, this.object, task);
            case 4:
                return OfflineStore.W(this.store, this.object, task);
            case 5:
                return OfflineStore.j(this.store, this.object, task);
            case 6: {
                ParseObject object = this.object;
                return ParseObject.X(store, object, task);
            }
            case 7: {
                ParseObject object = this.object;
                return ParseObject.n(store, object, task);
            }
            case 8: {
                ParseObject object = this.object;
                return ParseObject.h(store, object, task);
            }
            case 9: {
                ParseObject object = this.object;
                return ParseObject.M(store, object, task);
            }
            case 10: {
                ParseObject object = this.object;
                return ParseObject.T(store, object, task);
            }
            default: {
                ParseObject object = this.object;
                return ParseObject.a(store, object, task);
            }
        }
    }
}
