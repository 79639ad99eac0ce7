package com.meldaro.kids.breastfeeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.meldaro.kids.breastfeeding.features.tutorial.TutorialActivity;
import com.meldaro.kids.breastfeeding.main.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContextWrapper;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import parseserver.ParseServer;

/** The start path: tutorial on the first start, main screen after it and on the next start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Intent next(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the tutorial, presses START, then skip on the setup pages; returns what it starts. */
    public static Intent skipTutorial() {
        Activity tutorial = AppLauncher.launch(TutorialActivity.class, new Intent());
        tutorial.findViewById(R.id.start_button).performClick();
        ShadowLooper.idleMainLooper();
        tutorial.findViewById(R.id.btn_skip).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(tutorial.isFinishing());
        return next(tutorial);
    }

    /** The next service the app started, past AppMetrica's own (which it starts from its own thread). */
    public static Intent nextStartedService(ShadowContextWrapper context) {
        Intent next = context.getNextStartedService();
        while (next != null && next.getComponent().getClassName().startsWith("io.appmetrica.")) {
            next = context.getNextStartedService();
        }
        return next;
    }

    /** Waits until the application's own Parse start-up (begun when the app is created) has ended. */
    public static void awaitParseStartUp() throws InterruptedException {
        com.meldaro.kids.breastfeeding.storages.DataRepository repository =
                ((BreastFeedingApplication) org.robolectric.RuntimeEnvironment.getApplication()).dataRepository;
        for (int i = 0; i < 500 && !repository.remoteDataSourceIsInitialized(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Launches the main screen and lets its widget load finish. */
    public static Activity launchMain() throws Exception {
        Activity main = AppLauncher.launch(BreastFeedingActivity.class, new Intent());
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return main;
    }

    private static void assertMainScreen(Activity main) {
        assertFalse(main.isFinishing());
        assertNotNull(main.findViewById(R.id.toolbar));
        assertNotNull(((AppCompatActivity) main).getSupportActionBar());
        NavigationView drawer = main.findViewById(R.id.nav_view);
        assertTrue(drawer.getMenu().size() > 0);
        MainFragment fragment = (MainFragment) ((AppCompatActivity) main).getSupportFragmentManager()
                .findFragmentByTag(MainFragment.class.getName());
        RecyclerView cards = fragment.getView().findViewById(R.id.widgetsRecyclerView);
        // events controller, history, statistics, last events, add-a-card
        assertEquals(5, cards.getAdapter().getItemCount());
    }

    @Test
    public void firstStartOpensTutorial() throws Exception {
        ParseServer.start(1337);
        Activity main = AppLauncher.launch(BreastFeedingActivity.class, new Intent());
        assertTrue(main.isFinishing());
        assertEquals(TutorialActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void finishedTutorialOpensMainScreen() throws Exception {
        ParseServer.start(1337);
        Activity tutorial = AppLauncher.launch(TutorialActivity.class, new Intent());
        tutorial.findViewById(R.id.start_button).performClick();
        ShadowLooper.idleMainLooper();
        // the baby page's name field shows the default name; the name typed there is the one saved
        android.widget.EditText name = tutorial.findViewById(R.id.baby_name);
        assertEquals(tutorial.getString(R.string.default_baby_name), name.getText().toString());
        // an empty name keeps the baby page and marks the field there
        name.setText("");
        tutorial.findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(tutorial.getString(R.string.message_name_is_empty), name.getError().toString());
        name.setText("Mia");
        for (int i = 0; i < 3; i++) {
            tutorial.findViewById(R.id.btn_next).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // the last page hands on to the account screen after 4 s; leaving it without a result opens the app
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent auth = next(tutorial);
        Shadows.shadowOf(tutorial).receiveResult(auth, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(BreastFeedingActivity.class.getName(), next(tutorial).getComponent().getClassName());
        BreastFeedingActivity main = (BreastFeedingActivity) launchMain();
        assertMainScreen(main);
        assertEquals("Mia", main.dataRepository.getBabyById(main.breastFeedingSettings().getCurrentBabyId()).name);
    }

    @Test
    public void secondStartOpensMainScreen() throws Exception {
        ParseServer.start(1337);
        skipTutorial();
        Activity main = launchMain();
        Intent started = next(main);
        assertTrue(started == null || !started.getComponent().getClassName().equals(TutorialActivity.class.getName()));
        assertMainScreen(main);
    }
}
