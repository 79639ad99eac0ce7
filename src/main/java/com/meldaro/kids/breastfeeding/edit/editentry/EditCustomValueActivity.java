/*
 * Activity for editing a custom-value entry, where the value is one of four option strings picked
 * from an icon grid. doBeforeOnCreate loads the ActivityType named in the intent. That type later
 * supplies the toolbar title and the activityTypeId that save writes. When saving,
 * getPottyTypeByPosition turns the chosen icon position into an option string; when showing an
 * existing entry, getPositionByValue turns it back, so the two maps must stay inverse to each
 * other.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.CustomValue;
import com.meldaro.kids.breastfeeding.entities.db.CustomValueOption;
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
import java.util.List;

import javax.inject.Inject;

public class EditCustomValueActivity extends BaseEditValueActivity<CustomValue> {

	/**
	 * Dagger sets these in onCreate, before super.onCreate runs. They are package-private so the
	 * injector in this package can assign them.
	 */
	@Inject BreastFeedingSettings breastFeedingSettings;
	@Inject BreastFeedingThemeManager breastFeedingThemeManager;
	@Inject DataRepository dataRepository;
	@Inject RemoteDataSourceAuth remoteDataSourceAuth;

	/**
	 * Loaded in doBeforeOnCreate. It stays null when the intent lacks the extra, and in that case
	 * finish() has already been called.
	 */
	private ActivityType activityType;

	@Override
	public void doBeforeOnCreate() {
		super.doBeforeOnCreate();
		// -1 is the default when the extra is missing and is treated as a setup error: the
		// activity logs it and finishes without loading a type.
		int activityTypeId = getIntent().getIntExtra("intent_extra_activity_type", -1);
		if (activityTypeId == -1) {
			Logger.logError("EditCustomTimerActivity error: intent extra ActivityTypeId is '-1' that can't be normal");
			finish();
		} else {
			this.activityType = dataRepository.getActivityTypeById(activityTypeId);
		}
	}

	@Override
	@NonNull
	public BreastFeedingThemeManager breastFeedingThemeManager() {
		return breastFeedingThemeManager;
	}

	@Override
	public boolean isValidValue() {
		// -1 means no icon is chosen, which getPottyTypeByPosition would turn into an empty
		// string. Validation fails here instead, and the icon row is flagged.
		if (iconsAdapter.getSelectedPosition() == -1) {
			showError();
			return false;
		}
		return true;
	}

	/**
	 * Positions 1 and 2 are crossed: 1 gives option three and 2 gives option two, mirroring
	 * getPositionByValue. Any position outside 0..3, including -1, yields an empty string.
	 */
	private String getPottyTypeByPosition(int position) {
		switch (position){
			case 0:
				return "pot_activity_type_option_one";
			case 1:
				return "pot_activity_type_option_three";
			case 2:
				return "pot_activity_type_option_two";
			case 3:
				return "pot_activity_type_option_four";
		}
		return "";
	}

	@Override
	public int[] getIconsIds() {
		// Builds one icon per option of custom value 9, in the order the repository returns them,
		// so icon positions follow that list order.
		List<CustomValueOption> customValueOptions = dataRepository.getValueOptionsForCustomValue(9);
		int[] result = new int[customValueOptions.size()];
		for (int i = 0; i < customValueOptions.size(); i++) {
			result[i] = getIconIdForOption(customValueOptions.get(i));
		}
		return result;
	}

	/**
	 * An unrecognised option value gives -1 instead of a drawable id.
	 */
	private int getIconIdForOption(CustomValueOption option) {
		switch (option.value) {
			case "pot_activity_type_option_one":
				return R.drawable.pot_option_one;
			case "pot_activity_type_option_two":
				return R.drawable.dirty_diaper;
			case "pot_activity_type_option_three":
				return R.drawable.wet_diaper;
			case "pot_activity_type_option_four":
				return R.drawable.mixed_diaper;
		}
		return -1;
	}

	@Override
	public boolean isUsingColorFilter() {
		return false;
	}

	/**
	 * Inverse of getPottyTypeByPosition: option three gives 1, and getPottyTypeByPosition(1) gives
	 * option three again. A null or unknown value gives -1, so no icon is preselected.
	 */
	private int getPositionByValue() {
		if (getEntity().value == null) {
			return -1;
		}
		switch (getEntity().value) {
			case "pot_activity_type_option_one":
				return 0;
			case "pot_activity_type_option_two":
				return 2;
			case "pot_activity_type_option_three":
				return 1;
			case "pot_activity_type_option_four":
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
	public void setupViews() {
		super.setupViews();
		// Runs after super.setupViews, so the row visibilities it checks are already set.
		hideSeparator();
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
	public CustomValue getById(int valueId) {
		return dataRepository.getCustomValueById(valueId);
	}

	@Override
	public RecordType recordType() {
		return RecordType.CUSTOM_VALUE;
	}

	@Override
	public Class<CustomValue> getEntityClass() {
		return CustomValue.class;
	}

	@Override
	public void save(CustomValue value) {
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
		value.value = getPottyTypeByPosition(iconsAdapter.getSelectedPosition());
		// Relies on activityType having been loaded by doBeforeOnCreate.
		value.activityTypeId = activityType.id;
		dataRepository.saveCustomValue(value);
	}

	@Override
	public void delete(CustomValue value) {
		super.delete(value);
		dataRepository.deleteCustomValue(value);
	}

	@Override
	public CustomValue restoreEntityFromRecord(int externalId) {
		// Only the id, baby, start and activity type come back from the record, and with no record
		// only the id is set. The value stays null, so getPositionByValue returns -1.
		CustomValue entity = new CustomValue();
		entity.id = externalId;
		Record record = dataRepository.getRecordOfTypeWithExternalId(RecordType.CUSTOM_VALUE, externalId);
		if (record != null) {
			entity.babyId = record.babyId;
			entity.start = record.date;
			entity.activityTypeId = record.activityType.id;
		}
		return entity;
	}

	@Override
	public String getTitleForToolbar() {
		return activityType.getName(this);
	}

	@Override
	public String getScreenName() {
		return "Edit Custom Value";
	}

	@Override
	public RemoteDataSourceAuth getRemoteDataSourceAuth() {
		return remoteDataSourceAuth;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// Injection comes before super.onCreate so the injected fields are already set when base
		// creation code runs.
		BreastFeedingApplication.appComponent.inject(this);
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public Calendar getStartDate() {
		// New entries share the activity's startCalendar. Existing ones get a fresh Calendar built
		// from the stored start.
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
		// A value is a single point in time, so the end mirrors the start.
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

	private void hideSeparator() {
		View separator = findViewById(R.id.v_separator);
		// The separator shows only when both the duration and finish rows are GONE and the start
		// row is VISIBLE. findViewById returns null when the layout has no such view, hence the
		// null checks.
		if (rlDuration.getVisibility() == View.GONE && rlFinishDate.getVisibility() == View.GONE && rlStartDate.getVisibility() == View.VISIBLE) {
			if (separator != null) {
				separator.setVisibility(View.VISIBLE);
			}
		} else {
			if (separator != null) {
				separator.setVisibility(View.GONE);
			}
		}
	}
}
