package com.meldaro.kids.breastfeeding.features.settings.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.MainScreenTest;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.StartTest;
import com.meldaro.kids.breastfeeding.dialogs.backups.actions.RestoreBottomSheet;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.OrmLiteDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The backup screen: a backup file, restore from it, the daily automatic backup, Google Drive. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    /**
     * The application gives the files, cache and database paths used to place and check files.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Skips the tutorial, then starts the main screen and lets its start-up checks run. */
    private static BreastFeedingActivity launchMain() throws Exception {
        StartTest.skipTutorial();
        // The activity is not idled here. Callers idle, so start-up checks can run while they
        // wait.
        return Robolectric.buildActivity(BreastFeedingActivity.class).setup().get();
    }

    /**
     * Each step sleeps 100 ms of real time and moves the looper 1 s. For example, idle(30) is 3 s
     * of real time and 30 s of looper time.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    private static BackupFragment openBackup(BreastFeedingActivity main) throws Exception {
        // Start-up checks are given 30 s of looper time before navigating, so they do not run over
        // the backup screen.
        idle(30);
        main.mainNavigator().showBackupFragment();
        idle(5);
        return (BackupFragment) main.getSupportFragmentManager().findFragmentByTag(BackupFragment.class.getName());
    }

    /** Restore, from a file, confirmed; the picker answers with the file. */
    private static void restoreFrom(BreastFeedingActivity main, BackupFragment fragment, File file) throws Exception {
        // The restore flow runs: bottom sheet, file button, confirmation dialog, then a
        // GET_CONTENT picker. Each idle lets the next step show before it is looked up.
        fragment.getView().findViewById(R.id.tv_backup_restore).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(RestoreBottomSheet.class.getName());
        sheet.getDialog().findViewById(R.id.select_file_button).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        Shadows.shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static List<String> names(List<Baby> babies) {
        List<String> names = new ArrayList<>();
        for (Baby baby : babies) names.add(baby.name);
        return names;
    }

    /** Whether the text shows within a few seconds (a snackbar shows for about three). */
    private static boolean showsSoon(Activity activity, int textId) throws Exception {
        // The text is checked after every second of looper time, up to 30 s, so a snackbar shown
        // for about three seconds cannot slip between checks.
        for (int i = 0; i < 30; i++) {
            idle(1);
            if (MainScreenTest.shows(activity.getWindow().getDecorView(), activity.getString(textId))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void backupFileRestoresTheBackedUpRecords() throws Exception {
        BreastFeedingActivity main = launchMain();
        BackupFragment fragment = openBackup(main);
        Baby ann = new Baby();
        ann.name = "Ann";
        fragment.dataRepository.saveBaby(ann, true);

        fragment.getView().findViewById(R.id.tv_backup_create).performClick();
        // The backup is shared through a chooser. The wrapped intent must carry the file as
        // EXTRA_STREAM.
        Intent chooser = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        // the user keeps the shared file
        File kept = new File(app.getFilesDir(), "kept.backup");
        // The copy holds the state with Ann only. Bob is added after it was taken.
        Files.copy(new File(app.getCacheDir(), "bf.backup").toPath(), kept.toPath());

        // The restore must bring Ann back and drop Bob. That proves the database was replaced, not
        // merged.
        fragment.dataRepository.deleteBaby(ann, true);
        Baby bob = new Baby();
        bob.name = "Bob";
        fragment.dataRepository.saveBaby(bob, true);

        restoreFrom(main, fragment, kept);
        // The restore gets 2 s of real time and 20 s of looper time to finish and kill the
        // process.
        idle(20);
        // the app starts over in a new process, on the restored database
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(main.isFinishing());
        // A fresh data source reads the database on disk, not the repository instance of the
        // killed process.
        OrmLiteDataSource restored = new OrmLiteDataSource(app);
        List<String> names = names(restored.getAllBabies());
        restored.close();
        assertTrue(names.contains("Ann"));
        assertFalse(names.contains("Bob"));
    }

    @Test
    public void fileThatIsNoBackupIsRefused() throws Exception {
        BreastFeedingActivity main = launchMain();
        BackupFragment fragment = openBackup(main);
        Baby ann = new Baby();
        ann.name = "Ann";
        fragment.dataRepository.saveBaby(ann, true);
        File text = new File(app.getFilesDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not a database, just some text".getBytes());
        }

        restoreFrom(main, fragment, text);
        assertTrue(showsSoon(main, R.string.backup_invalid_file));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // A rejected file must not be copied into the database directory.
        assertFalse(new File(app.getDatabasePath("bf.backup").getPath()).exists());
        // The existing data is left as it was.
        assertTrue(names(fragment.dataRepository.getAllBabies()).contains("Ann"));
    }

    /** Whether the main screen's start tried the automatic backup (it ends at Google sign-in here). */
    private boolean autoBackupTried(boolean enabled, Integer hoursSinceLast) throws Exception {
        // A null hoursSinceLast leaves the last backup date unset. For example, 3 moves it to
        // three hours before now.
        BreastFeedingApplication.breastFeedingSettings.setAutobackupEnabled(enabled);
        if (hoursSinceLast != null) {
            Calendar last = Calendar.getInstance();
            last.add(Calendar.HOUR_OF_DAY, -hoursSinceLast);
            BreastFeedingApplication.breastFeedingSettings.setBackupLastDate(last.getTime());
        }
        // The start-up attempt ends at sign-in with this error message, so the message showing
        // means a backup was attempted.
        return showsSoon(launchMain(), R.string.msg_sync_autobackup_response_error);
    }

    @Test
    public void automaticBackupRunsWhenEnabled() throws Exception {
        BackupFragment fragment = openBackup(launchMain());
        CompoundButton autoSwitch = fragment.getView().findViewById(R.id.sw_auto_backup);
        assertFalse(autoSwitch.isChecked());
        // One click both toggles the switch and stores the setting.
        autoSwitch.performClick();
        // the next start of the main screen tries it (no backup yet)
        assertTrue(showsSoon(Robolectric.buildActivity(BreastFeedingActivity.class).setup().get(),
                R.string.msg_sync_autobackup_response_error));
    }

    @Test
    public void automaticBackupRunsOnceADay() throws Exception {
        // Three hours since the last backup is within a day, so no new attempt is made.
        assertFalse(autoBackupTried(true, 3));
    }

    @Test
    public void automaticBackupRunsAgainAfterADay() throws Exception {
        // Twenty-five hours is past a day, so the attempt runs again.
        assertTrue(autoBackupTried(true, 25));
    }

    @Test
    public void automaticBackupOffRunsNot() throws Exception {
        assertFalse(autoBackupTried(false, null));
    }

    /** The account screen's export (its layout is not filled in yet), through the repository. */
    @Test
    public void userDataExportCopiesTheDatabase() throws Exception {
        BackupFragment fragment = openBackup(launchMain());
        Baby ann = new Baby();
        ann.name = "Ann";
        fragment.dataRepository.saveBaby(ann, true);
        // An anonymous class can only capture effectively final locals. The one-element array
        // carries the path out of the callback.
        String[] exported = new String[1];
        fragment.dataRepository.exportUserData(new DataRepository.UserDataExportTarget() {
            @Override
            public void error() {
            }

            @Override
            public void exported(String dataFilePath) {
                exported[0] = dataFilePath;
            }
        });
        // Waits up to 50 rounds (5 s of real time, 50 s of looper time) and stops as soon as the
        // path arrives.
        for (int i = 0; i < 50 && exported[0] == null; i++) idle(1);
        OrmLiteDataSource copy = new OrmLiteDataSource(app, exported[0], true);
        List<String> names = names(copy.getAllBabies());
        copy.close();
        assertTrue(names.contains("Ann"));
    }

    @Test
    public void googleDriveBackupStopsAtSignIn() throws Exception {
        BreastFeedingActivity main = launchMain();
        BackupFragment fragment = openBackup(main);
        fragment.getView().findViewById(R.id.tv_cloud_backup_now).performClick();
        idle(5);
        ShadowActivity.IntentForResult signIn = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(signIn);
        // Backing up to Google Drive first starts the Google sign-in activity.
        assertTrue(signIn.intent.getComponent().getClassName().startsWith("com.google.android.gms.auth.api.signin"));
        // no account chosen: nothing is backed up
        Shadows.shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        idle(5);
        // After a cancelled sign-in, cloud backup stays off and no last-backup date is recorded.
        assertFalse(BreastFeedingApplication.breastFeedingSettings.isCloudBackupEnabled());
        assertNull(BreastFeedingApplication.breastFeedingSettings.getBackupLastDate());
    }
}
