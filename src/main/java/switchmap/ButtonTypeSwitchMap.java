/*
 * Builds a static table once, at class load, from each ButtonType constant's ordinal to a fixed
 * number from 1 to 9. The order is LEFT, RIGHT, SOLID, BOTTLE, PUMP_LEFT, PUMP_RIGHT, PUMP_BOTH,
 * SLEEP, CUSTOM_TIMER.
 */
package switchmap;

import com.meldaro.kids.breastfeeding.entities.ButtonType;

public abstract class ButtonTypeSwitchMap {

    /**
     * Indexed by ordinal and sized by ButtonType.values(), so a constant that is not listed below
     * keeps 0. For example, if SLEEP sat at ordinal 2, slot 2 would hold 8.
     */
    public static final int[] $SwitchMap$com$meldaro$kids$breastfeeding$entities$ButtonType = new int[ButtonType.values().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError from a constant missing at
        // runtime skips only that entry.
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$ButtonType[ButtonType.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$ButtonType[ButtonType.RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$ButtonType[ButtonType.SOLID.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$ButtonType[ButtonType.BOTTLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$ButtonType[ButtonType.PUMP_LEFT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$ButtonType[ButtonType.PUMP_RIGHT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$ButtonType[ButtonType.PUMP_BOTH.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$ButtonType[ButtonType.SLEEP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$ButtonType[ButtonType.CUSTOM_TIMER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }

}
