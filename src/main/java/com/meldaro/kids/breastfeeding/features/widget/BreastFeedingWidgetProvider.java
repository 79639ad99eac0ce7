/*
 * Drives a home-screen widget that starts, pauses and stops feeding timers and shows the latest
 * feed for the baby tied to each widget. Each widget id maps to a baby id through the settings,
 * and widgets whose baby id is -1 get no click intents. setPendingIntents points every button at a
 * broadcast back to the runtime class, carrying the baby id. onReceive compares that id with each
 * widget's baby and either forwards timer actions to TimeService or opens BreastFeedingActivity.
 * onUpdate draws each widget in its running state through doStartFeeding, or in its idle state
 * through setImages and setLastFeed, then pushes the RemoteViews.
 */
package com.meldaro.kids.breastfeeding.features.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.FlavorCustomizerManager;
import com.meldaro.kids.breastfeeding.components.feeds.FeedBroadcastReceiver;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.MainFilter;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.IdEntity;
import com.meldaro.kids.breastfeeding.entities.db.ServiceData;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.service.TimeService;
import com.meldaro.kids.breastfeeding.service.TimeServiceAction;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;
import com.meldaro.library.common.utils.LocaleUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class BreastFeedingWidgetProvider extends AppWidgetProvider {

	/**
	 * Actions of the broadcasts built in setPendingIntents; onReceive and selectButton compare the
	 * incoming intent action against them.
	 */
	private static final String ACTION_ADD_FEED = "add_feed";
	private static final String ACTION_CLICK_LOW_ROW = "ACTION_CLICK_LOW_ROW";
	public static final String ACTION_PAUSE_CLICK = "ACTION_PAUSE_CLICK";

	/**
	 * Set on the intent that opens the activity, which every clickable view uses instead of its
	 * own broadcast when the app is not the full version.
	 */
	public static final String ACTION_CLICK_PURCHASE = "ACTION_CLICK_PURCHASE";
	public static final String ACTION_CLICK_LEFT_BUTTON = "ACTION_CLICK_LEFT_BUTTON";
	public static final String ACTION_CLICK_MIDDLE_BUTTON = "ACTION_CLICK_MIDDLE_BUTTON";
	public static final String ACTION_CLICK_RIGHT_BUTTON = "ACTION_CLICK_RIGHT_BUTTON";
	public static final String ACTION_CLICK_SOLID_BUTTON = "ACTION_CLICK_SOLID_BUTTON";

	@Inject
	DataRepository dataRepository;

	@Inject
	BreastFeedingSettings breastFeedingSettings;

	/**
	 * Handed this provider; onReceive passes it only intents whose action equals the
	 * ACTION_UPDATE_WIDGETS string resource.
	 */
	private final FeedBroadcastReceiver broadcastReceiver = new BreastFeedingWidgetFeedReceiver(this);

	/**
	 * Static, so every provider instance in the process shares it. It stays false until the first
	 * onUpdate or onReceive finishes and is false again in a new process. While false, onReceive
	 * restarts stored sessions.
	 */
	private static boolean isInitialized;

	/**
	 * Injection happens in the constructor because the system creates a new provider instance for
	 * each broadcast. A host that creates its manifest receivers before the application (Robolectric
	 * keeps one instance) has no graph yet; onReceive injects then.
	 */
	public BreastFeedingWidgetProvider() {
		if (BreastFeedingApplication.appComponent != null) {
			BreastFeedingApplication.appComponent.inject(this);
		}
	}

	/**
	 * Used to look up the widget ids bound to this provider. Click intents use getClass() instead,
	 * so broadcasts return to whichever runtime class built them.
	 */
	public Class providerClassForReceiver() {
		return BreastFeedingWidgetProvider.class;
	}

	/**
	 * Colour resource used by setImages for the header background; getButtonColor supplies the
	 * add-button background in the same way.
	 */
	public int getColor() {
		return R.color.feed_button;
	}

	public int getButtonColor() {
		return R.color.feed_button_color;
	}

	/**
	 * This update includes information from APP. Per each widget
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Runs before isInitialized is set and before any widget is drawn.
		FlavorCustomizerManager.doOnUpdate(context, appWidgetManager, appWidgetIds);

		// Set before drawing, so a broadcast that arrives later does not take the restore branch
		// in onReceive.
		isInitialized = true;

		for (int appWidgetId : appWidgetIds) {
			RemoteViews views = createRemoteViews(context);

			// -1 means no baby is assigned to this widget; such widgets are neither drawn nor
			// pushed here.
			int currentBabyId = breastFeedingSettings.babyIdPrefs(appWidgetId);

			if (currentBabyId != -1) {
				ServiceData serviceData = dataRepository.getServiceDataByRecordType(getRecordType(), currentBabyId);
				// A running session draws the active button. Otherwise the idle layout is used,
				// and the stored button type, or null when there is no service data, picks the
				// recent badge.
				if (serviceData != null && serviceData.isRunning) {
					doStartFeeding(serviceData.buttonType(), views, context, currentBabyId);
				} else {
					setImages(context, views);

					ButtonType buttonType = null;
					if (serviceData != null) {
						buttonType = serviceData.buttonType();
					}

					setLastFeed(context, views, buttonType, currentBabyId);
				}

				// Click intents are attached after the images so that the same RemoteViews object
				// is pushed with both.
				setPendingIntents(context, views, currentBabyId);
				pushUpdate(context, views, appWidgetId);
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent inIntent) {
		BreastFeedingApplication.appComponent.inject(this);
		// Fetched once per broadcast; the loop below visits every widget of this provider and acts
		// only where the intent's baby id matches.
		int[] appWidgetIds = AppWidgetManager
				.getInstance(context)
				.getAppWidgetIds(new ComponentName(context, providerClassForReceiver()));

		if (appWidgetIds == null || appWidgetIds.length == 0) {
			return;
		}

		// Loaded once before the loop because the restore branch restarts every stored session,
		// not only those for the current widget's baby.
		List<ServiceData> widgetServiceData = dataRepository.getServiceData();

		for (int appWidgetId: appWidgetIds) {
			String action = inIntent.getAction();
			ButtonType button = selectButton(action);

			int activityTypeId = getActivityTypeId();
			// The extra is read as a Serializable and cast to Integer. Without it the provider's
			// default feed activity type id is used.
			if (inIntent.hasExtra("extra_activity_type_id")) {
				activityTypeId = (Integer) inIntent.getSerializableExtra("extra_activity_type_id");
			}

			int currentBabyId = breastFeedingSettings.babyIdPrefs(appWidgetId);

			if (currentBabyId == -1) {
				continue;
			}

			RemoteViews views = createRemoteViews(context);

			setImages(context, views);

			int willLoggedBabyId = inIntent.getIntExtra("widget_receiver_baby_id", -1);

			// Restore path: nothing has initialised this process yet, sessions are stored, but no
			// service is running for this record type. Each stored session is passed to
			// checkService regardless of the intent's action or baby.
			if (!isInitialized && !widgetServiceData.isEmpty() && !dataRepository.isServiceRunning(getRecordType())) {
				Toast.makeText(context, R.string.widget_restore_message, Toast.LENGTH_LONG).show();

				for (ServiceData aServiceData : widgetServiceData) {
					checkService(context, aServiceData);
				}
			} else if (context.getString(R.string.ACTION_UPDATE_WIDGETS).equals(action)) {
				broadcastReceiver.onReceive(context, inIntent);
			} else if (button != null) {
				// Click intents always carry the baby id of the widget that built them, so only
				// the widget showing that baby reacts; other widgets fall through without being
				// redrawn.
				if (willLoggedBabyId != -1 && willLoggedBabyId == currentBabyId) {
					ServiceData serviceData = ServiceData.getInstanceOrNull(button, activityTypeId, willLoggedBabyId, dataRepository);

					if (serviceData != null) {
						// An idle, unpaused breast, bottle or pump button starts a session. An
						// idle solid button instead reaches the final else and opens the app.
						if (!serviceData.isRunning && !serviceData.isPaused
								&& button != ButtonType.SOLID) {
							TimeService.notifyServiceFor(context, button, activityTypeId, willLoggedBabyId, TimeServiceAction.CLICK_WIDGET);
							// Each break leaves the loop over all widget ids, so no later widget
							// is processed for this intent.
							break;
						}

						if (serviceData.isPaused) {
							setPaused(context, button, activityTypeId, willLoggedBabyId);
							break;
						} else if (serviceData.isRunning) {
							// Flag set before the service is notified. The notification uses the
							// stored button type, which can differ from the button that was
							// tapped, so tapping any button stops the running session.
							breastFeedingSettings.setStoppedFromWidget(true);
							TimeService.notifyServiceFor(context, serviceData.buttonType(), activityTypeId, willLoggedBabyId, TimeServiceAction.CLICK_WIDGET);
							break;
						} else {
							startAppActivityWithExtra(context, willLoggedBabyId);
							break;
						}
					}
				}
			} else if (ACTION_ADD_FEED.equals(action)) {
				if (willLoggedBabyId != -1 && willLoggedBabyId == currentBabyId) {
					startAppActivityWithExtra(context, context.getString(R.string.extra_add_feed), true, currentBabyId);
				}
			} else if (ACTION_CLICK_LOW_ROW.equals(action)) {
				if (willLoggedBabyId != -1 && willLoggedBabyId == currentBabyId) {
					startAppActivityWithExtra(context, null, false, currentBabyId);
				}
			} else if (ACTION_PAUSE_CLICK.equals(action)) {
				// The paused state is not decided here; setPaused sends CLICK_LONG for the stored
				// button and TimeService handles the toggle.
				if (willLoggedBabyId == currentBabyId) {
					ServiceData serviceData = dataRepository
							.getServiceDataByRecordType(getRecordType(), currentBabyId);
					if (serviceData != null) {
						setPaused(context, serviceData.buttonType(), activityTypeId, currentBabyId);
					}
					break;
				}
			} else {
				// Any other action, such as the system's update broadcasts, redraws the idle
				// images and re-attaches click intents before super.onReceive dispatches to
				// onUpdate or onEnabled.
				setPendingIntents(context, views, currentBabyId);
				pushUpdate(context, views, appWidgetId);
			}
		}

		// Set before super.onReceive, so the onUpdate it may call sees the flag already true.
		isInitialized = true;

		super.onReceive(context, inIntent);
	}

	/**
	 * Maps a stored session back to an activity type and restarts its timer with
	 * TimeServiceAction.NONE. FEED and PUMP records use the fixed activity types and ignore the
	 * stored id. Other record types need an id other than -1 that matches an active type.
	 */
	private void checkService(@NonNull Context context, @NonNull ServiceData serviceData) {
		int activityTypeId = serviceData.activityTypeId;
		RecordType recordType = serviceData.recordType;

		IdEntity aType = null;

		if (recordType == RecordType.FEED) {
			aType = ActivityType.ACTIVITY_TYPE_FEED;
		} else if (recordType == RecordType.PUMP) {
			aType = ActivityType.ACTIVITY_TYPE_PUMP;
		} else if (activityTypeId != -1) {
			aType = dataRepository.getActiveActivityTypeById(activityTypeId);
		} else {
			Logger.e("@checkService - wrong @activityTypeId!!!");
		}

		// aType is left null when the record type is neither FEED nor PUMP and no active activity
		// type matches the id. Such service data is not restarted.
		if (aType == null) {
			return;
		}
		startFeedService(context, serviceData.buttonType(), aType.id, serviceData.babyId, TimeServiceAction.NONE);
	}

	/**
	 * Static, so it can be called without a provider instance; it only forwards to
	 * TimeService.notifyServiceFor.
	 */
	public static void startFeedService(@NonNull Context ctx, @NonNull ButtonType buttonType, int activityTypeId, int currentBabyId, @NonNull TimeServiceAction serviceAction) {
		TimeService.notifyServiceFor(ctx, buttonType, activityTypeId, currentBabyId, serviceAction);
	}

	@Override
	public void onEnabled(Context context) {
		// Draws every widget bound to this provider the same way: idle images always, and click
		// intents only when a baby is assigned. Unassigned widgets are still pushed, without click
		// handlers.
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, providerClassForReceiver()));

		if (appWidgetIds == null || appWidgetIds.length == 0) {
			return;
		}

		for (int appWidgetId : appWidgetIds) {
			int currentBabyId = breastFeedingSettings.babyIdPrefs(appWidgetId);

			RemoteViews views = createRemoteViews(context);

			setImages(context, views);

			if (currentBabyId != -1) {
				setPendingIntents(context, views, currentBabyId);
			}

			pushUpdate(context, views, appWidgetId);
		}
	}

	/**
	 * Maps widget actions to buttons. Whatever is returned here decides whether onReceive treats
	 * the intent as a timer button click. The middle button maps to BOTTLE, and any unknown action
	 * gives null.
	 */
	public ButtonType selectButton(@NonNull String action) {
		switch (action) {
			case ACTION_CLICK_LEFT_BUTTON:
				return ButtonType.LEFT;
			case ACTION_CLICK_RIGHT_BUTTON:
				return ButtonType.RIGHT;
			case ACTION_CLICK_MIDDLE_BUTTON:
				return ButtonType.BOTTLE;
			case ACTION_CLICK_SOLID_BUTTON:
				return ButtonType.SOLID;
			default:
				return null;
		}
	}

	/**
	 * Default activity type id for this provider; onReceive uses it when the intent has no
	 * activity type extra.
	 */
	public int getActivityTypeId() {
		return ((IdEntity) ActivityType.ACTIVITY_TYPE_FEED).id;
	}

	public MainFilter getFilter() {
		return MainFilter.FEEDS;
	}

	public RecordType getRecordType() {
		return RecordType.FEED;
	}

	@NonNull
	public RemoteViews createRemoteViews(@NonNull Context context) {
		return new RemoteViews(context.getPackageName(), R.layout.widget_feed);
	}

	public void setPendingIntents(@NonNull Context context, @NonNull RemoteViews views, int babyId) {
		// The locale is set first so that context.getString, used below for the purchase extra
		// key, resolves in the chosen language.
		LocaleUtils.setLocale(breastFeedingSettings.getLang(), context);

		Intent purchaseIntent = new Intent(context, BreastFeedingActivity.class);
		purchaseIntent.setAction(ACTION_CLICK_PURCHASE);
		purchaseIntent.putExtra(context.getString(R.string.extra_open_full_version), true);
		purchaseIntent.putExtra("from_screen", "from_android_widget");
		purchaseIntent.putExtra("widget_receiver_baby_id", babyId);
		// Request codes are babyId * 10 plus an offset per action. For baby 3 that gives 30 for
		// purchase, 31 to 34 for the left, middle, right and solid buttons, 35 for add, 36 for the
		// lower row and 37 for pause. PendingIntents with the same action for different babies
		// therefore stay separate, and FLAG_UPDATE_CURRENT only replaces the extras of the one
		// with the same code.
		int requestBabyId = babyId * 10;

		PendingIntent purchasePendingIntent = PendingIntent.getActivity(
				context,
				requestBabyId,
				purchaseIntent,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

		// Without the full version, each click view here gets purchasePendingIntent in place of
		// its own broadcast.
		final boolean hasFullVersion = AppUtils.isFullVersion(breastFeedingSettings);

		Intent leftIntent = new Intent(context, getClass());
		leftIntent.setAction(ACTION_CLICK_LEFT_BUTTON);
		leftIntent.putExtra("widget_receiver_baby_id", babyId);
		PendingIntent leftPendingIntent = PendingIntent.getBroadcast(context, requestBabyId + 1, leftIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

		// The view id comes from the ButtonType returned by selectButton, so the action-to-button
		// mapping and the view wiring cannot drift apart.
		views.setOnClickPendingIntent(selectButton(ACTION_CLICK_LEFT_BUTTON).id, !hasFullVersion ? purchasePendingIntent : leftPendingIntent);

		Intent middleIntent = new Intent(context, getClass());
		middleIntent.setAction(ACTION_CLICK_MIDDLE_BUTTON);
		middleIntent.putExtra("widget_receiver_baby_id", babyId);
		PendingIntent middlePendingIntent = PendingIntent.getBroadcast(context, requestBabyId + 2, middleIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

		views.setOnClickPendingIntent(selectButton(ACTION_CLICK_MIDDLE_BUTTON).id, !hasFullVersion ? purchasePendingIntent : middlePendingIntent);

		Intent rightIntent = new Intent(context, getClass());
		rightIntent.setAction(ACTION_CLICK_RIGHT_BUTTON);
		rightIntent.putExtra("widget_receiver_baby_id", babyId);
		PendingIntent rightPendingIntent = PendingIntent.getBroadcast(context, requestBabyId + 3, rightIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

		views.setOnClickPendingIntent(selectButton(ACTION_CLICK_RIGHT_BUTTON).id, !hasFullVersion ? purchasePendingIntent : rightPendingIntent);

		Intent solidIntent = new Intent(context, getClass());
		solidIntent.setAction(ACTION_CLICK_SOLID_BUTTON);
		solidIntent.putExtra("widget_receiver_baby_id", babyId);
		PendingIntent solidPendingIntent = PendingIntent.getBroadcast(context, requestBabyId + 4, solidIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

		views.setOnClickPendingIntent(selectButton(ACTION_CLICK_SOLID_BUTTON).id, !hasFullVersion ? purchasePendingIntent : solidPendingIntent);

		Intent addFeedIntent = new Intent(context, getClass());
		addFeedIntent.setAction(ACTION_ADD_FEED);
		addFeedIntent.putExtra("widget_receiver_baby_id", babyId);

		PendingIntent addFeedPendingIntent = PendingIntent.getBroadcast(context, requestBabyId + 5, addFeedIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.widget_add_button, !hasFullVersion ? purchasePendingIntent : addFeedPendingIntent);

		Intent lowRowIntent = new Intent(context, getClass());
		lowRowIntent.setAction(ACTION_CLICK_LOW_ROW);
		lowRowIntent.putExtra("widget_receiver_baby_id", babyId);
		PendingIntent lowRowPendingIntent = PendingIntent.getBroadcast(context, requestBabyId + 6, lowRowIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

		// The lower row and the header share one broadcast, which opens the app with no extra.
		views.setOnClickPendingIntent(R.id.widget_lower_row, hasFullVersion ? lowRowPendingIntent : purchasePendingIntent);
		views.setOnClickPendingIntent(R.id.widget_header, !hasFullVersion ? purchasePendingIntent : lowRowPendingIntent);

		Intent pauseIntent = new Intent(context, getClass());
		pauseIntent.setAction(ACTION_PAUSE_CLICK);
		pauseIntent.putExtra("widget_receiver_baby_id", babyId);
		PendingIntent pausePendingIntent = PendingIntent.getBroadcast(context, requestBabyId + 7, pauseIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

		// Stop and pause share one broadcast; which of the two is visible is chosen in
		// doStartFeeding.
		views.setOnClickPendingIntent(R.id.widget_stop, hasFullVersion ? pausePendingIntent : purchasePendingIntent);
		views.setOnClickPendingIntent(R.id.widget_pause, hasFullVersion ? pausePendingIntent : purchasePendingIntent);
	}

	/**
	 * Draws the running or paused state on top of the idle images for a session that already
	 * exists. Images are reset first, so only the active button shows its stop or down image.
	 */
	public void doStartFeeding(ButtonType button, RemoteViews views, Context context, int currentBabyId) {
		// update UI

		if (button == null) {
			return;
		}

		setImages(context, views);

		// RIGHT and PUMP_RIGHT show the pause control; every other button shows the stop control.
		// Both get the same play or pause icon below.
		boolean hideLeft = button == ButtonType.RIGHT || button == ButtonType.PUMP_RIGHT;
		views.setViewVisibility(R.id.widget_pause, hideLeft ? View.VISIBLE : View.GONE);
		views.setViewVisibility(R.id.widget_stop, hideLeft ? View.GONE : View.VISIBLE);

		// Looked up again with the provider's default activity type id, not the id stored with the
		// running session.
		ServiceData serviceData = ServiceData.getInstanceOrNull(button, getActivityTypeId(), currentBabyId, dataRepository);

		boolean isPaused = serviceData.isPaused();

		// The side letter is hidden for non-pump buttons so it does not overlap the stop image.
		if (!ButtonType.isPump(button)) {
			views.setViewVisibility(button.letterTextId, View.INVISIBLE);
		}

		views.setImageViewResource(button.id, isPaused ? button.downIdWidget : button.stopIdWidget);

		views.setImageViewResource(R.id.widget_pause, isPaused ? R.drawable.ic_play_penguin_inverse : R.drawable.ic_pause_inverse);
		views.setImageViewResource(R.id.widget_stop, isPaused ? R.drawable.ic_play_penguin_inverse : R.drawable.ic_pause_inverse);

		// Hidden while a session is shown; doSetLowRow makes it visible again on the next idle
		// draw.
		views.setViewVisibility(R.id.widget_lower_row, View.GONE);
		views.setViewVisibility(button.feedId, View.VISIBLE);
	}

	/**
	 * Replaces the widget's whole RemoteViews, so anything not set on views since
	 * createRemoteViews falls back to the layout defaults.
	 */
	public void pushUpdate(@NonNull Context context, @NonNull RemoteViews views, int appWidgetId) {
		//now register our new UI
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		appWidgetManager.updateAppWidget(appWidgetId, views);
	}

	/**
	 * Resets every button of this provider's record type to its up image and applies the
	 * provider's two colours.
	 */
	public void setImages(@NonNull Context context, @NonNull RemoteViews views) {
		// all the images in their up state
		for (ButtonType feedImage: getRecordType().buttonTypes) {
			views.setImageViewResource(feedImage.id, feedImage.upIdWidget);
		}
		views.setImageViewResource(R.id.widget_add_button, R.drawable.ic_add_white_48dp);

		// header
		views.setInt(R.id.widget_header, "setBackgroundColor", ContextCompat.getColor(context, getColor()));
		views.setInt(R.id.widget_add_button, "setBackgroundColor", ContextCompat.getColor(context, getButtonColor()));
	}

	/**
	 * Picks the recent badge, then fills the lower row from the last feed event for the baby,
	 * filtered by the provider's MainFilter. doSetLowRow runs last and calls setRecentBadge
	 * itself, so its badge overrides the one chosen here.
	 */
	public void setLastFeed(@NonNull Context context, @NonNull RemoteViews views, @Nullable ButtonType button, int currentBabyId) {
		Feed lastFeedEvent = dataRepository.getLastFeedEvent(currentBabyId,
				breastFeedingSettings.getIntervalsBetweenFeedingsEnd(),
				breastFeedingSettings.getGroupDelay(),
				new ArrayList<>(Collections.singletonList(getFilter())));

		if (button != null) {
			// Breast sides and pump sides badge their own button; bottle, solid and any other type
			// call setRecentBadge with null.
			switch (button) {
				case RIGHT:
				case LEFT:
				case PUMP_BOTH:
				case PUMP_RIGHT:
				case PUMP_LEFT:
					setRecentBadge(views, button);
					break;
				default:
					setRecentBadge(views, null);
					break;
			}
		} else {
			// With no stored session, the badge is taken from the newest record whose type
			// position is in the chosen list, or cleared when none is found.
			setRecentBadge(views, null);

			List<Integer> filterPump = Arrays.asList(ButtonType.PUMP_BOTH.position,
					ButtonType.PUMP_RIGHT.position, ButtonType.PUMP_LEFT.position);
			List<Integer> filterFeed = Arrays.asList(ButtonType.RIGHT.position, ButtonType.LEFT.position);

			List<Integer> listToFilter = ButtonType.isPump(button) ? filterPump : filterFeed;

			Feed lastFeedOfType = dataRepository.getLastFeedOfType(listToFilter);

			setRecentBadge(views, lastFeedOfType != null ? ButtonType.getByPosition(lastFeedOfType.type) : null);
		}

		doSetLowRow(lastFeedEvent, context, views);
	}

	/**
	 * An empty history shows the no-check-ins text and hides the icon, letter and pump badges.
	 * Otherwise the row shows the last feed's icon, letter, start time and baby label.
	 */
	private void doSetLowRow(@Nullable Feed lastFeed, @NonNull Context context, @NonNull RemoteViews views) {
		// shown again after a session hid it
		views.setViewVisibility(R.id.widget_lower_row, View.VISIBLE);
		if (lastFeed == null) {
			views.setViewVisibility(R.id.widget_simpleinfo, View.INVISIBLE);
			views.setViewVisibility(R.id.widget_letter, View.INVISIBLE);
			views.setTextViewText(R.id.widget_start_time, context.getString(R.string.string_no_checkins));
			views.setTextViewText(R.id.widget_extra_baby_name, context.getString(R.string.title_baby) + ":");
			setRecentBadge(views, null);
		} else {
			views.setViewVisibility(R.id.widget_simpleinfo, View.VISIBLE);
			views.setViewVisibility(R.id.widget_letter, View.VISIBLE);
			views.setTextViewText(R.id.widget_extra_baby_name, "");

			// for letter - Left/Right | Right | Left
			ButtonType byPosition = ButtonType.getByPosition(lastFeed.type);

			// The icon is chosen by the ButtonType found at the feed's type position.
			views.setInt(R.id.widget_simpleinfo, "setBackgroundResource", byPosition.iconIdWidget);

			if (byPosition == ButtonType.LEFT) {
				String letter = context.getString(R.string.string_left_letter);
				views.setTextViewText(R.id.widget_letter, letter);
				// The same letter, 11 and 17 inputs go to UIUtils in every branch, so each letter
				// gets a text size computed the same way.
				views.setTextViewTextSize(R.id.widget_letter, TypedValue.COMPLEX_UNIT_SP, UIUtils.textSizeForFeedLetter(letter, 11, 17));
			} else if (byPosition == ButtonType.RIGHT) {
				String letter = context.getString(R.string.string_right_letter);
				views.setTextViewText(R.id.widget_letter, letter);
				views.setTextViewTextSize(R.id.widget_letter, TypedValue.COMPLEX_UNIT_SP, UIUtils.textSizeForFeedLetter(letter, 11, 17));
			} else if (byPosition == ButtonType.BOTH) {
				String letter = context.getString(R.string.string_both_letter);
				views.setTextViewText(R.id.widget_letter, letter);
				views.setTextViewTextSize(R.id.widget_letter, TypedValue.COMPLEX_UNIT_SP, UIUtils.textSizeForFeedLetter(letter, 11, 17));
			} else {
				views.setTextViewText(R.id.widget_letter, "");
				views.setTextViewTextSize(R.id.widget_letter, TypedValue.COMPLEX_UNIT_SP, UIUtils.textSizeForFeedLetter("", 11, 17));
			}

			setRecentBadge(views, byPosition);

			views.setTextViewText(R.id.widget_start_time, DateUtils.timeFormat(context, lastFeed.start));

			// The baby's name appears only when more than one baby exists; with a single baby the
			// row shows the generic baby title with a colon.
			if (dataRepository.getNumberOfBabies() > 1) {
				views.setTextViewText(R.id.widget_extra_baby_name, dataRepository.getBabyNameById(lastFeed.babyId));
			} else {
				views.setTextViewText(R.id.widget_extra_baby_name, context.getString(R.string.title_baby) + ":");
			}
		}
	}

	/**
	 * A null button hides only the three pump badges and leaves the left and right feed badges as
	 * they are. A breast side shows its own badge and hides the other side's. A pump side shows
	 * one pump badge and hides the other two.
	 */
	private void setRecentBadge(@NonNull RemoteViews views, ButtonType buttonType) {
		if (buttonType == null) {
			views.setViewVisibility(R.id.feed_widget_left__pump_widget_both_badge, View.GONE);
			views.setViewVisibility(R.id.feed_widget_left__pump_widget_right_badge, View.GONE);
			views.setViewVisibility(R.id.feed_widget_left__pump_widget_left_badge, View.GONE);
		} else {
			switch (buttonType) {
				case LEFT:
					views.setViewVisibility(R.id.feed_widget_right_badge, View.GONE);
					views.setViewVisibility(R.id.feed_widget_left_badge, View.VISIBLE);
					break;
				case RIGHT:
					views.setViewVisibility(R.id.feed_widget_right_badge, View.VISIBLE);
					views.setViewVisibility(R.id.feed_widget_left_badge, View.GONE);
					break;
				case PUMP_BOTH:
					views.setViewVisibility(R.id.feed_widget_left__pump_widget_both_badge, View.VISIBLE);
					views.setViewVisibility(R.id.feed_widget_left__pump_widget_right_badge, View.GONE);
					views.setViewVisibility(R.id.feed_widget_left__pump_widget_left_badge, View.GONE);
					break;
				case PUMP_LEFT:
					views.setViewVisibility(R.id.feed_widget_left__pump_widget_both_badge, View.GONE);
					views.setViewVisibility(R.id.feed_widget_left__pump_widget_right_badge, View.GONE);
					views.setViewVisibility(R.id.feed_widget_left__pump_widget_left_badge, View.VISIBLE);
					break;
				case PUMP_RIGHT:
					views.setViewVisibility(R.id.feed_widget_left__pump_widget_both_badge, View.GONE);
					views.setViewVisibility(R.id.feed_widget_left__pump_widget_right_badge, View.VISIBLE);
					views.setViewVisibility(R.id.feed_widget_left__pump_widget_left_badge, View.GONE);
					break;
				default:
					views.setViewVisibility(R.id.feed_widget_left__pump_widget_both_badge, View.GONE);
					views.setViewVisibility(R.id.feed_widget_left__pump_widget_right_badge, View.GONE);
					views.setViewVisibility(R.id.feed_widget_left__pump_widget_left_badge, View.GONE);
					break;
			}
		}
	}

	/**
	 * Opens the main screen from the widget. FLAG_ACTIVITY_NEW_TASK is needed because the start
	 * comes from a broadcast context, not an activity. The extra is added only when its key is not
	 * null.
	 */
	private void startAppActivityWithExtra(@NonNull Context context,
										   @Nullable String extra, boolean value, int currentBabyId) {
		Intent activityIntent = new Intent(context, BreastFeedingActivity.class);
		activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

		if (extra != null) {
			activityIntent.putExtra(extra, value);
		}

		// is_pump is written only for FEED and PUMP; any other record type sends no is_pump extra.
		switch (getRecordType()) {
			case FEED:
				activityIntent.putExtra("is_pump", false);
				break;
			case PUMP:
				activityIntent.putExtra("is_pump", true);
				break;
		}

		activityIntent.putExtra("widget_extra_baby_id", currentBabyId);

		context.startActivity(activityIntent);
	}

	/**
	 * A long-click action on the stored button, sent both by the pause control and when a paused
	 * button is tapped.
	 */
	private void setPaused(@NonNull Context context, @NonNull ButtonType buttonType, int typeId, int currentBabyId) {
		TimeService.notifyServiceFor(context, buttonType, typeId, currentBabyId, TimeServiceAction.CLICK_LONG);
	}

	/**
	 * Used when a tapped button has idle, unpaused service data and is the solid button; it opens
	 * the app with the solid_type extra and the baby id.
	 */
	private void startAppActivityWithExtra(@NonNull Context context, int currentBabyId) {
		Intent activityIntent = new Intent(context, BreastFeedingActivity.class);
		activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		activityIntent.putExtra("solid_type", 1);
		activityIntent.putExtra("widget_extra_baby_id", currentBabyId);

		context.startActivity(activityIntent);
	}
}
