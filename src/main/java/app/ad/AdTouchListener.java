/*
 * Forwards each touch on a view, with the stored activity, to one of four static InMobiAdActivity
 * methods picked by type, and returns that method's result as onTouch's consumed flag.
 */
package app.ad;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;

public final class AdTouchListener implements View.OnTouchListener {

    public final int type;
    public final InMobiAdActivity activity;

    public AdTouchListener(InMobiAdActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Every type other than 0, 1 or 2, negatives included, falls to d.
        switch (type) {
            case 0: return InMobiAdActivity.a(activity, v, event);
            case 1: return InMobiAdActivity.b(activity, v, event);
            case 2: return InMobiAdActivity.c(activity, v, event);
            default: return InMobiAdActivity.d(activity, v, event);
        }
    }
}
