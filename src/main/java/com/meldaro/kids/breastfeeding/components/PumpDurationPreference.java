/*
 * Extends IntEditTextPreference with an alarm checkbox in the same dialog. When the dialog view is
 * built, the checkbox is added beside the edit text and starts from the stored alarm flag. Its
 * changes are kept only in pumpAlarmEnabled. The flag is written back only when the dialog closes
 * with a positive result, and an event is logged through NumberFormatter if it is enabled. The
 * number itself is still handled by the superclass.
 */
package com.meldaro.kids.breastfeeding.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.utils.NumberFormatter;
import com.meldaro.kids.breastfeeding.utils.PreferenceHelper;

public class PumpDurationPreference extends IntEditTextPreference {
    public PumpDurationPreference(Context context) {
        super(context);
    }

    public PumpDurationPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PumpDurationPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Holds the checkbox state between dialog creation and close. It is read on close even if no
     * checkbox was added.
     */
    private boolean pumpAlarmEnabled = false;

    @Override
    protected void onAddEditTextToDialogView(View dialogView, EditText editText) {
        super.onAddEditTextToDialogView(dialogView, editText);
        ViewGroup viewGroup = (ViewGroup) editText.getParent();
        // Without a parent there is nowhere to add the checkbox, so pumpAlarmEnabled keeps
        // whatever value it had before.
        if (viewGroup != null) {
            CheckBox alarmEnabled = new CheckBox(getContext());
            alarmEnabled.setText(R.string.settings_def_duration_pump_alarm);
            pumpAlarmEnabled = PreferenceHelper.getBoolean(getContext(),
                    getContext().getString(R.string.key_max_pump_time_alarm), false);
            alarmEnabled.setChecked(pumpAlarmEnabled);
            alarmEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    pumpAlarmEnabled = b;
                }
            });
            viewGroup.addView(alarmEnabled, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // On cancel the stored flag is left unchanged and any checkbox changes are discarded.
        if (positiveResult) {
            PreferenceHelper.setBoolean(getContext(), getContext().getString(R.string.key_max_pump_time_alarm),
                    pumpAlarmEnabled);
            if (pumpAlarmEnabled) {
                NumberFormatter.logEvent(getContext(), "settings", "settings_clicked", "settings_clicked_pump_alarm_enabled");
            }
        }
    }
}
