/*
 * Dialog-only activity that lists every baby by name and, once one is picked, records a finished
 * feed for that baby. The feed's length and button type come from the launching intent's extras,
 * and its start is counted back from the moment the dialog opened. After saving, it reschedules
 * reminders, notifies TimeService with a CLICK action, and finishes in all cases, even when one of
 * those steps throws.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.FlavorCustomizerManager;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.features.reminders.reminder.ReminderScheduler;
import com.meldaro.kids.breastfeeding.service.TimeService;
import com.meldaro.kids.breastfeeding.service.TimeServiceAction;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;
import com.meldaro.library.common.utils.LocaleUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class SelectBabyDialogActivity extends Activity {
    @Inject DataRepository dataRepository;
    @Inject BreastFeedingSettings breastFeedingSettings;

    /**
     * Captured once in onCreate, so time spent choosing a baby is not added to the feed.
     */
    private Date dialogDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection has to come first because the locale setup reads the language from the
        // injected settings, and the locale is set before super.onCreate.
        BreastFeedingApplication.appComponent.inject(this);
        LocaleUtils.setLocale(breastFeedingSettings.getLang(), this);
        super.onCreate(savedInstanceState);

        dialogDate = Calendar.getInstance().getTime();
        // If the intent has no extras, the first read in doAddFeed throws; the catch logs it and
        // the activity still finishes.
        Bundle extras = getIntent().getExtras();

        List<Baby> babies = dataRepository.getAllBabies();
        // Names keep the list's order, so the chosen position indexes babies directly.
        final String[] items = new String[babies.size()];
        for (int i = 0; i < babies.size(); i++) {
            items[i] = babies.get(i).name;
        }

        // Not cancelable, so back presses do not close the list; the activity finishes only
        // through a choice.
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogThemeKids))
                .setCancelable(false)
                .setItems(items, (dialog, position) -> handleBabyChosen(extras, babies, dialog, position))
                .create()
                .show();

    }

    private void doAddFeed(Bundle extras, int babyId) {
        try {
            // Seconds, defaulting to 5 * 60 * 60 = 18000, five hours; with 1200 the feed starts 20
            // minutes before dialogDate.
            int duration = extras.getInt("extra_duration", 5 * 60 * 60);
            ButtonType buttonType = (ButtonType) extras.getSerializable("extra_button_type");
            int activityTypeId = extras.getInt("extra_activity_type_id", -1);

            // duration is in seconds: the feed started that long before the dialog was opened
            Feed feed = new Feed(-1, DateUtils.addTime(dialogDate, Calendar.SECOND, -1 * duration), duration, buttonType, 0, ButtonType.isPump(buttonType), babyId, null);
            dataRepository.saveFeed(feed);

            ReminderScheduler reminderScheduler = new ReminderScheduler(dataRepository, breastFeedingSettings);
            // Runs after saving so the schedule can take the new feed into account.
            reminderScheduler.schedule(this);

            TimeService.notifyServiceFor(this, buttonType, activityTypeId, babyId, TimeServiceAction.CLICK);
        } catch (Exception e) {
            Logger.logError(e);
        } finally {
            // Finishing in finally closes the activity on success and on any caught failure alike.
            finish();
        }
    }

    void handleBabyChosen(Bundle extras, List<Baby> babies, DialogInterface dialog, int position) {
        int babyId = babies.get(position).id;
        doAddFeed(extras, babyId);
    }

    @Override
    public void onResume() {
        // The flavor hook runs before super.onResume on every resume.
        FlavorCustomizerManager.doBeforeOnResume(this);
        super.onResume();
    }
}
