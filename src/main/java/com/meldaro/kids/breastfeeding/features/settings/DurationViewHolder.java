package com.meldaro.kids.breastfeeding.features.settings;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.meldaro.kids.breastfeeding.R;

/**
 * Row of the custom activity durations; textWatcher is the watcher the adapter attached last.
 */
public class DurationViewHolder extends RecyclerView.ViewHolder {

    public final TextInputLayout inputLayout;
    public final EditText durationInput;
    /**
     * This field is kept so the adapter can remove the watcher on rebind. Otherwise a recycled
     * row's field keeps earlier watchers, and edits reach the old item.
     */
    public TextWatcher textWatcher;

    public DurationViewHolder(@NonNull View itemView) {
        super(itemView);
        inputLayout = itemView.findViewById(R.id.lay_et_max_event_time);
        durationInput = itemView.findViewById(R.id.et_max_event_time);
    }
}
