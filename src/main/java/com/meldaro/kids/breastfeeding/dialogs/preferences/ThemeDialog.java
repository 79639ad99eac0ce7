/*
 * Lets the user pick one of the app themes and whether night mode follows the system. On view
 * creation it loads the current theme and night mode into fields, then labels and tags three radio
 * buttons from resource arrays. The listeners it attaches only change those fields. Saving pushes
 * the night mode and then the theme to the theme manager and dismisses, while cancelling leaves
 * the manager unchanged.
 */
package com.meldaro.kids.breastfeeding.dialogs.preferences;

import app.callbacks.DelegatingClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingNightMode;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingTheme;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;

import javax.inject.Inject;

public class ThemeDialog extends BaseEditDialog {

    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

    private BreastFeedingNightMode nightMode;

    /**
     * Package-visible so that ThemeRadioListener can write the picked theme into it directly.
     */
    BreastFeedingTheme theme;

    // Called by DelegatingClickListener when the save button is clicked.
    public static void dispatchSaveClick(ThemeDialog dialog, View view) {
        dialog.applyAndDismiss(view);
    }

    // Called by CheckedChangeDispatcher when the night mode switch changes.
    public static void dispatchNightModeChanged(ThemeDialog dialog, CompoundButton buttonView, boolean isChecked) {
        dialog.onNightModeChanged(buttonView, isChecked);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Must run before super.onViewCreated, which calls breastFeedingThemeManager() and needs
        // the injected field.
        BreastFeedingApplication.appComponent.inject(this);
        super.onViewCreated(view, savedInstanceState);
        theme = breastFeedingThemeManager.currentTheme();
        nightMode = breastFeedingThemeManager.currentNightMode();
        String[] array = getResources().getStringArray(R.array.color_scheme);
        String[] array2 = getResources().getStringArray(R.array.color_scheme_values);
        // All four counts must match: the button ids, the enum constants, the display names and
        // the stored values. Button i is paired with index i in each of them, so any mismatch
        // throws.
        if (radioButtons.length == BreastFeedingTheme.values().length && 
                radioButtons.length == array.length && radioButtons.length == array2.length) {
            for (int i = 0; i < radioButtons.length; i++) {
                RadioButton child = view.findViewById(radioButtons[i]);
                // The tag is the enum constant at index i, which ThemeRadioListener reads back
                // when the button becomes checked.
                child.setTag(BreastFeedingTheme.values()[i]);
                child.setText(array[i]);
                child.setChecked(theme.toString().equals(array2[i]));
                child.setOnCheckedChangeListener(new ThemeRadioListener(this));
            }
            SwitchCompat nightModeSwitch = view.findViewById(R.id.switch_night_mode);
            // Any mode other than AS_IN_THE_SYSTEM shows the switch off, and that mode is kept
            // unless the switch is moved, which then maps it to AS_IN_THE_SYSTEM or DO_NOT_USE.
            nightModeSwitch.setChecked(nightMode == BreastFeedingNightMode.AS_IN_THE_SYSTEM);
            nightModeSwitch.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 0));
        } else {
            throw new IllegalStateException("Check themes config, something missing");
        }
    }

    /**
     * Instance field initializer, so it is filled at construction, before onViewCreated reads it,
     * even though it appears later in the class.
     */
    private int[] radioButtons = {
        R.id.radio_theme_01, 
        R.id.radio_theme_02, 
        R.id.radio_theme_03
    };

    @NonNull
    @Override
    public View.OnClickListener getSaveListener() {
        return new DelegatingClickListener(this, 22);
    }

    private void applyAndDismiss(View v) {
        breastFeedingThemeManager.setNightMode(nightMode);
        breastFeedingThemeManager.setTheme(theme);
        dismiss();
    }

    @Override
    public int getDialogFragmentLayout() {
        return R.layout.dialog_preferences_theme;
    }

    private void onNightModeChanged(CompoundButton buttonView, boolean isChecked) {
        nightMode = isChecked ? BreastFeedingNightMode.AS_IN_THE_SYSTEM : BreastFeedingNightMode.DO_NOT_USE;
    }

    @NonNull
    @Override
    public BreastFeedingThemeManager breastFeedingThemeManager() {
        return breastFeedingThemeManager;
    }

}
