/*
 * Click listener for AddEventBottomSheet that dispatches on a stored index. Index 0 opens the
 * event item editor through onEditItemsClick, and any other value closes the sheet through
 * onCloseClick.
 */
package com.meldaro.kids.breastfeeding.dialogs.events;

import android.view.View;

public final class AddEventClickListener implements View.OnClickListener {
    public final AddEventBottomSheet sheet;
    public final int buttonIndex;

    public AddEventClickListener(AddEventBottomSheet sheet, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        switch(this.buttonIndex) {
            case 0:
                AddEventBottomSheet.onEditItemsClick(this.sheet, view);
            break;  
            default:
                AddEventBottomSheet.onCloseClick(this.sheet, view);
            break;  
        }
    }
}
