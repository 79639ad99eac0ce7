/*
 * Available themes, each with a titleIndex from 0 to 2 matching its declaration order.
 */
package com.meldaro.kids.breastfeeding.features.themes.api;

public enum BreastFeedingTheme {
    MINT(0),
    RAINBOW(1),
    DARK(2);

    public final int titleIndex;

    BreastFeedingTheme(int titleIndex) {
        this.titleIndex = titleIndex;
    }
}
