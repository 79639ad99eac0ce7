/*
 * Wraps Outline.setConvexPath so callers can set an outline's shape from a path, which that
 * platform call expects to be convex.
 */
package app.compat.view;

import android.graphics.Outline;
import android.graphics.Path;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;

/**
 * Convex-path outline helper for compatibility.
 */
public abstract class OutlineConvexPathHelper {

    @DoNotInline
    public static void setConvexOutlinePath(@NonNull Outline outline, @NonNull Path path) {
        outline.setConvexPath(path);
    }
}
