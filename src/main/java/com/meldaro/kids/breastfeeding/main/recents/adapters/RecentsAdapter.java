/*
 * Binds one card per tracked record type and activity type to a RecyclerView, showing how long ago
 * the last entry of that kind happened for the current baby, along with icons for it. The
 * constructor copies the item list and registers a service listener with the widget update
 * provider. updateRecent later swaps in fresh RecentDateEntity data and a new clock value, then
 * asks the caller's onService function to schedule a rebind of each row whose timer is neither
 * running nor paused. Binding reads the repository for the last record, measure, diaper, comment
 * or custom value, while the play, stop and add buttons forward to TimeService or start edit
 * activities on the hosting Activity.
 */
package com.meldaro.kids.breastfeeding.main.recents.adapters;

import CollectionHelpers.ListAccessor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.DateDuration;
import com.meldaro.kids.breastfeeding.edit.editentry.EditCustomTimerActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditCustomValueActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditDiaperActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditFeedActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditMeasureActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditNoteActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditSleepActivity;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.RecentDateEntity;
import com.meldaro.kids.breastfeeding.entities.RecordTypeWithATId;
import com.meldaro.kids.breastfeeding.entities.SolidFoodTypeEnum;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.BaseEntity;
import com.meldaro.kids.breastfeeding.entities.db.CustomValue;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.Measure;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.db.ServiceData;
import com.meldaro.kids.breastfeeding.entities.enums.Reaction;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.main.holders.HistoryRecordHolder;
import com.meldaro.kids.breastfeeding.main.navigator.MainNavigator;
import com.meldaro.kids.breastfeeding.main.recents.RecentHolder;
import com.meldaro.kids.breastfeeding.main.widgets.data.provider.WidgetProviderServiceListener;
import com.meldaro.kids.breastfeeding.main.widgets.data.provider.WidgetUpdateProvider;
import com.meldaro.kids.breastfeeding.service.TimeService;
import com.meldaro.kids.breastfeeding.service.TimeServiceAction;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;
import com.meldaro.kids.breastfeeding.support.utils.EntityUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The host must be a BreastFeedingActivity, because card clicks cast the context to it, and it
 * must be an Activity so edit screens can be started for a result.
 */
public class RecentsAdapter extends RecyclerView.Adapter<RecentHolder> {

    /**
     * Rows in display order, copied in the constructor; positions passed to notifyItemChanged and
     * returned by getPosition index into this list.
     */
    private final List<RecordTypeWithATId> items = new ArrayList<>();

    /**
     * Latest date and duration per record type, replaced wholesale by updateRecent and read by
     * containsItem and getItem; until the first update every row shows the no-records text.
     */
    private final List<RecentDateEntity> recentDates = new ArrayList<>();

    /**
     * The fragment's Activity, taken at construction; the fragment must be attached then, because
     * inflation, resources and the Activity casts all rely on it.
     */
    private final Context context;

    private final DataRepository dataRepository;

    public final BreastFeedingSettings breastFeedingSettings;

    private final RemoteDataSourceAuth remoteDataSourceAuth;

    /**
     * Created together with this adapter and registered with widgetUpdateProvider in the
     * constructor; getServiceListener returns this same instance.
     */
    private final WidgetProviderServiceListener serviceListener = new breastfeeding.ui.DashboardServiceListener(this, 1);

    private final MainNavigator mainNavigator;

    private final WidgetUpdateProvider widgetUpdateProvider;

    /**
     * Reference time for every interval shown. It is set in the constructor and refreshed by
     * updateRecent and is never read from the system clock here, so intervals only advance when a
     * caller supplies a new value.
     */
    private long nowInMillis;

    public RecentsAdapter(
            @NonNull Fragment fragment,
            @NonNull List<RecordTypeWithATId> items,
            @NonNull DataRepository dataRepository,
            @NonNull BreastFeedingSettings breastFeedingSettings,
            @NonNull RemoteDataSourceAuth remoteDataSourceAuth,
            @NonNull MainNavigator mainNavigator,
            @NonNull WidgetUpdateProvider widgetUpdateProvider,
            long nowInMillis
    ) {
        context = fragment.getActivity();
        this.items.addAll(items);
        this.mainNavigator = mainNavigator;
        this.dataRepository = dataRepository;
        this.breastFeedingSettings = breastFeedingSettings;
        this.remoteDataSourceAuth = remoteDataSourceAuth;
        this.widgetUpdateProvider = widgetUpdateProvider;
        this.nowInMillis = nowInMillis;
        widgetUpdateProvider.addServiceListener(serviceListener);
    }

    @NonNull
    @Override
    public RecentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecentHolder(LayoutInflater.from(context).inflate(R.layout.item_recent, parent, false));
    }

    /**
     * Payloads are ignored, so a partial update rebinds the whole row exactly as a full one does.
     */
    @Override
    public void onBindViewHolder(@NonNull RecentHolder holder, int position, @NonNull List<Object> payloads) {
        bind(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecentHolder holder, int position) {
        bind(holder, position);
    }

    /**
     * Resets every view that an earlier binding of this recycled holder may have set, then fills
     * the title, icons and interval text from recentDates and the repository.
     */
    @SuppressLint("ResourceType")
    private void bind(@NonNull RecentHolder holder, int position) {
        RecordType controlType = items.get(position).recordType;
        // Custom rows take their name and icon from the ActivityType, so for them
        // getActiveActivityTypeById must return non-null; built-in rows use the record type's own
        // title string and icon.
        boolean isCustom = controlType == RecordType.CUSTOM_TIMER || controlType == RecordType.CUSTOM_VALUE
                || controlType == RecordType.CUSTOM_TEXT;
        int activityTypeId = items.get(position).activityTypeId;
        ActivityType activityType = dataRepository.getActiveActivityTypeById(activityTypeId);
        holder.title.setVisibility(View.VISIBLE);
        ServiceData serviceData = null;
        // Picks the first stored timer state that matches this row's record type, activity type id
        // and the current baby; it stays null when none exists and is captured by the button
        // listeners below.
        for (ServiceData data : dataRepository.getServiceData()) {
            if (data.recordType == controlType && data.activityTypeId == activityTypeId
                    && data.babyId == breastFeedingSettings.getCurrentBabyId()) {
                serviceData = data;
                break;
            }
        }
        String name = isCustom ? activityType.getName(context) : context.getResources().getString(controlType.titleId);
        holder.title.setText(name);
        // These resets clear icons and title drawables left by a previous row, since only some
        // branches below set them again.
        holder.iconProfile.setVisibility(View.INVISIBLE);
        holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        holder.iconMiddle.setVisibility(View.GONE);
        holder.iconRight.setVisibility(View.GONE);
        holder.card.setOnClickListener(v -> openHistoryForType(controlType, activityTypeId));
        setControlButtonsListeners(holder, controlType, activityType, breastFeedingSettings.getCurrentBabyId(), serviceData);
        // Timer controls stay hidden, and setProgressText is later called with false, so rows
        // always show the interval layout.
        holder.playPause.setVisibility(View.GONE);
        holder.stop.setVisibility(View.GONE);
        holder.iconLeft.setBackground(isCustom ? UIUtils.imageForActivityType(context, activityType) : imageForRecordType(controlType));
        RecordTypeWithATId recordTypeWithATId = new RecordTypeWithATId(controlType, activityTypeId);
        // Used only to pass to setProfileImageByRecord when it is non-null.
        Record record = dataRepository.getLastRecordOfType(controlType, breastFeedingSettings.getCurrentBabyId());
        String text;
        // Rows with recent data show a bold interval; rows without it show the no-records text in
        // normal weight.
        if (containsItem(recordTypeWithATId)) {
            holder.interval.setTypeface(null, Typeface.BOLD);
            DateDuration dateDuration = getItem(recordTypeWithATId);
            boolean checkPoint;
            // checkPoint decides whether the interval counts from the end of the latest entry
            // (true) or from a start time. FEED, PUMP, and SLEEP or custom timers follow their own
            // settings; every other type always counts from the end.
            switch (controlType) {
                case FEED:
                    checkPoint = breastFeedingSettings.getIntervalsBetweenFeedingsEnd();
                    break;
                case PUMP:
                    checkPoint = breastFeedingSettings.getIntervalsBetweenPumpingsEnd();
                    break;
                case SLEEP:
                case CUSTOM_TIMER:
                    checkPoint = breastFeedingSettings.getIntervalsBetweenSleepsEnd();
                    break;
                default:
                    checkPoint = true;
            }
            long interval;
            if (EntityUtils.shouldGroup(controlType)) {
                // Several grouped feeds get the three-icon layout; the copy is reversed so the
                // shared dateDuration list keeps its order.
                if (dateDuration.feeds.size() > 1) {
                    holder.iconLeft.setVisibility(View.GONE);
                    List<Feed> feeds = new ArrayList<>(dateDuration.feeds);
                    Collections.reverse(feeds);
                    HistoryRecordHolder.setGroupIcons(feeds, holder.iconLeft, holder.iconMiddle, holder.iconRight);
                } else {
                    // This single-entry branch relies on feeds holding at least one element.
                    Feed feed = dateDuration.feeds.get(0);
                    ButtonType buttonType = ButtonType.getByPosition(feed.type);
                    if (controlType == RecordType.CUSTOM_TIMER || controlType == RecordType.CUSTOM_VALUE
                            || controlType == RecordType.CUSTOM_TEXT || controlType == RecordType.SLEEP) {
                        holder.iconLeft.setBackground(UIUtils.imageForActivityType(context, activityType));
                    } else {
                        Drawable drawable = imageForButtonType(buttonType);
                        holder.iconLeft.setBackground(drawable);
                        UIUtils.setTextToFeed(context, buttonType, holder.iconLeft, false);
                    }
                    // Bottle and solid feeds show that food's icon when exactly one solid food
                    // type is linked, and a generic icon otherwise, including when none is linked.
                    if (buttonType == ButtonType.BOTTLE || buttonType == ButtonType.SOLID) {
                        List<SolidFoodTypeEnum> solidFoodTypesForFeed = dataRepository.getSolidFoodTypesForFeed(feed);
                        setTitleDrawable(holder, solidFoodTypesForFeed.size() == 1 ? solidFoodTypesForFeed.get(0).imageRes : R.drawable.ic_activity_type_solid_food_poo, R.attr.subTextColorGrey);
                    }
                }

                if (record != null) {
                    setProfileImageByRecord(holder, record);
                }

                // The title becomes the summed duration of all grouped feeds, replacing the name
                // set earlier.
                holder.title.setText(DateUtils.formatMinutesAndSeconds(context, EntityUtils.getTotalDuration(dateDuration.feeds)));
                if (checkPoint) {
                    // feed.duration is in seconds and is scaled to milliseconds. Example: now
                    // 10,000,000, last feed start 9,000,000 and duration 300 give 10,000,000 −
                    // 9,000,000 − 300,000 = 700,000 ms since that feed ended.
                    Feed feed = (Feed) ListAccessor.getFromEnd(1, dateDuration.feeds);
                    interval = nowInMillis - feed.start.getTime() - (feed.duration * 1000L);
                } else {
                    // Without the checkpoint the interval counts from the start of feeds.get(0),
                    // and that feed's duration is not subtracted.
                    interval = nowInMillis - dateDuration.feeds.get(0).start.getTime();
                }
            } else {
                // Timed types show the stored duration as hours and minutes; the other types show
                // their latest entry, fetched per baby.
                if (controlType.hasProgress) {
                    holder.title.setText(DateUtils.formatHoursAndMinutes(context, dateDuration.duration));
                    if (record != null) {
                        setProfileImageByRecord(holder, record);
                    }
                } else if (controlType == RecordType.MEASURE) {
                    Measure measure = dataRepository.getLastMeasureByBabyId(breastFeedingSettings.getCurrentBabyId());
                    if (measure != null) {
                        Measure.MeasureType measureType = measure.measureType;
                        if (measureType != null) {
                            setTitleDrawable(holder, measureType.imageId, R.attr.subTextColorGrey);
                        }
                        holder.title.setText(AppUtils.format(measure.value));
                        if (record != null) {
                            setProfileImageByRecord(holder, record);
                        }
                    }
                } else if (controlType == RecordType.DIAPER) {
                    // Diaper and custom value rows have an empty text title; their state is shown
                    // only by the title drawable.
                    holder.title.setText("");
                    Diaper diaper = dataRepository.getLastDiaperByBabyId(breastFeedingSettings.getCurrentBabyId());
                    if (diaper != null) {
                        Diaper.DiaperType diaperType = diaper.diaperType;
                        if (diaperType != null) {
                            setTitleDrawable(holder, diaperType.getNewImageId(), R.attr.subTextColorGrey);
                            if (record != null) {
                                setProfileImageByRecord(holder, record);
                            }
                        }
                    }
                } else if (controlType == RecordType.COMMENT) {
                    // Comment rows show the last note's text, and its reaction icon tinted with
                    // the reaction's own colour when one is set.
                    BaseEntity comment = dataRepository.getLastCommentByBabyId(breastFeedingSettings.getCurrentBabyId());
                    if (comment != null) {
                        holder.title.setText(comment.comment);
                        Reaction reaction = comment.reaction;
                        if (reaction != null) {
                            setTitleDrawable(holder, reaction.iconRes, reaction.getColorForReaction());
                        }
                        if (record != null) {
                            setProfileImageByRecord(holder, record);
                        }
                    }
                } else if (controlType == RecordType.CUSTOM_VALUE) {
                    holder.title.setText("");
                    CustomValue customValue = dataRepository.getLastCustomValueForBabyId(breastFeedingSettings.getCurrentBabyId(), activityTypeId);
                    if (customValue != null) {
                        String icon = customValue.value;
                        if (icon != null) {
                            // Unrecognised values map to 0, which setTitleDrawable ignores,
                            // leaving the title without an icon.
                            setTitleDrawable(holder, getImageResForPot(icon), R.attr.subTextColorGrey);
                            if (record != null) {
                                setProfileImageByRecord(holder, record);
                            }
                        }
                    }
                }

                // Same end-versus-start rule for a single entry. Example: date 5,000,000, now
                // 5,600,000 and duration 120 s give 600,000 − 120,000 = 480,000 ms with
                // checkPoint, or 600,000 ms without it.
                interval = nowInMillis - dateDuration.date.getTime();
                if (checkPoint) {
                    interval -= (dateDuration.duration * 1000);
                }
            }
            text = DateUtils.formatIntervalFromMillis(context, interval);
        } else {
            holder.interval.setTypeface(null, Typeface.NORMAL);
            text = context.getString(R.string.text_no_records);
            // Only FEED shows a placeholder letter on the left icon; other types clear it with an
            // empty string.
            String icon = controlType == RecordType.FEED ? context.getString(R.string.text_left_feed) : "";
            UIUtils.setNormalTextForFeedLetter(holder.iconLeft, icon);
        }
        setProgressText(holder, text, false);
    }

    private void setProfileImageByRecord(@NonNull RecentHolder holder, @NonNull Record lastRecord) {
    }

    /**
     * Custom activities must match both record type and activity type id, because several activity
     * types share one custom record type. Built-in types match on record type alone, so the id in
     * the argument is ignored. It returns on the first match and scans a copy of recentDates.
     */
    private boolean containsItem(@NonNull RecordTypeWithATId recordTypeWithATId) {
        boolean customTimer = RecordType.isCustomActivity(recordTypeWithATId.recordType);
        for (RecentDateEntity date : new ArrayList<>(recentDates)) {
            if (customTimer) {
                if (date.recordTypeWithATId.equals(recordTypeWithATId)) {
                    return true;
                }
            } else {
                if (date.recordTypeWithATId.recordType == recordTypeWithATId.recordType) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    public WidgetProviderServiceListener getServiceListener() {
        return serviceListener;
    }

    /**
     * Returns true when every row's pair appears in the given list. Extra entries in the list do
     * not matter, so this tests containment rather than equality, and an adapter with no rows
     * always returns true.
     */
    public boolean isRecordTypeEquals(@NonNull List<RecordTypeWithATId> recentControlTypes) {
        int count = 0;
        for (RecordTypeWithATId recordTypeWithATId : items) {
            if (recentControlTypes.contains(recordTypeWithATId)) {
                count++;
            }
        }
        return count == items.size();
    }



    /**
     * Replaces the cached data and clock, then, for each row whose timer is neither running nor
     * paused, passes onService a Runnable that notifies that row. The Boolean returned by
     * onService is ignored, and running or paused rows are not notified from here.
     */
    public void updateRecent(
            @NonNull List<RecentDateEntity> recentDates,
            long nowInMillis,
            Function<Runnable, Boolean> onService) {
        this.nowInMillis = nowInMillis;
        this.recentDates.clear();
        this.recentDates.addAll(recentDates);
        for (int i = 0; i < items.size(); i++) {
            RecordType recordType = items.get(i).recordType;
            // Copied into a local so that each lambda captures its own row index.
            int position = i;
            int activityTypeId = items.get(i).activityTypeId;
            ServiceData.ServiceDataState status = widgetUpdateProvider.getServiceStatus(recordType, activityTypeId);
            if (status != ServiceData.ServiceDataState.RUN && status != ServiceData.ServiceDataState.PAUSE) {
                onService.apply(() -> notifyItemChangedAtPosition(position));
            }
        }
    }

    /**
     * PUMP and FEED icons reflect the type of the most recent feed when data exists and fall back
     * to their home icons otherwise; other types use their default icon.
     */
    private int getDrawableForType(@NonNull RecordType recordType) {
        switch (recordType) {
            case PUMP:
                return getLastFeedIcon(RecordType.PUMP, R.drawable.ic_home_pump);
            case FEED:
                return getLastFeedIcon(RecordType.FEED, R.drawable.ic_home_feed);
            default:
                return recordType.defaultIconId;
        }
    }

    /**
     * Maps the stored value of a custom value to an icon; unknown values give 0.
     */
    private int getImageResForPot(@NonNull String icon) {
        switch (icon) {
            case "pot_activity_type_option_one":
                return R.drawable.pot_option_one_list;
            case "pot_activity_type_option_two":
                return R.drawable.wet_diaper_list;
            case "pot_activity_type_option_three":
                return R.drawable.dirty_diaper_list;
            case "pot_activity_type_option_four":
                return R.drawable.mixed_diaper_list;
        }
        return 0;
    }

    /**
     * Uses the same matching rules as containsItem and returns null when nothing matches, so
     * callers check containsItem first.
     */
    private DateDuration getItem(@NonNull RecordTypeWithATId recordTypeWithATId) {
        boolean customTimer = RecordType.isCustomActivity(recordTypeWithATId.recordType);
        for (RecentDateEntity date : new ArrayList<>(recentDates)) {
            if (customTimer) {
                if (date.recordTypeWithATId.equals(recordTypeWithATId)) {
                    return date.dateDuration;
                }
            } else {
                if (date.recordTypeWithATId.recordType == recordTypeWithATId.recordType) {
                    return date.dateDuration;
                }
            }
        }
        return null;
    }

    private int getLastFeedIcon(@NonNull RecordType recordType, int defaultIcon) {
        // The id -1 does not affect the lookup, since containsItem and getItem compare only record
        // types for PUMP and FEED.
        RecordTypeWithATId pumpRecordTypeWithATId = new RecordTypeWithATId(recordType, -1);
        if (containsItem(pumpRecordTypeWithATId)) {
            DateDuration dateDuration = getItem(pumpRecordTypeWithATId);
            // Takes the last feed when feeding intervals count from the end and the first feed
            // otherwise; the feeding setting applies to PUMP as well as FEED.
            int feedType = breastFeedingSettings.getIntervalsBetweenFeedingsEnd() ?
                    ((Feed) ListAccessor.getFromEnd(1, dateDuration.feeds)).type : dateDuration.feeds.get(0).type;
            return ButtonType.getByPosition(feedType).iconId;
        }
        return defaultIcon;
    }

    /**
     * Finds a row by exact record type and activity type id, returning -1 when no row matches.
     */
    public final int getPosition(@NonNull RecordType recordType, int activityTypeId) {
        for (int i = 0; i < items.size(); i++) {
            RecordTypeWithATId recordTypeWithATId = items.get(i);
            if (recordTypeWithATId.recordType == recordType && recordTypeWithATId.activityTypeId == activityTypeId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Every edit screen started from a card gets manual_editing set to true.
     */
    private void addManualEditingParamToIntent(@NonNull Intent intent) {
        intent.putExtra("manual_editing", true);
    }

    @NonNull
    private android.graphics.drawable.Drawable imageForButtonType(@NonNull ButtonType buttonType) {
        return ContextCompat.getDrawable(context, buttonType.iconId);
    }

    @NonNull
    private android.graphics.drawable.Drawable imageForRecordType(@NonNull RecordType recordType) {
        return ContextCompat.getDrawable(context, getDrawableForType(recordType));
    }

    /**
     * The cast fails unless the host Activity is a BreastFeedingActivity.
     */
    private void openHistoryForType(@NonNull RecordType recordType, int activityTypeId) {
        ((BreastFeedingActivity) context).openHistoryForType(recordType, activityTypeId);
    }

    /**
     * The fourth argument carries the current baby id passed from setControlButtonsListeners,
     * despite its name. Running and paused timers both send CLICK_LONG to TimeService, and the
     * button image is switched locally to resume or pause without a rebind. With no timer state
     * the row is simply rebound.
     */
    private void onPlayPauseClick(
            ServiceData serviceData,
            int currentActivityTypeId,
            int currentRecordType,
            RecentHolder holder,
            RecordType recordType,
            View v) {
        if (serviceData != null) {
            if (serviceData.isRunning && !serviceData.isPaused) {
                TimeService.notifyServiceFor(
                        context,
                        ButtonType.getByPosition(serviceData.sourcePosition),
                        currentActivityTypeId,
                        currentRecordType,
                        TimeServiceAction.CLICK_LONG);
                holder.playPause.setImageResource(R.drawable.ic_control_resume);
            } else if (serviceData.isPaused) {
                TimeService.notifyServiceFor(
                        context,
                        ButtonType.getByPosition(serviceData.sourcePosition),
                        currentActivityTypeId,
                        currentRecordType,
                        TimeServiceAction.CLICK_LONG);
                holder.playPause.setImageResource(R.drawable.ic_control_pause);
            }
        } else {
            int position = getPosition(recordType, currentActivityTypeId);
            notifyItemChangedAtPosition(position);
        }
    }

    /**
     * serviceData is the snapshot captured at bind time. A fresh lookup by record type, activity
     * type id, source position and baby must still find the timer before CLICK is sent, and the
     * row is rebound when either value is missing.
     */
    private void onStopClick(ServiceData serviceData, RecordType recordType, int activityTypeId, int currentBabyId, View v) {
        if (serviceData == null) {
            Logger.logError("Service data cannot be null for running timer");
            int position = getPosition(recordType, activityTypeId);
            notifyItemChangedAtPosition(position);
        } else {
            ServiceData stopPauseServiceData = dataRepository.getServiceDataByATID(recordType, activityTypeId, serviceData.sourcePosition, currentBabyId);
            if (stopPauseServiceData != null) {
                TimeService.notifyServiceFor(
                        context,
                        stopPauseServiceData.buttonType(),
                        activityTypeId,
                        breastFeedingSettings.getCurrentBabyId(),
                        TimeServiceAction.CLICK);
            } else {
                int position = getPosition(recordType, activityTypeId);
                notifyItemChangedAtPosition(position);
            }
        }
    }

    /**
     * When canManageEvents refuses, the full-version screen opens instead. FEED and PUMP share one
     * edit screen told apart by is_pump, and custom timers and values also carry the activity type
     * id. Record types without a case, such as CUSTOM_TEXT, start nothing.
     */
    private void openEditForType(RecordType recordType, int activityTypeId, View view) {
        if (AppUtils.canManageEvents(recordType, breastFeedingSettings)) {
            switch (recordType) {
                case PUMP:
                case FEED: {
                    Intent intent = new Intent(context, EditFeedActivity.class);
                    intent.putExtra("is_pump", recordType == RecordType.PUMP);
                    addManualEditingParamToIntent(intent);
                    startIntent(intent);
                    break;
                }
                case SLEEP: {
                    Intent intent = new Intent(context, EditSleepActivity.class);
                    addManualEditingParamToIntent(intent);
                    startIntent(intent);
                    break;
                }
                case COMMENT: {
                    Intent intent = new Intent(context, EditNoteActivity.class);
                    addManualEditingParamToIntent(intent);
                    startIntent(intent);
                    break;
                }
                case DIAPER: {
                    Intent intent = new Intent(context, EditDiaperActivity.class);
                    addManualEditingParamToIntent(intent);
                    startIntent(intent);
                    break;
                }
                case MEASURE: {
                    Intent intent = new Intent(context, EditMeasureActivity.class);
                    addManualEditingParamToIntent(intent);
                    startIntent(intent);
                    break;
                }
                case CUSTOM_TIMER: {
                    Intent intent = new Intent(context, EditCustomTimerActivity.class);
                    addManualEditingParamToIntent(intent);
                    startCustomIntent(intent, activityTypeId);
                    break;
                }
                case CUSTOM_VALUE: {
                    Intent intent = new Intent(context, EditCustomValueActivity.class);
                    addManualEditingParamToIntent(intent);
                    startCustomIntent(intent, activityTypeId);
                    break;
                }
            }
        } else {
            mainNavigator.showFullVersionActivity("manage_events");
        }
    }

    private void notifyItemChangedAtPosition(int position) {
        notifyItemChanged(position);
    }

    /**
     * The listeners capture serviceData and the ids at bind time, so they act on that snapshot
     * until the row is rebound; a null activity type becomes id -1.
     */
    private void setControlButtonsListeners(
            @NonNull RecentHolder holder,
            @NonNull RecordType recordType,
            @Nullable ActivityType currentActivityType,
            int currentBabyId,
            @Nullable ServiceData serviceData) {
        int currentActivityTypeId = currentActivityType == null ? -1 : currentActivityType.id;
        holder.playPause.setOnClickListener(v ->
                onPlayPauseClick(serviceData, currentActivityTypeId, currentBabyId, holder, recordType, v));
        holder.stop.setOnClickListener(v ->
                onStopClick(serviceData, recordType, currentActivityTypeId, currentBabyId, v));
        holder.add.setOnClickListener(v -> openEditForType(recordType, currentActivityTypeId, v));
    }

    /**
     * Switches a card between the interval layout and a progress layout; bind always passes false.
     */
    private void setProgressText(@NonNull RecentHolder holder, @NonNull String text, boolean showAsProgress) {
        holder.card.setCardBackgroundColor(UIUtils.colorFromAttrs(context, showAsProgress ? R.attr.recentCardProgressColor : R.attr.recentCardColor));
        holder.title.setVisibility(showAsProgress ? View.INVISIBLE : View.VISIBLE);
        holder.interval.setVisibility(showAsProgress ? View.INVISIBLE : View.VISIBLE);
        holder.progress.setVisibility(showAsProgress ? View.VISIBLE : View.INVISIBLE);
        if (showAsProgress) {
            holder.progress.setText(text);
        } else {
            holder.interval.setText(text);
        }
    }

    private void setTitleDrawable(@NonNull RecentHolder holder, int drawableId, @AttrRes int color) {
        if (drawableId != 0) {
            // mutate gives this drawable its own state, so tinting it does not recolour other uses
            // of the same resource.
            Drawable drawable = ContextCompat.getDrawable(context, drawableId).mutate();
            AppUtils.color(drawable, UIUtils.colorFromAttrs(context, color));
            holder.title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    private void startCustomIntent(@NonNull Intent intent, int activityTypeId) {
        intent.putExtra("intent_extra_activity_type", activityTypeId);
        startIntent(intent);
    }

    /**
     * Edit screens start for a result with request code 104, so the context must be an Activity.
     */
    private void startIntent(@NonNull Intent intent) {
        ((Activity) context).startActivityForResult(intent, 104);
    }
}
