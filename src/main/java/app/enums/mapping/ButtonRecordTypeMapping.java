/*
 * Builds two lookup tables, filled once when the class loads, that turn an enum constant's ordinal
 * into a fixed case number. ButtonType LEFT through PUMP_BOTH become 1 to 8. RecordType FEED,
 * PUMP, SLEEP, DIAPER, COMMENT, MEASURE, CUSTOM_TIMER, CUSTOM_VALUE and CUSTOM_TEXT become 1 to 9.
 */
package app.enums.mapping;

import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;

public abstract class ButtonRecordTypeMapping {
    /**
     * Sized to ButtonType's constant count at run time; any constant without an entry keeps Java's
     * default 0, which matches no assigned case number.
     */
    public static final int[] $SwitchMap$com$meldaro$kids$breastfeeding$entities$ButtonType = new int[ButtonType.values().length];
    /**
     * Left unassigned here and set exactly once in the static block after the ButtonType entries;
     * unlisted RecordType constants also stay 0.
     */
    public static final int[] $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType;

    // Ordinal lookup tables used by switches over ButtonType and RecordType.
    static {
        // Each assignment sits in its own try, so a constant missing from the enum at run time
        // raises NoSuchFieldError only for that entry. The error is swallowed, that slot stays 0,
        // and the rest still load.
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$ButtonType[ButtonType.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$ButtonType[ButtonType.RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$ButtonType[ButtonType.BOTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$ButtonType[ButtonType.BOTTLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$ButtonType[ButtonType.SOLID.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$ButtonType[ButtonType.PUMP_LEFT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$ButtonType[ButtonType.PUMP_RIGHT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$ButtonType[ButtonType.PUMP_BOTH.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // The same constants get different numbers in RecordTypeMapping, e.g. SLEEP is 3 here but
        // 6 there, so a number from one table means nothing in the other.
        $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType = new int[RecordType.values().length];
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType[RecordType.FEED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType[RecordType.PUMP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType[RecordType.SLEEP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType[RecordType.DIAPER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType[RecordType.COMMENT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType[RecordType.MEASURE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType[RecordType.CUSTOM_TIMER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType[RecordType.CUSTOM_VALUE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType[RecordType.CUSTOM_TEXT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
