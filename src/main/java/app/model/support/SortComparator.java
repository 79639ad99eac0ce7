/*
 * Puts many unrelated sort orders behind one Comparator type. The int fixed at construction picks
 * a switch case. Each compare call casts both arguments to that case's type, then either compares
 * fields directly or delegates to a static helper. Case 8 builds further instances with ids 11 and
 * 12 to pick the best element of each list before comparing the lists, so those two cases also
 * serve as building blocks. An argument of the wrong type for the chosen id fails with
 * ClassCastException when compare runs.
 */
package app.model.support;

import android.net.wifi.ScanResult;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.mp4.SlowMotionData;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.source.dash.BaseUrlExclusionList;
import com.google.android.exoplayer2.source.dash.manifest.BaseUrl;
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo;
import com.google.android.exoplayer2.trackselection.BaseTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.g_2;
import com.google.android.exoplayer2.trackselection.i_2;
import com.google.android.exoplayer2.ui.o_2;
import com.google.android.exoplayer2.util.Util;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;
import com.my.target.b8;
import com.my.target.da;
import com.my.target.m1_2;
import com.my.target.o1;
import com.my.target.u7;
import com.meldaro.kids.breastfeeding.entities.ButtonTypeWithATId;
import com.meldaro.kids.breastfeeding.entities.db.Reminder;
import com.meldaro.kids.breastfeeding.features.reminders.list.RemindersFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.dayelement.DayItem;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable.AllTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable.BreastTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable.StatisticsGraphLegendAdapter;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.CustomValueTabFragment;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// Comparator whose ordering is selected by classId.
public final class SortComparator implements Comparator {
    /**
     * Set once and never changed. Values 0 to 28 select explicit cases, and any other value,
     * including a negative one, falls to the default case.
     */
    public final int classId;

    public SortComparator(int classId) {
        this.classId = classId;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                return SlowMotionData.Segment.a((SlowMotionData.Segment) obj, (SlowMotionData.Segment) obj2);
            case 1:
                Download download = (Download) obj;
                Download download2 = (Download) obj2;
                // Ascending by startTimeMs, so downloads that started earlier sort first.
                return Util.compareLong(download.startTimeMs, download2.startTimeMs);
            case 2:
                return BaseUrlExclusionList.a((BaseUrl) obj, (BaseUrl) obj2);
            case 3:
                // Ascending by the int at field a.b of each element.
                return Integer.compare(((com.google.android.exoplayer2.text.webvtt.c_2) obj).a.b, ((com.google.android.exoplayer2.text.webvtt.c_2) obj2).a.b);
            case 4:
                // Ascending by startTimeUs.
                return Long.compare(((WebvttCueInfo) obj).startTimeUs, ((WebvttCueInfo) obj2).startTimeUs);
            case 5:
                return BaseTrackSelection.a((Format) obj, (Format) obj2);
            case 6:
                return DefaultTrackSelector.d((Integer) obj, (Integer) obj2);
            case 7:
                return DefaultTrackSelector.c((Integer) obj, (Integer) obj2);
            case 8:
                List list = (List) obj;
                List list2 = (List) obj2;
                // First compares each list's best element under ordering 11. Ties are broken by
                // size, where the longer list compares greater, and then by each list's best
                // element under ordering 12. Collections.max throws NoSuchElementException if
                // either list is empty.
                return ComparisonChain.start().compare((i_2) Collections.max(list, new SortComparator(11)), (i_2) Collections.max(list2, new SortComparator(11)), new SortComparator(11)).compare(list.size(), list2.size()).compare((i_2) Collections.max(list, new SortComparator(12)), (i_2) Collections.max(list2, new SortComparator(12)), new SortComparator(12)).result();
            case 9:
                List list3 = (List) obj;
                List list4 = (List) obj2;
                // Takes the natural-order maximum of each list and compares the two through that
                // element's own g method, so elements must be Comparable and both lists non-empty.
                return ((com.google.android.exoplayer2.trackselection.c_2) Collections.max(list3)).g((com.google.android.exoplayer2.trackselection.c_2) Collections.max(list4));
            case 10:
                List list5 = (List) obj;
                List list6 = (List) obj2;
                // Only the first element of each list is compared, via g; an empty list throws
                // IndexOutOfBoundsException.
                return ((g_2) list5.get(0)).g((g_2) list6.get(0));
            case 11:
                i_2 videoTrackCandidate = (i_2) obj;
                i_2 videoTrackCandidate2 = (i_2) obj2;
                // compareFalseFirst makes true compare greater than false, so a set j, o, g, i, r
                // or s flag ranks higher. n compares naturally, while m is reversed so that a
                // smaller m ranks higher. Example: with j equal on both sides and n of 3 against
                // 5, the result is negative.
                ComparisonChain compareFalseFirst = ComparisonChain.start().compareFalseFirst(videoTrackCandidate.j, videoTrackCandidate2.j).compare(videoTrackCandidate.n, videoTrackCandidate2.n).compareFalseFirst(videoTrackCandidate.o, videoTrackCandidate2.o).compareFalseFirst(videoTrackCandidate.g, videoTrackCandidate2.g).compareFalseFirst(videoTrackCandidate.i, videoTrackCandidate2.i).compare(Integer.valueOf(videoTrackCandidate.m), Integer.valueOf(videoTrackCandidate2.m), Ordering.natural().reverse()).compareFalseFirst(videoTrackCandidate.r, videoTrackCandidate2.r).compareFalseFirst(videoTrackCandidate.s, videoTrackCandidate2.s);
                // The t tiebreak is added only when the first argument has both r and s set,
                // whatever the second argument's flags are.
                if (videoTrackCandidate.r && videoTrackCandidate.s) {
                    compareFalseFirst = compareFalseFirst.compare(videoTrackCandidate.t, videoTrackCandidate2.t);
                }
                return compareFalseFirst.result();
            case 12:
                i_2 videoTrackCandidate3 = (i_2) obj;
                i_2 videoTrackCandidate4 = (i_2) obj2;
                // The direction comes from the first argument alone: FORMAT_VALUE_ORDERING when
                // both its g and j are true, otherwise that ordering reversed.
                Ordering ordering = (videoTrackCandidate3.g && videoTrackCandidate3.j) ? DefaultTrackSelector.FORMAT_VALUE_ORDERING : DefaultTrackSelector.FORMAT_VALUE_ORDERING.reverse();
                // k is compared first, in reverse when the first argument's h.forceLowestBitrate
                // is set and with NO_ORDER otherwise. After that, l and then k are compared using
                // the ordering picked above.
                return ComparisonChain.start().compare(Integer.valueOf(videoTrackCandidate3.k), Integer.valueOf(videoTrackCandidate4.k), videoTrackCandidate3.h.forceLowestBitrate ? DefaultTrackSelector.FORMAT_VALUE_ORDERING.reverse() : DefaultTrackSelector.NO_ORDER).compare(Integer.valueOf(videoTrackCandidate3.l), Integer.valueOf(videoTrackCandidate4.l), ordering).compare(Integer.valueOf(videoTrackCandidate3.k), Integer.valueOf(videoTrackCandidate4.k), ordering).result();
            case 13:
                // The arguments are swapped here, so b sorts descending. Ties fall to c ascending
                // and then d ascending, both by compareTo.
                int compare = Integer.compare(((o_2) obj2).b, ((o_2) obj).b);
                if (compare == 0 && (compare = ((o_2) obj).c.compareTo(((o_2) obj2).c)) == 0) {
                    return ((o_2) obj).d.compareTo(((o_2) obj2).d);
                }
                return compare;
            case 14:
                // Every step is swapped: a descending, then c descending, then d descending.
                int compare2 = Integer.compare(((o_2) obj2).a, ((o_2) obj).a);
                if (compare2 == 0 && (compare2 = ((o_2) obj2).c.compareTo(((o_2) obj).c)) == 0) {
                    return ((o_2) obj2).d.compareTo(((o_2) obj).d);
                }
                return compare2;
            case 15:
                // Double.compareTo sorts ascending, places NaN above every other value and puts
                // -0.0 below 0.0.
                return ((Double) obj).compareTo((Double) obj2);
            case 16:
                // Newest first, by lastModified descending. A file that does not exist reports 0
                // and so sorts last.
                return Long.compare(((File) obj2).lastModified(), ((File) obj).lastModified());
            case 17:
                // From here on each case only casts and delegates, so the order is whatever the
                // named static method defines.
                return SessionReportingCoordinator.a((CrashlyticsReport.CustomAttribute) obj, (CrashlyticsReport.CustomAttribute) obj2);
            case 18:
                return CrashlyticsReportPersistence.d((File) obj, (File) obj2);
            case 19:
                return CrashlyticsReportPersistence.c((File) obj, (File) obj2);
            case 20:
                return da.a((b8) obj, (b8) obj2);
            case 21:
                return da.a((u7) obj, (u7) obj2);
            case 22:
                return m1_2.a((File) obj, (File) obj2);
            case 23:
                return o1.f_2.a((ScanResult) obj, (ScanResult) obj2);
            case 24:
                return com.my.tracker.obfuscated.o_2.b((ScanResult) obj, (ScanResult) obj2);
            case 25:
                return RemindersFragment.compareReminders((Reminder) obj, (Reminder) obj2);
            case 26:
                return AllTabFragment.compareDayItems((DayItem) obj, (DayItem) obj2);
            case 27:
                return BreastTabFragment.compareDayItems((DayItem) obj, (DayItem) obj2);
            case 28:
                return StatisticsGraphLegendAdapter.compareButtonTypes((ButtonTypeWithATId) obj, (ButtonTypeWithATId) obj2);
            // Reached for any id above 28 and for negatives, so an unlisted id treats both
            // arguments as DayItem.
            default:
                return CustomValueTabFragment.compareDayItems((DayItem) obj, (DayItem) obj2);
        }
    }
}
