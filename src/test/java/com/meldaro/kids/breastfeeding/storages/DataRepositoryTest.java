/*
 * Tests DataRepository built as the application module builds it, over a real OrmLiteDataSource
 * and remote sides answered by java.lang.reflect.Proxy objects. Each test calls repository(),
 * which also stores the result in a field so the @After step can destroy it. The tests save,
 * update and delete entities and check the linked Record rows by record type and external id, the
 * food types linked to feeds, the history and statistics cursors, and the upgrade of an old
 * database built by hand with raw SQL. at, event and feed build fixed dates and baby 1 entities
 * for them.
 */
package com.meldaro.kids.breastfeeding.storages;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.di.modules.DataRepositoryModule;
import com.meldaro.kids.breastfeeding.di.modules.RemoteAuthModule;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.MainFilter;
import com.meldaro.kids.breastfeeding.entities.MainFilterWithATId;
import com.meldaro.kids.breastfeeding.entities.RecentDateEntity;
import com.meldaro.kids.breastfeeding.entities.SolidFoodTypeEnum;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.BaseEntity;
import com.meldaro.kids.breastfeeding.entities.db.Comment;
import com.meldaro.kids.breastfeeding.entities.db.CustomText;
import com.meldaro.kids.breastfeeding.entities.db.CustomTimer;
import com.meldaro.kids.breastfeeding.entities.db.CustomValue;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.Measure;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.db.ServiceData;
import com.meldaro.kids.breastfeeding.entities.db.Sleep;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRange;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRangeValues;
import com.meldaro.kids.breastfeeding.settings.impl.SharedPreferencesSettings;
import com.meldaro.kids.breastfeeding.storages.api.remote.RemoteDataSource;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.OrmLiteDataSource;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.events.OrmLiteEventsGenerator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.generator.GenerateEventsTask;

@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Written by repository() so close can destroy what the test built; a test that never calls
     * repository() would leave it null for close.
     */
    private DataRepository repository;

    /**
     * As BreastFeedingApplication builds it, with a remote side that is logged out: a remote call
     * would fail on the null it answers.
     */
    private DataRepository repository() {
        // RemoteAuthModule wraps an auth object whose every boolean answer is false.
        RemoteDataSourceAuth auth = new RemoteAuthModule(loggedOut(RemoteDataSourceAuth.class)).getRemoteDataSourceAuth();
        // The local side is a real OrmLiteDataSource, so saved rows go to the Robolectric
        // database; settings come from SharedPreferences.
        repository = new DataRepositoryModule(app, new OrmLiteDataSource(app), loggedOut(RemoteDataSource.class))
                .getDataRepository(auth, new SharedPreferencesSettings(app));
        return repository;
    }

    private static <T> T loggedOut(Class<T> type) {
        // Every method returns false if it returns a primitive boolean and null otherwise; for a
        // method returning another primitive, the proxy mechanism turns that null into a
        // NullPointerException.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null));
    }

    @After
    public void close() {
        // Runs after each test; every test here calls repository() before it.
        repository.destroy();
    }

    /**
     * Same as in the history test: daysAgo days back at hour:minute with seconds and milliseconds
     * zeroed, so equal arguments give equal Dates.
     */
    private static Date at(int daysAgo, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static <T extends BaseEntity> T event(T entity, Date start) {
        // All entities here belong to baby 1, the baby the counts and cursors below query.
        entity.babyId = 1;
        entity.start = start;
        return entity;
    }

    private static Feed feed(Date start, ButtonType button, long duration, float volume) {
        // A feed of baby 1 with id -1 before its save; isPump follows the button, so PUMP_LEFT
        // makes a pump.
        return new Feed(-1, start, duration, button, volume, ButtonType.isPump(button), 1, "");
    }

    @Test
    public void feedTurnedIntoPumpKeepsItsRecordAndIsDeletedWithIt() {
        DataRepository repository = repository();
        Feed feed = feed(at(0, 8, 0), ButtonType.BOTTLE, 600, 120);
        feed.solidFoodTypes.add(SolidFoodTypeEnum.FORMULA);
        repository.saveFeed(feed);

        // Read back by id so the checks see stored values rather than the object that was saved.
        Feed read = repository.getFeedById(feed.id);
        assertEquals(120f, read.volume, 0f);
        assertEquals(asList(SolidFoodTypeEnum.FORMULA), repository.getSolidFoodTypesForFeed(read));
        Record record = repository.getRecordOfTypeWithExternalId(RecordType.FEED, feed.id);
        assertEquals(600, record.duration);

        read.isPump = true;
        read.type = ButtonType.PUMP_LEFT.position;
        read.duration = 300;
        read.solidFoodTypes = new ArrayList<>(asList(SolidFoodTypeEnum.WATER));
        repository.saveFeed(read);
        // After the change no FEED record is left for this feed id.
        assertNull(repository.getRecordOfTypeWithExternalId(RecordType.FEED, feed.id));
        Record pump = repository.getRecordOfTypeWithExternalId(RecordType.PUMP, feed.id);
        // The PUMP record has the id of the old FEED record, so the record was changed in place,
        // with duration 300.
        assertEquals(record.id, pump.id);
        assertEquals(300, pump.duration);
        // The food types are replaced, not added to: only WATER is left.
        assertEquals(asList(SolidFoodTypeEnum.WATER), repository.getSolidFoodTypesForFeed(read));

        repository.deleteFeed(read);
        assertNull(repository.getFeedById(feed.id));
        // Deleting the feed removes its record too, leaving no record for baby 1, and clears its
        // food types.
        assertEquals(0, repository.getRecordCount(1));
        assertTrue(repository.getSolidFoodTypesForFeed(read).isEmpty());
    }

    @Test
    public void generatedSolidAndBottleFeedsKeepTheirFoodType() {
        DataRepository repository = repository();
        // doInBackground is called directly, so the generation runs on the test thread and is done
        // before the checks.
        new GenerateEventsTask((OrmLiteEventsGenerator) repository.eventsGenerator()).doInBackground();
        List<Integer> ids = new ArrayList<>();
        // Ids 1 to 500 are asked for; only the feeds getFeedsByIds returns are checked.
        for (int id = 1; id <= 500; id++) ids.add(id);
        int checked = 0;
        for (Feed feed : repository.getFeedsByIds(ids)) {
            if (feed.type == ButtonType.SOLID.position || feed.type == ButtonType.BOTTLE.position) {
                assertEquals(1, repository.getSolidFoodTypesForFeed(feed).size());
                checked++;
            }
        }
        // checked above zero proves at least one solid or bottle feed was generated, so the loop
        // did not pass without checking anything.
        assertTrue(checked > 0);
    }

    @Test
    public void feedSavedFromTheServiceAfterItsRowWasDeletedIsStoredAgain() {
        DataRepository repository = repository();
        Feed feed = feed(at(0, 9, 0), ButtonType.PUMP_LEFT, 600, 80);
        // The feed keeps its id after the delete, and the save from the service must store it
        // again under that id.
        repository.saveFeed(feed);
        repository.deleteFeed(feed);

        // The ServiceData parsed from "remote-pump" ends up as the PUMP record's remoteId, with
        // the feed's volume of 80.
        repository.saveFeedFromService(feed, ServiceData.parseServiceData("remote-pump"));
        assertEquals(80f, repository.getFeedById(feed.id).volume, 0f);
        assertEquals("remote-pump", repository.getRecordOfTypeWithExternalId(RecordType.PUMP, feed.id).remoteId);
    }

    @Test
    public void sleepDiaperMeasureAndCommentAreSavedUpdatedAndDeleted() {
        DataRepository repository = repository();
        Sleep sleep = event(new Sleep(), at(1, 13, 0));
        sleep.duration = 3600;
        repository.saveSleep(sleep);
        Diaper diaper = event(new Diaper(), at(1, 14, 0));
        diaper.diaperType = Diaper.DiaperType.WET;
        repository.saveDiaper(diaper);
        Measure measure = event(new Measure(), at(1, 15, 0));
        measure.measureType = Measure.MeasureType.WEIGHT;
        measure.value = 4.2f;
        repository.saveMeasure(measure);
        Comment comment = event(new Comment(), at(1, 16, 0));
        comment.comment = "first tooth";
        repository.saveComment(comment);

        // The entities read by id must equal the saved objects; each save adds one record, four in
        // all.
        assertEquals(sleep, repository.getSleepById(sleep.id));
        assertEquals(diaper, repository.getDiaperById(diaper.id));
        assertEquals(measure, repository.getMeasureById(measure.id));
        assertEquals(comment, repository.getCommentById(comment.id));
        assertEquals(4, repository.getRecordCount(1));

        sleep.duration = 1800;
        repository.saveSleep(sleep);
        diaper.diaperType = Diaper.DiaperType.DIRTY;
        repository.saveDiaper(diaper);
        measure.value = 4.5f;
        repository.saveMeasure(measure);
        comment.comment = "second tooth";
        repository.saveComment(comment);
        // After the updates the records carry the new sleep duration of 1800 and the DIRTY diaper
        // type, and the count stays at four, so updates add no records.
        assertEquals(1800, repository.getRecordOfTypeWithExternalId(RecordType.SLEEP, sleep.id).duration);
        assertEquals(Diaper.DiaperType.DIRTY,
                repository.getDiaperTypeByRecord(repository.getRecordOfTypeWithExternalId(RecordType.DIAPER, diaper.id)));
        assertEquals(4.5f, repository.getLastMeasureByBabyId(1).value, 0f);
        assertEquals("second tooth", repository.getLastCommentByBabyId(1).comment);
        assertEquals(4, repository.getRecordCount(1));

        repository.deleteSleep(sleep);
        repository.deleteDiaper(diaper);
        repository.deleteMeasure(measure);
        repository.deleteComment(comment);
        assertNull(repository.getSleepById(sleep.id));
        assertNull(repository.getDiaperById(diaper.id));
        assertNull(repository.getMeasureById(measure.id));
        assertNull(repository.getCommentById(comment.id));
        // Each delete removes its entity and its record, leaving none for baby 1.
        assertEquals(0, repository.getRecordCount(1));
    }

    @Test
    public void customTimerAndValueKeepTheirActivityType() {
        DataRepository repository = repository();
        CustomTimer walk = event(new CustomTimer(), at(0, 10, 0));
        walk.activityTypeId = ActivityType.WALK_ACTIVITY_ID;
        walk.duration = 1200;
        repository.saveCustomTimer(walk);
        CustomValue potty = event(new CustomValue(), at(0, 11, 0));
        potty.activityTypeId = ActivityType.POTTY_ACTIVITY_ID;
        // The potty value is the second of the type's value options, so the type needs at least
        // two.
        potty.value = repository.getValueOptionsForCustomValue(ActivityType.POTTY_ACTIVITY_ID).get(1).value;
        repository.saveCustomValue(potty);

        Record walkRecord = repository.getLastRecordOfType(repository.getActivityTypeById(ActivityType.WALK_ACTIVITY_ID), 1);
        // The newest walk record points to the timer by externalId and carries the walk type id.
        assertEquals(walk.id, walkRecord.externalId);
        assertEquals(ActivityType.WALK_ACTIVITY_ID, walkRecord.getActivityTypeId());
        assertEquals(walk, repository.getLastCustomTimerForBabyId(1, ActivityType.WALK_ACTIVITY_ID));
        // The option's value is counted once for baby 1 over DateRange.ALL.
        assertEquals(1, repository.getAmountOfValueOption(ActivityType.POTTY_ACTIVITY_ID, potty.value, DateRange.ALL, 1));

        walk.duration = 1500;
        repository.saveCustomTimer(walk);
        potty.value = ActivityType.PotActivityValueOptions.FOUR;
        repository.saveCustomValue(potty);
        assertEquals(1500, repository.getCustomTimerById(walk.id).duration);
        // The timer and its CUSTOM_TIMER record both show the new 1500 s duration.
        assertEquals(1500, repository.getRecordOfTypeWithExternalId(RecordType.CUSTOM_TIMER, walk.id).duration);
        assertEquals(ActivityType.PotActivityValueOptions.FOUR,
                repository.getLastCustomValueForBabyId(1, ActivityType.POTTY_ACTIVITY_ID).value);

        repository.deleteCustomTimer(walk);
        repository.deleteCustomValue(potty);
        assertNull(repository.getCustomTimerById(walk.id));
        assertNull(repository.getCustomValueById(potty.id));
        // Deleting both leaves no record for baby 1.
        assertEquals(0, repository.getRecordCount(1));
    }

    @Test
    public void historyAndStatisticsCursorsSpanSeveralDays() {
        DataRepository repository = repository();
        repository.saveFeed(feed(at(2, 8, 0), ButtonType.LEFT, 600, 0));
        repository.saveFeed(feed(at(2, 8, 12), ButtonType.RIGHT, 300, 0));
        repository.saveFeed(feed(at(1, 9, 0), ButtonType.BOTTLE, 0, 120));
        repository.saveFeed(feed(at(1, 10, 0), ButtonType.PUMP_LEFT, 400, 90));
        Feed hidden = feed(at(1, 11, 0), ButtonType.BOTTLE, 0, 60);
        repository.saveFeed(hidden);
        Record hiddenRecord = repository.getRecordOfTypeWithExternalId(RecordType.FEED, hidden.id);
        hiddenRecord.isDeleted = true;
        // The record is flagged deleted and written straight through the local data source, so the
        // feed row stays but its record is hidden.
        repository.localDataSource.updateRecord(hiddenRecord);
        Sleep sleep = event(new Sleep(), at(2, 13, 0));
        sleep.duration = 3600;
        repository.saveSleep(sleep);
        for (Diaper.DiaperType type : asList(Diaper.DiaperType.WET, Diaper.DiaperType.DIRTY, Diaper.DiaperType.WET)) {
            Diaper diaper = event(new Diaper(), at(1, 12, 0));
            diaper.diaperType = type;
            repository.saveDiaper(diaper);
        }
        repository.saveFeed(feed(at(0, 7, 0), ButtonType.LEFT, 900, 0));

        // MAIN_FILTERS is filled from the repository, so init must run before the list is used.
        MainFilter.init(repository);
        try (Cursor all = repository.getAllFeedsCursor(null, 1, MainFilter.MAIN_FILTERS)) {
            // Nine rows: five feeds and pumps (the hidden bottle left out), one sleep and three
            // diapers; the first row is today's 07:00 feed.
            assertEquals(9, all.getCount());
            all.moveToFirst();
            Record newest = repository.cursorToRecord(all);
            assertEquals(RecordType.FEED, newest.recordType);
            assertEquals(at(0, 7, 0), newest.date);
        }
        List<MainFilterWithATId> breastOnly = Collections.singletonList(new MainFilterWithATId(MainFilter.FEEDS, -1, true));
        try (Cursor breast = repository.getAllFeedsCursor(null, 1, breastOnly);
             Cursor lastTwo = repository.getAllFeedsCursor(null, 1, MainFilter.MAIN_FILTERS, 2)) {
            // The FEEDS filter alone gives three rows, the three feeds of the left and right
            // buttons; the extra argument 2 cuts the full list to two rows.
            assertEquals(3, breast.getCount());
            assertEquals(2, lastTwo.getCount());
        }

        DateRange week = DateRangeValues.getDateRangeBasedOnDateRangeValues(DateRangeValues.LAST_7_DAYS);
        try (Cursor feeds = repository.getFeedsStatCursor(week, 1, RecordType.FEED)) {
            // Feeds of the last seven days are grouped by button into three rows; the first is
            // LEFT with total 2 and duration 600 + 900 = 1500.
            assertEquals(3, feeds.getCount());
            feeds.moveToFirst();
            assertEquals(ButtonType.LEFT.position, feeds.getInt(feeds.getColumnIndex("button")));
            assertEquals(2, feeds.getInt(feeds.getColumnIndex("total")));
            assertEquals(1500, feeds.getInt(feeds.getColumnIndex("duration")));
        }
        try (Cursor sleeps = repository.getFeedsStatCursor(DateRangeValues.getDateRangeBasedOnDateRangeValues(DateRangeValues.TODAY), 1, RecordType.SLEEP);
             Cursor diapers = repository.getDiapersStatCursor(week, 1)) {
            // The only sleep was two days ago, so TODAY has no sleep rows; the diapers make two
            // rows by type, the last WET with total 2.
            assertEquals(0, sleeps.getCount());
            assertEquals(2, diapers.getCount());
            diapers.moveToLast();
            assertEquals("WET", diapers.getString(diapers.getColumnIndex("diaper_type")));
            assertEquals(2, diapers.getInt(diapers.getColumnIndex("total")));
        }

        // Called with 900,000 ms (15 × 60 × 1000); the FEED entry must hold only today's 900 s
        // feed, and the SLEEP entry the 13:00 sleep of 3600 s.
        for (RecentDateEntity recent : repository.localDataSource.getRecentDates(1, 15 * 60 * 1000)) {
            if (recent.recordTypeWithATId.recordType == RecordType.FEED) {
                assertEquals(1, recent.dateDuration.feeds.size());
                assertEquals(900, recent.dateDuration.feeds.get(0).duration);
            } else if (recent.recordTypeWithATId.recordType == RecordType.SLEEP) {
                assertEquals(at(2, 13, 0), recent.dateDuration.date);
                assertEquals(3600, recent.dateDuration.duration);
            }
        }
    }

    /**
     * A database as the app left it at schema version 22: its feeds still link the old solid food
     * table, and the columns of the later steps (reactions, sync, photo blob) are missing.
     */
    @Test
    public void databaseOfVersion22IsUpgradedByTheMigrationSteps() {
        // Column tail shared by the event tables (baby_id, starttime, comment, _id), appended
        // after each table's own columns.
        String event = ", baby_id INTEGER, starttime VARCHAR, comment VARCHAR, _id INTEGER PRIMARY KEY AUTOINCREMENT)";
        String id = ", _id INTEGER PRIMARY KEY AUTOINCREMENT)";
        // reminder_times gets the columns time_1 to time_12.
        StringBuilder times = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            times.append(", time_").append(i).append(" VARCHAR");
        }
        // The file sits at the app's database path under OrmLiteDataSource's name, so the data
        // source opens this file when the repository is built.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(OrmLiteDataSource.DATABASE_NAME), null);
        for (String sql : asList(
                "CREATE TABLE names (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, photo TEXT, position SMALLINT DEFAULT 0, gender TEXT, birthday TEXT)",
                "CREATE TABLE feeds (button INTEGER, duration BIGINT, is_pump SMALLINT, volume FLOAT, volume_oz FLOAT" + event,
                "CREATE TABLE solid_food (id INTEGER PRIMARY KEY AUTOINCREMENT, title VARCHAR, type INTEGER, position INTEGER, enabled SMALLINT, internalId INTEGER)",
                "CREATE TABLE feedsolidfoodtype (id INTEGER PRIMARY KEY AUTOINCREMENT, feed INTEGER, type INTEGER)",
                "CREATE TABLE records (external_id INTEGER, type VARCHAR NOT NULL, activity_type_id INTEGER, duration BIGINT, date VARCHAR, baby_id INTEGER" + id,
                "CREATE TABLE sleep (duration INTEGER" + event,
                "CREATE TABLE diapers (diaper_type VARCHAR" + event,
                "CREATE TABLE measures (measure_type VARCHAR, value FLOAT" + event,
                "CREATE TABLE comment (" + event.substring(2),
                "CREATE TABLE custom_text (activity_type_id INTEGER" + event,
                "CREATE TABLE custom_timer (duration INTEGER, activity_type_id INTEGER" + event,
                "CREATE TABLE custom_value (custom_value VARCHAR, activity_type_id INTEGER" + event,
                "CREATE TABLE custom_value_options (custom_value VARCHAR, activity_type_id INTEGER, position INTEGER" + id,
                "CREATE TABLE activity_types (color_hex VARCHAR, name VARCHAR, icon_name VARCHAR, is_default SMALLINT, record_type VARCHAR, "
                        + "event_duration INTEGER, enabled SMALLINT, position INTEGER" + id,
                "CREATE TABLE EventItem (event_type VARCHAR, activity_type_id INTEGER, enabled SMALLINT, position INTEGER" + id,
                "CREATE TABLE reminders (type VARCHAR NOT NULL, reminder_regime VARCHAR, diaper_type VARCHAR, time VARCHAR, days_of_week INTEGER, "
                        + "days_period INTEGER, days_period_type VARCHAR, custom_sound_path VARCHAR, sound_type VARCHAR DEFAULT 'DEFAULT', "
                        + "is_enable SMALLINT, with_event_duration SMALLINT, full_screen_alarm SMALLINT, reminder_time_id INTEGER DEFAULT -1, "
                        + "start_date VARCHAR, baby_id INTEGER" + id,
                "CREATE TABLE reminder_times (period VARCHAR NOT NULL, reminder_id INTEGER, baby_id INTEGER" + times + id,
                "CREATE TABLE main_widgets (widget_color VARCHAR, widget_position INTEGER, widget_type VARCHAR, parameters VARCHAR" + id,
                "CREATE TABLE service_data (button_type INTEGER, record_type VARCHAR, activity_type_id INTEGER, start_date VARCHAR, "
                        + "intermediate_date VARCHAR, counter BIGINT, is_running SMALLINT, is_paused SMALLINT, baby_id INTEGER, notification_id INTEGER" + id,
                "INSERT INTO names (_id, name) VALUES (1, 'Anna')",
                "INSERT INTO feeds VALUES (1, 0, 0, 120, 0, 1, '2020-01-02 09:00:00', 'bottle', 5)",
                "INSERT INTO feeds VALUES (3, 0, 0, 0, 0, 1, '2020-01-02 12:00:00', 'solid', 6)",
                "INSERT INTO solid_food VALUES (3, NULL, 0, 0, 1, 9)",
                "INSERT INTO feedsolidfoodtype VALUES (1, 5, 3)",
                "INSERT INTO records VALUES (5, 'FEED', NULL, 0, '2020-01-02 09:00:00', 1, 1)",
                "INSERT INTO comment VALUES (1, '2020-01-02 10:00:00', 'old note', 7)",
                "INSERT INTO records VALUES (7, 'COMMENT', NULL, 0, '2020-01-02 10:00:00', 1, 2)",
                "INSERT INTO custom_text VALUES (4, 1, '2020-01-02 11:00:00', 'text', 1)")) {
            // After this the old database holds baby 1 'Anna', feeds 5 and 6, a link from feed 5
            // to solid_food row 3, records for feed 5 and comment 7, and custom_text row 1 of
            // activity type 4.
            old.execSQL(sql);
        }
        // The stored version of 22 makes the data source run its upgrade steps from 22 when it
        // opens the file.
        old.setVersion(22);
        // Closed so the data source can open the file itself.
        old.close();

        // upgraded under a locale that formats numbers with its own digits
        Locale locale = Locale.getDefault();
        // The upgrade runs inside repository(), so the locale must be set before it; finally
        // restores it even when the upgrade throws, so later tests see the usual locale.
        Locale.setDefault(new Locale("ar"));
        DataRepository repository;
        try {
            repository = repository();
            assertEquals("Anna", repository.getAllBabies().get(0).name);
        } finally {
            Locale.setDefault(locale);
        }
        Feed feed = repository.getFeedById(5);
        // After the upgrade feed 5 carries the solid_food_water text as its details and
        // OTHER_DRINK as its food type, and feed 6 OTHER_SOLID.
        assertEquals(app.getString(R.string.solid_food_water), feed.details);
        assertEquals(asList(SolidFoodTypeEnum.OTHER_DRINK), repository.getSolidFoodTypesForFeed(feed));
        assertEquals(asList(SolidFoodTypeEnum.OTHER_SOLID), repository.getSolidFoodTypesForFeed(repository.getFeedById(6)));
        assertEquals("old note", repository.getCommentById(7).comment);
        try (Cursor history = repository.getAllFeedsCursor(null, 1, asList(
                new MainFilterWithATId(MainFilter.BOTTLE, -1, true), new MainFilterWithATId(MainFilter.COMMENT, 4, true)))) {
            // The old records table had only the FEED 5 and COMMENT 7 rows, and both come through
            // the history cursor with the BOTTLE and COMMENT filters.
            assertEquals(2, history.getCount());
        }
        try {
            // The custom_text row is read with the DAO directly; a SQLException is rethrown as
            // AssertionError so the test fails with it.
            assertEquals(1, ((OrmLiteDataSource) repository.localDataSource).getDao(CustomText.class).queryForAll().size());
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
        Baby baby = repository.getBabyById(1);
        baby.remoteId = "remote";
        // remoteId is saved on the upgraded baby and read back, which works only if the upgrade
        // left a column to hold it.
        repository.saveBaby(baby, true);
        assertEquals("remote", repository.getBabyById(1).remoteId);
    }
}
