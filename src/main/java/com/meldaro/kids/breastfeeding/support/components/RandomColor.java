package com.meldaro.kids.breastfeeding.support.components;

import java.util.Locale;
import java.util.Random;

/**
 * Random colours for babies without a photo, as "#RRGGBB" (Baby.isColorPhoto, Color.parseColor),
 * each channel in the middle range: neither near black nor near white.
 */
public final class RandomColor {

    private static final Random RANDOM = new Random();

    private RandomColor() {
    }

    public static String getString() {
        // Each channel is 48 to 207 (0x30 to 0xCF). Locale.US keeps the hex digits in ASCII.
        return String.format(Locale.US, "#%02X%02X%02X",
                48 + RANDOM.nextInt(160), 48 + RANDOM.nextInt(160), 48 + RANDOM.nextInt(160));
    }
}
