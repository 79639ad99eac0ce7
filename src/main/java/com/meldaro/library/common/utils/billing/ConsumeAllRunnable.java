/*
 * Background job that consumes a list of purchases one by one through IabHelper and then reports
 * back through a Handler. It builds one IabResult per purchase in the same order, ends the
 * helper's async operation, and posts ConsumeFinishedRunnable and ConsumeMultiFinishedRunnable for
 * whichever listeners are set. Its public fields are read by those posted runnables.
 */
package com.meldaro.library.common.utils.billing;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ConsumeAllRunnable implements Runnable {
    public final IabHelper helper;
    public final List purchases;
    public final IabHelper.OnConsumeFinishedListener listener;
    public final Handler handler;
    public final IabHelper.OnConsumeMultiFinishedListener multiListener;

    public ConsumeAllRunnable(IabHelper helper, List purchases, IabHelper.OnConsumeFinishedListener listener, Handler handler, IabHelper.OnConsumeMultiFinishedListener multiListener) {
        this.helper = helper;
        this.purchases = purchases;
        this.listener = listener;
        this.handler = handler;
        this.multiListener = multiListener;
    }

    @Override
    public final void run() {

        // results[i] matches purchases[i]: either a success entry with code 0 or the exception's
        // result, so one failed consume does not stop the rest.
        ArrayList results = new ArrayList();
        Iterator iterator = purchases.iterator();

        while (iterator.hasNext()) {
            Purchase purchase = (Purchase) iterator.next();
            try {
                helper.consume(purchase);
                IabResult result = new IabResult(0, "Successful consume of sku " + purchase.getSku());
                results.add(result);
            } catch (IabException ex) {
                results.add(ex.getResult());
            }
        }

        // The async flag is cleared before any callback is posted, so a listener can start another
        // helper operation; a disposed helper gets no callbacks, though the flag is still cleared.
        helper.flagEndAsync();
        if (!helper.mDisposed && listener != null) {
            // When both listeners are set, both are posted, the single-purchase one first.
            handler.post(new ConsumeFinishedRunnable(this, results));
        }

        if (!helper.mDisposed && multiListener != null) {
            ConsumeMultiFinishedRunnable runnable = new ConsumeMultiFinishedRunnable(this, results);
            handler.post(runnable);
        }

    }
}
