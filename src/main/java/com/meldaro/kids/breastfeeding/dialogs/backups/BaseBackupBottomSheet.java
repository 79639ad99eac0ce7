/*
 * Shared base for the backup bottom sheets. Once the view exists, it looks up the BackupFragment
 * registered under its class name and reads the theme color from the hosting
 * BreastFeedingActivity. It then hands the fragment and the view to the subclass's initialize.
 * Subclasses wire their buttons through setupButton, which tints each button's first compound
 * drawable with that color. They put destructive work behind showWarningAndRunAction, whose
 * confirm button runs the given Runnable. The color is stored before initialize is called, so
 * buttons set up inside initialize get the current theme color.
 */
package com.meldaro.kids.breastfeeding.dialogs.backups;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.dialogs.BaseBottomSheet;
import com.meldaro.kids.breastfeeding.features.settings.backup.BackupFragment;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

public abstract class BaseBackupBottomSheet extends BaseBottomSheet {

    /**
     * Holds 0 until onViewCreated assigns it from the activity.
     */
    private int themeColor;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findFragmentByTag returns null when no fragment with this tag is in the manager, and the
        // result is passed to initialize as is.
        BackupFragment backupFragment = (BackupFragment) getFragmentManager()
                .findFragmentByTag(BackupFragment.class.getName());
        // The cast throws ClassCastException if the sheet is hosted by any other activity type.
        themeColor = ((BreastFeedingActivity) getActivity()).getThemeColor();
        initialize(backupFragment, view);
    }

    public abstract void initialize(@NonNull BackupFragment fragment, @NonNull View view);
    public void setupButton(@NonNull TextView button, @NonNull View.OnClickListener listener) {
        Drawable drawable = button.getCompoundDrawables()[0];
        AppUtils.color(drawable, themeColor);
        button.setOnClickListener(listener);
    }

    public void showWarningAndRunAction(final Runnable action) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.backup_warning_title)
                .setMessage(getWarningDialogMessageResId())
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.backup_warning_continue, runActionListener(action))
                .create()
                .show();
    }

    public abstract int getWarningDialogMessageResId();

    private DialogInterface.OnClickListener runActionListener(final Runnable action) {
        // The dialog and button index are forwarded, but runConfirmedAction ignores both and only
        // runs the action.
        return (dialog, which) -> runConfirmedAction(action, dialog, which);
    }

    public static void runConfirmedAction(Runnable action, DialogInterface dialog, int which) {
        action.run();
    }
}
