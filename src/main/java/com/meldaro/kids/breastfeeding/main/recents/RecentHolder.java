/*
 * Holds the views of one card in a recycler list. They are looked up once when the holder is
 * created, so binding code reuses these fields instead of searching the layout each time.
 */
package com.meldaro.kids.breastfeeding.main.recents;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.support.ui.CircleImageView;

public class RecentHolder extends RecyclerView.ViewHolder {
    public final CircleImageView iconProfile;
    public final TextView iconLeft;
    public final TextView iconMiddle;
    public final TextView iconRight;
    public final TextView progress;
    public final TextView interval;
    public final TextView title;
    public final CardView card;
    public final ImageView add;
    public final ImageView playPause;
    public final ImageView stop;

    /**
     * Each lookup returns null if the inflated layout lacks that id, so the layout must contain
     * all eleven views. Each view must also match its field's type, or the assignment throws
     * ClassCastException.
     */
    public RecentHolder(View itemView) {
        super(itemView);

        card = itemView.findViewById(R.id.cardHQq1XWSIdTAy);
        iconLeft = itemView.findViewById(R.id.iconLeftHQq1XWSIdTAy);
        iconMiddle = itemView.findViewById(R.id.iconMiddleHQq1XWSIdTAy);
        iconRight = itemView.findViewById(R.id.iconRightHQq1XWSIdTAy);
        title = itemView.findViewById(R.id.titleHQq1XWSIdTAy);
        interval = itemView.findViewById(R.id.intervalHQq1XWSIdTAy);
        progress = itemView.findViewById(R.id.progressHQq1XWSIdTAy);
        add = itemView.findViewById(R.id.addHQq1XWSIdTAy);
        playPause = itemView.findViewById(R.id.playPauseHQq1XWSIdTAy);
        stop = itemView.findViewById(R.id.stopHQq1XWSIdTAy);
        iconProfile = itemView.findViewById(R.id.profile_image_view);
    }
}
