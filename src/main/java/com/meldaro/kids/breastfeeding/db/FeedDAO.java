/*
 * Stores feeding records and baby names in the SQLite database built by FeedingSQLiteHelper, and
 * computes per-button totals and the average gap between feeds. The methods that write, plus
 * getAllBabies and getBabyNameById, open the helper themselves and close it before returning.
 * getAllFeedsCursor, getFeedsStatCursor, getFeedById, getAverageFeedInterval and getLastFeed query
 * whatever handle the database field holds, so the caller must call openReadable first. setValues
 * and cursorToFeed are the two ends of the mapping between Feed fields and table columns.
 * importFeeds and updateBabies each do all their work inside one transaction.
 */
package com.meldaro.kids.breastfeeding.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.Baby;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.Feed;
import com.meldaro.kids.breastfeeding.statistics.StatisticsActivity.DateRange;
import com.meldaro.kids.breastfeeding.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FeedDAO {

    // Database fields
    private SQLiteDatabase database;
    /**
     * One helper per DAO, so every open and close call in this class acts on the same database
     * object.
     */
    private final FeedingSQLiteHelper dbHelper;
    /**
     * Column set for every full-row feed query; cursorToFeed looks columns up by name, so any
     * column it reads has to be listed here.
     */
    private final String[] allColumns = {FeedingSQLiteHelper.COLUMN_ID, FeedingSQLiteHelper.COLUMN_START_TIME,
            FeedingSQLiteHelper.COLUMN_DURATION, FeedingSQLiteHelper.COLUMN_VOLUME,
            FeedingSQLiteHelper.COLUMN_BUTTON,
            FeedingSQLiteHelper.COLUMN_VOLUME_IN_OZ,
            FeedingSQLiteHelper.COLUMN_IS_PUMP,
            FeedingSQLiteHelper.COLUMN_BABY_ID,
            FeedingSQLiteHelper.COLUMN_COMMENT};
    /**
     * Used for localized error messages and for reading default shared preferences.
     */
    private final Context context;

    public FeedDAO(Context context) {
        this.context = context;
        dbHelper = new FeedingSQLiteHelper(context);
    }

    private void openWritable() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Must be called before the query methods that do not open the database themselves; it
     * overwrites whatever handle the field held before.
     */
    public void openReadable() throws SQLException {
        database = dbHelper.getReadableDatabase();
    }

    /**
     * Closes the helper's database; each self-opening method ends here, so a handle obtained
     * through openReadable has to be reopened after any of them runs.
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * Builds the row through setValues and inserts it; insert signals failure by returning -1
     * rather than throwing, and that is turned into an Exception with a localized message. The
     * returned Feed is built from the arguments, so its volumes are the caller's values, not the
     * rounded ones that were stored.
     */
    public Feed createFeed(Date start, long duration, ButtonType button,
                           float volume, float oz, boolean isPump, int babyId, String comment)
            throws Exception {
        ContentValues values = setValues(start, duration, button, volume, oz, isPump, babyId, comment);

        openWritable();
        long insertId = database.insert(FeedingSQLiteHelper.TABLE_FEED, null, values);
        close();
        if (insertId != -1) {
            return new Feed(insertId, start, duration, button, volume, oz, babyId, comment);
        } else {
            throw new Exception(context.getString(R.string.error_creating_new_feed));
        }
    }

    /**
     * Single place that maps Feed values to columns, shared by createFeed and updateFeed. The
     * start time is stored as text from DateUtils.dbFormat, the pump flag as 0 or 1, and the
     * button as its position, which cursorToFeed later uses as an index into ButtonType.values().
     */
    private ContentValues setValues(Date start, long duration, ButtonType button,
                                    float volume, float oz, boolean isPump, int babyId, String comment) {
        ContentValues values = new ContentValues();
        values.put(FeedingSQLiteHelper.COLUMN_START_TIME, DateUtils.dbFormat(start));
        values.put(FeedingSQLiteHelper.COLUMN_DURATION, duration);
        // Rounds to two decimals: 12.3456 becomes 1234.56, Math.round gives 1235, and dividing
        // gives 12.35.
        float cVolume = Math.round(volume * 100f) / 100f;
        values.put(FeedingSQLiteHelper.COLUMN_VOLUME, cVolume);
        values.put(FeedingSQLiteHelper.COLUMN_BUTTON, button.position);
        float cVolumeOz = Math.round(oz * 100f) / 100f;
        values.put(FeedingSQLiteHelper.COLUMN_VOLUME_IN_OZ, cVolumeOz);
        values.put(FeedingSQLiteHelper.COLUMN_IS_PUMP, isPump ? 1 : 0);
        values.put(FeedingSQLiteHelper.COLUMN_BABY_ID, babyId);
        values.put(FeedingSQLiteHelper.COLUMN_COMMENT, comment);
        return values;
    }

    /**
     * Deletes by id alone; if no row has that id, nothing is removed and no error is raised.
     */
    public void deleteFeed(Feed feed) {
        openWritable();
        long id = feed.getId();
        database.delete(FeedingSQLiteHelper.TABLE_FEED, FeedingSQLiteHelper.COLUMN_ID
                + " = " + id, null);
        close();
    }

    /**
     * Builds an SQL id list: for ids 3 and 7, "(3,7," loses its last comma and becomes "(3,7)". An
     * empty list gives "()".
     */
    public void deleteFeeds(List<Long> feeds) {
        String idString = "(";
        for (long id : feeds) {
            idString += id + ",";
        }
        if (idString.endsWith(",")){
            idString = idString.substring(0, idString.lastIndexOf(","));
        }
        idString += ")";

        openWritable();
        database.delete(FeedingSQLiteHelper.TABLE_FEED, FeedingSQLiteHelper.COLUMN_ID + " in "
                + idString, null);
        close();
    }

    /**
     * Replaces all babies and feeds with the given text rows. Field 0 is not read; 1 is the start
     * time stored as given; 2 is the duration; 3 and 5 are volumes; 4 is the source name; 6 is the
     * pump flag; the optional 7 is the baby name and the optional 8 is the comment.
     */
    public void importFeeds(List<String[]> feeds) throws Exception {
        Map<String, Baby> babies = new HashMap<>();
        try {
            openWritable();
            database.beginTransaction();
            // Both tables are emptied inside the transaction. If any later row fails, the deletes
            // are rolled back too, and the old data survives.
            database.delete(FeedingSQLiteHelper.TABLE_NAMES, null, null);
            database.delete(FeedingSQLiteHelper.TABLE_FEED, null, null);
            // Starting at -1 makes the first new baby name get id 0, the id the helper uses for
            // its default baby.
            int lastId = -1;
            for (String[] feed : feeds) {
                ContentValues values = new ContentValues();
                String babyName =  "Baby";
                // Rows with fewer than eight fields all go to a baby named "Baby".
                if (feed.length >= 8){
                    babyName = feed[7];
                }
                // getBabyId increments only its own copy of lastId, so the caller has to raise
                // lastId from the returned id. For example, the names Ann, Ben, Ann get ids 0, 1,
                // 0.
                int babyId = getBabyId(babyName, babies, lastId);
                if (babyId > lastId){
                    lastId = babyId;
                }
                // starttime
                values.put(FeedingSQLiteHelper.COLUMN_START_TIME, feed[1]);
                // duration
                values.put(FeedingSQLiteHelper.COLUMN_DURATION, Long.valueOf(feed[2]));
                // The volume field is parsed as a decimal and rounded to two decimals, like the
                // stored values.
                float volume = Float.valueOf(feed[3]);
                float cVolume = Math.round(volume * 100f) / 100f;
                values.put(FeedingSQLiteHelper.COLUMN_VOLUME, cVolume);
                // parse source\button
                values.put(FeedingSQLiteHelper.COLUMN_BUTTON, getSourcePosition(feed[4]));
                // ounces
                float ounces = Float.valueOf(feed[5]);
                float cVolumeOz = Math.round(ounces * 100f) / 100f;
                values.put(FeedingSQLiteHelper.COLUMN_VOLUME_IN_OZ, cVolumeOz);
                // pump
                values.put(FeedingSQLiteHelper.COLUMN_IS_PUMP, booleanToInt(Boolean.parseBoolean(feed[6])));
                // baby id
                values.put(FeedingSQLiteHelper.COLUMN_BABY_ID, babyId);
                // comment
                if (feed.length > 8) {
                    // The literal text "(null)" is treated as an empty comment; rows with fewer
                    // than nine fields leave the comment column unset.
                    if (feed[8].equals("(null)")) {
                        feed[8] = "";
                    }
                    values.put(FeedingSQLiteHelper.COLUMN_COMMENT, feed[8]);
                }
                // A failed insert throws, which skips setTransactionSuccessful and so undoes the
                // whole import.
                long insertId = database.insert(FeedingSQLiteHelper.TABLE_FEED, null, values);
                if (insertId == -1) {
                    throw new Exception(context.getString(R.string.error_creating_new_feed));
                }
            }
            // Only reached when every row parsed and inserted; a NumberFormatException from
            // Float.valueOf or Long.valueOf, or an unknown source, ends the loop before this
            // point.
            database.setTransactionSuccessful();
        } finally {
            // Ending a transaction that was not marked successful rolls it back; the helper is
            // closed in every case.
            database.endTransaction();
            close();
        }
    }

    /**
     * Returns baby id by name, inserting a new baby if the name is not known yet
     * @param babyName - baby name
     * @param babies - current baby map
     * @param lastId - last known baby id
     * @return id of the baby
     * @throws Exception if the baby could not be inserted
     */
    private int getBabyId(String babyName, Map<String, Baby> babies, int lastId) throws Exception {
        // The map caches the names already handled in this import, so each distinct name is
        // inserted into the names table exactly once.
        if (!babies.containsKey(babyName)) {
            Baby baby = new Baby(++lastId, babyName, false);
            babies.put(babyName, baby);
            ContentValues values = new ContentValues();
            values.put(FeedingSQLiteHelper.COLUMN_NAMES_ID, baby.id);
            values.put(FeedingSQLiteHelper.COLUMN_NAMES_NAME, baby.name);
            long insertId = database.insert(FeedingSQLiteHelper.TABLE_NAMES, null, values);
            if (insertId == -1) {
                throw new Exception("Cant create baby");
            }
            return baby.id;
        } else {
            return babies.get(babyName).id;
        }
    }

    /**
     * Converts the parsed pump flag to the 0 or 1 stored in the pump column; Boolean.parseBoolean
     * yields true only for "true" in any letter case.
     */
    private int booleanToInt(boolean aBoolean) {
        return aBoolean ? 1 : 0;
    }

    /**
     * Maps exported source names to stored button numbers: left 0, bottle 1, right 2. These
     * numbers must agree with the ButtonType order, because cursorToFeed reads them back as array
     * indexes. Any other text throws, which aborts the import.
     */
    private int getSourcePosition(String source) {
        int position = 0;
        if ("left".equals(source)) {
            position = 0;
        } else if ("bottle".equals(source)) {
            position = 1;
        } else if ("right".equals(source)) {
            position = 2;
        } else {
            throw new IllegalArgumentException(source + " " + context.getString(R.string.error_unknown_source));
        }
        return position;
    }

    public void deleteAllFeeds() {
        openWritable();
        close();
    }

    /**
     * Rewrites every column of the row whose id matches the feed, going through setValues so the
     * same rounding and encodings apply as in createFeed.
     */
    public void updateFeed(Feed feed) {
        openWritable();
        long id = feed.getId();
        ContentValues values = setValues(feed.getStart(), feed.getDuration(), feed.getType(),
                feed.getVolume(), feed.getVolumeInOz(), feed.isPump(), feed.getBabyId(),
                feed.getComment());
        database.update(FeedingSQLiteHelper.TABLE_FEED, values, FeedingSQLiteHelper.COLUMN_ID
                + " = " + id, null);
        close();
    }

    /**
     * Returns all feeds newest first, filtered by baby and by date range. The caller owns the
     * cursor, and the database must already be open.
     */
    public Cursor getAllFeedsCursor(DateRange range, int babyId) {
        String where = "";
        // -1 selects all babies
        if (babyId != -1) {
            where = FeedingSQLiteHelper.COLUMN_BABY_ID + "=" + babyId;
        }
        // A null, ALL or CUSTOM range adds no date filter. Otherwise the range is half-open, from
        // inclusive and to exclusive, and is compared against the stored start-time text.
        if (range != null && !range.equals(DateRange.ALL) && !range.equals(DateRange.CUSTOM)) {
            if (where.length() > 0) {
                where += " AND ";
            }
            where += FeedingSQLiteHelper.COLUMN_START_TIME + " >= '"
                    + DateUtils.dbFormat(range.from)
                    + "' AND " + FeedingSQLiteHelper.COLUMN_START_TIME + " < '"
                    + DateUtils.dbFormat(range.to) + "'";
        }
        Cursor cursor = database.query(FeedingSQLiteHelper.TABLE_FEED,
                allColumns, where, null, null, null, FeedingSQLiteHelper.COLUMN_START_TIME + " DESC");

        return cursor;
    }

    /**
     * Reads the selected baby from preferences, falling back to 0, the id of the default baby row.
     */
    private int getCurrentBabyId() {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(context.getString(R.string.key_current_baby_id), 0);
    }

    /**
     * Returns the statistics cursor
     *
     * @param range - range to select feeds from
     * @param byDuration - not used by the query
     * @param babyId - selected baby
     * @return cursor with totals grouped by button
     */
    public Cursor getFeedsStatCursor(DateRange range, boolean byDuration, int babyId) {
        // Same filter as getAllFeedsCursor: a baby id of -1 means all babies, and ALL, CUSTOM or
        // null means no date filter.
        String where = "";
        if (babyId != -1) {
            where = FeedingSQLiteHelper.COLUMN_BABY_ID + "=" + babyId;
        }
        if (range != null && !range.equals(DateRange.ALL) && !range.equals(DateRange.CUSTOM)){
            if (where.length() != 0) {
                where += " AND ";
            }
            where += FeedingSQLiteHelper.COLUMN_START_TIME + " >= '"
                + DateUtils.dbFormat(range.from)
                + "' AND " + FeedingSQLiteHelper.COLUMN_START_TIME + " < '"
                + DateUtils.dbFormat(range.to) + "'";
        }
        // rawQuery takes the whole SQL text, so the WHERE keyword has to be added here, whereas
        // query() adds it itself.
        if (where.length() != 0){
            where = "WHERE " + where;
        }
        // Grouping by button gives one row per button value that has feeds, holding its feed
        // count, total duration and volume sums. The count appears twice, once under the id column
        // name and once as total. For example, three left feeds of 600 each give a left row with
        // count 3 and duration 1800. With no matching feeds the cursor is empty.
        return database.rawQuery("select count(1) as " + FeedingSQLiteHelper.COLUMN_ID + ","
                        + " count(*) as total,"
                        + " sum(" + FeedingSQLiteHelper.COLUMN_DURATION + ") as "
                        + FeedingSQLiteHelper.COLUMN_DURATION + ","
                        + " " + FeedingSQLiteHelper.COLUMN_BUTTON + ","
                        + " sum(" + FeedingSQLiteHelper.COLUMN_VOLUME + ") as "
                            + FeedingSQLiteHelper.COLUMN_VOLUME + ","
                        + " sum(" + FeedingSQLiteHelper.COLUMN_VOLUME_IN_OZ + ") as "
                        + FeedingSQLiteHelper.COLUMN_VOLUME_IN_OZ
                        + "\t from " + FeedingSQLiteHelper.TABLE_FEED + " " + where
                        + " group by " + FeedingSQLiteHelper.COLUMN_BUTTON,
                new String[0]);
    }

    // ------- Babies
    public List<Baby> getAllBabies() {
        // Babies are returned ordered by id and marked fromDb, which updateBabies later uses to
        // choose between update and insert. An empty table leaves moveToFirst false and
        // isAfterLast true, so the list comes back empty.
        List<Baby> babies = new ArrayList<>();
        openReadable();
        Cursor cursor = database.query(FeedingSQLiteHelper.TABLE_NAMES,
                new String[]{FeedingSQLiteHelper.COLUMN_NAMES_ID,
                FeedingSQLiteHelper.COLUMN_NAMES_NAME}, null, null, null, null,
                FeedingSQLiteHelper.COLUMN_NAMES_ID);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Baby baby = new Baby(cursor.getInt(0), cursor.getString(1), true);
            babies.add(baby);
            cursor.moveToNext();
        }
        // Make sure to close the cursor
        cursor.close();
        close();
        return babies;
    }

    /**
     * Returns null when no row has that id; expects the database to be open already.
     */
    public Feed getFeedById(long feedId) {
        Cursor cursor = database.query(FeedingSQLiteHelper.TABLE_FEED,
                allColumns, FeedingSQLiteHelper.COLUMN_ID + " = " + feedId, null, null, null,
                null);
        Feed feed = null;
        if (cursor.moveToFirst()) {
            feed = cursorToFeed(cursor);
        }
        cursor.close();
        return feed;
    }

    /**
     * Reads columns by name, so it works on any cursor positioned on a row that contains all of
     * the allColumns names. The button number is used directly as an index into
     * ButtonType.values(), and any nonzero pump value counts as true.
     */
    public static Feed cursorToFeed(Cursor cursor) {
        Feed feed = new Feed();
        feed.setId(cursor.getLong(cursor.getColumnIndex(FeedingSQLiteHelper.COLUMN_ID)));
        feed.setStart(DateUtils.dbParse(cursor.getString(cursor.getColumnIndex(
                FeedingSQLiteHelper.COLUMN_START_TIME))));
        feed.setDuration(cursor.getLong(cursor.getColumnIndex(FeedingSQLiteHelper.COLUMN_DURATION)));
        feed.setVolume(cursor.getFloat(cursor.getColumnIndex(FeedingSQLiteHelper.COLUMN_VOLUME)));
        feed.setVolumeInOz(cursor.getFloat(cursor.getColumnIndex(FeedingSQLiteHelper.COLUMN_VOLUME_IN_OZ)));
        feed.setType(ButtonType.values()[cursor.getInt(cursor.getColumnIndex(
                FeedingSQLiteHelper.COLUMN_BUTTON))]);
        feed.setPump(cursor.getInt(cursor.getColumnIndex(FeedingSQLiteHelper.COLUMN_IS_PUMP)) != 0);
        feed.setBabyId(cursor.getInt(cursor.getColumnIndex(FeedingSQLiteHelper.COLUMN_BABY_ID)));
        feed.setComment(cursor.getString(cursor.getColumnIndex(FeedingSQLiteHelper.COLUMN_COMMENT)));
        return feed;
    }

    /**
     * Averages the gaps between consecutive feeds in the filtered set and formats the result with
     * DateUtils.formatDuration.
     */
    public String getAverageFeedInterval(DateRange range, int babyId) {
        String where = "";
        if (babyId != -1) {
            where = FeedingSQLiteHelper.COLUMN_BABY_ID + "=" + babyId;
        }
        if (range != null && !range.equals(DateRange.ALL) && !range.equals(DateRange.CUSTOM)) {
            if (where.length() != 0) {
                where += " AND ";
            }
            where += FeedingSQLiteHelper.COLUMN_START_TIME + " >= '"
                    + DateUtils.dbFormat(range.from) + "' AND "
                    + FeedingSQLiteHelper.COLUMN_START_TIME + " < '"
                    + DateUtils.dbFormat(range.to) + "'";
        }
        Cursor cursor = database.query(FeedingSQLiteHelper.TABLE_FEED,
                allColumns, where, null, null, null, FeedingSQLiteHelper.COLUMN_START_TIME + " DESC");

        // With rows in newest-first order, each gap is the older start subtracted from the newer
        // one, so every gap is zero or positive.
        long totalInterval = 0;
        long lastInterval = 0;
        // n feeds give n-1 gaps. For feeds at 12:00, 9:00 and 7:00, the gaps are 3h and 2h, the
        // sum is 5h, and 5h divided by 2 gives 2.5h.
        int i = cursor.getCount() - 1;
        Feed oldFeed = null;
        // With no rows, oldFeed stays null, but moveToNext also fails, so the loop body never
        // reads it.
        if (cursor.moveToFirst()) {
            oldFeed = cursorToFeed(cursor);
        }
        while (cursor.moveToNext()) {
            Feed newFeed = cursorToFeed(cursor);
            lastInterval = oldFeed.getStart().getTime() - newFeed.getStart().getTime();
            totalInterval += lastInterval;
            oldFeed = newFeed;
        }
        // Make sure to close the cursor
        cursor.close();
        // With zero or one feed there is no gap to divide by, and the total of 0 is formatted as
        // is.
        if (i > 0) {
            totalInterval = totalInterval / i;
        }
        return DateUtils.formatDuration(context, totalInterval);
    }


    /**
     * Newest feed by start time for the baby, or for all babies when -1 is passed; null if there
     * are none. Needs an open database.
     */
    public Feed getLastFeed(int babyId) {
        Feed feed = null;

        String where = "";
        if (babyId != -1) {
            where = FeedingSQLiteHelper.COLUMN_BABY_ID + "=" + babyId;
        }
        Cursor cursor = database.query(FeedingSQLiteHelper.TABLE_FEED,
                allColumns, where, null, null, null, FeedingSQLiteHelper.COLUMN_START_TIME + " DESC");

        if(cursor.moveToFirst()) {
            feed = cursorToFeed(cursor);
        }
        cursor.close();
        return feed;
    }

    /**
     * Applies an edited baby list in one transaction: marked babies are removed along with their
     * feeds, known babies are renamed, and the rest are inserted.
     */
    public void updateBabies(List<Baby> babies) throws Exception {
        try {
            openWritable();
            database.beginTransaction();
            // Must run before the loop: it deletes the marked babies and removes them from the
            // caller's list, so the loop sees only babies to keep.
            removeBabiesAndFeeds(babies);
            for (Baby baby : babies) {
                // update
                ContentValues values = new ContentValues();
                values.put(FeedingSQLiteHelper.COLUMN_NAMES_ID, baby.id);
                values.put(FeedingSQLiteHelper.COLUMN_NAMES_NAME, baby.name);
                // A baby that was loaded from the database is updated by id; any other baby is
                // inserted using the id it already carries.
                if (baby.fromDb && !baby.toRemove){
                    int affected = database.update(FeedingSQLiteHelper.TABLE_NAMES, values,
                            FeedingSQLiteHelper.COLUMN_NAMES_ID + "=" + baby.id, null);
                    // Zero affected rows means the id no longer exists; throwing skips
                    // setTransactionSuccessful and rolls back every change, including the
                    // deletions.
                    if (affected < 1) {
                        throw new Exception(context.getString(R.string.error_creating_new_feed));
                    }
                } else {
                    // add new baby
                    long insertId = database.insert(FeedingSQLiteHelper.TABLE_NAMES, null, values);
                    if (insertId == -1) {
                        throw new Exception(context.getString(R.string.error_creating_baby));
                    }
                }
            }
            database.setTransactionSuccessful();
        } finally {
            // Rolls back unless setTransactionSuccessful was reached, then closes the helper.
            database.endTransaction();
            close();
        }
    }

    /**
     * Mutates the caller's list through the iterator. For babies 2 and 5 marked for removal, the
     * id text "2,5," is trimmed to "2,5"; their feeds are deleted first, then their name rows.
     */
    private void removeBabiesAndFeeds(List<Baby> babies) {
        String idString = "";
        for (Iterator<Baby> iterator = babies.iterator(); iterator.hasNext(); ) {
            Baby baby = iterator.next();
            if (baby.fromDb && baby.toRemove){
                idString += baby.id + ",";
                iterator.remove();
            }
        }
        if (idString.length() != 0) {
            idString = idString.substring(0, idString.length() - 1);
            // remove feeds
            database.delete(FeedingSQLiteHelper.TABLE_FEED, FeedingSQLiteHelper.COLUMN_BABY_ID
                    + " IN (" + idString + ")", null);
            // remove from names list
            database.delete(FeedingSQLiteHelper.TABLE_NAMES, FeedingSQLiteHelper.COLUMN_NAMES_ID
                    + " IN (" + idString + ")", null);
        }
    }

    /**
     * Opens and closes the database itself and expects a row with this id to exist, since it reads
     * column 0 after a single moveToNext.
     */
    public String getBabyNameById(int id) {
        openReadable();
        Cursor cursor = database.query(FeedingSQLiteHelper.TABLE_NAMES,
                new String[]{FeedingSQLiteHelper.COLUMN_NAMES_NAME},
                FeedingSQLiteHelper.COLUMN_NAMES_ID + "=" + id, null, null, null, null);
        cursor.moveToNext();
        String name = cursor.getString(0);
        // Make sure to close the cursor
        cursor.close();
        close();
        return name;
    }
}
