/*
 * Returns the from_alpha_zoom_in resource, which the AbstractAnimation constructor loads for the
 * given view before play.
 */
package com.meldaro.library.common.animation;

import android.content.Context;
import android.view.View;

import com.meldaro.library.common.R;

@SuppressWarnings("WeakerAccess")
public class FromAlphaZoomInAnimation extends AbstractAnimation {

    public FromAlphaZoomInAnimation(Context context, View view) {
        super(context, view);
    }

    @Override
    public int getAnimationResource() {
        return R.anim.from_alpha_zoom_in;
    }
}
