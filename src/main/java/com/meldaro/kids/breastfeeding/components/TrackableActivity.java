package com.meldaro.kids.breastfeeding.components;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatActivity;

import com.meldaro.kids.breastfeeding.components.interfaces.ITrackable;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.library.common.utils.LocaleUtils;

/**
 * Base of the app's screens. Subclasses inject their settings and theme manager before
 * super.onCreate, which applies the language and the theme, then sets the layout. Each start
 * reports the screen name to analytics.
 */
public abstract class TrackableActivity extends AppCompatActivity implements ITrackable {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Settings must be injected before this runs. The language is set before the theme and
        // before super.onCreate, so the layout inflated below uses it.
        LocaleUtils.setLocale(breastFeedingSettings().getLang(), this);
        // The theme is set before super.onCreate and setContentView so that the window and the
        // inflated views take the style.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A screen without a name of its own (the main one names its fragments) is not reported.
        if (getScreenName() != null) {
            // The analytics flag is passed along, so this call is made even when analytics is off.
            AppUtils.trackScreen(this, getScreenName(), getClass(),
                    breastFeedingSettings().isAnalyticsEnabled());
        }
    }

    @StyleRes
    public int getThemeResId() {
        return breastFeedingThemeManager().styleForActivity();
    }

    @LayoutRes
    public abstract int getLayoutResId();

    @NonNull
    public abstract BreastFeedingSettings breastFeedingSettings();

    @NonNull
    public abstract BreastFeedingThemeManager breastFeedingThemeManager();
}
