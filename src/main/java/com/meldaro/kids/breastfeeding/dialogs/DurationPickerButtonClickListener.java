/*
 * Click handler shared by the duration picker's buttons; the kind fixed at construction decides
 * whether the sheet handles a cancel or an accept, and the clicked view is passed through.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.view.View;

public final class DurationPickerButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final DurationPickerBottomSheet sheet;

    public DurationPickerButtonClickListener(DurationPickerBottomSheet sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        // Kind 0 cancels (the cancel button); any other kind accepts the picked duration.
        switch (kind) {
            case 0:
                sheet.handleCancelClick(v);
                break;
            default:
                sheet.handleAcceptClick(v);
                break;
        }
    }
}
