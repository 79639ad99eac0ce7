/*
 * Fills the local ORMLite store with a week of sample baby-care history for the current baby, plus
 * six monthly weight and height measures. Each generator builds entities from fixed per-day tables
 * of times and amounts, saves each one through the data source, and then saves a Record that
 * points back to it by id. Static arrays and counters pick which water bottles, type-6 timers, day
 * sleeps and last diapers are left out. setupMissedPositions must run before any generator,
 * because the check methods loop over those arrays. generateForTests hands this generator to a
 * background task instead.
 */
package com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.events;

import app.generator.GenerateEventsTask;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.SolidFoodTypeEnum;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.CustomTimer;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.Measure;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.db.Sleep;
import com.meldaro.kids.breastfeeding.entities.enums.Reaction;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.api.local.events.EventsGenerator;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RemoteEntitySyncState;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.OrmLiteDataSource;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class OrmLiteEventsGenerator implements EventsGenerator {

    /**
     * Used only to resolve the preference key that says whether imperial units are on.
     */
    public final Context context;
    /**
     * Target of every create call; each generated entity and its Record are written through it.
     */
    public final OrmLiteDataSource ormLiteDataSource;
    /**
     * Supplies the unit preference and the id of the baby all events are attached to.
     */
    public final BreastFeedingSettings breastFeedingSettings;

    /**
     * Running ordinal of water bottle feeds seen, compared against MISSING_WATERS; it is static
     * and only ever incremented, so it keeps counting across calls.
     */
    private static int WATER_COUNT = 0;
    /**
     * Running ordinal of activity-type-6 timers seen, compared against MISSING_WALKS.
     */
    private static int WALKS_COUNT = 0;
    /**
     * Running ordinal of non-last sleeps; with three per day over seven days it reaches 21.
     */
    private static int DAY_SLEEP_COUNT = 0;
    /**
     * The single day-sleep ordinal (1 to 21) that is skipped.
     */
    private static int MISSED_DAY_SLEEP = 0;
    /**
     * Distinct water ordinals in 1..14 to skip; 14 is two water bottles a day times seven days.
     */
    private static int[] MISSING_WATERS;
    /**
     * Two distinct type-6 timer ordinals in 1..14 to skip, matching two such timers a day for
     * seven days.
     */
    private static int[] MISSING_WALKS;
    /**
     * Two day offsets, one in -3..-1 and one in -7..-4, on which the last diaper of the day is
     * dropped.
     */
    private static int[] MISSING_DIAPERS;

    private static final int TEST_EVENTS_COUNT = 500;
    /**
     * Month offset passed to getNeededDate for daily events, so they stay within the past week.
     */
    private static final int DEFAULT_MONTH = 0;

    public OrmLiteEventsGenerator(@NonNull Context context,
                                  @NonNull OrmLiteDataSource ormLiteDataSource,
                                  @NonNull BreastFeedingSettings breastFeedingSettings) {
        this.context = context;
        this.ormLiteDataSource = ormLiteDataSource;
        this.breastFeedingSettings = breastFeedingSettings;
    }

    /**
     * True exactly once a run, when the counter reaches the chosen ordinal; it relies on the
     * caller incrementing first.
     */
    private boolean checkMissedDaySleeps() {
        if (MISSED_DAY_SLEEP == DAY_SLEEP_COUNT) {
            return true;
        }
        return false;
    }

    /**
     * Compares a day offset (such as -2), not an ordinal, against the two chosen days.
     */
    private boolean checkMissedDiapers(int day) {
        for (int missingDiaper : MISSING_DIAPERS) {
            if (missingDiaper == day) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must be called after WALKS_COUNT is incremented so the current timer is the one compared.
     */
    private boolean checkMissedWalks() {
        for (int missingWalk : MISSING_WALKS) {
            if (missingWalk == WALKS_COUNT) {
                return true;
            }
        }
        return false;
    }

    /**
     * Throws NullPointerException if setupMissingWaters has not filled MISSING_WATERS yet.
     */
    private boolean checkMissedWater() {
        for (int missingWaterCount : MISSING_WATERS) {
            if (missingWaterCount == WATER_COUNT) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes one pumped-milk bottle at 12:35 and two water bottles near 02:00 and 04:00; water
     * entries may be skipped or shifted.
     */
    private void generateBottleFeeds(int babyId, int day, boolean isMetric) {
        int[] feedingTimeInMinutes = new int[]{360, 60, 60};
        SolidFoodTypeEnum[] solidFoodTypeEnums = new SolidFoodTypeEnum[]{SolidFoodTypeEnum.PUMPED_MILK, SolidFoodTypeEnum.WATER, SolidFoodTypeEnum.WATER};
        int[] hours = new int[]{12, 2, 4};
        int[] minutes = new int[]{35, 0, 0};
        int[] amountsMetric = new int[]{150, 50, 50};
        int[] amountsImperial = new int[]{5, 2, 2};
        for (int i = 0; i < feedingTimeInMinutes.length; i++) {
            int offsetInMinutesIfWater = 0;
            // Only water entries are counted and jittered; the pumped-milk bottle is always
            // written at its fixed time.
            if (solidFoodTypeEnums[i] == SolidFoodTypeEnum.WATER) {
                WATER_COUNT++;
                if (checkMissedWater()) {
                    continue;
                }
                // Shift is inclusive on both ends, so a water bottle lands between one hour early
                // and one hour late.
                offsetInMinutesIfWater = random(-60, 60);
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(getNeededDate(DEFAULT_MONTH, day, hours[i], minutes[i]));
            calendar.add(Calendar.MINUTE, offsetInMinutesIfWater);
            // The first argument is -1; the Record below reads feed.id only after createFeed has
            // run, so it carries the id as it stands after saving.
            Feed feed = new Feed(-1, calendar.getTime(), feedingTimeInMinutes[i],
                    ButtonType.BOTTLE, isMetric ? amountsMetric[i] : amountsImperial[i], false, babyId, null);
            ArrayList<SolidFoodTypeEnum> solidFoodTypeEnumList = new ArrayList<>();
            solidFoodTypeEnumList.add(solidFoodTypeEnums[i]);
            feed.solidFoodTypes = solidFoodTypeEnumList;
            ormLiteDataSource.createFeed(feed);
            ormLiteDataSource.createRecord(recordFor(babyId, feed.duration, RecordType.FEED, feed.start, feed.id));
        }
    }

    /**
     * Writes up to four timers a day; type-6 timers count toward WALKS_COUNT and may be skipped,
     * others always appear.
     */
    private void generateCustomTimers(int babyId, int day) {
        int[] activityTypeIds = new int[]{7, 10, 6, 6};
        int[] durationMinutes = new int[]{900, 900, 10200, 4200};
        int[] hours = new int[]{18, 18, 16, 11};
        int[] minutes = new int[]{45, 25, 00, 50};
        Reaction[] reactions = new Reaction[]{Reaction.POSITIVE, null, null, null};
        String[] comments = new String[]{"", "", "", ""};
        for (int i = 0; i < activityTypeIds.length; i++) {
            // Only activity type 6 is counted, so the ordinals in MISSING_WALKS refer to those
            // timers alone.
            if (activityTypeIds[i] == 6) {
                WALKS_COUNT++;
                if (checkMissedWalks()) {
                    continue;
                }
            }
            CustomTimer customTimer = new CustomTimer();
            customTimer.activityTypeId = activityTypeIds[i];
            customTimer.babyId = babyId;
            customTimer.start = getNeededDate(DEFAULT_MONTH, day, hours[i], minutes[i]);
            customTimer.duration = durationMinutes[i];
            customTimer.reaction = reactions[i];
            customTimer.comment = comments[i];
            ormLiteDataSource.createCustomTimer(customTimer);
            // Looks the ActivityType up by id so the Record carries the full activity type, not
            // just the number.
            ormLiteDataSource.createRecord(recordForActivityType(babyId, customTimer.duration,
                    RecordType.CUSTOM_TIMER, customTimer.start, customTimer.id, ormLiteDataSource.getActivityTypeById(customTimer.activityTypeId)));

        }
    }

    /**
     * Writes six diapers a day; only the last, at 20:43, is subject to skipping and random
     * shifting.
     */
    private void generateDiapers(int babyId, int day) {
        Diaper.DiaperType[] diaperTypes = new Diaper.DiaperType[]{Diaper.DiaperType.WET, Diaper.DiaperType.WET,
                Diaper.DiaperType.MIXED, Diaper.DiaperType.WET,
                Diaper.DiaperType.WET, Diaper.DiaperType.WET};
        int[] hours = new int[]{7, 9, 11, 15, 19, 20};
        int[] minutes = new int[]{28, 18, 50, 1, 0, 43};
        for (int i = 0; i < diaperTypes.length; i++) {
            int offsetInMinutesIfLastDiaper = 0;
            // Index 5 is the only candidate, so at most one diaper per chosen day disappears.
            if (i == diaperTypes.length - 1) {
                if (checkMissedDiapers(day)) {
                    continue;
                }
                // Range -60..45 moves the last diaper anywhere from 19:43 to 21:28.
                offsetInMinutesIfLastDiaper = random(-60, 45);
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(getNeededDate(DEFAULT_MONTH, day, hours[i], minutes[i]));
            calendar.add(Calendar.MINUTE, offsetInMinutesIfLastDiaper);
            Diaper diaper = new Diaper();
            diaper.babyId = babyId;
            diaper.start = calendar.getTime();
            diaper.diaperType = diaperTypes[i];
            ormLiteDataSource.createDiaper(diaper);
            ormLiteDataSource.createRecord(recordFor(babyId, 0, RecordType.DIAPER, diaper.start, diaper.id));
        }
    }

    /**
     * Order matters only for the shared water counter, which generateBottleFeeds advances.
     */
    private void generateFeeds(int babyId, int day, boolean isMetric) {
        generateLeftFeeds(babyId, day, isMetric);
        generateRightFeeds(babyId, day, isMetric);
        generateSolidFeeds(babyId, day, isMetric);
        generateBottleFeeds(babyId, day, isMetric);
    }

    /**
     * offsetMonths is -1 at the call site, so entry i lands i months back and one day back; 65 is
     * the newest height and 52 is five months old.
     */
    private void generateHeights(int babyId, int offsetMonths, boolean isMetric) {
        int[] heightsMetric = new int[]{65, 63, 59, 57, 55, 52};
        int[] heightsImperial = new int[]{25, 24, 23, 22, 21, 20};
        for (int i = 0; i < heightsMetric.length; i++) {
            Measure measure = new Measure();
            measure.babyId = babyId;
            // With i=3 and offsetMonths=-1 this is three months and one day ago, at a random hour
            // from 7 to 11.
            measure.start = getNeededDate(i * offsetMonths, offsetMonths, random(7, 11), random(0, 60));
            measure.measureType = Measure.MeasureType.HEIGHT;
            measure.value = isMetric ? heightsMetric[i] : heightsImperial[i];
            this.ormLiteDataSource.createMeasure(measure);
            this.ormLiteDataSource.createRecord(recordFor(babyId, 0, RecordType.MEASURE, measure.start, measure.id));
        }
    }

    /**
     * Three left-side feeds at 07:05, 15:10 and 23:45; all amounts are zero, so the unit choice
     * has no effect.
     */
    private void generateLeftFeeds(int babyId, int day, boolean isMetric) {
        int[] feedingTimeInMinutes = new int[]{900, 960, 720};
        int[] hours = new int[]{7, 15, 23};
        int[] minutes = new int[]{5, 10, 45};
        int[] amountsMetric = new int[]{0, 0, 0};
        int[] amountsImperial = new int[]{0, 0, 0};
        for (int i = 0; i < feedingTimeInMinutes.length; i++) {
            Feed feed = new Feed(-1, getNeededDate(DEFAULT_MONTH, day, hours[i], minutes[i]),
                    feedingTimeInMinutes[i], ButtonType.LEFT, isMetric ? amountsImperial[i] : amountsMetric[i],
                    false, babyId, null);
            this.ormLiteDataSource.createFeed(feed);
            this.ormLiteDataSource.createRecord(recordFor(babyId, feed.duration, RecordType.FEED, feed.start, feed.id));
        }
    }

    /**
     * Weights are written before heights; both use the same month spacing.
     */
    private void generateMeasures(int babyId, int offsetMonths, boolean isMetric) {
        generateWeights(babyId, offsetMonths, isMetric);
        generateHeights(babyId, offsetMonths, isMetric);

    }

    /**
     * One right-side pump session a day at 11:00, passing true as the sixth Feed argument and
     * saved under RecordType.PUMP rather than FEED.
     */
    private void generatePumps(int babyId, int day, boolean isMetric) {
        int[] feedingTimeInMinutes = new int[]{900};
        int[] hours = new int[]{11};
        int[] minutes = new int[]{0};
        int[] amountsMetric = new int[]{180};
        int[] amountsImperial = new int[]{6};
        for (int i = 0; i < feedingTimeInMinutes.length; i++) {
            // Amount is 180 when metric and 6 otherwise.
            Feed feed = new Feed(-1, getNeededDate(DEFAULT_MONTH, day, hours[i], minutes[i]),
                    feedingTimeInMinutes[i], ButtonType.PUMP_RIGHT, isMetric ? amountsMetric[i] : amountsImperial[i],
                    true, babyId, null);
            this.ormLiteDataSource.createFeed(feed);
            this.ormLiteDataSource.createRecord(recordFor(babyId, feed.duration, RecordType.PUMP, feed.start, feed.id));
        }
    }

    /**
     * The amount arrays have three entries but the loop is bounded by the two-entry duration
     * array, so only two feeds are made.
     */
    private void generateRightFeeds(int babyId, int day, boolean isMetric) {
        int[] feedingTimeInMinutes = new int[]{900, 660};
        int[] hours = new int[]{19, 9};
        int[] minutes = new int[]{5, 55};
        int[] amountsMetric = new int[]{0, 0, 0};
        int[] amountsImperial = new int[]{0, 0, 0};
        for (int i = 0; i < feedingTimeInMinutes.length; i++) {
            Feed feed = new Feed(-1, getNeededDate(DEFAULT_MONTH, day, hours[i], minutes[i]),
                    feedingTimeInMinutes[i], ButtonType.RIGHT, isMetric ? amountsImperial[i] : amountsMetric[i],
                    false, babyId, null);
            this.ormLiteDataSource.createFeed(feed);
            this.ormLiteDataSource.createRecord(recordFor(babyId, feed.duration, RecordType.FEED, feed.start, feed.id));
        }
    }


    /**
     * Three day sleeps and one night sleep per day; durations are in seconds, since minute offsets
     * are scaled by 60 before subtracting.
     */
    private void generateSleeps(int babyId, int day) {
        int[] sleepTimeInMinutes = new int[]{5640, 6420, 4260, 35400};
        int[] hours = new int[]{9, 13, 17, 21};
        int[] minutes = new int[]{30, 10, 39, 10};
        for (int i = 0; i < sleepTimeInMinutes.length; i++) {
            int offsetIfSleepIsLast = 0;
            int offsetInMinutesIfSleepIsNotLast = 0;
            // Only the night sleep at 21:10 is jittered; day sleeps are instead counted and one of
            // them may be skipped.
            if (i == sleepTimeInMinutes.length - 1) {
                offsetIfSleepIsLast = random(5, 30);
                // This second random value only shortens the night sleep; it never moves its
                // start.
                offsetInMinutesIfSleepIsNotLast = random(5, 90);
            } else {
                DAY_SLEEP_COUNT++;
                if (checkMissedDaySleeps()) {
                    continue;
                }
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(getNeededDate(DEFAULT_MONTH, day, hours[i], minutes[i]));
            calendar.add(Calendar.MINUTE, offsetIfSleepIsLast);
            Sleep sleep = new Sleep();
            sleep.babyId = babyId;
            // For example, offsets of 10 and 30 give 35400 - 600 - 1800 = 33000, while the start
            // moves to 21:20.
            sleep.duration = sleepTimeInMinutes[i] - offsetIfSleepIsLast * 60 - offsetInMinutesIfSleepIsNotLast * 60;
            sleep.start = calendar.getTime();
            this.ormLiteDataSource.createSleep(sleep);
            this.ormLiteDataSource.createRecord(recordFor(babyId, sleep.duration, RecordType.SLEEP, sleep.start, sleep.id));
        }
    }

    /**
     * Two solid feeds around 12:30 with zero duration; the amounts are weights, flagged via
     * isWeightUnits.
     */
    private void generateSolidFeeds(int babyId, int day, boolean isMetric) {
        SolidFoodTypeEnum[] solidFoodTypeEnums = new SolidFoodTypeEnum[]{SolidFoodTypeEnum.MEAT, SolidFoodTypeEnum.VEGETABLES};
        int[] hours = new int[]{12, 12};
        int[] minutes = new int[]{35, 30};
        int[] amountsMetric = new int[]{50, 80};
        int[] amountsImperial = new int[]{2, 3};
        for (int i = 0; i < hours.length; i++) {
            Feed feed = new Feed(-1, getNeededDate(DEFAULT_MONTH, day, hours[i], minutes[i]),
                    0L, ButtonType.SOLID, isMetric ? amountsMetric[i] : amountsImperial[i],
                    false, babyId, null);
            // Marks the amount as a weight rather than a volume for these solid entries.
            feed.isWeightUnits = true;
            ArrayList<SolidFoodTypeEnum> solidFoodTypeEnumList = new ArrayList<>();
            solidFoodTypeEnumList.add(solidFoodTypeEnums[i]);
            feed.solidFoodTypes = solidFoodTypeEnumList;
            this.ormLiteDataSource.createFeed(feed);
            this.ormLiteDataSource.createRecord(recordFor(babyId, feed.duration, RecordType.FEED, feed.start, feed.id));
        }
    }

    /**
     * Same month layout as generateHeights; 6940 is the newest metric weight and 3570 is five
     * months old.
     */
    private void generateWeights(int babyId, int offsetMonths, boolean isMetric) {
        int[] weightsMetric = new int[]{6940, 6450, 5851, 5187, 4469, 3570};
        int[] weightsImperial = new int[]{15, 14, 13, 11, 10, 8};
        for (int i = 0; i < weightsMetric.length; i++) {
            Measure measure = new Measure();
            measure.babyId = babyId;
            // Time is random between 08:15 and 09:60; because Calendar is lenient, a minute of 60
            // rolls over to the next hour.
            measure.start = getNeededDate(i * offsetMonths, offsetMonths, random(8, 9), random(15, 60));
            measure.measureType = Measure.MeasureType.WEIGHT;
            measure.value = isMetric ? weightsMetric[i] : weightsImperial[i];
            this.ormLiteDataSource.createMeasure(measure);
            this.ormLiteDataSource.createRecord(recordFor(babyId, 0, RecordType.MEASURE, measure.start, measure.id));
        }
    }

    /**
     * Starts from the current moment, so seconds and milliseconds stay those of now. For example,
     * (0, -2, 7, 28) gives two days ago at 07:28.
     */
    private Date getNeededDate(int addedMonths, int addedDays, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, addedMonths);
        calendar.add(Calendar.DATE, addedDays);
        // Set after the date arithmetic so the hour and minute apply to the shifted day.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTime();
    }

    /**
     * Inclusive on both ends: random(-60, 60) spans 121 values, from floor(0..120.99) minus 60.
     */
    private int random(int min, int max) {
        return (int) (Math.random() * (max - min + 1)) + min;
    }

    /**
     * Retries by recursion until the value is not in exceptions. Callers pass the array being
     * filled, whose unset slots are 0, which lies outside the 1..14 range they draw from.
     */
    private int randomWithException(int[] exceptions, int min, int max) {
        int calculated = random(min, max);
        for (int exception : exceptions) {
            if (exception == calculated) {
                return randomWithException(exceptions, min, max);
            }
        }
        return calculated;
    }

    /**
     * Wraps a saved entity in a Record marked LOCAL for sync; externalId must be the id of the
     * saved entity.
     */
    @NonNull
    public final Record recordFor(int babyId, long duration, @NonNull RecordType recordType, @NonNull Date date, int externalId) {
        Record item = new Record();
        item.duration = duration;
        item.recordType = recordType;
        item.date = date;
        item.externalId = externalId;
        item.babyId = babyId;
        item.syncState = RemoteEntitySyncState.LOCAL;
        return item;
    }

    /**
     * Same as recordFor but also attaches the ActivityType, which custom timer records need.
     */
    @NonNull
    private Record recordForActivityType(int babyId, long duration, @NonNull RecordType recordType,
                                         @NonNull Date date, int id, @NonNull ActivityType activityType) {
        Record item = new Record();
        item.duration = duration;
        item.recordType = recordType;
        item.date = date;
        item.externalId = id;
        item.babyId = babyId;
        item.activityType = activityType;
        item.syncState = RemoteEntitySyncState.LOCAL;
        return item;
    }

    /**
     * The two ranges do not overlap, so the two chosen days always differ.
     */
    private void setupMissedDiapers() {
        MISSING_DIAPERS = new int[2];
        MISSING_DIAPERS[0] = -random(1, 3);
        MISSING_DIAPERS[1] = -random(4, 7);
    }

    // Randomly picks entries to skip so that the generated history looks less uniform
    private void setupMissedPositions() {
        MISSED_DAY_SLEEP = random(1, 21);
        setupMissedDiapers();
        setupMissingWaters();
        setupMissedWalks();
    }

    /**
     * Draws two distinct ordinals; the zero in the unfilled second slot never matches, since draws
     * start at 1.
     */
    private void setupMissedWalks() {
        MISSING_WALKS = new int[2];
        for (int i = 0; i < MISSING_WALKS.length; i++) {
            MISSING_WALKS[i] = randomWithException(MISSING_WALKS, 1, 14);
        }
    }

    private void setupMissingWaters() {
        // Between 5 and 12 water bottles out of 14 are dropped over the week.
        MISSING_WATERS = new int[random(5, 12)];
        for (int i = 0; i < MISSING_WATERS.length; i++) {
            MISSING_WATERS[i] = randomWithException(MISSING_WATERS, 1, 14);
        }
    }

    /**
     * Reads the unit preference, defaulting to metric when it is unset.
     */
    @Override
    public void generateForScreenshots() {
        boolean isMetric = !breastFeedingSettings.preferenceBoolean(context.getString(R.string.preference_is_imperial), false);
        int babyId = breastFeedingSettings.getCurrentBabyId();
        // Must precede every generator below; the check methods iterate arrays that are only
        // created here.
        setupMissedPositions();
        generateMeasures(babyId, -1, isMetric);
        // offsetDay runs from -1 to -7, giving the seven days before today; measures are generated
        // once, outside this loop.
        for (int i = 0, offsetDay = -1; i < 7; i++, offsetDay--) {
            generateSleeps(babyId, offsetDay);
            generateDiapers(babyId, offsetDay);
            generatePumps(babyId, offsetDay, isMetric);
            generateFeeds(babyId, offsetDay, isMetric);
            generateCustomTimers(babyId, offsetDay);
        }
    }

    /**
     * The lint suppression covers the task holding a reference to this generator and its Context.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void generateForTests() {
        // Runs GenerateEventsTask with this generator and an empty argument array through
        // AppUtils.executeTask.
        AppUtils.executeTask(new GenerateEventsTask(this), new Void[0]);
    }

    /**
     * Fixed size of the test data set, returned as TEST_EVENTS_COUNT.
     */
    @Override
    public int testEventsCount() {
        return TEST_EVENTS_COUNT;
    }
}
