/*
 * Row holder for the sound list. It looks up the selection icon and the title once, and keeps the
 * adapter reference through which its click handler reads and updates the shared selection and
 * player.
 */
package com.meldaro.kids.breastfeeding.features.reminders.sound;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;

public final class SoundPickerViewHolder extends RecyclerView.ViewHolder {

    public final SoundPickerAdapter adapter;
    public final ImageView selectionIcon;
    public final TextView titleView;

    public SoundPickerViewHolder(SoundPickerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        selectionIcon = itemView.findViewById(R.id.widget);
        titleView = itemView.findViewById(R.id.title);
    }
}
