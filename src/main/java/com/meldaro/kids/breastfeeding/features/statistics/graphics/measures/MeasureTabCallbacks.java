/*
 * Lets one object serve a BaseMeasureTabFragment in two roles: the chart library's axis value
 * formatter and the loader's completion target. Each method passes the held fragment to a matching
 * static method on BaseMeasureTabFragment.
 */
package com.meldaro.kids.breastfeeding.features.statistics.graphics.measures;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.meldaro.kids.breastfeeding.features.statistics.tabs.UpdatableFragment;

public final class MeasureTabCallbacks implements UpdatableFragment.GraphDataLoaderCompleteTarget, IAxisValueFormatter {
    public final BaseMeasureTabFragment fragment;

    public MeasureTabCallbacks(BaseMeasureTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return BaseMeasureTabFragment.formatValue(fragment, value, axis);
    }

    @Override
    public void loadingCompleted() {
        BaseMeasureTabFragment.onDataLoaded(fragment);
    }
}
