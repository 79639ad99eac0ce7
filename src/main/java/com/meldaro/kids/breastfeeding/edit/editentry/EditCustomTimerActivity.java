/*
 * Edit screen for a single custom timer entry, bound to the activity type whose id arrives in the
 * intent. onCreate injects the fields before the base onCreate, which loads the entry by id or
 * rebuilds it from its record, and then runs doOnCreate. On save, the base class fills in the
 * start, the baby and the comment, and doSave adds the duration, the reaction and the activity
 * type id before storing the entry. Start and end dates come from the entry when one exists, or
 * from the start calendar for a new one.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.CustomTimer;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.enums.Reaction;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.support.config.Logger;

import java.util.Calendar;

import javax.inject.Inject;

public class EditCustomTimerActivity extends BaseEditTimerActivity<CustomTimer> {
    @Inject
    DataRepository dataRepository;

    @Inject
    BreastFeedingSettings breastFeedingSettings;

    @Inject
    RemoteDataSourceAuth remoteDataSourceAuth;

    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

    private ActivityType activityType;

    //region base methods

    @Override
    public DataRepository dataRepository() {
        return dataRepository;
    }

    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @NonNull
    @Override
    public BreastFeedingThemeManager breastFeedingThemeManager() {
        return breastFeedingThemeManager;
    }

    @Override
    public RemoteDataSourceAuth getRemoteDataSourceAuth() {
        return remoteDataSourceAuth;
    }

    @Override
    public Class<CustomTimer> getEntityClass() {
        return CustomTimer.class;
    }

    @Override
    public RecordType recordType() {
        return RecordType.CUSTOM_TIMER;
    }

    @Override
    public String getScreenName() {
        return "Edit Custom Timer";
    }

    @Override
    public void doBeforeOnCreate() {
        super.doBeforeOnCreate();

        int activityTypeId = getIntent().getIntExtra("intent_extra_activity_type", -1);
        // -1 is the default used when the extra is missing, so it signals that no activity type
        // was passed.
        if (activityTypeId == -1) {
            Logger.logError("EditCustomTimerActivity error: intent extra ActivityTypeId is '-1' that can't be normal");
            finish();
        } else {
            activityType = dataRepository.getActivityTypeById(activityTypeId);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection must run first because the base onCreate calls getById, which uses
        // dataRepository.
        BreastFeedingApplication.appComponent.inject(this);
        super.onCreate(savedInstanceState);
    }

    //endregion

    //region extended methods

    @Override
    public void delete(CustomTimer entity) {
        super.delete(entity);

        dataRepository.deleteCustomTimer(entity);
    }

    @Override
    public void doSave(@NonNull CustomTimer customTimer) {
        // The duration is narrowed to int and stored in seconds, the unit that getEndDate adds.
        customTimer.duration = (int) getDuration();
        customTimer.reaction = commentReactionAdapter.getReaction();
        customTimer.activityTypeId = activityType.id;

        dataRepository.saveCustomTimer(customTimer);
    }

    @Nullable
    @Override
    public Calendar getStartDate() {
        if (isNew()) {
            // For a new entry, start and end return the same calendar instance, which gives a
            // zero-length span.
            return startCalendar;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getEntity().start);
        return calendar;
    }

    @Nullable
    @Override
    public Calendar getEndDate() {
        if (isNew()) {
            return startCalendar;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getEntity().start);
        // End equals start plus the duration in seconds, e.g. a 10:00:00 start with duration 90
        // gives 10:01:30.
        calendar.add(Calendar.SECOND, getEntity().duration);
        return calendar;
    }

    @Override
    public Reaction getReaction() {
        return getEntity().reaction;
    }

    @Override
    public String getComment() {
        return getEntity().comment;
    }

    @Override
    public int getDefaultDuration() {
        // Reuses the duration of the last timer for the current baby and this activity type, or 0
        // when there is none.
        CustomTimer lastTimer = dataRepository.getLastCustomTimerForBabyId(breastFeedingSettings.getCurrentBabyId(), activityType.id);
        return lastTimer != null ? lastTimer.duration : 0;
    }

    @Override
    public CustomTimer getById(int entityId) {
        return dataRepository.getCustomTimerById(entityId);
    }

    @Override
    public CustomTimer restoreEntityFromRecord(int entityId) {
        // Only the id is set when no matching record exists; reaction and comment are never
        // restored here.
        CustomTimer timer = new CustomTimer();
        timer.id = entityId;

        Record record = dataRepository.getRecordOfTypeWithExternalId(RecordType.CUSTOM_TIMER, entityId);
        if (record != null) {
            timer.babyId = record.babyId;
            timer.duration = (int) (record.duration);
            timer.start = record.date;
            timer.activityTypeId = record.activityType.id;
        }

        return timer;
    }

    @Override
    public String getTitleForToolbar() {
        return activityType.getName(this);
    }

    //endregion
}
