package com.meldaro.kids.breastfeeding.features.ad;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The ad manager that AdManager.getInstance builds. No ad service is built into this app: each
 * activity that calls initAdView gets a banner container (tagged with its ad unit id) at the top or
 * the bottom of its content, which showBanner shows and asks to load; the load request is only
 * logged, so the container stays empty. No interstitial is ever loaded, so none is shown and its
 * close action never runs; no native ad.
 */
public class InterstitialHolder extends AdManager {

    private static final String TAG = "InterstitialHolder";

    /**
     * Weak keys let a destroyed activity and its container be collected without an explicit
     * removal, since onDestroy only hides the container.
     */
    private final Map<Activity, FrameLayout> banners = new WeakHashMap<>();

    /**
     * The settings argument is not kept. This holder never reads it.
     */
    public InterstitialHolder(@NonNull BreastFeedingSettings breastFeedingSettings) {
    }

    /**
     * The third argument places the banner at the top (true) or the bottom (false).
     */
    @Override
    public void initAdView(@NonNull Activity context, @NonNull String key, boolean isNative) {
        FrameLayout container = new FrameLayout(context);
        container.setTag(key);
        // The container starts hidden, so nothing takes space until showBanner is called.
        container.setVisibility(View.GONE);
        ((ViewGroup) context.findViewById(android.R.id.content)).addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, isNative ? Gravity.TOP : Gravity.BOTTOM));
        // A second call for the same activity replaces the map entry. The earlier container stays
        // in the layout.
        banners.put(context, container);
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
        // This only hides the container. The weak map drops the entry once the activity is gone.
        hideBanner(activity);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void showBanner(Activity activity) {
        // An activity that never called initAdView has no container, so show and hide do nothing
        // for it.
        FrameLayout container = banners.get(activity);
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            Log.i(TAG, "banner load requested: " + container.getTag());
        }
    }

    @Override
    public void showInterstitial(Activity activity, @NonNull String key, Runnable onClose) {
    }

    @Override
    public void showNative(View rootView, String tag) {
    }

    @Override
    public void hideBanner(Activity activity) {
        FrameLayout container = banners.get(activity);
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadInterstitial(Activity activity, @NonNull String key) {
        Log.i(TAG, "interstitial load requested: " + key);
    }
}
