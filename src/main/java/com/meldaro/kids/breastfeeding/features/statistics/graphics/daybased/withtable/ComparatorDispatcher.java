package com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable;

import com.google.android.exoplayer2.upstream.SlidingPercentile;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.dayelement.DayItem;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.CustomTimerTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.FeedingsTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.SleepTabFragment;
import com.yandex.div.core.state.DivStatePath;

import packets.PacketContainer;
import packets.PacketQueue;

import java.util.Comparator;
import java.util.Date;

import priority.PriorityItem;

import sampling.PercentileSample;

/** Shared comparator; the constructor argument selects which comparison is applied. */
public final class ComparatorDispatcher implements Comparator {
    /**
     * Chooses the branch in compare. The value is fixed at construction, so one instance always
     * applies the same ordering.
     */
    public final int comparatorId;

    public ComparatorDispatcher(int comparatorId) {
        this.comparatorId = comparatorId;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.comparatorId) {
            case 0:
                return DiapersTabFragment.compareByDate((DayItem) obj, (DayItem) obj2);
            case 1:
                return CustomTimerTabFragment.compareByDate((DayItem) obj, (DayItem) obj2);
            case 2:
                return FeedingsTabFragment.compareByDate((DayItem) obj, (DayItem) obj2);
            case 3:
                return SleepTabFragment.compareByDate((DayItem) obj, (DayItem) obj2);
            case 4:
                return DivStatePath.Companion.a((DivStatePath) obj, (DivStatePath) obj2);
            case 5:
                PacketContainer packetContainer = (PacketContainer) obj;
                PacketContainer packetContainer2 = (PacketContainer) obj2;
                // Packets are ordered by sequence number through PacketQueue rather than by
                // subtracting the numbers directly.
                return PacketQueue.compareSequenceNumbers(packetContainer.packet.sequenceNumber, packetContainer2.packet.sequenceNumber);
            case 6:
                return ((Date) obj).compareTo((Date) obj2);
            case 7:
                // The arguments are swapped, so higher priority sorts first (descending order).
                return Integer.compare(((PriorityItem) obj2).priority, ((PriorityItem) obj).priority);
            case 8:
                return SlidingPercentile.a((PercentileSample) obj, (PercentileSample) obj2);
            case 9:
                return SlidingPercentile.b((PercentileSample) obj, (PercentileSample) obj2);
            default:
                return LeastRecentlyUsedCacheEvictor.a((CacheSpan) obj, (CacheSpan) obj2);
        }
    }
}
