package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shares one AtomicBoolean flag between two ParseObject steps.
 */
public final class x0_2 implements Continuation {
    public final int a;
    public final AtomicBoolean b;

    public x0_2(AtomicBoolean isDirty, int type) {
        this.a = type;
        this.b = isDirty;
    }

    @Override
    public final Object then(Task task) {
        // Type 0 calls t, and any other value calls h0.
        switch (a) {
            case 0:
                return ParseObject.t(b, task);

            default:
                return ParseObject.h0(b, task);
        }
    }
}
