package com.parse;

import android.location.LocationListener;
import android.location.LocationManager;

import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

/**
 * One Runnable serves two jobs. The constructor sets b, and b decides how d and f are cast in
 * run().
 */
public final class x implements Runnable {
    public final int b;
    public final TaskCompletionSource c;
    public final Object d;
    public final Object f;


    /**
     * Mode 1 holds a task in d and a ParseCallback2 in f.
     */
    public x(Task task, ParseCallback2 callback, TaskCompletionSource completionSource) {
        b = 1;
        d = task;
        f = callback;
        this.c = completionSource;
    }

    /**
     * Mode 0 holds a LocationManager in d and a LocationListener in f.
     */
    public x(TaskCompletionSource completionSource, LocationManager locationManager, LocationListener locationListener) {
        b = 0;
        this.c = completionSource;
        d = locationManager;
        f = locationListener;
    }

    @Override
    public final void run() {
        // The casts are valid only because each constructor fixes b together with the types it
        // stores.
        switch (b) {
            case 0:
                LocationNotifier.a(c, (LocationManager) d, (LocationListener) f);
                return;

            default:
                ParseTaskUtils.a((Task) d, (ParseCallback2) f, c);
        }
    }
}
