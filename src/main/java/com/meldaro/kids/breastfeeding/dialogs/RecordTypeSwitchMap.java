/*
 * Lookup table, filled once when the class loads, that gives each of eight record types a fixed
 * number from 1 to 8, whatever their order in the enum. For example, the slot at FEED's ordinal
 * holds 1 even if FEED is not declared first. Slots for record types not listed here stay 0, so
 * code reading the table must treat 0 as no match.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import com.meldaro.kids.breastfeeding.entities.enums.RecordType;

public abstract class RecordTypeSwitchMap {
    // Maps RecordType ordinals to switch case indices.
    public static final int[] $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType = new int[RecordType.values().length];

    static {
        // Each assignment sits in its own try so that a constant missing from RecordType at run
        // time throws NoSuchFieldError only for that entry, which stays 0, while the rest are
        // still filled.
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
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType[RecordType.MEASURE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType[RecordType.COMMENT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType[RecordType.CUSTOM_TIMER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType[RecordType.CUSTOM_VALUE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
