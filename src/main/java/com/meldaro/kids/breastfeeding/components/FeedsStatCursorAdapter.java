/*
 * Fills the rows of the statistics list from cursor columns named total, duration and volume,
 * using the row_stat_item layout. Everything else comes from FeedsCursorAdapter.
 */
package com.meldaro.kids.breastfeeding.components;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.utils.DateUtils;

public class FeedsStatCursorAdapter extends FeedsCursorAdapter {
    public FeedsStatCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    protected void setRowFields(View view, Cursor cursor, Context context) {
        TextView countTextView = (TextView) view.findViewById(R.id.feed_count);
        countTextView.setText(cursor.getString(cursor.getColumnIndex("total")));

        TextView durationTextView = (TextView) view.findViewById(R.id.feed_duration);
        // The duration column holds seconds as text. Integer.parseInt throws on null or
        // non-integer values.
        int duration = Integer.parseInt(cursor.getString(cursor.getColumnIndex("duration")));
        durationTextView.setText(DateUtils.secondsToString(duration, context));

        TextView volumeTextView = (TextView) view.findViewById(R.id.feed_volume);
        // Statistic rows always show the volume, using the inherited formatting.
        volumeTextView.setVisibility(View.VISIBLE);
        volumeTextView.setText(getVolumeText(context, cursor));
    }

    @Override
    protected int getRowItem() {
        return R.layout.row_stat_item;
    }
}
