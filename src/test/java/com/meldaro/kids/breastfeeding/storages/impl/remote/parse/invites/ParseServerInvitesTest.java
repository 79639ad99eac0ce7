package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.invites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meldaro.kids.breastfeeding.StartTest;
import com.meldaro.kids.breastfeeding.cache.impl.MemoryCache;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteInvite;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteInviteResponse;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteInviteStatus;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.ParseServerUserManager;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import parseserver.ParseServer;

@RunWith(RobolectricTestRunner.class)
public class ParseServerInvitesTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own invites object and
     * empty MemoryCache.
     */
    private final ParseServerInvites invites = new ParseServerInvites(new MemoryCache());

    @Before
    public void startServer() throws Exception {
        ParseServer.start(1337);
        // the app starts the Parse SDK at its parse_server_address when it is created
        StartTest.awaitParseStartUp();
        // Marked logged in once the SDK is up. signUp sets it again after each new session.
        ParseServerUserManager.INSTANCE.setAuth(true);
    }

    @After
    public void stopServer() {
        ParseUser.logOut();
        ParseServer.stop();
    }

    @Test
    public void inviteIsSeenAcceptedAndSharesTheBaby() throws Exception {
        signUp("owner@example.com");
        // The baby exists only in the server's "names" class. The local Baby gets just its
        // remoteId.
        ParseObject babyParse = new ParseObject("names");
        babyParse.put("name", "Ann");
        babyParse.save();
        Baby baby = new Baby();
        baby.remoteId = babyParse.getObjectId();

        RemoteInvite sent = await(target -> invites.invite(baby, "guest@example.com", "en", target::set));
        assertEquals(RemoteInviteResponse.SENT, sent.response());
        assertEquals(RemoteInviteStatus.WAITING, sent.status());
        // A second invite for the same baby and email answers DUPLICATE.
        RemoteInvite again = await(target -> invites.invite(baby, "guest@example.com", "en", target::set));
        assertEquals(RemoteInviteResponse.DUPLICATE, again.response());

        // Switching the SDK user to the guest means every following call runs as the guest.
        ParseUser.logOut();
        signUp("guest@example.com");
        assertTrue(await(target -> invites.userHasInvites(target::set)));
        List<RemoteInvite> waiting = await(target -> invites.invitesForUser(target::set));
        assertEquals(1, waiting.size());
        assertEquals("owner@example.com", waiting.get(0).from());
        assertEquals("Ann", waiting.get(0).babyName());
        assertTrue(await(target -> invites.acceptInvite(waiting.get(0), target::set)));

        ParseObject shared = new ParseQuery<>("names").get(waiting.get(0).babyRemoteId());
        assertEquals("Ann", shared.getString("name"));
        // Accepting leaves the owner's id on the server baby and marks it shared.
        assertEquals(waiting.get(0).babyOwnerId(), shared.getString("owner_remote_id"));
        assertTrue(shared.getBoolean("is_shared"));
        // Once accepted, no invites are left waiting.
        assertEquals(false, await(target -> invites.userHasInvites(target::set)));
    }

    private static void signUp(String email) throws Exception {
        ParseUser user = new ParseUser();
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword("password1");
        user.signUp();
        // the app's own Parse start-up checks the saved user in the background and may mark the
        // user manager logged out meanwhile
        ParseServerUserManager.INSTANCE.setAuth(true);
    }

    /** Runs a call whose result comes back on the main thread and waits for it. */
    private static <T> T await(Consumer<AtomicReference<T>> call) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        call.accept(result);
        // Polls for a non-null value up to 500 × 10 ms, about 5 s. A callback that delivers null
        // looks the same as a timeout and returns null.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return result.get();
    }
}
