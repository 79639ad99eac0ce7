/*
 * Abstract ad manager that doubles as a process-wide singleton: getInstance builds one
 * InterstitialHolder on the first call and hands back that same object afterwards. The default
 * onStart just shows the banner.
 */
package com.meldaro.kids.breastfeeding.features.ad;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

import java.util.List;

public abstract class AdManager implements IAd {

    private static AdManager instance;

    /**
     * Only the first call uses the settings and the language list; once the instance exists, both
     * arguments are ignored.
     */
    public static AdManager getInstance(@NonNull BreastFeedingSettings breastFeedingSettings, List<String> nonUSlangs) {
        if (instance == null) {
            nonUSlangs.contains(breastFeedingSettings.getLang());
            instance = new InterstitialHolder(breastFeedingSettings);
        }
        return instance;
    }

    public abstract void initAdView(@NonNull Activity context, @NonNull String key, boolean isNative);

    @Override
    public void onStart(Activity activity){
        showBanner(activity);
    }
}
