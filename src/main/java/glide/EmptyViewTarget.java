/*
 * A Glide view target whose three callbacks are empty, so a load tied to the view runs while the
 * view is never changed by the result, by clearing or by a failure.
 */
package glide;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public final class EmptyViewTarget extends CustomViewTarget {
    public EmptyViewTarget(View view) {
        super(view);
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
    }

    @Override
    public final void onResourceCleared(Drawable placeholder) {
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
    }
}
