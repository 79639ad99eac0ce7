/*
 * Stand-in for the app's ad holder (ads.InterstitialHolder, the AdManager that AdManager.getInstance
 * builds), whose banners and interstitials come from ad network SDKs that this build does not
 * carry: no ad is ever loaded or shown, so an interstitial's close callback never runs.
 */
package ads;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.features.ad.AdManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

public class InterstitialHolder extends AdManager {

    public InterstitialHolder(@NonNull BreastFeedingSettings breastFeedingSettings) {
    }

    @Override
    public void initAdView(@NonNull Activity context, @NonNull String key, boolean isNative) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void showBanner(Activity activity) {
    }

    @Override
    public void showInterstitial(Activity activity, @NonNull String key, Runnable onClose) {
    }

    @Override
    public void showNative(View rootView, String tag) {
    }

    @Override
    public void hideBanner(Activity activity) {
    }

    @Override
    public void loadInterstitial(Activity activity, @NonNull String key) {
    }
}
