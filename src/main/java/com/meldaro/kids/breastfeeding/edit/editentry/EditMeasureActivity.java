/*
 * Screen for creating or editing one height or weight measurement for a baby. The user picks the
 * kind from a two-icon selector (position 0 is height, 1 is weight), types the number into a
 * decimal field limited by DecimalDigitsInputFilter(6), and can add a comment and a reaction. The
 * measurement is a single point in time, so the end date mirrors the start date. isValidValue
 * checks both the icon choice and the number before save fills a Measure from the form and hands
 * it to the repository. An existing entry can also be rebuilt from its timeline record by id.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.enteredvalues.fractionals.DecimalDigitsInputFilter;
import com.meldaro.kids.breastfeeding.components.enteredvalues.fractionals.FloatInputEditText;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.Measure;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.enums.Reaction;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.Calendar;

import javax.inject.Inject;

import app.listeners.DelegatingTextWatcher;

public class EditMeasureActivity extends BaseEditValueActivity<Measure> {

    @Inject
    DataRepository dataRepository;
    @Inject
    BreastFeedingSettings breastFeedingSettings;
    @Inject
    RemoteDataSourceAuth remoteDataSourceAuth;
    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

    /**
     * Bound in initAdditionalViews, so it is null until that method has run.
     */
    public FloatInputEditText etVolume;

    // 4 selects the watcher's behaviour for the measure value field
    private final TextWatcher measureWatcher = new DelegatingTextWatcher(this, 4);

    @Override
    public String getTitleForToolbar() {
        return getResources().getString(R.string.measure);
    }

    /**
     * Inverse of getMeasureTypeByPosition. It returns -1 (no icon selected) both for a missing
     * type and for any type other than HEIGHT or WEIGHT.
     */
    private int getPositionByValue() {
        if (getEntity().measureType == null) {
            return -1;
        }
        switch (getEntity().measureType) {
            case HEIGHT:
                return 0;
            case WEIGHT:
                return 1;
        }
        return -1;
    }

    /**
     * The order must match getIconsIds: index 0 is the height icon and 1 is the weight icon. Any
     * other position, including -1, gives null.
     */
    private Measure.MeasureType getMeasureTypeByPosition(int position) {
        switch (position) {
            case 0:
                return Measure.MeasureType.HEIGHT;
            case 1:
                return Measure.MeasureType.WEIGHT;
        }
        return null;
    }

    /**
     * An empty field is turned into a NumberFormatException here, so blank input fails the same
     * way as unparseable text.
     */
    private float getValue() throws NumberFormatException {
        String string = etVolume.getText().toString();
        if (string.length() == 0) {
            throw new NumberFormatException();
        }
        return AppUtils.parseFloat(string);
    }

    /**
     * Parses only as a test. The error is logged and swallowed so that callers get a plain
     * boolean.
     */
    private boolean validateValue() {
        try {
            getValue();
            return true;
        } catch (NumberFormatException e) {
            Logger.logError(e);
        }
        return false;
    }

    private void setupDetailsToValue() {
        ((ImageView) findViewById(R.id.ivIconDetails))
                .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_measure));
        ((TextView) findViewById(R.id.tvWeightVolume)).setText(R.string.measurement);
    }

    @Override
    public void initAdditionalViews() {
        super.initAdditionalViews();
        etVolume = findViewById(R.id.et_weight_volume);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_measure;
    }

    @Override
    public int[] getIconsIds() {
        return new int[]{R.drawable.ic_height, R.drawable.ic_weight};
    }

    @Override
    public String getComment() {
        return getEntity().comment;
    }

    @Nullable
    @Override
    public Calendar getStartDate() {
        if (isNew()) {
            return startCalendar;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getEntity().start);
        return calendar;
    }

    @Nullable
    @Override
    public Calendar getEndDate() {
        return getStartDate();
    }

    @Override
    public Reaction getReaction() {
        return getEntity().reaction;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the repository and settings fields are already
        // set when the base class's creation code runs.
        BreastFeedingApplication.appComponent.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getScreenName() {
        return "Edit Measure";
    }

    @Override
    public void setupViews() {
        super.setupViews();
        setupDetailsToValue();
        // Removing the watcher first keeps only one attached if setupViews runs more than once.
        etVolume.removeTextChangedListener(measureWatcher);
        etVolume.addTextChangedListener(measureWatcher);
        etVolume.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(6)});
        if (!isNew()) {
            // A stored value of exactly 0 leaves the field blank instead of showing "0.0". The
            // user must then type a value before the form validates.
            if (!(getEntity().value == 0)) {
                etVolume.setText(String.valueOf(getEntity().value));
            }
        }
    }

    @Override
    public boolean isUsingColorFilter() {
        return true;
    }

    @Override
    public boolean isValidValue() {
        // Short-circuits: with no icon chosen, the text is not parsed here. showError then checks
        // both conditions again so that each failing input gets marked.
        boolean isValid = iconsAdapter.getSelectedPosition() != -1 && validateValue();
        if (!isValid) {
            showError();
        }
        return isValid;
    }

    @Override
    public void showError() {
        if (iconsAdapter.getSelectedPosition() == -1) {
            highlighter.highlight(rlIconSelect, Color.RED);
            highlighter.highlight(rlIconSelect, UIUtils.colorWhite(this));
        }
        if (!validateValue()) {
            // An empty message still puts the field into its error state.
            etVolume.setError("");
        }
    }

    @Override
    public void delete(Measure measure) {
        // The base delete runs first, then the Measure row itself is removed from the repository.
        super.delete(measure);
        dataRepository().deleteMeasure(measure);
    }

    @Override
    public Class<Measure> getEntityClass() {
        return Measure.class;
    }

    @Override
    public RecordType recordType() {
        return RecordType.MEASURE;
    }

    @Override
    public Measure getById(int id) {
        return dataRepository().getMeasureById(id);
    }

    @Override
    public int getSelectedPosition() {
        // A new measure opens with no icon selected.
        if (isNew()) {
            return -1;
        }
        return getPositionByValue();
    }

    @Override
    public DataRepository dataRepository() {
        return dataRepository;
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
    public RemoteDataSourceAuth getRemoteDataSourceAuth() {
        return remoteDataSourceAuth;
    }

    @Override
    public void save(Measure entity) {
        // When no entity is passed, a fresh Measure is made by reflection. If that fails, the
        // error is logged and nothing is saved.
        if (entity == null) {
            try {
                entity = getEntityClass().newInstance();
            } catch (Exception e) {
                Logger.logError(e);
                return;
            }
        }
        entity.start = startCalendar.getTime();
        // With zero or one baby, the current baby from settings is used. The baby spinner is
        // consulted only when there are two or more.
        entity.babyId = dataRepository().getNumberOfBabies() < 2
                ? breastFeedingSettings().getCurrentBabyId()
                : ((Baby) spBabies.getSelectedItem()).id;
        entity.comment = etComment.getText().toString();
        entity.reaction = commentReactionAdapter.getReaction();
        // getValue throws NumberFormatException on blank or unparseable text, and save does not
        // catch it, so the field must already have passed validation.
        entity.value = getValue();
        entity.measureType = getMeasureTypeByPosition(iconsAdapter.getSelectedPosition());
        dataRepository().saveMeasure(entity);
    }

    @Override
    public Measure restoreEntityFromRecord(int entityId) {
        // Only the id is certain. babyId and start are copied from the matching record when one
        // exists; otherwise they keep Measure's defaults.
        Measure input = new Measure();
        input.id = entityId;
        Record record = dataRepository().getRecordOfTypeWithExternalId(recordType(), entityId);
        if (record != null) {
            input.babyId = record.babyId;
            input.start = record.date;
        }
        return input;
    }

}
