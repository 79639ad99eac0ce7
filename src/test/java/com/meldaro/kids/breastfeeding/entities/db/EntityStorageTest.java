package com.meldaro.kids.breastfeeding.entities.db;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.meldaro.kids.breastfeeding.entities.enums.Reaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class EntityStorageTest {

    /**
     * A separate database file that creates only the sleep table, so the test reads exactly what
     * the Sleep mapping writes.
     */
    static class Helper extends OrmLiteSqliteOpenHelper {
        Helper() {
            super(RuntimeEnvironment.getApplication(), "entities.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db, ConnectionSource cs) {
            try {
                TableUtils.createTable(cs, Sleep.class);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * The version stays 1, so no upgrade ever runs.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldVersion, int newVersion) {
        }
    }

    @Test
    public void sleepIsStoredWithItsStartTimeAndReadBack() throws Exception {
        Helper helper = new Helper();
        Dao<Sleep, Integer> dao = helper.getDao(Sleep.class);
        Sleep sleep = new Sleep();
        sleep.babyId = 3;
        sleep.duration = 5400;
        sleep.comment = "nap";
        sleep.reaction = Reaction.values()[0];
        // GregorianCalendar months are 0-based, so month 0 is January.
        Date start = new GregorianCalendar(2020, 0, 2, 3, 4, 5).getTime();
        sleep.start = start;
        dao.create(sleep);

        Sleep read = dao.queryForId(sleep.id);
        // The round trip is compared through Sleep's equals.
        assertEquals(sleep, read);
        assertEquals(start, read.start);
        // The raw column shows that start is stored as local-time text to the second. Changing how
        // the field is persisted breaks this read.
        String stored = dao.queryRaw("select starttime from sleep").getFirstResult()[0];
        assertEquals("2020-01-02 03:04:05", stored);
        helper.close();
    }
}
