/*
 * Mutable from/to date bounds; the shared ALL instance leaves both null.
 */
package com.meldaro.kids.breastfeeding.features.statistics.range;

import java.util.Date;

public class DateRange {
    public static final DateRange ALL = new DateRange();

    public Date from;
    public Date to;
}
