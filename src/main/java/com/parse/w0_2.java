package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/**
 * One continuation class serves three ParseObject steps, chosen by type.
 */
public final class w0_2 implements Continuation {
    public final int a;
    public final ParseObject b;
    public final ParseOperationSet c;

    public w0_2(ParseObject object, ParseOperationSet operations, int type) {
        this.a = type;
        this.b = object;
        this.c = operations;
    }

    @Override
    public final Object then(Task task) {
        // Type 0 calls q and type 1 calls L. Every other value, including negatives, falls to l.
        switch (a) {
            case 0:
                return ParseObject.q(b, c, task);

            case 1:
                return ParseObject.L(b, c, task);

            default:
                return ParseObject.l(b, c, task);
        }
    }
}
