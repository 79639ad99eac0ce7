/*
 * Runs the form screen for adding or editing one feed or pumping entry, covering breast sides,
 * bottle, solid food and pump types. onCreate loads the Feed named by the "entity_id" extra, or
 * rebuilds it from a FEED or PUMP record, then fills and wires the widgets. Pump mode comes from
 * the "event_action" extra, the "is_pump" extra or the feed itself, and it picks the theme, type
 * list and default duration. The shared calendar holds the chosen start, listeners raise the
 * inherited changed flag, and save writes the widgets back into the feed before storing it through
 * DatabaseHelper2. onStart rebuilds the solid food picker while the type spinner listener is
 * detached.
 */
package com.meldaro.kids.breastfeeding.edit;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.db.DatabaseHelper2;
import com.meldaro.kids.breastfeeding.entities.EditableEntity;
import com.meldaro.kids.breastfeeding.entities.FeedButton;
import com.meldaro.kids.breastfeeding.entities.FeedingTimer;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.db.SolidFoodType;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.utils.AnalyticsHelper;
import com.meldaro.kids.breastfeeding.utils.DateUtils;
import com.meldaro.kids.breastfeeding.utils.PreferenceUtils;
import com.meldaro.kids.breastfeeding.utils.TextWatcherAdapter;
import com.meldaro.kids.breastfeeding.utils.ViewUtils;
import com.meldaro.kids.breastfeeding.solid.SolidMultiSpinner;
import com.meldaro.library.common.collection.CollectionUtils;
import com.meldaro.library.common.collection.Predicate;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Fills in the entity-specific hooks declared by BaseEditActivity: validation, save, delete, the
 * edited entity and the start and end calendars derived from the form.
 */
public class EditFeedActivity extends BaseEditActivity {

    Switch pumpSwitch;
    Spinner typeSpinner;
    EditText volumeInput;
    /**
     * Default pumping volume from preferences, read only when the event action is a pump button;
     * otherwise it stays 0 and the pump switch fills the volume field with 0.
     */
    float pumpVolume;
    EditText durationMinutesInput;
    EditText durationSecondsInput;
    /**
     * Minutes prefilled for a new entry: the max pump time preference (default 15) in pump mode,
     * else the max feed time preference (default 60).
     */
    private int maxDurationMinutes;
    private Feed feed;
    private SolidMultiSpinner solidSpinner;
    private EditText commentInput;
    private FeedButton eventAction;
    /**
     * Read once in onCreate; decides whether the volume text is taken as ounces or millilitres in
     * save and how an existing volume is shown.
     */
    private boolean useOunces = false;

    /**
     * Start of the feed, edited in place by the date and time dialogs; keeps the current time for
     * a new feed and is also the basis for getEndCalendar.
     */
    final Calendar calendar = Calendar.getInstance();

    /**
     * Food types currently ticked in the solid picker; copied into feed.types on save, but only
     * for SOLID and BOTTLE.
     */
    private List<SolidFoodType> solidFoods = new ArrayList<>();

    @Override
    protected final boolean isValid(EditableEntity entity) {
        // Only the volume is checked here; isVolumeValid marks the volume field when its text
        // cannot be parsed.
        return isVolumeValid();
    }

    @Override
    protected final void save(EditableEntity entity) {
        final Feed feed = (Feed) entity;
        final FeedButton feedType = (FeedButton) typeSpinner.getSelectedItem();
        final Date start = calendar.getTime();
        // The switch is disabled for SOLID and BOTTLE, so requiring isEnabled ignores a checked
        // state that the user cannot change.
        final boolean pump = pumpSwitch.isChecked() && pumpSwitch.isEnabled();
        final float volume = getVolume();
        final String comment = commentInput.getText().toString();

        // Both units are stored using 29.57353 ml per fluid ounce, e.g. 4 entered in ounces saves
        // 118.29 ml, and 100 entered in millilitres saves about 3.38 oz.
        float volumeOz = 0;
        float volumeMl;
        // finding out volume in Oz and Ml depending on current preference value
        if (useOunces) {
            volumeOz = volume;
            volumeMl = volume * 29.57353F;
        } else {
            volumeMl = volume;
            volumeOz = volumeMl / 29.57353F;
        }

        int babyId;
        // With exactly one baby the baby selector is hidden in onCreate, so the id comes from
        // preferences; otherwise it is the Baby selected in that spinner.
        if (PreferenceUtils.getBabyCount() == 1) {
            babyId = PreferenceUtils.getCurrentBabyId(this);
        } else {
            babyId = ((com.meldaro.kids.breastfeeding.entities.db.Baby) ((Spinner)findViewById(R.id.select_baby_spinner)).getSelectedItem()).id;
        }

        feed.setStart(start);
        feed.setDuration(getDurationSeconds());
        feed.setType(feedType.type);
        feed.setVolume(volumeMl);
        feed.setVolumeInOz(volumeOz);
        feed.setPump(pump);
        feed.setBabyId(babyId);
        feed.setComment(comment);
        // Food types belong only to SOLID and BOTTLE; for other types the list is emptied so ticks
        // from an earlier type choice are not saved.
        if (feed.getType() == FeedButton.SOLID || feed.getType() == FeedButton.BOTTLE) {
            feed.types.clear();
            feed.types.addAll(solidFoods);
        } else {
            feed.types.clear();
        }

        DatabaseHelper2.helper.saveFeed(feed);
        // Runs after the feed is stored, so the stop broadcast carries the type just saved.
        stopTimerNotification();
    }

    @Override
    protected final void delete(EditableEntity entity) {
        final Feed feed = (Feed) entity;

        try {
            // Removes records of both FEED and PUMP types for this id, since the entry may have
            // been stored as either, then its food type links; an SQLException is swallowed and
            // the timer broadcast still goes out.
            DatabaseHelper2.helper.deleteRecordsById(Feed.class,
                    feed.getId(), Arrays.asList(RecordType.FEED, RecordType.PUMP));
            DatabaseHelper2.helper.deleteFeedSolidFoodTypes(feed.getId());
        } catch (SQLException ignored) {
        }
        stopTimerNotification();
    }

    @Override
    protected final EditableEntity getFeed() {
        return feed;
    }

    @Override
    public final String getScreenName() {
        return "Edit Feed";
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_edit_feed);

        if (getIntent().getExtras() != null) {
            // -1 marks a new entry; any other id is looked up, and the feed stays null until the
            // fallback below creates an empty one.
            final int entityId = getIntent().getExtras().getInt("entity_id", -1);
            if (entityId != -1) {
                feed = DatabaseHelper2.helper.findFeedById(entityId);
                if (feed == null) {
                    // No feed found: restore its data from the record
                    feed = new Feed();
                    feed.id = entityId;
                    Record record = DatabaseHelper2.helper.findRecordByExternalId(RecordType.FEED, entityId);
                    if (record == null) {
                        record = DatabaseHelper2.helper.findRecordByExternalId(RecordType.PUMP, entityId);
                    }
                    if (record != null) {
                        feed.setStart(record.date);
                        feed.setBabyId(record.babyId);
                        feed.setDuration(record.duration);
                        feed.setPump(record.type == RecordType.PUMP);
                    }
                } else {
                    if (feed.getType() == FeedButton.SOLID || feed.getType() == FeedButton.BOTTLE) {
                        // The loaded types go both into the picker selection and into the entity,
                        // so the picker shows them ticked when updateSolidFoods runs.
                        List<SolidFoodType> solidFoodsFromDb = DatabaseHelper2.helper.getFeedSolidFoodTypes(feed);
                        this.solidFoods.addAll(solidFoodsFromDb);
                        feed.types.addAll(solidFoodsFromDb);
                    }
                }
            }
            // The caller may pass the button that started this screen; when present it overrides
            // the other pump-mode sources and sets the initial type of a new entry.
            eventAction = (FeedButton) getIntent().getSerializableExtra("event_action");
        }

        if (feed == null) {
            feed = new Feed();
        }

        typeSpinner = (Spinner) findViewById(R.id.edit_feed_button);
        pumpSwitch = (Switch) findViewById(R.id.checkbox_pump);
        volumeInput = (EditText) findViewById(R.id.edit_feed_volume);
        durationMinutesInput = (EditText) findViewById(R.id.edit_feed_duration);
        durationSecondsInput = (EditText) findViewById(R.id.edit_feed_duration_sec);
        commentInput = (EditText) findViewById(R.id.edit_comment);

        // The widgets are looked up just above because applyTheme tints them.
        applyTheme(isPumpMode());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_id);
        setSupportActionBar(toolbar);

        c().a().a(true);
        c().a().a(feed.isNew() ? R.string.dialog_add_feed_new : R.string.dialog_add_feed_edit);

        if (FeedButton.isPump(eventAction)) {
            pumpVolume = PreferenceUtils.getFloat(this, getString(R.string.default_pumping_volume), 0f);
        }

        // isPumpMode is settled by now, as eventAction and feed are both set.
        if (isPumpMode()) {
            maxDurationMinutes = PreferenceUtils.getInt(this, getString(R.string.key_max_pump_time), 15);
        } else {
            maxDurationMinutes = PreferenceUtils.getInt(this, getString(R.string.key_max_feed_time), 60);
        }

        useOunces = PreferenceUtils.getBoolean(this, getString(R.string.key_volume_in_oz), false);

        TextView volumeLabel = (TextView) findViewById(R.id.edit_feed_volume_text);
        volumeLabel.setText(getString(useOunces ? R.string.dialog_input_volume_oz : R.string.dialog_input_volume));

        // A new feed, or one rebuilt without a record, keeps the current time as its start.
        if (!feed.isNew() && feed.getStart() != null) {
            calendar.setTime(feed.getStart());
        }

        final TextView dateView = (TextView) findViewById(R.id.edit_date);
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                DatePickerDialog dialog = new DatePickerDialog(
                        EditFeedActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                changed = true;
                                // Only the date fields change, so the chosen time of day is kept.
                                calendar.set(year, monthOfYear, dayOfMonth);
                                showDate(dateView, calendar.getTime());
                            }

                        },
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });

        final TextView timeView = (TextView) findViewById(R.id.edit_time);
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                TimePickerDialog dialog = new TimePickerDialog(
                        EditFeedActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                changed = true;
                                // Only the time of day changes; the date picked earlier in the
                                // calendar stays.
                                DateUtils.setTime(calendar, hourOfDay, minute, 0, 0);
                                showTime(timeView, calendar.getTime());
                            }

                        },
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE),
                        DateFormat.is24HourFormat(EditFeedActivity.this));
                dialog.show();
            }
        });
        final LabeledSpinnerAdapter<FeedButton> adapter = new LabeledSpinnerAdapter<FeedButton>(EditFeedActivity.this,
                new ArrayList<>(Arrays.asList(isPumpMode() ? FeedButton.pumpButtons() : FeedButton.feedButtons()))) {

            @Override
            protected String getItemLabel(final Context context, final FeedButton value) {
                return context.getString(value.titleResId);
            }

            @Override
            protected void setupItemView(final TextView view, final FeedButton value) {
                super.setupItemView(view, value);
                view.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(R.dimen.common_padding));
                // The type icon goes on the end side in right-to-left layouts and on the start
                // side otherwise.
                if (ViewUtils.isRtl(findViewById(R.id.add_feed_layout))) {
                    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, value.iconResId, 0);
                } else {
                    view.setCompoundDrawablesWithIntrinsicBounds(value.iconResId, 0, 0, 0);
                }
            }

        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);
        solidSpinner = (SolidMultiSpinner) findViewById(R.id.edit_feed_solid);

        // New entry defaults: type from the event action, switch matching pump mode, volume of
        // pumpVolume or 0, and duration of maxDurationMinutes with 0 seconds; these run before the
        // switch listener is attached, so they do not retheme or swap lists.
        if (feed.isNew()) {
            final boolean pumpMode = isPumpMode();

            if (eventAction != null) {
                selectType(eventAction);
            }
            pumpSwitch.setChecked(pumpMode);
            volumeInput.setText(AnalyticsHelper.formatNumber(pumpMode ? pumpVolume : 0));
            durationMinutesInput.setText(AnalyticsHelper.formatNumber(maxDurationMinutes));
            durationSecondsInput.setText(AnalyticsHelper.formatNumber(0));
        } else {
            // Stored seconds are split into the two fields, e.g. 754 s shows as 12 and 34.
            durationMinutesInput.setText(AnalyticsHelper.formatNumber(feed.getDuration() / 60));
            durationSecondsInput.setText(AnalyticsHelper.formatNumber(feed.getDuration() % 60));
            selectType(feed.getType());
            // The switch stays usable unless the type is BOTTLE or SOLID, and an entry already
            // marked as pump keeps it enabled regardless of type.
            boolean pumpEnabled = feed.isPump() || (feed.getType() != FeedButton.BOTTLE && feed.getType() != FeedButton.SOLID);
            pumpSwitch.setEnabled(pumpEnabled);
            pumpSwitch.setTextColor(ContextCompat.getColor(EditFeedActivity.this, pumpEnabled ? R.color.black : R.color.disabled));
            pumpSwitch.setChecked(feed.isPump());
            volumeInput.setText(feed.getFormattedVolume(useOunces, false));
        }

        showDate(dateView, calendar.getTime());
        showTime(timeView, calendar.getTime());

        // Attached after the initial selectType; the first callback, which reports that initial
        // selection, is swallowed so opening the form does not mark it changed or reset the foods.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            private boolean initialized = false;

            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (!initialized) {
                    initialized = true;
                } else {
                    changed = true;
                    // true makes a new or empty selection start with the first food type of the
                    // new list.
                    updateSolidFoods(true);

                    FeedButton feedButton = (FeedButton) parent.getSelectedItem();
                    boolean isSpecial = feedButton == FeedButton.SOLID || feedButton == FeedButton.BOTTLE;

                    // Only the duration fields decide here; the text watcher below also requires a
                    // volume.
                    setSaveEnabled(durationMinutesInput.getText().length() != 0 && durationSecondsInput.getText().length() != 0);

                    // Handling the pump enabler
                    if (isSpecial) {
                        // Unchecking a checked switch here also fires the switch listener below,
                        // which retints and reloads the type list.
                        pumpSwitch.setChecked(false);
                    }
                    pumpSwitch.setEnabled(!isSpecial);
                    pumpSwitch.setTextColor(ContextCompat.getColor(view.getContext(), isSpecial ? R.color.disabled : R.color.black));
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        // Puts the cursor after the prefilled minutes.
        durationMinutesInput.setSelection(durationMinutesInput.getText().length(), durationMinutesInput.getText().length());

        // Shared by the duration and volume fields: a non-null empty error flags an empty field
        // without message text, and saving is enabled only when all three fields have text, e.g.
        // empty seconds disables it.
        final TextWatcherAdapter watcherAdapter = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(final Editable editable) {
                volumeInput.setError(volumeInput.getText().length() == 0 ? "" : null);
                durationMinutesInput.setError(durationMinutesInput.getText().length() == 0 ? "" : null);
                durationSecondsInput.setError(durationSecondsInput.getText().length() == 0 ? "" : null);

                boolean isValid = durationMinutesInput.getText().length() > 0
                        && durationSecondsInput.getText().length() > 0
                        && volumeInput.getText().length() > 0;
                setSaveEnabled(isValid);
            }
        };
        durationMinutesInput.addTextChangedListener(watcherAdapter);
        durationSecondsInput.addTextChangedListener(watcherAdapter);
        volumeInput.addTextChangedListener(watcherAdapter);

        // Pump switch listener
        pumpSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(final CompoundButton buttonView, final boolean checked) {
                changed = true;
                // Focus is dropped and the keyboard hidden before the theme and field contents
                // change.
                final View focus = getWindow().getCurrentFocus();
                if (focus != null) {
                    focus.clearFocus();
                }
                AnalyticsHelper.hideKeyboard(EditFeedActivity.this);
                applyTheme(checked);

                // Handling the volume auto-selecting
                if (checked && !TextUtils.isEmpty(volumeInput.getText())) {
                    volumeInput.setText(AnalyticsHelper.formatNumber(pumpVolume));
                } else {
                    volumeInput.setText(AnalyticsHelper.formatNumber(0));
                }

                // Handling the feed/pump button type
                FeedButton previousFeedButton = (FeedButton) typeSpinner.getSelectedItem();
                @SuppressWarnings("unchecked")
                ArrayAdapter<FeedButton> arrayAdapter = (ArrayAdapter<FeedButton>) typeSpinner.getAdapter();
                // Relies on the mutable list given to the adapter in onCreate.
                arrayAdapter.clear();
                if (checked) {
                    List<FeedButton> types = Arrays.asList(FeedButton.pumpButtons());
                    arrayAdapter.addAll(types);
                    if (previousFeedButton == FeedButton.LEFT) {
                        typeSpinner.setSelection(types.indexOf(FeedButton.PUMP_LEFT));
                    } else if (previousFeedButton == FeedButton.BOTH) {
                        typeSpinner.setSelection(types.indexOf(FeedButton.PUMP_BOTH));
                    } else if (previousFeedButton == FeedButton.RIGHT) {
                        typeSpinner.setSelection(types.indexOf(FeedButton.PUMP_RIGHT));
                    }
                } else {
                    List<FeedButton> types = Arrays.asList(FeedButton.feedButtons());
                    arrayAdapter.addAll(types);
                    if (previousFeedButton == FeedButton.PUMP_LEFT) {
                        typeSpinner.setSelection(types.indexOf(FeedButton.LEFT));
                    } else if (previousFeedButton == FeedButton.PUMP_BOTH) {
                        typeSpinner.setSelection(types.indexOf(FeedButton.BOTH));
                    } else if (previousFeedButton == FeedButton.PUMP_RIGHT) {
                        typeSpinner.setSelection(types.indexOf(FeedButton.RIGHT));
                    }
                }
            }
        });

        // Any baby count other than 1 shows the selector, and save then reads the baby from it.
        if (PreferenceUtils.getBabyCount() != 1) {
            findViewById(R.id.edit_baby_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.edit_feed_baby_separator).setVisibility(View.VISIBLE);
            final Spinner babySpinner = (Spinner) findViewById(R.id.select_baby_spinner);
            babySpinner.setVisibility(View.VISIBLE);
            final List<Baby> babyList = DatabaseHelper2.helper.getBabies();
            final ArrayAdapter<Baby> babyAdapter = new ArrayAdapter<Baby>(this, android.R.layout.simple_spinner_item, babyList) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    // Only the left padding of the closed spinner view is removed; top, right and
                    // bottom stay.
                    v.setPadding(0, v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom());
                    return v;
                }
            };
            babyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            babySpinner.setAdapter(babyAdapter);
            babySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Swallows the callback for the initial selection so only a user's pick marks the
                // form changed.
                private boolean initialized = false;

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (!initialized) {
                        initialized = true;
                    } else {
                        changed = true;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // Do nothing
                }
            });
            // A new entry preselects the current baby from preferences, an existing one its own
            // baby; with no match the spinner keeps its default first item.
            int babyId = feed.isNew() ? PreferenceUtils.getCurrentBabyId(this) : feed.getBabyId();
            for (int i = 0; i < babyList.size(); i++) {
                if (babyList.get(i).id == babyId) {
                    babySpinner.setSelection(i);
                    break;
                }
            }
        } else {
            findViewById(R.id.edit_baby_layout).setVisibility(View.GONE);
            findViewById(R.id.edit_feed_baby_separator).setVisibility(View.GONE);
        }

        // A comment is restored only for existing entries; a new entry without an event action
        // instead picks a type from the last stored one.
        if (!feed.isNew()) {
            final String comment = feed.getComment();
            if (comment != null) {
                commentInput.setText(comment);
            }
        } else if (eventAction == null) {
            final boolean pumpMode = isPumpMode();
            // Left and right alternate, e.g. a last LEFT preselects RIGHT and a last PUMP_RIGHT
            // preselects PUMP_LEFT; other last types are reused as is, and in feed mode the pump
            // switch is then disabled.
            final FeedButton lastFeedType = DatabaseHelper2.helper.getLastFeedType(pumpMode);
            if (lastFeedType != null) {
                // Alternate with the last used only if no direct action available.
                if (pumpMode) {
                    if (lastFeedType == FeedButton.PUMP_LEFT) {
                        selectType(FeedButton.PUMP_RIGHT);
                    } else if (lastFeedType == FeedButton.PUMP_RIGHT) {
                        selectType(FeedButton.PUMP_LEFT);
                    } else {
                        selectType(lastFeedType);
                    }
                } else {
                    if (lastFeedType == FeedButton.LEFT) {
                        selectType(FeedButton.RIGHT);
                    } else if (lastFeedType == FeedButton.RIGHT) {
                        selectType(FeedButton.LEFT);
                    } else {
                        pumpSwitch.setEnabled(false);
                        pumpSwitch.setTextColor(ContextCompat.getColor(EditFeedActivity.this, R.color.disabled));
                        selectType(lastFeedType);
                    }
                }
            }
        }

        // Added after every field has been prefilled, so the programmatic setText calls above do
        // not mark the form changed.
        final TextWatcherAdapter dirtyTextWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                changed = true;
            }
        };

        durationMinutesInput.addTextChangedListener(dirtyTextWatcher);
        durationSecondsInput.addTextChangedListener(dirtyTextWatcher);
        durationSecondsInput.setFilters(new InputFilter[]{ new SecondsInputFilter() });
        commentInput.addTextChangedListener(dirtyTextWatcher);
    }

    private void applyTheme(final boolean pump) {
        // The pump or feed style is layered onto the activity theme, then the same accent tints
        // the input fields and the bars, with a darker variant for the status bar.
        getTheme().applyStyle(pump ? R.style.AppTheme_Pump : R.style.AppTheme_Feed, true);
        final int color = ContextCompat.getColor(this, pump ? R.color.main_page_pump : R.color.main_page_feed);
        applyTintToTexts(color, volumeInput, durationMinutesInput, durationSecondsInput, commentInput);
        ViewUtils.setBarColors(this, color,
                ContextCompat.getColor(this, pump ? R.color.main_page_pump_statusbar : R.color.main_page_feed_statusbar));
    }

    private void applyTintToTexts(final int textColor, final EditText... texts) {
        // States are matched in order, so focused fields take the accent and every other state
        // falls through to the separator color.
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_focused}, // focused
                new int[]{-android.R.attr.state_focused}, // not focused
        };

        final int[] colors = new int[]{
                textColor,
                ContextCompat.getColor(this, R.color.separator_color)
        };

        ColorStateList myList = new ColorStateList(states, colors);

        for (EditText text : texts) {
            ViewCompat.setBackgroundTintList(text, myList);
            ViewUtils.tintEditText(text, textColor);
        }
    }

    private void selectType(final FeedButton feedButton) {
        // Linear search by equals over the adapter's current items; a button missing from the
        // list, e.g. a pump button while feed buttons are shown, leaves the selection unchanged.
        for (int i = 0; i < typeSpinner.getAdapter().getCount(); i++) {
            if (typeSpinner.getAdapter().getItem(i).equals(feedButton)) {
                typeSpinner.setSelection(i);
                break;
            }
        }
    }

    private void showDate(TextView dateView, Date date) {
        dateView.setText(DateUtils.formatDate(this, date));
    }

    final void showTime(TextView timeView, Date date) {
        timeView.setText(DateUtils.formatTime(this, date));
    }

    @Override
    protected final boolean isNewEntity() {
        return feed.isNew();
    }

    private boolean isVolumeValid() {
        // Validity is decided by whether parsing throws NumberFormatException; the parsed value is
        // discarded here and reparsed in save.
        try {
            getVolume();
            return true;
        } catch (NumberFormatException ignored) {
            volumeInput.setError("");
            return false;
        }
    }

    /**
     * The text is read as ounces or millilitres depending on useOunces; conversion happens only in
     * save.
     */
    private float getVolume() throws NumberFormatException {
        final String volumeInputText = volumeInput.getText().toString();
        return AnalyticsHelper.parseFloat(volumeInputText);
    }

    private long getDurationSeconds() {
        final String durationMinutesInputText = durationMinutesInput.getText().toString();
        final String durationSecondsInputText = durationSecondsInput.getText().toString();

        // Both fields must hold digits, as Long.parseLong throws NumberFormatException on empty
        // text.
        final long durationMinutes = Long.parseLong(durationMinutesInputText);
        final long durationSeconds = Long.parseLong(durationSecondsInputText);

        // Minutes and seconds combine into total seconds, e.g. 12 and 34 give 754.
        return durationMinutes * 60 + durationSeconds;
    }

    @Override
    protected final Calendar getStartCalendar() {
        return calendar;
    }

    @Override
    protected final Calendar getEndCalendar() {
        // A copy is taken so adding the duration leaves the start calendar untouched, e.g. a
        // 10:00:00 start with 754 s ends at 10:12:34.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(this.calendar.getTime());
        calendar.add(Calendar.SECOND, (int)getDurationSeconds());
        return calendar;
    }

    private void stopTimerNotification() {
        // The timer is chosen by the feed's pump flag, and the stop broadcast, tagged with the
        // feed type as source, goes out only when that timer is neither running nor paused.
        final FeedingTimer feedingTimer = FeedingTimer.forRecordType(feed.isPump() ? RecordType.PUMP : RecordType.FEED);
        if (!feedingTimer.isRunning(this) && !feedingTimer.isPaused(this)) {
            // Asking the timer to stop
            final String actionName = getString(R.string.key_broadcast_action);
            final Intent intent = new Intent(actionName);
            intent.putExtra("stop", true);
            intent.putExtra("source", feed.getType());
            sendBroadcast(intent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset an item selection listener to avoid its firing.
        AdapterView.OnItemSelectedListener listener = typeSpinner.getOnItemSelectedListener();
        typeSpinner.setOnItemSelectedListener(null);
        // false keeps a new feed's picker empty instead of preselecting the first type, and
        // existing ticks are restored from solidFoods.
        updateSolidFoods(false);
        typeSpinner.setOnItemSelectedListener(listener);
    }

    private void updateSolidFoods(final boolean selectFirst) {
        final int type;
        // SOLID queries food types with 1 and BOTTLE with 0; every other type hides the picker's
        // container and leaves solidFoods as it is.
        if (typeSpinner.getSelectedItem() == FeedButton.SOLID) {
            type = 1;
            ((ViewGroup) solidSpinner.getParent()).setVisibility(View.VISIBLE);
        } else if (typeSpinner.getSelectedItem() == FeedButton.BOTTLE) {
            type = 0;
            ((ViewGroup) solidSpinner.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((ViewGroup) solidSpinner.getParent()).setVisibility(View.GONE);
            return;
        }
        final List<SolidFoodType> solidTypes = DatabaseHelper2.helper.getSolidFoodTypes(true, type);

        final boolean[] selectedItems = new boolean[solidTypes.size()];

        // Leave only solid foods, that exist in current food list
        solidFoods = CollectionUtils.filter(solidFoods, new Predicate() {
            @Override
            public boolean apply(Object value) {
                final SolidFoodType solidFood = (SolidFoodType) value;
                boolean exists = false;
                for(SolidFoodType solidType : solidTypes) {
                    if (solidFood.id == solidType.id) {
                        exists = true;
                        break;
                    }
                }

                return exists;
            }
        });

        // For a new feed or an empty selection, the first type is ticked only when selectFirst is
        // true; otherwise each stored type is matched to its position in the list and flagged.
        if (feed.isNew() || solidFoods.isEmpty()) {
            if (selectFirst) {
                solidFoods.clear();
                solidFoods.add(solidTypes.get(0));
                selectedItems[0] = true;
            }
        } else {
            for (int i = 0; i < solidTypes.size(); i++) {
                for (SolidFoodType soldFoodType : solidFoods) {
                    if (soldFoodType.id == solidTypes.get(i).id) {
                        selectedItems[i] = true;
                        break;
                    }
                }
            }
        }

        // The callback rebuilds solidFoods from the flag array, in list order; a new feed's title
        // shows the first type, while an existing one shows its current selection.
        solidSpinner.setup(solidTypes, new SolidMultiSpinner.SelectionCallback() {
            @Override
            public void onSelectionChanged(final boolean[] selected) {
                changed = true;
                solidFoods.clear();
                for (int i = 0; i < solidTypes.size(); i++) {
                    if (selected[i]) {
                        solidFoods.add(solidTypes.get(i));
                    }
                }
            }
        }, selectedItems, type, SolidMultiSpinner.joinTitles(this,
                feed.isNew() ? solidTypes.subList(0, 1) : solidFoods));
    }

    private boolean isPumpMode() {
        // The event action decides first, then the "is_pump" extra for a new entry, then the
        // stored feed's pump flag.
        return eventAction != null ? FeedButton.isPump(eventAction)
                : feed.isNew() ? getIntent().getBooleanExtra("is_pump", false)
                : feed.isPump();
    }
}
