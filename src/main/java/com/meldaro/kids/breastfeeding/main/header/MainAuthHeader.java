/*
 * Drives the cloud account header: the constructor binds its views once, and then initForUser or
 * initForGuest sets the mode. updateRemoteDataSourceState maps connectivity and the repository's
 * remote state to a colored status line and a spinning, non-clickable sync icon while connecting
 * or syncing. Status and sync taps ask the activity to sync only when no sync is running, while
 * the guest and settings taps open remote screens with request code 145.
 * updateUnsyncedDataIndicator hands its work to the UI thread, so it can be called from other
 * threads.
 */
package com.meldaro.kids.breastfeeding.main.header;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.RemoteDataSourceState;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUser;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteMenuActivity;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteUserActivity;
import com.meldaro.kids.breastfeeding.support.ui.CircleImageView;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

public class MainAuthHeader {

    private final BreastFeedingActivity breastFeedingActivity;
    private final DataRepository dataRepository;
    private final BreastFeedingSettings breastFeedingSettings;
    private final BreastFeedingRemoteConfig breastFeedingRemoteConfig;

    private final CircleImageView cloudImage;
    private final TextView cloudStatus;
    private final TextView cloudEmail;
    private final TextView unsyncedDataState;
    private final ImageView authSync;
    private final ImageView authSettings;
    /**
     * One animation instance is reused, attached to the sync icon while connecting or syncing and
     * detached otherwise.
     */
    private final RotateAnimation rotateAnimation;

    public MainAuthHeader(@NonNull View mainAuthHeader,
                          @NonNull BreastFeedingActivity breastFeedingActivity,
                          @NonNull DataRepository dataRepository,
                          @NonNull BreastFeedingSettings breastFeedingSettings,
                          @NonNull BreastFeedingRemoteConfig breastFeedingRemoteConfig) {
        this.breastFeedingActivity = breastFeedingActivity;
        this.dataRepository = dataRepository;
        this.breastFeedingSettings = breastFeedingSettings;
        this.breastFeedingRemoteConfig = breastFeedingRemoteConfig;

        cloudImage = mainAuthHeader.findViewById(R.id.cloud_image);
        cloudStatus = mainAuthHeader.findViewById(R.id.cloud_status);
        cloudEmail = mainAuthHeader.findViewById(R.id.cloud_email);
        unsyncedDataState = mainAuthHeader.findViewById(R.id.unsynced_data_state);
        authSync = mainAuthHeader.findViewById(R.id.auth_sync);
        authSettings = mainAuthHeader.findViewById(R.id.auth_settings);

        // It makes a full turn around the view's centre at constant speed, repeating without end,
        // 1.5 seconds per turn.
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1500);
    }

    private void startSync() {
        // A sync request is skipped while the repository reports one in progress, so repeated taps
        // don't start another.
        if (!dataRepository.remoteDataSourceIsInSync()) {
            breastFeedingActivity.checkAvailableData(BreastFeedingApplication.isAppIsStarted());
        }
    }

    private void handleGuestClick(View view) {
        Intent intent = new Intent();
        intent.setClass(breastFeedingActivity, RemoteMenuActivity.class);
        // The extras tell the remote menu to open login and where it was opened from. Both screens
        // use 145, so the activity's result handler sees them as the same request.
        intent.putExtra("auth_login", true);
        intent.putExtra("from_screen", "menu");
        breastFeedingActivity.startActivityForResult(intent, 145);
    }

    private void handleSyncClick(View view) {
        startSync();
    }

    private void handleStatusClick(View view) {
        startSync();
    }

    private void openUserActivity(View view) {
        breastFeedingActivity.startActivityForResult(new Intent(breastFeedingActivity,
                RemoteUserActivity.class), 145);
    }

    /**
     * The circle drawable is tinted with the given color and placed at the start of the status
     * text.
     */
    private void setHeaderState(int stringId, int color) {
        Drawable dr = ContextCompat.getDrawable(breastFeedingActivity,
                R.drawable.circle);
        dr.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        cloudStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(dr, null, null, null);
        cloudStatus.setText(stringId);
        // Enabled marquee
        cloudStatus.setSelected(true);
    }

    /**
     * Without an avatar, the placeholder is the first character of the email, so the email must be
     * non-empty here.
     */
    public void initForUser(@NonNull RemoteUser remoteUser) {
        Bitmap cloudAvatar = remoteUser.image();
        if (cloudAvatar != null) {
            cloudImage.setImageBitmap(cloudAvatar);
        } else {
            cloudImage.setPlaceholder(remoteUser.email().substring(0, 1));
        }
        cloudStatus.setOnClickListener(this::handleStatusClick);

        updateRemoteDataSourceState();
        authSync.setVisibility(View.VISIBLE);
        authSync.setOnClickListener(this::handleSyncClick);
        authSettings.setOnClickListener(this::openUserActivity);

        String email = remoteUser.email();
        cloudEmail.setText(email);
        cloudEmail.setMaxLines(1);
        // User mode shows the email on one line with an end ellipsis, while guest mode allows
        // three lines for its title.
        cloudEmail.setEllipsize(TextUtils.TruncateAt.END);

        updateUnsyncedDataIndicator();
    }

    public void updateUnsyncedDataIndicator() {
        // runOnUiThread runs the refresh at once on the UI thread, and otherwise posts it there.
        breastFeedingActivity.runOnUiThread(this::refreshUnsyncedIndicator);
    }

    private void refreshUnsyncedIndicator() {
        if (breastFeedingSettings.hasUnsyncedData()) {
            unsyncedDataState.setVisibility(View.VISIBLE);
        } else {
            unsyncedDataState.setVisibility(View.GONE);
        }
    }

    public void updateRemoteDataSourceState() {
        authSync.setVisibility(View.VISIBLE);
        // The offline check comes first, so offline always shows the red not-connected state
        // without asking the repository.
        if (!BreastFeedingApplication.isOnline()) {
            authSettings.setVisibility(View.VISIBLE);
            setHeaderState(R.string.remote_ds_not_connect,
                    Color.RED);
        } else {
            RemoteDataSourceState remoteDataSourceState =
                    dataRepository.remoteDataSourceState();
            // While CONNECTING, the settings icon keeps whatever visibility it had.
            if (remoteDataSourceState != RemoteDataSourceState.CONNECTING) {
                authSettings.setVisibility(View.VISIBLE);
            }
            // Idle states make the sync icon tappable and still. CONNECTING and IN_SYNC lock it
            // and spin it, and any state not listed leaves it unchanged.
            switch (remoteDataSourceState) {
                case AVAILABLE:
                case UNAVAILABLE: {
                    authSync.setClickable(true);
                    authSync.setAnimation(null);
                    break;
                }

                case CONNECTING:
                case IN_SYNC: {
                    authSync.setClickable(false);
                    if (authSync.getAnimation() != null) {
                        authSync.setAnimation(null);
                    }
                    authSync.setAnimation(rotateAnimation);
                    break;
                }
            }
            // Status text and color come from the enum constant, and the color is a theme
            // attribute resolved here.
            setHeaderState(remoteDataSourceState.status,
                    UIUtils.colorFromAttrs(breastFeedingActivity,
                            remoteDataSourceState.color));
        }
    }

    /**
     * Detaching here stops the spin while paused, and the next state update attaches it again if a
     * sync is still running.
     */
    public void handleOnPause() {
        if (authSync.getAnimation() != null) {
            authSync.setAnimation(null);
        }
    }

    private String authTitleMessage() {
        String lang = breastFeedingSettings.getLang();
        // Only languages whose code starts with "en", such as "en" or "en_US", can use the remote
        // config title, and only when it is non-empty; all others get the string resource.
        if (lang.startsWith("en")) {
            String lTitle = breastFeedingRemoteConfig.getRemoteAuthTitle();
            if (lTitle != null && !lTitle.isEmpty()) {
                return lTitle;
            }
        }
        return breastFeedingActivity.getString(R.string.main_auth_header);
    }

    /**
     * Guest mode hides the sync and settings icons, so handleSyncClick and openUserActivity can't
     * be reached, and a status tap opens login instead.
     */
    public void initForGuest() {
        // set guest view
        authSync.setAnimation(null);
        authSync.setVisibility(View.GONE);
        authSettings.setVisibility(View.GONE);
        cloudStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(breastFeedingActivity,
                        R.drawable.key_circle), null, null, null);
        cloudStatus.setText(R.string.sync);
        cloudStatus.setOnClickListener(this::handleGuestClick);
        // Enabled marquee
        cloudStatus.setSelected(true);
        cloudImage.setImageResource(R.drawable.feedings_widget_txt);
        cloudEmail.setText(authTitleMessage());
        cloudEmail.setMaxLines(3);
    }
}
