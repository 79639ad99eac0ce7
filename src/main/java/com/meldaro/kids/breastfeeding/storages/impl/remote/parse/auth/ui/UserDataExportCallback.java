/*
 * Receives the outcome of exporting user data from the user screen. Both outcomes first dismiss
 * the progress dialog; an error then shows a long toast with the export-failure message, while
 * success shares the exported file by name, passing the app name and file title strings to the
 * share helper.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

public final class UserDataExportCallback implements DataRepository.UserDataExportTarget {
    public final RemoteUserActivity activity;

    public final ProgressDialog dialog;

    public UserDataExportCallback(RemoteUserActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void error() {
        this.dialog.dismiss();
        RemoteUserActivity activity = this.activity;
        Toast.makeText(activity, activity.getString(R.string.file_error_exported_csv_message), Toast.LENGTH_LONG).show();
    }

    @Override
    public void exported(String fileName) {
        this.dialog.dismiss();
        RemoteUserActivity activity = this.activity;
        AppUtils.shareFile(activity, fileName, activity.getString(R.string.app_name), activity.getString(R.string.fileTitle));
    }
}
