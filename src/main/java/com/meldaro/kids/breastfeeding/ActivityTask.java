/*
 * Runs one of three deferred actions selected by mode, casting target to the type that mode needs.
 * Mode 0 refreshes the activity's widgets when posted from the time-tick receiver. Mode 1 reloads
 * the babies list after a live-data refresh. Any other mode activates AppMetrica for an
 * Application using the API key string resource and turns on activity auto-tracking.
 */
package com.meldaro.kids.breastfeeding;

import android.app.Application;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;

public final class ActivityTask implements Runnable {
    public final int mode;
    public final Object target;

    public ActivityTask(Object target, int i) {
        this.mode = i;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                BreastFeedingActivity breastFeedingActivity = ((BabyDataReceiver) this.target).activity;
                // The refresh is skipped once the activity is finishing, because a queued tick can
                // still run after that point.
                if (!breastFeedingActivity.isFinishing()) {
                    breastFeedingActivity.refreshWidgets();
                    return;
                }
                return;
            }
            case 1: {
                ((BabyLiveDataTarget) this.target).activity.onBabiesListChanged();
                return;
            }
            default: {
                Application application = (Application) this.target;
                AppMetrica.activate(application, AppMetricaConfig.newConfigBuilder(application.getString(R.string.appmetrica_api_key)).build());
                AppMetrica.enableActivityAutoTracking(application);
                return;
            }
        }
    }
}
