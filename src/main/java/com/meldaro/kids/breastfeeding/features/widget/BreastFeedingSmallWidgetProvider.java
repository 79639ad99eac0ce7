/*
 * Drives a small home-screen widget that shows the most recent feed. Each redraw asks the
 * repository for the last feed and writes its start time and type icon, or a no-data message, into
 * the widget_small layout. It then wires a tap broadcast and pushes the views to all instances of
 * this provider. onEnabled, onUpdate and a timer stop broadcast each trigger that redraw.
 * onReceive needs the application component to exist, as it injects without a null check.
 */
package com.meldaro.kids.breastfeeding.features.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.FlavorCustomizerManager;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.MainFilter;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;

import javax.inject.Inject;

public class BreastFeedingSmallWidgetProvider extends AppWidgetProvider {
    /**
     * Action of the tap broadcast; onReceive compares against it to tell a tap from a timer
     * broadcast.
     */
    private static final String ACTION_ADD_FEED = "add_feed";

    @Inject
    BreastFeedingSettings breastFeedingSettings;

    @Inject
    DataRepository dataRepository;

    /**
     * Fields are injected in the constructor, so the graph must be built before the system creates
     * this receiver. A host that creates its manifest receivers before the application (Robolectric
     * keeps one instance) has no graph yet; onReceive injects then.
     */
    public BreastFeedingSmallWidgetProvider() {
        if (BreastFeedingApplication.appComponent != null) {
            BreastFeedingApplication.appComponent.inject(this);
        }
    }

    private static void pushUpdate(Context context, RemoteViews remoteViews) {
        // Updating by ComponentName writes the same views to all placed instances of this widget,
        // so every copy shows the same content.
        AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, BreastFeedingSmallWidgetProvider.class), remoteViews);
    }

    private void setLastFeed(Context context, RemoteViews remoteViews) {
        // Settings supply the interval end and grouping delay the query uses; a null result leads
        // to the no-data branch below.
        Feed lastFeedEvent = this.dataRepository.getLastFeedEvent(-1, this.breastFeedingSettings.getIntervalsBetweenFeedingsEnd(), this.breastFeedingSettings.getGroupDelay(), MainFilter.ALL);
        if (lastFeedEvent != null) {
            String strTimeFormat = DateUtils.timeFormat(context, lastFeedEvent.start);
            remoteViews.setViewVisibility(R.id.ivButton, 0);
            // The feed's type is used as a ButtonType position, so a feed whose type is 2 shows
            // the icon of the ButtonType at position 2.
            remoteViews.setImageViewResource(R.id.ivButton, ButtonType.getByPosition(lastFeedEvent.type).iconId);
            remoteViews.setTextViewText(R.id.tvText, strTimeFormat);
            return;
        }
        // With no feed, the icon is hidden (8 is View.GONE) and the text shows the no-data
        // message.
        remoteViews.setViewVisibility(R.id.ivButton, 8);
        remoteViews.setTextViewText(R.id.tvText, context.getString(R.string.widgets_no_data_message));
    }

    private void setPendingIntents(Context context, RemoteViews remoteViews) {
        // Explicit intent aimed at this receiver, so the tap comes back to onReceive here.
        Intent intent = new Intent(context, BreastFeedingSmallWidgetProvider.class);
        intent.setAction(ACTION_ADD_FEED);
        // Request code 0 and a fixed action make every redraw produce an equivalent PendingIntent
        // covering the whole container.
        remoteViews.setOnClickPendingIntent(R.id.mainContainer, PendingIntent.getBroadcast(context, 0, intent, 201326592));
    }

    /**
     * The tap's broadcast opens the app on the feed editor, as the feeding widget's add button does;
     * the timers' broadcasts redraw the widget.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        BreastFeedingApplication.appComponent.inject(this);
        if (ACTION_ADD_FEED.equals(intent.getAction())) {
            Intent app = new Intent(context, BreastFeedingActivity.class);
            // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP closes
            // any activities above an existing BreastFeedingActivity in its task.
            app.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Carries true under the key named by extra_add_feed for the activity to read.
            app.putExtra(context.getString(R.string.extra_add_feed), true);
            context.startActivity(app);
        } else if (context.getString(R.string.action_stop_intent).equals(intent.getAction())) {
            // a timer's broadcast: redrawn with the last feed, which a stop has just saved
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // Fetches all ids placed for this class so the redraw covers every instance, not just
            // one.
            onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, getClass())));
        }
        // The base call still runs for every action, so the standard widget broadcasts still reach
        // onUpdate, onEnabled and the rest.
        super.onReceive(context, intent);
    }

    @Override // android.appwidget.AppWidgetProvider, android.content.BroadcastReceiver
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Draws at once when the first instance is placed, with the same steps as onUpdate.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_small);
        setLastFeed(context, remoteViews);
        setPendingIntents(context, remoteViews);
        pushUpdate(context, remoteViews);
    }

    @Override // android.appwidget.AppWidgetProvider
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] iArr) {
        super.onUpdate(context, appWidgetManager, iArr);
        // The flavour hook runs before the redraw, with the ids the system passed in.
        FlavorCustomizerManager.doOnUpdate(context, appWidgetManager, iArr);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_small);
        setLastFeed(context, remoteViews);
        setPendingIntents(context, remoteViews);
        pushUpdate(context, remoteViews);
    }
}
