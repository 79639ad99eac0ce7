/*
 * Base class for statistics chart pages: subclasses supply data loading, chart setup and settings,
 * while this class resolves theme colors, switches between the loading spinner, the chart and an
 * error message, and tracks the selected DateRange. A GraphDataLoader hides the content, runs
 * fillDayElements off the main thread for the current dateRange, then shows the content, calls
 * organizeData and notifies its target. onViewCreated must run before a loader starts or the error
 * helpers are used, because they touch the views it looks up.
 */
package com.meldaro.kids.breastfeeding.features.statistics.tabs;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.features.feedback.IResumable;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRange;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;
import com.meldaro.library.common.utils.LocaleUtils;

import java.util.List;

public abstract class UpdatableFragment extends Fragment
        implements DateChangeInterface, ColorChangeInterface, IResumable {

    //colors
    protected int colorSleep;
    protected int colorRight;
    protected int colorLeft;
    protected int colorBottle;
    protected int colorSolid;
    protected int colorBoth;

    protected int colorClean;
    protected int colorWet;
    protected int colorDirty;
    protected int colorMixed;

    protected int colorBreastfeeding;
    protected int colorPumpings;

    protected int colorDiapers;
    protected int colorMeasures;
    protected int colorNotes;

    /**
     * Starts as the theme accent in onViewCreated, where it also tints the spinner; colorChange
     * later replaces it only for themes that support colorized pages.
     */
    protected int color;

    //views
    private View mainElements;
    private View progressBar;

    private View graphErrorElements;
    private TextView tvGraphErrorMessage;

    //date
    protected DateRange dateRange;

    /**
     * Chart entries owned by subclasses; setData empties this list in place rather than replacing
     * it.
     */
    protected List<Entry> entryList;

    /**
     * Called from GraphDataLoader.doInBackground, so it runs off the main thread and must not
     * touch views.
     */
    public abstract void fillDayElements(DateRange dateRange);

    /**
     * Called on the main thread by setDataToView after loading, once the chart area is visible.
     */
    public abstract void organizeData();

    public abstract void initializeChart();

    public abstract boolean isDataExists();

    public abstract BreastFeedingSettings breastFeedingSettings();

    @NonNull
    public abstract BreastFeedingThemeManager breastFeedingThemeManager();

    public abstract void configGraph(@Nullable List<BarEntry> entries, @Nullable List<Integer> colors);

    public interface GraphDataLoaderCompleteTarget {
        void loadingCompleted();
    }

    /**
     * Inner AsyncTask that reads this fragment's views and dateRange, so it should be started only
     * after onViewCreated.
     */
    public class GraphDataLoader extends AsyncTask<Void, Void, Void> {

        private final GraphDataLoaderCompleteTarget graphDataLoaderCompleteTarget;

        public GraphDataLoader(@NonNull GraphDataLoaderCompleteTarget graphDataLoaderCompleteTarget) {
            this.graphDataLoaderCompleteTarget = graphDataLoaderCompleteTarget;
        }

        @Override
        public void onPreExecute() {
            mainElements.setVisibility(View.GONE);
            graphErrorElements.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Void... params) {
            // Reads the field when the task runs, so the range stored by the latest dateChange
            // before this point is used.
            fillDayElements(dateRange);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // If the fragment was detached while loading, nothing is shown and the target is not
            // told that loading finished.
            if (isAdded()) {
                progressBar.setVisibility(View.GONE);
                setDataToView(dateRange);
                graphDataLoaderCompleteTarget.loadingCompleted();
            }
        }

    }

    public void clearGraph(@Nullable List<Entry> entryList) {
        if (entryList != null) {
            entryList.clear();
        }
    }

    @Override
    public void dateChange(@NonNull DateRange dateRange) {
        // The new range is stored before initializeChart, so any loader started from there sees
        // it.
        this.dateRange = dateRange;

        initializeChart();
    }

    @Override
    public void colorChange(int color) {
        // Only stores the color; nothing is redrawn here, and themes without colorized pages keep
        // the accent color.
        if (breastFeedingThemeManager().currentThemeIsSupportColorizedPages()) {
            this.color = color;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The saved language is applied to the context before super.onAttach, so resources
        // resolved for this fragment use it.
        LocaleUtils.setLocale(breastFeedingSettings().getLang(), context);
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Colors are resolved from attributes of the current context's theme, so they follow the
        // active theme.
        colorSleep = getColor(R.attr.defaultSleepBarColor);

        colorRight = getColor(R.attr.defaultRightBarColor);
        colorLeft = getColor(R.attr.defaultLeftBarColor);
        colorBottle = getColor(R.attr.defaultBottleBarColor);
        colorSolid = getColor(R.attr.defaultSolidBarColor);
        colorBoth = getColor(R.attr.defaultBothBarColor);

        colorClean = getColor(R.attr.defaultBreastFeedingDiaperClean);
        colorWet = getColor(R.attr.defaultBreastFeedingDiaperWet);
        colorDirty = getColor(R.attr.defaultBreastFeedingDiaperDirty);
        colorMixed = getColor(R.attr.defaultBreastFeedingDiaperMixed);

        // The breastfeeding color shares the same attribute as colorBoth.
        colorBreastfeeding = getColor(R.attr.defaultBothBarColor);
        colorPumpings = getColor(R.attr.colorDefaultPumping);

        colorDiapers = getColor(R.attr.colorDefaultDiaper);
        colorMeasures = getColor(R.attr.colorDefaultMeasure);
        colorNotes = getColor(R.attr.colorDefaultNote);

        color = UIUtils.colorAccent(getContext());

        // These lookups back the visibility switches used by GraphDataLoader and the error
        // helpers.
        mainElements = view.findViewById(R.id.main_elements);
        progressBar = view.findViewById(R.id.progress_bar);
        graphErrorElements = view.findViewById(R.id.graph_error_elements);
        tvGraphErrorMessage = view.findViewById(R.id.tv_graph_error_message);

        //set color progress bar
        ProgressBar progressBar = view.findViewById(R.id.loading);
        // Tints the indeterminate spinner under R.id.loading, a different view from the
        // progressBar field under R.id.progress_bar.
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    private int getColor(@AttrRes int attrId) {
        return UIUtils.colorFromAttrs(getContext(), attrId);
    }

    @Override
    public void resume() {
        initializeChart();
    }

    public void setData() {
        clearGraph(entryList);
    }

    public void setDataToView(@NonNull DateRange dateRange) {
        showGraphics();
        organizeData();
    }

    public void showGraphics() {
        mainElements.setVisibility(View.VISIBLE);
        graphErrorElements.setVisibility(View.GONE);
    }

    public void showErrorMessage() {
        if (isDataExists()) {
            // When isDataExists is true the no-data message is used; otherwise the hint to add
            // data is shown.
            showErrorWithText(getString(R.string.graph_error_no_data));
        } else {
            showErrorWithText(getString(R.string.hint_add_data_to_make_charts));
        }
    }

    private void showErrorWithText(String msg) {
        // Hides the chart area and shows the error block with its text; the loading spinner is
        // left as it is.
        mainElements.setVisibility(View.GONE);
        graphErrorElements.setVisibility(View.VISIBLE);
        tvGraphErrorMessage.setText(msg);
    }

}
