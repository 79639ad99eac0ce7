/*
 * Keeps one slot of the adapter's duration list in step with a text field. After each edit, the
 * typed number is written at this watcher's fixed position. Before each edit, any error shown on
 * the row's duration input is cleared.
 */
package com.meldaro.kids.breastfeeding.features.settings;

import android.text.Editable;

import com.meldaro.kids.breastfeeding.support.components.AppTextWatcher;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

import java.util.List;

public final class DurationTextWatcher extends AppTextWatcher {
    public final MaxEventsDurationCustomsAdapter adapter;
    public final int position;
    public final DurationViewHolder viewHolder;

    public DurationTextWatcher(MaxEventsDurationCustomsAdapter adapter, DurationViewHolder viewHolder, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        List durations = this.adapter.durations;
        // An empty field, or a number too long for an int, counts as zero
        Integer duration = AppUtils.parseIntOr(editable.toString(), 0);
        // The position is fixed when the watcher is built, so it must still index an existing
        // slot. List.set replaces the value and never changes the list's size.
        durations.set(this.position, duration);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        this.viewHolder.durationInput.setError(null);
    }
}
