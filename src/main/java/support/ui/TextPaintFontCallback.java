/*
 * Chains onto another TextAppearanceFontCallback and applies a loaded typeface to a TextPaint
 * before telling it. On success, the appearance updates the paint's measuring state with the
 * typeface and the stored context, and the wrapped callback then gets the same typeface and
 * synchronous flag. Failures leave the paint alone and are only forwarded.
 */
package support.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class TextPaintFontCallback extends TextAppearanceFontCallback {

    public final TextPaint paint;
    public final Context context;
    public final TextAppearance appearance;
    public final TextAppearanceFontCallback callback;

    public TextPaintFontCallback(
            TextAppearance appearance,
            Context context,
            TextPaint paint,
            TextAppearanceFontCallback callback
    ) {
        this.appearance = appearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        // The paint is updated first, so text measured with it already uses the new typeface by
        // the time the wrapped callback runs.
        appearance.updateTextPaintMeasureState(context, paint, typeface);
        callback.onFontRetrieved(typeface, fontResolvedSynchronously);
    }

    @Override
    public void onFontRetrievalFailed(int errorCode) {
        callback.onFontRetrievalFailed(errorCode);
    }
}
