/*
 * Wraps Outline.setPath, the platform call that sets an outline from any path, not only a convex
 * one.
 */
package app.compat.view;

import android.graphics.Outline;
import android.graphics.Path;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;

/**
 * Path outline helper for compatibility.
 */
public abstract class OutlinePathHelper {

    @DoNotInline
    public static void setOutlinePath(@NonNull Outline outline, @NonNull Path path) {
        outline.setPath(path);
    }
}
