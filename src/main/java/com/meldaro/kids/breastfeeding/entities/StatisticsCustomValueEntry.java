/*
 * Pairs a custom value option with an amount for statistics, compared by value so equal pairs
 * match in hash-based collections.
 */
package com.meldaro.kids.breastfeeding.entities;

import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.entities.db.CustomValueOption;

import java.util.Objects;

public class StatisticsCustomValueEntry {

    public final CustomValueOption option;
    public final long optionAmount;

    public StatisticsCustomValueEntry(CustomValueOption option, long optionAmount) {
        this.option = option;
        this.optionAmount = optionAmount;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof StatisticsCustomValueEntry) {
            // This side's option must be non-null, since equals is called on it; the other side's
            // option may be null.
            return option.equals(((StatisticsCustomValueEntry) obj).option)
                    && optionAmount == ((StatisticsCustomValueEntry) obj).optionAmount;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(option, optionAmount);
    }
}
