/*
 * Click handler for one diaper-type button. It dismisses the dialog and saves a Diaper of this
 * listener's fixed type for the current baby, stamped with the click time. It then refreshes the
 * sheet so the new entry appears.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;

import java.util.Calendar;

public final class DiaperTypeClickListener implements View.OnClickListener {

    public final DiaperBottomSheet sheet;
    public final BottomSheetDialogFragment dialog;
    public final Diaper.DiaperType diaperType;

    public DiaperTypeClickListener(DiaperBottomSheet sheet, BottomSheetDialogFragment dialog, Diaper.DiaperType diaperType) {
        this.sheet = sheet;
        this.dialog = dialog;
        this.diaperType = diaperType;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so the dialog closes even if the save below throws.
        dialog.dismiss();
        Diaper diaper = new Diaper();
        diaper.diaperType = diaperType;
        diaper.babyId = sheet.breastFeedingSettings.getCurrentBabyId();
        diaper.start = Calendar.getInstance().getTime();
        sheet.dataRepository.saveDiaper(diaper);
        sheet.refresh();
    }
}
