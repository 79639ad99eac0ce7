/*
 * Feeds a fixed list of Feature items to a RecyclerView. Each row is inflated from item_feature
 * into a FeatureHolder, and on bind the holder is filled from the item at that position.
 */
package com.meldaro.kids.breastfeeding.features.iap.ui.features;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.features.iap.ui.features.entity.Feature;

import java.util.ArrayList;
import java.util.List;

public class FeaturesAdapter extends RecyclerView.Adapter<FeatureHolder> {

    /**
     * A private copy: later changes to the list passed to the constructor are not seen, and
     * nothing here adds or removes items afterwards.
     */
    private final List<Feature> features = new ArrayList<>();

    public FeaturesAdapter(@NonNull List<Feature> features) {
        this.features.addAll(features);
    }

    @Override
    public int getItemCount() {
        return features.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FeatureHolder holder, int position) {
        holder.bind(features.get(position));
    }


    @NonNull
    @Override
    public FeatureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the row layout's own layout parameters apply.
        return new FeatureHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_feature, parent, false));
    }
}
