package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.meldaro.kids.breastfeeding.StartTest;
import com.meldaro.kids.breastfeeding.cache.impl.MemoryCache;
import com.meldaro.kids.breastfeeding.settings.impl.SharedPreferencesSettings;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.targets.AuthResult;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import parseserver.ParseServer;

/** The account screens' calls, against the Parse server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ParseServerAuthTest {

    private ParseServerAuth auth;

    @Before
    public void startServer() throws Exception {
        // Started before the SDK is awaited, so the app's first requests find a listener.
        ParseServer.start(1337);
        Context context = RuntimeEnvironment.getApplication();
        // A second default FirebaseApp cannot be initialized, so it is created only once per
        // process.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("breastfeeding").setApiKey("key").build());
        }
        // the app starts the Parse SDK at its parse_server_address when it is created
        StartTest.awaitParseStartUp();
        // A fresh auth per test, over an in-memory cache.
        auth = new ParseServerAuth(context, new MemoryCache(), new SharedPreferencesSettings(context));
    }

    @After
    public void stopServer() {
        // Logged out before the server stops, so no current user carries into the next test.
        ParseUser.logOut();
        ParseServer.stop();
    }

    @Test
    public void signUpThenLogOutAndLogIn() throws Exception {
        assertEquals(AuthResult.SUCCESS, await(target ->
                auth.signUpWithEmail("mom@example.com", "mom@example.com", "password1", target::set)));
        String userId = auth.currentRemoteUser().remoteUserId();
        assertEquals("mom@example.com", auth.currentRemoteUser().email());

        assertTrue(await(target -> auth.logOut(target::set)));
        assertFalse(auth.isLogIn());

        assertEquals(AuthResult.SUCCESS, await(target ->
                auth.signInWithEmail("mom@example.com", "password1", target::set)));
        assertEquals(userId, auth.currentRemoteUser().remoteUserId());
    }

    @Test
    public void wrongPasswordAndEmptyEmailAreRefused() throws Exception {
        // The results are not checked here; these calls only set up a user who is logged out.
        await(target -> auth.signUpWithEmail("mom@example.com", "mom@example.com", "password1", target::set));
        await(target -> auth.logOut(target::set));

        // RemoteLoginActivity shows R.string.signin_error for AuthResult.ERROR (its form already refuses
        // an empty e-mail with R.string.authorization_error_email_or_password_or_phoneNumber)
        assertEquals(AuthResult.ERROR, await(target ->
                auth.signInWithEmail("mom@example.com", "password2", target::set)));
        // The server refuses an empty e-mail too, not only the login form.
        assertEquals(AuthResult.ERROR, await(target -> auth.signInWithEmail("", "password1", target::set)));
        assertFalse(auth.isLogIn());
    }

    /** Runs a call whose result comes back on the main thread and waits for it. */
    private static <T> T await(Consumer<AtomicReference<T>> call) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        call.accept(result);
        // Up to 500 rounds of 10 ms, about 5 s. The result is delivered on the main looper, which
        // Robolectric runs only when idled, and the sleep gives the network thread time.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Null after the bound: the caller's assertion then fails instead of the test hanging.
        return result.get();
    }
}
