/*
 * Lets the user pick a duration in hours, minutes and seconds. onViewCreated reads starting values
 * from the fragment arguments, gives each NumberPicker its range and value, and hooks up the
 * cancel and OK buttons. On OK, the pickers' current values go to the host activity through
 * IRefreshDuration, and either button dismisses the sheet.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.interfaces.IRefreshDuration;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import javax.inject.Inject;

public class DurationPickerBottomSheet extends BaseBottomSheet {

    @Inject
    DataRepository dataRepository;

    /**
     * Starting values only, read from the arguments; they stay 0 when no arguments are set and are
     * not updated as the pickers move.
     */
    private int hoursValue;
    private int minutesValue;
    private int secondsValue;

    private NumberPicker hoursPicker;
    private NumberPicker minutesPicker;
    private NumberPicker secondsPicker;

    @Override
    public int layoutResId() {
        return R.layout.fragment_duration_timer_picker;
    }

    @Override
    public DataRepository dataRepository() {
        return dataRepository;
    }

    /**
     * The range is set before the value, so a starting value such as 45 minutes already fits
     * inside 0..59; hours go up to 99.
     */
    private void setupPickers() {
        hoursPicker.setMinValue(0);
        hoursPicker.setMaxValue(99);
        hoursPicker.setValue(hoursValue);

        minutesPicker.setMinValue(0);
        minutesPicker.setMaxValue(59);
        minutesPicker.setValue(minutesValue);

        secondsPicker.setMinValue(0);
        secondsPicker.setMaxValue(59);
        secondsPicker.setValue(secondsValue);
    }

    void handleCancelClick(View view) {
        dismiss();
    }

    void handleAcceptClick(View view) {
        acceptButtonAction();
    }

    /**
     * Reads the pickers, not the stored fields, so a sheet opened at 0:10:00 and changed to
     * 1:30:05 reports refreshDuration(1, 30, 5). A host that does not implement IRefreshDuration
     * receives nothing, but the sheet still closes.
     */
    private void acceptButtonAction() {
        if (getActivity() instanceof IRefreshDuration) {
            ((IRefreshDuration) getActivity()).refreshDuration(hoursPicker.getValue(), minutesPicker.getValue(), secondsPicker.getValue());
        }

        dismiss();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        BreastFeedingApplication.appComponent.inject(this);
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            hoursValue = getArguments().getInt("number_picker_hours", 0);
            minutesValue = getArguments().getInt("number_picker_minutes", 0);
            secondsValue = getArguments().getInt("number_picker_seconds", 0);
        }

        hoursPicker = view.findViewById(R.id.hoursNumberPicker);
        minutesPicker = view.findViewById(R.id.minutesNumberPicker);
        secondsPicker = view.findViewById(R.id.secondsNumberPicker);

        setupPickers();

        view.findViewById(R.id.duration_picker_cancel).setOnClickListener(new DurationPickerButtonClickListener(this, 0));
        view.findViewById(R.id.duration_picker_ok).setOnClickListener(new DurationPickerButtonClickListener(this, 1));
    }
}
