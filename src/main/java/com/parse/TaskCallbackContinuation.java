/*
 * Carries two untyped values and a flag into one of three static methods chosen by selector, and
 * casts the values to the types that method expects.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.List;

public final class TaskCallbackContinuation implements Continuation {
    public final int selector;
    public final Object source;
    public final Object callback;
    public final boolean flag;

    /**
     * Generic constructor: source and callback are stored as given, so their runtime types must
     * suit the selector; case 1 expects a List and a ParseUser, the default a String and a List.
     */
    public TaskCallbackContinuation(Object o1, Object o2, boolean bl, int i) {
        this.selector = i;
        this.source = o1;
        this.callback = o2;
        this.flag = bl;
    }

    @Override
    public final Object then(Task task) {
        switch (this.selector) {
            case 0: {
                TaskCompletionSource source = (TaskCompletionSource) this.source;
                ParseCallback2 callback = (ParseCallback2) this.callback;
                return ParseTaskUtils.b(this.flag, source, callback, task);
            }
            case 1: {
                ParseUser callback = (ParseUser) this.callback;
                boolean flag = this.flag;
                return ParseObject.m((java.util.List)this.source, callback, flag, task);
            }
            default: {
                List callback = (List) this.callback;
                boolean flag = this.flag;
                return ParseObject.K((String)this.source, callback, flag, task);
            }
        }
    }

    /**
     * Fixes the selector at 0 and takes the flag first, for the ParseTaskUtils.b route, which
     * needs a TaskCompletionSource and a ParseCallback2.
     */
    public TaskCallbackContinuation(boolean bl, TaskCompletionSource source, ParseCallback2 callback) {
        this.selector = 0;
        this.flag = bl;
        this.source = source;
        this.callback = callback;
    }
}
