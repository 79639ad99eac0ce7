/*
 * Builds a table once at class load that turns each DateRangeValues constant into a small fixed
 * number, letting a switch run on that number rather than on the enum itself.
 */
package app.statistics.range;

import com.meldaro.kids.breastfeeding.features.statistics.range.DateRangeValues;

public abstract class DateRangeSwitchMap {
    /**
     * Indexed by ordinal and sized to the enum, it yields 1 for ALL up to 6 for LAST_90_DAYS; any
     * unlisted constant stays 0.
     */
    public static final int[] $SwitchMap$com$meldaro$kids$breastfeeding$features$statistics$range$DateRangeValues = new int[DateRangeValues.values().length];

    static {
        // Each entry sits in its own try, so a constant absent at run time raises
        // NoSuchFieldError, leaves just that slot at 0, and lets the rest still fill.
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$statistics$range$DateRangeValues[DateRangeValues.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$statistics$range$DateRangeValues[DateRangeValues.TODAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$statistics$range$DateRangeValues[DateRangeValues.YESTERDAY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$statistics$range$DateRangeValues[DateRangeValues.LAST_7_DAYS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$statistics$range$DateRangeValues[DateRangeValues.LAST_30_DAYS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$statistics$range$DateRangeValues[DateRangeValues.LAST_90_DAYS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
