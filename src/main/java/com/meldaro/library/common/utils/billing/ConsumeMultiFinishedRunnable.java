/*
 * Delivers the whole purchase list and the matching list of results to the owner's multi-purchase
 * listener, run on the handler's thread after every consume has finished.
 */
package com.meldaro.library.common.utils.billing;

import java.util.ArrayList;
import java.util.List;

public final class ConsumeMultiFinishedRunnable implements Runnable {
    public final ConsumeAllRunnable owner;
    public final List results;

    public ConsumeMultiFinishedRunnable(ConsumeAllRunnable owner, ArrayList results) {
        this.owner = owner;
        this.results = results;
    }

    @Override
    public final void run() {
        ConsumeAllRunnable owner = this.owner;
        // The owner posts this only when multiListener is non-null, so it is not checked again
        // here.
        owner.multiListener.onConsumeMultiFinished(owner.purchases, results);
    }
}
