package com.meldaro.kids.breastfeeding.storages.sync.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.os.AsyncTask;

import com.google.android.material.navigation.NavigationView;
import com.meldaro.kids.breastfeeding.R;

import com.meldaro.kids.breastfeeding.StartTest;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RemoteEntitySyncState;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.targets.AuthResult;
import com.meldaro.kids.breastfeeding.cache.impl.MemoryCache;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteInvite;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.invites.ParseServerInvites;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import parseserver.ParseServer;

/** The login sync of SyncService and the pushes of a logged-in repository, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    /**
     * The same extra value that the drawer sign-up starts the service with.
     */
    private static final Intent BOTH_SYNC = new Intent().putExtra("remote_sync_extra_type", "remote_sync_type_both_sync");

    @After
    public void stopServer() throws Exception {
        // the app's own background syncs end in this test, not in the next one
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Waits, up to about 5 s, until AsyncTask's pool has no active task and an empty queue.
        // Only then does it log out and stop the server.
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        ParseUser.logOut();
        ParseServer.stop();
    }

    /** The app after its first start, logged out; the service as the system creates it. */
    private static SyncService start() throws Exception {
        ParseServer.start(1337);
        StartTest.skipTutorial();
        StartTest.launchMain();
        // Only create() is called. The tests call onHandleIntent themselves, so each sync runs to
        // its end on the test thread.
        return Robolectric.buildService(SyncService.class, BOTH_SYNC).create().get();
    }

    /**
     * Signs up through the app's own auth rather than the SDK directly.
     */
    private static void signUp(SyncService service) throws Exception {
        AtomicReference<AuthResult> result = new AtomicReference<>();
        service.dataRepository.remoteDataSourceAuth.signUpWithEmail("mom@example.com", "mom@example.com", "password1", result::set);
        waitFor(() -> result.get() != null);
        assertEquals(AuthResult.SUCCESS, result.get());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<ParseObject> remoteRecords() throws Exception {
        return new ParseQuery<>("records").find();
    }

    private static RemoteEntitySyncState syncState(DataRepository repository, Feed feed) {
        return repository.getRecordOfTypeWithExternalId(RecordType.FEED, feed.id).syncState;
    }

    /** A feed an hour ago, in whole seconds as the editors set it and the database keeps it. */
    private static Feed feed(int babyId, long duration) {
        // Rounds down to whole seconds, e.g. 1700000123456 ms becomes 1700000123000.
        return new Feed(-1, new Date((System.currentTimeMillis() - 3_600_000) / 1000 * 1000), duration, ButtonType.LEFT, 0, false, babyId, "");
    }

    @Test
    public void loginSyncUploadsLocalDataAndAFreshDeviceGetsItBack() throws Exception {
        SyncService service = start();
        DataRepository repository = service.dataRepository;
        Baby baby = repository.getAllBabies().get(0);
        // a feed made before logging in stays local until the login sync
        repository.saveFeed(feed(baby.id, 600));
        signUp(service);
        // Signing up alone uploads nothing; the feed leaves the device only with the login sync.
        assertTrue(remoteRecords().isEmpty());

        service.onHandleIntent(BOTH_SYNC);
        List<ParseObject> uploaded = remoteRecords();
        assertEquals(1, uploaded.size());
        assertEquals(600, uploaded.get(0).getInt("duration"));
        // The login sync also uploaded the baby, as the single object in "names".
        assertEquals(1, new ParseQuery<>("names").count());

        // another device of the same account, with only its own baby: the login sync brings the baby and its feed
        repository.deleteBaby(repository.getAllBabies().get(0), true);
        Baby own = new Baby();
        own.name = "Own";
        repository.saveBaby(own, true);
        // The main screen is started before the sync, so the picker has to pick up the restored
        // baby afterwards. The idle below lets it update.
        Spinner picker = StartTest.launchMain().findViewById(R.id.spinner_child);
        service.onHandleIntent(BOTH_SYNC);
        Baby restored = null;
        for (Baby b : repository.getAllBabies()) if (b.id != own.id) restored = b;
        assertEquals(baby.name, restored.name);
        // the main screen's baby picker lists it
        ShadowLooper.idleMainLooper();
        assertEquals(2, picker.getCount());
        // The order of the two babies is not fixed, so either position passes.
        assertTrue(picker.getItemIdAtPosition(0) == restored.id || picker.getItemIdAtPosition(1) == restored.id);
        assertEquals(1, repository.getRecordCount(restored.id));
        assertEquals(600, repository.getLastFeedEvent(restored.id, false, 0, Collections.emptyList()).duration);
    }

    @Test
    public void savesEditsAndDeletesOfALoggedInUserArePushed() throws Exception {
        SyncService service = start();
        DataRepository repository = service.dataRepository;
        signUp(service);
        service.onHandleIntent(BOTH_SYNC);
        Baby baby = repository.getAllBabies().get(0);

        Feed feed = feed(baby.id, 300);
        repository.saveFeed(feed);
        // Saves of a logged-in user are pushed in the background. The state turning BOTH is what
        // this waits for.
        waitFor(() -> syncState(repository, feed) == RemoteEntitySyncState.BOTH);
        assertEquals(1, liveRecords(300));
        feed.duration = 900;
        repository.saveFeed(feed);
        waitFor(() -> syncState(repository, feed) == RemoteEntitySyncState.BOTH);
        assertEquals(1, liveRecords(900));
        // The edit updated the same server record rather than adding a second one.
        assertEquals(1, liveRecords(null));

        repository.deleteFeed(feed);
        // marked on the server first, then removed here
        waitFor(() -> repository.getFeedById(feed.id) == null);
        // liveRecords skips records whose status is DELETED, so a record still kept on the server
        // that way counts as gone.
        assertEquals(0, liveRecords(null));
    }

    @Test
    public void anAcceptedInviteBringsTheSharedBaby() throws Exception {
        SyncService service = start();
        DataRepository repository = service.dataRepository;
        // the owner, on another device, shares a baby with this device's user
        String owner = rest("users", null, new JSONObject().put("username", "dad@example.com")
                .put("email", "dad@example.com").put("password", "password1")).getString("sessionToken");
        String babyId = rest("classes/names", owner, new JSONObject().put("name", "Ann")).getString("objectId");
        // The invite goes to an email whose account does not exist yet; signUp creates it
        // afterwards.
        rest("functions/inviteToBaby", owner, new JSONObject().put("babyId", babyId).put("to", "mom@example.com"));
        signUp(service);
        ParseServerInvites invites = new ParseServerInvites(new MemoryCache());
        AtomicReference<List<RemoteInvite>> waiting = new AtomicReference<>();
        invites.invitesForUser(waiting::set);
        waitFor(() -> waiting.get() != null);
        AtomicReference<Boolean> accepted = new AtomicReference<>();
        invites.acceptInvite(waiting.get().get(0), accepted::set);
        waitFor(() -> accepted.get() != null);
        // remote_sync_baby with the baby's object id syncs only that baby.
        service.onHandleIntent(new Intent().putExtra("remote_sync_extra_type", "remote_sync_baby")
                .putExtra("remote_sync_extra_baby_id", babyId));
        Baby shared = null;
        for (Baby baby : repository.getAllBabies()) if (babyId.equals(baby.remoteId)) shared = baby;
        assertEquals("Ann", shared.name);
    }

    @Test
    public void afterTheFirstSyncTheDrawerSyncButtonBringsChangesFromAnotherDevice() throws Exception {
        SyncService service = start();
        DataRepository repository = service.dataRepository;
        signUp(service);
        service.onHandleIntent(BOTH_SYNC);
        // The drawer button is tried only after this flag has been set.
        assertTrue(service.breastFeedingSettings.isFirstSyncIsDone());
        Baby baby = repository.getAllBabies().get(0);

        // the same account on another device adds a feed
        String other = rest("login", null, new JSONObject().put("username", "mom@example.com")
                .put("password", "password1")).getString("sessionToken");
        // remote_baby_id ties the record to the baby the login sync uploaded; the date is sent as
        // a Parse Date object.
        rest("classes/records", other, new JSONObject().put("remote_baby_id", baby.remoteId).put("type", "FEED")
                .put("duration", 240).put("date", new JSONObject().put("__type", "Date").put("iso", "2026-12-01T08:00:00.000Z"))
                .put("data", new JSONObject().put("duration", 240).put("button", 2).put("volume", 0).put("is_pump", false).put("is_weight_units", false)));

        Activity main = StartTest.launchMain();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        drawer.getHeaderView(0).findViewById(R.id.auth_sync).performClick();
        // The drawer sync runs in the background, so this waits for the record to arrive.
        waitFor(() -> repository.getRecordCount(baby.id) == 1);
        assertEquals(240, repository.getLastFeedEvent(baby.id, false, 0, Collections.emptyList()).duration);
    }

    /** A POST to the server as another device of the app would send it. */
    public static JSONObject rest(String path, String session, JSONObject body) throws Exception {
        // Host and port match ParseServer.start(1337) in the tests.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:1337/parse/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("X-Parse-Application-Id", ParseServer.APPLICATION_ID);
        connection.setRequestProperty("X-Parse-Client-Key", ParseServer.CLIENT_KEY);
        // With a null session the request is anonymous, as the sign-up and login calls are.
        if (session != null) connection.setRequestProperty("X-Parse-Session-Token", session);
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // The "\\A" delimiter reads the whole body as one token. A non-2xx answer makes
        // getInputStream throw an IOException, which fails the test.
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** Records on the server not marked deleted, of the given duration or, with null, all. */
    private static int liveRecords(Integer duration) {
        // Turns the query's checked exception into an AssertionError so this can be called inline
        // in assertions.
        try {
            int n = 0;
            for (ParseObject record : remoteRecords()) {
                // A record with no status counts as live.
                if (!"DELETED".equals(record.getString("status"))
                        && (duration == null || record.getInt("duration") == duration)) n++;
            }
            return n;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
