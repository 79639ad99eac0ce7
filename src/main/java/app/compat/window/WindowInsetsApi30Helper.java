/*
 * Static pass-throughs to API 30 window inset calls: building WindowInsetsAnimation bounds and
 * animations, and making the decor fit system windows.
 */
package app.compat.window;

import android.graphics.Insets;
import android.view.Window;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

/**
 * API 30 (R) window inset animation classes.
 */
public abstract class WindowInsetsApi30Helper {

    public static void noOp() {
    }

    public static WindowInsetsAnimation.Bounds createBounds(Insets lower, Insets upper) {
        return new WindowInsetsAnimation.Bounds(lower, upper);
    }

    /**
     * types is a bit mask of inset types, and durationMs is the animation length in milliseconds.
     */
    public static WindowInsetsAnimation createAnimation(int types, Interpolator interpolator, long durationMs) {
        return new WindowInsetsAnimation(types, interpolator, durationMs);
    }

    public static void setDecorFitsWindow(Window window) {
        window.setDecorFitsSystemWindows(true);
    }
}
