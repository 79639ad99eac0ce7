/*
 * Glide target for one decoded animation frame: it keeps the frame's bitmap and, once loaded,
 * posts itself to the shared handler as message 1, due at targetTimeMs rather than when decoding
 * ends.
 */
package app.gif;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class FrameTarget extends CustomTarget {

    public final int frameIndex;
    public final Handler handler;
    /**
     * Must be on the SystemClock.uptimeMillis clock, since sendMessageAtTime schedules against it;
     * a time already past is handled as soon as the looper reaches it.
     */
    public final long targetTimeMs;

    public Bitmap frameBitmap;

    public FrameTarget(Handler handler, int frameIndex, long targetTimeMs) {
        this.handler = handler;
        this.frameIndex = frameIndex;
        this.targetTimeMs = targetTimeMs;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        frameBitmap = null;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        frameBitmap = (Bitmap) resource;
        Handler handler = this.handler;
        handler.sendMessageAtTime(handler.obtainMessage(1, this), targetTimeMs);
    }
}
