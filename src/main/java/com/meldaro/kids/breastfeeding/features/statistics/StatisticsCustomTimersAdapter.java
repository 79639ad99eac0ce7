/*
 * Lists custom timer statistics for one baby within a date range. The constructor queries the
 * repository once and copies the entries into the adapter's own list. Binding looks up each
 * entry's activity type to show its name, icon, tint, amount and formatted duration. It also shows
 * an average-interval text, which is queried from the repository on every bind.
 */
package com.meldaro.kids.breastfeeding.features.statistics;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.CustomTimerStatisticsEntity;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRange;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class StatisticsCustomTimersAdapter extends RecyclerView.Adapter<RecordViewHolder> {

    private final List<CustomTimerStatisticsEntity> items;
    private final Activity activity;
    private final DateRange range;
    private final int babyId;
    private final DataRepository dataRepository;

    public StatisticsCustomTimersAdapter(Activity activity,
                                         List<ActivityType> dateSelectedActivityTypes,
                                         DateRange range,
                                         int babyId,
                                         DataRepository dataRepository) {
        // The adapter owns this list and nothing in the class changes it after the constructor, so
        // the rows reflect the query made at construction time.
        items = new ArrayList<>();
        this.activity = activity;
        this.range = range;
        this.babyId = babyId;
        this.dataRepository = dataRepository;
        List<CustomTimerStatisticsEntity> customTimerStatisticsEntities = dataRepository.getCustomTimerStatisticsEntities(
                range,
                babyId,
                dateSelectedActivityTypes
        );
        items.addAll(customTimerStatisticsEntities);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int i) {
        CustomTimerStatisticsEntity item = items.get(i);
        // Every bind makes this repository lookup, so scrolling back over rows repeats it.
        ActivityType activityType = dataRepository.getActiveActivityTypeById(item.activityTypeId);
        String recordName = activityType.getName(activity);
        holder.titleText.setText(recordName);
        // The drawable is resolved at runtime from the icon name stored on the activity type.
        // Resources.getIdentifier returns 0 when no drawable has that name.
        int imageId = activity.getResources().getIdentifier(activityType.iconName, "drawable",
                activity.getPackageName());
        holder.iconImage.setImageResource(imageId);
        // This tints the icon's background rather than the icon itself. SRC_IN keeps the
        // background's shape and replaces its colour with the type's colour.
        holder.iconImage.getBackground().setColorFilter(activityType.getColor(holder.iconImage.getContext()), PorterDuff.Mode.SRC_IN);
        holder.valueText.setText(String.valueOf(item.amount));
        String duration = DateUtils.formatDaysAndHoursOrHoursAndMinutes(activity, item.duration);
        holder.subtitleText.setText(duration);
        // The average interval uses the same range and baby as the list, keyed by this type's id.
        String xAgo = dataRepository.getAverageCustomTimerInterval(range, babyId, activityType.id);
        holder.footerText.setText(xAgo);
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = layoutInflater.inflate(R.layout.item_statistics_custom_timer, viewGroup, false);
        return new RecordViewHolder(view);
    }
}
