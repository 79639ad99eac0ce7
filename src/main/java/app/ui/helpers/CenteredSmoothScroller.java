/*
 * A RecyclerView smooth scroller whose only change is a slower scroll speed.
 */
package app.ui.helpers;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class CenteredSmoothScroller extends LinearSmoothScroller {
    @Override
    public float calculateSpeedPerPixel(final DisplayMetrics displayMetrics) {
        // This value is milliseconds per pixel: at 420 dpi, 75/420 ≈ 0.18 ms, so a 1000-pixel
        // scroll takes about 180 ms.
        return 75f / displayMetrics.densityDpi;
    }

    public CenteredSmoothScroller(final Context context) {
        super(context);
    }
}
