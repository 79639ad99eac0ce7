/*
 * Animation listener that waits for an animation to finish and then hands its stored flag, image
 * view and two bitmaps to a DatePickerListener runnable. The start and repeat callbacks are empty,
 * so only the end of the animation triggers any work.
 */
package com.meldaro.library.common.animation.rotate;

import animations.DatePickerListener;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.widget.ImageView;

public final class RotateAnimationListener implements Animation.AnimationListener {


    public boolean mCurrentView;
    public ImageView image;
    private Bitmap imageBitmap, backBitmap;

    public RotateAnimationListener(boolean mCurrentView, ImageView image, Bitmap imageBitmap, Bitmap backBitmap) {
        this.mCurrentView = mCurrentView;
        this.image = image;
        this.imageBitmap = imageBitmap;
        this.backBitmap = backBitmap;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting to the view queues the runnable on the view's UI thread message queue instead of
        // running it inside the animation callback, so it runs after onAnimationEnd returns.
        image.post(new DatePickerListener(mCurrentView, image, imageBitmap, backBitmap));

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
