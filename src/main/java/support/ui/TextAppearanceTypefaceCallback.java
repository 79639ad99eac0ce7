/*
 * Bridges a platform font load back to a Material TextAppearance. On success, the loaded typeface
 * is restyled with the appearance's textStyle, stored, marked resolved and passed on. On failure,
 * the appearance is still marked resolved and the error code is forwarded.
 */
package support.ui;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class TextAppearanceTypefaceCallback extends ResourcesCompat.FontCallback {

    public final TextAppearance appearance;
    public final TextAppearanceFontCallback callback;

    public TextAppearanceTypefaceCallback(TextAppearance appearance, TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.callback = callback;
    }

    @Override
    public void onFontRetrieved(Typeface typeface) {
        appearance.font = Typeface.create(typeface, appearance.textStyle);
        appearance.fontResolved = true;
        // false tells the callback that the font did not arrive synchronously.
        callback.onFontRetrieved(appearance.font, false);
    }

    @Override
    public void onFontRetrievalFailed(int errorCode) {
        // Set on failure too, so the flag records that loading finished, not that it succeeded.
        appearance.fontResolved = true;
        callback.onFontRetrievalFailed(errorCode);
    }
}
