package com.meldaro.kids.breastfeeding.main.fragment.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;

/**
 * Row of the running-timers list: the timer's icon and title, the time since it started and its
 * pause/resume and action buttons.
 */
public class ServiceDataViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;
    public final TextView recentTime;
    public final ImageView playPauseButton;
    public final ImageView actionButton;
    public final TextView feedIcon;

    /**
     * The views are looked up once per row and reused on every rebind. An id missing from the row
     * layout leaves its field null.
     */
    public ServiceDataViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        recentTime = itemView.findViewById(R.id.recentTime);
        playPauseButton = itemView.findViewById(R.id.playPauseButton);
        actionButton = itemView.findViewById(R.id.actionButton);
        feedIcon = itemView.findViewById(R.id.feedIcon);
    }
}
