/*
 * A list of feeds that loads its data through FeedDAO into a FeedsGroupCursorAdapter. Clicking a
 * row opens the edit screen for that feed's id. refresh reloads for the baby id given by the
 * provider and an optional date range, then swaps the adapter's cursor.
 */
package com.meldaro.kids.breastfeeding.components;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meldaro.kids.breastfeeding.db.FeedDAO;
import com.meldaro.kids.breastfeeding.edit.EditFeedActivity;
import com.meldaro.kids.breastfeeding.statistics.StatisticsActivity;
import com.meldaro.kids.breastfeeding.utils.L;

public class FeedsListView extends ListView {
    private FeedsGroupCursorAdapter adapter;
    private final FeedDAO feedDAO;
    private IBabyIdProvider idProvider;

    /**
     * Reloads with no date range when run, as from a posted callback.
     */
    private final Runnable action = new Runnable() {
        public void run() {
            refresh(null);
        }
    };


    public FeedsListView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        feedDAO = new FeedDAO(context);
        feedDAO.openReadable();
        // The first load uses no date range and baby id -1, before any provider is set.
        Cursor cursor = feedDAO.getAllFeedsCursor(null, -1);
        adapter = new FeedsGroupCursorAdapter(context, cursor);
        setAdapter(adapter);

        feedDAO.close();

        // set listener
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                Intent intent = new Intent(context, EditFeedActivity.class);
                // l is the adapter's getItemId for the row, which is the feed's _id column.
                intent.putExtra("feed_id", l);
                context.startActivity(intent);
            }
        });
    }

    @Override
	protected void layoutChildren() {
        try {
            // An IllegalStateException during layout is logged and dropped, so the list skips that
            // pass instead of crashing.
            super.layoutChildren();
        } catch (IllegalStateException e) {
            L.e("!!!! IllegalStateException !!!");
        }
	}

    /**
     * setIdsProvider must be called first, otherwise idProvider is null here and the call throws.
     */
    public void refresh(StatisticsActivity.DateRange dateRange) {
        feedDAO.openReadable();
        Cursor cursor = feedDAO.getAllFeedsCursor(dateRange, idProvider.getBabyId());
        adapter.changeCursor(cursor);
        feedDAO.close();
    }

    public void setIdsProvider(IBabyIdProvider idProvider) {
        this.idProvider = idProvider;
    }
}
