package com.meldaro.kids.breastfeeding.features.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.ListPreference;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.StartTest;
import com.meldaro.kids.breastfeeding.edit.editentry.EditFeedActivity;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingTheme;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import parseserver.ParseServer;

/** The drawer's settings screen: its preferences are stored through the app's settings and read back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Each step sleeps 100 ms of real time, so background threads can run, and moves the main
     * looper 100 ms. For example, idle(3) is 30 steps: 3 s of real time and 3 s of looper time.
     */
    public static void idle(int seconds) throws Exception {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Skips the tutorial and starts the main screen; the controller follows recreations. */
    public static ActivityController<BreastFeedingActivity> startMain() throws Exception {
        // The local Parse server on port 1337 is started before the main screen.
        ParseServer.start(1337);
        StartTest.skipTutorial();
        ActivityController<BreastFeedingActivity> main = Robolectric.buildActivity(BreastFeedingActivity.class, new Intent()).setup();
        // Three seconds of idling lets the main screen's start-up work settle before the drawer is
        // used.
        idle(3);
        return main;
    }

    /** Opens the drawer, taps the item; the screen switches once the drawer has closed. */
    public static Fragment pickInDrawer(BreastFeedingActivity main, int item, Class<?> shown) throws Exception {
        DrawerLayout layout = main.findViewById(R.id.drawer_layout);
        // Opening without animation leaves the drawer fully open at once, so the menu item can be
        // acted on.
        layout.openDrawer(GravityCompat.START, false);
        NavigationView drawer = main.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(item, 0);
        // the closing slide runs only when drawn; end it at once
        layout.closeDrawer(GravityCompat.START, false);
        idle(2);
        // Screens are tagged with their class's full name. This returns null if that screen was
        // never shown.
        return main.getSupportFragmentManager().findFragmentByTag(shown.getName());
    }

    /**
     * Use this after a recreation. A fragment reference taken earlier belongs to the activity that
     * was destroyed.
     */
    static SettingsFragment settingsOf(BreastFeedingActivity main) {
        return (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getName());
    }

    @Test
    public void ouncesChosenInSettingsShowInTheBottleEditor() throws Exception {
        BreastFeedingActivity main = startMain().get();
        SettingsFragment settings = (SettingsFragment) pickInDrawer(main, R.id.nav_tab_settings, SettingsFragment.class);
        // The stored unit starts as not ounces. One click on the preference must write the change
        // through at once.
        assertFalse(settings.breastFeedingSettings.inOz());
        settings.findPreference(settings.getString(R.string.key_volume_in_oz)).performClick();
        assertTrue(settings.breastFeedingSettings.inOz());

        EditFeedActivity editor = Robolectric.buildActivity(EditFeedActivity.class,
                new Intent(main, EditFeedActivity.class).putExtra("manual_editing", true)
                        .putExtra("event_action", ButtonType.BOTTLE)).setup().get();
        // The bottle editor's unit spinner must offer the ounce label as its second entry, at
        // index 1.
        assertEquals(main.getString(R.string.text_measure_volume_oz), editor.spVolumeUnits.getAdapter().getItem(1));
    }

    @Test
    public void otherChoicesAreStoredAndReadBack() throws Exception {
        BreastFeedingActivity main = startMain().get();
        SettingsFragment settings = (SettingsFragment) pickInDrawer(main, R.id.nav_tab_settings, SettingsFragment.class);
        BreastFeedingSettings stored = settings.breastFeedingSettings;
        // The value read before the click is the reference, so the check holds whichever way the
        // switch starts.
        boolean screenOff = stored.screenOff(false);
        settings.findPreference(settings.getString(R.string.key_screenoff)).performClick();
        assertEquals(!screenOff, stored.screenOff(false));
        // Analytics start enabled, and the help-developers preference turns them off.
        assertTrue(stored.isAnalyticsEnabled());
        settings.findPreference(settings.getString(R.string.key_help_developers)).performClick();
        assertFalse(stored.isAnalyticsEnabled());
        ListPreference group = settings.findPreference(settings.getString(R.string.key_group));
        // Calling the change listener skips the list dialog. "30" is minutes, stored as 30 × 60000
        // = 1,800,000 ms.
        group.callChangeListener("30");
        assertEquals(30 * 60000, stored.getGroupDelay());
        assertEquals("30 " + settings.getString(R.string.app_minutes_short), group.getSummary().toString());

        settings.findPreference(settings.getString(R.string.key_intervals_between_events)).performClick();
        // Idling commits the dialog fragment so it can be found by its tag.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_fragment");
        dialog.getView().findViewById(R.id.radio_end_feedings_title).performClick();
        dialog.getView().findViewById(R.id.button_save).performClick();
        assertTrue(stored.getIntervalsBetweenFeedingsEnd());
    }

    @Test
    public void chosenThemeIsAppliedWhenTheScreenRecreates() throws Exception {
        ActivityController<BreastFeedingActivity> controller = startMain();
        BreastFeedingActivity main = controller.get();
        SettingsFragment settings = (SettingsFragment) pickInDrawer(main, R.id.nav_tab_settings, SettingsFragment.class);
        // The app starts on a light theme. This is checked against the activity theme's
        // isLightTheme attribute.
        assertTrue(isLightTheme(main));
        settings.findPreference(settings.getString(R.string.key_theme)).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_fragment");
        // The night-mode switch together with the third theme choice must end up as
        // BreastFeedingTheme.DARK.
        dialog.getView().findViewById(R.id.switch_night_mode).performClick();
        dialog.getView().findViewById(R.id.radio_theme_03).performClick();
        dialog.getView().findViewById(R.id.button_save).performClick();
        // Saving recreates the activity. After idling, the controller returns the new instance.
        idle(2);

        BreastFeedingActivity recreated = controller.get();
        // Reference inequality proves that a recreation happened, not just an in-place restyle.
        assertTrue(recreated != main);
        assertEquals(BreastFeedingTheme.DARK, settingsOf(recreated).breastFeedingThemeManager.currentTheme());
        assertFalse(isLightTheme(recreated));
    }

    @Test
    public void chosenLanguageRestartsTheScreenInItAndReopensSettings() throws Exception {
        ActivityController<BreastFeedingActivity> controller = startMain();
        BreastFeedingActivity main = controller.get();
        SettingsFragment settings = (SettingsFragment) pickInDrawer(main, R.id.nav_tab_settings, SettingsFragment.class);
        ListPreference language = settings.findPreference(settings.getString(R.string.key_lang));
        // A true return means the listener accepted the new language.
        assertTrue(language.callChangeListener("de"));
        idle(2);

        BreastFeedingActivity recreated = controller.get();
        assertTrue(recreated != main);
        // Both the resources' locale and the stored setting must now be German.
        assertEquals("de", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("de", settingsOf(recreated).breastFeedingSettings.getLang());
    }

    private static boolean isLightTheme(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true);
        // A nonzero data value is a true boolean attribute.
        return value.data != 0;
    }

    @Test
    public void zeroTimerLimitIsRefused() throws Exception {
        BreastFeedingActivity main = startMain().get();
        SettingsFragment settings = (SettingsFragment) pickInDrawer(main, R.id.nav_tab_settings, SettingsFragment.class);
        settings.findPreference(settings.getString(R.string.key_max_events_duration)).performClick();
        // The limits screen is built from the intent the settings screen started, so any extras it
        // carries are kept.
        Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
        MaxEventsDurationActivity limits = Robolectric.buildActivity(MaxEventsDurationActivity.class, opened).setup().get();
        EditText feeding = limits.findViewById(R.id.et_max_feed_time);

        feeding.setText("0");
        // finish() is refused while a limit is 0: the activity stays and the field shows an error.
        limits.finish();
        assertFalse(limits.isFinishing());
        assertNotNull(feeding.getError());

        // This is the first row of the custom-timer limits list.
        EditText custom = ((RecyclerView) limits.findViewById(R.id.rv_max_custom_events_duration))
                .getChildAt(0).findViewById(R.id.et_max_event_time);
        // Eleven digits exceed int's maximum of 2,147,483,647. The feeding field must read "0"
        // afterwards, and finishing is still refused.
        feeding.setText("99999999999");
        custom.requestFocus();
        custom.setText("99999999999");
        limits.finish();
        assertFalse(limits.isFinishing());
        assertEquals("0", feeding.getText().toString());

        // Valid values let the screen close, and the feeding limit is stored as 45.
        feeding.setText("45");
        custom.setText("60");
        limits.finish();
        assertTrue(limits.isFinishing());
        assertEquals(45, limits.breastFeedingSettings.getMaxFeedTime());
    }

    @Test
    public void oldIntervalSettingIsMovedOnce() throws Exception {
        // An old-style "interval" entry is written before the main screen starts. Start-up must
        // turn it into the intervals-from-end flag and leave no old entry behind.
        BreastFeedingSettings stored = BreastFeedingApplication.breastFeedingSettings;
        stored.setString("interval", "eng_beg");
        startMain();
        assertTrue(stored.getIntervalsBetweenFeedingsEnd());
        assertFalse(stored.hasIntervalFromEnd());
    }
}
