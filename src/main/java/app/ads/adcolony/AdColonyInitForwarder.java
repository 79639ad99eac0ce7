/*
 * Bridges AdColony initialization results to the Google Mobile Ads mediation callback given at
 * construction: a failure passes on the error's string form through onInitializationFailed, and
 * success calls onInitializationSucceeded.
 */
package app.ads.adcolony;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.jirbo.adcolony.AdColonyManager;

public final class AdColonyInitForwarder implements AdColonyManager.InitializationListener
{
    public final InitializationCompleteCallback callback;

    public AdColonyInitForwarder(final InitializationCompleteCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onInitializeFailed(final AdError error)
    {
        callback.onInitializationFailed(error.toString());
    }

    @Override
    public final void onInitializeSuccess()
    {
        callback.onInitializationSucceeded();
    }
}
