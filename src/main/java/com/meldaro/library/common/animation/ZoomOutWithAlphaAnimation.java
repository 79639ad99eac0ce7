/*
 * Returns the zoom_out_with_alpha resource, which the AbstractAnimation constructor loads and
 * later plays on the given view.
 */
package com.meldaro.library.common.animation;

import android.content.Context;
import android.view.View;

import com.meldaro.library.common.R;

@SuppressWarnings("WeakerAccess")
public class ZoomOutWithAlphaAnimation extends AbstractAnimation {

    public ZoomOutWithAlphaAnimation(Context context, View view) {
        super(context, view);
    }

    @Override
    public int getAnimationResource() {
        return R.anim.zoom_out_with_alpha;
    }
}
