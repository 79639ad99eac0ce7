/*
 * Activity for editing a diaper entry whose type is picked from four fixed icons. Icon positions 0
 * to 3 map to CLEAN, DIRTY, WET and MIXED, both when saving (getDiaperTypeByPosition) and when
 * preselecting (getPositionByValue). This matches the drawable order in getIconsIds. The entry has
 * only a start time, so its end date equals its start.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.enums.Reaction;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.Calendar;

import javax.inject.Inject;

public class EditDiaperActivity extends BaseEditValueActivity<Diaper> {

	/**
	 * Dagger sets these in onCreate, before super.onCreate runs. They are package-private so the
	 * injector in this package can assign them.
	 */
	@Inject BreastFeedingSettings breastFeedingSettings;
	@Inject BreastFeedingThemeManager breastFeedingThemeManager;
	@Inject DataRepository dataRepository;
	@Inject RemoteDataSourceAuth remoteDataSourceAuth;

	@NonNull
	@Override
	public BreastFeedingThemeManager breastFeedingThemeManager() {
		return breastFeedingThemeManager;
	}

	@Override
	public boolean isValidValue() {
		// -1 means no icon is chosen. The icon row is flagged and validation fails.
		if (iconsAdapter.getSelectedPosition() == -1) {
			showError();
			return false;
		}
		return true;
	}


	/**
	 * Any position outside 0..3, including -1, yields null.
	 */
	private Diaper.DiaperType getDiaperTypeByPosition(int position) {
		switch (position) {
			case 0:
				return Diaper.DiaperType.CLEAN;
			case 1:
				return Diaper.DiaperType.DIRTY;
			case 2:
				return Diaper.DiaperType.WET;
			case 3:
				return Diaper.DiaperType.MIXED;

		}
		return null;
	}

	@Override
	public int[] getIconsIds() {
		// The order must stay in step with getDiaperTypeByPosition and getPositionByValue; for
		// example, index 2 is the wet icon and WET.
		return new int[]{R.drawable.clean_diaper, R.drawable.dirty_diaper, R.drawable.wet_diaper, R.drawable.mixed_diaper};
	}

	@Override
	public boolean isUsingColorFilter() {
		return false;
	}

	private int getPositionByValue() {
		// diaperType may be null, e.g. for an entity rebuilt only from a record; then nothing is
		// selected.
		if (getEntity().diaperType == null) {
			return -1;
		}
		switch (getEntity().diaperType) {
			case CLEAN:
				return 0;
			case DIRTY:
				return 1;
			case WET:
				return 2;
			case MIXED:
				return 3;
		}
		return -1;
	}

	@Override
	public int getSelectedPosition() {
		return isNew() ? -1 : getPositionByValue();
	}

	@Override
	public void showError() {
		// Passes red, then a white from UIUtils, to the highlighter for the icon row, in that
		// order.
		highlighter.highlight(rlIconSelect, Color.RED);
		highlighter.highlight(rlIconSelect, UIUtils.colorWhite(this));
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
	public Diaper getById(int valueId) {
		return dataRepository.getDiaperById(valueId);
	}

	@Override
	public RecordType recordType() {
		return RecordType.DIAPER;
	}

	@Override
	public Class<Diaper> getEntityClass() {
		return Diaper.class;
	}

	@Override
	public void save(Diaper value) {
		if (value == null) {
			try {
				// With no existing entity, a new one is created reflectively. If that fails, the
				// error is logged and nothing is saved.
				value = getEntityClass().newInstance();
			} catch (Exception e) {
				Logger.logError(e);
				return;
			}
		}
		value.start = startCalendar.getTime();
		// With fewer than two babies, the spinner is not read and the current baby from settings
		// is used.
		value.babyId = dataRepository.getNumberOfBabies() < 2 ? breastFeedingSettings.getCurrentBabyId() : ((Baby) spBabies.getSelectedItem()).id;
		value.comment = etComment.getText().toString();
		value.reaction = commentReactionAdapter.getReaction();
		value.diaperType = getDiaperTypeByPosition(iconsAdapter.getSelectedPosition());
		dataRepository.saveDiaper(value);
	}

	@Override
	public void delete(Diaper value) {
		// Base deletion runs first, then the diaper is removed from the repository.
		super.delete(value);
		dataRepository.deleteDiaper(value);
	}

	@Override
	public Diaper restoreEntityFromRecord(int externalId) {
		// Only the id, baby and start come back from the record, and with no record only the id is
		// set.
		Diaper entity = new Diaper();
		entity.id = externalId;
		Record record = dataRepository.getRecordOfTypeWithExternalId(RecordType.DIAPER, externalId);
		if (record != null) {
			entity.babyId = record.babyId;
			entity.start = record.date;
		}
		return entity;
	}

	@Override
	public String getTitleForToolbar() {
		return getResources().getString(R.string.record_diaper);
	}

	@Override
	public String getScreenName() {
		return "Edit Diaper";
	}

	@Override
	public RemoteDataSourceAuth getRemoteDataSourceAuth() {
		return remoteDataSourceAuth;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// Injection comes before super.onCreate so the injected fields are set when base creation
		// code runs.
		BreastFeedingApplication.appComponent.inject(this);
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public Calendar getStartDate() {
		// New entries share startCalendar. Existing ones get a fresh Calendar built from the
		// stored start.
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
		// There is no duration, so the end is the start.
		return getStartDate();
	}

	@Override
	public String getComment() {
		return getEntity().comment;
	}

	@Override
	public Reaction getReaction() {
		return getEntity().reaction;
	}
}
