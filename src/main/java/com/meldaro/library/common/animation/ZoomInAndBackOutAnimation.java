/*
 * Returns the zoom_in_and_back_out resource, which the AbstractAnimation constructor loads and
 * later plays on the given view.
 */
package com.meldaro.library.common.animation;

import android.content.Context;
import android.view.View;

import com.meldaro.library.common.R;

@SuppressWarnings("WeakerAccess")
public class ZoomInAndBackOutAnimation extends AbstractAnimation {

    public ZoomInAndBackOutAnimation(Context context, View view) {
        super(context, view);
    }

    @Override
    public int getAnimationResource() {
        return R.anim.zoom_in_and_back_out;
    }
}
