/*
 * Runs a two-step password reset for the remote account on one screen. First the user enters an
 * e-mail: resetPassword checks connectivity, and sendResetEmail validates the address, stores it
 * in email and starts ResetEmailTask in the background. The same views are then rebuilt in place
 * for a numeric PIN plus a new password, and the button is rewired to completeReset. completeReset
 * checks the new password against the length limits from RemoteDataSourceAuth, then submits the
 * address, PIN and password, closing the screen on success.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.TrackableActivity;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.utils.AuthUtils;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;
import com.meldaro.library.common.utils.TextUtils;

import javax.inject.Inject;

public class RemoteResetPasswordActivity extends TrackableActivity {

  @Inject RemoteDataSourceAuth remoteDataSourceAuth;
  @Inject BreastFeedingSettings breastFeedingSettings;
  @Inject BreastFeedingThemeManager breastFeedingThemeManager;

  private View resetProgress;

  private String email;

  private Button resetPasswordButton;

  // Holds the e-mail first, then the PIN code sent to it
  private AppCompatEditText pinCodeField;
  private TextInputLayout pinCodeFiledLayout;

  private TextView tvSupport;

  TextView tvResetTime;
  View resendEmail;

  TextInputLayout newPasswordFieldLayout;
  private AppCompatEditText newPasswordField;

  final CountDownTimer timerResend = new ResendCountdownTimer(this);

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
    return R.layout.activity_parse_reset;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // Fields are injected before super.onCreate, so the values returned by breastFeedingSettings()
    // and breastFeedingThemeManager() are already set if the base class asks for them while it is
    // created.
    BreastFeedingApplication.appComponent.inject(this);
    super.onCreate(savedInstanceState);
    initializeSystemUI();
    initializeFields();
    initializeButtons();
    initializeSupport();
  }

  @Override
  public void onDestroy() {
    // Stops the countdown, which was created with this activity, so its callbacks do not reach an
    // activity that is being destroyed.
    timerResend.cancel();
    super.onDestroy();
  }

  private void initializeFields() {
    pinCodeField = findViewById(R.id.et_email_link_phone);
    pinCodeField.setPaintFlags(pinCodeField.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    // Pre-fills the address when the caller passed an "email" extra; without it the field starts
    // empty.
    if (getIntent().hasExtra("email")) {
      String emailText = getIntent().getStringExtra("email");
      pinCodeField.setText(emailText);
    }
    pinCodeFiledLayout = findViewById(R.id.layout_et_email_link_phone);

    resetProgress = findViewById(R.id.rl_loading);
  }

  private void initializeButtons() {
    resetPasswordButton = findViewById(R.id.btn_reset);
    resetPasswordButton.setOnClickListener(view -> resetPassword());
  }

  private void initializeSupport() {
    tvSupport = findViewById(R.id.tv_supportReset);
    tvSupport.setText(String.format(getString(R.string.supportMy), "support@mail.example"));
    tvSupport.setVisibility(View.GONE);
  }

  private void initializeSystemUI() {
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    UIUtils.setStatusBarColor(this, UIUtils.colorPrimaryRed(this));
    getSupportActionBar().setTitle(R.string.reset);
  }

  /**
   * Only reached after the e-mail step, so newPasswordField and newPasswordFieldLayout are already
   * set. email holds the address captured then, while pinCodeField now holds the PIN, which is
   * trimmed before it is sent.
   */
  private void completeReset() {
    if (!isValidPassword(newPasswordField.getText().toString())) {
      UIUtils.showWarningDialog(this, R.string.passwordInvalidCorrect);
      newPasswordFieldLayout.setError(getString(R.string.passwordInvalidLenCorrect));
      return;
    }
    // A false result keeps the screen open and shows a warning, so the user can correct the code
    // or request another one.
    if (remoteDataSourceAuth.setNewPassword(
        email,
        pinCodeField.getText().toString().trim(),
        newPasswordField.getText().toString())) {
      finish();
    } else {
      UIUtils.showWarningDialog(this, R.string.resendCorrectCode);
    }
  }

  /**
   * Both toggles post to the UI thread, so they can be called from a background thread.
   */
  final void showResetProgress() {
    runOnUiThread(() -> resetProgress.setVisibility(View.VISIBLE));
  }

  final void hideResetProgress() {
    runOnUiThread(() -> resetProgress.setVisibility(View.GONE));
  }

  private void resetPassword() {
    if (!BreastFeedingApplication.isOnline()) {
      UIUtils.showWarningDialog(this, R.string.errorOnlineReq);
      return;
    }

    // Once the e-mail is sent, the screen switches to PIN code and new password entry
    if (sendResetEmail()) {
      pinCodeFiledLayout.setError(null);
      pinCodeFiledLayout.setHint(getString(R.string.pinCode));
      pinCodeField.setHint("");
      pinCodeField.clearFocus();
      // Clearing the text and switching to numeric input turns the e-mail field into the PIN
      // field; resend uses the stored address rather than reading this field.
      pinCodeField.setText("");
      pinCodeField.setInputType(InputType.TYPE_CLASS_NUMBER);
      resetPasswordButton.setText(R.string.complete);
      // Replacing the listener means later presses complete the reset instead of sending another
      // e-mail; resending goes through the separate resend button, which uses the stored address.
      resetPasswordButton.setOnClickListener(view -> completeReset());

      tvResetTime = findViewById(R.id.tv_resendEmail);
      tvResetTime.setVisibility(View.VISIBLE);

      resendEmail = findViewById(R.id.btn_resendEmail);
      resendEmail.setOnClickListener(
          view -> AppUtils.executeTask(new ResetEmailTask(this, email), new Void[0]));

      newPasswordFieldLayout = findViewById(R.id.tv_layout_newPassword);
      newPasswordFieldLayout.setVisibility(View.VISIBLE);
      newPasswordFieldLayout.setCounterMaxLength(remoteDataSourceAuth.maximumPasswordLength());
      newPasswordField = findViewById(R.id.et_newPassword);

      findViewById(R.id.div_density2).setVisibility(View.VISIBLE);
      findViewById(R.id.div_density1).setVisibility(View.GONE);

      final int minimumPasswordLength = remoteDataSourceAuth.minimumPasswordLength();
      newPasswordField.addTextChangedListener(new PasswordLengthWatcher(this, minimumPasswordLength));
      // On each focus change the trimmed text is compared with the minimum length. For example,
      // with a minimum of 6, "abc  " counts as 3 characters and shows the error.
      newPasswordField.setOnFocusChangeListener((view, focused) -> {
        String passwordText = newPasswordField.getText().toString().trim();
        if (passwordText.length() < minimumPasswordLength) {
          newPasswordFieldLayout.setError(getString(R.string.passwordInvalid));
        } else {
          newPasswordFieldLayout.setError(null);
        }
      });

      tvSupport.setVisibility(View.VISIBLE);
      tvResetTime.setVisibility(View.VISIBLE);
      resendEmail.setVisibility(View.GONE);

      timerResend.start();
    }
  }

  private boolean sendResetEmail() {
    // Kept in a field because the input is later cleared and reused for the PIN, while both the
    // resend button and completeReset still need this address.
    email = pinCodeField.getText().toString();
    if (!AuthUtils.isValidEmail(email)) {
      pinCodeFiledLayout.setError(getString(R.string.emailInvalid));
      UIUtils.showWarningDialog(this, R.string.emailInvalid);
      return false;
    }
    AppUtils.executeTask(new ResetEmailTask(this, email), new Void[0]);
    return true;
  }

  /**
   * Both bounds are inclusive and apply to the untrimmed text. With a minimum of 6 and a maximum
   * of 20, lengths 6 through 20 pass, while 5 or 21 fail.
   */
  private boolean isValidPassword(@NonNull String text) {
    return TextUtils.isNotEmpty(text) && text.length() >= remoteDataSourceAuth.minimumPasswordLength()
        && text.length() <= remoteDataSourceAuth.maximumPasswordLength();
  }

  @Override
  public String getScreenName() {
    return "Remote password reset";
  }
}
