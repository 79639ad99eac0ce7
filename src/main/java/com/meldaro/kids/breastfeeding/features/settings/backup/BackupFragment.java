package com.meldaro.kids.breastfeeding.features.settings.backup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.ui.callbacks.RunnableDialogClickListener;

import com.google.android.material.snackbar.Snackbar;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.BaseFragment;
import com.meldaro.kids.breastfeeding.dialogs.backups.actions.BackupActionRunnable;
import com.meldaro.kids.breastfeeding.dialogs.backups.actions.RestoreBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.preferences.CheckedChangeDispatcher;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.Backup;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.BackupProvider;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.RestoreResult;
import com.meldaro.kids.breastfeeding.support.config.Constants;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.Date;

import javax.inject.Inject;

/**
 * Backup screen: shares a copy of the database as a file, restores from a file or from Google
 * Drive (through the restore sheet), and keeps a backup on Google Drive with its date and
 * account shown. Sign-in screens report back here with the provider's request codes.
 */
public class BackupFragment extends BaseFragment {

    @Inject
    DataRepository dataRepository;

    @Inject
    BreastFeedingSettings breastFeedingSettings;

    /**
     * Built in onAttach from the repository with this fragment's callback, not injected.
     */
    BackupProvider backupProvider;

    private View progress;
    private CompoundButton cloudSwitch;
    private View cloudLayout;
    private TextView cloudInfo;
    private View deleteCloudButton;

    /**
     * These static bridges let the callback, task and dispatcher classes reach this fragment's
     * private handlers.
     */
    public static void onRestoreFinished(BackupFragment fragment, RestoreResult result) {
        fragment.restoreFinished(result, false);
    }

    public static void onAlternateRestoreFinished(BackupFragment fragment, RestoreResult result) {
        fragment.restoreFinished(result, true);
    }

    public static void onCloudBackupInfoReceived(BackupFragment fragment, Date date, String email) {
        fragment.cloudBackupInfoReceived(date, email);
    }

    public static void onDeleteFinished(BackupFragment fragment, boolean result) {
        fragment.deleteFinished(result);
    }

    /**
     * Sign-in succeeded: resumes the operation its request code stands for.
     */
    public static void handlePosition(BackupFragment fragment, int requestCode) {
        fragment.resumeAfterSignIn(requestCode);
    }

    /**
     * Sign-in failed or was cancelled.
     */
    public static void handleAlternatePosition(BackupFragment fragment, int requestCode) {
        // The request code is ignored: any failure ends the progress and may turn the switch back
        // off.
        fragment.signInFailed();
    }

    /**
     * The dialog and button are ignored; the click just runs the runnable.
     */
    public static void runOnPositiveClick(Runnable runnable, DialogInterface dialog, int which) {
        runnable.run();
    }

    public static void dispatchCheckedChanged(BackupFragment fragment, CompoundButton button, boolean isChecked) {
        fragment.cloudBackupSwitched(isChecked);
    }

    public static void hideProgress(BackupFragment fragment) {
        fragment.showProgress(false);
    }

    @NonNull
    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_backup;
    }

    @Override
    public int getNavigationId() {
        // -1 matches no navigation item id.
        return -1;
    }

    @Override
    public String getTitle() {
        return getString(R.string.backup);
    }

    @Override
    public String getScreenName() {
        return "Backup";
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Fields are injected before super.onAttach, and backupProvider is built right after, so
        // both exist before any view is set up.
        BreastFeedingApplication.appComponent.inject(this);
        super.onAttach(context);
        backupProvider = dataRepository.backupProvider(new BackupFragmentCallback(this, 0));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progress = view.findViewById(R.id.pb_backup);
        cloudLayout = view.findViewById(R.id.ll_cloud_backup);
        cloudInfo = view.findViewById(R.id.tv_cloud_backup_info);
        deleteCloudButton = view.findViewById(R.id.tv_cloud_backup_delete);

        view.findViewById(R.id.tv_backup_create).setOnClickListener(v -> shareLocalBackup());
        view.findViewById(R.id.tv_backup_restore).setOnClickListener(v ->
                new RestoreBottomSheet().show(getFragmentManager(), RestoreBottomSheet.class.getName()));
        view.findViewById(R.id.tv_cloud_backup_now).setOnClickListener(v -> createCloudBackup());
        deleteCloudButton.setOnClickListener(v -> confirmDeleteCloudBackup());

        cloudSwitch = view.findViewById(R.id.sw_cloud_backup);
        cloudSwitch.setChecked(breastFeedingSettings.isCloudBackupEnabled());
        cloudLayout.setVisibility(cloudSwitch.isChecked() ? View.VISIBLE : View.GONE);
        // Both switches get their stored state before their listeners are attached, so restoring
        // the state starts no sign-in and writes no setting.
        cloudSwitch.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 2));
        CompoundButton autoSwitch = view.findViewById(R.id.sw_auto_backup);
        autoSwitch.setChecked(breastFeedingSettings.isAutobackupEnabled());
        autoSwitch.setOnCheckedChangeListener((button, isChecked) -> breastFeedingSettings.setAutobackupEnabled(isChecked));

        // Progress stays up until the silent sign-in callback answers.
        showProgress(true);
        backupProvider.silentSignIn(new BackupSignInCallback(this, 0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the file picker result is handled here. Every other request code goes to the
        // provider with both outcome tasks, keyed by that code.
        if (requestCode == Constants.IntentRequests.INTENT_PICK_BACKUP_FILE) {
            // A cancelled picker or an empty result leaves the screen unchanged, with no progress
            // shown.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                showProgress(true);
                backupProvider.restoreLocalBackup(data.getData(), new BackupFragmentCallback(this, 0));
            }
        } else {
            backupProvider.handleOnActivityResult(requestCode, resultCode, data,
                    new BackupFragmentTask(this, requestCode, 0),
                    new BackupFragmentTask(this, requestCode, 1));
        }
    }

    public void showProgress(boolean show) {
        // progress is set only in onViewCreated, so earlier calls do nothing.
        if (progress != null) {
            progress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void message(String text) {
        // Callbacks can arrive after the view is gone, and a snackbar needs a view to attach to.
        if (getView() != null) {
            UIUtils.makeSnackbar(getView(), text, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Asks the provider when the Drive backup was made; the answer comes to
     * onCloudBackupInfoReceived.
     */
    public void updateCloudBackupInfo() {
        showProgress(true);
        backupProvider.getCloudBackupInfo(new BackupFragmentCallback(this, 0));
    }

    public void showCloudBackupInfo() {
        cloudLayout.setVisibility(View.VISIBLE);
        updateCloudBackupInfo();
    }

    /**
     * Opens the system file picker; the chosen file comes back to onActivityResult.
     */
    public void restoreFromFile() {
        // Any MIME type can be picked; whether the file is a usable database is decided on
        // restore, where a bad file ends as INVALID_DB.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("*/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, Constants.IntentRequests.INTENT_PICK_BACKUP_FILE);
    }

    public void restoreCloudBackup() {
        showProgress(true);
        backupProvider.restoreCloudBackup(new BackupFragmentCallback(this, 1));
    }

    public void deleteCloudBackup() {
        showProgress(true);
        backupProvider.deleteCloudBackup(new BackupFragmentCallback(this, 0));
    }

    private void createCloudBackup() {
        showProgress(true);
        backupProvider.createBackup(Backup.CLOUD, new CloudBackupCallback(this));
    }

    private void shareLocalBackup() {
        String path = backupProvider.getLocalBackupPath();
        // Without a local copy path there is nothing to share, so the generic error is shown.
        if (path == null) {
            message(getString(R.string.error_generic));
            return;
        }
        AppUtils.shareFile(getActivity(), path,
                getString(R.string.backup_file_backup_email_title), getString(R.string.backup_choose_mail_app));
    }

    private void confirmDeleteCloudBackup() {
        // The cloud backup is deleted only from the positive button; cancel just closes the
        // dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.backup_warning_title)
                .setMessage(R.string.delete_cloud_backup_warning)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.backup_warning_continue, new RunnableDialogClickListener(new BackupActionRunnable(this, 2), 6))
                .show();
    }

    /**
     * Turning the switch on signs in to Google Drive and shows what backup is there; off only
     * stops the cloud backup.
     */
    private void cloudBackupSwitched(boolean isChecked) {
        if (isChecked) {
            showProgress(true);
            // The setting stays off until sign-in succeeds; signInFailed relies on this to turn
            // the switch back off.
            backupProvider.silentSignIn(new BackupSignInCallback(this, 1));
        } else {
            breastFeedingSettings.setCloudBackupEnabled(false);
            cloudLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A code that matches no backup, restore or delete sign-in, such as the switch's own sign-in,
     * only shows the cloud info.
     */
    private void resumeAfterSignIn(int requestCode) {
        if (requestCode == backupProvider.signInBackupRequestCode()) {
            createCloudBackup();
        } else if (requestCode == backupProvider.signInRestoreRequestCode()) {
            restoreCloudBackup();
        } else if (requestCode == backupProvider.signInDeleteRequestCode()) {
            deleteCloudBackup();
        } else {
            showCloudBackupInfo();
        }
    }

    private void signInFailed() {
        showProgress(false);
        // If cloud backup was already on, a failed sign-in leaves the switch alone. Unchecking
        // runs the switch listener, which stores off and hides the cloud section.
        if (!breastFeedingSettings.isCloudBackupEnabled()) {
            cloudSwitch.setChecked(false);
        }
    }

    private void cloudBackupInfoReceived(@Nullable Date date, @Nullable String email) {
        showProgress(false);
        // A null date means there is no backup on Drive, so there is nothing to delete.
        if (date == null) {
            cloudInfo.setText(R.string.backup_no_cloud);
        } else {
            cloudInfo.setText(DateUtils.dateTimeFormat(getContext(), date) + "\n" + email);
        }
        deleteCloudButton.setEnabled(date != null);
    }

    private void deleteFinished(boolean result) {
        showProgress(false);
        // setChecked(false) also runs the switch listener, which hides the cloud section.
        if (result) {
            breastFeedingSettings.setCloudBackupEnabled(false);
            cloudSwitch.setChecked(false);
        } else {
            message(getString(R.string.error_generic));
        }
    }

    /**
     * A restored database replaces the one in use, so the app starts over on it in a new process.
     */
    private void restoreFinished(RestoreResult result, boolean fromCloud) {
        showProgress(false);
        switch (result) {
            case OK:
                // Must be stored before the process is killed below, because nothing after
                // killProcess runs.
                breastFeedingSettings.setBackupRestored(true);
                // Starts the new task before this process dies.
                AppRestart.restart(getActivity());
                // The open database still reads the replaced file; the new process opens the restored one.
                Process.killProcess(Process.myPid());
                break;
            case INVALID_DB:
                message(getString(R.string.backup_invalid_file));
                break;
            case NO_BACKUP:
                // From a file, NO_BACKUP shows the generic restore failure.
                message(getString(fromCloud ? R.string.backup_no_cloud : R.string.backup_restore_failed));
                break;
            default:
                message(getString(R.string.backup_restore_failed));
                break;
        }
    }
}
