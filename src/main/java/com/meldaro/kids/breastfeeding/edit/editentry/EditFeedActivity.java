/*
 * Creates or edits one feed or pump entry. It either loads an existing Feed from the "entity_id"
 * extra (rebuilding one from a stored Record when the feed is gone) or prefills a new one from the
 * most recent feed of the chosen type. The overrides of BaseEditEntryActivity hooks build the
 * form, and setupFeedViews wires the type spinner, solid or drink groups, volume field and unit
 * spinner, pump switch, details and special marks. Changing the type spinner or the pump switch
 * sets isFirstSetup and reruns doOnCreate, so the whole form is rebuilt. Listeners are small
 * static classes that hold a WeakReference to the activity and use an int step to pick which
 * handler runs. save fills a Feed from the widgets, stores it through DataRepository and
 * broadcasts a refresh for the feed buttons.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.ButtonTypesAdapter;
import com.meldaro.kids.breastfeeding.components.enteredvalues.fractionals.DecimalDigitsInputFilter;
import com.meldaro.kids.breastfeeding.components.enteredvalues.fractionals.FloatInputEditText;
import com.meldaro.kids.breastfeeding.components.interfaces.IUpdateSuggestions;
import com.meldaro.kids.breastfeeding.entities.BroadcastItem;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.SolidFoodTypeEnum;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.db.ServiceData;
import com.meldaro.kids.breastfeeding.entities.enums.FeedUnit;
import com.meldaro.kids.breastfeeding.entities.enums.Reaction;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.support.components.AutoCompleteTextViewWithoutErrorMessage;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements IUpdateSuggestions so the solid-type and details adapters, which receive this
 * activity, can ask for the details suggestions to be recomputed. The package-private fields are
 * written directly by the nested listener classes.
 */
public class EditFeedActivity extends BaseEditEntryActivity<Feed> implements IUpdateSuggestions {
    /**
     * Picks the starting volume for a new entry when no more specific value is found.
     * Default-value mode always yields 0. Otherwise it uses the current type, or the last stored
     * feed type for the current pump mode, and returns that last feed's volume, or 0 when nothing
     * matches.
     */
    private float getDefaultVolume() {
        if (isUsingDefaultValue){
            return 0;
        }
        Feed lastFeed = null;
        ButtonType feedType = selectedEventType;
        if (feedType == null){
            feedType = dataRepository.getLastFeedType(isPump);
        }
        if (feedType != null) {
            // LEFT and RIGHT are looked up with isFeed true, which searches the whole left/right
            // feed table; any other type is matched only by its own position.
            lastFeed = getLastFeed(feedType == ButtonType.LEFT || feedType == ButtonType.RIGHT, feedType);
        }
        if (lastFeed != null) {
            return lastFeed.volume;
        }
        return 0;
    }

    /**
     * Repeats a volume step while a button is held: step 0 presses volume down and any other value
     * presses volume up. It holds only a weak reference, so a pending post does not keep a
     * finished activity alive.
     */
    private static class VolumeStepRunnable implements Runnable {
        private int step;
        private WeakReference<EditFeedActivity> reference;

        public VolumeStepRunnable(EditFeedActivity activity, int step) {
            this.step = step;
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (reference == null) {
                return;
            }
            EditFeedActivity activity = reference.get();
            if (activity == null) {
                return;
            }

            // The repeat ends once the button is released.
            if (!(step == 0 ? activity.ivVolumeDown : activity.ivVolumeUp).isPressed()) {
                return;
            }
            // Passing a null view is harmless here, because the click handlers never read their
            // view argument.
            if (step == 0) {
                activity.onVolumeDownClick(null);
            } else {
                activity.onVolumeUpClick(null);
            }

            // The runnable reposts itself every 250 ms, so a held button keeps stepping the
            // volume until it is released or the activity has been collected.
            activity.calculationHandler.postDelayed(this, 250);
        }
    }

    /**
     * Routes plain clicks by step: 0 expands the additional info, 1 toggles the pump switch, 2
     * steps the volume down and 3 steps it up. Any other step does nothing.
     */
    private static class ActionClickListener implements View.OnClickListener {
        private int step;
        private WeakReference<EditFeedActivity> reference;

        public ActionClickListener(EditFeedActivity activity, int step) {
            this.step = step;
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void onClick(View v) {
            EditFeedActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            switch (step) {
                case 0:
                    activity.onAdditionalInfoClick(v);
                    break;
                case 1:
                    activity.onPumpSwitchClick(v);
                    break;
                case 2:
                    activity.onVolumeDownClick(v);
                    break;
                case 3:
                    activity.onVolumeUpClick(v);
                    break;
            }
        }
    }
    /**
     * Starts the held-button repeat: step 0 for volume down and step 1 for volume up. It returns
     * true to consume the long press, so no ordinary click fires after it.
     */
    private static class ActionLongClickListener implements View.OnLongClickListener {
        private int step;
        private WeakReference<EditFeedActivity> reference;

        public ActionLongClickListener(EditFeedActivity activity, int step) {
            this.step = step;
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public boolean onLongClick(View v) {
            EditFeedActivity activity = reference.get();
            if (activity == null) {
                // When the activity is already gone, the press is still consumed so that nothing
                // else reacts to it.
                return true;
            }
            switch (step) {
                case 0:
                    return activity.handleVolumeDownLongClick(v);
                case 1:
                    return activity.handleVolumeUpLongClick(v);
            }
            return false;
        }
    }
    /**
     * Forwards checked changes for step 1, which is the pump switch, to onPumpCheckedChanged.
     * Other steps are ignored.
     */
    private static class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
        private int step;
        private WeakReference<EditFeedActivity> reference;

        public CheckedChangeDispatcher(EditFeedActivity activity, int step) {
            this.step = step;
            this.reference = new WeakReference<>(activity);
        }
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            EditFeedActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            switch (step) {
                case 1:
                    activity.onPumpCheckedChanged(buttonView, isChecked);
                    break;
            }
        }
    }
    /**
     * One listener class serves both spinners: step 0 is the feed type spinner and step 1 is the
     * volume unit spinner. The adapter passed in is the spinner's own adapter, so its highlighted
     * drop-down row can be refreshed.
     */
    private static class UnitItemSelectedListener implements AdapterView.OnItemSelectedListener {
        private int step;
        private final BaseAdapter adapter;
        private WeakReference<EditFeedActivity> reference;

        public UnitItemSelectedListener(EditFeedActivity activity, BaseAdapter adapter, int step) {
            this.step = step;
            this.adapter = adapter;
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            EditFeedActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            // The type adapter is cast and read for every step, so spTypes must already hold a
            // ButtonTypesAdapter when either spinner fires.
            ButtonTypesAdapter typesAdapter = (ButtonTypesAdapter) activity.spTypes.getAdapter();
            switch (step) {
                case 0:
                    // A selection equal to the position the adapter already records is ignored.
                    // This means re-reporting the current item does not rebuild the form.
                    if (typesAdapter.getDropDownViewSelectedPosition() == position) {
                        return;
                    }
                    typesAdapter.setDropDownViewSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                    if (activity.isEntireViewInitialized) {
                        activity.somethingChanged();
                    }
                    // Setting isFirstSetup makes setupFeedViews rebuild the type spinner, and
                    // doOnCreate then rebuilds every section for the new type.
                    activity.isFirstSetup = true;
                    activity.selectedEventType = (ButtonType)parent.getItemAtPosition(position);
                    activity.doOnCreate();
                    break;
                case 1:
                    // For the unit spinner, the same repeat check uses the VolumeUnitAdapter's
                    // recorded position.
                    VolumeUnitAdapter volumeUnitAdapter = (VolumeUnitAdapter) activity.spVolumeUnits.getAdapter();
                    if (volumeUnitAdapter.getDropDownViewSelectedPosition() == position) {
                        return;
                    }
                    volumeUnitAdapter.setDropDownViewSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                    if (activity.isEntireViewInitialized) {
                        activity.somethingChanged();
                    }
                    // FeedUnit.getTitles puts the weight unit first.
                    activity.isWeightUnits = position == 0;
                    // Only SOLID entries convert the typed value when the unit changes; for other
                    // types the unit spinner is disabled by setupVolume.
                    int newPosition = position;
                    if (activity.selectedEventType == ButtonType.SOLID) {
                        // No conversion happens when the position is unchanged, which keeps a
                        // repeated selection from scaling the value twice.
                        if (activity.volumeUnitOldPosition != position) {
                            // Trace with isUsingOz false: switching to position 0 turns 10 into 10
                            // × 0.0353 = 0.353, which is rounded by roundOneDecimalPlace before
                            // formatting. With isUsingOz true, 2 becomes 2 × 28.35 = 56.7.
                            if (newPosition == 0) {
                                double g;
                                double value = AppUtils.parseDouble(activity.fietVolumeValue.getText().toString());
                                if (!activity.isUsingOz) {
                                    g = value * 0.0353;
                                } else {
                                    g = value * 28.35;
                                }
                                // Each setText here goes through VolumeValueTextWatcher, which
                                // clamps the value to the maximum and updates the step buttons.
                                activity.fietVolumeValue.setText(activity.formatter.format(AppUtils.roundOneDecimalPlace(g)));
                            } else {
                                // The reverse direction divides by the same factor: with isUsingOz
                                // false, 10 / 0.0353 ≈ 283.29, which rounds to 283.3. With
                                // isUsingOz true, 56.7 / 28.35 = 2.0.
                                double ml;
                                double value = AppUtils.parseDouble(activity.fietVolumeValue.getText().toString());
                                if (!activity.isUsingOz) {
                                    ml = value / 0.0353;
                                } else {
                                    ml = value / 28.35;
                                }
                                activity.fietVolumeValue.setText(activity.formatter.format(AppUtils.roundOneDecimalPlace(ml)));
                            }
                        }
                        // The old position is tracked only for SOLID, which is the only type whose
                        // value is converted.
                        activity.volumeUnitOldPosition = newPosition;
                    }
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Marks the form as changed on every edit of a text field, but only once the first full build
     * has finished. The step argument is not stored.
     */
    private static class DetailsTextWatcher implements TextWatcher {
        private WeakReference<EditFeedActivity> reference;

        public DetailsTextWatcher(EditFeedActivity activity, int step) {
            this.reference = new WeakReference<>(activity);
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            EditFeedActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            if (activity.isEntireViewInitialized) {
                activity.somethingChanged();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Keeps the volume field within bounds and keeps the up and down buttons enabled only when a
     * step is possible in that direction.
     */
    private static class VolumeValueTextWatcher implements TextWatcher {
        private WeakReference<EditFeedActivity> reference;

        public VolumeValueTextWatcher(EditFeedActivity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            EditFeedActivity activity = reference.get();
            if (activity == null) {
                return;
            }

            float volume;
            try {
                // Empty text is replaced by "0". That setText re-enters this watcher, and the
                // nested pass then disables the down button.
                if (s.length() == 0) {
                    activity.fietVolumeValue.setText("0");
                    s = "0";
                }
                volume = AppUtils.parseFloat(String.valueOf(s));
            } catch (NumberFormatException e) {
                activity.fietVolumeValue.setText(activity.formatter.format(AppUtils.getVolumeDefaultValue(activity.isUsingOz)));
                s = activity.formatter.format(AppUtils.getVolumeDefaultValue(activity.isUsingOz));
                volume = AppUtils.getVolumeDefaultValue(activity.isUsingOz);
            }
            // Both buttons are enabled first; the bound checks that follow then disable whichever
            // one cannot step further.
            activity.ivVolumeDown.setEnabled(true);
            activity.ivVolumeUp.setEnabled(true);
            // Values above the maximum are clamped to the maximum (this setText re-enters the
            // watcher with the clamped text); at the maximum the up button is disabled.
            if (volume >= AppUtils.getMaxVolumeValue(activity.isUsingOz)) {
                if (volume > AppUtils.getMaxVolumeValue(activity.isUsingOz)) {
                    activity.fietVolumeValue.setText(activity.formatter.format(AppUtils.getMaxVolumeValue(activity.isUsingOz)));
                    s = activity.fietVolumeValue.getText();
                }
                activity.ivVolumeUp.setEnabled(false);
            }
            // At zero the down button is disabled, so stepping cannot go below zero.
            if (volume == 0) {
                activity.ivVolumeDown.setEnabled(false);
            }
            // Disabled buttons are tinted, so their state must already be updated before this
            // call.
            activity.colorVolumeButtons();
            if (activity.isEntireViewInitialized) {
                activity.somethingChanged();
            }
            // The cursor is moved to the end of the text (the clamped text after a clamp).
            activity.fietVolumeValue.setSelection(s.length());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Intent extra key for default-value mode. In this mode getDefaultVolume returns 0, both dates
     * start at startCalendar, the type spinner is disabled for new entries, and back navigation is
     * blocked unless the type is SOLID or the screen was opened from history.
     */
    public static final String IS_USING_DEFAULT_VALUE = "is_using_default_value";

    /**
     * The injected fields are filled by appComponent.inject at the start of onCreate.
     */
    @Inject
    DataRepository dataRepository;
    @Inject
    BreastFeedingSettings breastFeedingSettings;
    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;
    @Inject
    RemoteDataSourceAuth remoteDataSourceAuth;

    /**
     * Used for every value written into the volume field. Grouping is switched off in onCreate, so
     * a value such as 1000 is shown without separators.
     */
    final NumberFormat formatter = NumberFormat.getNumberInstance();
    /**
     * Null until an intent extra, the stored entity or the spinner provides a type; many branches
     * below treat null as "no type chosen".
     */
    ButtonType selectedEventType;
    private SolidFoodTypeGroupAdapter solidAdapter;
    /**
     * Handed to the base class by getUsingDateFields, so both the start and the finish fields are
     * used.
     */
    private final DateFields dateFields = DateFields.BOTH_FIELDS;

    /**
     * Extra keys used when a bottle entry is opened from a widget: the duration in seconds and the
     * start Date.
     */
    public static final String LIQUID_DURATION = "liquid_duration";
    public static final String LIQUID_START_DATE = "liquid_start_date";

    /**
     * Becomes true once the user expands the additional info, so later rebuilds keep that section
     * open.
     */
    private boolean wasShown = false;
    private boolean isOpenedFromHistory = false;
    /**
     * The unit spinner position seen last, compared against new selections so a SOLID value is
     * converted only on a real change.
     */
    int volumeUnitOldPosition = 0;
    /**
     * Taken from settings in setupViews; it chooses the unit titles and the default, maximum and
     * step values that AppUtils applies.
     */
    boolean isUsingOz = false;
    /**
     * True when the unit spinner is at position 0. It is saved with the Feed and restored from the
     * last feed or the entity in setupVolume.
     */
    boolean isWeightUnits = false;

    /**
     * Chooses pump or feed values for the type spinner, the title and the select colors, and it is
     * kept in step with the pump switch.
     */
    private boolean isPump = false;
    /**
     * Null for a new entry, since isNew tests exactly that. save replaces it with the stored Feed.
     */
    Feed entity;
    /**
     * Lets doBeforeOnCreate tell the first pass apart from later rebuilds.
     */
    private boolean isAlreadyInitialized = false;
    private boolean isUsingDefaultValue = false;
    /**
     * Set when a bottle entry is opened with a widget baby id. Its dates then come from the bottle
     * calendars, and setupFeedDuration leaves the finish time alone.
     */
    private boolean wasInitializedForBottle = false;
    /**
     * Both start at the widget's start time; the finish calendar then has the capped liquid
     * duration added to it.
     */
    private Calendar bottleStartCalendar, bottleFinishCalendar;
    /**
     * Raw service data passed by the widget. When it is present, save stores the feed through
     * saveFeedFromService instead of saveFeed.
     */
    private String serviceDataAsString;
    /**
     * True when the type spinner has to be rebuilt on the next setupFeedViews run. It is set by
     * type and pump changes and cleared once the spinner is rebuilt.
     */
    private boolean isFirstSetup = true;
    @SuppressLint("HandlerLeak")
    final Handler calculationHandler = new Handler();

    /**
     * Step 0 repeats volume down and step 1 repeats volume up; both are started by the long-click
     * listeners.
     */
    final Runnable volumeDownRunnable = new VolumeStepRunnable(this, 0);

    final Runnable volumeUpRunnable = new VolumeStepRunnable(this, 1);

    /**
     * View references filled by initAdditionalViews. They are public so the nested listeners and
     * the rebuild code can reach them.
     */
    public LinearLayout llAddInfo;
    public LinearLayout llVolume;
    public LinearLayout llSpinner;
    public LinearLayout llGroup;
    public LinearLayout llPumpSwitch;
    public LinearLayout llDetails;
    public LinearLayout llSpecialMarks;
    public RecyclerView rvGroups;
    public RecyclerView rvIcons;
    public RelativeLayout rlIconSelect;
    public Spinner spTypes;
    public Spinner spVolumeUnits;
    public ImageView ivVolumeUp;
    public AutoCompleteTextViewWithoutErrorMessage actvDetails;
    public ImageView ivVolumeDown;
    public ImageView ivAddInfo;
    public FloatInputEditText fietVolumeValue;
    public ImageView ivSpecialMarksIcon;
    public TextView tvSpecialMarksTitle;
    public EditText etSpecialMarksDetails;
    public View separatorStartFinish;
    public View separatorCommentSpecial;
    public Switch switchPump;

    /**
     * Injection runs before super.onCreate, so the injected fields are already set when base-class
     * code in onCreate runs.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        BreastFeedingApplication.appComponent.inject(this);
        super.onCreate(savedInstanceState);

        formatter.setGroupingUsed(false);
        // Without extras every flag keeps its default, so the screen opens as a new entry with no
        // type.
        if (getIntent().getExtras() != null) {
            isPump = getIntent().getBooleanExtra("is_pump", false);
            isUsingDefaultValue = getIntent().getBooleanExtra(IS_USING_DEFAULT_VALUE, false);
            if (getIntent().hasExtra("is_opened_from_history")) {
                isOpenedFromHistory = true;
            }
            // A missing id reads as -1, which leaves entity null and makes the entry new.
            int feedId = getIntent().getExtras().getInt("entity_id", -1);
            if (feedId != -1) {
                entity = dataRepository.getFeedById(feedId);
                // If the feed row is gone, a Feed is rebuilt from its Record; entity is then
                // non-null, so the entry is treated as existing.
                if (entity == null) {
                    entity = restoreFeedDataFromRecord(feedId);
                }
            }

            selectedEventType = (ButtonType) getIntent().getSerializableExtra("event_action");
            if (selectedEventType == ButtonType.BOTTLE) {
                if (getIntent().hasExtra("widget_extra_baby_id")) {
                    wasInitializedForBottle = true;
                    serviceDataAsString = getIntent().getStringExtra("widget_extra_service_data");
                    Date startDate = (Date) getIntent().getSerializableExtra(LIQUID_START_DATE);
                    bottleStartCalendar =  Calendar.getInstance();
                    bottleStartCalendar.setTime(startDate);
                    DateUtils.clearSeconds(bottleStartCalendar);
                    bottleFinishCalendar = Calendar.getInstance();
                    bottleFinishCalendar.setTime(startDate);
                    DateUtils.clearSeconds(bottleFinishCalendar);

                    // The widget duration is capped at the maximum feed time: with 60 minutes the
                    // limit is 3600, so 4000 seconds becomes 3600.
                    int liquidDurationSeconds = getIntent().getIntExtra(LIQUID_DURATION, 0);
                    int limit = breastFeedingSettings.getMaxFeedTime() * 60;
                    if (liquidDurationSeconds > limit) {
                        liquidDurationSeconds = limit;
                    }
                    bottleFinishCalendar.add(Calendar.SECOND, liquidDurationSeconds);

                }
            }
        }

        // The activity, and each later rebuild, runs through doOnCreate.
        doOnCreate();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_feed;
    }

    /**
     * On the first pass for an existing entry, the type is read from the stored entity. On every
     * later call, a type other than SOLID or BOTTLE is swapped for its counterpart by
     * getNewSelectedEventType, for example LEFT becomes PUMP_LEFT.
     */
    @Override
    public void doBeforeOnCreate() {
        if (!isNew() && !isEntireViewInitialized) {
            selectedEventType = ButtonType.getByPosition(entity.type);
        }

        if (isAlreadyInitialized &&
                (selectedEventType != ButtonType.SOLID && selectedEventType != ButtonType.BOTTLE)) {
            selectedEventType = getNewSelectedEventType();
            return;
        }
        isAlreadyInitialized = true;
    }

    @Override
    public Class<Feed> getEntityClass() {
        return Feed.class;
    }

    @Override
    public RemoteDataSourceAuth getRemoteDataSourceAuth() {
        return remoteDataSourceAuth;
    }

    /**
     * The special-marks widgets reuse the ids ivIcon, tvTitle and actvDetails. Their lookups are
     * therefore scoped to llSpecialMarks, which is found inside the base class's llAdditionalInfo,
     * so they do not pick up the details field with the same id.
     */
    @Override
    public void initAdditionalViews() {
        llSpinner = findViewById(R.id.llSpinner);
        llGroup = findViewById(R.id.llGroup);
        llDetails = findViewById(R.id.llDetails);
        llPumpSwitch = findViewById(R.id.llPumpSwitch);
        llVolume = findViewById(R.id.llVolume);
        llAddInfo = findViewById(R.id.llAddInfo);
        rlIconSelect = findViewById(R.id.rlIconSelect);
        llSpecialMarks = llAdditionalInfo.findViewById(R.id.llSpecialMarks);

        spTypes = llSpinner.findViewById(R.id.spTypes);
        spVolumeUnits = llVolume.findViewById(R.id.spVolumeUnits);
        rvGroups = llGroup.findViewById(R.id.rvGroups);
        rvIcons = rlIconSelect.findViewById(R.id.rvIcons);
        actvDetails = llDetails.findViewById(R.id.actvDetails);
        ivVolumeDown = llVolume.findViewById(R.id.ivVolumeDown);
        ivVolumeUp = llVolume.findViewById(R.id.ivVolumeUp);
        ivAddInfo = llAddInfo.findViewById(R.id.ivAddInfo);
        ivSpecialMarksIcon = llSpecialMarks.findViewById(R.id.ivIcon);
        fietVolumeValue = llVolume.findViewById(R.id.fietValue);

        tvSpecialMarksTitle = llSpecialMarks.findViewById(R.id.tvTitle);
        etSpecialMarksDetails = llSpecialMarks.findViewById(R.id.actvDetails);

        switchPump = llPumpSwitch.findViewById(R.id.switchButton);

        separatorStartFinish = findViewById(R.id.separatorStartFinish);
        separatorCommentSpecial = findViewById(R.id.separatorCommentSpecial);
    }

    /**
     * The start/finish separator is always hidden. The comment/special-marks separator appears
     * only when both of those sections are visible.
     */
    private void hideSeparators() {
        separatorStartFinish.setVisibility(View.GONE);
        if (llComment.getVisibility() == View.VISIBLE && llSpecialMarks.getVisibility() == View.VISIBLE) {
            separatorCommentSpecial.setVisibility(View.VISIBLE);
        } else {
            separatorCommentSpecial.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the base setup first and then overrides its dates. A widget bottle entry takes its
     * prepared calendars. A new entry with no type takes its length from the last feed, found
     * through the pump position table.
     */
    @Override
    public void setupValues() {
        super.setupValues();
        if (wasInitializedForBottle) {
            startCalendar.setTime(bottleStartCalendar.getTime());
            finishCalendar.setTime(bottleFinishCalendar.getTime());
        } else if (isNew() && selectedEventType == null) {
            Feed feed = getLastFeed(isPump,null);
            if (feed != null) {
                ButtonType feedType = ButtonType.getByPosition(feed.type);
                // A last SOLID feed gives a zero-length entry at the current time; otherwise the
                // finish time is now plus its duration, so 600 seconds puts the finish ten minutes
                // after the start.
                if (feedType == ButtonType.SOLID) {
                    startCalendar.setTime(Calendar.getInstance().getTime());
                    finishCalendar.setTime(Calendar.getInstance().getTime());
                } else {
                    Calendar calendar = Calendar.getInstance();
                    startCalendar.setTime(calendar.getTime());
                    calendar.add(Calendar.SECOND, (int) feed.duration);
                    finishCalendar.setTime(calendar.getTime());
                }
            }
        }

        // isPump is derived only before the first full build; after that it changes only through
        // the pump switch handler.
        if (!isEntireViewInitialized){
            isPump = isPumpArg();
        }
    }

    /**
     * The details adapter is set before setupFeedViews because setupDetails casts actvDetails'
     * adapter. The unit flags are read before it too, since setupVolume relies on isUsingOz.
     */
    @Override
    public void setupViews() {
        super.setupViews();
        setupDetailsAdapter();
        setToolbarBackButton();
        updateIsUsingOz();
        updateIsWeightUnits();
        setupFeedViews();

        // Every section is shown first and then hidden per type, so a rebuild after a type change
        // starts from a known state.
        showViews();

        // SOLID and BOTTLE hide the pump switch and icon picker and, outside default-value mode,
        // show the additional info directly. Breast-feed and pump types hide the group, details,
        // icon picker, add-info button and special marks.
        if (selectedEventType == ButtonType.SOLID || selectedEventType == ButtonType.BOTTLE) {
            hideViews(llPumpSwitch, rlIconSelect);
            if (!isUsingDefaultValue) {
                hideViews(llAddInfo);
                llAdditionalInfo.setVisibility(View.VISIBLE);
            }
        } else {
            hideViews(llGroup, llDetails, rlIconSelect, llAddInfo, llSpecialMarks);
            llAdditionalInfo.setVisibility(View.VISIBLE);
        }
    }

    public void showViews() {
        llSpinner.setVisibility(View.VISIBLE);
        llGroup.setVisibility(View.VISIBLE);
        llDetails.setVisibility(View.VISIBLE);
        llPumpSwitch.setVisibility(View.VISIBLE);
        llVolume.setVisibility(View.VISIBLE);
        llComment.setVisibility(View.VISIBLE);
        llSpecialMarks.setVisibility(View.VISIBLE);
        rlIconSelect.setVisibility(View.VISIBLE);
        rlStartDate.setVisibility(View.VISIBLE);
        rlFinishDate.setVisibility(View.VISIBLE);
        rlDuration.setVisibility(View.VISIBLE);
        rlCommentReaction.setVisibility(View.VISIBLE);
    }

    /**
     * The separators depend on which sections are visible, so they are recomputed after each hide.
     */
    public void hideViews(View... args) {
        for(View view : args) {
            view.setVisibility(View.GONE);
        }
        hideSeparators();
    }

    @NonNull
    @Override
    public BreastFeedingThemeManager breastFeedingThemeManager() {
        return breastFeedingThemeManager;
    }

    /**
     * Pump mode takes priority over the selected type when choosing the toolbar title.
     */
    @Override
    public String getTitleForToolbar() {
        int title;
        if  (isPump) {
            title = R.string.record_pumping;
        } else if (selectedEventType == ButtonType.SOLID) {
            title = R.string.feed_title_solid;
        } else if (selectedEventType == ButtonType.BOTTLE) {
            title = R.string.feed_title_bottle;
        } else {
            title = R.string.record_feeding;
        }
        return getResources().getString(title);
    }

    /**
     * Shows the additional info with an animation and scrolls it into view. wasShown keeps it open
     * across later rebuilds.
     */
    private void onAdditionalInfoClick(View view) {
        llAdditionalInfo.setVisibility(View.VISIBLE);
        UIUtils.collapse(llAddInfo);
        UIUtils.expand(llAdditionalInfo, new Runnable() {
            @Override
            public void run() {
                scrollToBottomAndRefresh();
            }
        });
        wasShown = true;
    }

    private void onPumpSwitchClick(View view) {
        // Toggling the switch fires CheckedChangeDispatcher, which rebuilds the form in pump or
        // feed mode.
        switchPump.setChecked(!switchPump.isChecked());
    }

    /**
     * Switching pump mode changes which types the spinner offers. The spinner is therefore rebuilt
     * through isFirstSetup, and the rest of the form through doOnCreate.
     */
    private void onPumpCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isFirstSetup = true;
        isPump = isChecked;
        if (isEntireViewInitialized) {
            somethingChanged();
        }
        doOnCreate();
    }

    private void onVolumeDownClick(View view) {
        // calculateVolume rewrites the field text; the text watcher then applies the bounds and
        // updates the buttons.
        AppUtils.calculateVolume(fietVolumeValue, formatter, false, isUsingOz);
        if (isEntireViewInitialized) {
            somethingChanged();
        }
    }

    private void onVolumeUpClick(View view) {
        AppUtils.calculateVolume(fietVolumeValue, formatter, true, isUsingOz);
        if (isEntireViewInitialized) {
            somethingChanged();
        }
    }

    /**
     * Posts the repeat runnable with no delay; it keeps reposting itself every 250 ms while the
     * button stays pressed.
     */
    private boolean handleVolumeDownLongClick(View view) {
        calculationHandler.postDelayed(volumeDownRunnable, 0);
        if (isEntireViewInitialized) {
            somethingChanged();
        }
        return true;
    }

    private boolean handleVolumeUpLongClick(View view) {
        calculationHandler.postDelayed(volumeUpRunnable, 0);
        if (isEntireViewInitialized) {
            somethingChanged();
        }
        return true;
    }

    /**
     * Back is ignored in default-value mode unless the type is SOLID or the screen came from
     * history, matching the toolbar back button set by setToolbarBackButton.
     */
    @Override
    public void onBackPressed() {
        if (!isUsingDefaultValue || selectedEventType == ButtonType.SOLID || isOpenedFromHistory) {
            super.onBackPressed();
        }
    }

    /**
     * A new entry in default-value mode uses startCalendar. With a type, it takes the start of the
     * last matching feed, falling back to startCalendar. An existing entry gets a fresh Calendar
     * at entity.start.
     */
    @Override
    @Nullable
    public Calendar getStartDate() {
        if (isNew()) {
            if (isUsingDefaultValue) {
                return startCalendar;
            } else  if (selectedEventType != null) {
                Calendar calendar = Calendar.getInstance();
                Feed feed = getLastFeed(selectedEventType == ButtonType.LEFT || selectedEventType == ButtonType.RIGHT, selectedEventType);
                if (feed != null) {
                    calendar.setTime(feed.start);
                    return calendar;
                } else {
                    return startCalendar;
                }
            }
            return startCalendar;
        }
        Calendar calendar = Calendar.getInstance();
        // Existing entries take their times from getEntity(). For a
        // new entry, getEntity() returns null.
        calendar.setTime(getEntity().start);
        return calendar;
    }

    /**
     * Mirrors getStartDate. For a new entry with a type, it takes the last matching feed's start
     * with the seconds cleared and adds its duration: a start of 10:00:45 with 300 seconds gives
     * 10:05:00.
     */
    @Override
    @Nullable
    public Calendar getEndDate() {
        if (isNew()) {
            if (isUsingDefaultValue) {
                return startCalendar;
            }

            if (selectedEventType != null) {
                Calendar calendar = Calendar.getInstance();
                Feed feed = getLastFeed(selectedEventType == ButtonType.LEFT || selectedEventType == ButtonType.RIGHT, selectedEventType);
                if (feed != null) {
                    calendar.setTime(feed.start);
                    calendar.clear(Calendar.SECOND);
                    calendar.add(Calendar.SECOND, (int) feed.duration);
                    return calendar;
                } else {
                    return startCalendar;
                }
            }
            return startCalendar;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getEntity().start);
        // Existing entries end at their stored start plus their duration, cast to whole seconds.
        calendar.add(Calendar.SECOND, (int) getEntity().duration);
        return calendar;
    }

    /**
     * Decides pump mode in priority order: a checked switch, then the selected type, then the
     * intent extra for a new entry, then the stored entity. It also assigns isPump as it goes.
     */
    private boolean isPumpArg() {
        if  (switchPump.isChecked()) {
            isPump = true;
        } else if (selectedEventType != null) {
                isPump = ButtonType.isPump(selectedEventType);
        } else if (isNew()) {
            isPump = getIntent().getBooleanExtra("is_pump", false);
        } else {
            isPump = entity.isPump;
        }
        return isPump;
    }

    private void updateIsUsingOz() {
        isUsingOz = breastFeedingSettings.inOz();
    }

    /**
     * Only SOLID or BOTTLE entries that already exist keep their stored flag; every other case
     * resets it to false. setupVolume sets the flag again afterwards.
     */
    private void updateIsWeightUnits() {
        boolean isWeightUnit = false;
        if (selectedEventType ==  ButtonType.SOLID || selectedEventType ==  ButtonType.BOTTLE) {
            if (entity != null) {
                isWeightUnit = entity.isWeightUnits;
            }
        }
        isWeightUnits = isWeightUnit;
    }

    @Override
    public Feed getEntity() {
        return entity;
    }

    /**
     * These accessors read from entity directly, so they need an existing entry.
     */
    @Override
    public Reaction getReaction() {
        return entity.reaction;
    }

    /**
     * A feed rebuilt from a Record is non-null, so it counts as an existing entry too.
     */
    @Override
    public boolean isNew() {
        return entity == null;
    }

    @Override
    public String getComment() {
        return entity.comment;
    }

    @Override
    public RecordType recordType() {
        // The record type follows the stored isPump flag, not the current switch position.
        return entity.isPump ? RecordType.PUMP : RecordType.FEED;
    }

    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @Override
    public DataRepository dataRepository() {
      return dataRepository;
    }

    @Override
    public DateFields getUsingDateFields() {
        return dateFields;
    }

    /**
     * Returns theme attribute ids, not resolved colors; pump mode uses the pump palette.
     */
    @Override
    public int getSelectColor() {
        return isPump ? R.attr.colorPumpPrimary : R.attr.colorFeedPrimary;
    }

    @Override
    public int getAdditionalSelectColor() {
        return isPump ? R.attr.colorPumpPrimaryDark : R.attr.colorFeedPrimaryDark;
    }

    @Override
    public String getScreenName() {
        return "Edit Feed";
    }

    /**
     * Disabled step buttons get the theme's disabled tint and enabled ones have their filter
     * cleared, so this must run after their enabled state changes.
     */
    final void colorVolumeButtons() {
        if (ivVolumeDown.isEnabled()) {
            ivVolumeDown.clearColorFilter();
        } else {
            ivVolumeDown.setColorFilter(UIUtils.colorFromAttrs(this, R.attr.disabledIconColor));
        }
        if (ivVolumeUp.isEnabled()) {
            ivVolumeUp.clearColorFilter();
        } else {
            ivVolumeUp.setColorFilter(UIUtils.colorFromAttrs(this, R.attr.disabledIconColor));
        }
    }

    /**
     * With no type, both arrays are the pump position table, so isFeed makes no difference. With a
     * type, isFeed true searches the whole left/right feed table and false searches only that
     * type's position.
     */
    private Feed getLastFeed(boolean isFeed, @Nullable ButtonType withType) {
        Integer[] positions;
        Integer[] returnPositions;
        if (withType == null) {
            positions = Feed.getPositionTableForPump();
            returnPositions = Feed.getPositionTableForPump();
        } else {
            positions = Feed.getPositionTableForLeftRightFeed();
            returnPositions = new Integer[]{withType.position};
        }
        return dataRepository.getLastFeedOfType(Arrays.asList(isFeed ? positions : returnPositions));
    }

    /**
     * Runs after the expand animation ends, so the scroll reaches the newly shown bottom.
     */
    private void scrollToBottomAndRefresh() {
        svMain.smoothScrollTo(0, svMain.getBottom());
        commentReactionAdapter.notifyDataSetChanged();
    }

    /**
     * Looks for a FEED record first and then a PUMP record with the same external id. Only the
     * baby, start, duration and pump flag are copied; with no record at all, just the id is set.
     */
    private Feed restoreFeedDataFromRecord(int feedId) {
        Feed feed = new Feed();
        feed.id = feedId;
        Record record = dataRepository.getRecordOfTypeWithExternalId(RecordType.FEED, feedId);
        if (record == null) {
            record = dataRepository.getRecordOfTypeWithExternalId(RecordType.PUMP, feedId);
        }

        if (record != null) {
            feed.babyId = record.babyId;
            feed.start = record.date;
            feed.duration = record.duration;
            feed.isPump = record.recordType == RecordType.PUMP;
        }
        return feed;
    }

    /**
     * Fills the Feed from the widgets, after the base save, and resets it first so no earlier
     * values are kept. A null entity gets a new Feed.
     */
    @Override
    public void save(Feed entity) {
        super.save(entity);
        if (entity == null) {
            entity = new Feed();
        }
        entity.resetValues();
        entity.start = startCalendar.getTime();
        entity.duration = getDuration();
        entity.type = ((ButtonType)spTypes.getSelectedItem()).position;
        entity.volume = getVolumeWithDecimals();
        entity.isWeightUnits = isWeightUnits;
        // The switch is hidden for SOLID and BOTTLE, so those entries are always stored as
        // non-pump.
        entity.isPump = switchPump.isChecked() && switchPump.getVisibility() ==  View.VISIBLE;
        // With fewer than two babies the current baby from settings is used; otherwise the babies
        // spinner decides.
        if (dataRepository.getNumberOfBabies() < 2) {
            entity.babyId = breastFeedingSettings.getCurrentBabyId();
        } else {
            entity.babyId = ((Baby)spBabies.getSelectedItem()).id;
        }
        entity.comment = etComment.getText().toString();
        entity.reaction = commentReactionAdapter.getReaction();

        List<SolidFoodTypeEnum> chosenValue = new ArrayList<>();

        ButtonType feedType = (ButtonType) spTypes.getSelectedItem();
        // Solid-type selections, details and special marks are stored only for SOLID and BOTTLE,
        // whose widgets are set up only in those modes.
        if (feedType == ButtonType.SOLID || feedType == ButtonType.BOTTLE) {
            chosenValue = solidAdapter.getSelectedItems();
            entity.details = actvDetails.getText().toString();
            entity.specialMarks = etSpecialMarksDetails.getText().toString();
        }

        // The field is updated before broadcasting, because sendRefreshBroadcast reads
        // entity.type.
        this.entity = entity;

        if (!chosenValue.isEmpty()) {
            entity.solidFoodTypes.addAll(chosenValue);
        }

        if (serviceDataAsString != null) {
            dataRepository.saveFeedFromService(entity, ServiceData.parseServiceData(serviceDataAsString));
        } else {
            dataRepository.saveFeed(entity);
        }

        sendRefreshBroadcast(entity.babyId);
    }

    /**
     * SOLID and BOTTLE send a BroadcastItem for their type. Other types send a stop broadcast only
     * when there is no running or paused ServiceData for that type and baby.
     */
    private void sendRefreshBroadcast(int forBabyId) {
        ButtonType selectedButtonType = ButtonType.getByPosition(entity.type);
        if (selectedEventType == ButtonType.SOLID || selectedEventType == ButtonType.BOTTLE) {
            Intent intent = new Intent();
            intent.setAction(getString(R.string.key_broadcast_action));
            intent.putExtra("extra_list_broadcast_item", new BroadcastItem(selectedEventType, ActivityType.ACTIVITY_TYPE_FEED.id, forBabyId, "", false));
            AppUtils.sendImplicitBroadcastForUpdateButtons(this, intent);
        } else {
            ServiceData serviceData = ServiceData.getInstanceOrNull(selectedButtonType, ActivityType.ACTIVITY_TYPE_FEED.id, entity.babyId, dataRepository);
            if (serviceData == null || (!serviceData.isRunning() && !serviceData.isPaused())) {
                Intent intent = new Intent(getString(R.string.key_broadcast_action));
                intent.putExtra("stop", true);
                intent.putExtra("extra_source", selectedButtonType);
                intent.putExtra("extra_baby_id", forBabyId);
                AppUtils.sendImplicitBroadcastForUpdateButtons(this, intent);
            }
        }
    }

    /**
     * Same stop broadcast as in sendRefreshBroadcast, but it reads the entity field, not a deleted
     * parameter.
     */
    private void broadcastUpdateIfNeeded() {
        ButtonType selectedButtonType = ButtonType.getByPosition(entity.type);
        ServiceData serviceData = ServiceData.getInstanceOrNull(selectedButtonType, ActivityType.ACTIVITY_TYPE_FEED.id, entity.babyId, dataRepository);
        if (serviceData == null || (!serviceData.isRunning() && !serviceData.isPaused())) {
            Intent intent = new Intent(getString(R.string.key_broadcast_action));
            intent.putExtra("stop", true);
            intent.putExtra("extra_source", selectedButtonType);
            intent.putExtra("extra_baby_id", entity.babyId);
            AppUtils.sendImplicitBroadcastForUpdateButtons(this, intent);
        }
    }

    @Override
    public void delete(Feed entity) {
        super.delete(entity);
        dataRepository.deleteFeed(entity);
        broadcastUpdateIfNeeded();
    }

    /**
     * Maps a type to its pump or feed counterpart, with SOLID and BOTTLE both mapped to PUMP_LEFT.
     * selectedEventType must be non-null, because a switch on a null enum throws.
     */
    private ButtonType getNewSelectedEventType() {
        switch (selectedEventType) {
            case LEFT:
            case SOLID:
            case BOTTLE:
                return ButtonType.PUMP_LEFT;
            case RIGHT:
                return ButtonType.PUMP_RIGHT;
            case BOTH:
                return ButtonType.PUMP_BOTH;
            case PUMP_BOTH:
                return ButtonType.BOTH;
            case PUMP_RIGHT:
                return ButtonType.RIGHT;
            case PUMP_LEFT:
                return ButtonType.LEFT;
        }
        return null;
    }

    /**
     * Gives the spinner index for the selected type. The same index serves the pump and the feed
     * lists: RIGHT and PUMP_RIGHT give 1, SOLID and PUMP_BOTH give 2, BOTTLE gives 3, BOTH gives
     * 4, and everything else, including null, gives 0.
     */
    private int getPositionForSelectedType() {
        if (selectedEventType == null) {
            return 0;
        }
        switch (selectedEventType) {
            case SOLID:
            case PUMP_BOTH:
                return 2;
            case BOTTLE:
                return 3;
            case BOTH:
                return 4;
            case RIGHT:
            case PUMP_RIGHT:
                return 1;
        }
        return 0;
    }

    /**
     * Chooses which solid or drink groups start checked. A new entry copies the last feed of
     * exactly this type, and an entry without stored types falls back to position 0. Duplicates
     * are dropped in order, so positions 2, 2, 5 become 2, 5.
     */
    private List<Integer> getSelectedPositionForSolidType() {
        List<Integer> positions = new ArrayList<>();
        if (isNew()) {
            Feed feed = getLastFeed(false, selectedEventType);
            if (feed != null) {
                List<SolidFoodTypeEnum> solidFoods = dataRepository.getSolidFoodTypesForFeed(feed);
                if (solidFoods.isEmpty()) {
                    positions.add(0);
                    return positions;
                }
                for (SolidFoodTypeEnum enumType: solidFoods) {
                    int position = enumType.position;
                    if (!positions.contains(position)) {
                        positions.add(position);
                    }
                }
            } else {
                //no previous values - set default
                positions.add(0);
            }
        } else {
            List<SolidFoodTypeEnum> solidFoods = dataRepository.getSolidFoodTypesForFeed(getEntity());
            if (solidFoods.isEmpty()) {
                positions.add(0);
            } else {
                // An existing SOLID entry restores every stored type, while any other type
                // restores only the first one.
                if (selectedEventType == ButtonType.SOLID) {
                    for (SolidFoodTypeEnum enumType: solidFoods) {
                        int position = enumType.position;
                        if (!positions.contains(position)) {
                            positions.add(position);
                        }
                    }
                } else {
                    positions.add(solidFoods.get(0).position);
                }
            }
        }
        return positions;
    }

    /**
     * An empty field is saved as 0; any other text goes through AppUtils.parseFloat.
     */
    private float getVolumeWithDecimals() {
        String textValue = fietVolumeValue.getText().toString();
        if (textValue.equalsIgnoreCase("")) {
            return 0f;
        }
        return AppUtils.parseFloat(textValue);
    }

    /**
     * Hides the toolbar back arrow in the same cases where onBackPressed ignores back.
     */
    private void setToolbarBackButton() {
        boolean isBackEnabled = true;
        if  (isUsingDefaultValue &&
                (selectedEventType != ButtonType.SOLID ) && !isOpenedFromHistory) {
            isBackEnabled = false;
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(isBackEnabled);
    }

    /**
     * Once wasShown is set, the additional info stays open. Otherwise new entries hide it behind
     * the add-info button, while existing entries show it directly.
     */
    private void setupAdditionalInfoButton() {
        llAddInfo.setOnClickListener(new ActionClickListener(this, 0));
        if (wasShown) {
            llAddInfo.setVisibility(View.GONE);
            llAdditionalInfo.setVisibility(View.VISIBLE);
        } else {
            if (isNew()) {
                llAddInfo.setVisibility(View.VISIBLE);
                llAdditionalInfo.setVisibility(View.GONE);
            } else {
                llAddInfo.setVisibility(View.GONE);
                llAdditionalInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The watcher is detached while the text is filled in, so the fill does not mark the form as
     * changed. The suggestions need solidAdapter, which setupGroup creates earlier in
     * setupFeedViews.
     */
    private void setupDetails() {
        if (selectedEventType ==  ButtonType.SOLID || selectedEventType ==  ButtonType.BOTTLE) {
            actvDetails.removeTextChangedListener(detailsTextWatcher);
            if (!isNew()) {
                actvDetails.setText(getEntity().details);
            } else {
                actvDetails.setText("");
            }
            updateDetailsAdapter(solidAdapter.getSelectedItems());
            actvDetails.addTextChangedListener(detailsTextWatcher);
        }
    }

    /**
     * Starts with an empty suggestion list; updateDetailsAdapter fills it later.
     */
    private void setupDetailsAdapter() {
        ArrayAdapter<String> ArrayAdapter = new DetailsSuggestionAdapter(this, this, new ArrayList<String>());
        actvDetails.setAdapter(ArrayAdapter);
    }

    /**
     * Only for a new entry not opened from a widget: the finish time is set to the start plus the
     * last duration of exactly this type, so 900 seconds gives a 15-minute span. selectedEventType
     * must be non-null here.
     */
    private void setupFeedDuration() {
        if (isNew() && !wasInitializedForBottle) {
            List<Integer> positions = new ArrayList<>();
            positions.add(selectedEventType.position);
            Feed lastFeed = dataRepository.getLastFeedOfType(positions);
            int duration = 0;
            if (lastFeed != null) {
                duration = (int)lastFeed.duration;
            }
            finishCalendar.setTime(startCalendar.getTime());
            finishCalendar.add(Calendar.SECOND, duration);
            setupDates();
        }
    }

    /**
     * The order matters: setupGroup creates solidAdapter before setupDetails uses it.
     * isEntireViewInitialized is set last, so listeners fired during the first build skip
     * somethingChanged.
     */
    private void setupFeedViews() {
        if (isFirstSetup) {
            isFirstSetup = false;
            setupSpinner();
            // On the first build the type comes from whatever the spinner selected, so a null type
            // becomes the item at the chosen index.
            if (!isEntireViewInitialized) {
                selectedEventType = (ButtonType) spTypes.getSelectedItem();
            }
        }
        setupGroup();
        setupVolume();
        setupFeedDuration();
        setupPumpSwitcher();
        setupDetails();
        setupSpecialMarks();
        setupAdditionalInfoButton();
        isEntireViewInitialized = true;
    }

    /**
     * The adapter is cleared on every rebuild and recreated only for SOLID or BOTTLE, with solid
     * or drink values to match.
     */
    private void setupGroup() {
        rvGroups.setAdapter(null);
        if (selectedEventType == ButtonType.SOLID || selectedEventType == ButtonType.BOTTLE) {
            List<SolidFoodTypeEnum> types = selectedEventType == ButtonType.SOLID ? SolidFoodTypeEnum.valuesSolid() : SolidFoodTypeEnum.valuesDrink();
            solidAdapter = new SolidFoodTypeGroupAdapter(this, selectedEventType , types, getSelectedPositionForSolidType(), this, this);
            rvGroups.setAdapter(solidAdapter);
        }
    }

    /**
     * Listeners are removed before setChecked, so setting the state here does not fire
     * onPumpCheckedChanged and start another rebuild.
     */
    private void setupPumpSwitcher() {
        llPumpSwitch.setOnClickListener(null);
        switchPump.setOnCheckedChangeListener(null);

        switchPump.setChecked(isPump);
        llPumpSwitch.setOnClickListener(new ActionClickListener(this, 1));
        switchPump.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 1));

    }

    /**
     * The listener is removed while the adapter and selection are set, and setSelection is called
     * with animate false. This keeps the setup from being taken as a user choice.
     */
    private void setupSpinner() {
        spTypes.setOnItemSelectedListener(null);
        List<ButtonType> buttonTypes = Arrays.asList(isPump ? ButtonType.pumpValues() : ButtonType.feedValues());
        ButtonTypesAdapter spinnerAdapter = new ButtonTypesAdapter(this, buttonTypes, R.layout.item_button_type_spinner);
        spTypes.setAdapter(spinnerAdapter);
        if (!isNew() || selectedEventType == ButtonType.SOLID || selectedEventType == ButtonType.BOTTLE) {
            spTypes.setSelection(getPositionForSelectedType(), false);
        } else {
            if (isOpenedFromHistory) {
                spTypes.setSelection(getPositionForSelectedType(), false);
            } else {
                if (isEntireViewInitialized) {
                    spTypes.setSelection(getPositionForSelectedType(), false);
                } else {
                    // On the first build of a new entry not opened from history, a type from the
                    // intent, or the last stored type, is replaced by getTypeByLastType whenever a
                    // last feed of that type exists.
                    ButtonType type = selectedEventType;
                    if (type == null) {
                        type = dataRepository.getLastFeedType(isPump);
                    }
                    if (type != null && getLastFeed(type == ButtonType.LEFT || type == ButtonType.RIGHT, type) != null) {
                        selectedEventType = ButtonType.getTypeByLastType(type);
                    }
                    spTypes.setSelection(getPositionForSelectedType(), false);
                }
            }
        }
        spTypes.setOnItemSelectedListener(new UnitItemSelectedListener(this, spinnerAdapter, 0));
        boolean isTypeEnabled = true;
        // The type is locked, and drawn at half opacity, only for a new entry in default-value
        // mode that was not opened from history.
        if (isNew() &&
                (isUsingDefaultValue && !isOpenedFromHistory)) {
            isTypeEnabled = false;
        }
        spTypes.setEnabled(isTypeEnabled);
        spTypes.setAlpha(isTypeEnabled ? 1 : 0.5f);
    }

    /**
     * The watcher and the unit listener are detached while the field is prefilled, so the prefill
     * is not reported as a change; the bounds are applied by hand further down. The first build
     * uses the last feed of this type, the default volume or the entity's volume.
     */
    private void setupVolume() {
        fietVolumeValue.removeTextChangedListener(volumeValueTextWatcher);
        spVolumeUnits.setOnItemSelectedListener(null);
        spVolumeUnits.setAdapter(null);

        if (!isEntireViewInitialized) {
            if (isNew()) {
                if (selectedEventType != null) {
                    Feed lastFeed = getLastFeed(false, selectedEventType);
                    if (lastFeed != null) {
                        fietVolumeValue.setText(String.valueOf(lastFeed.volume));
                    } else {
                        fietVolumeValue.setText(String.valueOf(getDefaultVolume()));
                    }
                } else {
                    fietVolumeValue.setText(String.valueOf(getDefaultVolume()));
                }
            } else {
                fietVolumeValue.setText(String.valueOf(entity.volume));
            }
        } else {
            if (isNew()) {
                Feed lastFeed = getLastFeed(false, selectedEventType);
                if (lastFeed != null) {
                    fietVolumeValue.setText(String.valueOf(lastFeed.volume));
                } else {
                    if (entity != null) {
                        fietVolumeValue.setText(String.valueOf(entity.volume));
                    } else {
                        float defaultValue = getDefaultVolume();
                        String text = String.valueOf(defaultValue);
                        fietVolumeValue.setText(text);
                    }
                }
            } else {
                if (entity != null) {
                    fietVolumeValue.setText(String.valueOf(entity.volume));
                } else {
                    float defaultValue = getDefaultVolume();
                    String text = String.valueOf(defaultValue);
                    fietVolumeValue.setText(text);
                }
            }
        }

        InputFilter inputFilter;
        inputFilter = new DecimalDigitsInputFilter(6);
        // Replaces any earlier filters on the field with a single DecimalDigitsInputFilter.
        fietVolumeValue.setFilters(new InputFilter[]{inputFilter});

        VolumeUnitAdapter volumeUnitAdapter = new VolumeUnitAdapter(this,  this, FeedUnit.getTitles(this, isUsingOz));
        spVolumeUnits.setAdapter(volumeUnitAdapter);

        // The unit flag follows the last matching feed for a new entry (false when there is none)
        // and the stored flag for an existing entry.
        if (isNew()) {
            ButtonType type = selectedEventType;
            if (type == null) {
                type = dataRepository.getLastFeedType(isPump);
            }
            Feed feed = null;
            if (type != null){
                feed = getLastFeed(type == ButtonType.LEFT || type == ButtonType.RIGHT, type);
            }
            if (feed != null) {
                isWeightUnits = feed.isWeightUnits;
            } else {
                isWeightUnits = false;
            }
        } else {
            isWeightUnits = entity.isWeightUnits;
        }

        // Only SOLID lets the user pick a unit. Every other type is fixed at position 1 with the
        // spinner disabled and tinted white.
        if (selectedEventType == ButtonType.SOLID) {
            if (isWeightUnits) {
                spVolumeUnits.setSelection(0, false);
            } else {
                spVolumeUnits.setSelection(1, false);
            }
            spVolumeUnits.setEnabled(true);
            spVolumeUnits.getBackground().setColorFilter(UIUtils.colorFromAttrs(this, R.attr.secondaryTintColor), PorterDuff.Mode.SRC_IN);
        } else {
            spVolumeUnits.setSelection(1, false);
            spVolumeUnits.setEnabled(false);
            spVolumeUnits.getBackground().setColorFilter(UIUtils.colorWhite(this), PorterDuff.Mode.SRC_IN);
        }
        spVolumeUnits.setOnItemSelectedListener(new UnitItemSelectedListener(this, volumeUnitAdapter, 1));
        // The stored old position is synced to the new selection, so the first real change is
        // measured from it.
        volumeUnitOldPosition = spVolumeUnits.getSelectedItemPosition();

        fietVolumeValue.addTextChangedListener(volumeValueTextWatcher);

        // The watcher does not run for the prefill, so the bounds are applied here: 0 disables
        // volume down and exactly the maximum disables volume up.
        float newFloatVolume = AppUtils.parseFloat(fietVolumeValue.getText().toString());
        if (newFloatVolume == 0) {
            ivVolumeDown.setEnabled(false);
        } else if (newFloatVolume == AppUtils.getMaxVolumeValue(isUsingOz)) {
            ivVolumeUp.setEnabled(false);
        }

        ivVolumeDown.setOnClickListener(new ActionClickListener(this, 2));
        ivVolumeUp.setOnClickListener(new ActionClickListener(this, 3));

        ivVolumeDown.setOnLongClickListener(new ActionLongClickListener(this, 0));
        ivVolumeUp.setOnLongClickListener(new ActionLongClickListener(this, 1));

        // Focus is cleared so the keyboard does not open on the volume field after a rebuild.
        fietVolumeValue.clearFocus();
        colorVolumeButtons();
    }

    /**
     * The title and hint are reset on every rebuild. The stored text and its change watcher are
     * attached only for existing SOLID or BOTTLE entries.
     */
    private void setupSpecialMarks() {
        etSpecialMarksDetails.removeTextChangedListener(specialMarksTextWatcher);
        setupSpecialMarksDefaultTitle();

        if (selectedEventType == ButtonType.SOLID || selectedEventType == ButtonType.BOTTLE) {
            if (!isNew()) {
                etSpecialMarksDetails.setText(getEntity().specialMarks);
                etSpecialMarksDetails.addTextChangedListener(specialMarksTextWatcher);
            }
        }
    }

    private void setupSpecialMarksDefaultTitle() {
        ivSpecialMarksIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_special_marks));
        tvSpecialMarksTitle.setText(R.string.special_marks_title);
        etSpecialMarksDetails.setHint(R.string.special_marks_hint);
    }

    /**
     * Swaps the suggestion list for the given selection; an empty result leaves the list empty.
     * The cast needs the adapter set in setupDetailsAdapter.
     */
    private void updateDetailsAdapter(@NonNull List<SolidFoodTypeEnum> selectedItems) {
        List<String> suggestions = dataRepository.getSolidTypesForAutoComplete(selectedEventType, selectedItems);
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) actvDetails.getAdapter();
        adapter.clear();
        if (suggestions.size() != 0) {
            adapter.addAll(suggestions);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Recomputes the suggestions from the current group selection; solidAdapter must already
     * exist.
     */
    @Override
    public void updateSuggestions() {
        updateDetailsAdapter(solidAdapter.getSelectedItems());
    }

    /**
     * The watchers are created once and kept in fields, so each remove and add in the setup
     * methods acts on the same instance.
     */
    private final TextWatcher volumeValueTextWatcher = new VolumeValueTextWatcher(this);

    private final TextWatcher detailsTextWatcher = new DetailsTextWatcher(this, 0);
    private final TextWatcher specialMarksTextWatcher = new DetailsTextWatcher(this, 1);

}
