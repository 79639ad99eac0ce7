/*
 * Opens a new bottom sheet of the configured class on click, after first dismissing any dialog
 * already registered under the shared tag so the new sheet takes its place. The custom-value sheet
 * also receives the activity type id as an argument when one was given, and any failure along the
 * way is only logged.
 */
package breastfeeding.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meldaro.kids.breastfeeding.dialogs.BaseBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.CustomValueBottomSheet;
import com.meldaro.kids.breastfeeding.support.config.Logger;

public final class BottomSheetClickListener implements View.OnClickListener {
    public final Class sheetClass;
    public final FragmentActivity activity;
    public final int activityTypeId;

    public BottomSheetClickListener(Class sheetClass, FragmentActivity activity, int activityTypeId) {
        this.sheetClass = sheetClass;
        this.activity = activity;
        this.activityTypeId = activityTypeId;
    }

    @Override
    public final void onClick(View v) {
        Class cls = sheetClass;
        FragmentActivity activity = this.activity;
        try {
            // Looking up the shared tag first lets the new sheet replace the previous one; a
            // fragment under that tag that is not a DialogFragment is left in place.
            Fragment dialog =
                    activity.getSupportFragmentManager().findFragmentByTag("bottom_sheet_dialog");
            if (dialog instanceof DialogFragment) {
                ((DialogFragment) dialog).dismiss();
            }

            // The sheet is created by reflection, so sheetClass needs an accessible no-argument
            // constructor and must be a BaseBottomSheet subclass; otherwise the exception is
            // caught below and only logged.
            BaseBottomSheet sheet = (BaseBottomSheet) cls.newInstance();
            if (cls.equals(CustomValueBottomSheet.class)) {
                int typeId = activityTypeId;
                // An id of 0 means no activity type was given, so the custom-value sheet is then
                // shown without arguments.
                if (typeId != 0) {
                    Bundle args = new Bundle();
                    args.putInt("custom_value_activity_type", typeId);
                    sheet.setArguments(args);
                }
            }

            sheet.show(activity.getSupportFragmentManager(), "bottom_sheet_dialog");
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
