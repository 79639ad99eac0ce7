/*
 * Caches the five child views of one reminder row, looked up once by id when the holder is created
 * so that later binding reuses them.
 */
package com.meldaro.kids.breastfeeding.features.reminders.list;

import android.view.View;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;

public final class ReminderViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView timeView;
    public final Switch enabledSwitch;
    public final RadioButton firstRadioButton;
    public final RadioButton secondRadioButton;

    public ReminderViewHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.title);
        this.timeView = itemView.findViewById(R.id.time);
        this.enabledSwitch = itemView.findViewById(R.id.enabled);
        // The first radio button is bound to R.id.fullScreen and the second to R.id.raiseToEar; an
        // id missing from the layout leaves the field null.
        this.firstRadioButton = itemView.findViewById(R.id.fullScreen);
        this.secondRadioButton = itemView.findViewById(R.id.raiseToEar);
    }
}
