/*
 * Continues a rewarded ad load once the AdColony manager has finished initializing. On failure the
 * error is logged as a warning and handed to the renderer's load callback. On success the zone id
 * is checked, ad options are built from the renderer's ad configuration, the shared rewarded event
 * forwarder is registered for the zone, and an interstitial is requested for it.
 */
package app.ads.adcolony;

import android.text.TextUtils;
import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.ads.mediation.adcolony.AdColonyRewardedEventForwarder;
import com.google.ads.mediation.adcolony.AdColonyRewardedRenderer;
import com.google.android.gms.ads.AdError;
import com.jirbo.adcolony.AdColonyManager;

public final class AdColonyZoneLoader implements AdColonyManager.InitializationListener
{
    public final AdColonyRewardedRenderer renderer;
    public final String zoneId;

    public AdColonyZoneLoader(final String zoneId, final AdColonyRewardedRenderer renderer)
    {
        this.renderer = renderer;
        this.zoneId = zoneId;
    }

    @Override
    public final void onInitializeFailed(final AdError error)
    {
        Log.w(AdColonyMediationAdapter.TAG, error.getMessage());
        renderer.adLoadCallback.onFailure(error);
    }

    @Override
    public final void onInitializeSuccess()
    {
        String zoneIdFromAdConfiguration = zoneId;
        // TextUtils.isEmpty is true for null as well as for an empty string, so both end the load
        // with adapter error 101 and no request is made.
        if (TextUtils.isEmpty(zoneIdFromAdConfiguration))
        {
            final AdError error =
                    AdColonyMediationAdapter.createAdapterError(101, "Missing or invalid Zone ID.");
            Log.e(AdColonyMediationAdapter.TAG, error.getMessage());
            renderer.adLoadCallback.onFailure(error);
            return;
        }

        final AdColonyAdOptions adOptions = AdColonyManager.getInstance().getAdOptionsFromAdConfig(
                renderer.adConfiguration);

        // The reward listener and the zone's listener entry are set before requestInterstitial,
        // whose callbacks go to the same forwarder instance.
        AdColony.setRewardListener(AdColonyRewardedEventForwarder.getInstance());
        AdColonyRewardedEventForwarder
                .getInstance()
                .addListener(zoneIdFromAdConfiguration,
                        renderer);
        AdColony.requestInterstitial(
                zoneIdFromAdConfiguration,
                AdColonyRewardedEventForwarder.getInstance(),
                adOptions);
    }
}
