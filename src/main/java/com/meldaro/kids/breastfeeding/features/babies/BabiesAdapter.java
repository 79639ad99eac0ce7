/*
 * Feeds a RecyclerView with Baby rows, each shown by a BabyViewHolder. The adapter keeps its own
 * copy of the list it is given. It exposes the activity, auth source, invite source and listener
 * as public fields so that each holder and its load targets can reach them.
 */
package com.meldaro.kids.breastfeeding.features.babies;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteDataSourceInvites;

import java.util.ArrayList;
import java.util.List;

public final class BabiesAdapter extends RecyclerView.Adapter {

    public final InviteActionListener listener;
    public final Activity activity;
    public final RemoteDataSourceAuth auth;
    public final RemoteDataSourceInvites invites;
    /**
     * Filled once in the constructor, so later changes to the caller's list do not reach this
     * copy.
     */
    public final ArrayList<Baby> babies = new ArrayList<>();

    public BabiesAdapter(FragmentActivity activity, List<Baby> data, RemoteDataSourceAuth auth, RemoteDataSourceInvites invites, InviteActionListener listener) {
        this.activity = activity;
        this.babies.addAll(data);
        this.auth = auth;
        this.invites = invites;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        return babies.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BabyViewHolder instances.
        BabyViewHolder holder = (BabyViewHolder) viewHolder;
        final Baby baby = babies.get(position);
        holder.bind(baby);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView adds the row to the parent
        // itself.
        return new BabyViewHolder(this, LayoutInflater.from(activity).inflate(R.layout.item_baby, viewGroup, false));
    }


}
