/*
 * Holds empty bodies for the interstitial listener's shown, closed, display-failed and clicked
 * callbacks. Each is exposed as a static method through @JvmStatic and takes the listener as a
 * nullable parameter. Each ignores all of its arguments, so calling any of them has no effect.
 */
package app.ads.events

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

// No-op default implementations of the optional interstitial listener callbacks.
object InterstitialAdCallbacks {

    @JvmStatic
    fun onAdShown(listener: LevelPlayInterstitialAdListener?, adInfo: LevelPlayAdInfo) {

    }

    @JvmStatic
    fun onAdClosed(listener: LevelPlayInterstitialAdListener?, adInfo: LevelPlayAdInfo) {

    }

    @JvmStatic
    fun onAdDisplayFailed(
        listener: LevelPlayInterstitialAdListener?,
        error: LevelPlayAdError,
        adInfo: LevelPlayAdInfo
    ) {

    }

    @JvmStatic
    fun onAdClicked(listener: LevelPlayInterstitialAdListener?, adInfo: LevelPlayAdInfo) {

    }
}
