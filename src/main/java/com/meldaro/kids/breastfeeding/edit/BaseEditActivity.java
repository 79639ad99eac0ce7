package com.meldaro.kids.breastfeeding.edit;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.TrackableActivity;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import java.util.Calendar;

import app.ui.callbacks.RunnableDialogClickListener;

/**
 * Base of the screens that edit one stored object (a baby). The menu saves it after validate, or
 * deletes it after a confirmation; back asks whether to save. Either ends the screen with
 * RESULT_OK and the opening intent as data. A read-only object has no save and back just closes.
 */
public abstract class BaseEditActivity<T> extends TrackableActivity {

    public abstract T getEntity();

    public abstract boolean isNew();

    public abstract boolean canDelete();

    public abstract boolean readOnly();

    @StringRes
    public abstract int getDeleteMessage();

    /**
     * Null when the object has no time span.
     */
    @Nullable
    public abstract Calendar getStartDate();

    @Nullable
    public abstract Calendar getEndDate();

    public abstract DataRepository getDataRepository();

    public boolean validate(T entity) {
        return true;
    }

    public void save(T entity) {
    }

    public void delete(T entity) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A read-only object gets no save item.
        if (!readOnly()) {
            menu.add(Menu.NONE, R.id.menu_edit_save, 0, R.string.save)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        // Delete appears only for a stored object that allows it.
        if (!isNew() && canDelete()) {
            menu.add(Menu.NONE, R.id.menu_edit_delete, 1, R.string.delete)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through the back handling, so it asks about saving too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.menu_edit_save) {
            saveAndClose();
            return true;
        }
        if (item.getItemId() == R.id.menu_edit_delete) {
            // Deleting is confirmed first; cancel only closes the dialog.
            new AlertDialog.Builder(this)
                    .setMessage(getDeleteMessage())
                    .setPositiveButton(R.string.delete, new RunnableDialogClickListener(this::deleteAndClose, 2))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // There is nothing to save, so the screen closes without asking.
        if (readOnly()) {
            super.onBackPressed();
            return;
        }
        // Discarding finishes without setting a result, so the caller gets RESULT_CANCELED.
        new AlertDialog.Builder(this)
                .setMessage(R.string.edit_save_changes_question)
                .setPositiveButton(R.string.save, new RunnableDialogClickListener(this::saveAndClose, 2))
                .setNegativeButton(R.string.edit_discard, new RunnableDialogClickListener(this::finish, 3))
                .show();
    }

    private void saveAndClose() {
        // When validate refuses, the screen stays open and nothing is saved.
        if (validate(getEntity())) {
            save(getEntity());
            // setResult comes before finish, which the caller needs in order to receive the
            // result.
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    private void deleteAndClose() {
        delete(getEntity());
        setResult(RESULT_OK, getIntent());
        finish();
    }

    public static void runOnConfirm(Runnable runnable, DialogInterface dialog, int which) {
        // The dialog is closed before the action runs, because the action may finish the activity.
        dialog.dismiss();
        runnable.run();
    }

    public static void runOnCancel(Runnable runnable, DialogInterface dialog, int which) {
        // cancel also runs the dialog's cancel listener, unlike dismiss in runOnConfirm.
        dialog.cancel();
        runnable.run();
    }
}
