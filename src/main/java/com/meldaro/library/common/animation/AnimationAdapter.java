/*
 * Empty start and repeat callbacks let a subclass implement only onAnimationEnd, which is left
 * abstract.
 */
package com.meldaro.library.common.animation;

import android.view.animation.Animation;

@SuppressWarnings("WeakerAccess")
public abstract class AnimationAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
        // DO NOTHING
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // DO NOTHING
    }
}
