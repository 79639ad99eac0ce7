/*
 * Shows a volume-entry dialog over a transparent activity so a feed or pump session can be saved
 * from it. onCreate picks the theme from the button type, prefills the last volume logged for that
 * type, and wires minus/plus buttons and a text watcher that keep the step buttons and Save in
 * line with the entered value. Save calls doAddFeed, which builds a Feed whose start lies the
 * given duration before the moment the dialog opened, stores it, reschedules reminders and
 * finishes the activity. The dismiss listener then cancels the pump notification for pump types
 * and broadcasts a refresh for the button type and baby.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.FlavorCustomizerManager;
import com.meldaro.kids.breastfeeding.components.enteredvalues.fractionals.DecimalDigitsInputFilter;
import com.meldaro.kids.breastfeeding.components.enteredvalues.fractionals.FloatInputEditText;
import com.meldaro.kids.breastfeeding.entities.BroadcastItem;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.ServiceData;
import com.meldaro.kids.breastfeeding.features.reminders.reminder.ReminderScheduler;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;
import com.meldaro.library.common.utils.LocaleUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import javax.inject.Inject;

public class DialogWidgetActivity extends Activity {

    /**
     * Intent extra keys that Dialogs.showInputVolumeDialog writes; the baby and service-data keys
     * are read back in onCreate.
     */
    public static final String SHOW_BABIES_SELECTION_TAG = "show_babies_selection";
    public static final String EXTRA_BABY_ID = "extra_baby_id";
    public static final String EXTRA_SERVICE_DATA = "extra_service_data";


    @Inject
    DataRepository dataRepository;

    @Inject
    BreastFeedingSettings breastFeedingSettings;

    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

    private ButtonType buttonType;

    ImageView ivSubUnit;
    ImageView ivAddUnit;

    FloatInputEditText floatInputVolumeValue;

    /**
     * Moment the dialog opened, set in onCreate; doAddFeed counts the feed's start back from it,
     * so time spent typing does not shift the record. Being static, each new instance overwrites
     * it.
     */
    public static Date dialogDate;

    /**
     * Passed to AppUtils.calculateVolume by the step buttons; onCreate turns grouping off so
     * stepped values carry no thousands separators.
     */
    final NumberFormat formatter = NumberFormat.getNumberInstance();

    /**
     * Built while the activity is constructed on the main thread, so posted steps run where the
     * views may be touched.
     */
    @SuppressLint("HandlerLeak")
    final Handler calculationHandler = new Handler();

    /**
     * Each run performs one step down (or, below, one step up) on the volume field, the same as a
     * single tap.
     */
    final Runnable volumeDownRunnable = () -> stepDown(null);

    final Runnable volumeUpRunnable = () -> stepUp(null);

    /**
     * Layers the pump or feed transparent style over the base theme on each call, with force true
     * so its attributes override earlier ones; the choice matches the one made in onCreate.
     */
    @Override
    public Resources.Theme getTheme() {
        Resources.Theme theme = super.getTheme();
        theme.applyStyle(ButtonType.isPump(buttonType) ?
                breastFeedingThemeManager.styleForPumpActivityWithTransparency() :
                breastFeedingThemeManager.styleForFeedActivityWithTransparency(),
                true);
        return theme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Turns the screen on and keeps it on so the dialog is visible even if the device screen
        // was off.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Must be read before setTheme and getTheme, which pick the pump or feed style from it.
        buttonType = (ButtonType) getIntent().getSerializableExtra("extra_button_type");
        dialogDate = Calendar.getInstance().getTime();
        formatter.setGroupingUsed(false);
        // Injection has to precede setTheme and setLocale, which use the theme manager and
        // settings.
        BreastFeedingApplication.appComponent.inject(this);
        setTheme(ButtonType.isPump(buttonType) ?
                breastFeedingThemeManager.styleForPumpActivityWithTransparency() :
                breastFeedingThemeManager.styleForFeedActivityWithTransparency());
        // Locale is applied before super.onCreate and before inflation, so the dialog's strings
        // come from the chosen language.
        LocaleUtils.setLocale(breastFeedingSettings.getLang(), this);
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(this);
        @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.dialog_input_volume, null);
        // The weight field here and the time label further down are hidden; this dialog only takes
        // a volume.
        view.findViewById(R.id.feed_dialog_weight_value).setVisibility(View.GONE);
        floatInputVolumeValue = view.findViewById(R.id.dialog_input_volume_value);
        ivSubUnit = view.findViewById(R.id.iv_subUnit);
        ivAddUnit = view.findViewById(R.id.iv_addUnit);

        // The tv_for_specific label shows only when no app activity is visible, tinted with the
        // pump or feed base colour.
        if (BreastFeedingApplication.isActivityVisible()) {
            view.findViewById(R.id.tv_for_specific).setVisibility(View.GONE);
        } else {
            TextView tvForSticky = view.findViewById(R.id.tv_for_specific);
            tvForSticky.setTextColor(UIUtils.colorFromAttrs(this, ButtonType.isPump(buttonType) ?
                    R.attr.baseColorForPump : R.attr.baseColorForFeed));
        }

        TextView tvDialogUnits = view.findViewById(R.id.tv_dialog_units);
        tvDialogUnits.setText(isUseOz() ?
                R.string.oz : R.string.ml);

        // Prefill must come before setVolumeValueField, which reads the field to set the initial
        // button states and format the value.
        setDefaultVolumeValue(buttonType);

        setVolumeValueField();
        floatInputVolumeValue.setHint(R.string.volume);
        floatInputVolumeValue.setFilters(new InputFilter[]{
                isUseOz() ? new DecimalDigitsInputFilter(6) : new DecimalDigitsInputFilter(6)
        });

        view.findViewById(R.id.tv_dialog_leftTime).setVisibility(View.GONE);

        Intent intent = getIntent();
        // Falls back to the current baby when the launcher sent no baby id.
        final int babyId = intent.getIntExtra(EXTRA_BABY_ID, breastFeedingSettings.getCurrentBabyId());
        // Null unless the launch carried a service record; doAddFeed then saves through
        // saveFeedFromService instead of saveFeed.
        String serviceData = intent.getStringExtra(EXTRA_SERVICE_DATA);
        // Not cancelable, so back or an outside tap cannot close it, and Save is its only button.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.save, (dialog1, which) -> {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(floatInputVolumeValue.getWindowToken(), 0);
                            view.clearFocus();
                            Bundle extras = getIntent().getExtras();
                            // With no extras nothing is saved and finish is not called here, since
                            // only doAddFeed finishes the activity.
                            if (extras != null) doAddFeed(extras, floatInputVolumeValue, babyId, buttonType, serviceData);
                        }
                ).create();

        // Runs whenever the dialog closes, Save included. The fixed-id notification is cancelled
        // for pump types only; a failing notification call is logged so the refresh broadcast is
        // still sent.
        dialog.setOnDismissListener(dialog12 -> {
            try {
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (ButtonType.isPump(buttonType)) {
                    manager.cancel(12355);
                }
            } catch (Exception e) {
                Logger.e(e);
            }
            sendRefreshBroadcast(buttonType, babyId);
        });

        // Attached only after the initial value is set and formatted, so it reacts to later edits
        // and step changes, not the prefill.
        floatInputVolumeValue.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // don't needed
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text turns minus and Save off and leaves plus in its current state.
                if (TextUtils.isEmpty(s)) {
                    ivSubUnit.setEnabled(false);
                    colorVolumeButtons();
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    return;
                }
                float volume;
                try {
                    volume = AppUtils.parseFloat(s.toString());
                } catch (NumberFormatException e) {
                    // A lone separator is no number yet: Save waits, as for empty text.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    return;
                }
                // Zero allows only plus; any other value allows minus, and plus only while below
                // the unit's maximum. Save is enabled for every parsed value, zero included.
                if (volume == 0) {
                    ivSubUnit.setEnabled(false);
                    ivAddUnit.setEnabled(true);
                    colorVolumeButtons();
                } else {
                    ivSubUnit.setEnabled(true);
                    ivAddUnit.setEnabled(volume < AppUtils.getMaxVolumeValue(isUseOz()));
                    colorVolumeButtons();
                }
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // don't needed
            }
        });
        // The prefilled value is selected when the field takes focus in showKeyboard, so typing
        // replaces it.
        floatInputVolumeValue.setSelectAllOnFocus(true);
        // The keyboard is raised only once the dialog is on screen.
        dialog.setOnShowListener(dialog1 -> showKeyboard(dialog1));
        dialog.show();
    }

    /**
     * Rewrites the field truncated toward zero: at most two decimals in ounces (4.567 becomes
     * 4.56, 5.0 becomes 5), whole numbers in millilitres (120.9 becomes 120).
     */
    private void formatVolumeValueWithDecimal() {
        float db = AppUtils.parseFloat(floatInputVolumeValue.getText().toString());

        if (isUseOz()) {
            DecimalFormat df = new DecimalFormat("0.##");
            df.setRoundingMode(RoundingMode.DOWN);
            String result = df.format(db);
            floatInputVolumeValue.setText(result);
        } else {
            DecimalFormat df = new DecimalFormat("0");
            df.setRoundingMode(RoundingMode.DOWN);
            String result = df.format(db);
            floatInputVolumeValue.setText(result);
        }
    }

    private void setDefaultVolumeValue(@NonNull ButtonType buttonType) {
        // Takes the most recent feed whose type matches this button's position; String.valueOf
        // gives text such as 120.0, which setVolumeValueField trims to 120 in millilitres. With no
        // earlier feed the field starts at 0.
        Feed feed = dataRepository.getLastFeedOfType(Collections.singletonList(buttonType.position));
        floatInputVolumeValue.setText(feed != null ? String.valueOf(feed.volume) : "0");
    }

    private void setVolumeValueField() {
        float volume = AppUtils.parseFloat(floatInputVolumeValue.getText().toString());

        // Only the disabled ends are set here, from the prefill: zero turns minus off, exactly the
        // maximum turns plus off; the text watcher takes over after edits.
        if (volume == 0) {
            ivSubUnit.setEnabled(false);
        } else if (volume == AppUtils.getMaxVolumeValue(isUseOz())) {
            ivAddUnit.setEnabled(false);
        }

        formatVolumeValueWithDecimal();

        // Taps step once; long presses go through the handler and return true, so the tap listener
        // does not also fire.
        ivSubUnit.setOnClickListener(view -> stepDown(view));

        ivAddUnit.setOnClickListener(view -> stepUp(view));

        ivSubUnit.setOnLongClickListener(view -> repeatDown(view));

        ivAddUnit.setOnLongClickListener(view -> repeatUp(view));

        // clear edit text focus
        floatInputVolumeValue.clearFocus();
        // Applies the tint for the states set above.
        colorVolumeButtons();
    }

    /**
     * Tints each step icon with the theme's disabled colour when it is disabled and clears the
     * tint otherwise; callers run it after each enabled change so the colour follows the state.
     */
    final void colorVolumeButtons() {
        if (ivSubUnit.isEnabled()) {
            ivSubUnit.setColorFilter(null);
        } else {
            ivSubUnit.setColorFilter(UIUtils.colorFromAttrs(this, R.attr.disabledButtonImage));
        }
        if (ivAddUnit.isEnabled()) {
            ivAddUnit.setColorFilter(null);
        } else {
            ivAddUnit.setColorFilter(UIUtils.colorFromAttrs(this, R.attr.disabledButtonImage));
        }
    }

    /**
     * Read from settings on each call, so the unit label, formatting, maximum and step calls
     * follow the current setting.
     */
    final boolean isUseOz() {
        return breastFeedingSettings.inOz();
    }

    /**
     * Focuses the volume field and forces the soft keyboard open; onDestroy hides it again.
     */
    private void showKeyboard(DialogInterface dialog) {
        floatInputVolumeValue.requestFocus();
        InputMethodManager inputMethod = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethod.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Both step methods hand the field, the grouping-free formatter, the direction and the unit
     * mode to AppUtils.calculateVolume.
     */
    private void stepDown(View view) {
        AppUtils.calculateVolume(floatInputVolumeValue, formatter, false, isUseOz());
    }

    private void stepUp(View view) {
        AppUtils.calculateVolume(floatInputVolumeValue, formatter, true, isUseOz());
    }

    /**
     * Posts a single step with no delay and returns true to consume the long press.
     */
    private boolean repeatDown(View view) {
        calculationHandler.postDelayed(volumeDownRunnable, 0);
        return true;
    }

    private boolean repeatUp(View view) {
        calculationHandler.postDelayed(volumeUpRunnable, 0);
        return true;
    }

    /**
     * Duration is in seconds, 18000 (300 minutes) when the extra is absent. For bottle and pump
     * types the stored duration is capped at the configured maximum minutes times 60: with a
     * 30-minute maximum, 2000 s is stored as 1800 s while 1500 s stays 1500 s. Breast feeds keep
     * the full duration.
     */
    private void doAddFeed(@Nullable Bundle extras, @Nullable TextView timeValue, int babyId, @Nullable ButtonType buttonType, @Nullable String serviceDataId) {

        try {
            int duration = extras.getInt("extra_duration", 300 * 60);

            String volumeValue = timeValue.getText().toString();
            // Empty text saves volume 0; text that fails to parse throws into the catch below,
            // which logs it and still finishes.
            float volume = volumeValue.equalsIgnoreCase("") ? 0 : AppUtils.parseFloat(volumeValue);
            // if duration is great than max feed time
            // time will equal max feed time
            boolean isBottle = buttonType == ButtonType.BOTTLE || ButtonType.isPump(buttonType);
            // -1 marks that no cap applies, either for a breast feed or when the duration fits
            // within the maximum.
            int actualPumpTime = !isBottle ? -1 :
                    (ButtonType.isPump(buttonType) ? breastFeedingSettings.getMaxPumpTime()
                            : breastFeedingSettings.getMaxFeedTime()) * 60;
            if (duration <= actualPumpTime) actualPumpTime = -1;
            // The start goes back by the uncapped duration from dialogDate, even when the stored
            // duration is capped.
            Date addDate = DateUtils.addTime(dialogDate, Calendar.SECOND, -duration);
            Feed feed = new Feed(
                    -1,
                    addDate,
                    actualPumpTime == -1 ? duration : actualPumpTime,
                    buttonType,
                    volume,
                    ButtonType.isPump(buttonType),
                    babyId,
                    null
            );
            feed.isWeightUnits = false;

            if (serviceDataId != null) {
                ServiceData serviceData = ServiceData.parseServiceData(serviceDataId);
                dataRepository.saveFeedFromService(feed, serviceData);
            } else {
                dataRepository.saveFeed(feed);
            }
            // Reminders are rescheduled only after a save that did not throw.
            new ReminderScheduler(dataRepository, breastFeedingSettings).schedule(this);
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            // Finishes the activity whether saving worked or threw.
            finish();
        }
    }

    /**
     * Pump types map to the pump activity-type id and every other type to the feed id; the item is
     * sent under the refresh action through AppUtils.
     */
    private void sendRefreshBroadcast(ButtonType buttonType, int babyId) {
        final Intent intent = new Intent();
        intent.setAction(getString(R.string.broadcast_refresh_data));
        final BroadcastItem broadcastItem = new BroadcastItem(
                buttonType,
                buttonType.equals(ButtonType.PUMP_BOTH) ||
                        buttonType.equals(ButtonType.PUMP_LEFT) ||
                        buttonType.equals(ButtonType.PUMP_RIGHT)
                        ? ActivityType.ACTIVITY_TYPE_PUMP.id : ActivityType.ACTIVITY_TYPE_FEED.id,
                babyId,
                "",
                false);
        intent.putExtra("extra_list_broadcast_item", broadcastItem);
        AppUtils.sendImplicitBroadcastForUpdateButtons(this, intent);
    }

    @Override
    public void onDestroy() {
        // The keyboard was forced open in showKeyboard, so it is hidden before the activity goes
        // away.
        AppUtils.hideSoftKeyboard(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        FlavorCustomizerManager.doBeforeOnResume(this);
        super.onResume();
    }
}
