package com.meldaro.library.common.utils;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public final class AppUtils {

    private AppUtils() {
    }

    public interface Function<F, T> {
        T transform(F from);
    }

    /**
     * Runs the task on the shared pool, so a long task does not hold up the others.
     */
    @SafeVarargs
    public static <P> void executeTask(AsyncTask<P, ?, ?> task, P... params) {
        // Tasks may therefore run at the same time and finish in any order.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * A new list of the items the predicate accepts; the predicate sees every item, in order.
     */
    public static <T> List<T> filter(Iterable<T> items, IPredicate<T> predicate) {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (predicate.apply(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Returns a new list with the same size and order; null results from the function are kept.
     */
    public static <F, T> List<T> map(Iterable<F> items, Function<F, T> function) {
        List<T> result = new ArrayList<>();
        for (F item : items) {
            result.add(function.transform(item));
        }
        return result;
    }

    /**
     * The first item the predicate accepts, or null.
     */
    public static <T> T findFirst(Iterable<T> items, IPredicate<T> predicate) {
        // A null item that the predicate accepts looks the same as no match.
        for (T item : items) {
            if (predicate.apply(item)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Stops at the first match, so the predicate may not see every item; an empty input gives
     * false.
     */
    public static <T> boolean contains(Iterable<T> items, IPredicate<T> predicate) {
        for (T item : items) {
            if (predicate.apply(item)) {
                return true;
            }
        }
        return false;
    }
}
