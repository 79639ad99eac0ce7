/*
 * Configuration screen the launcher opens when a widget is placed. After injection it applies the
 * saved language, defaults the result to canceled and reads the widget id from the intent. With
 * the full version and a valid id, it binds the widget to a baby: through a picker when more than
 * one baby exists, otherwise to the current baby. Binding saves the baby id under the widget id,
 * broadcasts an update for that widget to the provider class, and returns OK with the widget id.
 * Otherwise it opens the main activity offering the full version and finishes with the canceled
 * result.
 */
package com.meldaro.kids.breastfeeding.features.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.FlavorCustomizerManager;
import com.meldaro.kids.breastfeeding.dialogs.SelectBabyFromWidgetDialogActivity;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.library.common.utils.LocaleUtils;

import javax.inject.Inject;

public class WidgetConfigureActivity extends Activity {

    @Inject
    BreastFeedingSettings breastFeedingSettings;
    @Inject
    DataRepository dataRepository;

    int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Ties the baby picker's result back to onActivityResult.
     */
    final int requestCodeForBaby = 42;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must come first because the language is read from settings, and the locale is
        // set before super.onCreate so the activity is created with it.
        BreastFeedingApplication.appComponent.inject(this);

        LocaleUtils.setLocale(breastFeedingSettings.getLang(), this);
        super.onCreate(savedInstanceState);

        // Be sure to set the default result of the configuration Activity.
        setResult(RESULT_CANCELED);

        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID
            );
        }

        if (AppUtils.isFullVersion(breastFeedingSettings)
                && appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            if (dataRepository.getNumberOfBabies() > 1) {
                showSelectBabyDialogForWidget();
            } else {
                // With zero or one baby, the widget is bound to the current baby without asking.
                sendOkIntent(breastFeedingSettings.getCurrentBabyId());
            }
        } else {
            // Free version or no widget id: the result stays RESULT_CANCELED, so the launcher does
            // not add the widget.
            final Intent mainIntent = new Intent(this, BreastFeedingActivity.class);
            mainIntent.putExtra(getString(R.string.extra_open_full_version), true);
            mainIntent.putExtra("from_screen", "add_android_widget");
            startActivity(mainIntent);
            finish();
        }
    }

    /**
     * Overridden by subclasses so the update broadcast reaches a different widget provider.
     */
    public Class getProviderClass(){
        return BreastFeedingWidgetProvider.class;
    }

    private void sendOkIntent(int babyId) {
        // Saved before the update broadcast, so the widget's baby id is in place when the update
        // is handled.
        breastFeedingSettings.setBabyIdPrefs(babyId, appWidgetId);
        updateWidget();

        // If we reached here, we can exit with Activity.RESULT_OK and commit the settings
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(Activity.RESULT_OK, resultValue);
        finish();
    }

    private void updateWidget() {
        Intent intent = new Intent(this, getProviderClass());
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Only the widget being configured is updated.
        int[] widgetIds = {appWidgetId};
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
        sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled picker does nothing here: the result stays canceled and the activity is not
        // finished by this method.
        if (requestCode == requestCodeForBaby && resultCode == Activity.RESULT_OK) {
            // -1 is the default when the picker returns no baby id; the widget is then left
            // unbound.
            int babyId = data.getIntExtra("widget_extra_baby_id", -1);
            if (babyId != -1) {
                sendOkIntent(babyId);
            } else {
                Logger.e("WidgetConfigureActivity error: babyId equals -1; investigate!");
            }
        }
    }

    @Override
    public void onResume() {
        FlavorCustomizerManager.doBeforeOnResume(this);
        super.onResume();
    }

    public void showSelectBabyDialogForWidget() {
        Intent intent = new Intent(getApplicationContext(), SelectBabyFromWidgetDialogActivity.class);
        startActivityForResult(intent, requestCodeForBaby);
    }
}
