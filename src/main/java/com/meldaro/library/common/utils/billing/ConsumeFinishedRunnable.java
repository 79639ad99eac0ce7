/*
 * Delivers the outcome of a single consume to the owner's single-purchase listener on the
 * handler's thread, passing only the first purchase and the first result.
 */
package com.meldaro.library.common.utils.billing;

import java.util.ArrayList;
import java.util.List;

public final class ConsumeFinishedRunnable implements Runnable {
    public final ConsumeAllRunnable owner;
    public final List results;

    public ConsumeFinishedRunnable(ConsumeAllRunnable owner, ArrayList results) {
        this.owner = owner;
        this.results = results;
    }

    @Override
    public final void run() {
        ConsumeAllRunnable owner = this.owner;
        // Expects non-empty lists; get(0) on an empty list throws IndexOutOfBoundsException.
        owner.listener.onConsumeFinished((Purchase) owner.purchases.get(0), (IabResult) results.get(0));
    }
}
