package com.meldaro.kids.breastfeeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import breastfeeding.ui.BottomSheetClickListener;
import breastfeeding.ui.SquareImageViewHolder;

import com.meldaro.kids.breastfeeding.dialogs.BaseBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.CustomTextBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.events.EditEventItemsActivity;
import com.meldaro.kids.breastfeeding.dialogs.events.adapter.EventsAdapter;
import com.meldaro.kids.breastfeeding.edit.activitytypes.EditActivityTypesListActivity;
import com.meldaro.kids.breastfeeding.edit.activitytypes.adapter.ActivityTypesAdapter;
import com.meldaro.kids.breastfeeding.edit.editentry.EditSleepActivity;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.Comment;
import com.meldaro.kids.breastfeeding.entities.db.CustomValue;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.entities.db.EventItem;
import com.meldaro.kids.breastfeeding.entities.db.Measure;
import com.meldaro.kids.breastfeeding.entities.enums.Reaction;
import com.meldaro.kids.breastfeeding.features.iap.FullVersionFragment;
import com.meldaro.kids.breastfeeding.main.fragment.components.ActivityButtonsRVAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;


/**
 * The quick-add paths of the main screen: the activity strip's sheets, the "+" button's add-event
 * sheet and the activity-types list behind the strip's settings button.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickAddTest {

    /**
     * setup() drives create, start and resume. The idle then runs whatever those steps posted.
     */
    private static <A extends Activity> A launch(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Skips the tutorial, opens the main screen; the full version only when asked. */
    private static BreastFeedingActivity main(boolean fullVersion) throws Exception {
        // no Parse server: the guest makes no calls on these paths
        StartTest.skipTutorial();
        BreastFeedingActivity main = openMain();
        // Set after the main screen opens, because opening it clears the flag when the store owns
        // nothing. A value set earlier would be lost.
        main.breastFeedingSettings().setFullVersion(fullVersion);
        return main;
    }

    private static BreastFeedingActivity openMain() throws Exception {
        BreastFeedingActivity main = launch(BreastFeedingActivity.class, new Intent());
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // Empties the started-activities queue, so later checks see only what the test's own taps
        // start.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** Clicks the row at the position, scrolled into view. */
    private static void pick(RecyclerView list, int position) {
        // Scrolling first makes the holder exist. findViewHolderForAdapterPosition returns null
        // for a row that is not laid out.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static <V extends View> V find(View view, Class<V> type, Predicate<V> test) {
        // Only views that are shown can match, so hidden copies of a view are passed over.
        if (type.isInstance(view) && view.isShown() && test.test(type.cast(view))) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the strip button at the adapter position (the type's, or -1 for the settings button). */
    private static void tapStrip(BreastFeedingActivity main, int activityTypeId) {
        RecyclerView strip = strip(main);
        ActivityButtonsRVAdapter adapter = (ActivityButtonsRVAdapter) strip.getAdapter();
        // A type id becomes its adapter position through indexOf. Any negative value picks the
        // last item.
        int position = activityTypeId < 0 ? adapter.getItemCount() - 1 : adapter.indexOf(activityTypeId);
        strip.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        // The click goes to the holder's photo view, not to its item view.
        click(((SquareImageViewHolder) strip.findViewHolderForAdapterPosition(position)).photo);
    }

    private static RecyclerView strip(BreastFeedingActivity main) {
        return find(main.getWindow().getDecorView(), RecyclerView.class, rv -> rv.getAdapter() instanceof ActivityButtonsRVAdapter);
    }

    private static BaseBottomSheet sheet(BreastFeedingActivity main, String tag) {
        Fragment sheet = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, sheet);
        return (BaseBottomSheet) sheet;
    }

    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void diaperSheetSavesTheTappedDiaper() throws Exception {
        BreastFeedingActivity main = main(true);
        tapStrip(main, ActivityType.DIAPERS_ACTIVITY_ID);
        BaseBottomSheet sheet = sheet(main, "bottom_sheet_dialog");
        click(sheet.getView().findViewById(R.id.wet_diaper_image));
        Diaper diaper = main.dataRepository.getLastDiaperByBabyId(main.breastFeedingSettings().getCurrentBabyId());
        assertEquals(Diaper.DiaperType.WET, diaper.diaperType);
        // Picking a diaper also dismisses the sheet.
        assertFalse(sheet.isAdded());
    }

    @Test
    public void commentSheetSavesTextAndReaction() throws Exception {
        BreastFeedingActivity main = main(true);
        tapStrip(main, ActivityType.NOTES_ACTIVITY_ID);
        View view = sheet(main, "bottom_sheet_dialog").getView();
        // Accept stays disabled until the input has text.
        assertFalse(view.findViewById(R.id.accept).isEnabled());
        ((EditText) view.findViewById(R.id.input)).setText("first smile");
        // Grid position 2 gives Reaction.POSITIVE.
        pick(view.findViewById(R.id.icon_grid), 2);
        click(view.findViewById(R.id.accept));
        Comment comment = main.dataRepository.getLastCommentByBabyId(main.breastFeedingSettings().getCurrentBabyId());
        assertEquals("first smile", comment.comment);
        assertEquals(Reaction.POSITIVE, comment.reaction);
    }

    @Test
    public void customTextSheetSavesItsText() throws Exception {
        BreastFeedingActivity main = main(true);
        // no custom text type exists by default: the strip's listener as a custom text button uses it
        new BottomSheetClickListener(CustomTextBottomSheet.class, main, 0).onClick(null);
        ShadowLooper.idleMainLooper();
        View view = sheet(main, "bottom_sheet_dialog").getView();
        ((EditText) view.findViewById(R.id.input)).setText("vitamin D");
        click(view.findViewById(R.id.accept));
        assertEquals("vitamin D", main.dataRepository.getLastCommentByBabyId(main.breastFeedingSettings().getCurrentBabyId()).comment);
    }

    @Test
    public void measuresSheetSavesTheValueOfTheChosenType() throws Exception {
        BreastFeedingActivity main = main(true);
        tapStrip(main, ActivityType.MEASURES_ACTIVITY_ID);
        View view = sheet(main, "bottom_sheet_dialog").getView();
        EditText value = view.findViewById(R.id.etValue);
        assertTrue(value.isShown());
        value.setText("4.5");
        // A value alone does not enable accept; a measure type must also be picked. Row 1 is
        // WEIGHT.
        assertFalse(view.findViewById(R.id.btnAccept).isEnabled());
        pick(view.findViewById(R.id.rvMeasureType), 1);
        click(view.findViewById(R.id.btnAccept));
        Measure measure = main.dataRepository.getLastMeasureByBabyId(main.breastFeedingSettings().getCurrentBabyId());
        assertEquals(Measure.MeasureType.WEIGHT, measure.measureType);
        assertEquals(4.5f, measure.value, 0.001f);
    }

    @Test
    public void customValueSheetSavesTheOptionOfItsType() throws Exception {
        BreastFeedingActivity main = main(true);
        ActivityType potty = main.dataRepository.getActivityTypeById(ActivityType.POTTY_ACTIVITY_ID);
        potty.enabled = true;
        main.dataRepository.updateActivityType(potty);
        // The main screen is reopened so the strip includes the newly enabled potty type.
        main = openMain();
        // the new main screen's owned-items check found nothing in the store and cleared the flag
        main.breastFeedingSettings().setFullVersion(true);
        tapStrip(main, ActivityType.POTTY_ACTIVITY_ID);
        click(sheet(main, "bottom_sheet_dialog").getView().findViewById(R.id.second_option_container));
        CustomValue value = main.dataRepository.getLastCustomValueForBabyId(main.breastFeedingSettings().getCurrentBabyId(), ActivityType.POTTY_ACTIVITY_ID);
        // The second option container saves the value "pot_activity_type_option_three".
        assertEquals("pot_activity_type_option_three", value.value);
    }

    @Test
    public void stripSheetsNeedTheFullVersion() throws Exception {
        BreastFeedingActivity main = main(false);
        tapStrip(main, ActivityType.DIAPERS_ACTIVITY_ID);
        // Without the full version, tapping the strip opens no sheet.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("bottom_sheet_dialog"));
    }

    private static void tapEvent(BaseBottomSheet addSheet, ButtonType type) {
        RecyclerView events = addSheet.getView().findViewById(R.id.rv_events);
        EventsAdapter adapter = (EventsAdapter) events.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getListItem(i).eventType == type) {
                pick(events, i);
                return;
            }
        }
        // The message names the type that was missing from the sheet.
        throw new AssertionError(type + " not listed");
    }

    private static BaseBottomSheet openAddSheet(BreastFeedingActivity main) {
        click(main.findViewById(R.id.fabButton));
        return sheet(main, "MAIN_ADD_EVENT_SHEET");
    }

    @Test
    public void addSheetOpensTheEditorAndTheDurationSheetSetsTheSleep() throws Exception {
        BreastFeedingActivity main = main(true);
        tapEvent(openAddSheet(main), ButtonType.SLEEP);
        Intent editor = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(EditSleepActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(ButtonType.SLEEP, editor.getSerializableExtra("event_action"));

        EditSleepActivity sleep = launch(EditSleepActivity.class, editor);
        click(sleep.rlDuration);
        View picker = sleep.getSupportFragmentManager().findFragmentByTag("duration_picker").getView();
        ((NumberPicker) picker.findViewById(R.id.hoursNumberPicker)).setValue(1);
        ((NumberPicker) picker.findViewById(R.id.minutesNumberPicker)).setValue(30);
        ((NumberPicker) picker.findViewById(R.id.secondsNumberPicker)).setValue(0);
        click(picker.findViewById(R.id.duration_picker_ok));
        assertTrue(Shadows.shadowOf(sleep).clickMenuItem(R.id.menu_edit_save));
        ShadowLooper.idleMainLooper();
        // 1 h 30 min 0 s = 3600 + 1800 = 5400 seconds. Sleep id 1 is the first sleep saved in this
        // test's database.
        assertEquals(5400, main.dataRepository.getSleepById(1).duration);
    }

    @Test
    public void gatedEventOpensThePaywallInsteadOfTheEditor() throws Exception {
        BreastFeedingActivity main = main(false);
        tapEvent(openAddSheet(main), ButtonType.DIAPER);
        // A gated type starts no editor and shows the small paywall instead.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(FullVersionFragment.class.getName()));
        // a free type still opens its editor
        tapEvent(openAddSheet(main), ButtonType.LEFT);
        assertEquals(ButtonType.LEFT, Shadows.shadowOf(main).getNextStartedActivity().getSerializableExtra("event_action"));
    }

    @Test
    public void editItemsHidesAnEventFromTheAddSheet() throws Exception {
        BreastFeedingActivity main = main(true);
        click(openAddSheet(main).getView().findViewById(R.id.button_edit));
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(EditEventItemsActivity.class.getName(), intent.getComponent().getClassName());
        EditEventItemsActivity edit = launch(EditEventItemsActivity.class, intent);
        RecyclerView list = edit.findViewById(R.id.recycler_view);
        EventsAdapter adapter = (EventsAdapter) list.getAdapter();
        int diaper = 0;
        while (adapter.getListItem(diaper).eventType != ButtonType.DIAPER) diaper++;
        // A single tap hides the item, and it is stored without any save step.
        pick(list, diaper);
        for (EventItem item : main.dataRepository.getAllSelectedEventItems(false)) {
            assertTrue(item.eventType != ButtonType.DIAPER);
        }
    }

    @Test
    public void activityTypesListSavesOrderAndDisabledType() throws Exception {
        BreastFeedingActivity main = main(true);
        tapStrip(main, -1);
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivityTypesListActivity.class.getName(), intent.getComponent().getClassName());
        // The list is launched on its own rather than over the main screen, so the main screen is
        // paused by hand.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main); // the list covers the main screen
        EditActivityTypesListActivity types = launch(EditActivityTypesListActivity.class, intent);
        RecyclerView list = types.findViewById(R.id.recycler_view);
        ActivityTypesAdapter adapter = (ActivityTypesAdapter) list.getAdapter();
        assertEquals(ActivityType.SLEEP_ACTIVITY_ID, adapter.getListItem(0).id);
        // switch off the diapers (row 1), then drag sleep below it
        pick(list, 1);
        // Moving row 0 to row 1 swaps sleep and diapers, and the new order is stored at once.
        adapter.onItemMove(0, 1);
        List<ActivityType> saved = main.dataRepository.getAllActivityTypes();
        assertEquals(ActivityType.DIAPERS_ACTIVITY_ID, saved.get(0).id);
        assertEquals(ActivityType.SLEEP_ACTIVITY_ID, saved.get(1).id);
        assertFalse(saved.get(0).enabled);
        assertNull(main.dataRepository.getActiveActivityTypeById(ActivityType.DIAPERS_ACTIVITY_ID));
        // every enabled type switched off in turn: the last one stays on
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every enabled row is tapped, but the last enabled type refuses to switch off. That
            // leaves exactly one active type.
            if (adapter.getListItem(i).enabled) pick(list, i);
        }
        assertEquals(1, main.dataRepository.getActiveActivityTypes().size());
        // back on the main screen, the strip shows the one type left and its settings button
        types.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // About two seconds of sleeps and looper time let the resumed main screen reload its
        // strip.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // The one type left plus the settings button make 2.
        assertEquals(2, strip(main).getAdapter().getItemCount());
    }
}
