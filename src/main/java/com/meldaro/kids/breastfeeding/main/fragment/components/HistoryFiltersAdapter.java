/*
 * Shows every entry of MainFilter.MAIN_FILTERS as a checkable row with an icon and a name.
 * Checkbox changes only edit each filter's tempActive, which the constructor seeds from active.
 * refreshMainFiltersList copies every tempActive back into active, so choices apply only when it
 * is called. The list holds the MAIN_FILTERS objects themselves, so both flags are changed on
 * those shared items.
 */
package com.meldaro.kids.breastfeeding.main.fragment.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.MainFilter;
import com.meldaro.kids.breastfeeding.entities.MainFilterWithATId;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import breastfeeding.ui.CheckableItemHolder;

public class HistoryFiltersAdapter extends RecyclerView.Adapter<CheckableItemHolder> {

    private final List<MainFilterWithATId> filters = new ArrayList<>();

    private final @NonNull
    FragmentActivity activity;

    private final @NonNull
    DataRepository dataRepository;

    public HistoryFiltersAdapter(@NonNull FragmentActivity activity, @NonNull DataRepository dataRepository) {
        this.activity = activity;
        this.dataRepository = dataRepository;
        // Each new adapter reseeds tempActive from active, discarding choices an earlier adapter
        // left unapplied.
        for (MainFilterWithATId filterItem : MainFilter.MAIN_FILTERS) {
            // Temporary values start from the current active values:
            filterItem.tempActive = filterItem.active;
            filters.add(filterItem);
        }
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public void refreshMainFiltersList() {
        for (int i = 0; i < filters.size(); i++) {
            // Applies the pending choices; filters not touched keep their value because tempActive
            // started equal to active.
            filters.get(i).active = filters.get(i).tempActive;
        }
    }

    public void setAllCheckboxes(boolean value) {
        for (MainFilterWithATId filterItem : filters) {
            filterItem.tempActive = value;
        }
        // A full refresh redraws every row so all checkboxes show the new value.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CheckableItemHolder holder, int position) {
        final MainFilterWithATId filterItem = filters.get(position);
        holder.titleView.setText("");
        // For timer, value, text and sleep filters, the icon and name come from the activity type
        // with the filter's id. The result is used directly, so that type must exist and be
        // active.
        if (filterItem.mainFilter.equals(MainFilter.CUSTOM_TIMER) ||
                filterItem.mainFilter.equals(MainFilter.CUSTOM_VALUE) ||
                filterItem.mainFilter.equals(MainFilter.CUSTOM_TEXT) ||
                filterItem.mainFilter.equals(MainFilter.SLEEP)) {
            final ActivityType activityType = dataRepository.getActiveActivityTypeById(filterItem.activityTypeId);
            holder.titleView.setBackground(UIUtils.imageForActivityType(activity, activityType));
            holder.subtitleView.setText(activityType.getName(activity));
        } else {
            holder.titleView.setBackgroundResource(filterItem.mainFilter.filterIconResId);
            // Only FEEDS gets a text mark on its icon; others get empty text, which clears a mark
            // left by a recycled row.
            UIUtils.setNormalTextForFeedLetter(holder.titleView, filterItem.mainFilter == MainFilter.FEEDS ? holder.titleView.getContext().getString(R.string.activity_latte_mark) : "");
            holder.subtitleView.setText(filterItem.mainFilter.filterTitleResId);
        }
        // Detaching the old listener first keeps setChecked from writing this row's state into the
        // filter the recycled row showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(filterItem.tempActive);
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onFilterCheckedChanged(filterItem, buttonView, isChecked));
        // A row tap toggles the checkbox, which fires the checked listener, so tempActive is
        // updated through one path.
        holder.itemView.setOnClickListener(v -> onFilterRowClick(holder, v));
    }

    @Override
    @NonNull
    public CheckableItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CheckableItemHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_settings_checkable_with_subtitle, parent, false));
    }

    private static void onFilterCheckedChanged(MainFilterWithATId filterItem, CompoundButton buttonView, boolean isChecked) {
        filterItem.tempActive = isChecked;
    }

    private static void onFilterRowClick(CheckableItemHolder holder, View v) {
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
    }
}
