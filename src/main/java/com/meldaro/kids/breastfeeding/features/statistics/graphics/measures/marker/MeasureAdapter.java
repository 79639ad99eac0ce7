/*
 * Binds a list of Measure entries to RecyclerView rows. Each row shows the date, the current
 * baby's age on that date, the value, and the change from the previous entry. The adapter keeps
 * the caller's list reference, so the caller controls its order and contents, and each difference
 * is taken against the entry just before it in that order. The context is captured in
 * onCreateViewHolder and reused when binding, which relies on a holder having been created first.
 */
package com.meldaro.kids.breastfeeding.features.statistics.graphics.measures.marker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.Measure;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;

import java.util.List;

import viewholder.MeasureViewHolder;

public class MeasureAdapter extends RecyclerView.Adapter<MeasureViewHolder> {
    private final List<Measure> measureList;
    private final DataRepository dataRepository;
    private final BreastFeedingSettings breastFeedingSettings;
    private Context context;

    public MeasureAdapter(List<Measure> measureList, DataRepository dataRepository, BreastFeedingSettings breastFeedingSettings) {
        this.measureList = measureList;
        this.dataRepository = dataRepository;
        this.breastFeedingSettings = breastFeedingSettings;
    }

    @NonNull
    @Override
    public MeasureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.measure_item, parent, false);
        return new MeasureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MeasureViewHolder holder, int position) {
        holder.tvDate.setText(DateUtils.dateFormatWithoutYear(context, measureList.get(position).start));
        // The baby is looked up again for every bound row, using the id set in settings at bind
        // time, so rows rebound after a baby switch show ages for the newly selected baby.
        String age = AppUtils.calculateAge(dataRepository.getBabyById(breastFeedingSettings.getCurrentBabyId()).birthday,
                measureList.get(position).start, context);
        holder.tvAge.setText(age);
        String s = String.valueOf(AppUtils.format(measureList.get(position).value, false));
        holder.tvValue.setText(s);
        View v = holder.viewDivider;
        TextView tv = holder.tvDifference;
        // The first row has no previous entry to compare with, so it hides the difference and
        // shows the divider; every other row does the reverse.
        if (position > 0) {
            tv.setText(calculate(measureList.get(position).value, measureList.get(position - 1).value));
            tv.setVisibility(View.VISIBLE);
            v.setVisibility(View.GONE);
        }
        else {
            tv.setText("");
            tv.setVisibility(View.GONE);
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns a minus b as text, and only a positive change gets an explicit plus prefix. Example:
     * a=5.2, b=4.9 gives "+" followed by AppUtils.format of roughly 0.3.
     */
    private String calculate(float a, float b) {
        String res = "";
        float t = a - b;
        // Exact float comparison: only identical values count as no change and give an empty
        // string.
        if (t == 0) {
            return "";
        }
        res += t > 0 ? "+" : "";
        return res + AppUtils.format(t, false);
    }

    @Override
    public int getItemCount() {
        return measureList.size();
    }
}
