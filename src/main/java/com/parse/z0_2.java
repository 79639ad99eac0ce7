package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class z0_2 implements Continuation {
    public final int a;
    public final ParseOperationSet b;

    public z0_2(ParseOperationSet operations, int type) {
        this.a = type;
        this.b = operations;
    }

    @Override
    public final Object then(Task task) {
        // Type 0 calls p, and any other value calls a0.
        switch (a) {
            case 0:
                return ParseObject.p(b, task);

            default:
                return ParseObject.a0(b, task);
        }
    }
}
