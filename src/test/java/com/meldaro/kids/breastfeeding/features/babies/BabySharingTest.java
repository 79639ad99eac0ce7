package com.meldaro.kids.breastfeeding.features.babies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.features.settings.SettingsTest;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.targets.AuthResult;
import com.meldaro.kids.breastfeeding.storages.sync.service.SyncServiceTest;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import parseserver.ParseServer;

/**
 * Sharing a baby against the Parse server stand-in: its owner invites an address from the baby's
 * editor, the invited user accepts the invite in the babies list and gets the baby.
 */
@RunWith(RobolectricTestRunner.class)
public class BabySharingTest {

    /**
     * Logs out and stops the server after each test, so no user or session carries into the next
     * one.
     */
    @After
    public void stopServer() {
        ParseUser.logOut();
        ParseServer.stop();
    }

    /**
     * Opens the editor for a baby, or for a new one on null. Tests also use it just to reach the
     * injected repository.
     */
    private static EditBabyActivity editor(Baby baby) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditBabyActivity.class);
        if (baby != null) intent.putExtra("entity", baby);
        return Robolectric.buildActivity(EditBabyActivity.class, intent).setup().get();
    }

    /**
     * Idles the main looper and sleeps 10 ms up to 500 times, about 5 s. It fails if the condition
     * still does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The address is used as the username as well. The result arrives through a callback, so this
     * waits for it.
     */
    private static void signUp(DataRepository repository, String email) throws InterruptedException {
        AtomicReference<AuthResult> result = new AtomicReference<>();
        repository.remoteDataSourceAuth.signUpWithEmail(email, email, "password1", result::set);
        waitFor(() -> result.get() != null);
        assertEquals(AuthResult.SUCCESS, result.get());
    }

    /** The owner signs up; the login sync takes her baby to the server; she invites an address from its editor. */
    private static EditBabyActivity ownerInvites(String email) throws Exception {
        DataRepository repository = editor(null).dataRepository;
        signUp(repository, "mom@example.com");
        // The sync runs in the background. A remoteId on the baby shows it reached the server,
        // which the invite needs.
        repository.syncWithRemoteDataSource(updated -> { }, true);
        int id = repository.getAllBabies().get(0).id;
        waitFor(() -> repository.getBabyById(id).remoteId != null);

        EditBabyActivity activity = editor(repository.getBabyById(id));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_edit_share).getVisibility());
        RecyclerView invites = activity.findViewById(R.id.baby_remote_invites);
        // Invites load asynchronously; the adapter must exist before sending, so the count below
        // can be awaited.
        waitFor(() -> invites.getAdapter() != null);
        ((EditText) activity.findViewById(R.id.et_invite_email)).setText(email);
        activity.findViewById(R.id.invite_button).performClick();
        waitFor(() -> invites.getAdapter().getItemCount() == 1);
        return activity;
    }

    @Test
    public void ownerInvitesFromTheBabyEditorAndGetsTheInvitedParentsFeedsLive() throws Exception {
        ActivityController<BreastFeedingActivity> main = SettingsTest.startMain();
        main.pause(); // the baby's editor covers the main screen
        EditBabyActivity activity = ownerInvites("dad@example.com");
        main.resume();

        RecyclerView invites = activity.findViewById(R.id.baby_remote_invites);
        invites.measure(0, 0);
        invites.layout(0, 0, 1080, 1920);
        RemoteInviteViewHolder row = (RemoteInviteViewHolder) invites.findViewHolderForAdapterPosition(0);
        assertEquals("dad@example.com", row.nameView.getText().toString());
        // A successful invite clears the address field.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_invite_email)).getText().toString());
        assertTrue(activity.dataRepository.getBabyById(activity.baby.id).isShared);
        assertTrue(activity.breastFeedingSettings.hasSharedBabies());

        // dad accepts on his device and adds a feed: it arrives here live, with no restart
        String dad = SyncServiceTest.rest("users", null, new JSONObject().put("username", "dad@example.com")
                .put("email", "dad@example.com").put("password", "password1")).getString("sessionToken");
        // The invited side runs over the REST API with its own session token, as another device
        // would.
        String invite = SyncServiceTest.rest("functions/invitesForUser", dad, new JSONObject())
                .getJSONArray("result").getJSONObject(0).getString("objectId");
        SyncServiceTest.rest("functions/acceptUserInvite", dad, new JSONObject().put("inviteId", invite));
        Thread.sleep(2000); // the live query client connects in the background, as its socket would
        Baby baby = activity.dataRepository.getBabyById(activity.baby.id);
        // The record carries the baby's remote id to reach this baby. It arrives through the live
        // query and is counted by local id.
        SyncServiceTest.rest("classes/records", dad, new JSONObject().put("remote_baby_id", baby.remoteId).put("type", "FEED")
                .put("duration", 420).put("date", new JSONObject().put("__type", "Date").put("iso", "2026-12-01T08:00:00.000Z"))
                .put("data", new JSONObject().put("duration", 420).put("button", 0).put("volume", 0).put("is_pump", false).put("is_weight_units", false)));
        waitFor(() -> activity.dataRepository.getRecordCount(baby.id) == 1);
    }

    /** Mom invites dad; dad signs up and opens the babies list from the drawer; returns its invite row. */
    private static View inviteRowForDad(BreastFeedingActivity main, DataRepository repository) throws Exception {
        ownerInvites("dad@example.com");
        AtomicReference<Boolean> out = new AtomicReference<>();
        // The owner logs out before the invited user signs up on the same device. The logout
        // result comes through a callback.
        repository.remoteDataSourceAuth.logOut(out::set);
        waitFor(() -> out.get() != null);
        signUp(repository, "dad@example.com");

        SettingsTest.pickInDrawer(main, R.id.nav_babies, BabiesListFragment.class);
        RecyclerView list = main.findViewById(R.id.activity_diary_list);
        // The invite row follows the babies, so the list has babies + 1 rows and the invite is at
        // index babies.
        int babies = (int) repository.getNumberOfBabies();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == babies + 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View invite = list.findViewHolderForAdapterPosition(babies).itemView;
        assertEquals(View.VISIBLE, invite.findViewById(R.id.invite_layout).getVisibility());
        assertTrue(((TextView) invite.findViewById(R.id.invite_text)).getText().toString().contains("mom@example.com"));
        return invite;
    }

    @Test
    public void invitedUserAcceptsInTheBabiesList() throws Exception {
        BreastFeedingActivity main = SettingsTest.startMain().get();
        // The editor is opened only for its repository; the first baby is the one that gets
        // shared.
        DataRepository repository = editor(null).dataRepository;
        Baby shared = repository.getAllBabies().get(0);
        int babies = (int) repository.getNumberOfBabies();
        inviteRowForDad(main, repository).findViewById(R.id.invite_accept).performClick();
        // Accepting adds the shared baby as a new local baby and makes it the current one.
        waitFor(() -> repository.getNumberOfBabies() == babies + 1);

        Baby accepted = repository.getBabyById(BreastFeedingApplication.breastFeedingSettings.getCurrentBabyId());
        assertNotNull(accepted);
        assertEquals(shared.name, accepted.name);
        // Both local copies point to the same remote baby.
        assertEquals(repository.getBabyById(shared.id).remoteId, accepted.remoteId);
    }

    @Test
    public void invitedUserDeclinesInTheBabiesList() throws Exception {
        BreastFeedingActivity main = SettingsTest.startMain().get();
        DataRepository repository = editor(null).dataRepository;
        int babies = (int) repository.getNumberOfBabies();
        inviteRowForDad(main, repository).findViewById(R.id.invite_decline).performClick();
        RecyclerView list = main.findViewById(R.id.activity_diary_list);
        // Declining removes the invite row and adds no baby.
        waitFor(() -> list.getAdapter().getItemCount() == babies);
        assertEquals(babies, repository.getNumberOfBabies());
    }
}
