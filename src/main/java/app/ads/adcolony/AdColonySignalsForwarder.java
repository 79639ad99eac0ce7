/*
 * Relays the result of an AdColony signal request to the mediation signal callbacks held from
 * construction: a signal string is passed through unchanged, and a failure becomes an SDK error
 * that is logged before it is delivered.
 */
package app.ads.adcolony;

import android.util.Log;

import com.adcolony.sdk.AdColonySignalsListener;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;

/**
 * Forwards signal processing call backs from AdColony SDK to the Google Mobile
 * Ads SDK.
 */
public final class AdColonySignalsForwarder extends AdColonySignalsListener
{

    public final SignalCallbacks callbacks;

    public AdColonySignalsForwarder(final SignalCallbacks callbacks)
    {
        this.callbacks = callbacks;
    }

    @Override
    public final void onSuccess(String s)
    {
        callbacks.onSuccess(s);
    }

    @Override
    public final void onFailure()
    {
        // AdColony's failure callback carries no cause, so a fixed code 100 and message are built
        // here.
        AdError error = AdColonyMediationAdapter.createSdkError(100, "Failed to get signals from AdColony.");
        Log.e(AdColonyMediationAdapter.TAG, error.getMessage());
        callbacks.onFailure(error);
    }
}
