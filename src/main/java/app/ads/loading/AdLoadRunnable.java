/*
 * Runs one ad-loader call on whatever thread or executor runs this Runnable, passing along one
 * data object, with a mode that picks which loader class receives it.
 */
package app.ads.loading;

import com.ironsource.qk;
import com.unity3d.ironsourceads.banner.BannerAdLoader;
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader;
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader;

// Mode 0 loads a banner, 1 an interstitial, anything else a rewarded ad.
public final class AdLoadRunnable implements Runnable {

    /**
     * Set once at construction; 0 and 1 each pick a loader, and every other value, including
     * negatives, goes to the default branch.
     */
    public final int mode;
    public final qk data;

    public AdLoadRunnable(qk data, int mode) {
        this.mode = mode;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                BannerAdLoader.b(data);
                return;
            }

            case 1: {
                InterstitialAdLoader.b(data);
                return;
            }

            default: {
                RewardedAdLoader.b(data);
                return;
            }
        }
    }
}
