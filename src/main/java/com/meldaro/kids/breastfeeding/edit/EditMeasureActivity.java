/*
 * Edit screen for a numeric measurement paired with a measure type. The stored Measure supplies
 * value and type, and its MEASURE Record supplies baby and time. These are shown in a number field
 * and a type selector. Both inputs must be valid before saveMeasure writes the parsed value back.
 * Deleting removes the Measure by id with its MEASURE records.
 */
package com.meldaro.kids.breastfeeding.edit;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.db.DatabaseHelper;
import com.meldaro.kids.breastfeeding.db.DatabaseHelper2;
import com.meldaro.kids.breastfeeding.edit.selectors.MeasureTypeSelector;
import com.meldaro.kids.breastfeeding.entities.BaseEntity;
import com.meldaro.kids.breastfeeding.entities.EditableEntity;
import com.meldaro.kids.breastfeeding.entities.db.Measure;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.utils.TextWatcherAdapter;
import com.meldaro.kids.breastfeeding.utils.AnalyticsHelper;

import java.sql.SQLException;
import java.util.Arrays;

public class EditMeasureActivity extends BaseEditActivity {

	private MeasureTypeSelector measureTypeSelector;

	private EditText valueText;
	private View typeLayout;

	@Override
	protected final boolean validate(EditableEntity entity) {
		boolean ok = true;
		// All checking lives in validateInput, which also marks the failing fields.
		if (!validateInput()) {
			ok = false;
		}
		return ok;
	}

	@Override
	protected final BaseEntity loadEntity(int id) {
		Measure measure = new Measure();
		measure.id = id;
		// Value and type come from the Measure row. Baby and start time come from the Record
		// below. Either lookup may fail on its own, leaving those fields at their defaults.
		Measure stored = DatabaseHelper2.helper.findEntityById(id, Measure.class);
		if (stored != null) {
			measure.value = stored.value;
			measure.measureType = stored.measureType;
		}

		Record record = DatabaseHelper2.helper.findRecordByExternalId(RecordType.MEASURE, id);
		if (record != null) {
			measure.babyId = record.babyId;
			measure.start = record.date;
		}
		return measure;
	}

	@Override
	protected final void bindEntity(BaseEntity entity) {
		Measure measure = (Measure) entity;

		// A value of 0 is treated as "no value", so the field stays empty and its hint shows. A
		// stored 0 therefore appears blank and must be typed again to pass validation.
		if (measure.value != 0)  {
			EditText editText = valueText;
			TextInputLayout textInputLayout = (TextInputLayout) findViewById(R.id.edit_measure_value_input);
			float value  = measure.value;
			// set the text without animating the floating hint
			textInputLayout.setHintAnimationEnabled(false);
			editText.setText(AnalyticsHelper.formatNumber(value, false));
			textInputLayout.setHintAnimationEnabled(true);
		}

		measureTypeSelector.setSelectedType(measure.measureType);
	}

	@Override
	protected final void saveEntity(BaseEntity entity) {
		Measure measure = (Measure) entity;
		// parseValue throws NumberFormatException on empty text. validateInput runs the same parse
		// to catch such input.
		measure.value = parseValue();
		measure.measureType = measureTypeSelector.getSelectedType();

		DatabaseHelper2.helper.saveMeasure(measure);
	}

	@Override
	protected final void deleteEntity(EditableEntity entity) {
		Measure measure = (Measure) entity;
		DatabaseHelper helper = DatabaseHelper2.helper;
		int id = measure.id;
		try {
			// Only MEASURE records for this id are removed. SQLException is swallowed.
			helper.deleteRecordsById(Measure.class, id, Arrays.asList(RecordType.MEASURE));
		} catch (SQLException e) {
			// deletion errors are ignored
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_edit_measure;
	}


	@Override
	public final String getScreenTitle() {
		return "Edit Measure";
	}

	@Override
	protected final Class<Measure> getEntityClass() {
		return Measure.class;
	}

	@Override
	protected final void initViews() {

		typeLayout = findViewById(R.id.activity_measures_type_layout);
		// Changing the type marks the screen as edited.
		measureTypeSelector = new MeasureTypeSelector(typeLayout, new Runnable() {
			@Override
			public void run() {
				dataChanged = true;
			}
		});

		valueText = (EditText) findViewById(R.id.edit_measure_value);
		// Typing clears the value error set by validateInput.
		valueText.addTextChangedListener(new TextWatcherAdapter() {
			@Override
			public void afterTextChanged(Editable s) {
				valueText.setError(null);
			}
		});
	}

	/**
	 * Both checks always run, so a missing type and a bad value are flagged together rather than
	 * one at a time.
	 */
	private boolean validateInput() {
		boolean valid = true;
		if (measureTypeSelector.getSelectedType() == null) {
			measureTypeSelector.showError();
			valid = false;
		}

		try {
			// The parsed number is thrown away here. The call only tests whether the text parses.
			parseValue();
		}
		catch (NumberFormatException e) {
			valueText.setError("");
			valid = false;
		}

		return valid;
	}

	private float parseValue() throws NumberFormatException {
		String textValue = valueText.getText().toString();
		// Empty text is rejected up front so it fails the same way as unparsable text. The call
		// below is never reached with an empty string.
		if (textValue.length() == 0) {
			throw new NumberFormatException();
		}
		return AnalyticsHelper.parseFloat(textValue);
	}
}
