/*
 * Maps a single stored selector to one of thirty static methods that each take only the finished
 * task, so one continuation class covers many stateless steps across AbstractQueryController,
 * CachedCurrentUserController, EventuallyPin, NetworkQueryController, the OfflineQueryLogic
 * helpers, OfflineStore, ParseSQLiteDatabase, TaskQueue, Parse, ParseConfig, ParseFile,
 * ParseGeoPoint and ParseObject.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class TaskDispatchContinuation implements Continuation {
    /**
     * This is the only state, so instances built with the same selector behave the same way and
     * can be swapped for one another.
     */
    public final int selector;

    public TaskDispatchContinuation(int i) {
        this.selector = i;
    }

    @Override
    public final Object then(Task task) {
        // Selectors 0–28 are explicit; 29 and above, or any negative value, run ParseObject.c. For
        // example, selector 3 calls CachedCurrentUserController.b and 21 calls TaskQueue.b.
        switch (this.selector) {
            case 0:
                return AbstractQueryController.a(task);
            case 1:
                return CachedCurrentUserController.g(task);
            case 2:
                return CachedCurrentUserController.k(task);
            case 3:
                return CachedCurrentUserController.b(task);
            case 4:
                return EventuallyPin.l0(task);
            case 5:
                return NetworkQueryController.c(task);
            case 6:
                return OfflineQueryLogic$2.a(task);
            case 7:
                return OfflineQueryLogic$4.a(task);
            case 8:
                return OfflineStore.N(task);
            case 9:
                return ParseSQLiteDatabase.l(task);
            case 10:
                return ParseSQLiteDatabase.h(task);
            case 11:
                return ParseSQLiteDatabase.i(task);
            case 12:
                return ParseSQLiteDatabase.q(task);
            case 13:
                return ParseSQLiteDatabase.d(task);
            case 14:
                return ParseSQLiteDatabase.x(task);
            case 15:
                return ParseSQLiteDatabase.t(task);
            case 16:
                return ParseSQLiteDatabase.o(task);
            case 17:
                return ParseSQLiteDatabase.u(task);
            case 18:
                return ParseSQLiteDatabase.m(task);
            case 19:
                return ParseSQLiteDatabase.n(task);
            case 20:
                return ParseSQLiteDatabase.c(task);
            case 21:
                return TaskQueue.b(task);
            case 22:
                return Parse.b(task);
            case 23:
                return ParseConfig.c(task);
            case 24:
                return ParseFile.f(task);
            case 25:
                return ParseFile.p(task);
            case 26:
                return ParseGeoPoint.a(task);
            case 27:
                return ParseGeoPoint.b(task);
            case 28:
                return ParseObject.b0(task);
            default:
                return ParseObject.c(task);
        }
    }
}
