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
        // Kind 0 accepts the picked duration; any other kind cancels, so an unexpected kind never
        // accepts.
        switch (kind) {
            case 0:
                DurationPickerBottomSheet.onAcceptButtonClicked(sheet, v);
                break;
            default:
                DurationPickerBottomSheet.onCancelButtonClicked(sheet, v);
                break;
        }
    }
}
