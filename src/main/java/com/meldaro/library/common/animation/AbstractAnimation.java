/*
 * Base for view animations loaded from XML resources. The subclass names the resource, and the
 * constructor loads it once and keeps it for the given view. Every play call reuses that one
 * Animation and sets a new AnimationEndRunner listener on it, which replaces the previous one.
 */
package com.meldaro.library.common.animation;

import animation.AnimationEndRunner;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class AbstractAnimation {

    private final Animation animation;
    public final View view;

    public AbstractAnimation(Context context, View view) {
        this.view = view;
        // This runs before the subclass constructor body, so getAnimationResource must not depend
        // on subclass fields.
        int animationResource = getAnimationResource();
        animation = AnimationUtils.loadAnimation(context, animationResource);
    }

    // Changes the shared Animation and returns this so calls can chain before play.
    public AbstractAnimation setFillAfter(boolean fill){
        animation.setFillAfter(fill);
        return this;
    }

    public AbstractAnimation setRepeatCount(int repeatCount){
        animation.setRepeatCount(repeatCount);
        return this;
    }

    public abstract int getAnimationResource();

    public void play() {
        play(null);
    }

    public void play(final Runnable action) {
        Animation.AnimationListener animationListener = new AnimationEndRunner(this, action);
        animation.setAnimationListener(animationListener);
        view.startAnimation(animation);
    }

}
