/*
 * Wraps an InMobi interstitial in a Runnable so that a call into one of two ironSource adapter
 * classes, chosen by kind, can be handed off and run later.
 */
package inmobi;

import com.inmobi.ads.InMobiInterstitial;
import com.ironsource.adapters.inmobi.interstitial.InMobiInterstitialAdapter;
import com.ironsource.adapters.inmobi.rewardedvideo.InMobiRewardedVideoAdapter;

public final class InMobiAdapterNotifier implements Runnable {
    // 0 notifies the interstitial adapter, anything else the rewarded video adapter.
    public final int kind;
    /**
     * The same InMobiInterstitial object is passed to whichever adapter runs, the rewarded video
     * one included.
     */
    public final InMobiInterstitial interstitial;

    public InMobiAdapterNotifier(InMobiInterstitial interstitial, int kind) {
        this.kind = kind;
        this.interstitial = interstitial;
    }

    @Override
    public final void run() {
        // Only kind 0 reaches the interstitial adapter; every other value, negatives included,
        // calls the rewarded video adapter.
        switch (kind) {
            case 0:
                InMobiInterstitialAdapter.a(interstitial);
                return;
            default:
                InMobiRewardedVideoAdapter.a(interstitial);
                return;
        }
    }
}
