package com.meldaro.kids.breastfeeding.edit.editentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.SolidFoodTypeEnum;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.Comment;
import com.meldaro.kids.breastfeeding.entities.db.CustomTimer;
import com.meldaro.kids.breastfeeding.entities.db.CustomValue;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.Measure;
import com.meldaro.kids.breastfeeding.entities.db.Sleep;
import com.meldaro.kids.breastfeeding.entities.enums.Reaction;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.OrmLiteDataSource;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Collections;

/**
 * The record editors as the app opens them: "+" in the add-event sheet (EventsAdapter's extras)
 * for a new record, a history row (HistoryRecordHolder: entity_id) for an existing one; saved and
 * deleted through their menu, read back through the app's DataRepository.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class EditEntryActivitiesTest {

    /**
     * Opens an editor for a new record with the extras the add-event sheet passes. The event type
     * decides which kind of record it creates.
     */
    private static <A extends BaseEditEntryActivity<?>> A add(Class<A> type, ButtonType eventType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("manual_editing", true)
                .putExtra("event_action", eventType)
                .putExtra("is_opened_from_history", true)
                .putExtra("is_using_default_value", true);
        return open(type, intent);
    }

    /**
     * Opens an existing record by its database id alone, as a history row does.
     */
    private static <A extends BaseEditEntryActivity<?>> A edit(Class<A> type, int entityId) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("entity_id", entityId));
    }

    /**
     * setup() runs create, start and resume. Idling the looper afterwards lets work posted during
     * creation finish before the test touches views.
     */
    private static <A extends BaseEditEntryActivity<?>> A open(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Clicks save through the activity's own menu; assertTrue fails if the menu has no save item.
     * The looper is idled so the posted save completes before reads.
     */
    private static void save(Activity activity) {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_edit_save));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Clicks a laid-out child, so the position must be on screen. The fixed screen qualifier on
     * the class keeps that reproducible.
     */
    private static void pick(RecyclerView icons, int position) {
        icons.getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pumpWithVolumeIsSavedAndEdited() {
        EditFeedActivity activity = add(EditFeedActivity.class, ButtonType.PUMP_LEFT);
        // too much is cut to the most a field takes, and "+" is disabled
        activity.fietVolumeValue.setText("99999");
        assertEquals(AppUtils.getMaxVolumeValue(false), AppUtils.parseFloat(activity.fietVolumeValue.getText().toString()), 0.001f);
        assertFalse(activity.ivVolumeUp.isEnabled());
        activity.fietVolumeValue.setText("120");
        activity.etComment.setText("evening");
        save(activity);
        assertTrue(activity.isFinishing());
        DataRepository repository = activity.dataRepository();
        // getLastFeedOfType takes a list of button positions; a single entry restricts it to
        // left-pump feeds.
        Feed feed = repository.getLastFeedOfType(Collections.singletonList(ButtonType.PUMP_LEFT.position));
        assertEquals(120f, feed.volume, 0.001f);
        assertTrue(feed.isPump);
        assertEquals("evening", feed.comment);

        // Reopening by id checks that the stored value is shown back. The float 120 prints as
        // "120.0".
        EditFeedActivity again = edit(EditFeedActivity.class, feed.id);
        assertEquals("120.0", again.fietVolumeValue.getText().toString());
        again.fietVolumeValue.setText("80");
        save(again);
        // Editing updates the same row rather than adding one, so the old id reads the new volume.
        assertEquals(80f, repository.getFeedById(feed.id).volume, 0.001f);
    }

    @Test
    public void bottleIsSavedWithTheChosenDrink() {
        EditFeedActivity activity = add(EditFeedActivity.class, ButtonType.BOTTLE);
        // Drink group position 1 is stored as FORMULA, as the last assertion requires.
        pick(activity.rvGroups, 1);
        activity.fietVolumeValue.setText("90");
        save(activity);
        DataRepository repository = activity.dataRepository();
        Feed feed = repository.getLastFeedOfType(Collections.singletonList(ButtonType.BOTTLE.position));
        assertEquals(90f, feed.volume, 0.001f);
        assertEquals(Collections.singletonList(SolidFoodTypeEnum.FORMULA), repository.getSolidFoodTypesForFeed(feed));
    }

    @Test
    public void solidFeedIsSavedWithItsFoodGroupsAndUnit() {
        EditFeedActivity activity = add(EditFeedActivity.class, ButtonType.SOLID);
        // Several groups can be picked. Positions 0 and 2 are saved as FRUITS and MEAT, compared
        // as a set because their order is not asserted.
        pick(activity.rvGroups, 0);
        pick(activity.rvGroups, 2);
        activity.fietVolumeValue.setText("50");
        save(activity);
        DataRepository repository = activity.dataRepository();
        Feed feed = repository.getLastFeedOfType(Collections.singletonList(ButtonType.SOLID.position));
        assertEquals(50f, feed.volume, 0.001f);
        // The unit flag is copied from the editor's setting, not taken from the typed value.
        assertEquals(activity.isWeightUnits, feed.isWeightUnits);
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(SolidFoodTypeEnum.FRUITS, SolidFoodTypeEnum.MEAT)),
                new java.util.HashSet<>(repository.getSolidFoodTypesForFeed(feed)));
    }

    /** Sets a time through the editor's own time picker, as the user does. */
    private static void pickTime(View field, int hour, int minute) {
        field.performClick();
        // The latest dialog is taken to be the time picker, so no other dialog may open between
        // the click and this line.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sleepIsSavedWithItsDuration() {
        EditSleepActivity activity = add(EditSleepActivity.class, ButtonType.SLEEP);
        pickTime(activity.tvStartDateTime, 21, 0);
        pickTime(activity.tvFinishDateTime, 22, 30);
        save(activity);
        // Id 1 relies on a fresh database per test, where this sleep is the first row.
        Sleep sleep = activity.dataRepository().getSleepById(1);
        // 21:00 to 22:30 is 90 minutes, stored in seconds: 90 × 60 = 5400.
        assertEquals(5400, sleep.duration);
        Calendar start = Calendar.getInstance();
        start.setTime(sleep.start);
        assertEquals(21, start.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void diaperIsSavedWithTheChosenIconAndReaction() {
        EditDiaperActivity activity = add(EditDiaperActivity.class, ButtonType.DIAPER);
        // Icon position 2 maps to WET and reaction position 2 maps to POSITIVE.
        pick(activity.rvIcons, 2);
        pick((RecyclerView) activity.findViewById(R.id.rvReactions), 2);
        save(activity);
        Diaper diaper = activity.dataRepository().getLastDiaperByBabyId(1);
        assertEquals(Diaper.DiaperType.WET, diaper.diaperType);
        assertEquals(Reaction.POSITIVE, diaper.reaction);
    }

    @Test
    public void measureIsSavedWithItsValue() {
        EditMeasureActivity activity = add(EditMeasureActivity.class, ButtonType.MEASURE);
        // Icon position 1 is the WEIGHT measure.
        pick(activity.rvIcons, 1);
        activity.etVolume.setText("4.25");
        save(activity);
        Measure measure = activity.dataRepository().getLastMeasureByBabyId(1);
        assertEquals(Measure.MeasureType.WEIGHT, measure.measureType);
        assertEquals(4.25f, measure.value, 0.001f);
    }

    @Test
    public void noteIsSavedAndEdited() {
        EditNoteActivity activity = add(EditNoteActivity.class, ButtonType.COMMENT);
        activity.etComment.setText("first tooth");
        save(activity);
        DataRepository repository = activity.dataRepository();
        Comment note = repository.getLastCommentByBabyId(1);
        assertEquals("first tooth", note.comment);

        EditNoteActivity again = edit(EditNoteActivity.class, note.id);
        assertEquals("first tooth", again.etComment.getText().toString());
        again.etComment.setText("second tooth");
        save(again);
        assertEquals("second tooth", repository.getCommentById(note.id).comment);
    }

    @Test
    public void invalidEntriesAreRefused() {
        EditSleepActivity sleep = add(EditSleepActivity.class, ButtonType.SLEEP);
        pickTime(sleep.tvStartDateTime, 21, 0);
        // A finish time before the start is refused with a toast, and the editor stays open.
        pickTime(sleep.tvFinishDateTime, 20, 0);
        save(sleep);
        assertFalse(sleep.isFinishing());
        assertEquals(sleep.getString(R.string.edit_finish_before_start), ShadowToast.getTextOfLatestToast());

        EditDiaperActivity diaper = add(EditDiaperActivity.class, ButtonType.DIAPER);
        // With no icon picked, the diaper is not saved and nothing is stored.
        save(diaper);
        assertFalse(diaper.isFinishing());
        assertNull(diaper.dataRepository().getLastDiaperByBabyId(1));

        EditMeasureActivity measure = add(EditMeasureActivity.class, ButtonType.MEASURE);
        pick(measure.rvIcons, 0);
        save(measure);
        assertFalse(measure.isFinishing());
        // the field shows the error icon only
        assertNotNull(measure.etVolume.getCompoundDrawables()[2]);

        EditNoteActivity note = add(EditNoteActivity.class, ButtonType.COMMENT);
        save(note);
        assertFalse(note.isFinishing());
        // The note field is marked with an empty error message rather than a text.
        assertEquals("", note.etComment.getError().toString());
        assertNull(note.dataRepository().getLastCommentByBabyId(1));
    }

    @Test
    public void deleteAsksAndRemovesTheRecord() {
        EditDiaperActivity activity = add(EditDiaperActivity.class, ButtonType.DIAPER);
        pick(activity.rvIcons, 0);
        save(activity);
        DataRepository repository = activity.dataRepository();
        int id = repository.getLastDiaperByBabyId(1).id;

        EditDiaperActivity existing = edit(EditDiaperActivity.class, id);
        // Delete asks first; the record is removed only after the confirmation's positive button.
        assertTrue(shadowOf(existing).clickMenuItem(R.id.menu_edit_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(existing.isFinishing());
        assertNull(repository.getDiaperById(id));
    }

    @Test
    public void valueEditorsOfARecordWithoutItsEntryOpenWithNothingSelected() throws Exception {
        EditDiaperActivity diaper = add(EditDiaperActivity.class, ButtonType.DIAPER);
        pick(diaper.rvIcons, 0);
        save(diaper);
        EditMeasureActivity measure = add(EditMeasureActivity.class, ButtonType.MEASURE);
        pick(measure.rvIcons, 1);
        measure.etVolume.setText("4.25");
        save(measure);
        DataRepository repository = diaper.dataRepository();
        CustomValue potty = new CustomValue();
        potty.babyId = 1;
        potty.start = new java.util.Date();
        potty.activityTypeId = ActivityType.POTTY_ACTIVITY_ID;
        // The potty value is saved under its option key so it gets an id before its entry is
        // removed.
        potty.value = "pot_activity_type_option_one";
        repository.saveCustomValue(potty);
        int diaperId = repository.getLastDiaperByBabyId(1).id;
        int measureId = repository.getLastMeasureByBabyId(1).id;
        // the records stay, their entries are gone
        OrmLiteDataSource local = (OrmLiteDataSource) repository.localDataSource;
        local.getDao(Diaper.class).deleteById(diaperId);
        local.getDao(Measure.class).deleteById(measureId);
        // potty.id is set once saveCustomValue has run.
        local.getDao(CustomValue.class).deleteById(potty.id);

        // -1 means nothing is selected: with its entry gone, each editor must open without
        // preselecting an icon.
        assertEquals(-1, edit(EditDiaperActivity.class, diaperId).iconsAdapter.getSelectedPosition());
        assertEquals(-1, edit(EditMeasureActivity.class, measureId).iconsAdapter.getSelectedPosition());
        Intent value = new Intent(RuntimeEnvironment.getApplication(), EditCustomValueActivity.class)
                .putExtra("entity_id", potty.id)
                .putExtra("intent_extra_activity_type", ActivityType.POTTY_ACTIVITY_ID);
        assertEquals(-1, open(EditCustomValueActivity.class, value).iconsAdapter.getSelectedPosition());
    }

    @Test
    public void customTimerAndValueAreSavedForTheirActivityType() {
        Intent walk = new Intent(RuntimeEnvironment.getApplication(), EditCustomTimerActivity.class)
                .putExtra("manual_editing", true)
                .putExtra("intent_extra_activity_type", ActivityType.WALK_ACTIVITY_ID);
        EditCustomTimerActivity timer = open(EditCustomTimerActivity.class, walk);
        // 0 h 45 min 0 s is 45 × 60 = 2700 s, the duration asserted below.
        timer.refreshDuration(0, 45, 0);
        save(timer);
        CustomTimer saved = timer.dataRepository().getLastCustomTimerForBabyId(1, ActivityType.WALK_ACTIVITY_ID);
        assertEquals(2700, saved.duration);

        Intent potty = new Intent(RuntimeEnvironment.getApplication(), EditCustomValueActivity.class)
                .putExtra("manual_editing", true)
                .putExtra("intent_extra_activity_type", ActivityType.POTTY_ACTIVITY_ID);
        EditCustomValueActivity value = open(EditCustomValueActivity.class, potty);
        // Option position 3 is stored under the key of the fourth option.
        pick(value.rvIcons, 3);
        save(value);
        CustomValue savedValue = value.dataRepository().getLastCustomValueForBabyId(1, ActivityType.POTTY_ACTIVITY_ID);
        assertEquals("pot_activity_type_option_four", savedValue.value);
    }
}
