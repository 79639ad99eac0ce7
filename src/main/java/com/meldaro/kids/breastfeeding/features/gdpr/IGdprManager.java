/*
 * Abstract access point for the consent flow. getInstance lazily creates one shared object. The
 * class declares checkGDPR overloads that start the flow from an Activity, queries for its state,
 * and callbacks that record the user's yes or no answer.
 */
package com.meldaro.kids.breastfeeding.features.gdpr;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import app.gdpr.consent.GdprConsentManager;

/**
 * Process-wide singleton entry point whose concrete class is GdprConsentManager.
 */
public abstract class IGdprManager {

    private static IGdprManager instance = null;

    public static IGdprManager getInstance() {
        // The first call creates the instance; later calls return the same object from the static
        // field.
        if (instance == null) {
            instance = new GdprConsentManager();
        }
        return instance;
    }

    public abstract void checkGDPR(@NonNull Activity activity, boolean commercialOnly, @NonNull String admobInternalAdUnitId);
    public abstract void checkGDPR(@NonNull Activity activity, boolean commercialOnly, @NonNull String admobInternalAdUnitId, @NonNull Runnable showPreferenceRunnable);

    public abstract boolean isCompleted(Context context);
    public abstract boolean isPersonalized(Context context);
    public abstract boolean showPreference(Context context);
    public abstract void onClickedYes(Context context);
    public abstract void onClickedNo(Context context);
}
