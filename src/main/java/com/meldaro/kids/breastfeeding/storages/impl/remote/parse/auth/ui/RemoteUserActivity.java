/*
 * Shows the signed-in remote account's email and avatar and offers four actions: changing the
 * avatar, exporting data, logging out and deleting the account. Changing the avatar starts in
 * startPhotoPicker and returns through onActivityResult with request code 106, which scales the
 * picked image, writes it to a local file, sends it to the remote user and stores three cached
 * copies. Logout and deletion both end in finishWithLogOut, which picks a new current baby and
 * returns result code 145 with a logout flag. Deletion runs in stages: confirmation dialog, remote
 * delete, local cleanup, then a logout whose callback dismisses the progress dialog.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.cache.api.BreastFeedingCache;
import com.meldaro.kids.breastfeeding.components.BaseDialog;
import com.meldaro.kids.breastfeeding.components.TrackableActivity;
import com.meldaro.kids.breastfeeding.dialogs.AppLongToast;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUser;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUserPhoto;
import com.meldaro.kids.breastfeeding.support.components.Highlighter;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.ui.CircleImageView;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;

import javax.inject.Inject;

/**
 * The five injected fields are package-private so the injector in this package can assign them
 * directly.
 */
public class RemoteUserActivity extends TrackableActivity {

    @Inject
    DataRepository dataRepository;
    @Inject
    RemoteDataSourceAuth remoteDataSourceAuth;
    @Inject
    BreastFeedingSettings breastFeedingSettings;
    @Inject
    BreastFeedingCache breastFeedingCache;
    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

    /**
     * Looked up once in onCreate and used again by setUserInfo and onActivityResult, so neither of
     * them may run before onCreate.
     */
    private CircleImageView profileAvatar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so the settings and theme manager getters already
        // return injected objects if the base class asks for them during its own onCreate.
        BreastFeedingApplication.appComponent.inject(this);
        super.onCreate(savedInstanceState);
        // No setContentView is called here, so these findViewById calls depend on the base
        // onCreate having set the layout from getLayoutResId.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.remote_screen_user_dataSourceTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        profileAvatar = findViewById(R.id.profileAvatar);
        profileAvatar.setOnClickListener(RemoteUserActivity.this::onAvatarClicked);
        // The user is read once and captured by the logout and delete listeners, so both act on
        // the account that was shown when the screen opened.
        final RemoteUser remoteUser = remoteDataSourceAuth.currentRemoteUser();
        setUserInfo(remoteUser);
        findViewById(R.id.btn_exit)
                .setOnClickListener(v -> onLogOutClicked(remoteUser, v));
        findViewById(R.id.btn_delete_account)
                .setOnClickListener(v -> onDeleteAccountClicked(remoteUser, v));
        findViewById(R.id.btn_export)
                .setOnClickListener(RemoteUserActivity.this::onExportDataClicked);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_remote_user;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 106 is the request code used in startPhotoPicker; any other result goes straight to the
        // base class below.
        if (resultCode == RESULT_OK && requestCode == 106) {
            if (data != null) {
                try {
                    // The picked content URI is decoded with 300 and 300 passed as sizes; a null
                    // result goes to the error branch below instead of updating anything.
                    Bitmap bitmap = AppUtils.bitmapFromFile(
                            getContentResolver(),
                            data.getData(),
                            300,
                            300
                    );
                    if (bitmap != null) {
                        // One bitmap goes to the local file, the avatar view, the remote user and
                        // three cache entries; a failure inside saveUserImageToFile only shows an
                        // error and does not stop the steps after it.
                        saveUserImageToFile(bitmap);
                        profileAvatar.setImageBitmap(bitmap);
                        final RemoteUser remoteUser = remoteDataSourceAuth.currentRemoteUser();
                        remoteUser.updateImage(bitmap);
                        remoteDataSourceAuth.updateRemoteUser(remoteUser);
                        // Each scaled copy is keyed by the user id plus that size's
                        // additionalParameter and scaled to that size's dimension; the fixed key
                        // below holds the unscaled bitmap.
                        breastFeedingCache.putPhoto(
                                remoteUser.remoteUserId() + RemoteUserPhoto.ORIGINAL.additionalParameter,
                                scalePhoto(bitmap, RemoteUserPhoto.ORIGINAL)
                        );
                        breastFeedingCache.putPhoto(
                                remoteUser.remoteUserId() + RemoteUserPhoto.SMALL.additionalParameter,
                                scalePhoto(bitmap, RemoteUserPhoto.SMALL)
                        );
                        breastFeedingCache.putPhoto("remote_user_photo", bitmap);
                    } else {
                        try {
                            // Any exception from building or showing the snackbar falls back to a
                            // long toast with the same message.
                            UIUtils.makeSnackbar(
                                    findViewById(R.id.root),
                                    getString(R.string.message_errorSavingPhoto),
                                    Snackbar.LENGTH_SHORT
                            ).show();
                        } catch (Exception ignored) {
                            UIUtils.makeToast(this, getString(R.string.message_errorSavingPhoto), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    Logger.logError(e);
                    error(getString(R.string.message_errorSavingPhoto));
                }
            } else {
                // A null intent with RESULT_OK gets the same message; here the fallback toast is
                // short rather than long.
                try {
                    UIUtils.makeSnackbar(
                            findViewById(R.id.root),
                            getString(R.string.message_errorSavingPhoto),
                            Snackbar.LENGTH_SHORT
                    ).show();
                } catch (Exception ignored) {
                    UIUtils.makeToast(this, getString(R.string.message_errorSavingPhoto), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // The base class receives every result, the handled 106 ones included.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @NonNull
    @Override
    public BreastFeedingThemeManager breastFeedingThemeManager() {
        return breastFeedingThemeManager;
    }

    @Override
    public String getScreenName() {
        return "Remote Account";
    }

    private void startPhotoPicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, ""), 106);
    }

    private void saveUserImageToFile(@NonNull Bitmap bitmap) {
        try {
            // The file name is fixed, so each new avatar replaces the previous one; the old file
            // is deleted before a JPEG at quality 80 is written.
            File file = new File(getFilesDir(), "remote_user_photo");
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            // The exception is not logged here; only the error message is shown.
            error(getString(R.string.message_errorSavingPhoto));
        }
    }

    @NonNull
    private Bitmap scalePhoto(@NonNull Bitmap bitmap, @NonNull RemoteUserPhoto remoteUserPhoto) {
        // getDimension gives the size resource in pixels, truncated to int; the output is square,
        // so a non-square picked image is stretched to size by size.
        int size = (int) getResources()
                .getDimension(remoteUserPhoto.sizeResId);
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    private void setUserInfo(@NonNull RemoteUser remoteUser) {
        ((TextView) findViewById(R.id.greeting)).setText(remoteUser.email());
        Bitmap image = remoteUser.image();
        if (image != null) {
            profileAvatar.setImageBitmap(image);
        } else {
            // Without an image the avatar shows the first character of the email; an empty email
            // would make substring throw StringIndexOutOfBoundsException.
            profileAvatar.setPlaceholder(
                    remoteUser.email().substring(0, 1)
            );
        }
    }

    /**
     * Confirmation dialog for deleting the account. setRunnable must be called before the dialog is
     * shown, and the runnable is responsible for dismissing the dialog.
     */
    public static class DeleteUserDialog extends BaseDialog {

        public Runnable runnable;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.dialog_delete_user_activity, container, false);

        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            // One that the system brings back, after a rotation, has lost its runnable and closes;
            // the screen's delete button opens it again.
            if (runnable == null) {
                dismiss();
                return;
            }
            // Builds four lines, each starting with a break, then a bullet in a font tag of the
            // accent colour, then one description string in the default colour.
            TextView tv = view.findViewById(R.id.tv_delete_account_description);
            int colorAccent = UIUtils.colorAccent(view.getContext());
            String endColorTagString = "</font> ";
            String startColorTagString = "<font color=\"";
            // The mask drops the alpha byte, so an accent of 0xFF4CAF50 becomes the six-digit text
            // #4CAF50 for the font tag.
            String colorString = String.format("#%06X", (0xFFFFFF & colorAccent));
            startColorTagString = startColorTagString + colorString + "\">";
            // The bullet entity sits inside the font tag so only the bullet is coloured; the space
            // after the closing tag separates it from the text.
            endColorTagString = "&#8226;" + endColorTagString;
            tv.setText(Html.fromHtml(
                    new StringBuilder()
                            .append("<br>").append(startColorTagString).append(endColorTagString)
                            .append(getString(R.string.remote_delete_dialog_user_desc_1))
                            .append("<br>").append(startColorTagString).append(endColorTagString)
                            .append(getString(R.string.remote_delete_dialog_user_desc_2))
                            .append("<br>").append(startColorTagString).append(endColorTagString)
                            .append(getString(R.string.remote_delete_dialog_user_desc_3))
                            .append("<br>").append(startColorTagString).append(endColorTagString)
                            .append(getString(R.string.remote_delete_dialog_user_desc_4))
                            .toString()
            ));
            CheckBox checkBox = view.findViewById(R.id.cb_agreement);
            view.findViewById(R.id.btn_cancel)
                    .setOnClickListener(this::onCancelClicked);
            // The checkbox is captured here so confirming reads its state at click time.
            view.findViewById(R.id.btn_delete)
                    .setOnClickListener(v -> onConfirmClicked(checkBox, v));
        }

        @Override
        public void onResume() {
            super.onResume();
            final Dialog dialog = getDialog();
            if (dialog != null) {
                // Stretches the dialog window to full width on each resume; getDialog is null when
                // the fragment is not shown as a dialog, and then nothing is changed.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }


        public void setRunnable(@NonNull Runnable runnable) {
            this.runnable = runnable;
        }

        private void onCancelClicked(View v) {
            dismiss();
        }

        private void onConfirmClicked(@NonNull CheckBox checkBox, View v) {
            // Without the agreement ticked, the checkbox is highlighted and the dialog stays open;
            // the runnable runs only when it is ticked.
            if (checkBox.isChecked()) {
                runnable.run();
            } else {
                new Highlighter()
                        .highlight(checkBox, -1);
            }
        }
    }

    private void onDeleteAccountClicked(@NonNull RemoteUser remoteUser, View v) {
        // Deletion needs the network; offline, only a long toast is shown and no dialog opens.
        if (BreastFeedingApplication.isOnline()) {
            final DeleteUserDialog deleteUserDialog = new DeleteUserDialog();
            // The lambda captures the dialog itself so onDeleteUserConfirmed can dismiss it before
            // showing its own progress dialog.
            deleteUserDialog.setRunnable(() -> onDeleteUserConfirmed(deleteUserDialog, remoteUser));
            deleteUserDialog.show(getSupportFragmentManager(), DeleteUserDialog.class.getCanonicalName());
        } else {
            Toast.makeText(this, getString(R.string.remote_offline), Toast.LENGTH_LONG).show();
        }
    }

    private void onExportDataClicked(View v) {
        // The non-cancelable progress dialog goes to UserDataExportCallback together with this
        // activity; nothing in this class dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.dialog_loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        dataRepository.exportUserData(new UserDataExportCallback(this, progressDialog));
    }

    private void logOutWithProgress(@NonNull String message) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The progress dialog stays up until the logout callback, and finishLogOutProgress
        // dismisses it whatever the result.
        remoteDataSourceAuth.logOut(result -> finishLogOutProgress(progressDialog, result));
    }

    private void onLogOutClicked(@NonNull RemoteUser remoteUser, View v) {
        // With no shared babies the logout is immediate: logOut gets a null callback and the
        // screen finishes without waiting for a result.
        final int numberOfSharedContact = dataRepository.sharedBabiesCount(remoteUser);
        if (numberOfSharedContact == 0) {
            breastFeedingSettings.setFirstTimeSync(false);
            remoteDataSourceAuth.logOut(null);
            finishWithLogOut();
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The shared count fills the confirmation message; only the positive button goes on to
            // onLogOutConfirmed, and the dialog cannot be cancelled by tapping outside.
            final String message = String.format(getString(R.string.remote_message_logout), numberOfSharedContact);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.dialog_yes, (dialog, which) ->
                    onLogOutConfirmed(dialog, remoteUser));
            builder.setNegativeButton(R.string.dialog_no, (dialog, which) -> dialog.dismiss());
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    private void onLogOutConfirmed(@NonNull DialogInterface dialog, @NonNull RemoteUser remoteUser) {
        dialog.dismiss();
        // Unsubscribing comes before any local baby is deleted, and the logout itself starts only
        // after the loop finishes.
        dataRepository.unsubscribeFromLogOut();
        breastFeedingSettings.setFirstTimeSync(false);
        // Babies shared by other users are removed locally
        for (Baby baby : dataRepository.getAllBabies()) {
            // A null owner id counts as local and the baby is kept, as is any baby whose owner id
            // equals this user's id.
            if (baby.ownerRemoteId != null && !remoteUser.remoteUserId().equals(baby.ownerRemoteId)) {
                dataRepository.deleteBaby(baby, true);
            }
        }
        logOutWithProgress(getString(R.string.dialog_loading));
    }

    private void finishWithLogOut() {
        // With no babies left the current baby is set to -1; otherwise it becomes the first baby's
        // id.
        int babyId = -1;
        if (dataRepository.getNumberOfBabies() != 0) {
            babyId = dataRepository.getFirstBabyId();
        }
        breastFeedingSettings.setCurrentBabyId(babyId);
        final Intent intent = new Intent();
        intent.putExtra("logout_result", true);
        // The caller receives result code 145 and a logout_result extra of true.
        setResult(145, intent);
        finish();
    }

    private void onDeleteUserConfirmed(@NonNull DeleteUserDialog dialog, @NonNull RemoteUser remoteUser) {
        // Live data is switched off first, before the dialog closes and the remote delete starts.
        dataRepository.disableLiveData();
        dialog.dismiss();
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.remote_processing));
        progressDialog.setCancelable(false);
        progressDialog.show();
        remoteDataSourceAuth.deleteRemoteUser(
                result -> onRemoteUserDeleted(remoteUser, progressDialog, result)
        );
    }

    private void onRemoteUserDeleted(@NonNull RemoteUser remoteUser, @NonNull ProgressDialog progressDialog, boolean result) {
        // Local cleanup starts only after the remote account is deleted; on failure local data is
        // left as it was and only an error toast appears.
        if (result) {
            breastFeedingSettings.setHasSharedBabies(false);
            breastFeedingSettings.setFirstTimeSync(false);
            for (Baby baby : dataRepository.getAllBabies()) {
                // Babies synced from another owner are deleted; every other baby, the user's own
                // included, is kept with its remote fields erased. A baby with an owner id but no
                // remote id is kept as well.
                if (baby.remoteId != null && baby.ownerRemoteId != null && !remoteUser.remoteUserId().equals(baby.ownerRemoteId)) {
                    dataRepository.deleteBaby(baby, true);
                } else {
                    dataRepository.eraseRemoteFieldsForBaby(baby);
                }
            }
            dataRepository.eraseRemoteDataSourceParameters();
            // The logout after deletion reports through onDeleteUserResult, which dismisses the
            // same progress dialog.
            remoteDataSourceAuth.logOut(success -> onDeleteUserResult(progressDialog, success));
        } else {
            progressDialog.dismiss();
            AppLongToast.show(
                    this,
                    getString(R.string.message_errorDeleteUser)
            );
        }
    }

    private void onDeleteUserResult(@NonNull ProgressDialog progressDialog, boolean result) {
        progressDialog.dismiss();
        if (result) {
            finishWithLogOut();
        } else {
            AppLongToast.show(
                    this,
                    getString(R.string.message_errorDeleteUser)
            );
        }
    }

    /**
     * AppUtils.error receives startPhotoPicker as its action, so every error shown by this screen
     * is tied to picking a photo again.
     */
    private void error(@NonNull String message) {
        AppUtils.error(
                this,
                findViewById(R.id.root),
                message,
                false,
                false,
                this::startPhotoPicker
        );
    }

    private void onAvatarClicked(View v) {
        startPhotoPicker();
    }

    private void finishLogOutProgress(@NonNull ProgressDialog progressDialog, boolean result) {
        // Dismissing comes first so the dialog is gone on both results; on failure the screen
        // stays open with an error toast.
        progressDialog.dismiss();
        if (result) {
            finishWithLogOut();
        } else {
            AppLongToast.show(
                    this,
                    getString(R.string.message_errorLogout)
            );
        }
    }
}
