/*
 * Fills a table once at class load that maps each BreastFeedingTheme ordinal to a fixed case
 * number: MINT 1, RAINBOW 2 and DARK 3.
 */
package app.theme;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingTheme;

public abstract class ThemeSwitchMap {
    public static final int[] $SwitchMap$com$meldaro$kids$breastfeeding$features$themes$api$BreastFeedingTheme = new int[BreastFeedingTheme.values().length];

    static {
        // Separate try blocks keep a NoSuchFieldError for one missing constant from stopping the
        // others; that slot and any unlisted theme stay 0.
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$themes$api$BreastFeedingTheme[BreastFeedingTheme.MINT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$themes$api$BreastFeedingTheme[BreastFeedingTheme.RAINBOW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$themes$api$BreastFeedingTheme[BreastFeedingTheme.DARK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
