package app.compat.window;

import android.graphics.Typeface;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.WindowManager;

/**
 * API 28 (P) typeface, precomputed text and display cutout helpers.
 */
public abstract class TypefaceTextHelper {

    /** Creates a non-italic typeface of the given weight. */
    public static Typeface createWeightedTypeface(Typeface base, int weight) {
        // The false argument fixes the style as upright, so only the weight changes from the base
        // typeface.
        return Typeface.create(base, weight, false);
    }

    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
        // The builder starts from the given paint, so later changes to that paint are not read by
        // this builder.
        return new PrecomputedText.Params.Builder(paint);
    }

    public static void setShortEdgesCutoutMode(WindowManager.LayoutParams params) {
        // Short-edges mode lets the window draw into the cutout area on the short edges of the
        // screen.
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
