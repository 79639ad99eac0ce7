/*
 * Binds one square button per activity type, plus a final settings button, into fixed-width items
 * of a horizontal list. On each bind it looks up the type's ServiceData for the current baby and
 * caches a running, paused or stopped state in serviceDataStates. It swaps the icon to play or
 * pause and starts a zoom animation while paused, then writes a title with the time since the
 * type's last record, measured from nowInMillis. Timer and sleep taps are wired by pageView. Other
 * taps go through handleButtonTypeClick, which runs the action when AppUtils.canManageEvents
 * allows it and otherwise asks the navigator for the full version screen.
 */
package com.meldaro.kids.breastfeeding.main.fragment.components;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.dialogs.CommentBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.CustomTextBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.CustomValueBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.DiaperBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.MeasuresBottomSheet;
import com.meldaro.kids.breastfeeding.edit.activitytypes.EditActivityTypesListActivity;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.db.ServiceData;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.main.navigator.MainNavigator;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.components.SquareImageView;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import breastfeeding.ui.BottomSheetClickListener;
import breastfeeding.ui.ButtonAction;
import breastfeeding.ui.SquareImageViewHolder;

/**
 * Adapter for the activity buttons of a page; the last item opens the activity types editor.
 */
public class ActivityButtonsRVAdapter extends RecyclerView.Adapter<SquareImageViewHolder> {

    private final FragmentActivity activity;
    private final PageView pageView;
    private final List<ActivityType> activityTypes;
    /**
     * One state per activity type, in the same order as activityTypes; starts as STOP and is
     * overwritten in onBindViewHolder, so it only reflects positions that have been bound.
     */
    private final List<ServiceData.ServiceDataState> serviceDataStates;

    private final @NonNull
    DataRepository dataRepository;
    private final @NonNull
    BreastFeedingSettings breastFeedingSettings;
    private final @NonNull
    MainNavigator mainNavigator;

    private final int itemWidth;

    /**
     * Reference time for the time-since-last-record titles; set at construction and replaced by
     * setNowInMillis, it only changes items bound after the change.
     */
    private long nowInMillis;

    public ActivityButtonsRVAdapter(@NonNull FragmentActivity activity,
                                    @NonNull PageView pageView,
                                    @NonNull List<ActivityType> activityTypes,
                                    @NonNull DataRepository dataRepository,
                                    @NonNull BreastFeedingSettings breastFeedingSettings,
                                    @NonNull MainNavigator mainNavigator) {
        this.activity = activity;
        this.pageView = pageView;
        this.activityTypes = activityTypes;
        this.dataRepository = dataRepository;
        this.breastFeedingSettings = breastFeedingSettings;
        this.mainNavigator = mainNavigator;
        // Pre-filled with STOP for every type so that set(position, ...) in onBindViewHolder and
        // get in stateOf never hit an index that does not exist yet.
        serviceDataStates = new ArrayList<>(activityTypes.size());
        for (int i = 0; i < activityTypes.size(); i++) {
            serviceDataStates.add(i, ServiceData.ServiceDataState.STOP);
        }
        // Calculate ideal item width:
        final Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Example: a 1080 px wide display gives 1080 / 5.5 = 196.36, truncated to 196 px, so about
        // five and a half buttons fit across.
        itemWidth = (int) (size.x / 5.5f);
        nowInMillis = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public int getItemCount() {
        // The one extra position after the last activity type is the settings button handled by
        // the else branch of onBindViewHolder.
        return activityTypes.size() + 1;
    }

    /**
     * Linear search by id that returns the first matching position, or -1 when no type has that
     * id; the settings item never matches.
     */
    public int indexOf(int activityTypeId) {
        for (int i = 0; i < activityTypes.size(); i++) {
            if (activityTypes.get(i).id == activityTypeId) {
                return i;
            }
        }
        return -1;
    }

    public void setNowInMillis(long millis) {
        this.nowInMillis = millis;
    }

    /**
     * Unknown ids and null entries both fall back to STOP, so callers never receive null.
     */
    public ServiceData.ServiceDataState stateOf(int activityTypeId) {
        final int i = indexOf(activityTypeId);
        if (i == -1) return ServiceData.ServiceDataState.STOP;
        ServiceData.ServiceDataState state = serviceDataStates.get(i);
        return state == null ? ServiceData.ServiceDataState.STOP : state;
    }

    @Override
    public void onBindViewHolder(@NonNull SquareImageViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Fresh layout params keep the inflated height but force every item to itemWidth.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, layoutParams.height));

        // lastItemIndex equals activityTypes.size(), so every smaller position is an activity
        // type.
        final int lastItemIndex = getItemCount() - 1;
        Record lastRecord = null;
        final TextView tvButtonTitle = holder.title;
        final SquareImageView button = holder.photo;
        if (position < lastItemIndex) {
            final ActivityType activityType = activityTypes.get(position);
            button.setTag(activityType.id);
            // Only the first button type of the record type is used to look up service data.
            final ButtonType buttonType = activityType.recordType.buttonTypes.get(0);
            ServiceData serviceData = ServiceData.getInstanceOrNull(buttonType, activityType.id, breastFeedingSettings.getCurrentBabyId(), dataRepository);
            if (serviceData != null) {
                // Without service data the cached state is reset to STOP, so a recycled position
                // does not keep an old running state.
                serviceDataStates.set(position, serviceData.getState());
            } else {
                serviceDataStates.set(position, ServiceData.ServiceDataState.STOP);
            }
            // getIdentifier resolves the icon by its drawable name and returns 0 when no drawable
            // has that name.
            int resource = activity.getResources().getIdentifier(activityType.iconName, "drawable", activity.getPackageName());
            if (serviceData != null) {
                // Play and pause icons appear only when the service data belongs to the current
                // baby. Only the paused case starts the animation, and every other case clears it
                // so a recycled view stops pulsing.
                if (serviceData.isPaused() && serviceData.babyId == breastFeedingSettings.getCurrentBabyId()) {
                    animateIfNeeded(button, true);
                    resource = R.drawable.ic_play_arrow;
                } else if (serviceData.isRunning() && serviceData.babyId == breastFeedingSettings.getCurrentBabyId()) {
                    animateIfNeeded(button, false);
                    resource = R.drawable.ic_pause;
                } else {
                    animateIfNeeded(button, false);
                }
            } else {
                animateIfNeeded(button, false);
            }
            button.setImageResource(resource);
            // SRC_IN keeps the background's shape and paints it in the type's color.
            button.getBackground().setColorFilter(activityType.getColor(button.getContext()), PorterDuff.Mode.SRC_IN);
            // Each record type sets its click handler and looks up its last record. PILLSTER reads
            // no record, so its title is just the name. Any record type without a case here
            // throws.
            switch (activityType.recordType) {
                case COMMENT:
                    button.setOnClickListener(button1 -> ActivityButtonsRVAdapter.this.doCommentButtonClick(button1));
                    lastRecord = dataRepository.getLastRecordOfType(RecordType.COMMENT, breastFeedingSettings.getCurrentBabyId());
                    break;
                // Custom types look up their last record by ActivityType, while built-in types use
                // their RecordType.
                case CUSTOM_TEXT:
                    button.setOnClickListener(button1 -> ActivityButtonsRVAdapter.this.doCustomTextButtonClick(activityType, button1));
                    lastRecord = dataRepository.getLastRecordOfType(activityType, breastFeedingSettings.getCurrentBabyId());
                    break;
                case DIAPER:
                    button.setOnClickListener(button1 -> ActivityButtonsRVAdapter.this.doDiaperButtonClick(button1));
                    lastRecord = dataRepository.getLastRecordOfType(RecordType.DIAPER, breastFeedingSettings.getCurrentBabyId());
                    break;
                case CUSTOM_VALUE:
                    button.setOnClickListener(button1 -> ActivityButtonsRVAdapter.this.doCustomValueButtonClick(activityType, button1));
                    lastRecord = dataRepository.getLastRecordOfType(activityType, breastFeedingSettings.getCurrentBabyId());
                    break;
                case MEASURE:
                    button.setOnClickListener(button1 -> ActivityButtonsRVAdapter.this.doMeasureButtonClick(button1));
                    lastRecord = dataRepository.getLastRecordOfType(RecordType.MEASURE, breastFeedingSettings.getCurrentBabyId());
                    break;
                case PILLSTER:
                    button.setOnClickListener(button1 -> ActivityButtonsRVAdapter.this.doLaunchPillster(button1));
                    break;
                case CUSTOM_TIMER:
                    // Timer and sleep buttons get their click listener from the page view instead
                    // of from this adapter.
                    pageView.initButtonClickListener(button, ButtonType.CUSTOM_TIMER, activityType, breastFeedingSettings.getCurrentBabyId());
                    lastRecord = dataRepository.getLastRecordOfType(activityType, breastFeedingSettings.getCurrentBabyId());
                    break;
                case SLEEP:
                    pageView.initButtonClickListener(button, ButtonType.SLEEP, activityType, breastFeedingSettings.getCurrentBabyId());
                    lastRecord = dataRepository.getLastRecordOfType(RecordType.SLEEP, breastFeedingSettings.getCurrentBabyId());
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported record recordType: " + activityType.recordType);
            }
            if (lastRecord != null) {
                // When this setting is on, the record's duration in seconds is subtracted so the
                // interval counts from the record's end. Example: a record started 3,600,000 ms
                // ago lasting 1,800 s gives 3,600,000 − 1,800,000 = 1,800,000 ms, thirty minutes.
                final boolean sleepTime = breastFeedingSettings.getIntervalsBetweenSleepsEnd();
                long duration = nowInMillis - lastRecord.date.getTime();
                if (sleepTime) {
                    duration -= lastRecord.duration * 1000L;
                }
                final String buttonTitle = DateUtils.formatLastRecordDuration(activity, duration, true);
                // The type's name on the first line, so the button has a word (its icon is a plain shape).
                tvButtonTitle.setText(activityType.getName(activity) + "\n" + buttonTitle);
            } else {
                // The trailing newline gives the title the same two-line shape as one that has a
                // duration.
                tvButtonTitle.setText(activityType.getName(activity) + "\n");
            }
        } else {
            // Clears the activity type id that a recycled view may carry from an activity type
            // position.
            button.setTag(null);
            button.setImageResource(R.drawable.ic_settings);
            button.setOnClickListener(view -> ActivityButtonsRVAdapter.this.doOpenEditActivityTypes(view));
            // Color 0 is fully transparent, so with SRC_IN the background is not drawn instead of
            // keeping a type's color from a recycled view.
            button.getBackground().setColorFilter(0, PorterDuff.Mode.SRC_IN);
            tvButtonTitle.setText(activity.getString(R.string.nav_tab_settings) + "\n");
        }
    }

    @Override
    @NonNull
    public SquareImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SquareImageViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_activity_button, parent, false));
    }

    /**
     * Starts the animation only if none is set and clears it only if one is set, so repeated binds
     * do not restart it. The transient state flag asks RecyclerView not to recycle the view while
     * it animates.
     */
    private void animateIfNeeded(@NonNull View view, boolean animate) {
        if (animate) {
            if (view.getAnimation() == null) {
                view.startAnimation(view.getAnimation() == null ? AnimationUtils.loadAnimation(activity, R.anim.zoom_animation) : view.getAnimation());
                view.setHasTransientState(true);
            }
        } else {
            if (view.getAnimation() != null) {
                view.clearAnimation();
                view.setHasTransientState(false);
            }
        }
    }

    /**
     * Gate shared by the sheet buttons: the action runs only when AppUtils.canManageEvents accepts
     * this button type with the current settings.
     */
    private void handleButtonTypeClick(@NonNull ButtonType buttonType, @NonNull ButtonAction action) {
        if (AppUtils.canManageEvents(buttonType, breastFeedingSettings)) {
            action.perform();
        } else {
            mainNavigator.showFullVersionActivity("manage_events");
        }
    }

    private void doOpenEditActivityTypes(View view) {
        Intent intent = new Intent(activity, EditActivityTypesListActivity.class);
        // The result returns to the hosting activity with request code 0.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, so activity items and the settings item
        // recycle into each other; that is why both branches of onBindViewHolder reset tag, icon,
        // tint and listener.
        return 667;
    }

    private void doOpenMeasuresSheet(View view) {
        // Built-in sheets pass 0 where the custom text and value sheets pass the activity type id.
        new BottomSheetClickListener(MeasuresBottomSheet.class, activity, 0).onClick(view);
    }

    private void doMeasureButtonClick(View view) {
        handleButtonTypeClick(ButtonType.MEASURE, () -> doOpenMeasuresSheet(view));
    }

    private void doDiaperButtonClick(View view) {
        handleButtonTypeClick(ButtonType.DIAPER, () -> doOpenDiaperSheet(view));
    }

    private void doOpenCommentSheet(View view) {
        new BottomSheetClickListener(CommentBottomSheet.class, activity, 0).onClick(view);
    }

    private void doOpenDiaperSheet(View view) {
        new BottomSheetClickListener(DiaperBottomSheet.class, activity, 0).onClick(view);
    }

    private void doCommentButtonClick(View view) {
        handleButtonTypeClick(ButtonType.COMMENT, () -> doOpenCommentSheet(view));
    }

    private void doOpenCustomTextSheet(ActivityType activityType, View view) {
        new BottomSheetClickListener(CustomTextBottomSheet.class, activity, activityType.id).onClick(view);
    }

    private void doCustomTextButtonClick(ActivityType activityType, View view) {
        handleButtonTypeClick(ButtonType.CUSTOM_TEXT, () -> doOpenCustomTextSheet(activityType, view));
    }

    private void doLaunchPillster(View view) {
        // Unlike the sheet buttons, this launch does not go through handleButtonTypeClick, and the
        // cast requires the host to be a BreastFeedingActivity.
        AppUtils.launchMrPillster((BreastFeedingActivity) activity, true, breastFeedingSettings.isAnalyticsEnabled());
    }

    private void doOpenCustomValueSheet(ActivityType activityType, View view) {
        new BottomSheetClickListener(CustomValueBottomSheet.class, activity, activityType.id).onClick(view);
    }

    private void doCustomValueButtonClick(ActivityType activityType, View view) {
        handleButtonTypeClick(ButtonType.CUSTOM_VALUE, () -> doOpenCustomValueSheet(activityType, view));
    }
}
