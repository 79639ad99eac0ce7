/*
 * Maps each ButtonType ordinal to a fixed case number (LEFT 1, RIGHT 2, BOTH 3), so a switch can
 * index this array instead of relying on declaration order.
 */
package app.ui.helpers;

import com.meldaro.kids.breastfeeding.entities.ButtonType;

public abstract class ButtonTypeSwitchMap {
    public static final int[] $SwitchMap$com$meldaro$kids$breastfeeding$entities$ButtonType = new int[ButtonType.values().length];

    static {
        // Catching NoSuchFieldError lets the class still load if a constant is missing at run
        // time, leaving its slot at 0.
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$ButtonType[ButtonType.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$ButtonType[ButtonType.RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$ButtonType[ButtonType.BOTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
