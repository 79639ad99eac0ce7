/*
 * Click handler that records a custom-value entry. It closes the bottom sheet dialog and builds a
 * CustomValue for the current baby and the sheet's activity type. It saves the entry through the
 * sheet's repository and then refreshes the sheet. The value string is fixed per listener, so each
 * choice needs its own instance.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.meldaro.kids.breastfeeding.entities.db.CustomValue;

import java.util.Calendar;

public final class CustomValueClickListener implements View.OnClickListener {

    public final CustomValueBottomSheet sheet;
    public final BottomSheetDialogFragment dialog;
    public final String value;

    public CustomValueClickListener(CustomValueBottomSheet sheet, BottomSheetDialogFragment dialog, String value) {
        this.sheet = sheet;
        this.dialog = dialog;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        CustomValue customValue = new CustomValue();
        customValue.value = value;
        customValue.babyId = sheet.breastFeedingSettings.getCurrentBabyId();
        // The entry's start is the moment of the click, not a time picked by the user.
        customValue.start = Calendar.getInstance().getTime();
        customValue.activityTypeId = sheet.activityTypeId;
        sheet.dataRepository.saveCustomValue(customValue);
        sheet.refresh();
    }
}
