package com.meldaro.kids.breastfeeding.support.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.NumberFormat;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void freshInstallIsNotFullAndOnlyFeedingAndPumpingCanBeManaged() {
        // Nothing is set, so every getter returns the caller's default.
        BreastFeedingSettings settings = new MapSettings();
        assertFalse(AppUtils.isFullVersion(settings));
        assertFalse(AppUtils.isFullOrUnlockedVersion(settings));
        // Without the full version, only feeding and pumping can be managed.
        assertTrue(AppUtils.canManageEvents(ButtonType.LEFT, settings));
        assertTrue(AppUtils.canManageEvents(RecordType.PUMP, settings));
        assertFalse(AppUtils.canManageEvents(ButtonType.DIAPER, settings));
        assertFalse(AppUtils.canManageEvents(RecordType.SLEEP, settings));
    }

    @Test
    public void unlockingWithAdsOpensEventsButIsNotTheFullVersion() {
        BreastFeedingSettings settings = new MapSettings();
        // The ads unlock opens the premium events without counting as the full version. Next, the
        // full version alone opens them.
        settings.setPremiumFunctionsUnlockWithAds(true);
        assertFalse(AppUtils.isFullVersion(settings));
        assertTrue(AppUtils.canManageEvents(ButtonType.CUSTOM_TIMER, settings));
        settings.setPremiumFunctionsUnlockWithAds(false);
        settings.setFullVersion(true);
        assertTrue(AppUtils.canManageEvents(RecordType.MEASURE, settings));
    }

    @Test
    public void ageIsCountedFromTheBirthday() {
        // Months are 0-based: born 2024-01-31. Feb 3 gives 3 days, Feb 14 gives 14 days or 2
        // weeks, Mar 30 gives 1 month, and 2025-04-01 gives 1 year 2 months.
        GregorianCalendar born = new GregorianCalendar(2024, 0, 31);
        assertEquals("3 " + context.getString(R.string.days), age(born, new GregorianCalendar(2024, 1, 3)));
        assertEquals("2 " + context.getString(R.string.weeks), age(born, new GregorianCalendar(2024, 1, 14)));
        assertEquals("1 " + context.getString(R.string.months), age(born, new GregorianCalendar(2024, 2, 30)));
        assertEquals("1 " + context.getString(R.string.years) + " 2 " + context.getString(R.string.months),
                age(born, new GregorianCalendar(2025, 3, 1)));
    }

    @Test
    public void volumeStepsStayWithinTheUnitLimits() {
        NumberFormat formatter = NumberFormat.getNumberInstance();
        // Without grouping, a value such as 1000 is not written as "1,000", which parseFloat would
        // then have to read back.
        formatter.setGroupingUsed(false);
        TextView field = new TextView(context);
        // Stepping up from near the top clamps to getMaxVolumeValue for the same unit flag; 33.8
        // is tried with the flag set.
        field.setText("995");
        AppUtils.calculateVolume(field, formatter, true, false);
        assertEquals(AppUtils.getMaxVolumeValue(false), AppUtils.parseFloat(field.getText().toString()), 0f);
        field.setText("33.8");
        AppUtils.calculateVolume(field, formatter, true, true);
        assertEquals(AppUtils.getMaxVolumeValue(true), AppUtils.parseFloat(field.getText().toString()), 0f);
        // Stepping down from this comma-decimal text ends at "0", and stepping down again from "0"
        // stays "0", for both unit flags.
        field.setText("0,5");
        AppUtils.calculateVolume(field, formatter, false, true);
        assertEquals("0", field.getText().toString());
        AppUtils.calculateVolume(field, formatter, false, false);
        assertEquals("0", field.getText().toString());
    }

    private String age(GregorianCalendar born, GregorianCalendar on) {
        return AppUtils.calculateAge(born.getTime(), on.getTime(), context);
    }

    /**
     * Settings kept in a map, as a fresh install has them.
     */
    private static class MapSettings extends BreastFeedingSettings {
        private final Map<String, Object> values = new HashMap<>();

        /**
         * The cast is unchecked. A key set with another type only fails when the caller unboxes
         * it, with a ClassCastException.
         */
        @SuppressWarnings("unchecked")
        private <T> T get(String key, T defaultValue) {
            return values.containsKey(key) ? (T) values.get(key) : defaultValue;
        }

        @Override public boolean contains(String key) { return values.containsKey(key); }
        @Override public boolean getBoolean(String key, boolean defaultValue) { return get(key, defaultValue); }
        @Override public float getFloat(String key, float defaultValue) { return get(key, defaultValue); }
        @Override public int getInt(String key, int defaultValue) { return get(key, defaultValue); }
        @Override public long getLong(String key, long defaultValue) { return get(key, defaultValue); }
        @Override public String getString(String key, String defaultValue) { return get(key, defaultValue); }
        @Override public void setBoolean(String key, boolean value) { values.put(key, value); }
        @Override public void setFloat(String key, float value) { values.put(key, value); }
        @Override public void setInt(String key, int value) { values.put(key, value); }
        @Override public void setLong(String key, long value) { values.put(key, value); }
        @Override public void setString(String key, String value) { values.put(key, value); }
        @Override public void removeValue(String key) { values.remove(key); }
        /**
         * Listeners are never stored, so no change here notifies anyone.
         */
        @Override public void registerOnPreferenceChangeListener(OnPreferenceChangeListener listener) { }
        @Override public void unregisterOnPreferenceChangeListener(OnPreferenceChangeListener listener) { }
    }
}
