/*
 * Bottom sheet that lets the user choose between two night-mode options, not using night mode or
 * following the system. It marks the current choice with an accent-tinted checkmark, stores the
 * tapped option through the theme manager and then closes. The theme manager and data repository
 * are injected when the view is created.
 */
package com.meldaro.kids.breastfeeding.features.themes.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.dialogs.BaseBottomSheet;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingNightMode;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import javax.inject.Inject;

public class NightModeSelectorBottomSheet extends BaseBottomSheet {

    public static final String TAG = "night_mode_bottom_sheet";

    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

    @Inject
    DataRepository dataRepository;

    @Override
    public int layoutResId() {
        return R.layout.bottom_sheet_night_mode_selector;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Injection runs before super.onViewCreated so that the injected fields, including the
        // repository returned by dataRepository(), are set before the base class code runs.
        BreastFeedingApplication.appComponent.inject(this);
        super.onViewCreated(view, savedInstanceState);
        BreastFeedingNightMode currentNightMode = breastFeedingThemeManager.currentNightMode();

        TextView tvDontUse = view.findViewById(R.id.tvDontUse);
        tvDontUse.setOnClickListener(this::onDoNotUseModeClicked);
        // A single tinted drawable serves both rows; it is attached to at most one of them because
        // the current mode can equal only one option, and neither row gets it for any other mode.
        Drawable checkmark = ContextCompat.getDrawable(getContext(), R.drawable.ic_checkmark);
        //noinspection ConstantConditions
        checkmark.setTint(UIUtils.colorAccent(getContext()));
        if (currentNightMode == BreastFeedingNightMode.DO_NOT_USE) {
            // It is placed in the end slot, which is on the right in left-to-right layouts and on
            // the left in right-to-left layouts.
            tvDontUse.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, checkmark, null);
        }

        TextView tvSystemSettings = view.findViewById(R.id.tvSystemSettings);
        tvSystemSettings.setOnClickListener(this::onSystemModeClicked);
        if (currentNightMode == BreastFeedingNightMode.AS_IN_THE_SYSTEM) {
            tvSystemSettings.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, checkmark, null);
        }
    }

    private void onDoNotUseModeClicked(View view) {
        updateNightModeAndDismiss(BreastFeedingNightMode.DO_NOT_USE);
    }

    private void onSystemModeClicked(View view) {
        updateNightModeAndDismiss(BreastFeedingNightMode.AS_IN_THE_SYSTEM);
    }

    /**
     * The choice is written to the settings before dismissing; the theme it yields only shows when
     * a screen next asks the manager for its theme or style.
     */
    private void updateNightModeAndDismiss(@NonNull BreastFeedingNightMode mode) {
        breastFeedingThemeManager.setNightMode(mode);
        dismiss();
    }

    @Override
    public DataRepository dataRepository() {
        return dataRepository;
    }
}
