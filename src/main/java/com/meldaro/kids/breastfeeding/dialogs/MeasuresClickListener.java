/*
 * Click handler for the measures bottom sheet's buttons: kind 0 accepts the entered measures and
 * any other kind cancels, both through static methods on the sheet.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.view.View;

public final class MeasuresClickListener implements View.OnClickListener {
    public final int kind;
    public final MeasuresBottomSheet sheet;

    public MeasuresClickListener(MeasuresBottomSheet sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                MeasuresBottomSheet.acceptClicked(sheet, v);
                break;
            default:
                MeasuresBottomSheet.cancelClicked(sheet, v);
                break;
        }
    }
}
