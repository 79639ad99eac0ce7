package com.meldaro.kids.breastfeeding.edit.editentry;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.TrackableActivity;
import com.meldaro.kids.breastfeeding.components.interfaces.IRefreshDuration;
import com.meldaro.kids.breastfeeding.components.interfaces.ISomethingChanged;
import com.meldaro.kids.breastfeeding.dialogs.DurationPickerBottomSheet;
import com.meldaro.kids.breastfeeding.entities.db.BaseEntity;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.enums.Reaction;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.ad.AdManager;
import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUserPhoto;
import com.meldaro.kids.breastfeeding.support.components.BabiesSpinnerAdapter;
import com.meldaro.kids.breastfeeding.support.ui.CircleImageView;
import com.meldaro.kids.breastfeeding.support.utils.AdsUtils;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.Calendar;
import java.util.Date;

import app.listeners.DelegatingTextWatcher;
import app.ui.callbacks.RunnableDialogClickListener;

/**
 * Base of the event editors. The subclass loads its entity in onCreate and then calls
 * doOnCreate, which runs doBeforeOnCreate, setupValues and setupViews; an editor may run it again
 * to rebuild the screen (only the first pass fills the calendars and the comment). The calendars
 * hold what the user picked; the menu saves (after validate) or deletes (after a confirmation),
 * and back asks to save when something changed.
 *
 * @param <T> type of the edited entity
 */
public abstract class BaseEditEntryActivity<T extends BaseEntity> extends TrackableActivity
        implements ISomethingChanged, IRefreshDuration {

    /**
     * Both calendars are final and changed in place. They start as the construction time until
     * setupValues fills them on the first pass.
     */
    public final Calendar startCalendar = Calendar.getInstance();
    public final Calendar finishCalendar = Calendar.getInstance();
    /**
     * False while the first pass of doOnCreate fills the screen; changes made then are not the
     * user's.
     */
    public boolean isEntireViewInitialized = false;
    /**
     * Set only after the first pass, and read by onBackPressed to decide whether to ask about
     * saving.
     */
    private boolean isChanged = false;
    /**
     * Non-null only when an interstitial was loaded on the first pass of a new entry.
     */
    private AdManager adManager;

    public ScrollView svMain;
    public LinearLayout llBabies;
    public Spinner spBabies;
    public LinearLayout llLastEditor;
    public CircleImageView civLastEditor;
    public TextView tvLastEditor;
    public RelativeLayout rlStartDate;
    public RelativeLayout rlFinishDate;
    public RelativeLayout rlDuration;
    public ImageView ivStartDateIcon;
    public ImageView ivFinishDateIcon;
    public TextView tvStartDateTitle;
    public TextView tvFinishDateTitle;
    public TextView tvStartDateDate;
    public TextView tvStartDateTime;
    public TextView tvFinishDateDate;
    public TextView tvFinishDateTime;
    public TextView tvDuration;
    public LinearLayout llAdditionalInfo;
    public LinearLayout llComment;
    public EditText etComment;
    public RelativeLayout rlCommentReaction;
    public IconSelectAdapter commentReactionAdapter;

    //region abstract methods

    public abstract T getEntity();

    public abstract boolean isNew();

    public abstract Class<T> getEntityClass();

    public abstract RecordType recordType();

    public abstract String getComment();

    public abstract Reaction getReaction();

    /**
     * Start and end of the stored entry; read for an existing entry only.
     */
    @Nullable
    public abstract Calendar getStartDate();

    @Nullable
    public abstract Calendar getEndDate();

    public abstract DateFields getUsingDateFields();

    @AttrRes
    public abstract int getSelectColor();

    @AttrRes
    public abstract int getAdditionalSelectColor();

    public abstract String getTitleForToolbar();

    public abstract DataRepository dataRepository();

    public abstract RemoteDataSourceAuth getRemoteDataSourceAuth();

    //endregion

    //region hooks

    public void doBeforeOnCreate() {
    }

    public void initAdditionalViews() {
    }

    /**
     * Seconds a new entry lasts.
     */
    public int getDefaultDuration() {
        // 0 makes a new entry finish at the moment it starts.
        return 0;
    }

    /**
     * A finish before the start is refused.
     */
    public boolean validate(T entity) {
        // Checked only with both fields, since START_FIELD keeps the finish equal to the start. A
        // finish less than one second early gives 0 after integer division and passes.
        if (getUsingDateFields() == DateFields.BOTH_FIELDS && getDuration() < 0) {
            Toast.makeText(this, R.string.edit_finish_before_start, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public void save(T entity) {
        // The base version only records analytics, as an add when isNew and as an edit otherwise.
        AppUtils.track(this, "edit_event", isNew() ? "add" : "edit", getScreenName(), breastFeedingSettings().isAnalyticsEnabled());
    }

    public void delete(T entity) {
        AppUtils.track(this, "edit_event", "delete", getScreenName(), breastFeedingSettings().isAnalyticsEnabled());
    }

    //endregion

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate sets the layout, so the lookups below find their views. The toolbar must
        // be set here for setupViews to use getSupportActionBar.
        super.onCreate(savedInstanceState);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        initViews();
        initAdditionalViews();
    }

    public void doOnCreate() {
        // Taken before the hooks run, so a hook cannot change whether this counts as the first
        // pass.
        boolean isFirstPass = !isEntireViewInitialized;
        doBeforeOnCreate();
        setupValues();
        setupViews();
        if (isFirstPass && isNew()) {
            // Only on the first pass of a new entry, so rebuilding the screen does not count the
            // visit again.
            loadInterstitialIfNeeded();
        }
        // Set only after the views are filled, so changes made while filling them are not marked
        // as the user's.
        isEntireViewInitialized = true;
        // Rebuilds the menu, whose delete item depends on isNew.
        invalidateOptionsMenu();
    }

    /**
     * On the first pass: now and the default duration for a new entry, the stored times for an
     * existing one.
     */
    public void setupValues() {
        if (isEntireViewInitialized) {
            return;
        }
        if (isNew()) {
            // Example: a default of 900 seconds puts the finish 15 minutes after the start.
            startCalendar.setTime(new Date());
            DateUtils.clearSeconds(startCalendar);
            finishCalendar.setTime(startCalendar.getTime());
            finishCalendar.add(Calendar.SECOND, getDefaultDuration());
        } else {
            // An existing entry must return non-null start and end dates here, or this throws
            // NullPointerException.
            startCalendar.setTime(getStartDate().getTime());
            finishCalendar.setTime(getEndDate().getTime());
        }
    }

    public void setupViews() {
        getSupportActionBar().setTitle(getTitleForToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        UIUtils.colorToolbar(this, UIUtils.colorFromAttrs(this, getSelectColor()), UIUtils.colorFromAttrs(this, getAdditionalSelectColor()));
        setupDates();
        // The babies, the comment and the last editor are set once. A later pass refreshes only
        // the title, the colors and the dates.
        if (!isEntireViewInitialized) {
            setupBabies();
            setupComment();
            setupLastEditor();
        }
    }

    public void setupDates() {
        // Nothing here shows the finish row again once START_FIELD has hidden it.
        switch (getUsingDateFields()) {
            case BOTH_FIELDS:
                break;
            case START_FIELD:
                rlFinishDate.setVisibility(View.GONE);
                break;
        }
        setDate(tvStartDateDate, startCalendar.getTime());
        setTime(tvStartDateTime, startCalendar.getTime());
        setDate(tvFinishDateDate, finishCalendar.getTime());
        setTime(tvFinishDateTime, finishCalendar.getTime());

        // setOnClickListener replaces the previous listener, so calling this again does not stack
        // listeners.
        tvStartDateDate.setOnClickListener(new EditEntryClickListener(this, 0));
        tvStartDateTime.setOnClickListener(new EditEntryClickListener(this, 1));
        tvFinishDateDate.setOnClickListener(new EditEntryClickListener(this, 2));
        tvFinishDateTime.setOnClickListener(new EditEntryClickListener(this, 3));
        updateDuration();
        rlDuration.setOnClickListener(new EditEntryClickListener(this, 4));
    }

    //region helpers

    public void somethingChanged() {
        // Ignored during the first pass, while the code itself fills the fields.
        if (isEntireViewInitialized) {
            isChanged = true;
        }
    }

    @Override
    public void somethingChangedCallback() {
        somethingChanged();
    }

    /**
     * Seconds from the start to the finish; negative when the finish is earlier.
     */
    public long getDuration() {
        // Example: 10:00:00 to 11:30:15 gives 5415. Integer division truncates toward zero.
        return (finishCalendar.getTimeInMillis() - startCalendar.getTimeInMillis()) / 1000;
    }

    public void updateDuration() {
        // A negative duration is shown as 0; validate still refuses it on save.
        tvDuration.setText(DateUtils.formatHoursWithMinutesAndSeconds(this, Math.max(0, getDuration())));
    }

    public void setDate(TextView textView, Date date) {
        textView.setText(DateUtils.dateFormat(this, date));
    }

    public void setTime(TextView textView, Date date) {
        textView.setText(DateUtils.timeFormat(this, date));
    }

    public boolean isUse24HourFormat() {
        return DateUtils.is24HourFormat(this);
    }

    public void openDurationPickerBottomSheet() {
        long duration = Math.max(0, getDuration());
        Bundle arguments = new Bundle();
        // Example: 5415 gives 1, 30 and 15. For 400000 the hours are capped at 99, with 6 minutes
        // and 40 seconds, so a capped value comes back shorter once picked.
        arguments.putInt("number_picker_hours", (int) Math.min(99, duration / 3600));
        arguments.putInt("number_picker_minutes", (int) (duration % 3600 / 60));
        arguments.putInt("number_picker_seconds", (int) (duration % 60));
        DurationPickerBottomSheet sheet = new DurationPickerBottomSheet();
        sheet.setArguments(arguments);
        sheet.show(getSupportFragmentManager(), "duration_picker");
    }

    /**
     * The picked duration moves the finish; the start stays.
     */
    @Override
    public void refreshDuration(int hours, int minutes, int seconds) {
        // The finish is recomputed from the start. At most 99*3600+59*60+59 = 359999 seconds,
        // which fits an int.
        finishCalendar.setTime(startCalendar.getTime());
        finishCalendar.add(Calendar.SECOND, hours * 3600 + minutes * 60 + seconds);
        setDate(tvFinishDateDate, finishCalendar.getTime());
        setTime(tvFinishDateTime, finishCalendar.getTime());
        updateDuration();
        somethingChanged();
    }

    //endregion

    //region menu and dialogs

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_edit_save, 0, R.string.save)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Only a stored entry can be deleted.
        if (!isNew()) {
            menu.add(Menu.NONE, R.id.menu_edit_delete, 1, R.string.delete)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so unsaved changes still prompt.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.menu_edit_save) {
            saveAndFinish(this);
            return true;
        }
        if (item.getItemId() == R.id.menu_edit_delete) {
            // Deleting needs a confirmation; cancel only closes the dialog.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.edit_delete_question)
                    .setPositiveButton(R.string.delete, new RunnableDialogClickListener(new EditEntryActionRunnable(this, 2), 5))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // With nothing changed, the screen closes without a result, so the caller gets
        // RESULT_CANCELED.
        if (!isChanged) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.edit_save_changes_question)
                .setPositiveButton(R.string.save, new RunnableDialogClickListener(new EditEntryActionRunnable(this, 1), 4))
                .setNegativeButton(R.string.edit_discard, new RunnableDialogClickListener(new EditEntryActionRunnable(this, 0), 4))
                .show();
    }

    public static void saveAndFinish(BaseEditEntryActivity activity) {
        // When validation refuses, nothing is saved, no ad shows and the screen stays open.
        if (!activity.validate(activity.getEntity())) {
            return;
        }
        activity.save(activity.getEntity());
        // Only an interstitial loaded on this screen's first pass is shown. resetEditEventCounter
        // runs when it closes.
        if (activity.adManager != null) {
            activity.adManager.showInterstitial(activity,
                    BreastFeedingApplication.breastFeedingRemoteConfig.getAdmobUnitIdInterstitialAddEvent(),
                    BaseEditEntryActivity::resetEditEventCounter);
        }
        // setResult must come before finish for the caller to receive the result.
        activity.setResult(RESULT_OK, activity.getIntent());
        activity.finish();
    }

    public static void deleteAndFinish(BaseEditEntryActivity activity) {
        activity.delete(activity.getEntity());
        activity.setResult(RESULT_OK, activity.getIntent());
        activity.finish();
    }

    public static void dismissDialogAndRun(Runnable runnable, DialogInterface dialog, int which) {
        // Closed before the action, which may finish the activity.
        dialog.dismiss();
        runnable.run();
    }

    public static void dismissWarningAndRun(Runnable runnable, DialogInterface dialog, int which) {
        dialog.dismiss();
        runnable.run();
    }

    /**
     * Called when the interstitial shown after an added event closes.
     */
    public static void resetEditEventCounter() {
        BreastFeedingApplication.breastFeedingSettings.resetScreenViewEditEvent();
    }

    //endregion

    //region pickers

    public static void showStartDatePicker(BaseEditEntryActivity activity, View view) {
        // The picker opens at the start calendar's current value. Its months count from 0, as
        // Calendar's do.
        new DatePickerDialog(activity, new EditEntryDateSetListener(activity, 0), activity.startCalendar.get(Calendar.YEAR),
                activity.startCalendar.get(Calendar.MONTH), activity.startCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public static void showStartTimePicker(BaseEditEntryActivity activity, View view) {
        new TimePickerDialog(activity, new EditEntryTimeSetListener(activity, 1), activity.startCalendar.get(Calendar.HOUR_OF_DAY),
                activity.startCalendar.get(Calendar.MINUTE), activity.isUse24HourFormat()).show();
    }

    public static void showFinishDatePicker(BaseEditEntryActivity activity, View view) {
        new DatePickerDialog(activity, new EditEntryDateSetListener(activity, 1), activity.finishCalendar.get(Calendar.YEAR),
                activity.finishCalendar.get(Calendar.MONTH), activity.finishCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public static void showFinishTimePicker(BaseEditEntryActivity activity, View view) {
        new TimePickerDialog(activity, new EditEntryTimeSetListener(activity, 0), activity.finishCalendar.get(Calendar.HOUR_OF_DAY),
                activity.finishCalendar.get(Calendar.MINUTE), activity.isUse24HourFormat()).show();
    }

    public static void openDurationPickerFromClick(BaseEditEntryActivity activity, View view) {
        activity.openDurationPickerBottomSheet();
    }

    public static void onStartDateSet(BaseEditEntryActivity activity, DatePicker view, int year, int month, int dayOfMonth) {
        // Calendar.set with year, month and day keeps the time of day.
        activity.startCalendar.set(year, month, dayOfMonth);
        activity.datesChanged();
    }

    public static void onStartTimeSet(BaseEditEntryActivity activity, TimePicker view, int hourOfDay, int minute) {
        DateUtils.setTime(activity.startCalendar, hourOfDay, minute, 0, 0);
        activity.datesChanged();
    }

    public static void onFinishDateSet(BaseEditEntryActivity activity, DatePicker view, int year, int month, int dayOfMonth) {
        activity.finishCalendar.set(year, month, dayOfMonth);
        activity.datesChanged();
    }

    public static void onFinishTimeSet(BaseEditEntryActivity activity, TimePicker view, int hourOfDay, int minute) {
        DateUtils.setTime(activity.finishCalendar, hourOfDay, minute, 0, 0);
        activity.datesChanged();
    }

    //endregion

    //region private methods

    private void datesChanged() {
        // With START_FIELD the finish follows the start, so the duration stays 0.
        if (getUsingDateFields() == DateFields.START_FIELD) {
            finishCalendar.setTime(startCalendar.getTime());
        }
        // Redraws the four fields and the duration.
        setupDates();
        somethingChanged();
    }

    private void initViews() {
        svMain = findViewById(R.id.svMain);
        llBabies = findViewById(R.id.llBabies);
        spBabies = findViewById(R.id.spBabies);
        llLastEditor = findViewById(R.id.llLastEditor);
        civLastEditor = findViewById(R.id.civLastEditor);
        tvLastEditor = findViewById(R.id.tvLastEditor);
        rlStartDate = findViewById(R.id.rlStartDate);
        rlFinishDate = findViewById(R.id.rlFinishDate);
        rlDuration = findViewById(R.id.rlDuration);
        ivStartDateIcon = findViewById(R.id.ivStartDateIcon);
        ivFinishDateIcon = findViewById(R.id.ivFinishDateIcon);
        tvStartDateTitle = findViewById(R.id.tvStartDateTitle);
        tvFinishDateTitle = findViewById(R.id.tvFinishDateTitle);
        tvStartDateDate = findViewById(R.id.tvStartDateDate);
        tvStartDateTime = findViewById(R.id.tvStartDateTime);
        tvFinishDateDate = findViewById(R.id.tvFinishDateDate);
        tvFinishDateTime = findViewById(R.id.tvFinishDateTime);
        tvDuration = findViewById(R.id.tvDuration);
        llAdditionalInfo = findViewById(R.id.llAdditionalInfo);
        llComment = findViewById(R.id.llComment);
        etComment = findViewById(R.id.etComment);
        rlCommentReaction = findViewById(R.id.rlCommentReaction);
        // Added once here rather than in setupComment, so extra passes of doOnCreate add no
        // further watchers.
        etComment.addTextChangedListener(new DelegatingTextWatcher(this, 3));
    }

    /**
     * The baby row is shown only with two babies or more; the entry's baby (or the current one
     * for a new entry) is selected.
     */
    private void setupBabies() {
        // With fewer than two babies the row is hidden, and no adapter or listener is set.
        if (dataRepository().getNumberOfBabies() < 2) {
            llBabies.setVisibility(View.GONE);
            return;
        }
        llBabies.setVisibility(View.VISIBLE);
        spBabies.setAdapter(new BabiesSpinnerAdapter(this, spBabies, dataRepository().getAllBabies(), breastFeedingSettings()));
        int babyId = isNew() ? breastFeedingSettings().getCurrentBabyId() : getEntity().babyId;
        // The selection is made before the listener is set.
        spBabies.setSelection(AppUtils.getPositionInSpinner(spBabies, babyId), false);
        spBabies.setOnItemSelectedListener(new EditEntryItemSelectedListener(this));
    }

    private void setupComment() {
        // A new entry starts with no reaction; -1 is passed when none is selected.
        Reaction reaction = isNew() ? null : getReaction();
        // reaction.position is passed as the selected index into this array, so the order must
        // match.
        int[] icons = new int[]{Reaction.NEGATIVE.iconRes, Reaction.NEUTRAL.iconRes, Reaction.POSITIVE.iconRes};
        commentReactionAdapter = new IconSelectAdapter(this, icons, 160, IconSelectAdapter.paddingForReaction,
                R.attr.main_ic_color, true, true, reaction == null ? -1 : reaction.position, this);
        ((RecyclerView) rlCommentReaction.findViewById(R.id.rvReactions)).setAdapter(commentReactionAdapter);
        if (!isNew()) {
            etComment.setText(getComment());
        }
    }

    /**
     * Shows who last changed a shared entry (LastEditorLoadTarget fills the row).
     */
    private void setupLastEditor() {
        // The row stays hidden unless the remote lookup fills it.
        llLastEditor.setVisibility(View.GONE);
        if (isNew() || !breastFeedingSettings().hasSharedBabies()) {
            return;
        }
        // The entry's id is matched against the record's external id.
        Record record = dataRepository().getRecordOfTypeWithExternalId(recordType(), getEntity().id);
        if (record != null && record.lastEditor != null) {
            getRemoteDataSourceAuth().remoteUserById(record.lastEditor, RemoteUserPhoto.SMALL, new LastEditorLoadTarget(this));
        }
    }

    /**
     * Counts the opened additions; when remote config asks for it and the count is due, an
     * interstitial is loaded to be shown after the save (never in the full version).
     */
    private void loadInterstitialIfNeeded() {
        BreastFeedingRemoteConfig remoteConfig = BreastFeedingApplication.breastFeedingRemoteConfig;
        // With the config off or in the full version, nothing is counted and no ad is loaded.
        if (!remoteConfig.adInterstitialAfterEventAddShow() || AppUtils.isFullVersion(breastFeedingSettings())) {
            return;
        }
        // Counted before the check, so the count passed to isShowInterstitial includes this
        // opening.
        int screenViews = breastFeedingSettings().increaseScreenViewEditEvent();
        if (AdsUtils.isShowInterstitial(breastFeedingSettings().firstLaunchDate(),
                remoteConfig.adInterstitialAfterEventAddShowStartShowingAfterDays(),
                remoteConfig.adInterstitialAfterEventAddShowStartShowingRepeatEvery(),
                screenViews)) {
            // This is the only place adManager is set.
            adManager = AdManager.getInstance(breastFeedingSettings(), remoteConfig.localesForYandex());
            adManager.loadInterstitial(this, remoteConfig.getAdmobUnitIdInterstitialAddEvent());
        }
    }

    //endregion
}
