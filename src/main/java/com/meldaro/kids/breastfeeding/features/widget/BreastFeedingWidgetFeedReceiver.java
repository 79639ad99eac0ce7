/*
 * Relays feeding-timer events (running update, stop, pause) from the app to the home-screen
 * widgets of one widget provider. Each handler first drops events whose button type is not in the
 * provider's record type. It then lists every placed widget of the provider's receiver class. For
 * each widget whose stored baby id equals the event's baby id, it builds fresh RemoteViews,
 * redraws them through the provider and pushes them back. The receiver keeps no state of its own;
 * views, settings and pushing all come from the provider it was built with.
 */
package com.meldaro.kids.breastfeeding.features.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.feeds.FeedBroadcastReceiver;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;

public final class BreastFeedingWidgetFeedReceiver extends FeedBroadcastReceiver {

    /**
     * Shared by every handler for the record type, the per-widget baby settings, view creation and
     * pushing.
     */
    public final BreastFeedingWidgetProvider provider;

    public BreastFeedingWidgetFeedReceiver(BreastFeedingWidgetProvider provider) {
        super();
        this.provider = provider;
    }

    @Override
    public final String broadcastAction(Context context) {
        // The action this receiver listens on is read from a string resource, so it follows the
        // app's locale-independent resource value.
        return context.getString(R.string.widget_actions_all);
    }

    @Override
    public final void update(int recordId, ButtonType buttonType, String time, Context context, int babyId) {
        BreastFeedingWidgetProvider provider = this.provider;
        RecordType recordType = provider.getRecordType();
        // Events for buttons outside this widget's record type are ignored, so one provider does
        // not redraw for the other record type's buttons.
        if (!recordType.buttonTypes.contains(buttonType))
            return;

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisAppWidget = new ComponentName(context, provider.providerClassForReceiver());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
        // No placed widgets of this class means there is nothing to redraw.
        if (appWidgetIds == null || appWidgetIds.length == 0) return;
        for (int appWidgetId : appWidgetIds) {
            int babyIdPrefs = provider.breastFeedingSettings.babyIdPrefs(appWidgetId);
            // -1 marks a widget with no stored baby; the second test keeps an event carrying baby
            // id -1 from matching such unconfigured widgets (both -1 would otherwise be equal).
            if (babyIdPrefs == babyId && babyIdPrefs != -1) {
                // Views are built from scratch per widget, so click intents are attached again
                // before each push.
                RemoteViews widgetView = provider.createRemoteViews(context);

                provider.doStartFeeding(buttonType, widgetView, context, babyId);
                provider.setPendingIntents(context, widgetView, babyIdPrefs);

                if (buttonType != null)
                    widgetView.setTextViewText(buttonType.feedId, time);
                provider.pushUpdate(context, widgetView, appWidgetId);
            }
        }
    }

    @Override
    public final void stopFeeding(int recordId, ButtonType buttonType, Context context, int babyId) {
        BreastFeedingWidgetProvider provider = this.provider;
        RecordType recordType = provider.getRecordType();
        if (!recordType.buttonTypes.contains(buttonType))
            return;
        // Checked here, before the context is used to reach the AppWidgetManager.
        if (context == null) return;

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisAppWidget = new ComponentName(context, provider.providerClassForReceiver());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
        if (appWidgetIds == null || appWidgetIds.length == 0) return;
        for (int appWidgetId : appWidgetIds) {
            int babyIdPrefs = provider.breastFeedingSettings.babyIdPrefs(appWidgetId);
            if (babyIdPrefs == babyId && babyIdPrefs != -1) {
                RemoteViews widgetView = provider.createRemoteViews(context);

                if (buttonType != null) {
                    // The button goes back to its idle image and its timer text is hidden.
                    widgetView.setImageViewResource(buttonType.id, buttonType.upIdWidget);
                    widgetView.setViewVisibility(buttonType.feedId, View.GONE);

                    // Pump buttons other than LEFT and RIGHT hide their letter label when stopped;
                    // LEFT, RIGHT and non-pump buttons show it.
                    if (ButtonType.isPump(buttonType) &&
                            buttonType != ButtonType.LEFT &&
                            buttonType != ButtonType.RIGHT) {
                        widgetView.setViewVisibility(buttonType.letterTextId, View.INVISIBLE);
                    } else {
                        widgetView.setViewVisibility(buttonType.letterTextId, View.VISIBLE);
                    }
                }
                // After a stop only the stop control stays visible; play and pause are both
                // hidden.
                widgetView.setViewVisibility(R.id.play_controls_pause, View.GONE);
                widgetView.setViewVisibility(R.id.play_controls_play, View.GONE);
                widgetView.setViewVisibility(R.id.play_controls_stop, View.VISIBLE);

                // Refreshes the last-feed display for this widget's baby, even when the button
                // type is null.
                provider.setLastFeed(context, widgetView, buttonType, babyIdPrefs);
                provider.setPendingIntents(context, widgetView, babyIdPrefs);

                provider.pushUpdate(context, widgetView, appWidgetId);
            }
        }
    }

    @Override
    public final void pauseFeeding(int recordId, ButtonType buttonType, Context context,
                                   String secondsString, int babyId) {
        BreastFeedingWidgetProvider provider = this.provider;
        RecordType recordType = provider.getRecordType();
        if (!recordType.buttonTypes.contains(buttonType))
            return;

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisAppWidget = new ComponentName(context, provider.providerClassForReceiver());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
        if (appWidgetIds == null || appWidgetIds.length == 0) return;
        for (int appWidgetId : appWidgetIds) {
            int babyIdPrefs = provider.breastFeedingSettings.babyIdPrefs(appWidgetId);
            if (babyIdPrefs == babyId && babyIdPrefs != -1) {
                RemoteViews widgetView = provider.createRemoteViews(context);

                // Paused widgets are redrawn through the same start-feeding path as a running
                // update; the seconds string is not written to any view here.
                provider.doStartFeeding(buttonType, widgetView, context, babyId);
                provider.setPendingIntents(context, widgetView, babyIdPrefs);
                provider.pushUpdate(context, widgetView, appWidgetId);
            }
        }
    }

}
