/*
 * Shows one cell per value option of a custom value statistic. Each cell has the option's count as
 * its label and an icon chosen by matching the option's value against four fixed keys. The list
 * passed to the constructor is used directly, not copied, so it must not change while the adapter
 * shows it.
 */
package com.meldaro.kids.breastfeeding.features.statistics;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.StatisticsCustomValueEntry;
import com.meldaro.kids.breastfeeding.entities.db.CustomValueOption;

import java.util.List;

public class StatisticsCustomValueOptionsAdapter extends RecyclerView.Adapter<IconRowViewHolder> {

    private final Activity activity;
    private final List<StatisticsCustomValueEntry> items;

    public StatisticsCustomValueOptionsAdapter(Activity activity, List<StatisticsCustomValueEntry> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Maps an option's value string to a drawable. Only the four listed keys have icons, and any
     * other value maps to -1.
     */
    private @DrawableRes int getImageResForPot(CustomValueOption option) {
        @DrawableRes int imageResource;
        switch (option.value) {
            case "pot_activity_type_option_one":
                imageResource = R.drawable.pot_option_one;
                break;
            case "pot_activity_type_option_two":
                imageResource = R.drawable.wet_diaper;
                break;
            case "pot_activity_type_option_three":
                imageResource = R.drawable.dirty_diaper;
                break;
            case "pot_activity_type_option_four":
                imageResource = R.drawable.mixed_diaper;
                break;
            default:
                imageResource = -1;
        }
        return imageResource;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull IconRowViewHolder holder, int i) {
        StatisticsCustomValueEntry item = items.get(i);
        // Visibility is set on every bind, so a recycled row is visible whatever state its view
        // had before.
        holder.container.setVisibility(View.VISIBLE);
        // optionAmount is a long count shown as its decimal digits; for example, 3 becomes "3".
        holder.labelText.setText(String.valueOf(item.optionAmount));
        @DrawableRes int resource = getImageResForPot(item.option);
        holder.iconImage.setImageResource(resource);
    }

    @NonNull
    @Override
    public IconRowViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.item_statistics_custom_value_option, viewGroup, false);
        return new IconRowViewHolder(view);
    }

}
