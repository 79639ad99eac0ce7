package com.parse;

import java.io.File;
import java.util.Comparator;
import java.util.concurrent.locks.Lock;

/**
 * Type 0 compares Locks and any other type compares Files. Passing the wrong element type throws
 * ClassCastException.
 */
public final class y implements Comparator {
    public final int b;

    public y(int type) {
        this.b = type;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (b) {
            case 0:
                return LockSet.a((Lock) o1, (Lock) o2);

            default:
                return ParseKeyValueCache.a((File) o1, (File) o2);
        }
    }
}
