/*
 * Stands in for four capture-based steps: then passes the stored Capture and the finished task to
 * the static method its fixed selector picks.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class CaptureContinuation implements Continuation {
    public final int selector;
    public final Capture capture;

    public CaptureContinuation(Capture capture, int i) {
        this.selector = i;
        this.capture = capture;
    }

    @Override
    public final Object then(Task task) {
        // Selectors 0 and 1 go to OfflineStore and 2 to ParseCommandCache; every other value,
        // negative ones included, falls to ParseAnalytics.a.
        switch (this.selector) {
            case 0:
                return OfflineStore.O(this.capture, task);
            case 1:
                return OfflineStore.Y(this.capture, task);
            case 2:
                return ParseCommandCache.d(this.capture, task);
            default:
                return ParseAnalytics.a(this.capture, task);
        }
    }
}
