/*
 * Holds the one-off upgrade steps for the app's SQLite database through ORMLite: raw ALTER TABLE
 * and UPDATE statements, table creation via TableUtils, index creation on a raw SQLiteDatabase,
 * and row-by-row rewrites through the data source. Each public static step stands alone, and most
 * catch and log their own exceptions, so a failing statement ends only that step. The solid-food
 * steps read the legacy solid_food and FeedSolidFoodType tables mapped by the two nested
 * deprecated classes, fold that data into feed columns, and then drop both tables;
 * moveSolidFoodTypesToDB later moves those enum values into solid_food_type_db. Other steps turn
 * values kept in preferences or widget JSON into service_data rows and structured JSON objects.
 */
package com.meldaro.kids.breastfeeding.storages.impl.local.ormlite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.MainFilter;
import com.meldaro.kids.breastfeeding.entities.RecordTypeWithATId;
import com.meldaro.kids.breastfeeding.entities.SolidFoodTypeEnum;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.Comment;
import com.meldaro.kids.breastfeeding.entities.db.CustomText;
import com.meldaro.kids.breastfeeding.entities.db.CustomTimer;
import com.meldaro.kids.breastfeeding.entities.db.CustomValue;
import com.meldaro.kids.breastfeeding.entities.db.CustomValueOption;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.entities.db.EventItem;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.Measure;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.db.Reminder;
import com.meldaro.kids.breastfeeding.entities.db.ReminderTime;
import com.meldaro.kids.breastfeeding.entities.db.ServiceData;
import com.meldaro.kids.breastfeeding.entities.db.Sleep;
import com.meldaro.kids.breastfeeding.entities.db.SolidFoodTypeDB;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.reminders.list.RemindersAdapter;
import com.meldaro.kids.breastfeeding.features.reminders.reminder.ReminderPeriod;
import com.meldaro.kids.breastfeeding.features.reminders.reminder.ReminderRegime;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidget;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidgetTypes;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;
import com.meldaro.library.common.utils.TextUtils;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrmLiteMigration {

	/**
	 * Suffixes for the per-header preference keys, in a fixed order that prepareServiceData relies
	 * on. Index 0 (day) holds the source position, 1 (time) the start date, 2 (hour) the
	 * intermediate date, 3 (minute) the paused flag, and 4 (period) the counter.
	 */
	private static final int[] resourceKeysIds = { R.string.day, R.string.time, R.string.hour,R.string.minute, R.string.period};

	/**
	 * Static-only holder; it is never instantiated.
	 */
	private OrmLiteMigration() {
	}

	public static void addBlobBabyPhoto(@NonNull final OrmLiteDataSource dataSource) {
		try {
			// If the column already exists, SQLite rejects the ALTER and the error is only logged,
			// so this step can run again without stopping the upgrade.
			dataSource.getDao(Baby.class).executeRaw("ALTER TABLE 'names' ADD COLUMN image_blob VARBINARY;");
		} catch (SQLException e) {
			Logger.e(e);
		}
	}

	/**
	 * Adds each named column as SMALLINT DEFAULT 0, so existing rows read as false. Statements run
	 * in argument order; the first failure throws and the remaining fields are not added.
	 */
	private static void addBooleanFields(@NonNull final Dao dao, @NonNull final String tableName, @NonNull final String... fields) throws SQLException {
		for (final String field : fields) {
			dao.executeRaw("ALTER TABLE " + tableName + " ADD COLUMN " + field + " SMALLINT DEFAULT 0;");
		}
	}

	/**
	 * Seeds the default event buttons with consecutive positions starting at 0. Each pump button
	 * is inserted right after RIGHT, which pushes the later buttons back: BOTH=0, LEFT=1, RIGHT=2,
	 * then the pump values from 3, and SLEEP at 3+k when there are k pump values.
	 */
	public static void addEventItems(@NonNull final OrmLiteDataSource dataSource) {
		final ButtonType[] buttonTypes = { ButtonType.BOTH, ButtonType.LEFT, ButtonType.RIGHT, ButtonType.SLEEP, ButtonType.SOLID,
				ButtonType.BOTTLE, ButtonType.DIAPER, ButtonType.COMMENT, ButtonType.MEASURE };
		int position = 0;
		for (final ButtonType buttonType : buttonTypes) {
			// position++ hands out the current value and then advances it, so the counter stays
			// shared with the nested pump loop.
			final EventItem item = new EventItem(buttonType, true, position++);

			dataSource.create(item, EventItem.class);
			if (buttonType == ButtonType.RIGHT) {
				final ButtonType[] pumpValues = ButtonType.pumpValues();
				for (final ButtonType pumpValue : pumpValues) {
					dataSource.create(new EventItem(pumpValue, true, position++), EventItem.class);
				}
			}
		}
	}

	public static void addEventItemsFiledForATId(@NonNull final OrmLiteDataSource dataSource) {
		try {
			// The column is nullable with no default, so existing event items keep a NULL activity
			// type id.
			dataSource.getDao(EventItem.class).executeRaw("ALTER TABLE 'EventItem' ADD COLUMN activity_type_id INT");
		} catch (SQLException e) {
			Logger.e(e);
		}
	}

	public static void addMainWidgets(@NonNull final ConnectionSource connectionSource) {
		try {
			// Uses createTable rather than createTableIfNotExists, so it fails and only logs if
			// main_widgets already exists.
			TableUtils.createTable(connectionSource, MainWidget.class);
		} catch (SQLException e) {
			Logger.e(e);
		}
	}

	public static void addMrPillsterButton(@NonNull final OrmLiteDataSource dataSource) {
		try {
			// The new button goes after all existing rows: with 12 items, countOf returns 12 and
			// the button gets position 13. The long count is narrowed to int.
			final long size = dataSource.getDao(EventItem.class).countOf();
			final EventItem item = new EventItem(ButtonType.PILLSTER_FEATURING, true, (int) size + 1);

			dataSource.create(item, EventItem.class);
		} catch (Exception e) {
			Logger.e(e);
		}
	}

	public static void addNewFeedColumns(@NonNull final OrmLiteDataSource dataSource) {
		try {
			// Maps each new feeds column to its SQL type. HashMap iteration order is unspecified,
			// so the ALTERs may run in any order.
			final Map<String, String> fieldsTypes = new HashMap<>();
			fieldsTypes.put("comment_reaction", "TEXT");

			fieldsTypes.put("details", "TEXT");
			fieldsTypes.put("special_marks", "TEXT");
			fieldsTypes.put("solid_food_type", "TEXT");
			fieldsTypes.put("is_weight_units", "SMALLINT");

			// Each column is added in its own statement; the first failure jumps to the catch, and
			// any columns not yet reached are skipped.
			for (final Map.Entry<String, String> fieldType : fieldsTypes.entrySet()) {
				final String query = String.format("ALTER TABLE '%s' ADD COLUMN %s %s", "feeds", fieldType.getKey(), fieldType.getValue());
				dataSource.getDao(Feed.class).executeRaw(query);
			}
		} catch (SQLException e) {
			Logger.e(e);
		}
	}

	public static void addReactionColumn(@NonNull final OrmLiteDataSource dataSource) {
		try {
			final String[] tableNames = { "sleep", "diapers", "measures", "custom_timer", "custom_value", "comment", "custom_text" };
			for (final String tableName : tableNames) {
				// The Feed DAO only serves as a handle for raw SQL; the target table comes from
				// the statement text. A failure on one table stops the tables after it in the
				// array.
				final String query = "ALTER TABLE '" + tableName + "' ADD COLUMN comment_reaction TEXT";
				dataSource.getDao(Feed.class).executeRaw(query);
			}
		} catch (SQLException e) {
			Logger.e(e);
		}
	}

	public static void addRefColumnForRecords(@NonNull final OrmLiteDataSource dataSource) {
		try {
			dataSource.getDao(Record.class).executeRaw("ALTER TABLE 'records' ADD COLUMN activity_type_id INT");
		} catch (SQLException e) {
			Logger.e(e);
		}
	}

	public static void addRemindersTimeParameter(@NonNull final OrmLiteDataSource dataSource) {
		try {
			// The new column is added first because the update loop below writes it for every
			// reminder.
			dataSource.getDao(Reminder.class).executeRaw("ALTER TABLE 'reminders' ADD COLUMN with_event_duration SMALLINT;");

			final List<Reminder> list = dataSource.getAllReminders();
			// Every reminder that existed before the upgrade is set to count event duration.
			for (final Reminder item : list) {
				item.withEventDuration = true;
				dataSource.update(item, Reminder.class);
			}
		} catch (SQLException e) {
			Logger.e(e);
		}
	}

	/**
	 * Prepares every synced table with a soft-delete flag. names, records and service_data also
	 * get the full set of remote-sync columns. One DAO runs all the raw SQL, since the table name
	 * is part of each statement. Any failure except the guarded solid_food_type_db ALTER ends the
	 * step and leaves later tables unchanged.
	 */
	public static void addSynchronizationFields(@NonNull final OrmLiteDataSource dataSource) {
		try {
			final Dao dao = dataSource.getDao(Baby.class);
			addBooleanFields(dao, "names", "is_shared", "is_deleted");
			configureRemoteEntity(dao, "names");
			addBooleanFields(dao, "records", "is_deleted");
			configureRemoteEntity(dao, "records");
			addBooleanFields(dao, "service_data", "is_deleted");
			configureRemoteEntity(dao, "service_data");
			// These three columns exist only on service_data and are added after its shared sync
			// columns.
			dao.executeRaw("ALTER TABLE service_data ADD COLUMN remote_record_id VARCHAR");
			dao.executeRaw("ALTER TABLE service_data ADD COLUMN completed_by_time_limit SMALLINT");
			dao.executeRaw("ALTER TABLE service_data ADD COLUMN time_limit INT");
			addBooleanFields(dao, "feeds", "is_deleted");
			addBooleanFields(dao, "sleep", "is_deleted");
			addBooleanFields(dao, "diapers", "is_deleted");
			addBooleanFields(dao, "measures", "is_deleted");
			addBooleanFields(dao, "comment", "is_deleted");
			addBooleanFields(dao, "custom_value", "is_deleted");
			addBooleanFields(dao, "custom_timer", "is_deleted");
			addBooleanFields(dao, "custom_text", "is_deleted");
			addBooleanFields(dao, "activity_types", "is_deleted");
			addBooleanFields(dao, "EventItem", "is_deleted");
			addBooleanFields(dao, "main_widgets", "is_deleted");
			// This ALTER may already have been applied, so its failure is logged and does not
			// abort the remaining tables.
			try {
				addBooleanFields(dao, "solid_food_type_db", "is_deleted");
			} catch (SQLException e) {
				Logger.e("SolidFoodTypeDB has is_deleted field.");
			}
			addBooleanFields(dao, "reminder_times", "is_deleted");
			addBooleanFields(dao, "reminders", "is_deleted");
			addBooleanFields(dao, "custom_value_options", "is_deleted");

		} catch (Exception e) {
			Logger.e(e);
		}
	}

	/**
	 * Adds the seven remote-sync columns to one table. The table name is substituted into each
	 * template. sync_state defaults to 'LOCAL', so rows that existed before are treated as not yet
	 * synced.
	 */
	private static void configureRemoteEntity(@NonNull final Dao dao, @NonNull final String tableName) throws SQLException {
		final List<String> instructions = Arrays.asList(
				"ALTER TABLE '%s' ADD COLUMN remote_id VARCHAR;",
				"ALTER TABLE '%s' ADD COLUMN additional_id VARCHAR;",
				"ALTER TABLE '%s' ADD COLUMN owner_remote_id VARCHAR;",
				"ALTER TABLE '%s' ADD COLUMN last_editor VARCHAR;",
				"ALTER TABLE '%s' ADD COLUMN last_sync_date VARCHAR;",
				"ALTER TABLE '%s' ADD COLUMN sync_state VARCHAR DEFAULT 'LOCAL';",
				"ALTER TABLE '%s' ADD COLUMN remote_baby_id VARCHAR;");
		// Statements run in list order; a failing one throws out of the loop, and later columns
		// are not added.
		for (final String instruction :
				instructions) {
			dao.executeRaw(String.format(instruction, tableName));
		}
	}

	/**
	 * Like the other create*Table steps, this uses createTable without an existence check, so an
	 * existing table is left as it is and the error only logged.
	 */
	public static void createActivityTypesTable(@NonNull final ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, ActivityType.class);
		} catch (SQLException e) {
			Logger.e(e);
		}
	}

	public static void createCustomTextTable(@NonNull final ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, CustomText.class);
		} catch (SQLException e) {
			Logger.e(e);
		}
	}

	public static void createCustomTimerTable(@NonNull final ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, CustomTimer.class);
		} catch (SQLException e) {
			Logger.e(e);
		}
	}

	public static void createCustomValueOptionsTable(@NonNull final ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, CustomValueOption.class);
		} catch (SQLException e) {
			Logger.e(e);
		}
	}

	public static void createCustomValueTable(@NonNull final ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, CustomValue.class);
		} catch (SQLException e) {
			Logger.e(e);
		}
	}

	/**
	 * Creates a starttime index on each event table and lookup indexes on the sync id columns.
	 * Plain CREATE INDEX fails if the name already exists, and nothing here catches the exception,
	 * so this must run only once per database.
	 */
	public static void createIndexesForEntities(final SQLiteDatabase db) {
		final String[] tables = {
				"feeds",
				"sleep",
				"comment",
				"diapers",
				"measures",
				"custom_value",
				"custom_text",
				"custom_timer",
		};
		for (final String table : tables) {
			// Index names follow the pattern table_starttime_idx, e.g. feeds_starttime_idx.
			final String indexName = table + "_starttime_idx";
			db.execSQL("CREATE INDEX `" + indexName + "` ON `" + table + "` ( `starttime` )");
		}

		final String[] syncEntities = {
				"names",
				"records",
				"service_data",
		};
		// Each synced table gets one index on additional_id and one on remote_id, named like
		// names_additional_id_idx.
		for (final String syncEntity : syncEntities) {
			final String idIndexName = syncEntity + "_additional_id_idx";
			db.execSQL("CREATE INDEX `" + idIndexName + "` ON `" + syncEntity + "` ( `additional_id` )");
			final String remoteIdIndexName = syncEntity + "_remote_id_idx";
			db.execSQL("CREATE INDEX `" + remoteIdIndexName + "` ON `" + syncEntity + "` ( `remote_id` )");
		}
		// records is also looked up by external_id, which createRecordAndSleep fills with the
		// source feed id.
		db.execSQL("CREATE INDEX `records_external_id_idx` ON `records` ( `external_id` )");
	}

	/**
	 * Drops and recreates three tables, so any rows already in them are lost. The true flag makes
	 * dropTable ignore errors, which covers a table that does not exist yet.
	 */
	public static void createMeasuresDiapersAndComments(@NonNull final ConnectionSource connectionSource) {
		try {
			TableUtils.dropTable(connectionSource, Measure.class, true);
			TableUtils.createTable(connectionSource, Measure.class);
			TableUtils.dropTable(connectionSource, Comment.class, true);
			TableUtils.createTable(connectionSource, Comment.class);
			TableUtils.dropTable(connectionSource, Diaper.class, true);
			TableUtils.createTable(connectionSource, Diaper.class);
		} catch (Exception e) {
			Logger.e(e);
		}
	}

	/**
	 * Inserts or updates each entry of SolidFoodType.defaultTypes in the legacy solid_food table;
	 * errors are logged and the remaining types are skipped.
	 */
	private static void createOrUpdateSolidFood(@NonNull final OrmLiteDataSource dataSource) {
		try {
			final Dao<SolidFoodType, Integer> solidTypesDao = dataSource.getDao(SolidFoodType.class);

			for (final SolidFoodType solidType : SolidFoodType.defaultTypes) {
				solidTypesDao.createOrUpdate(solidType);
			}
		} catch (SQLException e) {
			Logger.e(e);
		}
	}

	/**
	 * Creates records and sleep if missing, then backfills one record per existing feed.
	 */
	public static void createRecordAndSleep(@NonNull final OrmLiteDataSource dataSource, @NonNull final ConnectionSource connectionSource) {
		try {
			TableUtils.createTableIfNotExists(connectionSource, Record.class);
			TableUtils.createTableIfNotExists(connectionSource, Sleep.class);

			// Feeds with is_pump = 0 become FEED records and those with is_pump = 1 become PUMP
			// records. external_id holds the feed's _id, and date is copied from starttime.
			dataSource.getDao(Record.class).executeRaw("INSERT INTO records(baby_id, external_id, date, type, duration) SELECT baby_id, _id, starttime, \"FEED\", duration FROM feeds WHERE is_pump = 0");
			dataSource.getDao(Record.class).executeRaw("INSERT INTO records(baby_id, external_id, date, type, duration) SELECT baby_id, _id, starttime, \"PUMP\", duration FROM feeds WHERE is_pump = 1");
		} catch (Exception e) {
			Logger.e(e);
		}
	}

	public static void createReminders(
			@NonNull final Context context,
					   @NonNull final ConnectionSource connectionSource,
					   @NonNull final OrmLiteDataSource dataSource,
					   @NonNull final BreastFeedingSettings settings)
	{
		try {
			TableUtils.createTable(connectionSource, Reminder.class);

			// The old feed-reminder interval lives in preferences; 0 means none was set, and then
			// no reminder is created.
			final int interval = settings.preferenceInt(context.getString(R.string.key_notify_feed_interval), 0);

			if (interval != 0) {//migrate interval
				final List<Baby> babies = dataSource.getAllBabies();
				// One EVERY-type FEED reminder is created per baby, all with the same interval.
				for (final Baby baby : babies) {
					final Reminder reminder = new Reminder(RecordType.FEED, baby.id);
					reminder.reminderType = Reminder.ReminderType.EVERY;
					final RemindersAdapter.ReminderTime reminderTime = new RemindersAdapter.ReminderTime(context, null);
					// The interval is split into days, hours and minutes. For 1500: days =
					// 1500/1440 = 1, hours = (1500/60)%24 = 25%24 = 1, minutes = 1500%60 = 0.
					reminderTime.days = interval / (24 * 60);
					reminderTime.hours = (interval / 60) % 24;
					reminderTime.minutes = interval % 60;
					reminder.time = reminderTime.getValue();
					dataSource.createReminder(reminder);
				}
			}

		} catch (Exception e) {
			Logger.e(e);
		}
	}

	public static void createServiceDataTable(@NonNull final ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, ServiceData.class);
		} catch (SQLException e) {
			Logger.e(e);
		}
	}

	public static void createSolidFood(@NonNull final OrmLiteDataSource dataSource, @NonNull final ConnectionSource connectionSource) {
		try {
			// The legacy tables are created only if missing, so calling this again just reseeds
			// the defaults through createOrUpdate.
			TableUtils.createTableIfNotExists(connectionSource, SolidFoodType.class);
			TableUtils.createTableIfNotExists(connectionSource, FeedSolidFoodType.class);

			createOrUpdateSolidFood(dataSource);

		} catch (SQLException e) {
			// Unlike the other steps, a failure here is rethrown as an unchecked exception and
			// reaches the caller.
			throw new RuntimeException(e);
		}
	}

	public static void createSolidFoodTypesDBTable(@NonNull final ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, SolidFoodTypeDB.class);
		} catch (SQLException e) {
			Logger.e(e);
		}
	}

	public static void deleteInvalidRecords(@NonNull final OrmLiteDataSource dataSource) {
		try {
			// Drops records whose external_id was stored as "-1", which points to no source row.
			dataSource.getDao(Feed.class).executeRaw("DELETE FROM records WHERE external_id = \"-1\"");
		} catch (SQLException e) {
			Logger.e(e);
		}
	}

	public static void deleteInvalidServiceData(@NonNull OrmLiteDataSource dataSource) {
		try {
			// Removes service rows that have no start date.
			dataSource.getDao(ServiceData.class).executeRaw("DELETE FROM service_data WHERE start_date IS NULL");
		} catch (SQLException e) {
			Logger.e(e);
		}
	}

	/**
	 * Runs only when no baby row has _id 0. Rows in records, feeds and sleep that still carry
	 * baby_id 0 are moved to the first existing baby, and that baby becomes the current one in
	 * settings.
	 */
	public static void fixDefaultBabyId(@NonNull final OrmLiteDataSource dataSource, @NonNull BreastFeedingSettings settings) {
		try {
			final Dao<Baby, Integer> babiesDao = dataSource.getDao(Baby.class);

			@SuppressWarnings("UnnecessaryLocalVariable")
			final int invalidBabyId = 0;

			if (babiesDao.queryBuilder().where().eq("_id", invalidBabyId).countOf() == 0) {
				final int newDefaultBabyId = dataSource.getFirstBabyId();

				migrateBabyIdsForClass(dataSource, Record.class, newDefaultBabyId);
				migrateBabyIdsForClass(dataSource, Feed.class, newDefaultBabyId);
				migrateBabyIdsForClass(dataSource, Sleep.class, newDefaultBabyId);
				settings.setCurrentBabyId(newDefaultBabyId);
			}
		} catch (Exception e) {
			Logger.e(e);
		}
	}

	/**
	 * Loads the legacy solid food types linked to one feed and fills in default titles and images
	 * through processDefault. Returns an empty list if the query fails.
	 */
	private static List<SolidFoodType> getFoodTypesForFeed(@NonNull final Feed feed, @NonNull final OrmLiteDataSource dataSource) {
		try {
			final PreparedQuery<SolidFoodType> solidTypesForFeedQuery = makePostsForUserQuery(dataSource);
			// Binds the feed to the single SelectArg placeholder in the prepared subquery; ORMLite
			// resolves the foreign object to its id.
			solidTypesForFeedQuery.setArgumentHolderValue(0, feed);

			final Dao<SolidFoodType, Integer> solidTypesDao = dataSource.getDao(SolidFoodType.class);

			return processDefault(solidTypesDao.query(solidTypesForFeedQuery));
		} catch (SQLException e) {
			Logger.e(e);
		}
		return new ArrayList<>();
	}

	/**
	 * Always returns an object: an empty one when the stored parameters are empty or are not valid
	 * JSON.
	 */
	private static JSONObject getParametersFromWidget(@NonNull final MainWidget widget) {
		try {
			if (TextUtils.isNotEmpty(widget.parameters)) {
				return new JSONObject(widget.parameters);
			} else {
				return new JSONObject();
			}
		} catch (JSONException e) {
			Logger.e(e);
		}
		return new JSONObject();
	}

	/**
	 * Selects feeds whose button matches the SOLID or BOTTLE position, as raw string rows. Returns
	 * null on failure, and both callers check for that before iterating.
	 */
	private static GenericRawResults<String[]> getSolidAndBottleFeeds(@NonNull final OrmLiteDataSource dataSource) {
		try {
			final Dao<Feed, Integer> feedsDao = dataSource.getDao(Feed.class);

			return feedsDao.queryBuilder().where().in("button",
					ButtonType.SOLID.position,
					ButtonType.BOTTLE.position).queryRaw();
		} catch (SQLException e) {
			Logger.e(e);
		}
		return null;
	}

	/**
	 * Builds a query with one parameter: the feed to match. The inner query selects the type ids
	 * from FeedSolidFoodType rows for that feed, and the outer query returns the SolidFoodType
	 * rows whose id is among them.
	 */
	private static PreparedQuery<SolidFoodType> makePostsForUserQuery(@NonNull final OrmLiteDataSource dataSource) throws SQLException {
		SelectArg feedArg = new SelectArg();

		QueryBuilder<FeedSolidFoodType, Integer> foodTypeForFeedQueryBuilder = dataSource.getDao(FeedSolidFoodType.class).queryBuilder();
		foodTypeForFeedQueryBuilder.selectColumns("type");
		foodTypeForFeedQueryBuilder.where().eq("feed", feedArg);

		QueryBuilder<SolidFoodType, Integer> solidTypeQueryBuilder =
				dataSource.getDao(SolidFoodType.class).queryBuilder();
		// this sets the column in SolidFoodType that matches with the results of the above query
		solidTypeQueryBuilder.where().in(SolidFoodType.COLUMN_ID_OLD, foodTypeForFeedQueryBuilder);

		// solid food types linked to the feed through FeedSolidFoodType
		return solidTypeQueryBuilder.prepare();
	}

	/**
	 * Rewrites baby_id from 0 to the new id in one UPDATE on the given entity's table. The number
	 * of updated rows is logged.
	 */
	private static void migrateBabyIdsForClass(
			@NonNull final OrmLiteDataSource dataSource,
			Class aClass,
			int newDefaultBabyId
	) {
		try {
			final Dao dao = dataSource.getDao(aClass);
			final int invalidBabyId = 0;
			UpdateBuilder updateBuilder = dao.updateBuilder();
			updateBuilder.where().eq("baby_id", invalidBabyId);
			final String columnName = "baby_id";
			final Object value = newDefaultBabyId;
			final long update = updateBuilder.updateColumnValue(columnName, value).update();
			Logger.e("Updated: " + update);
		} catch (SQLException sqlException) {
			Logger.e(sqlException);
		}
	}

	public static void migrateFeedSolidFoodTypes(@NonNull final Context context, @NonNull final OrmLiteDataSource dataSource, @NonNull final ConnectionSource connectionSource) {
		try {
			// All feed rewrites and the drop of both legacy tables happen in one transaction, so
			// an error rolls back the whole migration.
			TransactionManager.callInTransaction(connectionSource, () -> {

				final GenericRawResults<String[]> results = getSolidAndBottleFeeds(dataSource);

				if (results != null) {

					for (final String[] resultArray : results) {
						final Feed feed = new Feed();

						// Column 8 of the raw row is taken as the feed id. Only the id is set,
						// since the feed object just feeds the join query.
						feed.id = Integer.parseInt(resultArray[8]);

						final List<SolidFoodType> solidFoodTypes = getFoodTypesForFeed(feed, dataSource);

						String foodDetails = null;
						SolidFoodTypeEnum solidFoodTypeEnum = null;

						if (!solidFoodTypes.isEmpty()) {
							if (solidFoodTypes.size() == 1) {
								final SolidFoodType solidFoodType = solidFoodTypes.get(0);
								Objects.requireNonNull(solidFoodType);

								// The enum entry with internal id -1 is compared with the
								// localized "other" label. If its text differs, details and type
								// both stay null.
								final SolidFoodTypeEnum other = SolidFoodTypeEnum.getSolidEnumByInternalId(-1);
								final boolean otherHasChanged = other != null && !other.toString().equalsIgnoreCase(context.getString(R.string.other));

								//custom type!
								if (otherHasChanged) {//no migration needed
								} else {
									// A single type with type 1 (TYPE_SOLID) maps to OTHER_SOLID;
									// any other value maps to OTHER_DRINK. The type's title goes
									// into details.
									solidFoodTypeEnum = solidFoodType.type == 1 ? SolidFoodTypeEnum.OTHER_SOLID : SolidFoodTypeEnum.OTHER_DRINK;
									foodDetails = solidFoodType.getTitle(context);
								}
							} else {
								//multiple types, save them in details
								final SolidFoodType solidFoodType = solidFoodTypes.get(0);
								final StringBuilder details = new StringBuilder();

								// Titles are joined with ", " and no trailing separator: titles A,
								// B and C give "A, B, C".
								for (int i = 0; i < solidFoodTypes.size(); i++) {
									details.append(solidFoodTypes.get(i).getTitle(context));
									if (i < solidFoodTypes.size() - 1) {
										details.append(", ");
									}
								}
								foodDetails = details.toString();
								solidFoodTypeEnum = solidFoodType.type == 1 ? SolidFoodTypeEnum.OTHER_SOLID : SolidFoodTypeEnum.OTHER_DRINK;
							}
							final Dao<Feed, Integer> feedsDao = dataSource.getDao(Feed.class);

							// A null detail or type is bound as SQL NULL.
							feedsDao.executeRaw("UPDATE feeds SET details = ?, solid_food_type = ? where _id = ?",
									foodDetails,
									solidFoodTypeEnum == null ? null : solidFoodTypeEnum.toString(),
									String.valueOf(feed.id));
						} else {
							Logger.e("Migration: @feed has empty @solidTypes, investigate!");
						}
					}
				}

				// The legacy tables are dropped only after every feed has been processed. After
				// this, getFoodTypesForFeed and makePostsForUserQuery no longer have tables to
				// read.
				TableUtils.dropTable(dataSource.getConnectionSource(), FeedSolidFoodType.class, true);
				TableUtils.dropTable(dataSource.getConnectionSource(), SolidFoodType.class, true);

				return null;
			});
		} catch (SQLException ex) {
			Logger.e(ex);
		}
	}

	public static void migrateVolumes(@NonNull final OrmLiteDataSource dataSource, @NonNull final BreastFeedingSettings prefs) {
		// Runs only for users set to ounces: their volume column takes the value stored in
		// volume_oz.
		if (prefs.inOz()) {
			try {
				dataSource.getDao(Feed.class).executeRaw("UPDATE feeds SET volume = volume_oz");
			} catch (SQLException e) {
				Logger.e(e);
			}
		}
	}

	public static void moveSolidFoodTypesToDB(@NonNull final ConnectionSource connectionSource, @NonNull final OrmLiteDataSource dataSource) {
		try {
			TransactionManager.callInTransaction(connectionSource, () -> {
				// For each solid or bottle feed with a solid_food_type value, inserts one row into
				// solid_food_type_db and then clears the feed's column, so no feed keeps the value
				// in both places. Column 9 of the raw row is read as that value and column 8 as
				// the feed id.
				final GenericRawResults<String[]> results = getSolidAndBottleFeeds(dataSource);

				if (results != null) {

					for (final String[] resultArray : results) {
						final String solidFoodTypeValue = resultArray[9];

						if (solidFoodTypeValue != null) {
							// valueOf requires the stored text to match an enum constant name
							// exactly.
							final SolidFoodTypeEnum solidFoodTypeEnum = SolidFoodTypeEnum.valueOf(solidFoodTypeValue);

							Long feedId = Long.parseLong(resultArray[8]);

							dataSource.getDao(Feed.class).executeRaw("INSERT INTO solid_food_type_db (feed_id, solid_food_type) VALUES (" + feedId + ", '" + solidFoodTypeEnum.toString() + "')");

							dataSource.getDao(Feed.class).executeRaw("UPDATE feeds SET solid_food_type = NULL WHERE _id = " + feedId);
						}

					}
				}
				return null;
			});
		} catch (SQLException ex) {
			Logger.e(ex);
		}
	}

	/**
	 * Builds one key per suffix in resourceKeysIds, keeping its order: header H gives H_<day>,
	 * H_<time>, H_<hour>, H_<minute>, H_<period>, where each suffix is the localized resource
	 * string.
	 */
	private static List<String> prepareKeysForHeader(@NonNull final Context context, @NonNull final String headerName) {
		final List<String> keys = new ArrayList<>();
		for (final int id : resourceKeysIds) {
			keys.add(headerName + "_" + context.getString(id));
		}
		return keys;
	}

	@SuppressLint("DefaultLocale")
	private static List<String> prepareKeysHeaders(@NonNull final OrmLiteDataSource dataSource) {
		Logger.e("==== preparing headers...");

		final List<String> headersList = new ArrayList<>();

		for (final RecordTypeWithATId recordTypeWithATId : RecordType.getRecordTypesWithATId()) {
			final String recordName = recordTypeWithATId.recordType.toString();
			headersList.add(recordName + "_" + "-1");

			final List<ActivityType> activeTypes = dataSource.getActiveActivityTypes();
			for (final ActivityType item : activeTypes) {
				headersList.add(String.format("%s_%d", recordName, item.id));
			}
		}

		Logger.e("==== list size: " + headersList.size());
		return headersList;
	}

	public static void prepareServiceData(@NonNull final Context context, @NonNull final OrmLiteDataSource dataSource, @NonNull final BreastFeedingSettings settings) {
		Logger.e("=== rebuildPrefsToServiceData");
		final List<String> keysHeaders = prepareKeysHeaders(dataSource);

		for (final String keysHeader : keysHeaders) {
			Logger.e("==== Migration/header: " + keysHeader);
			final List<String> keysForHeader = prepareKeysForHeader(context, keysHeader);

			// -100 is a sentinel meaning no stored value; only headers with a stored source
			// position become service data.
			final int sourcePosition = settings.preferenceInt(keysForHeader.get(0), -100);
			Logger.e("=== prefs.get result: " + (sourcePosition != -100 ? "true" : "false"));
			if (sourcePosition != -100) {
				final ServiceData serviceData = new ServiceData();
				serviceData.sourcePosition = sourcePosition;

				// The header is split on "_". Three parts mean the record type name itself holds
				// one underscore: "A_B_5" gives type "A_B" and activity "5", while "FEED_-1" gives
				// ["FEED", "-1"].
				final String[] headerParts = keysHeader.split("_");
				final String recordTypeString = headerParts.length == 3 ?
						headerParts[0] + "_" + headerParts[1] :
						headerParts[0];

				final String activityTypeString = headerParts.length == 3 ? headerParts[2] : headerParts[1];

				serviceData.recordType = RecordType.getByName(recordTypeString);
				// An activity part that is not an integer gives -2, and that header is skipped
				// before anything is saved.
				serviceData.activityTypeId = AppUtils.parseIntOr(activityTypeString, -2);

				if (serviceData.activityTypeId == -2) {
					continue;
				}

				serviceData.startDate = DateUtils.dbParse(settings.preferenceString(keysForHeader.get(1), null), null);
				serviceData.intermediateDate = DateUtils.dbParse(settings.preferenceString(keysForHeader.get(2), null), null);
				serviceData.counter = settings.preferenceInt(keysForHeader.get(4), 0);
				// Migrated entries are always saved as running; only the paused flag comes from
				// preferences. The baby is the current one in settings.
				serviceData.isRunning = true;
				serviceData.isPaused = settings.preferenceBoolean(keysForHeader.get(3), false);
				serviceData.babyId = settings.getCurrentBabyId();
				serviceData.notificationId = dataSource.prepareServiceDataNotificationId();

				dataSource.saveServiceData(serviceData);
			}
		}
	}

	/**
	 * Marks each loaded type whose internalId matches a default type: it copies that default's
	 * title and image resources and sets isDefault, so getTitle returns the localized string
	 * rather than the stored title. The list is changed in place and returned.
	 */
	private static List<SolidFoodType> processDefault(@NonNull final List<SolidFoodType> list) {
		for (final SolidFoodType type : list) {

			for (final SolidFoodType defaultType : SolidFoodType.defaultTypes) {
				if (type.internalId == defaultType.internalId) {
					type.titleRes = defaultType.titleRes;
					type.imageRes = defaultType.imageRes;
					type.isDefault = true;
					break;
				}
			}
		}
		return list;
	}

	/**
	 * Converts the stored string arrays in widget parameters into objects that pair each entry
	 * with an activity id. Any JSON error, including a missing array key, skips the update for
	 * that widget. Widgets of other types are saved with unchanged parameters.
	 */
	public static void rebuildWidgetParams(@NonNull final OrmLiteDataSource dataSource) {
		final List<MainWidget> widgets = dataSource.getAllWidgets();

		for (final MainWidget widget : widgets) {

			final JSONObject object = getParametersFromWidget(widget);

			try {

				if (widget.widgetType.equals(MainWidgetTypes.WIDGET_LAST_EVENTS) ||
						widget.widgetType.equals(MainWidgetTypes.WIDGET_STATISTICS)) {
					final JSONArray recordTypes = object.getJSONArray("record_types");
					final HashMap<RecordType, Integer> indexesMap = new HashMap<>();

					//events position for sleep/diaper/etc
					if (recordTypes.length() != 0) {
						indexesMap.put(RecordType.SLEEP, 1);
						indexesMap.put(RecordType.DIAPER, 2);
						indexesMap.put(RecordType.MEASURE, 3);
						indexesMap.put(RecordType.COMMENT, 4);
						indexesMap.put(RecordType.PILLSTER, 5);
					}

					// Each array entry is replaced in place. An entry naming an unknown record
					// type stays a plain string.
					for (int i = 0; i < recordTypes.length(); i++) {
						final String recordType = recordTypes.getString(i);
						final RecordType type = RecordType.getByName(recordType);

						if (type != null) {
							final int activityTypeId = indexesMap.containsKey(type) ? indexesMap.get(type) : -1;
							final JSONObject newTypeObject = new JSONObject();
							newTypeObject.put("json_object_record", type.toString());
							newTypeObject.put("json_object_activity_id", activityTypeId);
							recordTypes.put(i, newTypeObject);
						}
					}
					object.put("record_types", recordTypes);
					widget.parameters = object.toString();
				} else if (widget.widgetType.equals(MainWidgetTypes.WIDGET_HISTORY)) {
					final JSONArray filters = object.getJSONArray("main_filters");
					final HashMap<MainFilter, Integer> indexesMap = new HashMap<>();

					if (filters.length() != 0) {
						indexesMap.put(MainFilter.SLEEP, 1);
						indexesMap.put(MainFilter.DIAPER, 2);
						indexesMap.put(MainFilter.MEASURE, 3);
						indexesMap.put(MainFilter.COMMENT, 4);
					}

					for (int i = 0; i < filters.length(); i++) {
						final String filter = filters.getString(i);

						String filterNameOld = filter;
						// The old plural name "COMMENTS" is read as COMMENT before lookup.
						if (filter.equals("COMMENTS")) {
							filterNameOld = MainFilter.COMMENT.toString();
						}
						final MainFilter mainFilter = MainFilter.getByName(filterNameOld);
						if (mainFilter != null) {
							final int activityTypeId = indexesMap.containsKey(mainFilter) ? indexesMap.get(mainFilter) : -1;
							final JSONObject newObject = new JSONObject();
							newObject.put("json_object_filter", mainFilter.toString());
							newObject.put("json_object_activity_id", activityTypeId);
							filters.put(i, newObject);
						}
					}
					object.put("main_filters", filters);
					widget.parameters = object.toString();
				}
				dataSource.updateMainWidget(widget);
			} catch (JSONException e) {
				Logger.e(e);
			}
		}
	}

	public static void setOldFeedsWeightColumn(@NonNull final OrmLiteDataSource dataSource) {

		try {
			// Every existing feed is marked as not using weight units, including any row where the
			// flag was already set.
			dataSource.getDao(Feed.class).executeRaw("UPDATE feeds SET is_weight_units = 0");
		} catch (SQLException e) {
			Logger.e(e);
		}
	}

	public static void updateBabyProfile(@NonNull final OrmLiteDataSource dataSource) {
		try {
			final Dao<Baby, Integer> babiesDao = dataSource.getDao(Baby.class);

			// The second ALTER runs only if the first succeeds; any failure ends the step.
			babiesDao.executeRaw("ALTER TABLE 'names' ADD COLUMN gender TEXT;");
			babiesDao.executeRaw("ALTER TABLE 'names' ADD COLUMN birthday TEXT;");

		} catch (Exception e) {
			Logger.e(e);
		}
	}

	public static void updateBrokenReminderIntervals(@NonNull final OrmLiteDataSource dataSource) {
		try {
			// Custom reminders in Period regime with days_period 0 are set to a period of 1 day.
			dataSource.getDao(Reminder.class).executeRaw("UPDATE reminders SET " +
					"days_period = 1 WHERE " +
					"days_period = 0 and diaper_type = \"CUSTOM\" and reminder_regime = \"Period\"");
		} catch (Exception e) {
			Logger.e(e);
		}
	}

	public static void updateDates(@NonNull final OrmLiteDataSource dataSource, @NonNull final BreastFeedingSettings settings) {
		final String lang = settings.getLang();
		// The rewrite runs only when the app language is "ar" or "bn".
		if ("ar".equals(lang) || "bn".equals(lang)) {
			updateDatesFor(dataSource, Record.class);
			updateDatesFor(dataSource, Feed.class);
			updateDatesFor(dataSource, Sleep.class);
			updateDatesFor(dataSource, Diaper.class);
			updateDatesFor(dataSource, Measure.class);
			updateDatesFor(dataSource, Comment.class);
		}
	}

	/**
	 * Loads every row of the entity and writes it back unchanged inside one batch task, so each
	 * stored column is written again through the entity's current field mappings. A failure is
	 * logged and the rest of that table is skipped.
	 */
	private static <T> void updateDatesFor(@NonNull final OrmLiteDataSource dataSource, final Class<T> tClass) {
		try {
			final Dao<T, ?> dao = dataSource.getDao(tClass);
			dao.callBatchTasks(() -> {
				for (T event : dao.queryForAll()) {
					dao.update(event);
				}
				return null;
			});
		} catch (Exception e) {
			Logger.e(e);
		}
	}

	public static void updateEmptySolidFoodTypes(@NonNull final OrmLiteDataSource dataSource) {
		try {
			//Update other types default values for feeds
			final String[] solidFoodValues = new String[] {
					SolidFoodTypeEnum.OTHER_DRINK.name(),
					SolidFoodTypeEnum.OTHER_SOLID.name() };

			// Paired by index with solidFoodValues: button 1 gets OTHER_DRINK and button 3 gets
			// OTHER_SOLID.
			final Integer[] buttonValues = new Integer[] { 1, 3 };//feed bottles and feed solids enums values

			for (int i = 0; i < solidFoodValues.length; i++) {
				// Locale.US keeps %d as ASCII digits, e.g. UPDATE feeds SET solid_food_type =
				// "OTHER_DRINK" WHERE button = 1 and solid_food_type IS NULL. Only feeds with no
				// type yet are filled.
				final String sql = String.format(Locale.US, "UPDATE %s SET %s = \"%s\" WHERE %s = %d and %s IS NULL",
						"feeds",
						"solid_food_type",
						solidFoodValues[i],
						"button",
						buttonValues[i],
						"solid_food_type");
				dataSource.getDao(Feed.class).executeRaw(sql);
			}
		} catch (SQLException e) {
			Logger.e(e);
		}
	}

	/**
	 * Creates the EventItem table and fills it with the default buttons; if the table already
	 * exists, the seeding is skipped as well.
	 */
	public static void updateEventsItem(
			@NonNull final OrmLiteDataSource dataSource,
			@NonNull final ConnectionSource connectionSource)
	{
		try {
			TableUtils.createTable(connectionSource, EventItem.class);
			addEventItems(dataSource);
		} catch (Exception e) {
			Logger.e(e);
		}
	}

	public static void updateReminders(
			@NonNull final Context context,
			@NonNull final ConnectionSource connectionSource,
					   @NonNull final OrmLiteDataSource dataSource)
	{
		try {
			// Adds the reminder_times table and the new reminder columns, then converts the
			// reminders. The ALTERs run in order, and the first failure skips the remaining
			// columns and the data migration.
			TableUtils.createTable(connectionSource, ReminderTime.class);

			final Dao<Reminder, Integer> remindersDao = dataSource.getDao(Reminder.class);

			remindersDao.executeRaw("ALTER TABLE 'reminders' ADD COLUMN is_enable SMALLINT;");
			remindersDao.executeRaw("ALTER TABLE 'reminders' ADD COLUMN start_date VARCHAR;");
			remindersDao.executeRaw("ALTER TABLE 'reminders' ADD COLUMN reminder_regime VARCHAR;");
			remindersDao.executeRaw("ALTER TABLE 'reminders' ADD COLUMN reminder_time_id INT DEFAULT '-1'");
			remindersDao.executeRaw("ALTER TABLE 'reminders' ADD COLUMN days_period INT;");
			remindersDao.executeRaw("ALTER TABLE 'reminders' ADD COLUMN full_screen_alarm SMALLINT;");
			remindersDao.executeRaw("ALTER TABLE 'reminders' ADD COLUMN days_period_type VARCHAR;");
			remindersDao.executeRaw("ALTER TABLE 'reminders' ADD COLUMN sound_type VARCHAR DEFAULT 'DEFAULT';");
			remindersDao.executeRaw("ALTER TABLE 'reminders' ADD COLUMN days_of_week INT DEFAULT '-1';");
			remindersDao.executeRaw("ALTER TABLE 'reminders' ADD COLUMN custom_sound_path VARCHAR;");

			//migration!!
			final List<Baby> babies = dataSource.getAllBabies();
			final RecordType[] recordTypes = RecordType.values();

			// Visits every baby and every record type, so each pair ends up with exactly one
			// reminder.
			for (final Baby baby : babies) {
				for (final RecordType recordType : recordTypes) {
					final Reminder reminder = dataSource.getReminderForRecordType(recordType, baby.id);
					if (reminder == null) {
						//create every 3 hours for this record type
						final Reminder reminder1 = new Reminder(recordType, baby.id);
						reminder1.reminderType = Reminder.ReminderType.EVERY;
						reminder1.isEnable = false;
						reminder1.time = "0" + ":" + "3" + ":" + "0";
						dataSource.createReminder(reminder1);
					} else {
						if (reminder.reminderType == Reminder.ReminderType.EVERY) {
							reminder.isEnable = true;//was displayed - was enabled
						} else {
							// A non-EVERY reminder becomes a daily CUSTOM reminder with one
							// ReminderTime, parsed from its old time string.
							reminder.reminderType = Reminder.ReminderType.CUSTOM;
							reminder.reminderRegime = ReminderRegime.EveryDay;
							reminder.isEnable = true;

							final ReminderTime reminderTime = new ReminderTime();
							reminderTime.babyId = reminder.babyId;
							reminderTime.period = ReminderPeriod.Once;
							reminderTime.time1 = new RemindersAdapter.ReminderTime(context, reminder.time).parseEvery();

							reminderTime.reminderId = reminder.id;
							// The time row is created before it is attached, so it exists when the
							// reminder that refers to it is saved.
							dataSource.createReminderTime(reminderTime);
							reminder.reminderTime = reminderTime;
						}
						dataSource.update(reminder, Reminder.class);
					}
				}
			}

		} catch (SQLException e) {
			Logger.e(e);
		}
	}

	public static void updateVolumeOz(@NonNull final OrmLiteDataSource dataSource) {
		try {
			// If volume_oz already exists, the ALTER fails and is logged, and the reset below
			// still runs.
			dataSource.getDao(Feed.class).executeRaw("ALTER TABLE feeds ADD COLUMN volume_oz REAL NOT NULL DEFAULT 0");
		} catch (SQLException e) {
			Logger.e("Column @volume_oz is already existing");
		}

		try {
			// Sets volume_oz to 0 on every feed, whether or not the column was just added.
			dataSource.getDao(Feed.class).executeRaw("UPDATE feeds SET volume_oz = \"0\"");
		} catch (SQLException e) {
			Logger.e(e);
		}
	}

	public static void upgradeBabiesWithPhotoAndPosition(@NonNull final OrmLiteDataSource dataSource) {
		try {
			final Dao<Baby, Integer> babiesDao = dataSource.getDao(Baby.class);

			babiesDao.executeRaw("ALTER TABLE 'names' ADD COLUMN photo TEXT;");
			// Existing babies get position 0 from the column default.
			babiesDao.executeRaw("ALTER TABLE 'names' ADD COLUMN position SMALLINT DEFAULT 0;");
		} catch (Exception e) {
			Logger.e(e);
		}
	}

	/**
	 * Deprecated mapping of the legacy solid_food table, read only by the migrations above.
	 * titleRes, imageRes and isDefault are not persisted; they are filled from defaultTypes by the
	 * constructor or by processDefault.
	 */
	@DatabaseTable(tableName = "solid_food")
	@Deprecated
	public static class SolidFoodType implements Serializable {

		static final String COLUMN_ID_OLD = "id";
		static final String COLUMN_POSITION = "position";
		static final String COLUMN_ENABLED = "enabled";

		static final int TYPE_DRINK = 0;
		static final int TYPE_SOLID = 1;

		@DatabaseField(generatedId = true, columnName = COLUMN_ID_OLD)
		public final int id = -1;
		@DatabaseField
		public String title;
		@DatabaseField
		public int type;
		@DatabaseField(columnName = COLUMN_POSITION)
		public int position;
		@DatabaseField(columnName = COLUMN_ENABLED)
		public boolean enabled;
		int titleRes;
		int imageRes;
		@DatabaseField
		int internalId;
		boolean isDefault;

		/**
		 * Built-in types with internalIds 1 to 14. Positions count separately within solid types
		 * and within drink types; the enabled value comes from the constructor's onLeftPanel
		 * argument.
		 */
		static final List<SolidFoodType> defaultTypes;

		static {
			defaultTypes = new ArrayList<>();
			defaultTypes.add(new SolidFoodType(1, R.string.solid_food_fruits, R.drawable.sf_food_fruits, 0, true, true, TYPE_SOLID));
			defaultTypes.add(new SolidFoodType(2, R.string.solid_food_vegetables, R.drawable.sf_food_vegetables, 1, true, true, TYPE_SOLID));
			defaultTypes.add(new SolidFoodType(3, R.string.solid_food_oatmeal, R.drawable.sf_food_oatmeal, 2, true, true, TYPE_SOLID));
			defaultTypes.add(new SolidFoodType(4, R.string.solid_food_baby_food, R.drawable.sf_food_baby_food, 3, true, true, TYPE_SOLID));
			defaultTypes.add(new SolidFoodType(6, R.string.other, R.drawable.sf_food_other, 5, false, true, TYPE_SOLID));
			defaultTypes.add(new SolidFoodType(7, R.string.solid_food_different, R.drawable.sf_food_different, 6, false, true, TYPE_SOLID));
			defaultTypes.add(new SolidFoodType(5, R.string.solid_food_meat, R.drawable.sf_food_meat, 4, true, true, TYPE_SOLID));

			defaultTypes.add(new SolidFoodType(9, R.string.solid_food_water, R.drawable.sf_food_water, 0, true, true, TYPE_DRINK));
			defaultTypes.add(new SolidFoodType(10, R.string.solid_food_breast_milk, R.drawable.sf_food_breasted, 1, true, true, TYPE_DRINK));
			defaultTypes.add(new SolidFoodType(11, R.string.solid_food_juice, R.drawable.sf_food_juice, 2, true, true, TYPE_DRINK));
			defaultTypes.add(new SolidFoodType(12, R.string.solid_food_tea, R.drawable.sf_food_infant_formula, 3, true, true, TYPE_DRINK));
			defaultTypes.add(new SolidFoodType(14, R.string.solid_food_other, R.drawable.sf_food_infant_formula, 4, false, true, TYPE_DRINK));
			defaultTypes.add(new SolidFoodType(8, R.string.solid_food_cereal, R.drawable.sf_food_cereal, 5, false, true, TYPE_DRINK));
			defaultTypes.add(new SolidFoodType(13, R.string.solid_food_meat, R.drawable.sf_food_meat_drink, 6, true, true, TYPE_DRINK));
		}

		public SolidFoodType() {
			super();
		}

		public Integer getPosition() {
			return position;
		}

		public void setPosition(final int position) {
			this.position = position;
		}

		/**
		 * Default types return their localized resource string; custom types return the stored
		 * title.
		 */
		public String getTitle(final Context context) {
			return isDefault ? context.getString(titleRes) : title;
		}

		public boolean isDefault() {
			return isDefault;
		}

		public boolean isEnabled() {
			return enabled;
		}

		public void setEnabled(final boolean enabled) {
			this.enabled = enabled;
		}

		public SolidFoodType(
				final int typeId, final int title,
				final int imageRes,
				final int position,
				final boolean onLeftPanel,
				final boolean isDefault,
				final int type)
		{
			super();

			this.internalId = typeId;
			this.titleRes = title;
			this.imageRes = imageRes;
			this.position = position;
			this.enabled = onLeftPanel;
			this.isDefault = isDefault;
			this.type = type;
		}
	}

	@DatabaseTable
	@Deprecated
	public static class FeedSolidFoodType {

		@DatabaseField(generatedId = true)
		public int id = -1;

		@DatabaseField(columnName = "feed", foreign = true)
		public Feed feed;

		@DatabaseField(columnName = "type", foreign = true)
		public SolidFoodType type;

		public FeedSolidFoodType() {
		}

		public FeedSolidFoodType(final Feed feed, final SolidFoodType type) {
			this.feed = feed;
			this.type = type;
		}
	}
}
