/*
 * Height variant of the measure tab: it inflates the height layout, gets its repository, settings
 * and theme manager by injection, and sets measureType to HEIGHT for the base class to query by.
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

public class HeightTabFragmentFragment extends BaseMeasureTabFragment {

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
        // Fields are injected before super.onAttach, so the accessor overrides already return them
        // for anything the base class does while attaching.
        BreastFeedingApplication.appComponent.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vc_measure_height, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Set before super.onViewCreated, because the base call may run initializeChart at once,
        // and that loads and counts measures by this type.
        measureType = Measure.MeasureType.HEIGHT;
        super.onViewCreated(view, savedInstanceState);
    }
}
