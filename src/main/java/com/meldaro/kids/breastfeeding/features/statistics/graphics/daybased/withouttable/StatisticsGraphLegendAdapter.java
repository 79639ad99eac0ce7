/*
 * Supplies a RecyclerView with legend rows for the statistics chart, each with a color swatch and
 * a sign drawable for one ButtonTypeWithATId. The constructor copies the item list and sorts it by
 * button position once, so later changes to the caller's list are not seen. onBindViewHolder picks
 * the color and icon by button type. For custom activity types, it reads the color and icon name
 * from DataRepository.
 */
package com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.ButtonTypeWithATId;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatisticsGraphLegendAdapter extends RecyclerView.Adapter<LegendViewHolder> {

    private final Context context;
    private final List<ButtonTypeWithATId> chartLegendItems;
    private final DataRepository dataRepository;

    /**
     * The sort key is buttonType.position ascending; items with equal positions keep their input
     * order because Collections.sort is stable.
     */
    private static int compareByPosition(ButtonTypeWithATId type1, ButtonTypeWithATId type2) {
        return Integer.compare(type1.buttonType.position, type2.buttonType.position);
    }


    /**
     * Adapter for the statistics chart legend. Shows each legend type with its
     * color and sign drawable, ordered by button position.
     *
     * @param context     The context to be used for accessing resources.
     * @param itemList    A list of ButtonTypeWithATId objects containing data for different legend types.
     * @param dataRepository An instance of DataRepository for accessing data.
     */
    public StatisticsGraphLegendAdapter(Context context, List<ButtonTypeWithATId> itemList, DataRepository dataRepository) {
        this.context = context;
        // Copying keeps the sort from reordering the caller's list.
        this.chartLegendItems = new ArrayList<>(itemList);
        this.dataRepository = dataRepository;
        Collections.sort(chartLegendItems, StatisticsGraphLegendAdapter::compareByPosition);
    }

    @NonNull
    @Override
    public LegendViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new LegendViewHolder(LayoutInflater.from(context).inflate(R.layout.item_stat_legend, viewGroup, false));
    }

    private Drawable drawableFromRes(int resource) {
        return ContextCompat.getDrawable(context, resource);
    }

    /**
     * Defaults are the bottle icon and the solid-feed color with no text, used for any type the
     * switch does not name. The text reset runs before the switch, so a recycled holder drops the
     * letter set for an earlier BOTH row.
     */
    @Override
    public void onBindViewHolder(@NonNull LegendViewHolder holder, int position) {
        Drawable sign, bgdrawable;
        int color = UIUtils.colorFromAttrs(context, R.attr.colorSolidFeedHigh);
        int signColor = 0;
        sign = ContextCompat.getDrawable(context, R.drawable.ic_bottle_2);
        ButtonTypeWithATId item = chartLegendItems.get(position);
        UIUtils.setSmallTextForFeedLetter(holder.signView, "");
        switch (item.buttonType) {
            case PUMP_BOTH:
                color = UIUtils.colorFromAttrs(context, R.attr.colorPumpings);
                sign = drawableFromRes(R.drawable.ic_pump_2);
                break;
            case BOTH:
                color = UIUtils.colorFromAttrs(context, R.attr.colorBreastfeedings);
                sign = drawableFromRes(R.drawable.bg_number_circle);
                UIUtils.setSmallTextForFeedLetter(holder.signView, context.getString(R.string.TWO_LETTER));
                break;
            case DIAPER:
                color = UIUtils.colorFromAttrs(context, R.attr.colorActivityDiaper);
                sign = drawableFromRes(R.drawable.ic_bg_flag_diaper);
                break;
            case SOLID:
                color = UIUtils.colorFromAttrs(context, R.attr.colorActivitySolidFirst);
                sign = drawableFromRes(R.drawable.ic_bg_flag_solid);
                break;
            case SLEEP:
                color = UIUtils.colorFromAttrs(context, R.attr.colorActivitySleep);
                sign = drawableFromRes(R.drawable.ic_bg_flag_sleep);
                break;
            case BOTTLE:
                color = UIUtils.colorFromAttrs(context, R.attr.colorActivityBottle);
                sign = drawableFromRes(R.drawable.ic_bg_flag_bottle);
                break;
            case MEASURE:
                color = UIUtils.colorFromAttrs(context, R.attr.colorActivityHeight);
                sign = drawableFromRes(R.drawable.ic_bg_flag_measure);
                break;
            case COMMENT:
                color = UIUtils.colorFromAttrs(context, R.attr.colorActivityNote);
                sign = drawableFromRes(R.drawable.ic_bg_flag_note);
                break;
            case CUSTOM_VALUE:
            case CUSTOM_TIMER:
                // Custom types take their color from the active activity type. The icon is looked
                // up by name among the app's drawables, and when getIdentifier returns 0 the
                // bottle default is kept.
                ActivityType activityType = dataRepository.getActiveActivityTypeById(item.activityTypeId);
                color = activityType.getColor(context);
                int iconRes = context.getResources().getIdentifier(activityType.iconName, "drawable", context.getPackageName());
                if (iconRes != 0) {
                    sign = drawableFromRes(iconRes);
                }
                break;
            default:
                break;
        }

        // Both branches set the same swatch. Only the custom types, CUSTOM_TEXT included, also get
        // a sign tint from getActivityTypeById; every other type passes 0 to roundedDrawable.
        if ((item.buttonType.equals(ButtonType.CUSTOM_TIMER) || (item.buttonType.equals(ButtonType.CUSTOM_VALUE))) || item.buttonType.equals(ButtonType.CUSTOM_TEXT)) {
            holder.colorView.setImageDrawable(new ColorDrawable(color));
            signColor = dataRepository.getActivityTypeById(item.activityTypeId).getColor(context);
        } else {
            holder.colorView.setImageDrawable(new ColorDrawable(color));
        }
        bgdrawable = UIUtils.roundedDrawable(context, sign, signColor);
        holder.signView.setBackground(bgdrawable);
    }

    @Override
    public int getItemCount() {
        return chartLegendItems.size();
    }

}
