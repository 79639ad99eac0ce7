/*
 * Records the theme of a radio button in ThemeDialog when it becomes checked, reading the
 * BreastFeedingTheme from the button's tag. Unchecking is ignored, so the last button checked
 * wins.
 */
package com.meldaro.kids.breastfeeding.dialogs.preferences;

import android.widget.CompoundButton;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingTheme;

public final class ThemeRadioListener implements CompoundButton.OnCheckedChangeListener {
    public final ThemeDialog dialog;

    public ThemeRadioListener(ThemeDialog themeDialog) {
        this.dialog = themeDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            BreastFeedingTheme breastFeedingTheme = (BreastFeedingTheme) compoundButton.getTag();
            this.dialog.theme = breastFeedingTheme;
        }
    }
}
