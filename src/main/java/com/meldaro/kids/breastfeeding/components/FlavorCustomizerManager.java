/*
 * Static hooks that activities, services and widget updates can call at lifecycle points; each
 * body shown here is empty, so calls have no effect, and doOnCreate only forwards to
 * checkForUpdate, which is also empty.
 */
package com.meldaro.kids.breastfeeding.components;

import android.app.Activity;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;

public class FlavorCustomizerManager {

    public static void doOnServiceStart(Service service) {

    }

    public static void doOnUpdate(Context context, AppWidgetManager appWidgetManager, int[] ids) {
    }

    public static void doBeforeOnResume(Activity activity) {
    }

    public static void doAfterOnResume(Activity activity) {
    }

    public static void doOnCreate(Activity activity) {
        checkForUpdate(activity);
    }

    public static void doShowDialog(Activity activity) {
    }

    private static void checkForUpdate(Activity activity) {
    }
}
