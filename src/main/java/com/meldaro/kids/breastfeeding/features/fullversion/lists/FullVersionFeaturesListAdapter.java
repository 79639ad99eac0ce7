/*
 * Shows full-version features in a RecyclerView, either as a vertical list with one row per
 * feature or as a horizontal strip that loops. In horizontal mode the adapter reports
 * Integer.MAX_VALUE items and maps every position back into the feature list with a modulo, so
 * scrolling does not reach an end. Each holder sets a feature's title and description from
 * resource ids and asks the theme manager for the image that matches the active theme.
 */
package com.meldaro.kids.breastfeeding.features.fullversion.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.features.fullversion.entities.FullVersionFeature;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;

import java.util.List;

public class FullVersionFeaturesListAdapter extends RecyclerView.Adapter<FullVersionFeaturesListAdapter.FullVersionFeatureHolder> {

    /**
     * The caller's list is read on every bind. In horizontal mode it must not be empty, or the
     * modulo in onBindViewHolder throws ArithmeticException.
     */
    private final List<FullVersionFeature> features;
    private final BreastFeedingThemeManager breastFeedingThemeManager;
    private final boolean horizontalView;

    public FullVersionFeaturesListAdapter(
            @NonNull List<FullVersionFeature> features,
            @NonNull BreastFeedingThemeManager breastFeedingThemeManager,
            boolean horizontalView
    ) {
        this.breastFeedingThemeManager = breastFeedingThemeManager;
        this.features = features;
        this.horizontalView = horizontalView;
    }

    /**
     * Real number of features, independent of the count getItemCount reports in horizontal mode;
     * it is the modulo base used when binding.
     */
    public int getActualItemCount() {
        return features.size();
    }

    @Override
    public int getItemCount() {
        if (horizontalView) {
            // RecyclerView can request any position up to this value, and onBindViewHolder wraps
            // each one into the real list.
            return Integer.MAX_VALUE;
        } else {
            return features.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FullVersionFeatureHolder holder, int position) {
        if (horizontalView) {
            // Wraps the position into the list: with 8 features, position 19 binds 19 % 8 = 3, the
            // fourth entry.
            holder.bind(features.get(position % getActualItemCount()));
        } else {
            holder.bind(features.get(position));
        }
    }

    @NonNull
    @Override
    public FullVersionFeatureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout depends only on the mode, so a single view type is enough. Both layouts must
        // contain the image, title and description ids that the holder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(horizontalView ? R.layout.item_full_version_feature_horizontal : R.layout.item_full_version_feature_vertical, parent, false);
        return new FullVersionFeatureHolder(view, breastFeedingThemeManager);
    }

    public static class FullVersionFeatureHolder extends RecyclerView.ViewHolder {

        private final BreastFeedingThemeManager breastFeedingThemeManager;

        private final ImageView image;
        private final TextView title;
        private final TextView description;

        /**
         * Child views are looked up once per created view, so bind only has to set their content.
         */
        public FullVersionFeatureHolder(@NonNull View itemView, @NonNull BreastFeedingThemeManager breastFeedingThemeManager) {
            super(itemView);
            this.breastFeedingThemeManager = breastFeedingThemeManager;
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
        }

        public void bind(@NonNull FullVersionFeature fullVersionFeature) {
            @DrawableRes final int imageResId;
            // Each constant gets its drawable from the theme manager, so images follow the active
            // theme. A constant not listed here falls to the default branch.
            switch (fullVersionFeature) {
                case MANAGE_ALL_EVENTS:
                    imageResId = breastFeedingThemeManager.fullVersionFeatureManageImageResId();
                    break;
                case NO_ADS:
                    imageResId = breastFeedingThemeManager.fullVersionFeatureNoAdsImageResId();
                    break;
                case AUTO_BACKUP:
                    imageResId = breastFeedingThemeManager.fullVersionFeatureBackupImageResId();
                    break;
                case ACCESS_STATISTICS:
                    imageResId = breastFeedingThemeManager.fullVersionFeatureStatisticsResId();
                    break;
                case ACCESS_CHARTS:
                    imageResId = breastFeedingThemeManager.fullVersionFeatureChartsWidgetsResId();
                    break;
                case EXPORT_TO_EXCEL:
                    imageResId = breastFeedingThemeManager.fullVersionFeatureExcelWidgetsResId();
                    break;
                case DESKTOP_WIDGETS:
                    imageResId = breastFeedingThemeManager.fullVersionFeatureWidgetsResId();
                    break;
                case UNLIMITED_AMOUNT_OF_WIDGETS:
                    imageResId = breastFeedingThemeManager.fullVersionFeatureMainWidgetsResId();
                    break;
                default:
                    imageResId = -1;
                    break;
            }
            image.setImageResource(imageResId);
            title.setText(fullVersionFeature.titleResId);
            description.setText(fullVersionFeature.descriptionRedId);
        }

    }

}
