/*
 * Exercises HistoryActivity under Robolectric against the app's own DataRepository.
 * openWithRecords builds the screen, saves records through the repository the activity exposes,
 * then pauses and resumes it so the list reloads, and settle pumps the main looper while the
 * background load finishes. rows flattens the laid-out RecyclerView children into strings ("# "
 * plus the title for a day header, record times joined by " / " for a group), and the tests
 * compare those lists with expected orders. The filter test drives HistoryFilterBottomSheet
 * through its buttons, and the tap test checks the editor intent's class and its entity_id extra.
 * The fields are shared between openWithRecords and the tests: controller for recreate, sleep,
 * diaper and right for the id checks.
 */
package com.meldaro.kids.breastfeeding.features.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.dialogs.HistoryFilterBottomSheet;
import com.meldaro.kids.breastfeeding.edit.editentry.EditDiaperActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditFeedActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditSleepActivity;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.MainFilter;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.BaseEntity;
import com.meldaro.kids.breastfeeding.entities.db.Comment;
import com.meldaro.kids.breastfeeding.entities.db.CustomTimer;
import com.meldaro.kids.breastfeeding.entities.db.CustomValue;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.Sleep;
import com.meldaro.kids.breastfeeding.main.holders.HistoryRecordHolder;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The history screen as the app opens it: records of the current baby by day, newest first, the
 * filter sheet, and a tap on a row opening that record's editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HistoryActivityTest {

    /**
     * Set by openWithRecords; filterSheetNarrowsTheList recreates this same activity through it,
     * so a test must call openWithRecords first.
     */
    private ActivityController<HistoryActivity> controller;
    /**
     * These three keep the objects that were saved, so their id fields can be compared with the
     * entity_id extra of the editor intents in tapOnARowOpensItsEditor.
     */
    private Sleep sleep;
    private Diaper diaper;
    private Feed right;

    /**
     * Builds a date daysAgo days before now at hour:minute, with seconds and milliseconds zeroed;
     * at(1, 9, 15) is yesterday 09:15:00.000, so rows show exact HH:mm values and durations end on
     * whole minutes.
     */
    private static Date at(int daysAgo, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // Adding a negative count to DAY_OF_MONTH lets Calendar roll back across month and year
        // boundaries.
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Zeroing the smaller fields makes two calls with the same arguments give equal Dates.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Marks the entity as a record of baby 1, the baby whose records the screen lists here
     * (openWithRecords uses baby 2 as the other baby), and returns the same object so a setup can
     * chain on it.
     */
    private static <T extends BaseEntity> T event(T entity, Date start) {
        entity.babyId = 1;
        entity.start = start;
        return entity;
    }

    /** Lets a refresh finish: the recent dates load on a thread of their own, then the list on the main one. */
    private static void settle() {
        // Twenty rounds of a 50 ms sleep and an idle main looper, about a second of real time,
        // give the loading thread time to post its result and the looper time to run it; a slower
        // load would leave the old list on screen.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Rethrown unchecked so the tests and click need no throws clause.
                throw new RuntimeException(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Opens the screen, saves a note and a diaper today (and a note of another baby), a sleep and
     * two feeds 15 minutes apart yesterday, and comes back to the screen, which reloads.
     */
    private HistoryActivity openWithRecords() {
        // the rows show times in the device's format
        org.robolectric.shadows.ShadowSettings.set24HourTimeFormat(true);
        // setup() takes the activity through create, start and resume; the settle after it lets
        // that first load finish.
        controller = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)).setup();
        settle();
        // The records are saved through the activity's own repository, so they land where the
        // screen reads.
        DataRepository repository = controller.get().getDataRepository();
        Comment comment = event(new Comment(), at(0, 10, 0));
        comment.comment = "first tooth";
        repository.saveComment(comment);
        // Same day as the others but babyId 2; the 10:00 / 08:00 check in
        // recordsAreGroupedByDayNewestFirst proves this 09:00 note is left out.
        Comment otherBaby = event(new Comment(), at(0, 9, 0));
        otherBaby.babyId = 2;
        otherBaby.comment = "not this baby";
        repository.saveComment(otherBaby);
        diaper = event(new Diaper(), at(0, 8, 0));
        diaper.diaperType = Diaper.DiaperType.WET;
        repository.saveDiaper(diaper);
        // 3600 s from 13:00 is drawn as "13:00 - 14:00".
        sleep = event(new Sleep(), at(1, 13, 0));
        sleep.duration = 3600;
        repository.saveSleep(sleep);
        // A left feed of 600 s from 09:00 (09:00 - 09:10); the right one below runs 300 s from
        // 09:15 (09:15 - 09:20), so the group summary spans 09:00 - 09:20.
        repository.saveFeed(new Feed(-1, at(1, 9, 0), 600, ButtonType.LEFT, 0, false, 1, ""));
        right = new Feed(-1, at(1, 9, 15), 300, ButtonType.RIGHT, 0, false, 1, "");
        repository.saveFeed(right);
        // Pausing and resuming is what makes the screen reload and pick up the records saved
        // above.
        controller.pause().resume();
        settle();
        return controller.get();
    }

    private static RecyclerView records(HistoryActivity activity) {
        return activity.findViewById(R.id.records);
    }

    /** One line a list row: "# title" for a day, else the times of its visible records (a group: summary / each feed). */
    private static List<String> rows(HistoryActivity activity) {
        // Only children that are laid out are read, so the tall screen size from @Config decides
        // how many rows can appear in these lists.
        List<String> rows = new ArrayList<>();
        RecyclerView records = records(activity);
        for (int i = 0; i < records.getChildCount(); i++) {
            View row = records.getChildAt(i);
            // A day header is a bare TextView, not a row layout.
            if (row instanceof TextView) {
                rows.add("# " + ((TextView) row).getText());
                continue;
            }
            List<String> times = new ArrayList<>();
            // A HistoryRecordHolder row holds one record; any other row is a ViewGroup with one
            // child per record of a group, the summary first.
            if (records.getChildViewHolder(row) instanceof HistoryRecordHolder) {
                times.add(((TextView) row.findViewById(R.id.tv_feeding_dates)).getText().toString());
            } else {
                for (int j = 0; j < ((ViewGroup) row).getChildCount(); j++) {
                    times.add(((TextView) ((ViewGroup) row).getChildAt(j).findViewById(R.id.tv_feeding_dates)).getText().toString());
                }
            }
            // A feed group gives, for example, "09:00 - 09:20 / 09:15 - 09:20 / 09:00 - 09:10".
            rows.add(String.join(" / ", times));
        }
        return rows;
    }

    @Test
    public void recordsAreGroupedByDayNewestFirst() {
        HistoryActivity activity = openWithRecords();
        // The header checks use startsWith, so the title may carry more text after the word.
        String today = activity.getString(R.string.history_today);
        String yesterday = activity.getString(R.string.history_yesterday);
        List<String> rows = rows(activity);
        assertTrue(rows.get(0), rows.get(0).startsWith("# " + today));
        assertTrue(rows.get(3), rows.get(3).startsWith("# " + yesterday));
        // the current baby's records only
        assertEquals(Arrays.asList("10:00", "08:00"), rows.subList(1, 3));
        // the two feeds make one group: from the first's start to the last's end, then each feed
        assertEquals(Arrays.asList("13:00 - 14:00", "09:00 - 09:20 / 09:15 - 09:20 / 09:00 - 09:10"), rows.subList(4, 6));
        // Exactly six rows also proves that no other record, such as the other baby's note, was
        // drawn.
        assertEquals(6, rows.size());

        // a potty record names its option (the screen opened again knows the type switched on)
        DataRepository repository = activity.getDataRepository();
        // The potty type must be switched on in the repository before its record is saved and the
        // screen is opened.
        ActivityType pottyType = repository.getActivityTypeById(ActivityType.POTTY_ACTIVITY_ID);
        pottyType.enabled = true;
        repository.updateActivityType(pottyType);
        CustomValue potty = event(new CustomValue(), at(0, 11, 0));
        potty.activityTypeId = ActivityType.POTTY_ACTIVITY_ID;
        potty.value = "pot_activity_type_option_one";
        repository.saveCustomValue(potty);
        // A new activity instance, not a resume, so the screen starts with the type list as it now
        // stands.
        activity = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)).setup().get();
        settle();
        // Child 1 is the 11:00 potty row, now the newest of today; its volume view must show the
        // text of the string resource named by the stored value, not the raw value.
        assertEquals(activity.getString(R.string.pot_activity_type_option_one),
                ((TextView) records(activity).getChildAt(1).findViewById(R.id.tv_feeding_volume)).getText().toString());
    }

    @Test
    public void recordOfATypeWithAnUnknownIconIsShown() {
        // The walk type is enabled with an icon name that has no matching icon; the test passes if
        // the 1800 s walk from 11:00 is still drawn as "11:00 - 11:30" under today's header.
        HistoryActivity activity = openWithRecords();
        DataRepository repository = activity.getDataRepository();
        ActivityType walkType = repository.getActivityTypeById(ActivityType.WALK_ACTIVITY_ID);
        walkType.enabled = true;
        walkType.iconName = "ic_activity_unknown";
        repository.updateActivityType(walkType);
        CustomTimer walk = event(new CustomTimer(), at(0, 11, 0));
        walk.activityTypeId = ActivityType.WALK_ACTIVITY_ID;
        walk.duration = 1800;
        repository.saveCustomTimer(walk);
        activity = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)).setup().get();
        settle();
        assertEquals("11:00 - 11:30", rows(activity).get(1));
    }

    /** Opens the filter sheet from the screen's filter button. */
    private static View filterSheet(HistoryActivity activity) {
        // Idling the looper lets the fragment transaction commit; the sheet is taken as the first
        // fragment of the activity's manager, which these tests rely on.
        activity.findViewById(R.id.filter).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(sheet instanceof HistoryFilterBottomSheet);
        return sheet.getView();
    }

    /**
     * Each click is followed by settle, because OK starts a reload that finishes on another
     * thread.
     */
    private static void click(View view) {
        view.performClick();
        settle();
    }

    @Test
    public void filterSheetNarrowsTheList() {
        HistoryActivity activity = openWithRecords();
        View sheet = filterSheet(activity);
        click(sheet.findViewById(R.id.btnFilterNone));
        RecyclerView filters = sheet.findViewById(R.id.rvHistoryFilter);
        int sleepRow = -1;
        for (int i = 0; i < MainFilter.MAIN_FILTERS.size(); i++) {
            if (MainFilter.MAIN_FILTERS.get(i).mainFilter == MainFilter.SLEEP) sleepRow = i;
        }
        click(filters.getChildAt(sleepRow));
        click(sheet.findViewById(R.id.btnFilterOk));
        List<String> rows = rows(activity);
        // Only the sleep remains: yesterday's header and "13:00 - 14:00".
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).startsWith("# " + activity.getString(R.string.history_yesterday)));
        assertEquals("13:00 - 14:00", rows.get(1));
        // The filter button's image is checked by the resource it was created from, and must
        // switch to ic_filter_two while a filter narrows the list.
        assertEquals(R.drawable.ic_filter_two, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.filter)).getDrawable()).getCreatedFromResId());

        // nothing chosen: the list is empty and says a filter hides the records
        click(filterSheet(activity).findViewById(R.id.btnFilterNone));
        // filterSheet opened a new sheet, which is again the first fragment; its OK is clicked
        // with nothing chosen.
        click(activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.btnFilterOk));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(activity.getString(R.string.history_activity_no_filter_entries),
                ((TextView) activity.findViewById(R.id.empty_view_message)).getText().toString());

        // the sheet open while the screen is turned comes back, and its OK still refreshes the list
        filterSheet(activity);
        // recreate rebuilds the activity as a configuration change would; the fragment manager
        // restores the open sheet, and settle lets the new screen load.
        HistoryActivity turned = controller.recreate().get();
        settle();
        View again = turned.getSupportFragmentManager().getFragments().get(0).getView();
        // All re-enables every filter, and OK on the restored sheet must refresh the recreated
        // screen back to the six rows.
        click(again.findViewById(R.id.btnFilterAll));
        click(again.findViewById(R.id.btnFilterOk));
        assertEquals(6, rows(turned).size());
    }

    /**
     * A click on a row starts an editor for a result; the request code must be 104 and the intent
     * is returned for the class and extra checks.
     */
    private static Intent tap(HistoryActivity activity, View row) {
        row.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(104, started.requestCode);
        return started.intent;
    }

    @Test
    public void tapOnARowOpensItsEditor() {
        HistoryActivity activity = openWithRecords();
        RecyclerView records = records(activity);
        Intent intent = tap(activity, records.getChildAt(2));
        assertEquals(EditDiaperActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(diaper.id, intent.getIntExtra("entity_id", -1));
        intent = tap(activity, records.getChildAt(4));
        assertEquals(EditSleepActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(sleep.id, intent.getIntExtra("entity_id", -1));
        // in a group of feeds each feed opens itself
        intent = tap(activity, ((ViewGroup) records.getChildAt(5)).getChildAt(1));
        assertEquals(EditFeedActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(right.id, intent.getIntExtra("entity_id", -1));
    }
}
