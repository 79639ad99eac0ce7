/*
 * Robolectric tests that drive the account screens of the app against a local ParseServer started
 * in each test and stopped after it: signing up from the drawer header, session restore on a
 * second launch, sign-out, a refused sign-in, password reset and account deletion. Robolectric
 * records started activities but does not run them, so each screen is launched by hand from its
 * recorded intent, and results are handed back with receiveResult. Remote calls answer on other
 * threads, so the tests idle the main looper in bounded polling loops. ParseUser's current session
 * is shared state across the steps.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;
import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.AppLauncher;
import com.meldaro.kids.breastfeeding.StartTest;
import com.meldaro.kids.breastfeeding.storages.sync.service.SyncService;
import com.parse.ParseException;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import parseserver.ParseServer;

/** The account screens from the drawer header: sign up, the header after it and at the next start, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @After
    public void stopServer() {
        // Logging out before stopping the server means a session left by one test is not seen as
        // signed in by the next.
        ParseUser.logOut();
        ParseServer.stop();
    }

    /**
     * The id is looked up only inside the drawer's first header view, where the account status,
     * email and settings views are placed.
     */
    private static <T extends android.view.View> T header(Activity main, int id) {
        NavigationView drawer = main.findViewById(R.id.nav_view);
        return drawer.getHeaderView(0).findViewById(id);
    }

    /**
     * Each call takes the next recorded for-result start off Robolectric's queue, so a second call
     * returns a later start, not the same one.
     */
    private static ShadowActivity.IntentForResult nextForResult(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Waits until the activity finishes after a remote call. */
    private static void awaitFinish(Activity activity) throws InterruptedException {
        // At most 500 rounds of idling the main looper and sleeping 10 ms, about 5 seconds, so the
        // remote answer posted to the main thread can run; the assert below fails the test on
        // timeout.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signUpFromDrawerLogsInAndSurvivesRestartThenLogOut() throws Exception {
        ParseServer.start(1337);
        StartTest.skipTutorial();
        Activity main = StartTest.launchMain();
        // Before any sign-in, the cloud_status header shows the sync text.
        assertEquals(main.getString(R.string.sync), ((TextView) header(main, R.id.cloud_status)).getText().toString());

        header(main, R.id.cloud_status).performClick();
        ShadowActivity.IntentForResult toMenu = nextForResult(main);
        // The menu's result is handed back later with this same recorded intent.
        assertEquals(145, toMenu.requestCode);
        Activity menu = AppLauncher.launch(RemoteMenuActivity.class, toMenu.intent);
        menu.findViewById(R.id.welcome_signup).performClick();
        ShadowActivity.IntentForResult toLogin = nextForResult(menu);
        Activity login = AppLauncher.launch(RemoteLoginActivity.class, toLogin.intent);

        ((TextView) login.findViewById(R.id.authEmail)).setText("Mom@Example.com");
        ((TextView) login.findViewById(R.id.authPassword)).setText("password1");
        login.findViewById(R.id.authAcceptPrivacyPolicy).performClick();
        login.findViewById(R.id.authEmailAction).performClick();
        awaitFinish(login);
        assertEquals("mom@example.com", ParseUser.getCurrentUser().getEmail());

        ShadowActivity loginShadow = Shadows.shadowOf(login);
        // The login result goes to the menu first, and the menu finishes on it. Only then is the
        // menu's own result forwarded to the main screen.
        Shadows.shadowOf(menu).receiveResult(toLogin.intent, loginShadow.getResultCode(), loginShadow.getResultIntent());
        assertTrue(menu.isFinishing());
        ShadowActivity menuShadow = Shadows.shadowOf(menu);
        Shadows.shadowOf(main).receiveResult(toMenu.intent, menuShadow.getResultCode(), menuShadow.getResultIntent());
        assertEquals("mom@example.com", ((TextView) header(main, R.id.cloud_email)).getText().toString());
        Intent sync = Shadows.shadowOf(main).getNextStartedService();
        // Other services may be started before the sync one, so entries are skipped until the
        // SyncService intent is reached.
        while (!sync.getComponent().getClassName().equals(SyncService.class.getName())) {
            sync = Shadows.shadowOf(main).getNextStartedService();
        }
        // After sign-in, sync is started with the both-directions type extra.
        assertEquals("remote_sync_type_both_sync", sync.getStringExtra("remote_sync_extra_type"));

        // the next start restores the session
        Activity again = StartTest.launchMain();
        assertEquals("mom@example.com", ((TextView) header(again, R.id.cloud_email)).getText().toString());

        header(again, R.id.auth_settings).performClick();
        Activity user = AppLauncher.launch(RemoteUserActivity.class, nextForResult(again).intent);
        assertEquals("mom@example.com", ((TextView) user.findViewById(R.id.greeting)).getText().toString());
        user.findViewById(R.id.btn_exit).performClick();
        awaitFinish(user);
        // The user screen answers with result code 145 and a true logout_result.
        assertEquals(145, Shadows.shadowOf(user).getResultCode());
        assertTrue(Shadows.shadowOf(user).getResultIntent().getBooleanExtra("logout_result", false));
        // Sign-out completes off the main thread. This polls for up to about one second until no
        // current user remains.
        for (int i = 0; i < 100 && ParseUser.getCurrentUser() != null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNull(ParseUser.getCurrentUser());
        // the sign-out's answer reaches the closed screen without starting a second one
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        android.app.Dialog last = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(last == null || !last.isShowing());
    }

    /** The main screen after the first start, with an account on the server that is signed out here. */
    private static Activity startWithSignedOutAccount() throws Exception {
        // The main screen is launched before the account exists. signUp blocks until the server
        // answers, and logOut then leaves the account on the server with the app signed out.
        ParseServer.start(1337);
        StartTest.skipTutorial();
        Activity main = StartTest.launchMain();
        ParseUser user = new ParseUser();
        user.setUsername("mom@example.com");
        user.setEmail("mom@example.com");
        user.setPassword("password1");
        user.signUp();
        ParseUser.logOut();
        return main;
    }

    private static Activity signInForm(Activity main) {
        // The auth_type extra is false here, and these tests use this form to sign in to the
        // existing account.
        return AppLauncher.launch(RemoteLoginActivity.class,
                new Intent(main, RemoteLoginActivity.class).putExtra("auth_type", false));
    }

    @Test
    public void formRefusesAnEmptyEmailAndAWrongPassword() throws Exception {
        Activity main = startWithSignedOutAccount();
        Activity login = signInForm(main);
        login.findViewById(R.id.authAcceptPrivacyPolicy).performClick();
        ((TextView) login.findViewById(R.id.authPassword)).setText("password1");
        login.findViewById(R.id.authEmailAction).performClick();
        // With an empty email, the error appears on the email field layout.
        assertEquals(login.getString(R.string.authorization_error_email_or_password_or_phoneNumber),
                ((RemoteLoginActivity) login).emailFieldLayout.getError().toString());

        ((TextView) login.findViewById(R.id.authEmail)).setText("mom@example.com");
        ((TextView) login.findViewById(R.id.authPassword)).setText("password2");
        login.findViewById(R.id.authEmailAction).performClick();
        // Waits, for at most 300 rounds, while the progress view is visible. The extra idle
        // afterwards lets the failure's UI updates run.
        for (int i = 0; i < 300 && login.findViewById(R.id.authActionProgressView).getVisibility() == android.view.View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        // A wrong password leaves the form open, with no user signed in and the action button
        // enabled again.
        assertTrue(!login.isFinishing());
        assertNull(ParseUser.getCurrentUser());
        assertTrue(login.findViewById(R.id.authEmailAction).isEnabled());
    }

    @Test
    public void resetThePasswordWithTheMailedCodeThenDeleteTheAccount() throws Exception {
        Activity main = startWithSignedOutAccount();
        Activity login = signInForm(main);
        ((TextView) login.findViewById(R.id.authEmail)).setText("mom@example.com");
        login.findViewById(R.id.resetPassword).performClick();
        // The reset screen is started with a plain start, not for result, and the email typed on
        // the login form is carried into it.
        Activity reset = AppLauncher.launch(RemoteResetPasswordActivity.class, Shadows.shadowOf(login).getNextStartedActivity());
        assertEquals("mom@example.com", ((TextView) reset.findViewById(R.id.et_email_link_phone)).getText().toString());

        // the server stand-in prints the code that a real server mails
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for a buffer, and the finally block restores it even if waiting
        // throws.
        System.setOut(new PrintStream(printed, true));
        try {
            reset.findViewById(R.id.btn_reset).performClick();
            for (int i = 0; i < 500 && !printed.toString().contains("reset code"); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
        } finally {
            System.setOut(out);
        }
        // The digits after the sentence for this email are taken as the reset code.
        Matcher code = Pattern.compile("reset code for mom@example.com is (\\d+)").matcher(printed.toString());
        assertTrue(code.find());
        ((TextView) reset.findViewById(R.id.et_email_link_phone)).setText(code.group(1));
        ((TextView) reset.findViewById(R.id.et_newPassword)).setText("password2");
        reset.findViewById(R.id.btn_reset).performClick();
        // Finishing is checked right away, with no looper idling after the click.
        assertTrue(reset.isFinishing());
        // signing in with the new password
        Activity again = signInForm(main);
        ((TextView) again.findViewById(R.id.authEmail)).setText("mom@example.com");
        ((TextView) again.findViewById(R.id.authPassword)).setText("password2");
        again.findViewById(R.id.authAcceptPrivacyPolicy).performClick();
        again.findViewById(R.id.authEmailAction).performClick();
        awaitFinish(again);

        // the confirmation turned with the screen has lost what it runs and closes
        ActivityController<RemoteUserActivity> turned = Robolectric.buildActivity(RemoteUserActivity.class,
                new Intent(main, RemoteUserActivity.class)).setup();
        turned.get().findViewById(R.id.btn_delete_account).performClick();
        ShadowLooper.idleMainLooper();
        // The delete confirmation is opened and the activity is then recreated. Afterwards no
        // fragment is left, so the dialog is not restored.
        turned.recreate();
        ShadowLooper.idleMainLooper();
        assertTrue(turned.get().getSupportFragmentManager().getFragments().isEmpty());

        Activity account = AppLauncher.launch(RemoteUserActivity.class, new Intent(main, RemoteUserActivity.class));
        account.findViewById(R.id.btn_delete_account).performClick();
        ShadowLooper.idleMainLooper();
        // The confirmation is the only fragment, so index 0 is the dialog.
        DialogFragment dialog = (DialogFragment) ((AppCompatActivity) account).getSupportFragmentManager().getFragments().get(0);
        dialog.getView().findViewById(R.id.cb_agreement).performClick();
        dialog.getView().findViewById(R.id.btn_delete).performClick();
        awaitFinish(account);
        assertTrue(Shadows.shadowOf(account).getResultIntent().getBooleanExtra("logout_result", false));
        try {
            // An AssertionError thrown here is not caught by the ParseException handler, so a
            // successful login fails the test. A deleted account gives OBJECT_NOT_FOUND.
            ParseUser.logIn("mom@example.com", "password2");
            throw new AssertionError("the account is still there");
        } catch (ParseException expected) {
            assertEquals(ParseException.OBJECT_NOT_FOUND, expected.getCode());
        }
    }
}
