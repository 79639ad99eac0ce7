/*
 * Holds one row's image and text views for a RecyclerView list of Feature items. Both views are
 * looked up once, then refilled on every bind as the row is recycled.
 */
package com.meldaro.kids.breastfeeding.features.iap.ui.features;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.features.iap.ui.features.entity.Feature;

public class FeatureHolder extends RecyclerView.ViewHolder {

    private final ImageView image;
    private final TextView text;

    public FeatureHolder(@NonNull View itemView) {
        super(itemView);

        image = itemView.findViewById(R.id.image);
        text = itemView.findViewById(R.id.text);
    }

    /**
     * A null featureImage clears the ImageView, so a recycled row does not keep the previous
     * item's picture.
     */
    public void bind(@NonNull Feature feature) {
        image.setImageDrawable(feature.featureImage);
        text.setText(feature.featureText);
    }
}
