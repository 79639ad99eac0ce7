/*
 * Bottom sheet for recording a height or weight entry for the current baby. The user selects a
 * type icon and types a number; both the icon adapter's change callback and the text field lead to
 * checkInput, which enables Accept only when a type is selected and the text is non-empty. Accept
 * parses the number, dismisses, builds a Measure stamped with the current time and the current
 * baby id, saves it through the repository and then calls refresh. Cancel just dismisses.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.DelegatingTextWatcher;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.enteredvalues.fractionals.DecimalDigitsInputFilter;
import com.meldaro.kids.breastfeeding.components.enteredvalues.fractionals.FloatInputEditText;
import com.meldaro.kids.breastfeeding.components.interfaces.ISomethingChanged;
import com.meldaro.kids.breastfeeding.edit.editentry.IconSelectAdapter;
import com.meldaro.kids.breastfeeding.entities.db.Measure;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.Calendar;

import javax.inject.Inject;

public class MeasuresBottomSheet extends BaseBottomSheet implements ISomethingChanged {

    @Inject DataRepository dataRepository;
    @Inject BreastFeedingSettings breastFeedingSettings;
    @Inject BreastFeedingThemeManager breastFeedingThemeManager;

    /**
     * Array order fixes the type mapping in getTypeByPosition: index 0 is height and 1 is weight,
     * so reordering here changes what gets saved.
     */
    private final int[] icons = new int[]{R.drawable.ic_measure_height_32, R.drawable.ic_measure_weight_32};

    private View acceptButton;
    private IconSelectAdapter measuresAdapter;
    public FloatInputEditText etValue;

    @Override
    public DataRepository dataRepository() {
        return dataRepository;
    }

    private void acceptButtonAction() {
        float value;
        try {
            // A parse failure sets an error marker on the field and returns before dismiss, so the
            // sheet stays open and nothing is saved.
            value = AppUtils.parseFloat(etValue.getText().toString());
        } catch (NumberFormatException e) {
            Logger.logError(e);
            etValue.setError("");
            return;
        }
        dismiss();

        Measure measure = new Measure();
        measure.start = Calendar.getInstance().getTime();
        measure.babyId = breastFeedingSettings.getCurrentBabyId();
        measure.value = value;
        // A position other than 0 or 1 gives a null measure type on the saved entry.
        measure.measureType = getTypeByPosition(measuresAdapter.getSelectedPosition());
        dataRepository.saveMeasure(measure);

        refresh();
    }

    /**
     * Needs onViewCreated to have run, since it reads acceptButton, measuresAdapter and etValue.
     */
    public final void checkInput() {
        acceptButton.setEnabled(
                        (measuresAdapter.getReaction() != null) &&
                        (etValue.getText().length() != 0)
        );
    }

    private Measure.MeasureType getTypeByPosition(int position) {
        switch (position) {
            case 0: return Measure.MeasureType.HEIGHT;
            case 1: return Measure.MeasureType.WEIGHT;
            default: return null;
        }
    }

    @Override
    public void somethingChangedCallback() {
        checkInput();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Injection comes first because the theme manager is read further down in this method.
        BreastFeedingApplication.appComponent.inject(this);
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.rvMeasureType);
        // Passing this as the last argument makes icon selection reach somethingChangedCallback
        // and so checkInput.
        measuresAdapter = new IconSelectAdapter(getContext(), icons, 160, 16, R.attr.IconImageViewStyle, true, false, -1, this);
        recyclerView.setAdapter(measuresAdapter);

        etValue = view.findViewById(R.id.etValue);
        etValue.addTextChangedListener(new DelegatingTextWatcher(this, 2));
        etValue.setFilters(new DecimalDigitsInputFilter[]{new DecimalDigitsInputFilter(6)});
        // Colorized themes tint the field's underline with the icon color; other themes use the
        // low-alpha divider color.
        int tint = breastFeedingThemeManager.currentThemeIsSupportColorizedPages() ? R.attr.colorIconTint : R.attr.colorDividerLowAlpha;
        etValue.setBackgroundTintList(ColorStateList.valueOf(UIUtils.colorFromAttrs(getContext(), tint)));
        // The start-time input is hidden, which is why the measure is always stamped with the
        // current time.
        view.findViewById(R.id.llStartInput).setVisibility(View.GONE);

        ImageView ivTitle = view.findViewById(R.id.ivTitle);
        ivTitle.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_measure_32));

        acceptButton = view.findViewById(R.id.btnAccept);
        // Starts disabled, since no type is selected and the field is empty until checkInput says
        // otherwise.
        acceptButton.setEnabled(false);
        acceptButton.setOnClickListener(v -> acceptButtonAction());

        View cancelButton = view.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(v -> dismiss());
    }

    @Override
    public int layoutResId() {
        return R.layout.bottom_sheet_measures_layout;
    }
}
