package com.meldaro.kids.breastfeeding.features.statistics;

import com.meldaro.kids.breastfeeding.entities.StatisticsCustomValueEntry;

import java.util.List;

/**
 * The option counts of one custom value activity type; index is the activity type id.
 */
public class ItemGroup {

    public final int index;
    /**
     * Entries of this activity type only. The list is kept as given, not copied.
     */
    public final List<StatisticsCustomValueEntry> items;

    public ItemGroup(int index, List<StatisticsCustomValueEntry> items) {
        this.index = index;
        this.items = items;
    }
}
