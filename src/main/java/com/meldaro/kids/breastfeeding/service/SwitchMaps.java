/*
 * Maps enum ordinals to small case numbers for switch statements over RecordType and
 * TimeServiceAction. Each array is sized by values().length and indexed by ordinal(). Entries left
 * unset stay 0, so a switch on them falls to its default branch.
 */
package com.meldaro.kids.breastfeeding.service;

import com.meldaro.kids.breastfeeding.entities.enums.RecordType;

// Ordinal lookup tables for switches over RecordType and TimeServiceAction.
public abstract class SwitchMaps {
    public static final int[] $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType = new int[RecordType.values().length];
    public static final int[] $SwitchMap$com$meldaro$kids$breastfeeding$service$TimeServiceAction;

    static {
        try {
            // Each write sits in its own try so that a constant missing at run time throws
            // NoSuchFieldError only for that entry, and the rest of the table still loads.
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType[RecordType.FEED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$RecordType[RecordType.PUMP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Case numbers follow the order written here, not the enum order: CLICK_LONG has ordinal 2
        // but maps to 4. NOTIFICATION_LIMIT gets no entry and stays 0.
        $SwitchMap$com$meldaro$kids$breastfeeding$service$TimeServiceAction = new int[TimeServiceAction.values().length];
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$service$TimeServiceAction[TimeServiceAction.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$service$TimeServiceAction[TimeServiceAction.CLICK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$service$TimeServiceAction[TimeServiceAction.CLICK_WIDGET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$service$TimeServiceAction[TimeServiceAction.CLICK_LONG.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$service$TimeServiceAction[TimeServiceAction.NOTIFICATION_CREATE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$service$TimeServiceAction[TimeServiceAction.NOTIFICATION_DELETE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
