/*
 * Defines the layout of the feeds and names tables and creates or migrates the feeding.db file
 * that FeedDAO uses through this helper. A fresh install gets the current schema plus a default
 * baby with id 0. An older file is brought forward in onUpgrade, one version step at a time.
 */
package com.meldaro.kids.breastfeeding.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FeedingSQLiteHelper extends SQLiteOpenHelper {

    public static final String TABLE_FEED = "feeds";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_START_TIME = "starttime";
    public static final String COLUMN_DURATION = "duration";
    public static final String COLUMN_VOLUME = "volume";
    public static final String COLUMN_BUTTON = "button";
    public static final String COLUMN_VOLUME_IN_OZ = "volume_oz";
    private static final int DATABASE_VERSION_4 = 4;
    private static final int DATABASE_VERSION_5 = 5;
    private static final int DATABASE_VERSION_6 = 6;
    private static final int DATABASE_VERSION_7 = 7;
    public static final String COLUMN_IS_PUMP = "is_pump";
    public static final String COLUMN_BABY_ID = "baby_id";
    public static final String TABLE_NAMES = "names";
    public static final String COLUMN_NAMES_ID = "_id";
    public static final String COLUMN_NAMES_NAME = "name";
    /**
     * Gives id 0 to the default baby, the same id that pre-existing feeds get through the baby_id
     * column default.
     */
    private static final String DATABASE_ADD_DEFAULT_KID = "INSERT INTO " + TABLE_NAMES
            +" values (0, 'Baby')";
    public static final String COLUMN_COMMENT = "comment";

    public static final String DATABASE_NAME = "feeding.db";

    /**
     * Raising this version needs a matching step in onUpgrade, and the create statements must keep
     * describing the same final schema.
     */
    private static final int DATABASE_VERSION = DATABASE_VERSION_7;
    private final Context context;

    // Database creation sql statement
    private static final String DATABASE_CREATE = "create table "
            + TABLE_FEED + "( " + COLUMN_ID
            + " integer primary key autoincrement, "
            + COLUMN_START_TIME + " text not null, "
            + COLUMN_DURATION + " integer not null, "
            + COLUMN_VOLUME + " integer not null, "
            + COLUMN_BUTTON + " text not null, "
            + COLUMN_VOLUME_IN_OZ + " real not null, "
            + COLUMN_IS_PUMP + " integer not null, "
            + COLUMN_BABY_ID + " integer not null, "
            + COLUMN_COMMENT + " text);";

    /**
     * The id column is autoincrement, but the default-baby, import and updateBabies inserts all
     * pass explicit ids.
     */
    private static final String DATABASE_NAMES_CREATE = "create table "
            + TABLE_NAMES + "( " + COLUMN_NAMES_ID
            + " integer primary key autoincrement, "
            + COLUMN_NAMES_NAME + " text not null);";

    public FeedingSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Runs only when no database file exists; it builds the full current schema directly, so none
     * of the upgrade steps apply.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
        database.execSQL(DATABASE_NAMES_CREATE);
        database.execSQL(DATABASE_ADD_DEFAULT_KID);
    }

    /**
     * The steps are cumulative: each runs when the stored version is older than its own, so a file
     * at version 3 goes through all four, in order.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Fills the ounces column from the volume column, then truncates to two decimals: a volume
        // of 100 gives about 3.3814, CAST of 338.14 to integer gives 338, and 338 divided by 100.0
        // gives 3.38.
        if (oldVersion < DATABASE_VERSION_4) {
            db.execSQL("alter table " + TABLE_FEED + " add column " + COLUMN_VOLUME_IN_OZ
                    + " real " + " default " + "0" + ";");
            db.execSQL("update " + TABLE_FEED + " set " + COLUMN_VOLUME_IN_OZ +
                    "=(" + COLUMN_VOLUME + "/29.57353" + "*1.00);");
            db.execSQL("update " + TABLE_FEED + " set " + COLUMN_VOLUME_IN_OZ
                    + "=(CAST( CAST(" + COLUMN_VOLUME_IN_OZ
                    +"*100 as integer) / 100.0 as REAL))");
        }
        if (oldVersion < DATABASE_VERSION_5) {
            db.execSQL("alter table " + TABLE_FEED + " add column " + COLUMN_IS_PUMP
                    + " integer" + " default " + "0" + ";");
        }
        // The names table and its default row are created before the baby_id column is added with
        // default 0, so every existing feed belongs to that baby.
        if (oldVersion < DATABASE_VERSION_6) {
            db.execSQL(DATABASE_NAMES_CREATE);
            db.execSQL(DATABASE_ADD_DEFAULT_KID);
            db.execSQL("alter table " + TABLE_FEED + " add column " + COLUMN_BABY_ID
                    + " integer" + " default " + "0" + ";");

        }
        // Existing rows get a null comment, since the new column has no default.
        if (oldVersion < DATABASE_VERSION_7) {
            db.execSQL("alter table " + TABLE_FEED + " add column " + COLUMN_COMMENT
                    + " text;");

        }
    }

}
