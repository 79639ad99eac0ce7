/*
 * Dialog-only activity that lists every baby by name under a title and returns the chosen baby's
 * id to whoever started it for a result. The id goes into a result intent with RESULT_OK, and the
 * activity then finishes. The list cannot be cancelled, so the activity only closes through a
 * choice.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.FlavorCustomizerManager;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.library.common.utils.LocaleUtils;

import java.util.List;

import javax.inject.Inject;

public class SelectBabyFromWidgetDialogActivity extends Activity {
    @Inject
    DataRepository dataRepository;
    @Inject
    BreastFeedingSettings breastFeedingSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        BreastFeedingApplication.appComponent.inject(this);
        LocaleUtils.setLocale(breastFeedingSettings.getLang(), this);
        super.onCreate(savedInstanceState);

        // Names are built in list order so the tapped position indexes babies directly.
        List<Baby> babies = dataRepository.getAllBabies();
        final String[] items = new String[babies.size()];
        for (int i = 0; i < babies.size(); i++) {
            items[i] = babies.get(i).name;
        }

        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.message_select_baby)
                .setItems(items, (dialog, position) -> handleBabyChosen(babies, dialog, position))
                .create()
                .show();

    }

    private void handleBabyChosen(List<Baby> babies, DialogInterface dialog, int position) {
        int babyId = babies.get(position).id;
        sendBabyId(babyId);
    }

    private void sendBabyId(int babyId) {
        Intent intent = new Intent();
        // The caller reads the id back under this exact key.
        intent.putExtra("widget_extra_baby_id", babyId);
        // The result has to be set before finish for the caller to receive it.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResume() {
        // The flavor hook runs before super.onResume on every resume.
        FlavorCustomizerManager.doBeforeOnResume(this);
        super.onResume();
    }
}
