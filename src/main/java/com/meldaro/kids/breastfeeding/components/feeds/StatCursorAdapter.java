/*
 * Fills a stat_item row from one aggregated cursor row: a total, a duration and, for feed and pump
 * records, a volume. The base bindView styles the icon first and then calls setRowFields here. The
 * volume text reuses the base getVolumeText with the settings' inOz flag.
 */
package com.meldaro.kids.breastfeeding.components.feeds;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;

public class StatCursorAdapter extends RecordsCursorAdapter {

    public StatCursorAdapter(@NonNull Context context, @Nullable Cursor c, @NonNull RecordType recordType, @NonNull BreastFeedingSettings breastFeedingSettings) {
        super(context, c, recordType, breastFeedingSettings);
    }

    @Override
    public void setRowFields(View view, Cursor cursor, Context context) {
        TextView total = view.findViewById(R.id.total);
        int indexTotal = cursor.getColumnIndex("total");
        int totalValue = cursor.getInt(indexTotal);
        total.setText(AppUtils.format(totalValue));

        TextView duration = view.findViewById(R.id.duration);
        int indexDuration = cursor.getColumnIndex("duration");
        // The duration column is read as text and parsed with Integer.parseInt, so a null or
        // non-numeric value throws NumberFormatException. SLEEP rows use formatHoursAndMinutes;
        // other types use formatMinutesAndSeconds.
        String durationString = cursor.getString(indexDuration);
        if(recordType == RecordType.SLEEP){
            duration.setText(DateUtils.formatHoursAndMinutes(context, Integer.parseInt(durationString)));
        } else {
            duration.setText(DateUtils.formatMinutesAndSeconds(context, Integer.parseInt(durationString)));
        }

        TextView voume = view.findViewById(R.id.volume);
        // This runs after the base bindView and overrides it. Volume shows for every FEED or PUMP
        // row, not just pump, bottle and solid buttons. For other types INVISIBLE keeps the view's
        // space in the row.
        if (recordType == RecordType.FEED || recordType == RecordType.PUMP) {
            voume.setVisibility(View.VISIBLE);
            voume.setText(getVolumeText(context, cursor, breastFeedingSettings().inOz()));
        } else {
            voume.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getRowItem() {
        return R.layout.stat_item;
    }
}
