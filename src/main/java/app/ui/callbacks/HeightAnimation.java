/*
 * Animates a view's layout height against initialHeight. Type 0 grows it from zero and ends at
 * wrap-content; any other type shrinks it to zero and then hides it. Each frame writes into the
 * view's existing LayoutParams and requests layout.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class HeightAnimation extends Animation {
    public final int type;
    public final View view;
    public final int initialHeight;

    public HeightAnimation(View view, int initialHeight, int type) {
        super();
        this.type = type;
        this.view = view;
        this.initialHeight = initialHeight;
    }

    @Override
    public final boolean willChangeBounds() {
        switch(this.type){
            default:{
                return true;
            }
        }
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        switch(this.type){
            case 0:{
                View view = this.view;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used on the final frame so the view
                // settles at its measured height; earlier frames scale, e.g. 200 at 0.5 gives 100.
                int height = -2;
                if(interpolatedTime!=1.0f){
                    height = (int)(initialHeight*interpolatedTime);
                }
                params.height = height;
                view.requestLayout();
                return;
            }
            default:{
                // On the last frame the view becomes GONE instead of getting height 0; before
                // that, 200 at 0.25 gives 200 - 50 = 150.
                if (interpolatedTime == 1) {
                    this.view.setVisibility(View.GONE);
                } else {
                    View view=this.view;
                    ViewGroup.LayoutParams params=view.getLayoutParams();
                    int collapsed=(int)(initialHeight*interpolatedTime);
                    params.height=initialHeight-collapsed;
                    view.requestLayout();
                }
                return;
            }
        }
    }
}
