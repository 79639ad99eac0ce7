/*
 * A measure tab for weight that uses BaseMeasureTabFragment for the shared behaviour and gives it
 * injected services through the three accessor overrides. Injection happens in onAttach, before
 * any later lifecycle step. onViewCreated fixes the measure type before the base class sets up the
 * view.
 */
package com.meldaro.kids.breastfeeding.features.statistics.graphics.measures;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.Measure;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import javax.inject.Inject;

public class WeightTabFragmentFragment extends BaseMeasureTabFragment {
    @Inject
    DataRepository dataRepository;
    @Inject
    BreastFeedingSettings breastFeedingSettings;
    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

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
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so the accessors already return the injected
        // objects while the base class attaches.
        BreastFeedingApplication.appComponent.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_graphics_measure_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Set before super.onViewCreated so the base setup reads the weight type and not an unset
        // value.
        measureType = Measure.MeasureType.WEIGHT;
        super.onViewCreated(view, savedInstanceState);
    }
}
