/*
 * Holds one time cell's item view and its time text view, which is looked up once when the holder
 * is created.
 */
package com.meldaro.kids.breastfeeding.components.timeselector;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;

public final class TimeViewHolder extends RecyclerView.ViewHolder {

    public final TextView timeText;

    public TimeViewHolder(View view) {
        super(view);
        this.timeText = view.findViewById(R.id.timeTextView);
    }
}
