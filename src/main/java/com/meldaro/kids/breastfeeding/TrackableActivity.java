/*
 * Serves as a base activity that applies the app locale, optionally makes the window fullscreen
 * from a preference, and reports each activity start and stop to the analytics tracker.
 */
package com.meldaro.kids.breastfeeding;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.meldaro.kids.breastfeeding.utils.Config;
import com.meldaro.kids.breastfeeding.utils.EasyTracker;

public class TrackableActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The locale is applied before super.onCreate so that resources loaded during creation use
        // it.
        BreastFeedingApplication.setLocale(this);

        super.onCreate(savedInstanceState);

        if (isFullscreen()) {
            // The fullscreen preference is read once at creation, so a changed setting takes
            // effect only for newly created activities.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private boolean isFullscreen() {
        SharedPreferences sharedPreferences = Config.getSharedPreferences(this);
        return sharedPreferences.getBoolean(getString(R.string.key_fullscreen), false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).getAnalytics().reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).getAnalytics().reportActivityStop(this);
    }
}
