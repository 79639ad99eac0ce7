/*
 * Builds and drives one dashboard page. The constructor inflates either the layout of the first
 * given activity type or, for an empty list, a custom-action layout. It then wires either fixed
 * timer buttons (initView) or a horizontal list of activity-type records (initViewWithCustoms).
 * Taps and long presses reach TimeService as CLICK or CLICK_LONG, and doStartFeeding,
 * doStopFeeding and setOnPause repaint buttons as running, idle or blinking-paused. The shared
 * blink animation and the animateView field track the blinking button. Widget ticks arrive through
 * onWidgetUpdate and refresh the "time since last" text, which is loaded asynchronously and
 * applied on the UI thread.
 */
package com.meldaro.kids.breastfeeding.main.fragment.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.DateDuration;
import com.meldaro.kids.breastfeeding.components.support.OrientationRecyclerView;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.RecentDateEntity;
import com.meldaro.kids.breastfeeding.entities.RecordTypeWithATId;
import com.meldaro.kids.breastfeeding.entities.WidgetCacheWithStatus;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.ServiceData;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.main.navigator.MainNavigator;
import com.meldaro.kids.breastfeeding.main.widgets.data.provider.WidgetProviderEventsUpdateListener;
import com.meldaro.kids.breastfeeding.main.widgets.data.provider.WidgetProviderServiceListener;
import com.meldaro.kids.breastfeeding.main.widgets.data.provider.WidgetUpdateProvider;
import com.meldaro.kids.breastfeeding.service.TimeService;
import com.meldaro.kids.breastfeeding.service.TimeServiceAction;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;
import com.meldaro.kids.breastfeeding.support.utils.EntityUtils;
import com.meldaro.library.common.utils.AppUtils;
import com.meldaro.library.common.utils.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import CollectionHelpers.ListAccessor;
import breastfeeding.ui.DashboardServiceListener;

public class PageView implements WidgetProviderEventsUpdateListener {

    /**
     * Copied from the constructor argument with each element null-checked; refreshPages tests it
     * for the pump and feed types to decide what a tick refreshes.
     */
    public final List<ActivityType> activityTypes = new ArrayList<>();
    /**
     * One blink animation shared by every button of the page, so only one button blinks at a time;
     * animateView points at the view it was last started on or assigned to.
     */
    private final Animation animation;
    private final DataRepository dataRepository;
    public final BreastFeedingSettings breastFeedingSettings;
    private final MainNavigator mainNavigator;
    /**
     * Created during field initialization with this page, registered with the provider in the
     * constructor and handed out by getServiceListener.
     */
    private final WidgetProviderServiceListener serviceListener = new DashboardServiceListener(this, 0);
    private final WidgetUpdateProvider widgetUpdateProvider;
    private final View view;
    private final FragmentActivity activity;
    /**
     * Last button touched by a click, start, stop or pause; doStartFeeding cancels the blink on it
     * before moving to another button. Null until one of these runs.
     */
    private View animateView;

    /**
     * Set only by initViewWithCustoms, so it stays null on pages with fixed timer buttons; several
     * activity-type branches check for null before using it.
     */
    private ActivityButtonsRVAdapter activitiesAdapter;

    public PageView(@NonNull FragmentActivity activity,
                    @NonNull ArrayList<ActivityType> activityTypes,
                    @NonNull DataRepository dataRepository,
                    @NonNull BreastFeedingSettings breastFeedingSettings,
                    @NonNull MainNavigator mainNavigator,
                    @NonNull WidgetUpdateProvider widgetUpdateProvider) {
        this.activityTypes.clear();
        for (ActivityType recordType : activityTypes) {
            // A null element throws through Preconditions before any view is inflated or any
            // listener is registered.
            this.activityTypes.add(Preconditions.checkNotNull(recordType, "Record recordType cannot be null"));
        }
        this.activity = activity;
        this.dataRepository = dataRepository;
        this.breastFeedingSettings = breastFeedingSettings;
        this.mainNavigator = mainNavigator;
        this.widgetUpdateProvider = widgetUpdateProvider;
        animation = AnimationUtils.loadAnimation(activity, R.anim.blink);
        ActivityType recordType = null;
        // An empty type list gets the custom-action layout and leaves recordType null, which
        // routes to the list-based setup below.
        if (activityTypes.isEmpty()) {
            view = LayoutInflater.from(activity).inflate(R.layout.fragment_main_custom_action, null);
        } else {
            recordType = this.activityTypes.get(0);
            // Only the first type decides the layout; later entries matter only to refreshPages.
            view = LayoutInflater.from(activity).inflate(recordType.recordType.mainLayoutId, null);
        }
        widgetUpdateProvider.addServiceListener(serviceListener);
        // The view field must already be assigned here, because initView's badge and duration
        // helpers read the field rather than their parameter.
        if (recordType == null || RecordType.isActivity(recordType.recordType)) {
            initViewWithCustoms(view);
        } else {
            initView(view, recordType, breastFeedingSettings.getCurrentBabyId());
        }
        // The page is added as an update listener only at the end, after the view and any adapter
        // exist.
        widgetUpdateProvider.addUpdateListener(this);
    }

    /**
     * Repaints a button whose timer has started or resumed; a null buttonType is ignored.
     * Activity-type records only refresh their adapter row when there is no service data or the
     * adapter's state differs from the stored one. Timer buttons first stop any blink on the
     * previously animated button, restoring its stop image when needed. The new button then blinks
     * with its paused image if its service is paused for the current baby, otherwise it shows its
     * stop image.
     */
    public final void doStartFeeding(@Nullable ButtonType buttonType, @NonNull ActivityType recordType, int babyId) {
        if (buttonType == null) {
            return;
        }
        RecordType type = recordType.recordType;
        ServiceData serviceData = ServiceData.getInstanceOrNull(buttonType, recordType.id, babyId, dataRepository);
        if (RecordType.isActivity(type)) {
            if (serviceData == null ||
                    (activitiesAdapter != null && activitiesAdapter.stateOf(recordType.id) != serviceData.getState())) {
                activitiesAdapter.notifyItemChanged(activitiesAdapter.indexOf(recordType.id));
            }
        } else {
            // hasStarted detects a blink left running; cancel and reset return the shared
            // animation to its initial state before it can be started again.
            if (animation.hasStarted()) {
                animation.cancel();
                animation.reset();
                if (animateView != null) {
                    if (serviceData == null ||
                            (activitiesAdapter != null && activitiesAdapter.stateOf(recordType.id) != serviceData.getState())) {
                        if (RecordType.isActivity(type)) {
                            activitiesAdapter.notifyItemChanged(activitiesAdapter.indexOf(recordType.id));
                        } else {
                            setImage(animateView, buttonType, buttonType.stopId);
                        }
                    }
                    animateView.clearAnimation();
                }
            }
        }
        if (RecordType.isActivity(type))
            return;

        // Only timer buttons reach this point; the looked-up button becomes animateView even when
        // the service belongs to another baby.
        animateView = view.findViewById(buttonType.id);

        // Blinking is shown only for the current baby; missing service data, or a paused service
        // of another baby, falls through to the stop image.
        if (serviceData != null && serviceData.isPaused() && serviceData.babyId == breastFeedingSettings.getCurrentBabyId()) {
            // The getAnimation check keeps an already blinking button from having the blink
            // started again.
            if (animateView.getAnimation() == null) {
                setImage(animateView, buttonType, buttonType.downId);
                animateView.startAnimation(animation);
            }
        } else {
            setImage(animateView, buttonType, buttonType.stopId);
        }
    }

    /**
     * Repaints a button whose timer has ended; buttons with id -1 have no view on the page and are
     * ignored. For timer buttons the idle upId image is shown only for the current baby. Badges
     * and, for FEED and PUMP, the recent-duration text are refreshed regardless, using the current
     * time.
     */
    public final void doStopFeeding(@Nullable ButtonType buttonType, @NonNull ActivityType recordType, int babyId) {
        if (buttonType == null || buttonType.id == -1) {
            return;
        }
        RecordType type = recordType.recordType;
        if (RecordType.isActivity(type)) {
            if (activitiesAdapter != null && activitiesAdapter.stateOf(recordType.id) != ServiceData.getInstanceOrNull(buttonType, recordType.id, babyId, dataRepository).getState()) {
                activitiesAdapter.notifyItemChanged(activitiesAdapter.indexOf(recordType.id));
            }
        } else {
            if (babyId == breastFeedingSettings.getCurrentBabyId()) {
                animateView = view.findViewById(buttonType.id);
                setImage(animateView, buttonType, buttonType.upId);
            }
            // showBadge hides the type's other badges first, so the stopped side becomes the only
            // marked one.
            showBadge(RecordType.getTypeForButton(buttonType), buttonType);
            if (RecordType.getTypeForButton(buttonType) == RecordType.FEED || RecordType.getTypeForButton(buttonType) == RecordType.PUMP) {
                setRecentDuration(RecordType.getTypeForButton(buttonType), Calendar.getInstance().getTimeInMillis());
            }
        }
        // Clears whichever view animateView holds; for activity types that is the last timer
        // button touched, if any.
        if (animateView != null) {
            animateView.clearAnimation();
        }
    }

    @NonNull
    public WidgetProviderServiceListener getServiceListener() {
        return serviceListener;
    }

    public View getView() {
        return view;
    }

    /**
     * Pauses the button's service by sending CLICK_LONG, but returns false without acting when it
     * is already paused or belongs to another baby. The result becomes the long-click return
     * value, so false leaves the press unconsumed and Android may then deliver the ordinary click.
     */
    private boolean doSetOnPause(@NonNull ButtonType buttonType, @NonNull ActivityType recordType, int babyId) {
        ServiceData service = ServiceData.getInstanceOrNull(buttonType,recordType.id, babyId, dataRepository);
        if (service.isPaused() || service.babyId != breastFeedingSettings.getCurrentBabyId())
            return false;
        setServiceOnPause(service.buttonType(), recordType.id);
        return true;
    }

    /**
     * Binds tap and long-press handlers for one timer button. The babyId argument is fixed at
     * binding time and used only for solid feeding and doSetOnPause; service lookups and
     * TimeService calls read the current baby at press time.
     */
    public void initButtonClickListener(@NonNull final View imageButton, @NonNull final ButtonType buttonType, @Nullable final ActivityType recordType, final int babyId) {
        imageButton.setOnClickListener(v -> {
            // Buttons the settings do not allow open the full-version screen instead, both on tap
            // and on long press.
            if (!com.meldaro.kids.breastfeeding.support.utils.AppUtils.canManageEvents(buttonType, breastFeedingSettings)) {
                mainNavigator.showFullVersionActivity("manage_events");
            } else {
                // The shared blink is cancelled and reset before the service is changed.
                if (animation.hasStarted()) {
                    animation.cancel();
                    animation.reset();
                }
                ServiceData serviceData = ServiceData.getInstanceOrNull(buttonType, recordType.id, breastFeedingSettings.getCurrentBabyId(), dataRepository);
                // Not running: SOLID opens the solid-feeding flow with 1 as its first argument;
                // every other button is painted as running and TimeService gets CLICK. In both
                // cases the tapped view becomes animateView.
                if (!serviceData.isRunning()) {
                    if (buttonType == ButtonType.SOLID) {
                        ((BreastFeedingActivity) activity).startSolidFeeding(1, babyId);
                    } else {
                        setButtonImage(v, serviceData, buttonType, recordType, true);
                        TimeService.notifyServiceFor(activity.getApplicationContext(), buttonType, recordType.id, breastFeedingSettings.getCurrentBabyId(), TimeServiceAction.CLICK);
                    }
                    animateView = v;
                } else {
                    // Running: taps on another baby's service are ignored; a paused service gets
                    // CLICK_LONG, and a running one is painted idle and gets CLICK.
                    if (serviceData.babyId == breastFeedingSettings.getCurrentBabyId()) {
                        if (serviceData.isPaused()) {
                            setServiceOnPause(serviceData.buttonType(), recordType.id);
                        } else {
                            setButtonImage(v, serviceData, buttonType, recordType, false);
                            TimeService.notifyServiceFor(activity.getApplicationContext(), buttonType, recordType.id, breastFeedingSettings.getCurrentBabyId(), TimeServiceAction.CLICK);
                        }
                    }
                }
            }
        });

        // The long press is consumed in every case except when doSetOnPause declines, and pausing
        // is tried only when the repository's service list contains this button's service data for
        // the current baby.
        imageButton.setOnLongClickListener(view -> {
            if (!com.meldaro.kids.breastfeeding.support.utils.AppUtils.canManageEvents(buttonType, breastFeedingSettings)) {
                mainNavigator.showFullVersionActivity("manage_events");
                return true;
            }
            List<ServiceData> serviceDataList = dataRepository.getServiceData();
            ServiceData startedDataService = ServiceData.getInstanceOrNull(buttonType, recordType.id, breastFeedingSettings.getCurrentBabyId(), dataRepository);
            if (serviceDataList.contains(startedDataService)) {
                return doSetOnPause(buttonType, recordType, babyId);
            }
            return true;
        });
    }

    @Override
    public void onWidgetUpdate(long time) {
        refreshPages(time);
    }

    /**
     * Types other than FEED and PUMP have no badges, so nothing changes for them.
     */
    private void hideBadges(@NonNull RecordType type) {
        if (type == RecordType.FEED) {
            view.findViewById(R.id.badge_feeding_pink).setVisibility(View.GONE);
            view.findViewById(R.id.badge_feeding_green).setVisibility(View.GONE);
        } else if (type == RecordType.PUMP) {
            view.findViewById(R.id.badge_pumping_left).setVisibility(View.GONE);
            view.findViewById(R.id.badge_pumping_right).setVisibility(View.GONE);
            view.findViewById(R.id.badge_pumping_both).setVisibility(View.GONE);
        }
    }

    private void initButton(@NonNull View view, @NonNull ButtonType buttonType, @NonNull ActivityType recordType) {
        View imageButton = view.findViewById(buttonType.id);
        initButtonClickListener(imageButton, buttonType, recordType, breastFeedingSettings.getCurrentBabyId());
    }

    /**
     * Sets up a fixed-button page: binds every button that has a real view id, shows the last-used
     * badge and the elapsed time, and restores one button's look when the provider reports the
     * type as running or paused. Only the first button type with both a matching service record
     * and a widget-cache entry is restored, then the method returns.
     */
    private void initView(@NonNull View parentView, @NonNull ActivityType recordType, int babyId) {
        for (ButtonType buttonType : recordType.recordType.buttonTypes) {
            if (buttonType.id != -1) {
                initButton(parentView, buttonType, recordType);
            }
        }
        setRecentBadgePosition(recordType.recordType, babyId);
        setRecentDuration(recordType.recordType, Calendar.getInstance().getTimeInMillis());
        ServiceData.ServiceDataState state = widgetUpdateProvider.getServiceStatus(recordType.recordType, recordType.id);
        if (state == ServiceData.ServiceDataState.RUN || state == ServiceData.ServiceDataState.PAUSE) {
            List<ServiceData> serviceDataList = dataRepository.getServiceData();
            for (ButtonType buttonType : ButtonType.getButtonTypes(recordType.recordType)) {
                List<WidgetCacheWithStatus> widgetsCache = widgetUpdateProvider.getWidgetsCache();
                RecordType type = recordType.recordType;
                ServiceData startedService = null;
                for (ServiceData data : serviceDataList) {
                    // A record matches on record type, button position against the record's source
                    // position, activity-type id and the current baby; the babyId parameter is not
                    // used for this match.
                    if (data.recordType == type && buttonType.position == data.sourcePosition && data.activityTypeId == recordType.id && data.babyId == breastFeedingSettings.getCurrentBabyId()) {
                        startedService = data;
                        break;
                    }
                }
                // Both a widget-cache entry for this button and a matching record are needed;
                // otherwise the next button type is tried, and if none qualifies the buttons keep
                // their default images.
                if (AppUtils.contains(widgetsCache, cache -> cache.buttonType == buttonType) && startedService != null) {
                    if (state == ServiceData.ServiceDataState.PAUSE) {
                        setOnPause(buttonType, recordType, babyId);
                    } else {
                        doStartFeeding(buttonType, recordType, babyId);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Lists the repository's active activity types, not the constructor's list, in a horizontal
     * RecyclerView; the adapter gets this page and is kept for later row refreshes.
     */
    private void initViewWithCustoms(@NonNull View parentView) {
        List<ActivityType> recordTypes = dataRepository.getActiveActivityTypes();

        OrientationRecyclerView list = parentView.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        list.setAdapter(activitiesAdapter = new ActivityButtonsRVAdapter(activity, this, recordTypes, dataRepository, breastFeedingSettings, mainNavigator));
    }

    private boolean isSleepOrCustomTimer(@NonNull ButtonType buttonType) {
        return buttonType == ButtonType.SLEEP || buttonType == ButtonType.CUSTOM_TIMER;
    }

    /**
     * PUMP is checked before FEED, so a page listing both refreshes only the pump text; pages with
     * neither push the tick time into the adapter and redraw every row.
     */
    private void refreshPages(long time) {
        if (activityTypes.contains(ActivityType.ACTIVITY_TYPE_PUMP)) {
            setRecentDuration(RecordType.PUMP, time);
        } else if (activityTypes.contains(ActivityType.ACTIVITY_TYPE_FEED)) {
            setRecentDuration(RecordType.FEED, time);
        } else {
            if (activitiesAdapter != null) {
                activitiesAdapter.setNowInMillis(time);
                activitiesAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Paints a button as running (start true) or idle (start false) by passing the inverted flag
     * to setButtonRes. For FEED and PUMP, other stored services of the same type for the same baby
     * get their buttons reset to upId and the pressed button is left unchanged here. For example,
     * pressing LEFT while RIGHT has a record resets RIGHT only.
     */
    private void setButtonImage(@NonNull View buttonView, @NonNull ServiceData service, @NonNull ButtonType buttonType, @NonNull ActivityType recordType, boolean start) {
        RecordType type = service.recordType;
        if (type == RecordType.PUMP || type == RecordType.FEED) {
            List<ServiceData> other = dataRepository.getServiceDataListByRecordTypeExceptSpecific(service, type, service.babyId);
            if (other.isEmpty()) {
                setButtonRes(buttonView, buttonType, recordType, !start);
            } else {
                for (ServiceData data : other) {
                    ButtonType ob = ButtonType.getByPosition(data.sourcePosition);
                    setButtonRes(view.findViewById(ob.id), ob, recordType, true);
                }
            }
        } else {
            setButtonRes(buttonView, buttonType, recordType, !start);
        }
    }

    /**
     * For SLEEP and CUSTOM_TIMER, false gives the drawable named by the activity type's iconName,
     * looked up at runtime (getIdentifier returns 0 when none exists), and true gives
     * ic_button_stop. For other buttons true gives upId and false gives stopId.
     */
    private void setButtonRes(@NonNull View buttonView, @NonNull ButtonType buttonType, @NonNull ActivityType recordType, boolean start) {
        int resId;
        if (isSleepOrCustomTimer(buttonType)) {
            if (!start) {
                resId = activity.getResources().getIdentifier(recordType.iconName, "drawable", activity.getPackageName());
            } else {
                resId = R.drawable.ic_button_stop;
            }
        } else {
            resId = start ? buttonType.upId : buttonType.stopId;
        }
        setImage(buttonView, buttonType, resId);
    }

    /**
     * Buttons with a letter are TextViews whose background carries the image, and the letter shows
     * only with the idle upId image; a stop or pause image leaves the text empty. Other buttons
     * are ImageViews.
     */
    public void setImage(@NonNull View btn, @NonNull ButtonType buttonType, int resId) {
        if (buttonType.letterId != -1) {
            TextView text = (TextView) btn;
            text.setText(buttonType.upId == resId ? btn.getContext().getString(buttonType.letterId) : "");
            btn.setBackgroundResource(resId);
        } else {
            ((ImageView) btn).setImageResource(resId);
        }
    }

    /**
     * Shows a button as paused. Activity types only refresh their adapter row when its state
     * differs from the stored service data. Timer buttons of another baby are left alone, and the
     * current baby's button gets its downId image and the shared blink unless it already has an
     * animation.
     */
    public final void setOnPause(@NonNull ButtonType buttonType, @NonNull ActivityType recordType, int babyId) {
        if (buttonType.id == -1) {
            return;
        }

        RecordType type = recordType.recordType;
        if (RecordType.isActivity(type)) {
            if (activitiesAdapter != null && activitiesAdapter.stateOf(recordType.id) != ServiceData.getInstanceOrNull(buttonType, recordType.id, babyId, dataRepository).getState())
                activitiesAdapter.notifyItemChanged(activitiesAdapter.indexOf(recordType.id));
            return;
        }
        if (babyId != breastFeedingSettings.getCurrentBabyId())
            return;
        animateView = view.findViewById(buttonType.id);
        if (animateView.getAnimation() == null) {
            setImage(animateView, buttonType, buttonType.downId);
            animateView.startAnimation(animation);
        }
    }

    /**
     * Asks the repository for the last button used by this baby, with the flag selecting pump
     * rather than feed records; a null result hides every badge of the type.
     */
    private void setRecentBadgePosition(@NonNull RecordType type, int babyId) {
        ButtonType typeButton = dataRepository.getLastFeedOfTypeForBaby(babyId, type == RecordType.PUMP);
        if (typeButton != null) {
            showBadge(type, typeButton);
        } else {
            hideBadges(type);
        }
    }

    /**
     * The lookup is asynchronous; its result is dropped when the activity is finishing and
     * otherwise handed to the UI thread before views are touched. The time is captured when the
     * request is made, not when the result arrives.
     */
    private void setRecentDuration(@NonNull RecordType type, final long time) {
        dataRepository.getRecentDates(result -> {
            if (!activity.isFinishing()) {
                activity.runOnUiThread(() -> updateRecentDurationUI(result, type, time));
            }
        });
    }

    /**
     * Always uses the current baby id from the settings, whatever id the caller checked.
     */
    private void setServiceOnPause(@NonNull ButtonType buttonType, int id) {
        TimeService.notifyServiceFor(activity.getApplicationContext(), buttonType, id, breastFeedingSettings.getCurrentBabyId(), TimeServiceAction.CLICK_LONG);
    }

    /**
     * Hides the type's badges first so at most one stays visible. For FEED, LEFT and RIGHT mark
     * themselves, and any other feed button marks the side of the last LEFT or RIGHT feed, or
     * nothing when there is none. PUMP buttons map to their own badge; other combinations show
     * nothing.
     */
    private void showBadge(@NonNull RecordType type, @NonNull ButtonType buttonType) {
        hideBadges(type);
        if (type == RecordType.FEED) {
            if (buttonType == ButtonType.LEFT || buttonType == ButtonType.RIGHT) {
                switch (buttonType) {
                    case LEFT:
                        view.findViewById(R.id.badge_feeding_pink).setVisibility(View.VISIBLE);
                        break;
                    case RIGHT:
                        view.findViewById(R.id.badge_feeding_green).setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                Feed lastFeed = dataRepository.getLastFeedOfType(Arrays.asList(ButtonType.LEFT.position, ButtonType.RIGHT.position));
                if (lastFeed != null) {
                    switch (ButtonType.getByPosition(lastFeed.type)) {
                        case LEFT:
                            view.findViewById(R.id.badge_feeding_pink).setVisibility(View.VISIBLE);
                            break;
                        case RIGHT:
                            view.findViewById(R.id.badge_feeding_green).setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        } else if (type == RecordType.PUMP) {
            switch (buttonType) {
                case PUMP_LEFT:
                    view.findViewById(R.id.badge_pumping_left).setVisibility(View.VISIBLE);
                    break;
                case PUMP_RIGHT:
                    view.findViewById(R.id.badge_pumping_right).setVisibility(View.VISIBLE);
                    break;
                case PUMP_BOTH:
                    view.findViewById(R.id.badge_pumping_both).setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Uses the feed duration text for FEED and the other duration text for every other type, then
     * shows the time elapsed since the last record, or hides the text while keeping its space when
     * there is none. The settings flag chooses whether the interval is measured from the record's
     * end rather than its start.
     */
    private void updateRecentDurationUI(List<RecentDateEntity> recentDate, @NonNull RecordType type, long time) {
        TextView durationText;
        if (type == RecordType.FEED) {
            durationText = view.findViewById(R.id.duration);
        } else {
            durationText = view.findViewById(R.id.duration_mute);
        }
        DateDuration dateDuration = getItem(recentDate, new RecordTypeWithATId(type, -1));
        if (dateDuration != null) {
            durationText.setVisibility(View.VISIBLE);
            boolean isDuration;
            if (type == RecordType.FEED) {
                isDuration = breastFeedingSettings.getIntervalsBetweenFeedingsEnd();
            } else {
                isDuration = breastFeedingSettings.getIntervalsBetweenPumpingsEnd();
            }
            // Grouped entries hold several feeds; durations are seconds, turned into milliseconds
            // by multiplying by 1000. Example: at 10:00 with a first feed at 9:00 and a last one
            // starting 9:15 for 300 s, measuring from the end gives 10:00 − 9:20 = 40 min, and
            // from the start gives 60 min.
            if (EntityUtils.shouldGroup(type)) {
                final long lastStartByType;
                if (isDuration) {
                    // ListAccessor.getFromEnd(1, ...) takes the last of the grouped feeds, unlike the
                    // else branch, which uses the first.
                    Feed feed = (Feed) ListAccessor.getFromEnd(1, dateDuration.feeds);
                    lastStartByType = feed.start.getTime();
                    long lastDuration = feed.duration * 1000L;
                    time -= lastStartByType + lastDuration;
                } else {
                    lastStartByType = dateDuration.feeds.get(0).start.getTime();
                    time -= lastStartByType;
                }

            } else {
                // Ungrouped entries use the entry's date as the start and, when measuring from the
                // end, also subtract the entry's duration converted to milliseconds.
                time -= dateDuration.date.getTime();
                if (isDuration) {
                    long lastDuration = dateDuration.duration * 1000;
                    time -= lastDuration;
                }
            }
            durationText.setText(DateUtils.formatLastRecordDuration(activity, time, false));
        } else {
            durationText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the first matching entry, or null. Custom activity types must match the whole key,
     * including the activity-type id; other types match on record type alone, so the -1 id passed
     * by updateRecentDurationUI is ignored for them. The list is copied before iterating.
     */
    private DateDuration getItem(List<RecentDateEntity> recentDate, @NonNull RecordTypeWithATId ra) {
        boolean isCustom = RecordType.isCustomActivity(ra.recordType);
        List<RecentDateEntity> recentDateEntities = new ArrayList<>(recentDate);
        for (RecentDateEntity recentDateEntity : recentDateEntities) {
            if (isCustom) {
                if (recentDateEntity.recordTypeWithATId.equals(ra)) {
                    return recentDateEntity.dateDuration;
                }
            } else {
                if (recentDateEntity.recordTypeWithATId.recordType == ra.recordType) {
                    return recentDateEntity.dateDuration;
                }
            }
        }
        return null;
    }
}
