package com.meldaro.kids.breastfeeding.storages.impl.local.ormlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.DateDuration;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.CustomTimerStatisticsEntity;
import com.meldaro.kids.breastfeeding.entities.MainFilter;
import com.meldaro.kids.breastfeeding.entities.MainFilterWithATId;
import com.meldaro.kids.breastfeeding.entities.RecentDateEntity;
import com.meldaro.kids.breastfeeding.entities.RecordInfo;
import com.meldaro.kids.breastfeeding.entities.RecordTypeWithATId;
import com.meldaro.kids.breastfeeding.entities.SolidFoodTypeEnum;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.BaseEntity;
import com.meldaro.kids.breastfeeding.entities.db.Comment;
import com.meldaro.kids.breastfeeding.entities.db.CustomTimer;
import com.meldaro.kids.breastfeeding.entities.db.CustomValue;
import com.meldaro.kids.breastfeeding.entities.db.CustomValueOption;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.entities.db.EventItem;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.IdEntity;
import com.meldaro.kids.breastfeeding.entities.db.Measure;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.db.Reminder;
import com.meldaro.kids.breastfeeding.entities.db.ReminderTime;
import com.meldaro.kids.breastfeeding.entities.db.ServiceData;
import com.meldaro.kids.breastfeeding.entities.db.Sleep;
import com.meldaro.kids.breastfeeding.entities.db.SolidFoodTypeDB;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable.BreastTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRange;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRangeValues;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidget;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidgetTypes;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.EventsToShowLimits;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.utils.WidgetParametersParser;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.settings.impl.SharedPreferencesSettings;
import com.meldaro.kids.breastfeeding.storages.api.local.LocalDataSource;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.BackupProvider;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.BackupProviderTarget;
import com.meldaro.kids.breastfeeding.storages.api.local.events.EventsGenerator;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.backup.OrmLiteBackupProvider;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.config.OrmLiteDataTable;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.events.OrmLiteEventsGenerator;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;
import com.meldaro.kids.breastfeeding.support.utils.EntityUtils;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The on-device store: an ORMLite helper over "feeding.db" whose tables are the entities of
 * entities/db and the main widgets. Every record kind has its own table plus one row in "records",
 * the timeline that history and statistics read. Rows known remotely are soft-deleted through
 * is_deleted, so the user-facing queries skip them.
 */
public class OrmLiteDataSource extends OrmLiteSqliteOpenHelper implements LocalDataSource {

    public static final String DATABASE_NAME = "feeding.db";

    /**
     * One step of OrmLiteMigration (or a few that belong together) per version after 15; see
     * onUpgrade.
     */
    private static final int DATABASE_VERSION = 31;

    /**
     * Rows per portion in loadInPortions: 250 rows arrive as 100, 100 and 50.
     */
    private static final int PORTION_SIZE = 100;

    /**
     * "IS NOT 1" rather than "= 0", so rows whose is_deleted is NULL still count as not deleted.
     */
    private static final String NOT_DELETED = "is_deleted IS NOT 1";

    private final Context context;
    private final BreastFeedingSettings settings;

    /**
     * Null until the first read and again after every change of the types; see
     * getAllActivityTypes.
     */
    private List<ActivityType> activityTypesCache;

    public OrmLiteDataSource(@NonNull Context context) {
        this(context, DATABASE_NAME, false);
    }

    /**
     * databaseName may be a full path, which opens that file (a restored copy) instead of the
     * app's database. The restore task passes true for such a copy; the store works the same.
     */
    public OrmLiteDataSource(@NonNull Context context, @NonNull String databaseName, boolean isCopy) {
        // SQLiteOpenHelper opens lazily: onCreate or onUpgrade runs on the first
        // getReadableDatabase or getWritableDatabase call, not here.
        super(context, databaseName, null, DATABASE_VERSION);
        // The application context is kept, as this store outlives any one screen.
        this.context = context.getApplicationContext();
        this.settings = new SharedPreferencesSettings(this.context);
    }

    //region Schema

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // A failing table aborts onCreate. SQLiteOpenHelper then leaves the version unset, so
            // the next open tries the creation again.
            for (Class table : OrmLiteDataTable.tables()) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        // These run after the tables exist. The event items come before the default activity
        // types, because those number their own items after the existing count.
        OrmLiteMigration.addEventItems(this);
        OrmLiteMigration.addMrPillsterButton(this);
        createDefaultActivityTypes();
    }

    /**
     * Runs every OrmLiteMigration step newer than oldVersion, oldest first. Versions 8 to 15 are
     * those of the older DatabaseHelper.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // The blocks are separate ifs rather than else-ifs, so a database several versions behind
        // runs every later step in order. From 27, for example, it runs the steps for 28, 29, 30
        // and 31.
        if (oldVersion < 8) {
            OrmLiteMigration.createSolidFood(this, connectionSource);
        }
        if (oldVersion < 9) {
            OrmLiteMigration.createRecordAndSleep(this, connectionSource);
        }
        if (oldVersion < 10) {
            OrmLiteMigration.upgradeBabiesWithPhotoAndPosition(this);
            OrmLiteMigration.fixDefaultBabyId(this, settings);
        }
        if (oldVersion < 11) {
            OrmLiteMigration.createMeasuresDiapersAndComments(connectionSource);
        }
        if (oldVersion < 12) {
            OrmLiteMigration.createReminders(context, connectionSource, this, settings);
        }
        if (oldVersion < 13) {
            OrmLiteMigration.updateDates(this, settings);
        }
        if (oldVersion < 14) {
            OrmLiteMigration.updateBabyProfile(this);
        }
        if (oldVersion < 15) {
            OrmLiteMigration.updateEventsItem(this, connectionSource);
        }
        if (oldVersion < 16) {
            OrmLiteMigration.updateReminders(context, connectionSource, this);
        }
        if (oldVersion < 17) {
            OrmLiteMigration.addRemindersTimeParameter(this);
        }
        if (oldVersion < 18) {
            OrmLiteMigration.updateBrokenReminderIntervals(this);
        }
        if (oldVersion < 19) {
            OrmLiteMigration.addMainWidgets(connectionSource);
        }
        if (oldVersion < 20) {
            OrmLiteMigration.createActivityTypesTable(connectionSource);
            OrmLiteMigration.addRefColumnForRecords(this);
            OrmLiteMigration.addEventItemsFiledForATId(this);
            OrmLiteMigration.createCustomTimerTable(connectionSource);
            OrmLiteMigration.createCustomValueTable(connectionSource);
            OrmLiteMigration.createCustomTextTable(connectionSource);
            OrmLiteMigration.createCustomValueOptionsTable(connectionSource);
            // Needs the tables and columns created just above it in this block.
            createDefaultActivityTypes();
        }
        if (oldVersion < 21) {
            OrmLiteMigration.createServiceDataTable(connectionSource);
            OrmLiteMigration.prepareServiceData(context, this, settings);
            OrmLiteMigration.deleteInvalidServiceData(this);
        }
        if (oldVersion < 22) {
            OrmLiteMigration.rebuildWidgetParams(this);
        }
        if (oldVersion < 23) {
            OrmLiteMigration.addNewFeedColumns(this);
            OrmLiteMigration.migrateFeedSolidFoodTypes(context, this, connectionSource);
            OrmLiteMigration.updateEmptySolidFoodTypes(this);
            OrmLiteMigration.setOldFeedsWeightColumn(this);
        }
        if (oldVersion < 24) {
            OrmLiteMigration.createSolidFoodTypesDBTable(connectionSource);
            OrmLiteMigration.moveSolidFoodTypesToDB(connectionSource, this);
        }
        if (oldVersion < 25) {
            OrmLiteMigration.addReactionColumn(this);
        }
        if (oldVersion < 26) {
            // Databases created at 26 or later already got this button in onCreate.
            OrmLiteMigration.addMrPillsterButton(this);
        }
        if (oldVersion < 27) {
            OrmLiteMigration.updateVolumeOz(this);
            OrmLiteMigration.migrateVolumes(this, settings);
        }
        if (oldVersion < 28) {
            OrmLiteMigration.addSynchronizationFields(this);
        }
        if (oldVersion < 29) {
            OrmLiteMigration.addBlobBabyPhoto(this);
        }
        if (oldVersion < 30) {
            OrmLiteMigration.deleteInvalidRecords(this);
        }
        if (oldVersion < 31) {
            OrmLiteMigration.createIndexesForEntities(database);
        }
    }

    /**
     * The built-in activity types 1 to 11, the options of the pot type and an event item for each
     * custom type. The types of the first versions start enabled, the later ones wait to be added.
     */
    private void createDefaultActivityTypes() {
        List<ActivityType> types = Arrays.asList(
                new ActivityType(ActivityType.SLEEP_ACTIVITY_ID, "", 0, RecordType.SLEEP, ActivityType.DefaultIcons.ACTIVITY_SLEEP, true, true, 720),
                new ActivityType(ActivityType.DIAPERS_ACTIVITY_ID, "", 1, RecordType.DIAPER, ActivityType.DefaultIcons.ACTIVITY_DIAPER, true, true, 0),
                new ActivityType(ActivityType.MEASURES_ACTIVITY_ID, "", 2, RecordType.MEASURE, ActivityType.DefaultIcons.ACTIVITY_MEASURE, true, true, 0),
                new ActivityType(ActivityType.NOTES_ACTIVITY_ID, "", 3, RecordType.COMMENT, ActivityType.DefaultIcons.ACTIVITY_COMMENT, true, true, 0),
                new ActivityType(ActivityType.PILLSTER_ACTIVITY_ID, "", 4, RecordType.PILLSTER, ActivityType.DefaultIcons.ACTIVITY_PILLSTER, true, true, 0),
                new ActivityType(ActivityType.WALK_ACTIVITY_ID, "", 5, RecordType.CUSTOM_TIMER, ActivityType.DefaultIcons.ACTIVITY_WALK, false, true, 120),
                new ActivityType(ActivityType.BATH_ACTIVITY_ID, "", 6, RecordType.CUSTOM_TIMER, ActivityType.DefaultIcons.ACTIVITY_BATH, false, true, 60),
                new ActivityType(ActivityType.TUMMY_ACTIVITY_ID, "", 7, RecordType.CUSTOM_TIMER, ActivityType.DefaultIcons.ACTIVITY_TUMMY, false, true, 20),
                new ActivityType(ActivityType.POTTY_ACTIVITY_ID, "", 8, RecordType.CUSTOM_VALUE, ActivityType.DefaultIcons.ACTIVITY_POT, false, true, 0),
                new ActivityType(ActivityType.MASSAGE_ACTIVITY_ID, "", 9, RecordType.CUSTOM_TIMER, ActivityType.DefaultIcons.ACTIVITY_MASSAGE, false, true, 60),
                new ActivityType(ActivityType.PLAY_ACTIVITY_ID, "", 10, RecordType.CUSTOM_TIMER, ActivityType.DefaultIcons.ACTIVITY_PLAY, false, true, 60));
        try {
            Dao<ActivityType, Integer> typesDao = dao(ActivityType.class);
            // The items made here take the positions after the existing ones: with 12 items
            // already, the first custom type gets 12 and the next 13.
            int position = (int) dao(EventItem.class).countOf();
            for (ActivityType type : types) {
                typesDao.create(type);
                if (RecordType.isCustomActivity(type.recordType)) {
                    // Each custom type's item uses the first button of its record type.
                    create(new EventItem(type.recordType.buttonTypes.get(0), type.enabled, position++, type.id), EventItem.class);
                }
            }
            String[] potOptions = {ActivityType.PotActivityValueOptions.ONE, ActivityType.PotActivityValueOptions.TWO,
                    ActivityType.PotActivityValueOptions.THREE, ActivityType.PotActivityValueOptions.FOUR};
            for (int i = 0; i < potOptions.length; i++) {
                // Option i is stored at position i, the order in which
                // getValueOptionsForCustomValue returns them.
                create(new CustomValueOption(ActivityType.POTTY_ACTIVITY_ID, i, potOptions[i]), CustomValueOption.class);
            }
        } catch (SQLException e) {
            // Rows created before the error stay in place; the error is only logged.
            Logger.e(e);
        }
        // Dropped so the next read includes the types just created.
        activityTypesCache = null;
    }

    //endregion

    //region Generic helpers, also used by OrmLiteMigration and the backup task

    private interface Query<R> {
        R run() throws SQLException;
    }

    /**
     * Every SQLException is logged and replaced by the fallback, so a failed query looks like an
     * empty or missing result to the caller.
     */
    private static <R> R query(@NonNull Query<R> query, R fallback) {
        try {
            return query.run();
        } catch (SQLException e) {
            Logger.e(e);
            return fallback;
        }
    }

    /**
     * Raw, as the migration steps and the restore task take it: their tables are all keyed by an
     * int id.
     */
    @Override
    public Dao getDao(Class tClass) throws SQLException {
        return super.getDao(tClass);
    }

    /**
     * Unchecked: every table passed here must have an int id, as the cast is not checked at run
     * time.
     */
    @SuppressWarnings("unchecked")
    private <T> Dao<T, Integer> dao(@NonNull Class<T> tClass) throws SQLException {
        return getDao(tClass);
    }

    /**
     * Failures of create and update are only logged, and the caller gets no sign of them.
     */
    public <T> void create(@NonNull T entity, @NonNull Class<T> tClass) {
        query(() -> dao(tClass).create(entity), 0);
    }

    public <T> void update(@NonNull T entity, @NonNull Class<T> tClass) {
        query(() -> dao(tClass).update(entity), 0);
    }

    private <T> T byId(@NonNull Class<T> tClass, int id) {
        return query(() -> dao(tClass).queryForId(id), null);
    }

    private <T> void deleteById(@NonNull Class<T> tClass, int id) {
        query(() -> dao(tClass).deleteById(id), 0);
    }

    /**
     * A hard delete of every row of the baby, soft-deleted ones included. The baby's timeline
     * records stay.
     */
    private <T> void deleteForBaby(@NonNull Class<T> tClass, int babyId) {
        query(() -> {
            DeleteBuilder<T, Integer> builder = dao(tClass).deleteBuilder();
            builder.where().eq(BaseEntity.COLUMN_BABY_ID, babyId);
            return builder.delete();
        }, 0);
    }

    /**
     * Deletes an event row together with its timeline records of the given types.
     */
    private <T> void deleteEvent(@NonNull Class<T> tClass, int id, @NonNull RecordType... types) {
        // Records are matched by type as well as external_id, since the external id is a row id of
        // the event's own table and the same number appears in other tables. The two deletes are
        // separate statements.
        query(() -> {
            DeleteBuilder<Record, Integer> builder = dao(Record.class).deleteBuilder();
            // The cast hands the array over as the list of values.
            builder.where().eq(Record.COLUMN_EXTERNAL_ID, id).and().in(Record.COLUMN_RECORD_TYPE, (Object[]) types);
            return builder.delete() + dao(tClass).deleteById(id);
        }, 0);
    }

    /**
     * The newest non-deleted event of one baby; activityTypeId -1 means the table has no such
     * column to filter on.
     */
    private <T extends BaseEntity> T lastEvent(@NonNull Class<T> tClass, int babyId, int activityTypeId) {
        return query(() -> {
            QueryBuilder<T, Integer> builder = dao(tClass).queryBuilder().orderBy(BaseEntity.COLUMN_START_TIME, false);
            Where<T, Integer> where = builder.where().eq(BaseEntity.COLUMN_BABY_ID, babyId).and().raw(NOT_DELETED);
            // CustomValue is filtered with CustomTimer's column name too, so both tables must give
            // the column the same name.
            if (activityTypeId != -1) {
                where.and().eq(CustomTimer.COLUMN_ACTIVITY_TYPE_ID, activityTypeId);
            }
            return builder.queryForFirst();
        }, null);
    }

    /**
     * Non-deleted rows of one baby (all babies for -1) inside the range; a null range or bound
     * leaves that side open.
     */
    private static <T> Where<T, Integer> inRange(@NonNull Where<T, Integer> where, int babyId, @Nullable DateRange range,
                                                 @NonNull String column) throws SQLException {
        where.raw(NOT_DELETED);
        // The NOT_DELETED clause comes first so every further condition can join with and(). -1
        // skips the baby filter.
        if (babyId != -1) {
            where.and().eq(BaseEntity.COLUMN_BABY_ID, babyId);
        }
        // Both bounds are inclusive.
        if (range != null && range.from != null) {
            where.and().ge(column, range.from);
        }
        if (range != null && range.to != null) {
            where.and().le(column, range.to);
        }
        return where;
    }

    /**
     * The same filter for raw SQL: the condition text, with its values appended to args.
     */
    private static String rangeSql(int babyId, @Nullable DateRange range, @NonNull String column, @NonNull List<String> args) {
        // Values are appended in the order their "?" appear, so a caller adding its own condition
        // must add its values after calling this.
        StringBuilder sql = new StringBuilder(NOT_DELETED);
        if (babyId != -1) {
            sql.append(" AND baby_id = ?");
            args.add(String.valueOf(babyId));
        }
        if (range != null && range.from != null) {
            sql.append(" AND ").append(column).append(" >= ?");
            // Bound as text in the stored form. The fixed-width, zero-padded fields make text
            // order equal time order.
            args.add(dbDate(range.from));
        }
        if (range != null && range.to != null) {
            sql.append(" AND ").append(column).append(" <= ?");
            args.add(dbDate(range.to));
        }
        return sql.toString();
    }

    /**
     * Dates are stored as text in this form by OrmLiteOnlyDigitsDateType.
     */
    private static String dbDate(@NonNull Date date) {
        // A new formatter is made per call, as SimpleDateFormat is not thread-safe. Locale.ENGLISH
        // keeps the digits ASCII on any device. Milliseconds are dropped.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(date);
    }

    private static Date parseDbDate(@NonNull String text) {
        try {
            // Returns null on unreadable text, so dates read from cursors can be null.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(text);
        } catch (ParseException e) {
            Logger.e(e);
            return null;
        }
    }

    private Cursor rawCursor(@NonNull String sql, @NonNull List<String> args) {
        // The caller owns the cursor and must close it.
        return getReadableDatabase().rawQuery(sql, args.toArray(new String[0]));
    }

    /**
     * Folds the write-ahead log into the database file, so a copy of the file holds every write.
     */
    public void checkpoint() {
        Cursor cursor = getWritableDatabase().rawQuery("PRAGMA wal_checkpoint(FULL)", null);
        // rawQuery does not run the statement until the cursor is moved, so moveToFirst is what
        // performs the checkpoint.
        cursor.moveToFirst();
        cursor.close();
    }

    @Override
    public void destroy() {
        close();
    }

    @Override
    public BackupProvider backupProvider(@NonNull BackupProviderTarget target) {
        return new OrmLiteBackupProvider(context, this, target, settings);
    }

    @Override
    public EventsGenerator eventsGenerator() {
        return new OrmLiteEventsGenerator(context, this, settings);
    }

    /**
     * Delivers the rows in portions; a portion the target refuses ends the load as an error.
     */
    private static <T> void loadInPortions(@NonNull Query<List<T>> query, @NonNull PortionLoadTarget<T> loadTarget) {
        try {
            List<T> rows = query.run();
            // The whole result is read before the first portion is sent. Each portion is a copy,
            // as subList is only a view of rows. With no rows the target gets no call at all.
            for (int from = 0; from < rows.size(); from += PORTION_SIZE) {
                if (!loadTarget.portionLoaded(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PORTION_SIZE))))) {
                    // A refused portion stops the load, and no later portion is sent.
                    loadTarget.error();
                    return;
                }
            }
        } catch (SQLException e) {
            Logger.e(e);
            loadTarget.error();
        }
    }

    //endregion

    //region Lambda bodies shared with other classes

    public static boolean matchesRecordType(@NonNull RecordType recordType, @NonNull ActivityType activityType) {
        return activityType.recordType == recordType;
    }

    public static boolean matchesCustomTimer(@NonNull CustomTimer customTimer, @NonNull CustomTimerStatisticsEntity entity) {
        return entity.activityTypeId == customTimer.activityTypeId;
    }

    public static SolidFoodTypeEnum convertSolidFoodTypeDB(@NonNull SolidFoodTypeDB solidFoodTypeDB) {
        return solidFoodTypeDB.solidFoodTypeEnum;
    }

    public static String convertSolidFoodTypeEnum(@NonNull SolidFoodTypeEnum solidFoodTypeEnum) {
        return solidFoodTypeEnum.name();
    }

    public static boolean matchesMainFilter(@NonNull MainFilterWithATId mainFilter) {
        return mainFilter.active;
    }

    public static boolean isSameServiceData(@NonNull ServiceData serviceData, @NonNull ServiceData other) {
        return serviceData.equals(other);
    }

    //endregion

    //region Babies

    @Override
    public void createDefaultBaby() {
        Baby baby = new Baby();
        baby.name = context.getString(R.string.default_baby_name);
        createBaby(baby);
    }

    @Override
    public void createBaby(@NonNull Baby baby) {
        create(baby, Baby.class);
        // every baby has its (switched-off) reminders, one a record type, for the reminders list
        createDefaultReminders(baby.id);
    }

    @Override
    public void updateBaby(@NonNull Baby baby) {
        update(baby, Baby.class);
    }

    @Override
    public void deleteBabyById(int babyId) {
        // Removes only the baby row, as a hard delete. Its records, events and reminders have
        // their own delete methods.
        deleteById(Baby.class, babyId);
    }

    @Override
    public List<Baby> getAllBabies() {
        // Ordered by the user's position; soft-deleted babies are left out.
        return query(() -> dao(Baby.class).queryBuilder().orderBy(Baby.COLUMN_POSITION, true).where().raw(NOT_DELETED).query(),
                new ArrayList<>());
    }

    @Override
    public int getBabiesCount() {
        // Loads every baby just to count them.
        return getAllBabies().size();
    }

    @Override
    public Baby getBabyById(int babyId) {
        return byId(Baby.class, babyId);
    }

    @Override
    public <T> Baby getBabyByField(@NonNull String field, @NonNull T value) {
        // Unlike getAllBabies, this and the lookup by id also find soft-deleted babies.
        return query(() -> dao(Baby.class).queryBuilder().where().eq(field, value).queryForFirst(), null);
    }

    @Override
    public String getBabyNameById(int babyId) {
        Baby baby = getBabyById(babyId);
        return baby == null ? null : baby.name;
    }

    @Override
    public int getFirstBabyId() {
        List<Baby> babies = getAllBabies();
        // -1 when there is no baby or the query failed.
        return babies.isEmpty() ? -1 : babies.get(0).id;
    }

    //endregion

    //region Records

    @Override
    public void createRecord(@NonNull Record record) {
        create(record, Record.class);
    }

    @Override
    public void updateRecord(@NonNull Record record) {
        update(record, Record.class);
    }

    @Override
    public Record getRecordById(int recordId) {
        return byId(Record.class, recordId);
    }

    @Override
    public <T> Record getRecordByField(@NonNull String fieldName, @NonNull T value) {
        return query(() -> dao(Record.class).queryBuilder().where().eq(fieldName, value).queryForFirst(), null);
    }

    @Override
    public Record getRecordByExternalId(RecordType type, int externalRecordId) {
        // Soft-deleted records are found too.
        return query(() -> dao(Record.class).queryBuilder().where().eq(Record.COLUMN_RECORD_TYPE, type)
                .and().eq(Record.COLUMN_EXTERNAL_ID, externalRecordId).queryForFirst(), null);
    }

    @Override
    public Record getLastRecordByExternalId(int babyId, int externalId) {
        return query(() -> dao(Record.class).queryBuilder().orderBy(Record.COLUMN_DATE, false).where()
                .eq(Record.COLUMN_BABY_ID, babyId).and().eq(Record.COLUMN_EXTERNAL_ID, externalId).queryForFirst(), null);
    }

    @Override
    public Record getLastRecordOfType(@NonNull RecordType recordType, int babyId) {
        return query(() -> inRange(dao(Record.class).queryBuilder().orderBy(Record.COLUMN_DATE, false).where(), babyId, null, Record.COLUMN_DATE)
                .and().eq(Record.COLUMN_RECORD_TYPE, recordType).queryForFirst(), null);
    }

    @Override
    public Record getLastRecordOfType(@NonNull ActivityType activityType, int babyId) {
        return query(() -> inRange(dao(Record.class).queryBuilder().orderBy(Record.COLUMN_DATE, false).where(), babyId, null, Record.COLUMN_DATE)
                .and().eq(Record.COLUMN_RECORD_TYPE, activityType.recordType)
                .and().eq(Record.COLUMN_ACTIVITY_TYPE_ID, activityType.id).queryForFirst(), null);
    }

    /**
     * The newest record of the type that is not among the ids already visited.
     */
    @Override
    public Record getPreviousRecordOfType(@NonNull RecordType recordType, int babyId, List<Integer> excludedIds) {
        return query(() -> inRange(dao(Record.class).queryBuilder().orderBy(Record.COLUMN_DATE, false).where(), babyId, null, Record.COLUMN_DATE)
                .and().eq(Record.COLUMN_RECORD_TYPE, recordType)
                .and().notIn(IdEntity.COLUMN_ID, excludedIds).queryForFirst(), null);
    }

    /**
     * The record of the same type (and activity type) that comes before this one in time, which is
     * the next row of the history.
     */
    @Override
    public Record getNextRecordOfTheSameType(@NonNull Record record, int babyId) {
        return query(() -> {
            // Only strictly earlier dates count, so a record at the very same time as this one is
            // never returned as the next one.
            Where<Record, Integer> where = inRange(dao(Record.class).queryBuilder().orderBy(Record.COLUMN_DATE, false).where(),
                    babyId, null, Record.COLUMN_DATE)
                    .and().eq(Record.COLUMN_RECORD_TYPE, record.recordType)
                    .and().lt(Record.COLUMN_DATE, record.date)
                    .and().ne(IdEntity.COLUMN_ID, record.id);
            // Records without an activity type match on the record type alone.
            if (record.activityType != null) {
                where.and().eq(Record.COLUMN_ACTIVITY_TYPE_ID, record.activityType.id);
            }
            return where.queryForFirst();
        }, null);
    }

    @Override
    public long getRecordCount(int babyId) {
        // An empty list of types counts records of every type.
        return getRecordCount(babyId, new RecordType[0]);
    }

    @Override
    public long getRecordCount(int babyId, @NonNull RecordType... recordTypes) {
        return query(() -> {
            Where<Record, Integer> where = inRange(dao(Record.class).queryBuilder().where(), babyId, null, Record.COLUMN_DATE);
            // the all-events chart has no record type and passes a null one: every type counts
            if (recordTypes.length != 0 && recordTypes[0] != null) {
                where.and().in(Record.COLUMN_RECORD_TYPE, (Object[]) recordTypes);
            }
            return where.countOf();
        }, 0L);
    }

    @Override
    public long getNumberOfRecordsSince(@NonNull Date opportunityStartDate) {
        // Counts the records of every baby.
        return query(() -> dao(Record.class).queryBuilder().where().ge(Record.COLUMN_DATE, opportunityStartDate)
                .and().raw(NOT_DELETED).countOf(), 0L);
    }

    @Override
    public Date getFirstRecordDate() {
        return recordDate(true);
    }

    @Override
    public Date getLastRecordDate() {
        return recordDate(false);
    }

    private Date recordDate(boolean first) {
        // Ascending order gives the first record and descending the last; the result is null when
        // there is none.
        Record record = query(() -> dao(Record.class).queryBuilder().orderBy(Record.COLUMN_DATE, first).where()
                .raw(NOT_DELETED).queryForFirst(), null);
        return record == null ? null : record.date;
    }

    @Override
    public List<Record> getRecordsForBaby(int babyId, DateRange dateRange) {
        return query(() -> inRange(dao(Record.class).queryBuilder().orderBy(Record.COLUMN_DATE, true).where(), babyId, dateRange,
                Record.COLUMN_DATE).query(), new ArrayList<>());
    }

    @Override
    public List<Record> getRecordsByIdForStatistic(int babyId, @NonNull DateRange dateRange, @NonNull RecordType recordType) {
        return query(() -> inRange(dao(Record.class).queryBuilder().orderBy(Record.COLUMN_DATE, true).where(), babyId, dateRange,
                Record.COLUMN_DATE).and().eq(Record.COLUMN_RECORD_TYPE, recordType).query(), new ArrayList<>());
    }

    @Override
    public List<Record> getCustomRecordsByIdForStatistics(int babyId, @NonNull DateRange dateRange, @NonNull RecordType recordType, int activityTypeId) {
        return query(() -> inRange(dao(Record.class).queryBuilder().orderBy(Record.COLUMN_DATE, true).where(), babyId, dateRange,
                Record.COLUMN_DATE).and().eq(Record.COLUMN_RECORD_TYPE, recordType)
                .and().eq(Record.COLUMN_ACTIVITY_TYPE_ID, activityTypeId).query(), new ArrayList<>());
    }

    @Override
    public List<Record> getRecordsForStatisticsExport(int babyId, @NonNull DateRange dateRange, long offset, long limit) {
        return query(() -> {
            // Paged by offset and limit in date order.
            QueryBuilder<Record, Integer> builder = dao(Record.class).queryBuilder().orderBy(Record.COLUMN_DATE, true).offset(offset).limit(limit);
            // The filter is set on the builder's own Where, so query() below applies it together
            // with offset and limit.
            inRange(builder.where(), babyId, dateRange, Record.COLUMN_DATE);
            return builder.query();
        }, new ArrayList<>());
    }

    @Override
    public long getRecordsForStatisticsCount(int babyId, @NonNull DateRange dateRange) {
        return query(() -> inRange(dao(Record.class).queryBuilder().where(), babyId, dateRange, Record.COLUMN_DATE).countOf(), 0L);
    }

    @Override
    public void getRecordsForBaby(@NonNull Baby baby, @NonNull PortionLoadTarget<Record> loadTarget) {
        // Includes soft-deleted records, unlike the statistics queries.
        loadInPortions(() -> dao(Record.class).queryBuilder().orderBy(Record.COLUMN_DATE, true).where()
                .eq(Record.COLUMN_BABY_ID, baby.id).query(), loadTarget);
    }

    @Override
    public <T> void getRecordsByField(int babyId, @NonNull String fieldName, @NonNull T value, @NonNull PortionLoadTarget<Record> loadTarget) {
        loadInPortions(() -> dao(Record.class).queryBuilder().orderBy(Record.COLUMN_DATE, true).where()
                .eq(Record.COLUMN_BABY_ID, babyId).and().eq(fieldName, value).query(), loadTarget);
    }

    @Override
    public void getDeletedRecords(@NonNull PortionLoadTarget<Record> loadTarget) {
        // Only the soft-deleted records, which stay in the table until removed.
        loadInPortions(() -> dao(Record.class).queryBuilder().orderBy(Record.COLUMN_DATE, true).where()
                .eq(IdEntity.COLUMN_IS_DELETED, true).query(), loadTarget);
    }

    @Override
    public void deleteRecordsForBaby(int activeBabyId) {
        deleteForBaby(Record.class, activeBabyId);
    }

    /**
     * Deletes the timeline and every event of the baby inside the range; a null range deletes
     * them all.
     */
    @Override
    public void deleteRecords(@Nullable DateRange dateRangeType, int activeBabyId) {
        List<Class<? extends BaseEntity>> events = Arrays.asList(Feed.class, Sleep.class, Diaper.class, Measure.class,
                Comment.class, CustomTimer.class, CustomValue.class);
        query(() -> {
            // These are hard deletes, so soft-deleted rows go too. The timeline is filtered by its
            // date and the events by their start time.
            int deleted = deleteInRange(Record.class, activeBabyId, dateRangeType, Record.COLUMN_DATE);
            for (Class<? extends BaseEntity> event : events) {
                deleted += deleteInRange(event, activeBabyId, dateRangeType, BaseEntity.COLUMN_START_TIME);
            }
            return deleted;
        }, 0);
    }

    private <T> int deleteInRange(@NonNull Class<T> tClass, int babyId, @Nullable DateRange range, @NonNull String column) throws SQLException {
        DeleteBuilder<T, Integer> builder = dao(tClass).deleteBuilder();
        // Here -1 does not mean every baby; it matches no row.
        Where<T, Integer> where = builder.where().eq(BaseEntity.COLUMN_BABY_ID, babyId);
        if (range != null && range.from != null) {
            where.and().ge(column, range.from);
        }
        if (range != null && range.to != null) {
            where.and().le(column, range.to);
        }
        return builder.delete();
    }

    /**
     * Sets every listed column to NULL in the tables that mirror remote rows, and the columns of
     * updateExcept to their values.
     */
    @Override
    public void eraseRecordFields(@NonNull List<String> fields, @NonNull Map<String, String> updateExcept) {
        // Column names go into the SQL text as given, and only the values are bound. There is no
        // WHERE, so every row of each table changes.
        List<String> sets = new ArrayList<>();
        List<String> args = new ArrayList<>();
        for (String field : fields) {
            sets.add(field + " = NULL");
        }
        for (Map.Entry<String, String> entry : updateExcept.entrySet()) {
            sets.add(entry.getKey() + " = ?");
            args.add(entry.getValue());
        }
        // Each table is updated separately, so a column that one table lacks fails only there, and
        // the failure is only logged. With no fields and no entries the SET clause is empty and
        // every statement fails.
        for (String table : Arrays.asList(Baby.TABLE_NAMES, Record.TABLE_RECORDS, ServiceData.TABLE_SERVICE_DATA)) {
            // Any DAO can run raw SQL, so the Record one is used for all three tables.
            query(() -> dao(Record.class).executeRaw("UPDATE " + table + " SET " + TextUtils.join(", ", sets),
                    args.toArray(new String[0])), 0);
        }
    }

    //endregion

    //region History and statistics cursors

    /**
     * The history: records of the baby (all babies for -1), newest first, that pass one of the
     * active filters. Breast, bottle and solid feeds are told apart by the button of their feed
     * row; custom activities by their activity type. A limit of -1 means no limit.
     */
    @Override
    public Cursor getAllFeedsCursor(@Nullable DateRange dateRangeType, int babyId, @NonNull List<MainFilterWithATId> mainFilterIds, int limit) {
        List<String> args = new ArrayList<>();
        // "0" starts the OR chain as false, so each active filter adds an " OR (...)"; with no
        // active filter the cursor is empty.
        StringBuilder sql = new StringBuilder("SELECT * FROM records WHERE ")
                .append(rangeSql(babyId, dateRangeType, Record.COLUMN_DATE, args)).append(" AND (0");
        List<String> buttons = new ArrayList<>();
        for (MainFilterWithATId filter : mainFilterIds) {
            if (!matchesMainFilter(filter)) {
                continue;
            }
            // Feeds, bottle and solid share the FEED record type. They are told apart by button,
            // collected here and matched in one subquery after the loop.
            switch (filter.mainFilter) {
                case FEEDS:
                    buttons.add(String.valueOf(ButtonType.LEFT.position));
                    buttons.add(String.valueOf(ButtonType.RIGHT.position));
                    buttons.add(String.valueOf(ButtonType.BOTH.position));
                    break;
                case BOTTLE:
                    buttons.add(String.valueOf(ButtonType.BOTTLE.position));
                    break;
                case SOLID:
                    buttons.add(String.valueOf(ButtonType.SOLID.position));
                    break;
                default:
                    sql.append(" OR (type = ?");
                    args.add(filter.mainFilter.recordType.name());
                    if (RecordType.isCustomActivity(filter.mainFilter.recordType)) {
                        sql.append(" AND activity_type_id = ?");
                        args.add(String.valueOf(filter.activityTypeId));
                    }
                    sql.append(")");
                    break;
            }
        }
        // SQL and args are appended in the same order, so each "?" meets its value.
        if (!buttons.isEmpty()) {
            sql.append(" OR (type = ? AND external_id IN (SELECT _id FROM feeds WHERE button IN (")
                    .append(TextUtils.join(", ", Collections.nCopies(buttons.size(), "?"))).append(")))");
            args.add(RecordType.FEED.name());
            args.addAll(buttons);
        }
        // SQLite treats a negative LIMIT as no limit, so -1 returns every row.
        sql.append(") ORDER BY date DESC LIMIT ?");
        args.add(String.valueOf(limit));
        return rawCursor(sql.toString(), args);
    }

    @Override
    public Record getCursorToRecord(@NonNull Cursor cursor) {
        // Maps the cursor's current row with ORMLite's mapper for SELECT *, so the cursor must
        // hold full rows of records, as getAllFeedsCursor gives.
        return query(() -> dao(Record.class).getSelectStarRowMapper().mapRow(new AndroidDatabaseResults(cursor, null, false)), null);
    }

    @Override
    public RecordInfo getCursorToRecordInfo(@NonNull Cursor cursor) {
        return new RecordInfo(parseDbDate(cursor.getString(cursor.getColumnIndexOrThrow(Record.COLUMN_DATE))),
                RecordType.getByName(cursor.getString(cursor.getColumnIndexOrThrow(Record.COLUMN_RECORD_TYPE))),
                cursor.getLong(cursor.getColumnIndexOrThrow(Record.COLUMN_DURATION)));
    }

    /**
     * Totals for the statistics: for FEED and PUMP one row per button (and unit) with count,
     * duration and volume; for the other timers one row with count and duration, none when there
     * is nothing.
     */
    @Override
    public Cursor getFeedsStatCursor(@NonNull DateRange dateRange, int activeBabyId, @NonNull RecordType recordType) {
        List<String> args = new ArrayList<>();
        if (recordType == RecordType.FEED || recordType == RecordType.PUMP) {
            String where = rangeSql(activeBabyId, dateRange, BaseEntity.COLUMN_START_TIME, args);
            // Feeds and pumps share the feeds table and are told apart by is_pump. This value is
            // appended after the range values, as its "?" follows their conditions.
            args.add(recordType == RecordType.PUMP ? "1" : "0");
            // The count doubles as _id, the column CursorAdapter needs. Duration falls back to 0,
            // while volume stays NULL when no feed has one.
            return rawCursor("SELECT count(1) AS _id, count(*) AS total, COALESCE(sum(duration), 0) AS duration, button, "
                    + "sum(volume) AS volume, is_weight_units FROM feeds WHERE " + where + " AND is_pump = ? "
                    + "GROUP BY button, is_weight_units ORDER BY button", args);
        }
        // Each record type names its entity class; the sleep table is the fallback if the name
        // cannot be read.
        String table = query(() -> dao(recordType.clazz).getTableName(), Sleep.TABLE_SLEEP);
        // Grouping by a constant returns no row for an empty range, whereas an aggregate without
        // GROUP BY always returns one row.
        return rawCursor("SELECT count(1) AS _id, count(*) AS total, COALESCE(sum(duration), 0) AS duration, 1 AS dummy FROM "
                + table + " WHERE " + rangeSql(activeBabyId, dateRange, BaseEntity.COLUMN_START_TIME, args) + " GROUP BY dummy", args);
    }

    @Override
    public Cursor getDiapersStatCursor(@NonNull DateRange dateRange, int babyId) {
        List<String> args = new ArrayList<>();
        // One row per diaper type present: types with no diapers get no row, and there is no _id
        // column.
        return rawCursor("SELECT count(*) AS total, diaper_type FROM diapers WHERE "
                + rangeSql(babyId, dateRange, BaseEntity.COLUMN_START_TIME, args) + " GROUP BY diaper_type", args);
    }

    /**
     * The mean gap between the first and the last start in the range, or "-" below two records.
     */
    @Override
    public String getAverageIntervalForRecordType(@NonNull Context context, @NonNull DateRange dateRange, int babyId, @NonNull RecordType recordType) {
        return averageInterval(context, dateRange, babyId, recordType, -1);
    }

    @Override
    public String getAverageCustomTimerInterval(@NonNull DateRange dateRange, int babyId, int activityTypeId) {
        return averageInterval(context, dateRange, babyId, RecordType.CUSTOM_TIMER, activityTypeId);
    }

    private String averageInterval(@NonNull Context context, @NonNull DateRange range, int babyId, @NonNull RecordType recordType, int activityTypeId) {
        List<String> args = new ArrayList<>();
        // The seconds between the first and last start are divided by the number of gaps, in
        // integer division. Starts at 08:00, 11:00 and 14:00 give 21600 / 2 = 10800 s, three
        // hours. A single record divides by zero, which SQLite answers with NULL; no record gives
        // NULL as well.
        String sql = "SELECT (strftime('%s', max(date)) - strftime('%s', min(date))) / (count(date) - 1) FROM records WHERE "
                + rangeSql(babyId, range, Record.COLUMN_DATE, args) + " AND type = ?";
        args.add(recordType.name());
        if (activityTypeId != -1) {
            sql += " AND activity_type_id = ?";
            args.add(String.valueOf(activityTypeId));
        }
        try (Cursor cursor = rawCursor(sql, args)) {
            long interval = cursor.moveToFirst() ? cursor.getLong(0) : 0;
            // A NULL reads as 0 and shows "-", as do records that all start in the same second.
            return interval == 0 ? "-" : DateUtils.formatDaysAndHoursOrHoursAndMinutes(context, interval);
        }
    }

    /**
     * Per (type, activity type) of the baby: the latest session of feeds for FEED and PUMP, the
     * date and duration of the latest record for the others. groupDelay is the grouping window.
     */
    @Override
    public List<RecentDateEntity> getRecentDates(int babyId, int groupDelay) {
        List<RecentDateEntity> recentDates = new ArrayList<>();
        List<String> args = new ArrayList<>();
        // With max() as the only aggregate, SQLite takes the bare duration column from the row
        // holding that date, so date and duration belong to the same record.
        String sql = "SELECT type, activity_type_id, max(date), duration FROM records WHERE "
                + rangeSql(babyId, null, Record.COLUMN_DATE, args) + " GROUP BY type, activity_type_id";
        try (Cursor cursor = rawCursor(sql, args)) {
            while (cursor.moveToNext()) {
                RecordType type = RecordType.getByName(cursor.getString(0));
                // NULL means the record type has no activity type.
                int activityTypeId = cursor.isNull(1) ? -1 : cursor.getInt(1);
                DateDuration dateDuration;
                // Feeds and pumps are shown as their latest session rather than as one record, and
                // a type with no session is left out.
                if (EntityUtils.shouldGroup(type)) {
                    List<Feed> feeds = lastFeedSession(babyId, type == RecordType.PUMP, groupDelay);
                    if (feeds.isEmpty()) {
                        continue;
                    }
                    dateDuration = new DateDuration(feeds);
                } else {
                    // The date may be null if its text cannot be parsed.
                    dateDuration = new DateDuration(parseDbDate(cursor.getString(2)), cursor.getInt(3));
                }
                recentDates.add(new RecentDateEntity(new RecordTypeWithATId(type, activityTypeId), dateDuration));
            }
        }
        return recentDates;
    }

    /**
     * The newest feeds that group with each other on one day, oldest first.
     */
    private List<Feed> lastFeedSession(int babyId, boolean isPump, int groupDelay) {
        List<Feed> session = new ArrayList<>();
        query(() -> {
            QueryBuilder<Feed, Integer> builder = dao(Feed.class).queryBuilder().orderBy(BaseEntity.COLUMN_START_TIME, false);
            inRange(builder.where(), babyId, null, BaseEntity.COLUMN_START_TIME).and().eq(Feed.COLUMN_IS_PUMP, isPump);
            try (CloseableIterator<Feed> iterator = builder.iterator()) {
                while (iterator.hasNext()) {
                    Feed feed = iterator.next();
                    // session.get(0) is the feed added last, the next newer one in time. The walk
                    // stops at the first feed that is on another day or too far from it to group.
                    if (!session.isEmpty()) {
                        Feed newer = session.get(0);
                        if (!DateUtils.isTheSameDate(newer.start, feed.start) || !EntityUtils.isGroup(newer, feed, groupDelay)) {
                            break;
                        }
                    }
                    // Inserted at the front, so the list ends up oldest first.
                    session.add(0, feed);
                }
            } catch (Exception e) {
                // An error while iterating keeps the feeds gathered so far.
                Logger.e(e);
            }
            return session;
        }, session);
        return session;
    }

    //endregion

    //region Feeds

    @Override
    public void createFeed(@NonNull Feed feed) {
        create(feed, Feed.class);
    }

    @Override
    public void updateFeed(@NonNull Feed feed) {
        update(feed, Feed.class);
    }

    @Override
    public Feed getFeedById(int feedActivityId) {
        return byId(Feed.class, feedActivityId);
    }

    @Override
    public List<Feed> getFeedsByIds(List<Integer> recordExternalIds) {
        // Soft-deleted feeds are returned too, newest first.
        return query(() -> dao(Feed.class).queryBuilder().orderBy(BaseEntity.COLUMN_START_TIME, false).where().in(IdEntity.COLUMN_ID, recordExternalIds).query(), new ArrayList<>());
    }

    @Override
    public void deleteFeedById(int id) {
        // Feeds and pumps share the feeds table, so records of either type can point at the row.
        // The feed's solid food types go next, in a separate statement.
        deleteEvent(Feed.class, id, RecordType.FEED, RecordType.PUMP);
        query(() -> {
            DeleteBuilder<SolidFoodTypeDB, Integer> builder = dao(SolidFoodTypeDB.class).deleteBuilder();
            builder.where().eq(SolidFoodTypeDB.COLUMN_FEED_ID, id);
            return builder.delete();
        }, 0);
    }

    @Override
    public void deleteFeedsForBaby(int activeBabyId) {
        deleteForBaby(Feed.class, activeBabyId);
    }

    @Override
    public int getFeedsCount() {
        // The unboxed long is narrowed to int.
        return (int) (long) query(() -> dao(Feed.class).queryBuilder().where().raw(NOT_DELETED).countOf(), 0L);
    }

    /**
     * The newest feed of the baby (every baby for -1) among breast feeds, pumps or both as the
     * filters say. fromEnd returns that feed itself, otherwise the first feed of its session.
     */
    @Override
    public Feed getLastFeedEvent(int babyId, boolean fromEnd, int groupDelay, @NonNull List<MainFilter> mainFilters) {
        return query(() -> {
            QueryBuilder<Feed, Integer> builder = dao(Feed.class).queryBuilder().orderBy(BaseEntity.COLUMN_START_TIME, false);
            Where<Feed, Integer> where = inRange(builder.where(), babyId, null, BaseEntity.COLUMN_START_TIME);
            // Filters only when exactly one of FEEDS and PUMPS is active; with both or neither,
            // every feed counts.
            if (mainFilters.contains(MainFilter.FEEDS) != mainFilters.contains(MainFilter.PUMPS)) {
                where.and().eq(Feed.COLUMN_IS_PUMP, mainFilters.contains(MainFilter.PUMPS));
            }
            Feed last = null;
            try (CloseableIterator<Feed> iterator = builder.iterator()) {
                while (iterator.hasNext()) {
                    Feed feed = iterator.next();
                    // Going back in time, last is the newer neighbour. Without fromEnd the walk
                    // stops at the first feed that does not group with it, which leaves last at
                    // the first feed of the session. Unlike lastFeedSession, there is no same-day
                    // check.
                    if (last != null && (fromEnd || !EntityUtils.isGroup(last, feed, groupDelay))) {
                        break;
                    }
                    last = feed;
                }
            } catch (Exception e) {
                Logger.e(e);
            }
            return last;
        }, null);
    }

    @Override
    public ButtonType getLastFeedTypeForBaby(int babyId, boolean isPump) {
        return lastFeedType(babyId, isPump);
    }

    @Override
    public ButtonType getLastFeedType(boolean isPump) {
        return lastFeedType(-1, isPump);
    }

    private ButtonType lastFeedType(int babyId, boolean isPump) {
        Feed feed = query(() -> inRange(dao(Feed.class).queryBuilder().orderBy(BaseEntity.COLUMN_START_TIME, false).where(),
                babyId, null, BaseEntity.COLUMN_START_TIME).and().eq(Feed.COLUMN_IS_PUMP, isPump).queryForFirst(), null);
        // The feed's type holds the button position; the result is null when the baby has no such
        // feed.
        return feed == null ? null : ButtonType.getByPosition(feed.type);
    }

    @Override
    public Feed getLastFeedOfType(@NonNull List<Integer> feedTypeId) {
        // Searches the feeds of every baby; the list holds button positions.
        return query(() -> dao(Feed.class).queryBuilder().orderBy(BaseEntity.COLUMN_START_TIME, false).where()
                .in(Feed.COLUMN_BUTTON, feedTypeId).and().raw(NOT_DELETED).queryForFirst(), null);
    }

    @Override
    public BreastTabFragment.FeedData getFeedDataByRecord(@NonNull Record record) {
        Feed feed = getFeedById(record.externalId);
        return feed == null ? null : new BreastTabFragment.FeedData(ButtonType.getByPosition(feed.type), feed.volume);
    }

    /**
     * The largest volume of one feed in the range; volumes are stored in the unit the user chose,
     * so inOz needs no other column.
     */
    @Override
    public float getMaxFeedsVolume(int activeBabyId, @NonNull DateRange dateRange, boolean inOz) {
        // Largest volume first; the result is 0 when no feed is in the range.
        Feed feed = query(() -> inRange(dao(Feed.class).queryBuilder().orderBy(Feed.COLUMN_VOLUME, false).where(),
                activeBabyId, dateRange, BaseEntity.COLUMN_START_TIME).queryForFirst(), null);
        return feed == null ? 0 : feed.volume;
    }

    @Override
    public void saveSolidFoodType(@NonNull SolidFoodTypeDB solidFoodType) {
        create(solidFoodType, SolidFoodTypeDB.class);
    }

    @Override
    public void removeSolidTypesForFeed(@NonNull Feed feedEntity) {
        query(() -> {
            DeleteBuilder<SolidFoodTypeDB, Integer> builder = dao(SolidFoodTypeDB.class).deleteBuilder();
            builder.where().eq(SolidFoodTypeDB.COLUMN_FEED_ID, feedEntity.id);
            return builder.delete();
        }, 0);
    }

    @Override
    public List<SolidFoodTypeEnum> getSolidFoodTypesForFeed(@NonNull Feed feed) {
        List<SolidFoodTypeEnum> types = new ArrayList<>();
        for (SolidFoodTypeDB row : query(() -> dao(SolidFoodTypeDB.class).queryForEq(SolidFoodTypeDB.COLUMN_FEED_ID, feed.id),
                new ArrayList<SolidFoodTypeDB>())) {
            types.add(convertSolidFoodTypeDB(row));
        }
        return types;
    }

    /**
     * Details written before for feeds of this button that had one of these food types, newest
     * first.
     */
    @Override
    public List<String> getSolidTypesForAutoComplete(@NonNull ButtonType buttonType, @NonNull List<SolidFoodTypeEnum> solidFoodTypeEnums) {
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(buttonType.position));
        // The button position is bound first, then the food types, in the order of their "?".
        String sql = "SELECT details FROM feeds WHERE " + NOT_DELETED + " AND button = ? AND details IS NOT NULL AND details <> ''";
        // An empty list leaves the food types out of the filter.
        if (!solidFoodTypeEnums.isEmpty()) {
            sql += " AND _id IN (SELECT feed_id FROM solid_food_type_db WHERE solid_food_type IN ("
                    + TextUtils.join(", ", Collections.nCopies(solidFoodTypeEnums.size(), "?")) + "))";
            for (SolidFoodTypeEnum type : solidFoodTypeEnums) {
                args.add(convertSolidFoodTypeEnum(type));
            }
        }
        List<String> details = new ArrayList<>();
        // Each text appears once, ordered by its latest use.
        try (Cursor cursor = rawCursor(sql + " GROUP BY details ORDER BY max(starttime) DESC", args)) {
            while (cursor.moveToNext()) {
                details.add(cursor.getString(0));
            }
        }
        return details;
    }

    //endregion

    //region Sleeps, diapers, measures, comments

    @Override
    public void createSleep(@NonNull Sleep sleep) {
        create(sleep, Sleep.class);
    }

    @Override
    public void updateSleep(@NonNull Sleep sleep) {
        update(sleep, Sleep.class);
    }

    @Override
    public Sleep getSleepById(int sleepActivityId) {
        return byId(Sleep.class, sleepActivityId);
    }

    @Override
    public void deleteSleepById(int sleepActivityId) {
        deleteEvent(Sleep.class, sleepActivityId, RecordType.SLEEP);
    }

    @Override
    public void deleteSleepsForBaby(int activeBabyId) {
        deleteForBaby(Sleep.class, activeBabyId);
    }

    @Override
    public void createDiaper(@NonNull Diaper diaper) {
        create(diaper, Diaper.class);
    }

    @Override
    public void updateDiaper(@NonNull Diaper diaper) {
        update(diaper, Diaper.class);
    }

    @Override
    public Diaper getDiaperById(int id) {
        return byId(Diaper.class, id);
    }

    @Override
    public void deleteDiaperById(int diaperId) {
        deleteEvent(Diaper.class, diaperId, RecordType.DIAPER);
    }

    @Override
    public void deleteDiapersForBaby(int babyId) {
        deleteForBaby(Diaper.class, babyId);
    }

    @Override
    public Diaper getLastDiaperByBabyId(int babyId) {
        return lastEvent(Diaper.class, babyId, -1);
    }

    @Override
    public Diaper.DiaperType getDiaperTypeByRecord(@NonNull Record record) {
        Diaper diaper = getDiaperById(record.externalId);
        return diaper == null ? null : diaper.diaperType;
    }

    @Override
    public void createMeasure(@NonNull Measure measure) {
        create(measure, Measure.class);
    }

    @Override
    public void updateMeasure(@NonNull Measure measure) {
        update(measure, Measure.class);
    }

    @Override
    public Measure getMeasureById(int measureId) {
        return byId(Measure.class, measureId);
    }

    @Override
    public void deleteMeasureById(int measureId) {
        deleteEvent(Measure.class, measureId, RecordType.MEASURE);
    }

    @Override
    public void deleteMeasuresForBaby(int babyId) {
        deleteForBaby(Measure.class, babyId);
    }

    @Override
    public Measure getLastMeasureByBabyId(int babyId) {
        return lastEvent(Measure.class, babyId, -1);
    }

    @Override
    public List<Measure> getMeasuresByBabyId(int babyId, @NonNull DateRange dateRange, @NonNull Measure.MeasureType measureType) {
        return query(() -> inRange(dao(Measure.class).queryBuilder().orderBy(BaseEntity.COLUMN_START_TIME, true).where(), babyId,
                dateRange, BaseEntity.COLUMN_START_TIME).and().eq(Measure.COLUMN_MEASURE_TYPE, measureType).query(), new ArrayList<>());
    }

    @Override
    public long getMeasuresCountByBabyId(int babyId, DateRange dateRange, Measure.MeasureType measureType) {
        return query(() -> inRange(dao(Measure.class).queryBuilder().where(), babyId, dateRange, BaseEntity.COLUMN_START_TIME)
                .and().eq(Measure.COLUMN_MEASURE_TYPE, measureType).countOf(), 0L);
    }

    /**
     * Custom texts are comments too (CustomText extends Comment) and are stored the same way.
     */
    @Override
    public void createComment(@NonNull Comment comment) {
        create(comment, Comment.class);
    }

    @Override
    public void updateComment(@NonNull Comment comment) {
        update(comment, Comment.class);
    }

    @Override
    public Comment getCommentById(int id) {
        return byId(Comment.class, id);
    }

    @Override
    public void deleteCommentById(int commentId) {
        deleteEvent(Comment.class, commentId, RecordType.COMMENT);
    }

    @Override
    public void deleteCommentsForBaby(int babyId) {
        deleteForBaby(Comment.class, babyId);
    }

    @Override
    public Comment getLastCommentByBabyId(int babyId) {
        return lastEvent(Comment.class, babyId, -1);
    }

    //endregion

    //region Custom timers and values

    @Override
    public void createCustomTimer(@NonNull CustomTimer customTimer) {
        create(customTimer, CustomTimer.class);
    }

    @Override
    public void updateCustomTimer(@NonNull CustomTimer customTimer) {
        update(customTimer, CustomTimer.class);
    }

    @Override
    public CustomTimer getCustomTimerById(int id) {
        return byId(CustomTimer.class, id);
    }

    @Override
    public void deleteCustomTimerById(int customTimerId) {
        deleteEvent(CustomTimer.class, customTimerId, RecordType.CUSTOM_TIMER);
    }

    @Override
    public void deleteCustomTimersForBaby(int babyId) {
        deleteForBaby(CustomTimer.class, babyId);
    }

    @Override
    public CustomTimer getLastCustomTimerForBabyId(int babyId, int activityTypeId) {
        return lastEvent(CustomTimer.class, babyId, activityTypeId);
    }

    /**
     * Count and total duration per activity type of the custom timers in the range; types without
     * a timer get no entry.
     */
    @Override
    public List<CustomTimerStatisticsEntity> getCustomTimerStatisticsEntities(@NonNull DateRange dateRange, int babyId, @NonNull List<ActivityType> types) {
        List<Integer> typeIds = new ArrayList<>();
        for (ActivityType type : types) {
            typeIds.add(type.id);
        }
        List<CustomTimerStatisticsEntity> entities = new ArrayList<>();
        // Entries are created in the order their type first appears. Each timer scans the list and
        // matches by activity type.
        for (CustomTimer timer : query(() -> inRange(dao(CustomTimer.class).queryBuilder().where(), babyId, dateRange,
                BaseEntity.COLUMN_START_TIME).and().in(CustomTimer.COLUMN_ACTIVITY_TYPE_ID, typeIds).query(), new ArrayList<CustomTimer>())) {
            CustomTimerStatisticsEntity entity = null;
            for (CustomTimerStatisticsEntity candidate : entities) {
                if (matchesCustomTimer(timer, candidate)) {
                    entity = candidate;
                    break;
                }
            }
            if (entity == null) {
                // A timer starts its type's entry at a count of one with its own duration.
                entities.add(new CustomTimerStatisticsEntity(timer.activityTypeId, 1, timer.duration));
            } else {
                entity.amount++;
                entity.duration += timer.duration;
            }
        }
        return entities;
    }

    @Override
    public void createCustomValue(@NonNull CustomValue customValue) {
        create(customValue, CustomValue.class);
    }

    @Override
    public void updateCustomValue(@NonNull CustomValue customValue) {
        update(customValue, CustomValue.class);
    }

    @Override
    public CustomValue getCustomValueById(int customValueId) {
        return byId(CustomValue.class, customValueId);
    }

    @Override
    public void deleteCustomValueById(int customValueId) {
        deleteEvent(CustomValue.class, customValueId, RecordType.CUSTOM_VALUE);
    }

    @Override
    public void deleteCustomValuesForBaby(int babyId) {
        deleteForBaby(CustomValue.class, babyId);
    }

    @Override
    public CustomValue getLastCustomValueForBabyId(int babyId, int activityTypeId) {
        return lastEvent(CustomValue.class, babyId, activityTypeId);
    }

    @Override
    public List<CustomValueOption> getValueOptionsForCustomValue(int activityTypeId) {
        return query(() -> dao(CustomValueOption.class).queryBuilder().orderBy(CustomValueOption.COLUMN_POSITION, true).where()
                .eq(CustomValueOption.COLUMN_ACTIVITY_TYPE_ID, activityTypeId).query(), new ArrayList<>());
    }

    /**
     * How many values of the activity type the baby got with this option in the range.
     */
    @Override
    public long getAmountOfValueOption(int activityTypeId, @NonNull String valueOption, @NonNull DateRange dateRange, int babyId) {
        // The stored value is compared as text with the option.
        return query(() -> inRange(dao(CustomValue.class).queryBuilder().where(), babyId, dateRange, BaseEntity.COLUMN_START_TIME)
                .and().eq(CustomValue.COLUMN_ACTIVITY_TYPE_ID, activityTypeId)
                .and().eq(CustomValue.COLUMN_CUSTOM_VALUE, valueOption).countOf(), 0L);
    }

    //endregion

    //region Activity types and event items

    /**
     * Every activity type by position, read once until resetActivityTypeCache; callers get their
     * own list.
     */
    @Override
    public List<ActivityType> getAllActivityTypes() {
        if (activityTypesCache == null) {
            // A failed read leaves the cache null, so the next call tries again while this one
            // gets an empty list.
            activityTypesCache = query(() -> dao(ActivityType.class).queryBuilder().orderBy(ActivityType.COLUMN_POSITION, true).query(), null);
        }
        // The list is copied, but the ActivityType objects are shared with the cache, so changing
        // one changes the cached type.
        return activityTypesCache == null ? new ArrayList<>() : new ArrayList<>(activityTypesCache);
    }

    @Override
    public void resetActivityTypeCache() {
        activityTypesCache = null;
    }

    @Override
    public List<ActivityType> getActiveActivityTypes() {
        List<ActivityType> active = new ArrayList<>();
        for (ActivityType type : getAllActivityTypes()) {
            if (type.enabled) {
                active.add(type);
            }
        }
        return active;
    }

    @Override
    public List<ActivityType> getActiveCustomActivityTypes() {
        List<ActivityType> custom = new ArrayList<>();
        for (ActivityType type : getActiveActivityTypes()) {
            if (RecordType.isCustomActivity(type.recordType)) {
                custom.add(type);
            }
        }
        return custom;
    }

    @Override
    public List<ActivityType> getActiveActivityTypesOfRecordType(@Nullable RecordType... recordTypes) {
        // Null or no types means every active type.
        if (recordTypes == null || recordTypes.length == 0) {
            return getActiveActivityTypes();
        }
        List<ActivityType> matching = new ArrayList<>();
        for (ActivityType type : getActiveActivityTypes()) {
            for (RecordType recordType : recordTypes) {
                if (matchesRecordType(recordType, type)) {
                    matching.add(type);
                    // Stops at the first matching record type, so each type is listed only once.
                    break;
                }
            }
        }
        return matching;
    }

    @Override
    public boolean isActiveActivityType(@NonNull RecordType recordType) {
        return !getActiveActivityTypesOfRecordType(recordType).isEmpty();
    }

    @Override
    public ActivityType getActivityTypeById(int groupId) {
        // Disabled types are found too; getActiveActivityTypeById filters them out.
        for (ActivityType type : getAllActivityTypes()) {
            if (type.id == groupId) {
                return type;
            }
        }
        return null;
    }

    @Override
    public ActivityType getActiveActivityTypeById(int id) {
        ActivityType type = getActivityTypeById(id);
        return type != null && type.enabled ? type : null;
    }

    @Override
    public void updateActivityType(@NonNull ActivityType activityType) {
        update(activityType, ActivityType.class);
        // The cache is dropped after the write, so the next read sees the change.
        resetActivityTypeCache();
    }

    @Override
    public List<EventItem> getAllEventItems(boolean includeLegacy) {
        return query(() -> dao(EventItem.class).queryBuilder().orderBy(EventItem.COLUMN_POSITION, true).query(), new ArrayList<>());
    }

    @Override
    public List<EventItem> getAllSelectedEventItems(boolean includeLegacy) {
        // Enabled items only, by position.
        return query(() -> dao(EventItem.class).queryBuilder().orderBy(EventItem.COLUMN_POSITION, true).where()
                .eq(EventItem.COLUMN_ENABLED, true).query(), new ArrayList<>());
    }

    @Override
    public void updateEventItem(@NonNull EventItem eventItem) {
        update(eventItem, EventItem.class);
    }

    /**
     * Switches the event items of a button type; custom types have one item per activity type.
     */
    @Override
    public void setEventItemEnabled(@NonNull ButtonType type, int activityTypeId, boolean enabled) {
        query(() -> {
            UpdateBuilder<EventItem, Integer> builder = dao(EventItem.class).updateBuilder();
            Where<EventItem, Integer> where = builder.updateColumnValue(EventItem.COLUMN_ENABLED, enabled).where()
                    .eq(EventItem.COLUMN_EVENT_TYPE, type);
            // For built-in button types, every item of the type switches, whatever its activity
            // type id.
            if (RecordType.isCustomActivity(RecordType.getTypeForButton(type))) {
                where.and().eq(EventItem.COLUMN_ACTIVITY_TYPE_ID, activityTypeId);
            }
            return builder.update();
        }, 0);
    }

    //endregion

    //region Main widgets

    @Override
    public List<MainWidget> getAllWidgets() {
        return query(() -> dao(MainWidget.class).queryBuilder().orderBy(MainWidget.COLUMN_WIDGET_POSITION, true).query(), new ArrayList<>());
    }

    @Override
    public MainWidget getMainWidgetById(int widgetId) {
        return byId(MainWidget.class, widgetId);
    }

    @Override
    public int getMainWidgetsCount() {
        return (int) (long) query(() -> dao(MainWidget.class).countOf(), 0L);
    }

    @Override
    public void createMainWidget(@NonNull MainWidget mainWidget) {
        create(mainWidget, MainWidget.class);
    }

    @Override
    public void updateMainWidget(@NonNull MainWidget mainWidget) {
        update(mainWidget, MainWidget.class);
    }

    @Override
    public void deleteMainWidgetById(int mainWidgetId) {
        deleteById(MainWidget.class, mainWidgetId);
    }

    /**
     * Adds a widget after the others. Built-in activities are tied to their activity type, feeds
     * and pumps to none (-1); eventsLimit is a position of EventsToShowLimits, -1 for none.
     */
    @Override
    public void createMainWidget(@NonNull MainWidgetTypes type, @Nullable List<RecordType> recordTypes,
                                 @Nullable List<MainFilter> mainFilters, @Nullable DateRangeValues dateRange, int eventsLimit) {
        MainWidget widget = new MainWidget(type);
        // Appended after the current widgets: with three widgets, the new one gets position 3.
        widget.position = getMainWidgetsCount();
        if (recordTypes != null) {
            List<RecordTypeWithATId> types = new ArrayList<>();
            for (RecordType recordType : recordTypes) {
                types.add(new RecordTypeWithATId(recordType, activityTypeIdFor(recordType)));
            }
            WidgetParametersParser.putRecordTypes(widget, types);
        }
        if (mainFilters != null) {
            List<MainFilterWithATId> filters = new ArrayList<>();
            for (MainFilter filter : mainFilters) {
                filters.add(new MainFilterWithATId(filter, activityTypeIdFor(filter.recordType), true));
            }
            WidgetParametersParser.putMainFilters(widget, filters);
        }
        if (dateRange != null) {
            WidgetParametersParser.putDateRange(widget, dateRange);
        }
        if (eventsLimit != -1) {
            WidgetParametersParser.putEventsLimit(widget, EventsToShowLimits.getValueByPosition(eventsLimit));
        }
        createMainWidget(widget);
    }

    private int activityTypeIdFor(@NonNull RecordType recordType) {
        // Feeds and pumps are not activities and keep -1.
        if (!RecordType.isActivity(recordType)) {
            return -1;
        }
        // The first type by position with this record type wins, so when several activity types
        // share a record type, the one with the lowest position is used.
        for (ActivityType type : getAllActivityTypes()) {
            if (matchesRecordType(recordType, type)) {
                return type.id;
            }
        }
        return -1;
    }

    /**
     * The three widgets of the tutorial, for every built-in kind of record.
     */
    @Override
    public void createDefaultMainWidgets() {
        List<RecordType> recordTypes = Arrays.asList(RecordType.FEED, RecordType.PUMP, RecordType.SLEEP, RecordType.DIAPER,
                RecordType.MEASURE, RecordType.COMMENT);
        List<MainFilter> filters = Arrays.asList(MainFilter.FEEDS, MainFilter.BOTTLE, MainFilter.SOLID, MainFilter.PUMPS,
                MainFilter.SLEEP, MainFilter.DIAPER, MainFilter.MEASURE, MainFilter.COMMENT);
        // Created in this order, so on an empty table history, statistics and last events take
        // positions 0, 1 and 2.
        createMainWidget(MainWidgetTypes.WIDGET_HISTORY, null, filters, null, EventsToShowLimits.LIMIT_FIVE.position);
        createMainWidget(MainWidgetTypes.WIDGET_STATISTICS, recordTypes, null, DateRangeValues.TODAY, -1);
        createMainWidget(MainWidgetTypes.WIDGET_LAST_EVENTS, recordTypes, null, null, -1);
    }

    //endregion

    //region Reminders

    @Override
    public void createReminder(@NonNull Reminder reminder) {
        create(reminder, Reminder.class);
    }

    @Override
    public void updateReminder(@NonNull Reminder reminder) {
        update(reminder, Reminder.class);
    }

    @Override
    public Reminder getReminderById(int reminderId) {
        return byId(Reminder.class, reminderId);
    }

    public List<Reminder> getAllReminders() {
        return query(() -> dao(Reminder.class).queryForAll(), new ArrayList<>());
    }

    @Override
    public List<Reminder> getAllActiveReminders() {
        // The enabled reminders of every baby.
        return query(() -> dao(Reminder.class).queryForEq(Reminder.COLUMN_IS_ENABLE, true), new ArrayList<>());
    }

    @Override
    public long getActiveRemindersCount() {
        // Loads every active reminder just to count them.
        return getAllActiveReminders().size();
    }

    @Override
    public List<Reminder> getRemindersForBabyId(int babyId) {
        return query(() -> dao(Reminder.class).queryForEq(Reminder.COLUMN_BABY_ID, babyId), new ArrayList<>());
    }

    public Reminder getReminderForRecordType(@NonNull RecordType recordType, int babyId) {
        return query(() -> dao(Reminder.class).queryBuilder().where().eq(Reminder.COLUMN_RECORD_TYPE, recordType)
                .and().eq(Reminder.COLUMN_BABY_ID, babyId).queryForFirst(), null);
    }

    /**
     * A switched-off reminder every 3 hours for each kind of record that has a reminder text, as the
     * reminders migration makes them.
     */
    @Override
    public void createDefaultReminders(int babyId) {
        for (RecordType recordType : RecordType.values()) {
            // -1 marks a record type without a reminder text, and such a type gets no reminder.
            if (recordType.notificationTextId == -1) {
                continue;
            }
            Reminder reminder = new Reminder(recordType, babyId);
            reminder.reminderType = Reminder.ReminderType.EVERY;
            reminder.isEnable = false;
            reminder.time = "0:3:0";
            createReminder(reminder);
        }
    }

    @Override
    public void deleteRemindersForBaby(int babyId) {
        deleteForBaby(Reminder.class, babyId);
    }

    @Override
    public void createReminderTime(@NonNull ReminderTime reminderTime) {
        create(reminderTime, ReminderTime.class);
    }

    @Override
    public void updateReminderTime(@NonNull ReminderTime reminderTime) {
        update(reminderTime, ReminderTime.class);
    }

    @Override
    public ReminderTime getReminderTimeForReminder(int reminderId) {
        return query(() -> dao(ReminderTime.class).queryBuilder().where().eq(ReminderTime.COLUMN_REMINDER_ID, reminderId).queryForFirst(), null);
    }

    @Override
    public void deleteReminderTimesForBaby(int activeBabyId) {
        deleteForBaby(ReminderTime.class, activeBabyId);
    }

    //endregion

    //region Service data of the running timers

    @Override
    public List<ServiceData> getServiceData() {
        return query(() -> dao(ServiceData.class).queryForAll(), new ArrayList<>());
    }

    @Override
    public void saveServiceData(@NonNull ServiceData serviceData) {
        // Inserts a timer whose id is not in the table and updates one whose id is.
        query(() -> dao(ServiceData.class).createOrUpdate(serviceData), null);
    }

    @Override
    public void deleteServiceData(int id) {
        deleteById(ServiceData.class, id);
    }

    @Override
    public int serviceDataCount() {
        return (int) (long) query(() -> dao(ServiceData.class).countOf(), 0L);
    }

    @Override
    public List<ServiceData> getServiceDataByBabyId(int babyId) {
        return query(() -> dao(ServiceData.class).queryForEq(ServiceData.COLUMN_BABY_ID, babyId), new ArrayList<>());
    }

    @Override
    public ServiceData getServiceDataByRecordType(RecordType type, int activeBabyId) {
        return query(() -> dao(ServiceData.class).queryBuilder().where().eq(ServiceData.COLUMN_TYPE, type)
                .and().eq(ServiceData.COLUMN_BABY_ID, activeBabyId).queryForFirst(), null);
    }

    /**
     * The timer of one button (its position) for an activity type and baby.
     */
    @Override
    public ServiceData getServiceDataByATID(RecordType type, int activityTypeId, int buttonPosition, int babyId) {
        return query(() -> dao(ServiceData.class).queryBuilder().where().eq(ServiceData.COLUMN_TYPE, type)
                .and().eq(ServiceData.COLUMN_ACTIVITY_TYPE_ID, activityTypeId)
                .and().eq(ServiceData.COLUMN_SOURCE, buttonPosition)
                .and().eq(ServiceData.COLUMN_BABY_ID, babyId).queryForFirst(), null);
    }

    /**
     * The timers running for an activity type, of every baby.
     */
    @Override
    public List<ServiceData> getCustomServiceDataList(int activityTypeId) {
        return query(() -> dao(ServiceData.class).queryForEq(ServiceData.COLUMN_ACTIVITY_TYPE_ID, activityTypeId), new ArrayList<>());
    }

    @Override
    public List<ServiceData> getServiceDataListByRecordTypeExceptSpecific(ServiceData currentServiceData, RecordType type, int babyId) {
        List<ServiceData> others = new ArrayList<>();
        for (ServiceData serviceData : query(() -> dao(ServiceData.class).queryBuilder().where().eq(ServiceData.COLUMN_TYPE, type)
                .and().eq(ServiceData.COLUMN_BABY_ID, babyId).query(), new ArrayList<ServiceData>())) {
            // Relies on ServiceData.equals to leave out the current timer.
            if (!isSameServiceData(currentServiceData, serviceData)) {
                others.add(serviceData);
            }
        }
        return others;
    }

    /**
     * One above the highest notification id in use.
     */
    @Override
    public int prepareServiceDataNotificationId() {
        // A failed query counts as 0, giving 1.
        return (int) (long) query(() -> dao(ServiceData.class).queryRawValue("SELECT MAX(notification_id) FROM service_data"), 0L) + 1;
    }

    //endregion
}
