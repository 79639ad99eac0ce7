/*
 * Listens for its dialog being shown, then finds the Material bottom sheet container inside that
 * dialog and changes the sheet's behavior state, so the sheet does not stay at its initial partial
 * height.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.meldaro.kids.breastfeeding.R;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final Dialog dialog;

    public BottomSheetShowListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The cast throws ClassCastException if the dialog given to the constructor is not a
        // BottomSheetDialog; the id is the container the Material library wraps sheet content in.
        FrameLayout layout = (FrameLayout) ((BottomSheetDialog) this.dialog).findViewById(R.id.design_bottom_sheet);
        // When the container is not found, showing goes on with the default sheet state.
        if (layout != null) {
            // expand the sheet fully as soon as it is shown
            BottomSheetBehavior.from(layout).setState(3);
        }
    }
}
