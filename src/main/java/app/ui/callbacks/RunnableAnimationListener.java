/*
 * Runs a stored Runnable when an animation ends, ignoring start and repeat events. Both type
 * branches behave the same, so type has no effect on the outcome.
 */
package app.ui.callbacks;

import android.view.animation.Animation;

public final class RunnableAnimationListener implements Animation.AnimationListener {
    public final int type;
    public final Runnable runnable;
    /**
     * The runnable may be null; otherwise it runs once per end event.
     */
    public RunnableAnimationListener(Runnable runnable, int type){
        this.type=type;
        this.runnable=runnable;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch(this.type){
            default:{
                return;
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch(this.type){
            case 0:{
                // A null runnable makes the end event a no-op instead of throwing.
                if (this.runnable != null) {
                    this.runnable.run();
                }
                return;
            }
            default:{
                if (this.runnable != null) {
                    this.runnable.run();
                }
                return;
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch(this.type){
            default:{
                return;
            }
        }
    }

    private final void onFirstAnimationStart(Animation animation) {}
    private final void onFirstAnimationRepeat(Animation animation) {}
    private final void onSecondAnimationStart(Animation animation) {}
    private final void onSecondAnimationRepeat(Animation animation) {}
}
