/*
 * Shows a welcome screen that opens RemoteLoginActivity in sign-in or sign-up mode with request
 * code 145. When that screen reports auth_login true, this one closes and passes the result data
 * on. The "can_skip" extra replaces the toolbar's up navigation and the login button with a back
 * action, while sign-up stays reachable. The message text comes from remote config for English
 * languages. An "open_full_version" extra launches the full-version screen on top once setup ends.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.TrackableActivity;
import com.meldaro.kids.breastfeeding.features.fullversion.FullVersionActivity2;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.RemoteAuthProviderAction;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import javax.inject.Inject;

public class RemoteMenuActivity extends TrackableActivity {

    public static final String OPEN_FULL_VERSION = "open_full_version";
    /**
     * Uses the remote-config title only when the language code starts with "en" and that title is
     * non-null and non-empty. "en-GB" with an empty title, or "de" with any title, falls back to
     * the string resource.
     */
    private String authTitleMessage() {
        if (breastFeedingSettings.getLang().startsWith("en")) {
            String remoteAuthTitle = breastFeedingRemoteConfig.getRemoteAuthTitle();
            if (remoteAuthTitle != null && !remoteAuthTitle.isEmpty())
                return remoteAuthTitle;
        }
        return getString(R.string.remote_info_title);
    }

    @Inject BreastFeedingSettings breastFeedingSettings;
    @Inject BreastFeedingThemeManager breastFeedingThemeManager;
    @Inject BreastFeedingRemoteConfig breastFeedingRemoteConfig;

    private void onBackClick(View view) {
        finish();
    }

    private void onLoginClick(View view) {
        showAuthScreen(false);
    }

    private void onSignUpClick(View view) {
        showAuthScreen(true);
    }

    /**
     * The "auth_type" extra sets the login screen's mode, and 145 is the request code that
     * onActivityResult matches.
     */
    private void showAuthScreen(boolean isJoin) {
        final Intent intent = new Intent(this, RemoteLoginActivity.class);
        intent.putExtra("auth_type", isJoin);
        startActivityForResult(intent, 145);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the request code and the auth_login extra are checked, not resultCode. Any other
        // result leaves this screen open so the user can choose again.
        if (requestCode == 145 && data != null) {
            RemoteAuthProviderAction action = RemoteAuthProviderAction.ERROR;
            if (data.getBooleanExtra("auth_login", false))
                action = RemoteAuthProviderAction.SUCCESS;
            if (action == RemoteAuthProviderAction.SUCCESS) {
                // Success passes the same intent on with code 145, so this activity's own caller
                // can read auth_login.
                setResult(145, data);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_remote_welcome;
    }

    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @NonNull
    @Override
    public BreastFeedingThemeManager breastFeedingThemeManager() {
        return breastFeedingThemeManager;
    }

    @Override
    public String getScreenName() {
        return "Remote Menu";
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        // Injection comes before super.onCreate so the accessors below return set values while the
        // base class initializes.
        BreastFeedingApplication.appComponent.inject(this);
        super.onCreate(savedInstanceState);

        AppUtils.trackScreenFrom(this, "auth_welcome", breastFeedingSettings.isAnalyticsEnabled());

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(UIUtils.colorPrimaryRed(this));
        // With "can_skip" the toolbar loses its navigation icon and up button, and the back action
        // set up below takes the login button's place.
        if (getIntent().getBooleanExtra("can_skip", false))
            toolbar.setNavigationIcon(null);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent().getBooleanExtra("can_skip", false)) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }

        View login = findViewById(R.id.welcome_login);
        if (getIntent().getBooleanExtra("can_skip", false)) {
            TextView backAction = findViewById(R.id.welcome_back_action);
            backAction.setVisibility(View.VISIBLE);
            backAction.setOnClickListener(v -> onBackClick(v));
            login.setVisibility(View.GONE);
        } else {
            login.setOnClickListener(v -> onLoginClick(v));
        }
        View signUp = findViewById(R.id.welcome_signup);
        signUp.setOnClickListener(v->onSignUpClick(v));

        UIUtils.setStatusBarColor(this, UIUtils.colorPrimaryRed(this));

        getSupportActionBar().setTitle(R.string.signin_title);

        TextView authMessage = findViewById(R.id.auth_message);
        authMessage.setText(authTitleMessage());
        // The full-version screen is started last, after this screen is fully set up, so it opens
        // on top of it; without extras it is never started.
        if (getIntent().getExtras() != null) {
            if (getIntent().getBooleanExtra(OPEN_FULL_VERSION, false)) {
                Intent intent = new Intent(this, FullVersionActivity2.class);
                intent.putExtra("from_screen", "tutorial");
                startActivity(intent);
            }
        }
    }
}
