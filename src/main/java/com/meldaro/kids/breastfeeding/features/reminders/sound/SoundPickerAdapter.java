/*
 * Shows one row per SoundType with a selection mark, and keeps the chosen type in
 * selectedSoundType. Tapping a bundled sound selects it, redraws every row and plays a preview
 * through the single shared mediaPlayer. Tapping CUSTOM leaves the selection alone and asks
 * actionsCustomSound to open a file selector. The selection becomes CUSTOM only when the host
 * later calls selectCustomSoundType. The host reads the result with getSelectedSoundType and calls
 * releasePlayer when done.
 */
package com.meldaro.kids.breastfeeding.features.reminders.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.meldaro.kids.breastfeeding.R;

public class SoundPickerAdapter extends RecyclerView.Adapter<SoundPickerViewHolder> {

    /**
     * Rows follow enum declaration order; the list is filled once and not modified afterwards.
     */
    private final List<SoundType> soundTypes = new ArrayList<>(Arrays.asList(SoundType.values()));

    /**
     * These fields are public so each row's click handler can read and replace them through
     * holder.adapter.
     */
    public SoundType selectedSoundType;
    public MediaPlayer mediaPlayer;
    public final ActionsCustomSound actionsCustomSound;

    public SoundPickerAdapter(@NonNull SoundType selectedSoundType,
                                    @NonNull ActionsCustomSound actionsCustomSound) {
        this.selectedSoundType = selectedSoundType;
        this.actionsCustomSound = actionsCustomSound;
    }

    @Override
    public int getItemCount() {
        return soundTypes.size();
    }

    @NonNull
    public SoundType getSelectedSoundType() {
        return selectedSoundType;
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Redraws all rows so the mark moves from the old selection to CUSTOM.
     */
    public void selectCustomSoundType() {
        selectedSoundType = SoundType.CUSTOM;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SoundPickerViewHolder holder, int position) {
        final SoundType soundType = soundTypes.get(position);
        holder.itemView.setOnClickListener(view -> {
            if (soundType == SoundType.CUSTOM) {
                holder.adapter.actionsCustomSound.openSoundSelector();
                return;
            }
            // The selection changes before playback, and a full redraw hides the mark on the
            // previously selected row.
            holder.adapter.selectedSoundType = soundType;
            holder.adapter.notifyDataSetChanged();

            if (holder.adapter.mediaPlayer != null) {
                holder.adapter.mediaPlayer.release();
            }

            // Only entries with a bundled resource play: DEFAULT, CUSTOM and NONE carry -1, so
            // tapping DEFAULT selects it silently.
            if (soundType != SoundType.NONE && soundType.getFileName() > 0 && soundType != SoundType.CUSTOM) {
                holder.adapter.mediaPlayer = MediaPlayer.create(holder.itemView.getContext(),
                        soundType.getFileName());
                holder.adapter.mediaPlayer.start();
            }
        });
        // INVISIBLE rather than GONE keeps the icon's space reserved in every row.
        if (soundType == holder.adapter.selectedSoundType) {
            holder.selectionIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectionIcon.setVisibility(View.INVISIBLE);
        }
        String soundName = holder.itemView.getContext().getString(soundType.getName());
        holder.titleView.setText(soundName);
    }

    @NonNull
    @Override
    public SoundPickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_sound, parent, false);
        return new SoundPickerViewHolder(this, v);
    }
}
