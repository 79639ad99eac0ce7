/*
 * Common base for the app's bottom-sheet dialogs. Subclasses supply the layout to inflate and the
 * data repository. This class applies the bottom-sheet theme, attaches a show listener to each
 * created dialog, and offers refresh so a subclass can update the host screen and the reminders
 * after it changes data.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.features.reminders.reminder.ReminderScheduler;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

public abstract class BaseBottomSheet extends BottomSheetDialogFragment {

    public abstract int layoutResId();

    public abstract DataRepository dataRepository();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Add listener to initiate behaviour
        dialog.setOnShowListener(new BottomSheetShowListener(dialog));

        return dialog;
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view to the container
        // itself.
        return inflater.inflate(layoutResId(), container, false);
    }

    /**
     * The host activity must be a BreastFeedingActivity, or the casts throw. Widgets are refreshed
     * first, then reminders are rescheduled using the subclass's repository and the activity's
     * settings.
     */
    public void refresh() {
        ((BreastFeedingActivity) getActivity()).refreshWidgets();
        new ReminderScheduler(dataRepository(), ((BreastFeedingActivity) getActivity()).breastFeedingSettings()).schedule(getContext());
    }
}
