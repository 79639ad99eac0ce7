/*
 * Lets the user pick a baby from a list of names and records a feed with zero volume for that
 * baby. The button type and duration come from the launching intent's extras. After saving, it
 * reschedules alarms, logs analytics and finishes, whether or not the save succeeded.
 */
package com.meldaro.kids.breastfeeding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.meldaro.kids.breastfeeding.alarm.AlarmScheduler;
import com.meldaro.kids.breastfeeding.db.DatabaseHelper2;
import com.meldaro.kids.breastfeeding.entities.FeedButton;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.utils.AnalyticsHelper;
import com.meldaro.kids.breastfeeding.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class SelectBabyDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle extras = SelectBabyDialogActivity.this.getIntent().getExtras();

        // The names array is built in the same order as babies, so the tapped index maps straight
        // to a baby id.
        final List<Baby> babies = DatabaseHelper2.instance.getBabies();
        String[] names = new String[babies.size()];

        for (int n = 0; n < babies.size(); n++) {
            names[n] = babies.get(n).name;
        }

        // Not cancelable, so picking a baby is the only way to close the list.
        new AlertDialog.Builder(
                new ContextThemeWrapper(SelectBabyDialogActivity.this, R.style.Theme_AppCompat_Light))
                .setCancelable(false)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        int babyId = babies.get(i).id;

                        try {
                            // Both extras are read inside the try, so a missing bundle or bad
                            // value is caught and no feed is stored; the duration defaults to
                            // 18000.
                            final int duration = extras.getInt("duration", 18000);
                            final FeedButton button = (FeedButton) extras.getSerializable("button");

                            // Volumes are 0 in both units because this path records only timing,
                            // not amount.
                            Feed feed = new Feed(-1, DateUtils.offsetDate(new Date(), -duration), duration,
                                    button, 0.0F, 0.0F, FeedButton.isPump(button), babyId, null);

                            DatabaseHelper2.instance.addFeed(feed);

                            AlarmScheduler.schedule(SelectBabyDialogActivity.this);

                            AnalyticsHelper.trackFeed(SelectBabyDialogActivity.this, button);
                        } catch (Exception e) {
                        } finally {
                            // Finishes after every tap, including when saving threw.
                            SelectBabyDialogActivity.this.finish();
                        }
                    }
                })
                .show();
    }
}
