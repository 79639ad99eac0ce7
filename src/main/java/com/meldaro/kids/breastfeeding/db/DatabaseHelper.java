/*
 * Stores and queries a baby-care log in SQLite through OrmLite DAOs: feeds, pumps, sleeps,
 * diapers, measures, comments, solid food types, babies, reminders and event items. Each detail
 * entity lives in its own table and is mirrored by a row in the records table that holds its type,
 * date, baby and duration, with external_id pointing back to the detail row. The save methods keep
 * the detail row and its mirror in step through upsertRecord. Statistics and lists read either
 * those records or the detail tables directly, and several return raw Cursors that the caller must
 * close. Schema creation, seeding and the step-by-step upgrades up to version 15 run in the
 * open-helper callbacks, and most methods swallow SQLException and fall back to null, zero or an
 * empty collection.
 */
package com.meldaro.kids.breastfeeding.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.TableUtils;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.EditableEntity;
import com.meldaro.kids.breastfeeding.entities.FeedButton;
import com.meldaro.kids.breastfeeding.entities.WidgetType;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.Comment;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.entities.db.EventItem;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.FeedSolidFoodType;
import com.meldaro.kids.breastfeeding.entities.db.Measure;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.db.Reminder;
import com.meldaro.kids.breastfeeding.entities.db.Sleep;
import com.meldaro.kids.breastfeeding.entities.db.SolidFoodType;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.main.LastRecord;
import com.meldaro.kids.breastfeeding.reminders.time.ReminderTime;
import com.meldaro.kids.breastfeeding.statistics.charts.records.feeds.model.FeedSummary;
import com.meldaro.kids.breastfeeding.statistics.period.DateRange;
import com.meldaro.kids.breastfeeding.utils.BabyColorPicker;
import com.meldaro.kids.breastfeeding.utils.DateUtils;
import com.meldaro.kids.breastfeeding.utils.IoUtils;
import com.meldaro.kids.breastfeeding.utils.PreferenceUtils;
import com.meldaro.kids.breastfeeding.utils.RecordIcons;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A baby id of -1 means all babies in the methods that check for it (getRecordsCursor,
 * buildRecordQuery, deleteRecordsInRange, getReminders); applyRangeFilter and the methods built on
 * it have no such case and always filter on the given id.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Table classes in creation order; onCreate builds one table per entry, so an entity missing
     * from this list has no table on a fresh install.
     */
    public static final List<Class<?>> entityClasses = Arrays.asList(Feed.class, SolidFoodType.class, FeedSolidFoodType.class, Baby.class,
            Record.class, Sleep.class, Measure.class, Comment.class, Diaper.class, Reminder.class, EventItem.class);
    /**
     * Built lazily on the first getFeedSolidFoodTypes call and reused afterwards; it holds one
     * SelectArg placeholder that is rebound for every feed.
     */
    private PreparedQuery<SolidFoodType> solidFoodQuery = null;
    private Context appContext;

    public DatabaseHelper(Context appContext, String name) {
        // onUpgrade only runs its oldVersion < N steps for N up to this version, so a new upgrade
        // step also needs this number raised; table configs are read from the raw ormlite_config
        // resource.
        super(appContext, name, null, 15, R.raw.ormlite_config);
        this.appContext = appContext;
    }

    public DatabaseHelper(Context appContext) {
        // Uses the fixed database file name feeding.db.
        this(appContext, "feeding.db");
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Any SQLException is rethrown unchecked, so a failure while building the schema makes
        // creation fail instead of returning normally with tables missing.
        try {
            for (Class<?> entityClass : entityClasses) {
                TableUtils.createTable(connectionSource, entityClass);
            }

            // Default data is seeded only after every table in entityClasses has been created.
            DatabaseInitializer.seedDefaults(this, connectionSource);

            // A first baby with id 1 is stored so a fresh install has a baby to attach records to;
            // saveEntity's createOrUpdate inserts it because the table is still empty.
            Baby baby = new Baby(1, appContext.getString(R.string.default_baby_name));
            baby.photo = BabyColorPicker.getDefaultPhoto();
            saveEntity(baby, Baby.class);

            DatabaseInitializer.seedEventItems();

        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the solid food types linked to one feed through the join table: the inner query
     * selects the type column of FeedSolidFoodType rows whose feed matches, and the outer query
     * loads SolidFoodType rows whose id is in that set. The results get default titles and images
     * from attachDefaultFoodTypes, and a SQL failure yields an empty list.
     */
    public List<SolidFoodType> getFeedSolidFoodTypes(Feed feed) {
        List<SolidFoodType> result;
        try {
            // Built once; afterwards only the bound feed changes between calls.
            if (solidFoodQuery == null) {
                QueryBuilder<FeedSolidFoodType, ?> typesQb = getDao(FeedSolidFoodType.class).queryBuilder();
                typesQb.selectColumns("type");
                SelectArg feedArgument = new SelectArg();
                typesQb.where().eq("feed", feedArgument);

                QueryBuilder<SolidFoodType, ?> foodTypesQb = getDao(SolidFoodType.class).queryBuilder();
                foodTypesQb.where().in("id", typesQb);
                solidFoodQuery = foodTypesQb.prepare();
            }
            // Index 0 is the single SelectArg created above, the feed filter of the subquery.
            solidFoodQuery.setArgumentHolderValue(0, feed);
            result = attachDefaultFoodTypes(getDao(SolidFoodType.class).query(solidFoodQuery));

        } catch (SQLException e) {
            result = new ArrayList<SolidFoodType>();
        }

        return result;
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        String.format("Upgrading from %d to %d", oldVersion, newVersion);

        // Each block compares oldVersion with its own step, so an upgrade runs every later step in
        // order; from version 11, for example, the blocks for 12, 13, 14 and 15 all run, oldest
        // first.
        if (oldVersion < 8) {
            DatabaseInitializer.seedDefaults(this, connectionSource);
        }

        // Copies each feed into records, taking external_id from the feed's _id and the type FEED
        // or PUMP from is_pump; any exception is ignored so the following steps still run.
        if (oldVersion < 9) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, Record.class);
                TableUtils.createTableIfNotExists(connectionSource, Sleep.class);
                getDao(Record.class).executeRaw("INSERT INTO records(baby_id, external_id, date, type, duration) SELECT baby_id, _id, starttime, \"FEED\", duration FROM feeds WHERE is_pump = 0");
                getDao(Record.class).executeRaw("INSERT INTO records(baby_id, external_id, date, type, duration) SELECT baby_id, _id, starttime, \"PUMP\", duration FROM feeds WHERE is_pump = 1");
            } catch (Exception ignored) {
            }
        }
        if (oldVersion < 10) {
            try {
                // Columns are added one statement at a time; if a column already exists SQLite
                // rejects the ALTER and the catch lets the upgrade continue.
                getDao(Baby.class).executeRaw("ALTER TABLE 'names' ADD COLUMN photo TEXT;");
                getDao(Baby.class).executeRaw("ALTER TABLE 'names' ADD COLUMN position SMALLINT DEFAULT 0;");
            } catch (Exception ignored) {
            }
            Context context = appContext;

            try {
                // When no baby has _id 0, assignBabyId is called for the records, feeds and sleeps
                // tables with the first baby's id, and that id is stored as the current baby in
                // preferences.
                if (getDao(Baby.class).queryBuilder().where().eq("_id", 0).countOf() == 0) {
                    int mainBabyId = getFirstBabyId();
                    DatabaseInitializer.assignBabyId(this, Record.class, mainBabyId);
                    DatabaseInitializer.assignBabyId(this, Feed.class, mainBabyId);
                    DatabaseInitializer.assignBabyId(this, Sleep.class, mainBabyId);
                    PreferenceUtils.setCurrentBabyId(context, mainBabyId);
                }
            } catch (Exception ignored) {
            }
        }
        if (oldVersion < 11) {
            try {
                // Drops and recreates the measure, comment and diaper tables, discarding any rows
                // they held; the true argument makes dropTable ignore errors such as a missing
                // table.
                TableUtils.dropTable(connectionSource, Measure.class, true);
                TableUtils.createTable(connectionSource, Measure.class);
                TableUtils.dropTable(connectionSource, Comment.class, true);
                TableUtils.createTable(connectionSource, Comment.class);
                TableUtils.dropTable(connectionSource, Diaper.class, true);
                TableUtils.createTable(connectionSource, Diaper.class);
            } catch (Exception ignored) {
            }
        }

        if (oldVersion < 12) {
            Context context = appContext;
            try {

                TableUtils.createTable(connectionSource, Reminder.class);
                // The old single reminder setting is an interval in minutes; zero means none was
                // set, and then no reminders are created.
                int reminderValue = PreferenceUtils.getInt(context, context.getString(R.string.key_reminder), 0);
                if (reminderValue != 0) {
                    // One EVERY-type FEED reminder with the same interval is created for each
                    // baby.
                    for (Baby baby : DatabaseHelper2.instance.getBabies()) {
                        Reminder reminder = new Reminder(RecordType.FEED, baby.id);
                        reminder.reminderType = Reminder.ReminderType.EVERY;
                        ReminderTime time = new ReminderTime(context, null);
                        int minutes = reminderValue;
                        // Splits the minutes into days, hours and minutes: 1530 gives 1 day (1530
                        // / 1440), 1 hour (1530 / 60 = 25, 25 % 24 = 1) and 30 minutes (1530 %
                        // 60).
                        time.days = minutes / 1440;
                        time.hours = (minutes / 60) % 24;
                        time.minutes = minutes % 60;
                        reminder.time = time.toDate();
                        DatabaseHelper2.instance.createEntity(reminder, Reminder.class);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        if (oldVersion < 13) {
            String locale = PreferenceUtils.getLocaleLanguage(appContext);
            // For the ar and bn locales the records table and the five detail tables are emptied,
            // removing all logged entries.
            if ("ar".equals(locale) || "bn".equals(locale)) {
                DatabaseInitializer.clearTable(this, Record.class);
                DatabaseInitializer.clearTable(this, Feed.class);
                DatabaseInitializer.clearTable(this, Sleep.class);
                DatabaseInitializer.clearTable(this, Diaper.class);
                DatabaseInitializer.clearTable(this, Measure.class);
                DatabaseInitializer.clearTable(this, Comment.class);
            }
        }
        if (oldVersion < 14) {
            try {
                // Same one-column-at-a-time pattern as the version 10 step; a failure here is
                // ignored.
                getDao(Baby.class).executeRaw("ALTER TABLE 'names' ADD COLUMN gender TEXT;");
                getDao(Baby.class).executeRaw("ALTER TABLE 'names' ADD COLUMN birthday TEXT;");
            } catch (Exception ignored) {
            }
        }

        if (oldVersion < 15) {
            try {
                // Creates the event items table and fills it with the defaults, as onCreate does
                // for new installs.
                TableUtils.createTable(connectionSource, EventItem.class);
                DatabaseInitializer.seedEventItems();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void close() {
        super.close();
    }

    /**
     * Returns food types whose type column equals filter, optionally only enabled ones, with
     * defaults attached and then sorted in memory by getPosition ascending; on a SQL error the
     * list is empty.
     */
    public List<SolidFoodType> getSolidFoodTypes(boolean appliedOnly, int filter) {
        List<SolidFoodType> foodTypesList = new ArrayList<SolidFoodType>();
        try {
            Where<SolidFoodType, ?> where = getDao(SolidFoodType.class).queryBuilder().where().eq("type", filter);

            if (appliedOnly) {
                where.and().eq("enabled", true);
            }
            foodTypesList.addAll(attachDefaultFoodTypes(where.query()));
        } catch (SQLException ignored) {
        }

        Collections.sort(foodTypesList, new Comparator<SolidFoodType>() {
            @Override
            public int compare(SolidFoodType lhs, SolidFoodType rhs) {
                return lhs.getPosition().compareTo(rhs.getPosition());
            }
        });
        return foodTypesList;
    }

    /**
     * For each loaded type, finds the built-in entry with the same internalId and copies its title
     * and image resources, marking it as a default; unmatched types are left unchanged. The list
     * is modified in place and returned as is, so callers can wrap a query call directly.
     */
    private static List<SolidFoodType> attachDefaultFoodTypes(List<SolidFoodType> query) {
        for (SolidFoodType type : query) {
            for (SolidFoodType defaultType : SolidFoodType.defaultTypes) {
                if (type.internalId == defaultType.internalId) {
                    type.titleRes = defaultType.titleRes;
                    type.imageRes = defaultType.imageRes;
                    type.isDefault = true;
                    break;
                }
            }
        }
        return query;
    }

    /**
     * The entity is saved first so a new sleep has its generated id before upsertRecord uses it as
     * external_id; sleep records never change type, so the old and new type passed are the same.
     */
    public void saveSleep(Sleep entry) {
        saveEntity(entry, Sleep.class);
        upsertRecord(RecordType.SLEEP, entry.start, entry.id, entry.babyId, RecordType.SLEEP, entry.duration);
    }

    /**
     * Diapers, comments and measures follow the sleep pattern but store no duration in their
     * record, so 0 is passed.
     */
    public void saveDiaper(Diaper entry) {
        saveEntity(entry, Diaper.class);
        upsertRecord(RecordType.DIAPER, entry.start, entry.id, entry.babyId, RecordType.DIAPER, 0);
    }

    public void saveComment(Comment entry) {
        saveEntity(entry, Comment.class);
        upsertRecord(RecordType.COMMENT, entry.start, entry.id, entry.babyId, RecordType.COMMENT, 0);
    }

    public void saveMeasure(Measure entry) {
        saveEntity(entry, Measure.class);
        upsertRecord(RecordType.MEASURE, entry.start, entry.id, entry.babyId, RecordType.MEASURE, 0);
    }

    /**
     * A feed can switch between feed and pump on edit, which changes the type of its mirror
     * record, so the old type is tracked separately from the new one.
     */
    public void saveFeed(Feed entry) {
        RecordType newType;

        // A new feed is inserted with create so OrmLite assigns its id, which then becomes the
        // record's external_id.
        if (entry.isNew()) {
            createEntity(entry, Feed.class);
            newType = entry.isPump() ? RecordType.PUMP : RecordType.FEED;
            upsertRecord(newType, entry.getStart(), entry.id, entry.getBabyId(), newType, entry.getDuration());
        } else {
            // The stored pump flag is read before updateEntity overwrites it, because it gives the
            // type under which the existing record was filed; editing a pump into a feed finds the
            // PUMP record and rewrites it as FEED instead of adding a second record.
            boolean oldIsPump = findEntityById(entry.id, Feed.class).isPump();
            updateEntity(entry, Feed.class);
            newType = entry.isPump() ? RecordType.PUMP : RecordType.FEED;
            RecordType oldType = oldIsPump ? RecordType.PUMP : RecordType.FEED;
            upsertRecord(newType, entry.getStart(), entry.id, entry.getBabyId(), oldType, entry.getDuration());
        }

        // Solid and bottle feeds own rows in the join table; these are deleted and rewritten from
        // entry.types so removed types disappear, while other feed types leave the join table
        // untouched.
        if (entry.getType() == FeedButton.SOLID || entry.getType() == FeedButton.BOTTLE) {
            deleteFeedSolidFoodTypes(entry.getId());
            for (SolidFoodType type : entry.types) {
                saveEntity(new FeedSolidFoodType(entry, type), FeedSolidFoodType.class);
            }
        }
    }

    /**
     * Looks up the mirror record by the old type and external id through DatabaseHelper2.instance,
     * starts a fresh Record if none is found, then overwrites every field and saves it; with the
     * same old and new type this just updates or inserts the mirror.
     */
    private void upsertRecord(RecordType type, Date date, int externalId, int babyId, RecordType oldType, long duration) {
        Record record = DatabaseHelper2.instance.findRecord(oldType, externalId);
        if (record == null) {
            record = new Record();
        }
        record.duration = duration;
        record.type = type;
        record.date = date;
        record.externalId = externalId;
        record.babyId = babyId;
        saveEntity(record, Record.class);
    }

    /**
     * First record with this external id and type, or null when none exists or the query fails;
     * external ids come from separate detail tables and can repeat across types, so both
     * conditions are needed.
     */
    private Record findRecord(RecordType type, int externalId) {
        Record record = null;
        try {
            record = getDao(Record.class).queryBuilder()
                    .where().eq("external_id", externalId).and().eq("type", type).queryForFirst();
        } catch (SQLException ignored) {
        }
        return record;
    }

    /**
     * createOrUpdate inserts or updates depending on whether a row with the entity's id exists;
     * failures are dropped, so callers cannot tell whether the write happened.
     */
    public <T> void saveEntity(T entry, Class<T> entityClass) {
        try {
            getDao(entityClass).createOrUpdate(entry);
        } catch (SQLException ignored) {
        }
    }

    public <T> void createEntity(T entry, Class<T> entityClass) {
        try {
            getDao(entityClass).create(entry);
        } catch (SQLException ignored) {
        }
    }

    public <T> void updateEntity(T entry, Class<T> entityClass) {
        try {
            getDao(entityClass).update(entry);
        } catch (SQLException ignored) {
        }
    }

    /**
     * Removes the mirror records of the given types for this external id first, then the detail
     * row itself; unlike most methods here, SQLException reaches the caller.
     */
    public <T extends EditableEntity> void deleteRecordsById(Class<T> tableName, int id, List<RecordType> types) throws SQLException {
        final DeleteBuilder<Record, ?> deleteRecordBuilder = getDao(Record.class).deleteBuilder();
        deleteRecordBuilder.where().in("type", types).and().eq("external_id", id);
        deleteRecordBuilder.delete();
        ((Dao<T, Integer>) getDao(tableName)).deleteById(id);
    }

    /**
     * Deletes every join row of the feed; saveFeed calls it before writing the current types.
     */
    public void deleteFeedSolidFoodTypes(int feedId) {
        try {
            DeleteBuilder<FeedSolidFoodType, ?> deleteBuilder = getDao(FeedSolidFoodType.class).deleteBuilder();
            deleteBuilder.where().eq("feed", feedId);
            deleteBuilder.delete();
        } catch (SQLException ignored) {
        }
    }

    /**
     * Deletes the food type and then every join row that refers to it, so no feed keeps a link to
     * a removed type.
     */
    public void deleteSolidFoodType(int id) {
        try {
            ((Dao<SolidFoodType, Integer>) getDao(SolidFoodType.class)).deleteById(id);
            DeleteBuilder<FeedSolidFoodType, ?> deleteBuilder = getDao(FeedSolidFoodType.class).deleteBuilder();
            deleteBuilder.where().eq("type", id);
            deleteBuilder.delete();
        } catch (SQLException ignored) {
        }


    }

    /**
     * With previous true this returns the newest matching feed. Otherwise it walks feeds newest
     * first while each one is in the same session as the one before it, per
     * RecordIcons.isSameSession with feedInterval, and returns the oldest feed of that newest
     * session; for feeds at 10:00, 9:50 and 7:00 where only the first two form a session, the 9:50
     * feed is returned.
     */
    public Feed findLastFeed(boolean previous, int feedInterval, List<WidgetType> widgetTypes) {
        Feed lastFeed = null;
        try {
            QueryBuilder<Feed, ?> feedQuery = getDao(Feed.class).queryBuilder();

            Where<Feed, ?> where = feedQuery.where();
            // Only FEEDS selected keeps non-pump feeds, only PUMPS selected keeps pumps, and any
            // other mix, including both or neither, uses isNotNull as a condition that keeps every
            // row with a pump flag.
            if (widgetTypes.contains(WidgetType.FEEDS) && !widgetTypes.contains(WidgetType.PUMPS)) {
                where.eq("is_pump", false);
            } else if (widgetTypes.contains(WidgetType.PUMPS) && !widgetTypes.contains(WidgetType.FEEDS)) {
                where.eq("is_pump", true);
            } else {
                where.isNotNull("is_pump");
            }
            feedQuery.orderBy("starttime", false);
            if (previous) {
                lastFeed = feedQuery.queryForFirst();
            } else {
                Feed previousObject;
                // The iterator holds an open database cursor, so it is closed in the finally block
                // even when the loop stops early.
                CloseableIterator<Feed> iterator = feedQuery.iterator();
                try {
                if (iterator.hasNext()) {
                    lastFeed = previousObject = iterator.next();
                    while (iterator.hasNext()) {
                        Feed feed = iterator.next();
                        if (RecordIcons.isSameSession(previousObject, feed, feedInterval)) {
                            previousObject = feed;
                            continue;
                        }
                        break;
                    }
                    // The last feed accepted into the session; with a single matching feed this is
                    // that feed.
                    lastFeed = previousObject;
                }
                } finally {
                    IoUtils.closeQuietly(iterator);
                }
            }
        } catch (SQLException ignored) {
        }
        return lastFeed;
    }

    /**
     * Returns null both when no baby has the id and when the query fails.
     */
    public String getBabyName(int babyId) {
        String babyName = null;
        try {
            Baby name = getDao(Baby.class).queryBuilder().where().eq("_id", babyId).queryForFirst();
            babyName = name == null ? null : name.name;
        } catch (SQLException ignored) {
        }
        return babyName;
    }

    /**
     * Babies in ascending position order; position 0 is the top spot that moveBabyToTop assigns.
     */
    public List<Baby> getBabies() {
        List<Baby> babies;
        try {
            babies = getDao(Baby.class).queryBuilder().orderBy("position", true).query();
        } catch (SQLException e) {
            babies = new ArrayList<Baby>();
        }
        return babies;
    }

    /**
     * Builds an OR of one clause per selected record kind, ANDs the baby and date filters onto it,
     * and returns the raw Android cursor of the results ordered by date, newest first. Returns
     * null for an empty selection or a SQL error; otherwise the caller must close the cursor.
     */
    public Cursor getRecordsCursor(DateRange range, int babyId, List<WidgetType> widgetTypes) {
        Cursor cursor = null;
        CloseableIterator<Record> recordsIterator = null;
        try {
            QueryBuilder<Record, ?> qb = getDao(Record.class).queryBuilder();

            Where<Record, ?> where = qb.where();

            if (widgetTypes.isEmpty()) {
                return null;
            }

            // Collects the feed button codes of the selected widget kinds: FEEDS adds LEFT, RIGHT
            // and BOTH, while BOTTLE and SOLID add one code each.
            List<Integer> feedButtons = new ArrayList<Integer>();
            if (widgetTypes.contains(WidgetType.FEEDS)) {
                feedButtons.add(FeedButton.LEFT.code);
                feedButtons.add(FeedButton.RIGHT.code);
                feedButtons.add(FeedButton.BOTH.code);
            }

            if (widgetTypes.contains(WidgetType.BOTTLE)) {
                feedButtons.add(FeedButton.BOTTLE.code);
            }
            if (widgetTypes.contains(WidgetType.SOLID)) {
                feedButtons.add(FeedButton.SOLID.code);
            }

            int conditions = 0;

            // Five codes means every feed button is selected, so a plain type = FEED clause is
            // enough. With fewer, FEED records are limited to those whose external_id is a feed
            // with one of the chosen buttons; FEEDS plus BOTTLE, for example, gives a subquery
            // over LEFT, RIGHT, BOTH and BOTTLE.
            if (feedButtons.size() == 5) {
                where.eq("type", RecordType.FEED);
                conditions++;
            } else if (!feedButtons.isEmpty()) {
                QueryBuilder<Feed, ?> feeds_qb = getDao(Feed.class).queryBuilder().selectColumns("_id");
                Where<Feed, ?> feedsWhere = feeds_qb.where();

                feedsWhere.in("button", feedButtons);
                where.eq("type", RecordType.FEED).and().in("external_id", feeds_qb);
                conditions++;
            }

            // Widget kinds whose recordType is not FEED each add one plain type clause; feed kinds
            // were handled by the button logic above.
            for (final WidgetType widgetType : widgetTypes) {
                if (widgetType.recordType != RecordType.FEED) {
                    where.eq("type", widgetType.recordType);
                    conditions++;
                }
            }

            // where.or(n) joins the last n clauses with OR, so counting every clause added above
            // makes the OR group span exactly those; one feed clause plus two other type clauses
            // gives conditions = 3 and a single OR over all three.
            if (conditions != 0) {
                where.or(conditions);
            }

            // -1 means all babies, so no baby filter is added.
            if (babyId != -1) {
                where.and().eq("baby_id", babyId);
            }

            // Both null and DateRange.ALL mean no date bounds; otherwise BETWEEN includes both
            // ends.
            if (range != null && !range.equals(DateRange.ALL)) {
                where.and().between("date", range.start, range.end);
            }

            qb.orderBy("date", false);

            // The iterator stays open because the returned cursor belongs to it.
            recordsIterator = qb.iterator();

            // The cursor is taken from OrmLite's Android results so callers can read rows
            // directly, for example with recordFromCursor.
            cursor = ((AndroidDatabaseResults) recordsIterator.getRawResults()).getRawCursor();
        } catch (SQLException ignored) {
        }
        return cursor;
    }

    public List<EventItem> getEventItems() {
        List<EventItem> result;
        try {
            result = getDao(EventItem.class).queryBuilder().orderBy("position", true).query();
        } catch (SQLException e) {
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * Same ordering as getEventItems, limited to enabled items.
     */
    public List<EventItem> getEnabledEventItems() {
        List<EventItem> result;
        try {
            result = getDao(EventItem.class).queryBuilder().orderBy("position", true).where().eq("enabled", true).query();
        } catch (SQLException e) {
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * A null id counts as not existing and causes no query.
     */
    public <T extends EditableEntity> boolean existsById(Integer id, Class<T> tClass) {
        long count = 0;
        try {
            if (id != null) {
                count = getDao(tClass).queryBuilder().where().eq("_id", id).countOf();
            }
        } catch (SQLException ignored) {
        }
        return (count > 0);
    }

    /**
     * queryForId gives null when no row matches; the cast assumes the table's id type is Integer.
     */
    public <T extends EditableEntity> T findEntityById(Integer id, Class<T> tClass) {
        T entity = null;
        try {
            entity = ((Dao<T, Integer>) getDao(tClass)).queryForId(id);
        } catch (SQLException ignored) {
        }
        return entity;
    }

    /**
     * Looks the feed up with a where clause on _id, so a long id can be passed.
     */
    public Feed findFeedById(long entityId) {
        Feed entity = null;
        try {
            entity = getDao(Feed.class).queryBuilder().where().eq("_id", entityId).queryForFirst();
        } catch (SQLException ignored) {
        }
        return entity;
    }

    /**
     * Reads one row of a records cursor, such as the one from getRecordsCursor, by column name;
     * the date text is parsed with DateUtils.parseDate and the type from its stored name.
     */
    public static Record recordFromCursor(Cursor cursor) {
        Record record = new Record();
        record.id = cursor.getInt(cursor.getColumnIndex("_id"));
        record.externalId = cursor.getInt(cursor.getColumnIndex("external_id"));
        record.date = DateUtils.parseDate(cursor.getString(cursor.getColumnIndex("date")));
        record.babyId = cursor.getInt(cursor.getColumnIndex("baby_id"));
        record.type = RecordType.fromName(cursor.getString(cursor.getColumnIndex("type")));
        record.duration = cursor.getLong(cursor.getColumnIndex("duration"));
        return record;
    }

    /**
     * Deletes every row of the given table whose baby_id matches, so the table must have a baby_id
     * column.
     */
    public void deleteByBabyId(Class clazz, int babyId) {
        try {
            DeleteBuilder deleteBuilder = getDao(clazz).deleteBuilder();
            deleteBuilder.where().eq("baby_id", babyId);
            deleteBuilder.delete();
        } catch (SQLException ignored) {
        }
    }

    /**
     * One row per diaper_type holding its count in total, over the diaper entries matched by
     * buildRecordQuery; the caller closes the cursor, which is null on error.
     */
    public Cursor getDiaperTotalsCursor(DateRange range, int babyId) {
        Cursor cursor = null;
        try {
            QueryBuilder<?, Integer> recordQb = buildRecordQuery(range, babyId, RecordType.DIAPER);
            recordQb.selectRaw("count(*) as total", "diaper_type").groupBy("diaper_type");

            cursor = getReadableDatabase().rawQuery(recordQb.prepareStatementString(), new String[0]);
        } catch (SQLException ignored) {
        }
        return cursor;
    }

    /**
     * For feeds and pumps, one row per button with count, summed duration and summed volumes;
     * count(1) aliased as _id supplies the _id column that Android's CursorAdapter requires, and
     * COALESCE turns a null duration sum into 0. For sleep, grouping by the constant dummy column
     * folds all rows into one group; other types keep the plain select from buildRecordQuery.
     */
    public Cursor getTotalsCursor(DateRange range, int babyId, RecordType type) {
        Cursor cursor = null;
        try {
            QueryBuilder<?, Integer> recordQb = buildRecordQuery(range, babyId, type);

            if (type == RecordType.FEED || type == RecordType.PUMP) {
                recordQb.selectRaw(
                        "count(1) as _id",
                        "count(*) as total",
                        "COALESCE(sum(duration), 0) as duration",
                        "button",
                        "sum(volume) as volume",
                        "sum(volume_oz) as volume_oz").groupBy("button").orderBy("button", true);
            } else if (type == RecordType.SLEEP) {
                recordQb.selectRaw("count(1) as _id", "count(*) as total", "COALESCE(sum(duration), 0) as duration, 1 as dummy").groupByRaw("dummy");
            }
            SQLiteDatabase db = getReadableDatabase();

            cursor = db.rawQuery(recordQb.prepareStatementString(), new String[0]);
        } catch (SQLException ignored) {
        }
        return cursor;
    }

    /**
     * Queries the detail table of the record type rather than the records table, so the date
     * filter uses that table's starttime column.
     */
    private <T extends EditableEntity> QueryBuilder<T, Integer> buildRecordQuery(DateRange range, int babyId, RecordType recordType) throws SQLException {
        QueryBuilder<T, Integer> recordQb = (QueryBuilder<T, Integer>) getDao(recordType.entityClass).queryBuilder();
        // isNotNull on _id holds for every stored row and gives a first clause, so each optional
        // filter below can start with and().
        Where<T, Integer> where = recordQb.where();
        where.isNotNull("_id");

        if (recordType == RecordType.FEED) {
            where.and().eq("is_pump", false);
        } else if (recordType == RecordType.PUMP) {
            where.and().eq("is_pump", true);
        }

        if (babyId != -1) {
            where.and().eq("baby_id", babyId);
        }

        if (range != null && !range.equals(DateRange.ALL)) {
            where.and().between("starttime", range.start, range.end);
        }

        return recordQb;
    }

    /**
     * Computes the mean gap between entries in seconds as (last start - first start) / (count -
     * 1); starts at 08:00, 11:00 and 14:00 give 21600 / 2 = 10800 seconds, which
     * DateUtils.formatInterval formats. A zero result keeps the "-" placeholder and a SQL error
     * gives an empty string, and any opened cursor is closed in the finally block.
     */
    public String getAverageInterval(Context context, DateRange range, int babyId, RecordType type) {
        String intervalString = "-";
        Cursor cursor = null;

        try {
            QueryBuilder<?, Integer> recordQb = buildRecordQuery(range, babyId, type);
            // strftime with %s turns the start times into Unix seconds before subtracting; with a
            // single entry the divisor is zero, which SQLite evaluates to NULL.
            recordQb.selectRaw("(strftime(\"%s\", max(starttime)) - strftime(\"%s\", min(starttime))) / (count (starttime)-1)");

            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(recordQb.prepareStatementString(), new String[0]);
            if (cursor.moveToFirst()) {
                int interval = cursor.getInt(0);
                if (interval != 0) {
                    intervalString = DateUtils.formatInterval(context, interval);
                }
            }
        } catch (SQLException e) {
            intervalString = "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return intervalString;
    }

    /**
     * Number of join rows, and so of feeds, that use this food type.
     */
    public long countFeedSolidFoodTypes(int id) {
        long count = 0;
        try {
            count = getDao(FeedSolidFoodType.class).queryBuilder().where().eq("type", id).countOf();
        } catch (SQLException ignored) {
        }
        return count;
    }

    /**
     * Groups the selected baby's records by type; each row comes back as strings in select order:
     * type, max date and duration. In SQLite a bare column next to max() takes its value from the
     * row holding the maximum, so duration belongs to the latest record of each type. Feed types
     * use their latest session from getRecentFeeds instead and are left out when it is empty.
     */
    public Map<RecordType, LastRecord> getLastRecordsByType(Context ctx) {
        Map<RecordType, LastRecord> result = new HashMap<>();
        int babyId = PreferenceUtils.getSelectedBabyId(ctx);
        try {
            GenericRawResults<String[]> rawResults = getDao(Record.class).queryBuilder().selectRaw("type", "max(date) as date", "duration").groupBy("type").where().eq("baby_id", babyId).queryRaw();

            for (String[] resultArray : rawResults.getResults()) {

                RecordType type = RecordType.fromName(resultArray[0]);

                if (RecordIcons.isFeedType(type)) {
                    int feedInterval = PreferenceUtils.getFeedInterval(ctx);
                    List<Feed> feeds = getRecentFeeds(type, feedInterval, babyId);
                    if (!feeds.isEmpty()) {
                        result.put(type, new LastRecord(feeds));
                    }
                } else {
                    Date date = DateUtils.parseDate(resultArray[1]);
                    int duration = Integer.valueOf(resultArray[2]);
                    result.put(type, new LastRecord(date, duration));
                }
            }

        } catch (SQLException e) {
            result = new HashMap<>();
        }
        return result;
    }

    /**
     * getMeasures and countMeasures share buildMeasureQuery, so the list and its count use the
     * same filters.
     */
    public List<Measure> getMeasures(int babyId, DateRange range, Measure.MeasureType type) {
        List<Measure> measures;
        try {
            measures = buildMeasureQuery(babyId, range, type).query();
        } catch (SQLException e) {
            measures = new ArrayList<Measure>();
        }
        return measures;
    }

    public long countMeasures(int babyId, DateRange range, Measure.MeasureType type) {
        long count = 0;
        try {
            count = buildMeasureQuery(babyId, range, type).countOf();
        } catch (SQLException ignored) {
        }
        return count;
    }

    /**
     * Measures of one type for the baby within the range, ordered by starttime.
     */
    private Where<Measure, ?> buildMeasureQuery(int babyId, DateRange range, Measure.MeasureType type) throws SQLException {
        return buildTimeQuery(Measure.class, babyId, range, "starttime")
                .and().eq("measure_type", type);
    }

    /**
     * Orders ascending by the given date column and applies the baby and range filters to that
     * same column; range must not be null, as applyRangeFilter reads its bounds.
     */
    private <T> Where<T, ?> buildTimeQuery(Class<T> tClass, int babyId, DateRange range, String columnName) throws SQLException {
        QueryBuilder<T, ?> builder = getDao(tClass).queryBuilder().orderBy(columnName, true);
        return applyRangeFilter(builder.where(), babyId, range, columnName);
    }

    private static <T> Where<T, ?> applyRangeFilter(Where<T, ?> where, int babyId, DateRange range, String columnName) throws SQLException {
        where.eq("baby_id", babyId);

        // Each bound is optional: a range with only a start gives an open-ended query from that
        // date onward.
        if (range.start != null) {
            where.and().ge(columnName, range.start);
        }
        if (range.end != null) {
            where.and().le(columnName, range.end);
        }
        return where;
    }

    /**
     * Records of one type for the baby within the range, oldest first.
     */
    public List<Record> getRecords(int babyId, DateRange range, RecordType type) {
        List<Record> records;
        try {
            records = buildTimeQuery(Record.class, babyId, range, "date").and().eq("type", type).query();
        } catch (SQLException e) {
            records = new ArrayList<>();
        }
        return records;
    }

    /**
     * The unit setting picks both the column to sort by and the value returned; only feeds whose
     * button is in FeedButton.getVolumeButtons count, and 0 is returned when no feed matches or
     * the query fails.
     */
    public float getAverageVolume(int babyId, DateRange range) {
        float volume = 0;
        try {
            boolean volumeInOz = PreferenceUtils.getBoolean(appContext, appContext.getString(R.string.key_volume_in_oz), false);
            // Sorted by volume descending, so the first feed holds the largest volume in the range.
            QueryBuilder<Feed, ?> builder = getDao(Feed.class).queryBuilder().orderBy(volumeInOz ? "volume_oz" : "volume", false);
            Feed feed = applyRangeFilter(builder.where(), babyId, range, "starttime").and().in("button", FeedButton.getVolumeButtons()).queryForFirst();
            if (feed != null) {
                volume = volumeInOz ? feed.getVolumeInOz() : feed.getVolume();
            }
        } catch (SQLException ignored) {
        }
        return volume;
    }

    /**
     * With no filter, or a null first element, every record of the baby is counted; only the first
     * element is checked for null.
     */
    public long countRecords(int babyId, RecordType... filter) {
        long count = 0;
        try {
            Where<Record, ?> where = getDao(Record.class).queryBuilder().where();
            where.eq("baby_id", babyId);
            if (filter.length != 0 && filter[0] != null) {
                where.and().in("type", (Object[]) filter);
            }
            count = where.countOf();
        } catch (SQLException ignored) {
        }
        return count;
    }

    public List<Record> getRecordsInRange(int babyId, DateRange range) {
        List<Record> records;
        try {
            records = buildTimeQuery(Record.class, babyId, range, "date").query();
        } catch (SQLException e) {
            records = new ArrayList<>();
        }
        return records;
    }

    /**
     * Looks up the feed behind a record and pairs its type with its volume in the unit chosen in
     * preferences; a SQL error is printed and null is returned.
     */
    public FeedSummary getFeedSummary(Record record) {
        FeedSummary summary = null;
        try {
            Where<Feed, ?> where = getDao(Feed.class).queryBuilder().where();
            where.eq("_id", record.externalId);
            Feed feed = where.queryForFirst();
            summary = new FeedSummary(feed.getType(), PreferenceUtils.getBoolean(appContext, appContext.getString(R.string.key_volume_in_oz), false) ? feed.getVolumeInOz() : feed.getVolume());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return summary;
    }

    /**
     * Null when the diaper row is missing or the query fails.
     */
    public Diaper.DiaperType getDiaperType(Record record) {
        Diaper.DiaperType type = null;
        try {
            Where<Diaper, ?> where = getDao(Diaper.class).queryBuilder().where();
            where.eq("_id", record.externalId);
            Diaper diaper = where.queryForFirst();
            if (diaper != null) {
                type = diaper.diaperType;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Builds the latest session of feeds for one record type, oldest first. The newest record date
     * of that type for the baby is the anchor; feeds at or before it are walked newest first, and
     * each joins while it is in the same session as the last accepted feed and on the same
     * calendar day. Feeds of the other pump kind are skipped without ending the walk, and the
     * first feed outside the session stops it.
     */
    private List<Feed> getRecentFeeds(RecordType type, int interval, int babyId) {
        List<Feed> lastSession;
        CloseableIterator<Feed> feedIterator = null;
        try {
            QueryBuilder<Record, ?> recordQb = getDao(Record.class)
                    .queryBuilder()
                    .selectRaw("max(date)")
                    .orderBy("date", false);

            recordQb.where().eq("type", type).and().eq("baby_id", babyId);
            // The aggregate comes back as text; a null first element means the baby has no record
            // of this type.
            String[] maxDate = recordQb.queryRawFirst();

            if (maxDate != null && maxDate.length != 0 && maxDate[0] != null) {
                QueryBuilder<Feed, ?> feedQb = getDao(Feed.class).queryBuilder().orderBy("starttime", false);
                Where<Feed, ?> where = feedQb.where();
                where.le("starttime", DateUtils.parseDate(maxDate[0])).and().eq("baby_id", babyId);
                feedIterator = feedQb.iterator();

                if (!feedIterator.hasNext()) {
                    return new ArrayList<Feed>();
                }
                lastSession = new ArrayList<Feed>();
                Feed previous = feedIterator.next();
                lastSession.add(previous);
                while (feedIterator.hasNext()) {
                    Feed feed = feedIterator.next();
                    if (RecordIcons.isSameSession(previous, feed, interval, true) && DateUtils.isSameDay(previous.getStart(), feed.getStart())) {
                        if (previous.isPump() == feed.isPump()) {
                            previous = feed;
                            lastSession.add(feed);
                        }
                    } else {
                        break;
                    }
                }
                // Feeds were collected newest first, so reversing gives chronological order.
                Collections.reverse(lastSession);
            } else {
                lastSession = new ArrayList<Feed>();
            }
        } catch (SQLException ignored) {
            lastSession = new ArrayList<Feed>();
        } finally {
            IoUtils.closeQuietly(feedIterator);
        }

        return lastSession;
    }

    /**
     * Deletes rows of the table filtered by baby and by a BETWEEN on the given date column; with
     * babyId -1 and no range limit no where clause is built, so every row of the table is deleted.
     */
    public <T> void deleteRecordsInRange(final Class<T> clazz, int babyId, DateRange range, String column) {
        try {
            final DeleteBuilder<T, ?> builder = getDao(clazz).deleteBuilder();
            Where<T, ?> where = null;
            if (babyId != -1) {
                where = builder.where().eq("baby_id", babyId);
            }
            // Starts the where here when there is no baby filter, otherwise ANDs the range onto
            // it.
            if (range != null && !range.equals(DateRange.ALL)) {
                if (where != null) {
                    where.and();
                } else {
                    where = builder.where();
                }
                where.between(column, range.start, range.end);
            }
            final int deleted = builder.delete();
            String.format("Deleted records for class %s: %d", clazz.getName(), deleted);
        } catch (final SQLException ignored) {
        }
    }

    public long countFeeds() {
        long count = 0;
        try {
            count = getDao(Feed.class).queryBuilder().countOf();
        } catch (SQLException ignored) {
        }
        return count;
    }

    /**
     * Newest record of the same type for the baby strictly before current's date, with current
     * itself excluded by id.
     */
    public Record findPreviousRecord(Record current, int babyId) {
        Record prevRecord = null;
        try {
            QueryBuilder<Record, ?> builder = getDao(Record.class).queryBuilder().orderBy("date", false);
            Where<Record, ?> where = builder.where();
            where.eq("type", current.type).and().lt("date", current.date);
            where.and().ne("_id", current.id).and().eq("baby_id", babyId);
            prevRecord = builder.queryForFirst();
        } catch (SQLException ignored) {
        }
        return prevRecord;
    }

    /**
     * Same type and external id lookup as findRecord, public and taking a long id.
     */
    public Record findRecordByExternalId(RecordType type, long externalId) {
        Record record = null;
        try {
            record = getDao(Record.class).queryBuilder().where().eq("type", type).and().eq("external_id", externalId).queryForFirst();
        } catch (SQLException ignored) {
        }
        return record;
    }

    public Record findLatestRecord(RecordType type, int babyId) {
        Record record = null;
        try {
            QueryBuilder<Record, ?> queryBuilder = getDao(Record.class).queryBuilder().orderBy("date", false);
            record = queryBuilder.where().eq("type", type).and().eq("baby_id", babyId).queryForFirst();
        } catch (SQLException ignored) {
        }
        return record;
    }

    /**
     * Newest detail entity of type.entityClass for the baby by starttime; T is chosen by the
     * caller, and the unchecked cast must match that entity class or the caller's assignment
     * throws ClassCastException.
     */
    public <T> T findLatestEntity(RecordType type, int babyId) {
        Object entity = null;
        try {
            QueryBuilder<?, ?> queryBuilder = getDao(type.entityClass).queryBuilder().orderBy("starttime", false);
            entity = queryBuilder.where().eq("baby_id", babyId).queryForFirst();
        } catch (SQLException ignored) {
        }
        return (T) entity;
    }

    /**
     * Button of the newest feed or pump across all babies, or null when there is none.
     */
    public FeedButton getLastFeedType(boolean pump) {
        FeedButton result = null;
        try {
            QueryBuilder<Feed, ?> queryBuilder = getDao(Feed.class).queryBuilder().orderBy("starttime", false);
            Feed feed = queryBuilder.where().eq("is_pump", pump).queryForFirst();
            result = feed == null ? null : feed.getType();
        } catch (SQLException ignored) {
        }
        return result;
    }

    public long countBabies() {
        long count = 0;
        try {
            count = getDao(Baby.class).countOf();
        } catch (SQLException ignored) {
        }
        return count;
    }

    /**
     * Shifts every baby at or above the target's position down one place and then puts the target
     * at 0: with A, B and C at positions 0, 1 and 2, moving C raises all three to 1, 2 and 3, then
     * C becomes 0, giving C, A, B.
     */
    public void moveBabyToTop(Baby entity) {
        try {
            getDao(Baby.class).updateRaw("update names set position = position+1 where position <= (select position from names where _id = " + entity.id + ")");
            entity.position = 0;
            updateEntity(entity, Baby.class);
        } catch (SQLException ignored) {
        }
    }

    /**
     * Id of the baby with the lowest position, reading only the _id column; -1 when the query
     * throws.
     */
    public int getFirstBabyId() {
        int babyId = -1;
        try {
            QueryBuilder<Baby, ?> builder = getDao(Baby.class).queryBuilder();
            Baby attached = builder.orderBy("position", true).selectColumns("_id").queryForFirst();
            babyId = attached.id;
        } catch (SQLException ignored) {
        }
        return babyId;
    }

    /**
     * -1 returns the reminders of every baby.
     */
    public List<Reminder> getReminders(int babyId) {
        List<Reminder> reminders;
        try {
            if (babyId == -1) {
                reminders = getDao(Reminder.class).queryForAll();
            } else {
                reminders = getDao(Reminder.class).queryBuilder().where().eq("baby_id", babyId).query();
            }
        } catch (SQLException e) {
            reminders = new ArrayList<>();
        }
        return reminders;
    }

    public long countReminders() {
        long count = 0;
        try {
            count = getDao(Reminder.class).countOf();
        } catch (SQLException ignored) {
        }
        return count;
    }

    /**
     * Replaces one baby's reminders: deletes its old rows, makes sure the table exists, then
     * writes the new list in one transaction on a dedicated thread connection. If a write fails
     * the transaction is rolled back and the exception reaches the outer catch, where it is
     * dropped; the delete ran before the transaction and stays in effect.
     */
    public void replaceReminders(final List<Reminder> items, int babyId) {
        try {
            DeleteBuilder<Reminder, ?> deleteBuilder = getDao(Reminder.class).deleteBuilder();
            deleteBuilder.where().eq("baby_id", babyId);
            int deleted = deleteBuilder.delete();
            String.format("Deleted %d reminders, saving %d", deleted, items.size());

            TableUtils.createTableIfNotExists(getConnectionSource(), Reminder.class);

            final Dao<Reminder, Integer> dao = getDao(Reminder.class);
            final DatabaseConnection connection = dao.startThreadConnection();
            try {
                // With autocommit off, all createOrUpdate calls form one transaction that is
                // committed together.
                dao.setAutoCommit(connection, false);

                for (final Reminder task : items) {
                    dao.createOrUpdate(task);
                }
                dao.commit(connection);
                // Autocommit is restored on both the commit and rollback paths before the
                // connection is released.
                dao.setAutoCommit(connection, true);
            } catch (SQLException e) {
                dao.rollback(connection);
                dao.setAutoCommit(connection, true);
                throw e;
            } finally {
                // The connection is released in the finally block, including after the rethrow.
                dao.endThreadConnection(connection);
            }

        } catch (SQLException ignored) {
        }
    }
}
