/*
 * Shows the current baby's running timer records in a RecyclerView that diffs each submitted list
 * and keys rows by record id. Each row takes its title and icon from the activity type for custom
 * records, or from the button type for the others, and its recent time from the first matching
 * widget cache entry. The play/pause and action buttons send CLICK_LONG and CLICK actions to
 * TimeService. Callers refresh rows through notifyChangeForItem, notifyRemoveForItem and
 * updateServiceData, and the list is reloaded from the repository whenever the target row is not
 * present.
 */
package com.meldaro.kids.breastfeeding.main.fragment.components;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.RecentParam;
import com.meldaro.kids.breastfeeding.entities.WidgetCacheWithStatus;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.ServiceData;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.main.widgets.data.provider.WidgetUpdateProvider;
import com.meldaro.kids.breastfeeding.service.TimeService;
import com.meldaro.kids.breastfeeding.service.TimeServiceAction;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;
import com.meldaro.library.common.utils.AppUtils;

import breastfeeding.ui.ServiceDataDiffCallback;

public class ServiceDataTimersAdapter extends ListAdapter<ServiceData, ServiceDataViewHolder> {

    private static final DiffUtil.ItemCallback<ServiceData> DIFF_CALLBACK = new ServiceDataDiffCallback();
    private final DataRepository dataRepository;
    private final Activity activity;
    private final WidgetUpdateProvider widgetUpdateProvider;

    public ServiceDataTimersAdapter(@NonNull DataRepository dataRepository,
                                    @NonNull Activity activity,
                                    @NonNull WidgetUpdateProvider widgetUpdateProvider) {
        super(DIFF_CALLBACK);
        this.dataRepository = dataRepository;
        this.activity = activity;
        this.widgetUpdateProvider = widgetUpdateProvider;
        // Stable ids come from getItemId, so each record's id must stay the same for the same row;
        // RecyclerView rejects this call once the adapter has registered observers, so it belongs
        // in the constructor.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Nullable
    private WidgetCacheWithStatus cacheContains(@NonNull ButtonType buttonType, int activityTypeId, int babyId) {
        // Only the widget cache is searched, not the repository; a null result means no entry was
        // picked for this button type, activity type and baby.
        return AppUtils.findFirst(widgetUpdateProvider.getWidgetsCache(), w ->
                isCacheMatch(buttonType, activityTypeId, babyId, w));
    }

    private static boolean isCacheMatch(ButtonType buttonType, int activityTypeId, int babyId, WidgetCacheWithStatus widgetCacheWithStatus) {
        // An entry counts only when all three keys agree, so a cache entry for another baby with
        // the same activity type is ignored.
        return widgetCacheWithStatus.buttonType.equals(buttonType)
                && widgetCacheWithStatus.activityTypeId == activityTypeId
                && widgetCacheWithStatus.babyId == babyId;
    }

    /**
     * Colors are resolved from theme attributes on every bind, so recycled rows always take the
     * current theme's values.
     */
    private void colorHolder(@NonNull ServiceDataViewHolder holder) {
        holder.itemView.setBackgroundColor(UIUtils.colorFromAttrs(activity, R.attr.itemBackground));

        int titleColor = UIUtils.colorFromAttrs(activity, R.attr.titleColor);
        holder.title.setTextColor(titleColor);
        int descriptionColor = UIUtils.colorFromAttrs(activity, R.attr.descriptionColor);
        holder.recentTime.setTextColor(descriptionColor);
        int iconColor = UIUtils.colorFromAttrs(activity, R.attr.activeColor);
        holder.playPauseButton.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        int startImageColor = UIUtils.colorFromAttrs(activity, R.attr.activeColor);
        holder.actionButton.setColorFilter(startImageColor, PorterDuff.Mode.SRC_ATOP);
    }

    @NonNull
    private Drawable imageForButtonType(@NonNull ButtonType buttonType) {
        return ContextCompat.getDrawable(activity, buttonType.iconId);
    }

    /**
     * This is wired to the play/pause button's ordinary click. It flips the local isPaused flag
     * and rebinds the row at once, so the icon changes without waiting for a repository reload.
     */
    private void handleLongClick(ServiceData serviceData, int activeBabyId, int position, View view) {
        TimeService.notifyServiceFor(activity, serviceData.buttonType(), serviceData.activityTypeId,
                activeBabyId, TimeServiceAction.CLICK_LONG);
        serviceData.isPaused = !serviceData.isPaused;
        notifyItemChanged(position);
    }

    private void handleClick(ServiceData serviceData, int activeBabyId, View view) {
        // The record is fetched again by record type, activity type id, source position and baby,
        // and the fresh record's button type is sent. If no record matches, nothing is sent.
        ServiceData sd = dataRepository
                .getServiceDataByATID(serviceData.recordType, serviceData.activityTypeId, serviceData.sourcePosition, activeBabyId);
        if (sd != null) {
            TimeService.notifyServiceFor(activity, sd.buttonType(), sd.activityTypeId,
                    activeBabyId, TimeServiceAction.CLICK);
        }
    }

    /**
     * The scan stops at the first row matching activity id, button type and baby id, updates its
     * pause flag in place and rebinds only that row. With no match, the whole list is reloaded.
     */
    public void notifyChangeForItem(int activityId, @NonNull ButtonType buttonType, int babyId, boolean isPaused) {
        int pos = -1;
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            ServiceData item = getItem(i);
            if (item.activityTypeId == activityId && item.buttonType() == buttonType
                    && item.babyId == babyId) {
                pos = i;
                item.isPaused = isPaused;
                break;
            }
        }
        if (pos != -1) {
            notifyItemChanged(pos);
        } else {
            updateServiceData();
        }
    }

    /**
     * Removal is handled by reloading the current baby's list, which lets the diff drop the row.
     */
    public void notifyRemoveForItem(int activityId, @NonNull ButtonType buttonType, int babyId) {
        updateServiceData();
    }

    public void updateServiceData() {
        int activeBabyId = BreastFeedingApplication.breastFeedingSettings.getCurrentBabyId();
        // ListAdapter computes the diff against the current list off the main thread and then
        // dispatches the row changes.
        submitList(dataRepository.getServiceDataByBabyId(activeBabyId));
    }

    @Override
    @SuppressLint("ResourceType")
    public void onBindViewHolder(@NonNull ServiceDataViewHolder holder, int position) {
        ServiceData serviceData = getItem(position);
        colorHolder(holder);
        ActivityType activityType = dataRepository
                .getActiveActivityTypeById(serviceData.activityTypeId);
        int titleId = -1;
        // Custom records show the activity type's own icon and name. Every other record type uses
        // the button type's drawable and a string resource for its title.
        if (serviceData.recordType == RecordType.CUSTOM_TIMER ||
                serviceData.recordType == RecordType.CUSTOM_VALUE ||
                serviceData.recordType == RecordType.CUSTOM_TEXT) {
            holder.feedIcon.setBackground(UIUtils.imageForActivityType(activity, activityType));
            String name = activityType.getName(activity);
            holder.title.setText(name);
        } else {
            holder.feedIcon.setBackground(imageForButtonType(serviceData.buttonType()));
            UIUtils.setTextToFeed(activity, serviceData.buttonType(), holder.feedIcon, true);
            // The title comes from the ButtonType at the record's source position. A titleId of -1
            // means that type has no title, so the activity type's record type title is used
            // instead.
            ButtonType type = ButtonType.getByPosition(serviceData.sourcePosition);
            titleId = type.titleId;
            if (titleId == -1) {
                titleId = activityType.recordType.titleId;
            }
            String activityTitle = activity.getString(titleId);
            holder.title.setText(activityTitle);
        }
        RecentParam recentParam = null;
        // Button types for this record type are tried in order, and the first with a cache entry
        // for this activity type and baby supplies recentParam; with no hit it stays null.
        ButtonType buttonTypes[] = ButtonType.getButtonTypes(serviceData.recordType);
        for (ButtonType buttonType : buttonTypes) {
            WidgetCacheWithStatus wc = cacheContains(buttonType,
                    serviceData.activityTypeId, serviceData.babyId);
            if (wc != null) {
                recentParam = new RecentParam(wc.cache, buttonType);
                break;
            }
        }
        // The icon follows the local isPaused flag that the play/pause click and
        // notifyChangeForItem change.
        @IdRes int iconId = serviceData.isPaused
                ? R.drawable.pause_circle_outline_holo
                : R.drawable.baby_play_circle_outline_holo;
        setRecentParams(holder, recentParam, iconId);
        // The baby id is read at bind time and captured by both listeners, so a tap uses the baby
        // that was current when the row was last bound.
        int activeBabyId = BreastFeedingApplication.breastFeedingSettings.getCurrentBabyId();
        holder.playPauseButton.setOnClickListener(view -> handleLongClick(serviceData, activeBabyId, position, view));
        holder.actionButton.setImageResource(R.drawable.more_vertical_holo);
        holder.actionButton.setOnClickListener(view -> handleClick(serviceData, activeBabyId, view));
    }

    @SuppressLint("ResourceType")
    private void setRecentParams(@NonNull ServiceDataViewHolder holder,
                                 @Nullable RecentParam recentParam,
                                 @IdRes int iconId) {
        // The play/pause icon is always set, while the recent-time text is written only when a
        // cache entry was found.
        holder.playPauseButton.setImageResource(iconId);
        if (recentParam != null) {
            holder.recentTime.setText(recentParam.time);
        }
    }

    @Override
    @NonNull
    public ServiceDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the inflated row gets its layout params; attachToRoot is false
        // because RecyclerView attaches the view itself.
        return new ServiceDataViewHolder(LayoutInflater
                .from(activity).inflate(R.layout.part_service_feed_item, parent, false));
    }
}
