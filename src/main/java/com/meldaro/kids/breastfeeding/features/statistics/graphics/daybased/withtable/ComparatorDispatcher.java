/*
 * Sorts with one of several static date comparisons picked by an integer id fixed at construction,
 * so one Comparator class serves the diapers, custom-timer, feedings and sleep tabs as well as
 * plain Date lists. Each call reads the id and forwards both arguments after casting them to the
 * type that comparison expects.
 */
package com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable;

import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.dayelement.DayItem;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.CustomTimerTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.FeedingsTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.SleepTabFragment;

import java.util.Comparator;
import java.util.Date;

/** Shared comparator; the constructor argument selects which comparison is applied. */
public final class ComparatorDispatcher implements Comparator {
    public final int comparatorId;

    public ComparatorDispatcher(int comparatorId) {
        this.comparatorId = comparatorId;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Ids 0 to 3 expect DayItem arguments and 6 expects Date, so an element of the wrong type
        // for the id throws ClassCastException; any other id returns 0, which leaves a stable sort
        // such as Collections.sort in its input order.
        switch (this.comparatorId) {
            case 0:
                return DiapersTabFragment.compareByDate((DayItem) obj, (DayItem) obj2);
            case 1:
                return CustomTimerTabFragment.compareByDate((DayItem) obj, (DayItem) obj2);
            case 2:
                return FeedingsTabFragment.compareByDate((DayItem) obj, (DayItem) obj2);
            case 3:
                return SleepTabFragment.compareByDate((DayItem) obj, (DayItem) obj2);
            case 6:
                return ((Date) obj).compareTo((Date) obj2);
            default:
                return 0;
        }
    }
}
