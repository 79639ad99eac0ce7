/*
 * Builds one group per custom-value activity type that has any recorded options for the baby in
 * the range. Each group is shown as a title, a nested horizontal list of option counts, and a
 * total. Groups are computed once in the constructor. Each bind sums the group's counts and builds
 * a fresh child adapter for the nested list.
 */
package com.meldaro.kids.breastfeeding.features.statistics;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.StatisticsCustomValueEntry;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.CustomValueOption;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRange;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.library.common.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class StatisticsCustomValuesAdapter extends RecyclerView.Adapter<NestedListViewHolder> {

    /**
     * Filled only by prepareItems. It holds only groups that have at least one non-zero option
     * count.
     */
    private List<ItemGroup> items;
    private final Activity activity;
    private final List<ActivityType> activityTypes;
    private final DateRange range;
    private final int babyId;
    private final DataRepository dataRepository;

    public StatisticsCustomValuesAdapter(@NonNull Activity activity,
                                         @NonNull List<ActivityType> activityTypes,
                                         @NonNull DateRange range,
                                         int babyId,
                                         @NonNull DataRepository dataRepository) {
        this.activity = activity;
        this.activityTypes = activityTypes;
        this.range = range;
        this.babyId = babyId;
        this.dataRepository = dataRepository;
        prepareItems();
    }

    /**
     * Filter predicate that is true only for activity types whose record type is CUSTOM_VALUE.
     */
    public static boolean isCustomValue(ActivityType record) {
        return record.recordType == RecordType.CUSTOM_VALUE;
    }

    private void prepareItems() {
        // activityTypes must already be set here, so the constructor assigns the fields before
        // calling prepareItems.
        List<ActivityType> customValues = AppUtils.filter(activityTypes, StatisticsCustomValuesAdapter::isCustomValue);
        items = new ArrayList<>();
        for (ActivityType activityType : customValues) {
            int activityTypeId = activityType.id;
            List<CustomValueOption> valueOptions = dataRepository.getValueOptionsForCustomValue(activityTypeId);
            List<StatisticsCustomValueEntry> customValuesList = new ArrayList<>();
            for (CustomValueOption option : valueOptions) {
                String value = option.value;
                // Counts the records with this option value for the type, range and baby. Options
                // with a zero count are dropped, so a row lists only values that occurred.
                long count = dataRepository.getAmountOfValueOption(activityTypeId, value, range, babyId);
                if (count != 0) {
                    StatisticsCustomValueEntry entry = new StatisticsCustomValueEntry(option, count);
                    customValuesList.add(entry);
                }
            }
            // A type whose options all count zero produces no group and does not appear in the
            // list.
            if (!customValuesList.isEmpty()) {
                // The group stores the type id as its index, and onBindViewHolder uses that index
                // to look up the title.
                ItemGroup itemGroup = new ItemGroup(activityTypeId, customValuesList);
                items.add(itemGroup);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull NestedListViewHolder holder, int i) {
        ItemGroup item = items.get(i);
        // The footer total is the sum of the option counts; for example, counts 2, 5 and 1 give 8.
        long totalCount = 0;
        for (StatisticsCustomValueEntry entry : item.items) {
            totalCount += entry.optionAmount;
        }
        String valueName = dataRepository.getActivityTypeById(item.index).getName(activity);
        holder.titleText.setText(valueName);
        // A new child adapter and layout manager on each bind replace whatever the recycled
        // holder's nested list showed before.
        StatisticsCustomValueOptionsAdapter customValueOptionsAdapter = new StatisticsCustomValueOptionsAdapter(activity, item.items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        holder.listView.setLayoutManager(layoutManager);
        holder.listView.setAdapter(customValueOptionsAdapter);
        holder.footerText.setText(String.valueOf(totalCount));
    }

    @NonNull
    @Override
    public NestedListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.item_statistics_custom_value, viewGroup, false);
        return new NestedListViewHolder(view);
    }

}
