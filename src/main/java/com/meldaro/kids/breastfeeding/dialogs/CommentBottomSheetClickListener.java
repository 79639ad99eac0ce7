/*
 * One click listener type serves both buttons of a CommentBottomSheet: mode 0 runs the sheet's
 * accept action, and any other mode dismisses the sheet.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.view.View;

public final class CommentBottomSheetClickListener implements View.OnClickListener {
    public final int mode;
    public final CommentBottomSheet sheet;

    public CommentBottomSheetClickListener(CommentBottomSheet sheet, int mode) {
        this.mode = mode;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is matched, so 1, negative values or any unknown mode all dismiss.
        switch (this.mode) {
            case 0:
                this.sheet.acceptButtonAction();
                return;
            default:
                this.sheet.dismiss();
                return;
        }
    }
}
