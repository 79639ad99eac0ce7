package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.ArrayList;
import java.util.List;

public final class y0_2 implements Continuation {
    public final int a;
    public final String c;
    public final List b;

    /**
     * This constructor always sets type 4, which has no case of its own and ends at F.
     */
    public y0_2(String name, List items) {
        a = 4;
        this.c = name;
        this.b = items;
    }

    @Override
    public final Object then(Task task) {
        switch (a) {
            case 0:
                return ParseObject.Y(c, b, task);

            case 1:
                // Types 1 and 3 cast the list to ArrayList, so callers must pass an ArrayList for
                // those types.
                return ParseObject.N((ArrayList) b, c, task);

            case 2:
                return ParseObject.D(c, b, task);

            case 3:
                return ParseObject.g0((ArrayList) b, c, task);

            default:
                return ParseObject.F(c, b, task);
        }
    }

    public y0_2(List items, String name, int type) {
        this.a = type;
        this.b = items;
        this.c = name;
    }
}
