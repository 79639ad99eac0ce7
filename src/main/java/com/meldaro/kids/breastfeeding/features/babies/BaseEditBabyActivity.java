/*
 * Adapts the generic entity editor to babies by handing the entity, validation, saving, deleting
 * and the photo picker to a BabyEditController built in onCreate. Subclasses supply the
 * repository, the cache and the editor view through the abstract methods. The base class drives
 * the edit flow, and each override here forwards to the controller, sometimes after the base
 * behaviour runs.
 */
package com.meldaro.kids.breastfeeding.features.babies;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.cache.api.BreastFeedingCache;
import com.meldaro.kids.breastfeeding.components.edit.BabyEditController;
import com.meldaro.kids.breastfeeding.edit.BaseEditActivity;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

public abstract class BaseEditBabyActivity extends BaseEditActivity<Baby> {

    /**
     * Set in onCreate after super.onCreate; the delegating methods below read it with no null
     * check.
     */
    private BabyEditController babyEditController;

    public abstract BreastFeedingCache breastFeedingCache();

    public abstract DataRepository dataRepository();

    public abstract View babyEditor();

    @Override
    public int getDeleteMessage() {
        return R.string.baby_delete_message;
    }

    public BabyEditController getBabyEditController() {
        return babyEditController;
    }

    @Override
    public Baby getEntity() {
        return babyEditController.baby;
    }

    @Override
    public boolean isNew() {
        return babyEditController.isNew();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The controller sees the result before the base class does.
        babyEditController.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        babyEditController = new BabyEditController(
                this,
                dataRepository(),
                breastFeedingSettings(),
                getContentResolver(),
                getFilesDir(),
                getEntity(),
                babyEditor(),
                false);
    }

    @Override
    public void onDestroy() {
        // The controller is unbound before the base class tears the activity down.
        babyEditController.unbind();
        super.onDestroy();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // 103: read image permission request from the baby editor
        if (requestCode == 103) {
            // An empty grantResults array, which Android returns when the request is cancelled, is
            // treated the same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                babyEditController.startPhotoPicker();
            } else {
                // The last flag is true when the system would no longer show a rationale for the
                // storage read permission.
                babyEditController.error(getString(R.string.permission_denied), true, !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE));
            }
        }
    }

    @Override
    public boolean validate(Baby baby) {
        return babyEditController.validate();
    }

    @Override
    public void delete(Baby baby) {
        // Base deletion runs first, then the controller's own delete.
        super.delete(baby);
        babyEditController.delete();
    }

    @Override
    public void save(Baby baby) {
        super.save(baby);
        babyEditController.save();
        // After both saves, the shared settings are flagged as needing a refresh.
        breastFeedingSettings().setNeedRefresh(true);
    }
}
