/*
 * Builds a static table once, at class load, from each Reaction constant's ordinal to a fixed
 * number: POSITIVE 1, NEUTRAL 2, NEGATIVE 3.
 */
package reactions;

import com.meldaro.kids.breastfeeding.entities.enums.Reaction;

public abstract class ReactionSwitchMap {

    public static final int[] $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$Reaction = new int[Reaction.values().length];

    static {
        // A constant absent from the runtime enum raises NoSuchFieldError, which is caught, so
        // only its slot stays 0.
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$Reaction[Reaction.POSITIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$Reaction[Reaction.NEUTRAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$enums$Reaction[Reaction.NEGATIVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }

}
