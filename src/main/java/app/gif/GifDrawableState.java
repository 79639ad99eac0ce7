/*
 * Drawable constant state wrapping one GifFrameLoader; both newDrawable variants ignore Resources
 * and build a GifDrawable from this same state object.
 */
package app.gif;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class GifDrawableState extends Drawable.ConstantState {

    public final GifFrameLoader frameLoader;

    public GifDrawableState(GifFrameLoader gifFrameLoader) {
        this.frameLoader = gifFrameLoader;
    }

    @Override
    public final int getChangingConfigurations() {
        // Zero means no configuration change requires a new drawable.
        return 0;
    }

    @Override
    public final Drawable newDrawable() {
        return new GifDrawable(this);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        return new GifDrawable(this);
    }
}
