/*
 * Returns the pulse resource, which the AbstractAnimation constructor loads and plays on the given
 * view.
 */
package com.meldaro.library.common.animation;

import android.content.Context;
import android.view.View;

import com.meldaro.library.common.R;

@SuppressWarnings("WeakerAccess")
public class PulseAnimation extends AbstractAnimation {

    public PulseAnimation(Context context, View view) {
        super(context, view);
    }

    @Override
    public int getAnimationResource() {
        return R.anim.pulse;
    }
}
