/*
 * Watches the volume input of DialogWidgetActivity. On each edit it enables the dialog's OK button
 * only if the text parses as a float. It also enables or disables the step buttons so the value
 * cannot be stepped below zero or above the maximum for the current unit, then recolors them.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.text.Editable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.meldaro.kids.breastfeeding.support.components.AppTextWatcher;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

public final class VolumeTextWatcher extends AppTextWatcher {

    public final DialogWidgetActivity activity;
    public final AlertDialog dialog;

    public VolumeTextWatcher(DialogWidgetActivity activity, AlertDialog alertDialogAndroid) {
        this.activity = activity;
        this.dialog = alertDialogAndroid;
    }

    @Override
    public void afterTextChanged(Editable s) {
        final View okBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        boolean isInputValid = true;
        try {
            String text = s.toString();
            // Only whether the text parses counts here; a parsable value out of range, such as a
            // negative one, still enables OK.
            AppUtils.parseFloat(text);
        } catch (NumberFormatException e) {
            isInputValid = false;
        }

        okBtn.setEnabled(isInputValid);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        final DialogWidgetActivity act = activity;
        // Keeps focus on the input field whenever its text is about to change, including changes
        // made by the step buttons.
        act.floatInputVolumeValue.requestFocus();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        final DialogWidgetActivity act = activity;
        // Both step buttons are re-enabled first so that a value moved back into range restores
        // them; text that does not parse leaves both enabled.
        act.ivSubUnit.setEnabled(true);
        act.ivAddUnit.setEnabled(true);
        final float value;
        try {
            value = AppUtils.parseFloat(String.valueOf(s));
        } catch (NumberFormatException e) {
            act.colorVolumeButtons();
            return;
        }
        // Example: 0 or less disables only minus, a value at or above the unit's maximum disables
        // only plus, and anything in between leaves both enabled.
        if (value <= 0) {
            act.ivSubUnit.setEnabled(false);
        } else if (value >= AppUtils.getMaxVolumeValue(act.isUseOz())) {
            act.ivAddUnit.setEnabled(false);
        }
        act.colorVolumeButtons();
    }
}
