/*
 * Builds, once at class load, a table from RecordType ordinals to case numbers 1 to 10, with the
 * custom types first: CUSTOM_TIMER 1, CUSTOM_VALUE 2, CUSTOM_TEXT 3, then FEED 4 through PILLSTER
 * 10.
 */
package app.enums.mapping;

import com.meldaro.kids.breastfeeding.entities.enums.RecordType;

public abstract class RecordTypeMapping {
    /**
     * One slot per RecordType constant; constants not listed below, or missing at run time, hold
     * 0.
     */
    public static final int[] $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType = new int[RecordType.values().length];

    // Ordinal lookup table used by switches over RecordType.
    static {
        // Every entry is wrapped separately, so a NoSuchFieldError for one constant is caught and
        // leaves only that slot at 0. PILLSTER has a number here but none in
        // ButtonRecordTypeMapping, where its slot reads 0.
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType[RecordType.CUSTOM_TIMER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType[RecordType.CUSTOM_VALUE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType[RecordType.CUSTOM_TEXT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType[RecordType.FEED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType[RecordType.PUMP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType[RecordType.SLEEP.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType[RecordType.DIAPER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType[RecordType.MEASURE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType[RecordType.COMMENT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType[RecordType.PILLSTER.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
