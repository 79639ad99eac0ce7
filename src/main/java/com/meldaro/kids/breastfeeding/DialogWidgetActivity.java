/*
 * Shows a volume-entry dialog over a transparent themed window and saves the entered amount as a
 * new feed record. The feed type comes from a serialized FeedButton in the launching intent's
 * extras, and it sets the theme, the default volume and whether a solid-food type list appears.
 * Accepting either saves for the current baby or first opens a second dialog to pick one. Saving
 * stores the Feed, reschedules alarms, logs analytics and finishes the activity. The static active
 * flag is true from creation until a save attempt ends or the activity is destroyed.
 */
package com.meldaro.kids.breastfeeding;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meldaro.kids.breastfeeding.alarm.AlarmScheduler;
import com.meldaro.kids.breastfeeding.db.DatabaseHelper2;
import com.meldaro.kids.breastfeeding.entities.FeedButton;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.SolidFoodType;
import com.meldaro.kids.breastfeeding.utils.AnalyticsHelper;
import com.meldaro.kids.breastfeeding.utils.DateUtils;
import com.meldaro.kids.breastfeeding.utils.PreferenceUtils;
import com.meldaro.kids.breastfeeding.utils.TextWatcherAdapter;
import com.meldaro.kids.breastfeeding.service.FeedService;
import com.meldaro.kids.breastfeeding.solid.SolidFoodAdapter2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DialogWidgetActivity extends Activity {

    /**
     * Set true in onCreate and cleared both in the save path's finally blocks and in onDestroy, so
     * it reads false once a save attempt has run.
     */
    public static boolean active = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These window flags wake the screen and keep it on while the dialog waits for input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The theme must be applied before super.onCreate so that the window picks it up; pump
        // buttons get the pump theme and every other button gets the feed theme.
        final FeedButton button = (FeedButton) getIntent().getExtras().getSerializable("button");
        int theme = FeedButton.isPump(button) ? R.style.TransparentTheme_Pump : R.style.TransparentTheme_Feed;
        setTheme(theme);

        super.onCreate(savedInstanceState);
        active = true;

        final View sheetView = LayoutInflater.from(DialogWidgetActivity.this).inflate(R.layout.bottom_sheet_solid_food, null);
        // The solid-food bottom-sheet layout is reused here, with its own buttons row hidden so
        // that only the list, title and volume field remain.
        sheetView.findViewById(R.id.solid_food_buttons_layout).setVisibility(View.GONE);

        if (BreastFeedingApplication.hideSolidTitle) {
            sheetView.findViewById(R.id.solid_food_title).setVisibility(View.GONE);
        } else {
            sheetView.findViewById(R.id.solid_food_title).setBackgroundColor(ContextCompat.getColor(DialogWidgetActivity.this,
                    FeedButton.isPump(button) ? R.color.main_page_pump : R.color.primary));
        }

        final RecyclerView list = (RecyclerView) sheetView.findViewById(R.id.solid_food_list);

        // Holds at most one chosen food type; it stays empty for every button except BOTTLE, so
        // the saved feed then carries no type.
        final ArrayList<SolidFoodType> selected = new ArrayList<>();

        if (button == FeedButton.BOTTLE) {
            ((LinearLayout.LayoutParams) list.getLayoutParams()).setMargins(0, 0, 0, 0);

            list.setLayoutManager(new LinearLayoutManager(DialogWidgetActivity.this, LinearLayoutManager.VERTICAL, false));

            // The first returned type is preselected, so this query must return at least one item
            // or get(0) throws.
            List<SolidFoodType> items = DatabaseHelper2.instance.getSolidFoodTypes(true, 0);

            selected.add(items.get(0));

            list.setAdapter(new SolidFoodAdapter2(items, 0) {
                // Matches on each item's position field rather than on the list index.
                @Override
                public final boolean isSelected(int position) {
                    for (SolidFoodType item : selected) {
                        if (item.position == position) {
                            return true;
                        }
                    }

                    return false;
                }

                @Override
                public final void select(SolidFoodType item, boolean selected1) {
                    // Clearing before adding makes this a single choice, and deselecting leaves
                    // nothing chosen.
                    selected.clear();
                    if (selected1) {
                        selected.add(item);
                    }
                }
            });
        } else{
            list.setVisibility(View.GONE);
        }

        final EditText volume = (EditText) sheetView.findViewById(R.id.solid_food_volume);
        final TextInputLayout volumeLayout = (TextInputLayout) sheetView.findViewById(R.id.solid_food_volume_layout);
        volumeLayout.setHintAnimationEnabled(false);

        // Read once to pick the unit of the defaults; the hint and the save path re-read the same
        // preference through isVolumeInOz.
        final boolean oz = PreferenceUtils.getBoolean(this, getString(R.string.key_volume_in_oz), false);

        float volumeCount = 0;

        // Buttons not listed keep a volume of 0. For example, a BOTTLE feed with no stored default
        // shows 200 in ml mode or 6 in oz mode.
        switch (button) {
            case BOTH:
            case BOTTLE:
            case LEFT:
            case RIGHT:
                volumeCount = PreferenceUtils.getFloat(this, getString(R.string.default_liquid_volume), oz ? 6f : 200f);
                break;
            case PUMP_BOTH:
            case PUMP_LEFT:
            case PUMP_RIGHT:
                volumeCount = PreferenceUtils.getFloat(this, getString(R.string.default_pumping_volume), oz ? 6f : 200f);
                break;
            case SOLID:
                volumeCount = PreferenceUtils.getFloat(this, getString(R.string.default_solid_food_volume), oz ? 2f : 50f);
                break;
        }

        volume.setText(AnalyticsHelper.formatVolume(volumeCount, false));
        // Places the cursor after the prefilled text so typing appends to it.
        volume.setSelection(volume.getText().length());

        volumeLayout.setHint(getString(isVolumeInOz() ? R.string.dialog_input_volume_oz : R.string.dialog_input_volume));

        // With no cancel button and setCancelable(false), the accept button is the only way to
        // close this dialog.
        final AlertDialog dialog = new AlertDialog.Builder(
                new ContextThemeWrapper(DialogWidgetActivity.this,
                        FeedButton.isPump(button) ? R.style.TransparentTheme_Pump : R.style.TransparentTheme_Feed))
                .setView(sheetView)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_button_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        final Bundle extras = DialogWidgetActivity.this.getIntent().getExtras();

                        // With no extras, nothing is saved and the activity is not finished on
                        // this path.
                        if (extras == null) return;

                        // When set, the babies are listed by name and the chosen index selects the
                        // baby id, so the save runs in the second dialog's click handler.
                        if (extras.getBoolean("show_babies_selection")) {
                            final List<Baby> babies = DatabaseHelper2.instance.getBabies();
                            String[] names = new String[babies.size()];

                            for (int n = 0; n < babies.size(); n++) {
                                names[n] = babies.get(n).name;
                            }

                            new AlertDialog.Builder(
                                    new ContextThemeWrapper(DialogWidgetActivity.this, R.style.Theme_AppCompat_Light))
                                    .setCancelable(false)
                                    .setItems(names, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // The duration defaults to 18000 when the extra is
                                            // absent, and the feed's start is the current time
                                            // offset back by that duration.
                                            final int duration = extras.getInt("duration", 18000);

                                            SolidFoodType type = selected.isEmpty() ? null : selected.get(0);
                                            int babyId = babies.get(i).id;

                                            try {
                                                // A parse failure throws to the catch below, so no
                                                // feed is stored, but the finally block still closes
                                                // the activity.
                                                float volumeCountNew = AnalyticsHelper.parseVolume(volume.getText().toString());

                                                float ml;
                                                float oz;

                                                // 29.57353 ml per fluid ounce
                                                if (isVolumeInOz()) {
                                                    oz = volumeCountNew;
                                                    ml = volumeCountNew * 29.57353F;
                                                } else {
                                                    ml = volumeCountNew;
                                                    oz = volumeCountNew / 29.57353F;
                                                }

                                                Feed feed = new Feed(-1, DateUtils.offsetDate(new Date(), -duration), duration,
                                                        button, ml, oz, FeedButton.isPump(button), babyId, null);

                                                if (type != null) {
                                                    feed.types.add(type);
                                                }

                                                // The feed is stored before alarms are rescheduled,
                                                // so the scheduler runs with the new feed already in
                                                // the database.
                                                DatabaseHelper2.instance.addFeed(feed);

                                                AlarmScheduler.schedule(DialogWidgetActivity.this);

                                                AnalyticsHelper.trackFeed(DialogWidgetActivity.this, button);
                                            } catch (Exception e) {
                                            } finally {
                                                // Runs whether or not the save succeeded, so every
                                                // tap on a baby ends the activity.
                                                active = false;
                                                DialogWidgetActivity.this.finish();
                                            }
                                        }
                                    })
                                    .create().show();
                        } else {
                            // Same save sequence as the baby-selection branch, except that the
                            // baby is the current one from preferences.
                            final int duration = extras.getInt("duration", 18000);

                            SolidFoodType type = selected.isEmpty() ? null : selected.get(0);
                            int babyId = PreferenceUtils.getCurrentBabyId(DialogWidgetActivity.this);

                            try {
                                float volumeCountNew = AnalyticsHelper.parseVolume(volume.getText().toString());

                                float ml;
                                float oz;

                                // 29.57353 ml per fluid ounce
                                if (isVolumeInOz()) {
                                    oz = volumeCountNew;
                                    ml = volumeCountNew * 29.57353F;
                                } else {
                                    ml = volumeCountNew;
                                    oz = volumeCountNew / 29.57353F;
                                }

                                Feed feed = new Feed(-1, DateUtils.offsetDate(new Date(), -duration), duration,
                                        button, ml, oz, FeedButton.isPump(button), babyId, null);

                                if (type != null) {
                                    feed.types.add(type);
                                }

                                DatabaseHelper2.instance.addFeed(feed);

                                AlarmScheduler.schedule(DialogWidgetActivity.this);

                                AnalyticsHelper.trackFeed(DialogWidgetActivity.this, button);
                            } catch (Exception e) {
                            } finally {
                                active = false;
                                DialogWidgetActivity.this.finish();
                            }
                        }
                    }
                })
                .create();

        // Cancels the pump notification only for pump buttons; any failure getting or using the
        // notification manager is ignored.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                try {
                    NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    if (FeedButton.isPump(button)) {
                        nm.cancel(FeedService.pumpNotificationId);
                    }
                } catch (Exception e) {
                }
            }
        });

        // Resizes the dialog when the keyboard opens so that the volume field stays visible.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Registered after the prefilled text is set, so the initial value does not fire it and
        // the accept button starts enabled.
        volume.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(isValidVolume(s.toString()));
            }

            // Only a NumberFormatException from parseVolume marks the text invalid; for example,
            // an empty or non-numeric entry disables accept.
            private boolean isValidVolume(String text) {
                boolean valid = false;
                try {
                    AnalyticsHelper.parseVolume(text);
                    valid = true;
                } catch (NumberFormatException ignored) {
                }
                return valid;
            }
        });

        dialog.show();
    }

    @Override
    protected void onStart() {
        AnalyticsHelper.trackScreen(this, "Enter Volume Dialog");
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Clears the flag even when the activity closes without a save attempt.
        active = false;
        super.onDestroy();
    }

    private boolean isVolumeInOz() {
        return PreferenceUtils.getBoolean(this, getString(R.string.key_volume_in_oz), false);
    }
}
