/*
 * Callback contract between StatisticsLoadTask and the widget view: the show methods choose which
 * categories get queried, the setNew methods deliver each result, and setRefreshing marks the
 * start and end of every load.
 */
package com.meldaro.kids.breastfeeding.main.widgets.types.events.statistics;

import android.database.Cursor;

import com.meldaro.kids.breastfeeding.components.feeds.RecordsCursorAdapter;
import com.meldaro.kids.breastfeeding.components.feeds.StatCursorAdapter;

public interface StatisticsWidgetDataChangeTarget {

    boolean showDiapers();

    boolean showFeeds();

    boolean showPumps();

    boolean showSleeps();

    void setRefreshing(boolean isRefreshing);

    void setNewDiapers(Cursor diapersCursor);

    void setNewFeeds(StatCursorAdapter feedsAdapter, String averageText);

    void setNewPumps(RecordsCursorAdapter pumpsAdapter, String averageText);

    void setNewSleeps(RecordsCursorAdapter sleepAdapter, String averageText);
}
