package com.meldaro.kids.breastfeeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.entities.MainFilterWithATId;
import com.meldaro.kids.breastfeeding.entities.db.Sleep;
import com.meldaro.kids.breastfeeding.features.history.HistoryActivity;
import com.meldaro.kids.breastfeeding.main.fragment.MainFragment;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.utils.WidgetParametersParser;
import com.meldaro.kids.breastfeeding.main.widgets.types.events.HistoryWidgetHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import parseserver.ParseServer;

/** The main screen's history card lists the records and opens the history screen with its filters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HistoryCardTest {

    private static void settle() throws InterruptedException {
        // Thirty rounds of 100 ms and a looper idle, about three seconds, give the database and
        // card loads time to post their results.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    @Test
    public void historyCardShowsRecordsAndOpensHistoryWithItsFilters() throws Exception {
        // The local server on port 1337 is up before the app launches.
        ParseServer.start(1337);
        StartTest.skipTutorial();
        BreastFeedingActivity main = (BreastFeedingActivity) AppLauncher.launch(BreastFeedingActivity.class, new Intent());
        Sleep sleep = new Sleep();
        sleep.babyId = main.breastFeedingSettings().getCurrentBabyId();
        // The sleep began an hour ago and lasts 1800 seconds, which the card shows as "30
        // Minutes".
        sleep.start = new Date(System.currentTimeMillis() - 3600_000);
        sleep.duration = 1800;
        main.dataRepository.saveSleep(sleep);
        // Saving does not redraw the cards by itself, so they are refreshed and then settled.
        main.refreshWidgets();
        settle();

        MainFragment fragment = (MainFragment) ((AppCompatActivity) main).getSupportFragmentManager()
                .findFragmentByTag(MainFragment.class.getName());
        RecyclerView cards = fragment.getView().findViewById(R.id.widgetsRecyclerView);
        HistoryWidgetHolder card = null;
        // If several history cards are laid out, the last one wins.
        for (int i = 0; i < cards.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = cards.getChildViewHolder(cards.getChildAt(i));
            if (holder instanceof HistoryWidgetHolder) card = (HistoryWidgetHolder) holder;
        }
        assertNotNull(card);
        RecyclerView records = card.itemView.findViewById(R.id.recents_records_recycler);
        // the day, then the sleep
        assertEquals(2, records.getChildCount());
        // Row 0 is the day header and row 1 the sleep, so 1800 s reads "30 Minutes".
        assertEquals("30 Minutes", ((TextView) records.getChildAt(1).findViewById(R.id.tv_feeding_duration)).getText().toString());

        card.itemView.findViewById(R.id.widget_show_more).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
        List<MainFilterWithATId> filters = (List<MainFilterWithATId>) intent.getSerializableExtra(HistoryActivity.INTENT_EXTRA_MAIN_FILTERS);
        // Only the number of filters is compared, not their contents.
        assertEquals(WidgetParametersParser.getMainFilters(card.getWidget()).size(), filters.size());
        HistoryActivity history = (HistoryActivity) AppLauncher.launch(HistoryActivity.class, intent);
        settle();
        assertEquals(2, ((RecyclerView) history.findViewById(R.id.records)).getChildCount());

        // The toolbar button opens history with no filters extra at all.
        main.findViewById(R.id.refreshButton).performClick();
        intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.hasExtra(HistoryActivity.INTENT_EXTRA_MAIN_FILTERS));
    }
}
