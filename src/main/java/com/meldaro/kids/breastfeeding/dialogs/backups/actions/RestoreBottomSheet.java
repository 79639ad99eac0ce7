/*
 * Bottom sheet with two restore sources, cloud and file. Each button gets a
 * RestoreButtonClickListener, and a click goes through the static on...Click methods to a confirm
 * method. That method shows the restore warning and immediately dismisses the sheet. Confirming
 * the warning runs a BackupActionRunnable against the BackupFragment. Listener indexes and action
 * ids are numbered differently: cloud is listener 0 but action 1, and file is listener 1 but
 * action 0.
 */
package com.meldaro.kids.breastfeeding.dialogs.backups.actions;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.dialogs.backups.BaseBackupBottomSheet;
import com.meldaro.kids.breastfeeding.features.settings.backup.BackupFragment;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import java.util.Objects;

import javax.inject.Inject;

public class RestoreBottomSheet extends BaseBackupBottomSheet {

    @Inject
    DataRepository dataRepository;

    @Inject
    BreastFeedingSettings breastFeedingSettings;

    @Override
    public DataRepository dataRepository() {
        return dataRepository;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so both fields are set before any later lifecycle
        // callback reads them.
        BreastFeedingApplication.appComponent.inject(this);
        super.onAttach(context);
    }

    @Override
    public void initialize(@NonNull BackupFragment fragment, @NonNull View view) {
        TextView cloudButton = view.findViewById(R.id.cloud_button);
        setupButton(cloudButton, sharedListener(fragment, false));
        TextView fileButton = view.findViewById(R.id.select_file_button);
        setupButton(fileButton, sharedListener(fragment, true));
    }

    @Override
    public int getWarningDialogMessageResId() {
        return R.string.restore_warning_message;
    }

    @Override
    public int layoutResId() {
        return R.layout.bottom_sheet_restore_backup;
    }

    private View.OnClickListener sharedListener(@NonNull BackupFragment fragment, boolean fromFile) {
        // Example: the file button passes fromFile true and gets index 1, which reaches onClick's
        // default branch and opens the file confirmation; the cloud button gets index 0.
        return fromFile ? new RestoreButtonClickListener(this, fragment, 1) : new RestoreButtonClickListener(this, fragment, 0);
    }

    public static void onRestoreFileClick(RestoreBottomSheet sheet, BackupFragment fragment, View view) {
        sheet.confirmRestoreFile(fragment, view);
    }

    public static void onRestoreCloudClick(RestoreBottomSheet sheet, BackupFragment fragment, View view) {
        sheet.confirmRestoreCloud(fragment, view);
    }

    private void confirmRestoreFile(BackupFragment fragment, View view) {
        // Throws NullPointerException when the base class found no BackupFragment, before any
        // dialog is shown.
        Objects.requireNonNull(fragment);
        showWarningAndRunAction(new BackupActionRunnable(fragment, 0));
        // The warning dialog is built on the activity, not on this sheet, so it stays visible
        // after the dismissal. The state-loss variant avoids an IllegalStateException if the
        // activity has already saved its state.
        dismissAllowingStateLoss();
    }

    private void confirmRestoreCloud(BackupFragment fragment, View view) {
        Objects.requireNonNull(fragment);
        showWarningAndRunAction(new BackupActionRunnable(fragment, 1));
        dismissAllowingStateLoss();
    }
}
