/*
 * Shows every stored activity type in an editable, draggable list, where each row's checkbox
 * reflects whether that type is enabled. The constructor loads all types once and seeds the
 * selection with the enabled ones. The adapter passes itself to each holder as the
 * ActivityTypeSelectTarget, so the row click handler receives the shared selection and positions
 * lists. A check change sets the type's enabled flag, and save then persists it, drops the
 * repository cache, flags the main widgets for reload, and updates the history add button, the
 * widget parameters and the main filter.
 */
package com.meldaro.kids.breastfeeding.edit.activitytypes.adapter;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.edit.activitytype.ActivityTypeClickHandler;
import app.edit.activitytype.ActivityTypeEditHolder;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.edit.BaseEditAdapter;
import com.meldaro.kids.breastfeeding.entities.MainFilter;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidgetTypes;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.utils.WidgetParametersParser;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.library.common.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityTypesAdapter extends BaseEditAdapter<ActivityTypeEditHolder, ActivityType> implements ActivityTypeSelectTarget {
    private final DataRepository dataRepository;
    private final BreastFeedingSettings breastFeedingSettings;

    /**
     * Adapter positions of rows that were bound while checked. Entries are only added in this
     * class, and duplicates are skipped.
     */
    private final List<Integer> itemPositions = new ArrayList<>();

    /**
     * Built once in the constructor; selectedActivityTypes() returns this same instance to every
     * holder.
     */
    private final List<ActivityType> selectedActivityTypes;

    /**
     * Only persists the entity; unlike save, it does not reset the cache or update buttons,
     * widgets or filters.
     */
    @Override
    public void update(@NonNull ActivityType entity) {
        dataRepository.updateActivityType(entity);
    }

    public ActivityTypesAdapter(@NonNull DataRepository dataRepository,
                                @NonNull BreastFeedingSettings breastFeedingSettings) {

        this.dataRepository = dataRepository;
        this.breastFeedingSettings = breastFeedingSettings;

        List<ActivityType> allActivityTypes = dataRepository.getAllActivityTypes();
        addAllListItem(allActivityTypes);

        // The selection reflects the enabled flags at construction time; checkedChanged changes
        // the flag but never touches this list itself.
        selectedActivityTypes = AppUtils.filter(allActivityTypes, ActivityTypesAdapter::isEnabled);
    }

    private static boolean isEnabled(ActivityType i) {
        return isActivityTypeEnabled(i);
    }

    private static boolean isActivityTypeEnabled(ActivityType activityType) {
        return activityType.enabled;
    }

    /**
     * Dropping the cache makes the next read of activity types come from storage, so a new order
     * or enabled flag is picked up.
     */
    private void resetActivityTypeCache() {
        dataRepository.resetActivityTypeCache();
        // the main screen reloads its widgets, and their activity strip, when it resumes
        breastFeedingSettings.setUpdateMainWidgets(true);
    }

    @NonNull
    @Override
    public ActivityTypeEditHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View activityTypeRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_type_edit, parent, false);
        return new ActivityTypeEditHolder(activityTypeRow, dataRepository, breastFeedingSettings, this);
    }

    @Override
    public void onBindViewHolder(@NonNull final ActivityTypeEditHolder holder, final int position) {
        ActivityType item = getListItem(position);

        holder.radioButton.setVisibility(View.GONE);

        holder.tvTitle.setText(item.getName(holder.context));

        int iconResId = holder.context.getResources().getIdentifier(item.iconName, "drawable", holder.context.getPackageName());
        holder.ivIcon.setImageResource(iconResId);
        // SRC_IN paints the type's colour only where the background drawable is opaque, so the
        // background keeps its shape.
        holder.ivIcon.getBackground().setColorFilter(item.getColor(holder.context), PorterDuff.Mode.SRC_IN);

        // The holder was created with this adapter as its target, so these are the adapter's own
        // lists.
        final ActivityTypeSelectTarget target = holder.target;
        List<ActivityType> selectedItems = target.selectedActivityTypes();
        List<Integer> positions = target.positions();

        holder.cbVisible.setChecked(selectedItems.contains(item));
        // The checkbox only displays state; toggling happens through the row click listener set
        // below.
        holder.cbVisible.setClickable(false);

        int adapterPosition = holder.getAdapterPosition();
        // The contains check keeps one entry per position even when a row is re-bound, e.g. row 3
        // bound twice while checked is stored once.
        if (!positions.contains(adapterPosition) && holder.cbVisible.isChecked()) {
            positions.add(adapterPosition);
        }
        // the only remaining selected type cannot be unchecked
        if (selectedItems.size() == 1 && holder.cbVisible.isChecked()) {
            holder.cbVisible.setEnabled(false);
            // Clearing the listener also removes a handler left from an earlier bind of this
            // recycled holder.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.cbVisible.setEnabled(true);
            holder.itemView.setOnClickListener(new ActivityTypeClickHandler(
                    adapterPosition,
                    item,
                    holder, selectedItems, positions));
        }
        initializeDrag(holder);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        super.onItemMove(fromPosition, toPosition);
        // Each move resets the cache and flags the widgets, so the main screen picks up the new
        // order.
        resetActivityTypeCache();
    }

    @Override
    public RecyclerView.Adapter adapter() {
        return this;
    }

    @Override
    public List<Integer> positions() {
        return itemPositions;
    }

    /**
     * The write comes first, then the cache is cleared so the next read reloads the stored value,
     * and then the change is pushed to buttons, widgets and the filter.
     */
    public void save(@NonNull ActivityType item) {
        dataRepository.updateActivityType(item);
        resetActivityTypeCache();
        updateHistoryAddButton(item);
        updateMainWidgetsParameters(item);
        MainFilter.updateMainFilterList(item);
    }

    @Override
    public List<ActivityType> selectedActivityTypes() {
        return selectedActivityTypes;
    }

    @Override
    public void onCheckedChange(@NonNull ActivityType item, boolean checked) {
        checkedChanged(item, checked);
    }

    @Override
    public void checkedChanged(@NonNull ActivityType item, boolean checked) {
        // Mutates the listed instance in place, so the row bound to this item sees the new flag.
        item.enabled = checked;
        save(item);
    }

    private void updateHistoryAddButton(ActivityType activityType) {
        // Only activity record types have a history add button; the first entry of buttonTypes is
        // used, so that list must not be empty.
        if (RecordType.isActivity(activityType.recordType)) {
            dataRepository.setEventItemEnabled(activityType.recordType.buttonTypes.get(0), activityType.id, activityType.enabled);
        }
    }

    private void updateMainWidgetsParameters(ActivityType activityType) {
        // The second argument is true when the type has just been disabled; only the statistics
        // and last-events widgets are adjusted.
        WidgetParametersParser.editWidgetsParameters(activityType, !activityType.enabled, dataRepository,
                Arrays.asList(MainWidgetTypes.WIDGET_STATISTICS, MainWidgetTypes.WIDGET_LAST_EVENTS));
    }
}
