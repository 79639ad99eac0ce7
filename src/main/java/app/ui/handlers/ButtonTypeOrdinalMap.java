/*
 * Builds a lookup from each ButtonType ordinal to a fixed case number from 1 to 16, so that a
 * switch can branch on these stable numbers rather than on the ordinals themselves. The table is
 * filled once, when the class is initialised.
 */
package app.ui.handlers;

import com.meldaro.kids.breastfeeding.entities.ButtonType;

// Maps ButtonType ordinals to switch case indices.
public abstract class ButtonTypeOrdinalMap {
    /**
     * Sized to the enum's constant count at load time. Any ordinal left unassigned keeps the
     * default 0, which matches none of the case numbers 1 to 16.
     */
    public static final int[] BUTTON_TYPE_SWITCH = new int[ButtonType.values().length];

    static {
        // Each assignment has its own try, so a ButtonType constant missing at runtime raises
        // NoSuchFieldError only for that entry. The error is swallowed, that entry stays 0, and
        // the later entries are still filled. Example: BUTTON_TYPE_SWITCH[LEFT.ordinal()] reads 1.
        try {
            BUTTON_TYPE_SWITCH[ButtonType.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            BUTTON_TYPE_SWITCH[ButtonType.RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            BUTTON_TYPE_SWITCH[ButtonType.BOTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            BUTTON_TYPE_SWITCH[ButtonType.SLEEP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            BUTTON_TYPE_SWITCH[ButtonType.SOLID.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            BUTTON_TYPE_SWITCH[ButtonType.BOTTLE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            BUTTON_TYPE_SWITCH[ButtonType.DIAPER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            BUTTON_TYPE_SWITCH[ButtonType.COMMENT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            BUTTON_TYPE_SWITCH[ButtonType.MEASURE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            BUTTON_TYPE_SWITCH[ButtonType.PUMP_BOTH.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            BUTTON_TYPE_SWITCH[ButtonType.PUMP_LEFT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            BUTTON_TYPE_SWITCH[ButtonType.PUMP_RIGHT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            BUTTON_TYPE_SWITCH[ButtonType.PILLSTER_FEATURING.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            BUTTON_TYPE_SWITCH[ButtonType.CUSTOM_TIMER.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            BUTTON_TYPE_SWITCH[ButtonType.CUSTOM_VALUE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            BUTTON_TYPE_SWITCH[ButtonType.CUSTOM_TEXT.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
    }
}
