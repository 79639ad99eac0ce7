/*
 * Drives an email sign-in or sign-up form whose mode comes from the "auth_type" extra. A button
 * tap checks, in order, that the device is online, the email, the password length bounds from
 * remoteDataSourceAuth and the privacy-policy checkbox, and stops with a warning dialog at the
 * first failure. After those checks it locks the form and asks remoteDataSourceAuth to look up the
 * email. Only a verified result from that lookup leads to signUpWithEmail or signInWithEmail, with
 * this activity as the AuthTarget. The outcome arrives in onAuthComplete, which unlocks the form
 * and, on success, returns result code 145 with "auth_login" set to true.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

import app.listeners.DelegatingTextWatcher;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.TrackableActivity;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.targets.AuthResult;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.targets.AuthTarget;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.utils.AuthUtils;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteDataSourceInvites;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;
import com.meldaro.library.common.utils.TextUtils;
import com.meldaro.library.common.utils.Utils;

import javax.inject.Inject;

public class RemoteLoginActivity extends TrackableActivity implements AuthTarget {

    /**
     * Injected fields are package-private rather than private so the injector in the same package
     * can assign them; they are set at the start of onCreate.
     */
    @Inject DataRepository dataRepository;
    @Inject
    RemoteDataSourceAuth remoteDataSourceAuth;
    @Inject
    RemoteDataSourceInvites remoteDataSourceInvites;
    @Inject
    BreastFeedingSettings breastFeedingSettings;
    @Inject BreastFeedingThemeManager breastFeedingThemeManager;

    /**
     * View fields are bound in onCreate. resetPasswordText stays null in sign-up mode, so every
     * use of it checks for null first.
     */
    public TextInputLayout emailFieldLayout;
    private TextView emailField;
    TextInputLayout passwordFieldLayout;
    private TextView passwordField;
    private Button emailAction;
    private View authActionProgress;
    private TextView resetPasswordText;
    private CheckBox authAcceptPrivacyPolicy;
    private TextView tvPolicyInfo;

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
    public int getLayoutResId() {
        return R.layout.content_signin;
    }

    /**
     * A click hands store and packageName to Utils.goToMarket through openMarket; onCreate passes
     * the same link string as both values.
     */
    private void addShareListener(View view, final String store, final String packageName, final String referrer) {
        view.setOnClickListener(v -> openMarket(store, packageName, v));
    }

    /**
     * Reports success to the launching screen with result code 145 and auth_login=true.
     * RemoteMenuActivity checks that extra before it closes and forwards the same data.
     */
    private void authComplete() {
        Intent intent = new Intent();
        intent.putExtra("auth_login", true);
        setResult(145, intent);
        finish();
    }

    /**
     * Returns false and shows a dialog when offline, so the button handler stops before any
     * validation or remote request.
     */
    private boolean checkConnection() {
        if (!BreastFeedingApplication.isOnline()) {
            UIUtils.showWarningDialog(this, R.string.error_internet_connection);
            return false;
        }
        return true;
    }

    /**
     * Posts to the UI thread so that auth callbacks on any thread can call it; views may only be
     * changed on the UI thread.
     */
    private void hideAuthProgress() {
        runOnUiThread(() -> {
            enableFormAndHideProgress();
        });
    }

    /**
     * Sets the titles and the main button's listener for the chosen mode; only sign-in mode shows
     * and binds the reset-password link. It runs in onCreate before the email and password fields
     * are bound, which works because the listener reads those fields only when tapped.
     */
    private void initializeAs(boolean isJoin) {
        setTitle(getString(isJoin ? R.string.join_title : R.string.signin_title));
        emailAction.setText(getString(isJoin ? R.string.join_button : R.string.signin_title));
        int toolbarTitle = R.string.join_title;
        if (!isJoin) {
            resetPasswordText = findViewById(R.id.resetPassword);
            resetPasswordText.setVisibility(View.VISIBLE);
            resetPasswordText.setPaintFlags(resetPasswordText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            resetPasswordText.setOnClickListener(v -> onResetPasswordClick(v));
            toolbarTitle = R.string.signin_title;
        }
        emailAction.setOnClickListener(v -> {
            AppUtils.hideSoftKeyboard(this);
            if(!checkConnection())
                return;
            String email = emailField.getText().toString().toLowerCase();
            if (!isValidEmail(email)) {
                UIUtils.showWarningDialog(this, R.string.authorization_error_email_or_password_or_phoneNumber);
                emailFieldLayout.setError(getString(R.string.authorization_error_email_or_password_or_phoneNumber));
                return;
            }
            String password = passwordField.getText().toString();
            if (!isValidPassword(password)) {
                UIUtils.showWarningDialog(this, R.string.auth_error_password_format);
                passwordFieldLayout.setError(getString(R.string.auth_error_password_format2));
                return;
            }
            if (!privacyPolicyIsChecked()) {
                showPrivacyPolicyWarning();
                return;
            }
            // The form is locked before the remote lookup, so a second tap cannot start another
            // request while one is pending.
            showAuthProgress();
            validateRemoteUser(email, isVerifiedPassword -> {
                signInOrUpWithEmail(isJoin, email, password, isVerifiedPassword);
            });
        });
        getSupportActionBar().setTitle(toolbarTitle);
    }

    /**
     * A missing extra defaults to true, so launching without "auth_type" opens sign-up mode.
     */
    private boolean isJoinMode() {
        return getIntent().getBooleanExtra("auth_type", true);
    }

    private boolean isValidEmail(@NonNull String email) {
        return TextUtils.isNotEmpty(email) && AuthUtils.isValidEmail(email);
    }

    /**
     * Both bounds are inclusive. With a minimum of 6 and a maximum of 20, lengths 6 and 20 pass
     * while 5 and 21 fail; spaces count toward the length here.
     */
    private boolean isValidPassword(@NonNull String password) {
        return TextUtils.isNotEmpty(password) && password.length() >= remoteDataSourceAuth.minimumPasswordLength() && password.length() <= remoteDataSourceAuth.maximumPasswordLength();
    }

    private void openMarket(final String store, final String packageName, View v) {
        Utils.goToMarket(store, packageName, this);
    }

    private void enableFormAndHideProgress() {
        emailFieldLayout.setEnabled(true);
        passwordFieldLayout.setEnabled(true);
        emailAction.setEnabled(true);
        tvPolicyInfo.setEnabled(true);
        authAcceptPrivacyPolicy.setEnabled(true);
        if (resetPasswordText != null)
            resetPasswordText.setEnabled(true);
        authActionProgress.setVisibility(View.GONE);
    }

    /**
     * finish() only marks this screen to close, so the reset screen started next still opens, and
     * this screen is not returned to afterwards.
     */
    private void onResetPasswordClick(View actionView) {
        AppUtils.track(this, "auth_login", "auth_recovery", "auth_recovery", breastFeedingSettings.isAnalyticsEnabled());
        finish();
        showResetPasswordActivity();
    }

    /**
     * Only a verified lookup result calls the auth source. Sign-up passes the email as both of its
     * first two arguments; on a false result nothing is called here.
     */
    private void signInOrUpWithEmail(boolean isJoin, String email, String password, boolean isVerifiedPassword) {
        if (isVerifiedPassword) {
            if (isJoin)
                remoteDataSourceAuth.signUpWithEmail(email, email, password, this);
            else
                remoteDataSourceAuth.signInWithEmail(email, password, this);
        }
    }

    /**
     * Trims before measuring, unlike isValidPassword, so "  ab  " counts as 2 characters here. It
     * runs on every focus change and either sets or clears the minimum-length error.
     */
    private void checkPasswordLength(int minPasswordLength, View v, boolean hasFocus) {
        if (passwordField.getText().toString().trim().length() < minPasswordLength)
            passwordFieldLayout.setError(getString(R.string.auth_error_password_minimum_length));
        else
            passwordFieldLayout.setError(null);
    }

    /**
     * Disables the same set of inputs that enableFormAndHideProgress re-enables, then shows the
     * progress view.
     */
    private void disableFormAndShowProgress() {
        emailFieldLayout.setEnabled(false);
        passwordFieldLayout.setEnabled(false);
        emailAction.setEnabled(false);
        authAcceptPrivacyPolicy.setEnabled(false);
        tvPolicyInfo.setEnabled(false);
        if (resetPasswordText != null)
            resetPasswordText.setEnabled(false);
        authActionProgress.setVisibility(View.VISIBLE);
    }

    private void loginError(@StringRes int resId) {
        UIUtils.showWarningDialog(this, resId);
    }

    private boolean privacyPolicyIsChecked() {
        return authAcceptPrivacyPolicy.isChecked();
    }

    private void showAuthProgress() {
        runOnUiThread(() -> disableFormAndShowProgress());
    }

    private void showPrivacyPolicyWarning() {
        UIUtils.showWarningDialog(this, R.string.auth_error_you_not_agree_with_policy);
    }

    /**
     * Pre-fills the reset screen only when the typed email is non-empty and valid; otherwise the
     * screen opens with no "email" extra. Unlike the sign-in path, this email is not lowercased.
     */
    private void showResetPasswordActivity() {
        Intent intent = new Intent(this, RemoteResetPasswordActivity.class);
        String email = emailField.getText().toString();
        if (!email.equalsIgnoreCase("") && isValidEmail(email))
            intent.putExtra("email", email);
        startActivity(intent);
    }

    /**
     * Progress is hidden first, so the form is usable again once the dialog is closed; the
     * dialog's only button cancels it.
     */
    final void showUnauthorizedBabiesExistsDialog() {
        hideAuthProgress();
        new AlertDialog.Builder(this)
                .setTitle(R.string.auth_dialog_data_exists_title)
                .setMessage(R.string.auth_dialog_data_exists_message)
                .setPositiveButton(R.string.close, (dialog, which) -> dialog.cancel()).create().show();
    }

    /**
     * Starts the remote lookup for the email. BabySelectionListener receives this activity, the
     * email and the callback, and the sign-in or sign-up step waits until that callback is
     * invoked.
     */
    private void validateRemoteUser(@NonNull String email, @NonNull RemoteUserCallback callback) {
        remoteDataSourceAuth.remoteUserByEmail(email, new BabySelectionListener(this, email, callback));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // After the base class handles the result, it is passed on so the auth source can read the
        // request code, result code and data too.
        super.onActivityResult(requestCode, resultCode, data);
        remoteDataSourceAuth.bindForActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        // Injection comes before super.onCreate so the settings and theme manager returned by the
        // overridden accessors are already set while the base class runs.
        BreastFeedingApplication.appComponent.inject(this);

        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(UIUtils.colorPrimaryRed(this));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        UIUtils.setStatusBarColor(this, UIUtils.colorPrimaryRed(this));

        emailAction = findViewById(R.id.authEmailAction);
        authAcceptPrivacyPolicy = findViewById(R.id.authAcceptPrivacyPolicy);
        tvPolicyInfo = findViewById(R.id.tvPolicyInfo);
        TextView tvPrivacyPolicy = findViewById(R.id.privacyPolicy);
        TextView tvTerms = findViewById(R.id.termsAndConditions);

        String policy = getString(R.string.policy_link);
        String policyText = getString(R.string.policy_text);
        String terms = getString(R.string.terms_text);
        String termsLink = getString(R.string.terms_link);
        tvPolicyInfo.setText(Html.fromHtml(getString(R.string.auth_policy_info)));
        tvPrivacyPolicy.setPaintFlags(tvPrivacyPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvTerms.setPaintFlags(tvTerms.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Each link's string is passed as both store and packageName; the last argument is a
        // label.
        addShareListener(tvPrivacyPolicy, policy, policy, "policy");
        addShareListener(tvTerms, termsLink, termsLink, "terms");

        initializeAs(isJoinMode());

        emailFieldLayout = findViewById(R.id.authEmailLayout);
        emailField = findViewById(R.id.authEmail);
        // Pre-fills the last used email when the auth source has one; null leaves the field empty.
        String lastLoginEmail = remoteDataSourceAuth.lastUsedEmail();
        if (lastLoginEmail != null)
            emailField.setText(lastLoginEmail);
        emailField.addTextChangedListener(new DelegatingTextWatcher(this, 7));

        passwordFieldLayout = findViewById(R.id.authPasswordLayout);
        passwordFieldLayout.setErrorEnabled(true);
        passwordField = findViewById(R.id.authPassword);
        passwordFieldLayout.setCounterEnabled(true);
        // The counter limit equals the maximum that isValidPassword enforces, so the user sees the
        // same upper bound the button check uses.
        passwordFieldLayout.setCounterMaxLength(remoteDataSourceAuth.maximumPasswordLength());
        int minPasswordLength = remoteDataSourceAuth.minimumPasswordLength();
        // The same minimum drives the typing watcher and the focus check below.
        passwordField.addTextChangedListener(new LoginPasswordLengthWatcher(this, minPasswordLength));
        passwordField.setOnFocusChangeListener((v, hasFocus) ->
                checkPasswordLength(minPasswordLength, v, hasFocus));

        authActionProgress = findViewById(R.id.authActionProgressView);
    }

    @Override
    public String getScreenName() {
        return "Remote login";
    }

    @Override
    public void onAuthComplete(@NonNull AuthResult authResult) {
        // Progress is hidden for every result before the switch, so a result with no case here
        // still leaves the form usable.
        hideAuthProgress();
        switch (authResult) {
            case SUCCESS:
                AppUtils.track(this, "auth_success", "success", "auth_login", breastFeedingSettings.isAnalyticsEnabled());
                authComplete();
                break;
            // An email already in use opens the reset-password screen, pre-filled when the field
            // holds a valid email; this screen stays open.
            case ERROR_EMAIL_USING:
                showResetPasswordActivity();
                break;
            case ERROR_EMAIL_NOT_FOUND:
                loginError(R.string.auth_error_email_not_found);
                break;
            case ERROR_PASSWORD:
                loginError(R.string.auth_error_password_format);
                break;
            case ERROR_USER_DATA_DELETING:
                loginError(R.string.error_data_deleting_now);
                break;
            case ERROR:
                loginError(R.string.signin_error);
                break;
        }
    }
}
