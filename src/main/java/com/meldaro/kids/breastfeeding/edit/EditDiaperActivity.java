/*
 * Edit screen for a diaper entry whose only editable value is the diaper type. Baby, time and type
 * are all read through the entry's DIAPER Record and shown in a type selector. Saving requires a
 * selected type and goes through saveDiaper. Deleting removes the Diaper by id with its DIAPER
 * records.
 */
package com.meldaro.kids.breastfeeding.edit;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.db.DatabaseHelper;
import com.meldaro.kids.breastfeeding.db.DatabaseHelper2;
import com.meldaro.kids.breastfeeding.edit.selectors.DiaperTypeSelector;
import com.meldaro.kids.breastfeeding.entities.BaseEntity;
import com.meldaro.kids.breastfeeding.entities.EditableEntity;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;

import java.sql.SQLException;
import java.util.Arrays;

public class EditDiaperActivity extends BaseEditActivity {

	private DiaperTypeSelector diaperTypeSelector;

	@Override
	protected final boolean validate(EditableEntity entity) {
		boolean ok = true;

		// A missing type is the only failing case. The selector shows its own error instead of a
		// text field doing so.
		if (diaperTypeSelector.getSelectedType() == null) {
			diaperTypeSelector.showError();
			ok = false;
		}
		return ok;
	}

	/**
	 * Baby and start time come from the Record, and the stored diaper type for bindEntity to show.
	 */
	@Override
	protected final BaseEntity loadEntity(int id) {
		Diaper diaper = new Diaper();
		diaper.id = id;

		Record record = DatabaseHelper2.helper.findRecordByExternalId(RecordType.DIAPER, id);
		if (record != null) {
			diaper.babyId = record.babyId;
			diaper.start = record.date;
			// The type is looked up from the Record, not from a stored Diaper row. With no
			// matching Record, diaperType stays unset and the selector starts empty.
			diaper.diaperType = DatabaseHelper2.helper.getDiaperType(record);
		}
		return diaper;
	}

	@Override
	protected final void bindEntity(BaseEntity entity) {
		Diaper diaper = (Diaper) entity;
		diaperTypeSelector.setSelectedType(diaper.diaperType);
	}

	@Override
	protected final void saveEntity(BaseEntity entity) {
		Diaper diaper = (Diaper) entity;
		// The selector's current choice overwrites the loaded type. validate is what rejects a
		// null choice.
		diaper.diaperType = diaperTypeSelector.getSelectedType();

		DatabaseHelper2.helper.saveDiaper(diaper);
	}

	@Override
	protected final void deleteEntity(EditableEntity entity) {
		Diaper diaper = (Diaper) entity;
		DatabaseHelper helper = DatabaseHelper2.helper;
		int id = diaper.id;
		try {
			// Only DIAPER records for this id are removed. A failed delete is silently ignored.
			helper.deleteRecordsById(Diaper.class, id, Arrays.asList(RecordType.DIAPER));
		} catch (SQLException e) {
			// deletion errors are ignored
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_edit_diaper;
	}


	@Override
	public final String getScreenTitle() {
		return "Edit Diaper";
	}

	@Override
	protected final Class<Diaper> getEntityClass() {
		return Diaper.class;
	}

	@Override
	protected final void initViews() {
		// Picking a type marks the screen as edited. There is no error state to clear here,
		// because showError is only triggered from validate.
		diaperTypeSelector = new DiaperTypeSelector(findViewById(R.id.activity_diaper_type_layout), new Runnable() {
			@Override
			public void run() {
				dataChanged = true;
			}
		});
	}
}
