package com.meldaro.kids.breastfeeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.entities.WidgetHolderType;
import com.meldaro.kids.breastfeeding.features.settings.SettingsTest;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidget;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidgetTypes;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.EventsToShowLimits;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.add.AddWidgetBottomSheet;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.config.WidgetConfiguratorDialog;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.utils.WidgetParametersParser;
import com.meldaro.kids.breastfeeding.main.widgets.types.events.BaseEventsWidgetsHolder;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import parseserver.ParseServer;

/**
 * The main screen's own jobs: its cards (add with the add-a-card item, configure, drag to reorder,
 * delete), the double back press to exit, the notification permission asked on start and the
 * automatic brightness while the screen is visible.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private BreastFeedingActivity main;
    private DataRepository repository;
    private RecyclerView cards;

    private ActivityController<BreastFeedingActivity> start() throws Exception {
        // The fields come from the activity that SettingsTest starts, so every test begins with
        // start().
        ActivityController<BreastFeedingActivity> controller = SettingsTest.startMain();
        main = controller.get();
        repository = main.dataRepository;
        cards = main.findViewById(R.id.widgetsRecyclerView);
        return controller;
    }

    /** Lays the list out tall enough to hold every card and returns the holder at a position. */
    private RecyclerView.ViewHolder card(int position) {
        // An exact 1080 by 20000 pixel layout binds every card, so
        // findViewHolderForAdapterPosition does not return null for a card that would be off
        // screen.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 20000);
        return cards.findViewHolderForAdapterPosition(position);
    }

    private <T extends Fragment> T shown(Class<T> type) {
        // The idle lets pending fragment transactions commit before the search; null is returned
        // when none matches.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    private WidgetConfiguratorDialog openConfigurator(int position) {
        card(position).itemView.findViewById(R.id.widget_menu).performClick();
        return shown(WidgetConfiguratorDialog.class);
    }

    private int position(MainWidgetTypes type) {
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            // This returns the first card of that view type and fails the test, naming the type,
            // when there is none.
            if (cards.getAdapter().getItemViewType(i) == type.viewType) return i;
        }
        throw new AssertionError(type);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        cards.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Whether the view or one inside it shows the text. */
    public static boolean shows(View view, String text) {
        // Text must match exactly and in full; views are searched depth first.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void addCardWithTheAddItem() throws Exception {
        start();
        int count = cards.getAdapter().getItemCount();
        int stored = repository.getWidgetsCount();
        // The last adapter item is the add-a-card item.
        card(count - 1).itemView.findViewById(R.id.buttonAdd).performClick();
        AddWidgetBottomSheet sheet = shown(AddWidgetBottomSheet.class);
        sheet.getView().findViewById(WidgetHolderType.STATISTICS.buttonResId).performClick();
        WidgetConfiguratorDialog dialog = shown(WidgetConfiguratorDialog.class);
        // The configurator of a card not yet stored hides delete.
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.deleteButton).getVisibility());
        dialog.getView().findViewById(R.id.saveButton).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(stored + 1, repository.getWidgetsCount());
        assertEquals(count + 1, cards.getAdapter().getItemCount());
        // the new card stands last, before the add-a-card item
        assertEquals(MainWidgetTypes.WIDGET_STATISTICS.viewType, cards.getAdapter().getItemViewType(count - 1));
        List<MainWidget> sorted = repository.getAllSortedWidgets();
        assertEquals(MainWidgetTypes.WIDGET_STATISTICS, sorted.get(sorted.size() - 1).widgetType);
    }

    @Test
    public void configureCardStoresItsLimit() throws Exception {
        start();
        int position = position(MainWidgetTypes.WIDGET_HISTORY);
        MainWidget widget = ((BaseEventsWidgetsHolder) card(position)).getWidget();
        WidgetConfiguratorDialog dialog = openConfigurator(position);
        Spinner limits = dialog.getView().findViewById(R.id.eventsLimits);
        // This picks the next limit, wrapping to 0 after the last one; it differs from the current
        // choice whenever the spinner has at least two entries.
        int other = (limits.getSelectedItemPosition() + 1) % limits.getCount();
        limits.setSelection(other);
        dialog.getView().findViewById(R.id.saveButton).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(EventsToShowLimits.getValueByPosition(other).value,
                WidgetParametersParser.getDataLimit(repository.getMainWidgetById(widget.id), -1));
        // Saving also closes the dialog.
        assertNull(shown(WidgetConfiguratorDialog.class));
    }

    @Test
    public void dragReordersAndConfiguratorDeletesCards() throws Exception {
        start();
        int count = cards.getAdapter().getItemCount();
        // The casts require positions 1 and 2 to hold event cards.
        MainWidget first = ((BaseEventsWidgetsHolder) card(1)).getWidget();
        MainWidget second = ((BaseEventsWidgetsHolder) card(2)).getWidget();
        // a long press on the first card starts the drag; the finger takes it below the second
        View dragged = card(1).itemView;
        View over = card(2).itemView;
        float x = dragged.getLeft() + 10, y = dragged.getTop() + 10;
        // This offset moves the first card's bottom one pixel past the second's: with the first at
        // 100–300 and the second at 300–500, dy is 201.
        float dy = over.getBottom() - dragged.getBottom() + 1;
        touch(MotionEvent.ACTION_DOWN, x, y);
        assertTrue(dragged.performLongClick());
        touch(MotionEvent.ACTION_MOVE, x, y + 1);
        touch(MotionEvent.ACTION_MOVE, x, y + dy);
        touch(MotionEvent.ACTION_UP, x, y + dy);
        assertEquals(second.id, ((BaseEventsWidgetsHolder) card(1)).getWidget().id);
        // The drop stores the swapped positions, not just the order on screen.
        assertEquals(2, repository.getMainWidgetById(first.id).position);
        assertEquals(1, repository.getMainWidgetById(second.id).position);

        // Position 1 now holds the second card, so delete removes that one.
        openConfigurator(1).getView().findViewById(R.id.deleteButton).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(repository.getMainWidgetById(second.id));
        assertEquals(count - 1, cards.getAdapter().getItemCount());
        assertEquals(first.id, ((BaseEventsWidgetsHolder) card(1)).getWidget().id);
    }

    @Test
    public void secondBackPressExits() throws Exception {
        start();
        // The first press only shows the press-again notice.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(main.isFinishing());
        assertTrue(shows(main.getWindow().getDecorView(), main.getString(R.string.toast_press_again_to_exit)));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backPressAfterTheNoticeIsGoneStartsOver() throws Exception {
        start();
        main.onBackPressed();
        // After this idle the notice has gone, so the next press counts as a first press again.
        SettingsTest.idle(4);
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    @Test
    public void startAsksForNotificationsWhenTheyAreOff() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Notifications are turned off before start, since the request is made on start with code
        // 113.
        Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        start();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(main).getLastRequestedPermission();
        assertEquals(113, request.requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
    }

    @Test
    public void startDoesNotAskWhenNotificationsAreOn() throws Exception {
        start();
        assertNull(Shadows.shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void widgetIntentForABabyThatIsGoneKeepsTheCurrentBaby() throws Exception {
        ParseServer.start(1337);
        StartTest.skipTutorial();
        main = Robolectric.buildActivity(BreastFeedingActivity.class,
                new Intent().putExtra("widget_extra_baby_id", 9999)).setup().get();
        SettingsTest.idle(1);
        assertFalse(main.isFinishing());
        assertNotNull(main.dataRepository.getBabyById(main.breastFeedingSettings.getCurrentBabyId()));
    }

    @Test
    public void autoBrightnessWhileTheMainScreenIsVisible() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Manual mode with brightness 100 is the state the app must put back when the screen is
        // left.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
        BreastFeedingApplication.breastFeedingSettings.setAutoBrightness(true);
        ActivityController<BreastFeedingActivity> controller = start();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
        // While auto mode is on, the earlier level is kept in the app's settings.
        assertEquals(100, main.breastFeedingSettings.getScreenBrightness());

        // Leaving the screen restores manual mode and the level, and clears the window override.
        controller.pause().stop();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(100, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, main.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void autoBrightnessWithoutWriteAccessTurnsItselfOff() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Shadows.shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        BreastFeedingApplication.breastFeedingSettings.setAutoBrightness(true);
        start();
        assertFalse(main.breastFeedingSettings.autoBrightness());
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
    }
}
