/*
 * Callback that hands listeners a newly chosen, non-null DateRange for statistics.
 */
package com.meldaro.kids.breastfeeding.features.statistics.tabs;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.features.statistics.range.DateRange;

public interface DateChangeInterface {

    void dateChange(@NonNull DateRange dateRange);

}
