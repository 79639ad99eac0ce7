/*
 * Ad contract that hooks into an activity's create, start, resume, pause, stop and destroy steps,
 * and loads and shows banner, interstitial and native ads. Interstitial calls take a non-null key,
 * and onStop alone takes no Activity.
 */
package com.meldaro.kids.breastfeeding.features.ad;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

public interface IAd {

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    void onStart(Activity activity);

    void onStop();

    void showBanner(Activity activity);

    void showInterstitial(Activity activity, @NonNull String key, Runnable onClose);

    void showNative(View rootView, String tag);

    void hideBanner(Activity activity);

    void loadInterstitial(Activity activity, @NonNull String key);
}
