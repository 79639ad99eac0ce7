/*
 * Drives frame-by-frame playback of a decoded GIF through Glide. loadNextFrame advances the
 * GifDecoder and requests that frame as a Bitmap into a FrameTarget, which posts itself to the
 * main-looper handler at the frame's due time. onFrameReady2 takes a finished target, publishes it
 * to the registered callbacks and calls loadNextFrame again, so the loop continues while isRunning
 * holds. Only one frame loads at a time, guarded by isLoading; a frame finished while stopped is
 * parked in pendingTarget, and superseded targets go back to the handler as message 2. The
 * constructor calls setFrameData, so the transformation and the starting bitmap are in place
 * before any load.
 */
package app.gif;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifFrameLoader$FrameCallback;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;
import com.google.android.material.snackbar.o_2;

import java.util.ArrayList;

public final class GifFrameLoader {
    /**
     * Listeners told of each new frame; notified from last to first.
     */
    public final ArrayList frameCallbacks;
    public final BitmapPool bitmapPool;
    public final GifDecoder decoder;
    public final Handler handler;
    public final RequestManager requestManager;

    /**
     * Bitmap from setFrameData, returned to bitmapPool when the first frame with a bitmap is
     * published.
     */
    public Bitmap recycleBitmap;
    public int frameHeight;
    public int frameWidth;
    public int bitmapByteSize;
    public FrameTarget loadTarget;
    public RequestBuilder requestBuilder;

    public boolean isDestroyed;
    public boolean isFirstFrame;
    public boolean isLoading;
    public boolean isRunning;

    /**
     * A finished frame held while playback is stopped; loadNextFrame delivers it before decoding
     * anything new.
     */
    public FrameTarget pendingTarget;
    /**
     * Target whose bitmap was last published; kept until the next frame replaces it.
     */
    public FrameTarget previousTarget;
    public Transformation transformation;

    public GifFrameLoader(Glide glide, GifDecoder gifDecoder, int width, int height, Transformation transformation, Bitmap bitmap) {
        BitmapPool bitmapPool = glide.getBitmapPool();
        RequestManager requestManager = Glide.with(glide.getContext());
        // Frames skip both disk and memory caches and are decoded at the given width and height.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(glide.getContext()).asBitmap().apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).useAnimationPool(true).skipMemoryCache(true).override(width, height));
        this.frameCallbacks = new ArrayList();
        this.requestManager = requestManager;
        Handler handler = new Handler(Looper.getMainLooper(), new o_2(this, 1));
        this.bitmapPool = bitmapPool;
        this.handler = handler;
        this.requestBuilder = requestBuilder;
        this.decoder = gifDecoder;
        setFrameData(transformation, bitmap);
    }

    public final void loadNextFrame() {
        // Blocks a second load while one is in flight, and any load while stopped.
        if (this.isRunning && !this.isLoading) {
            if (this.isFirstFrame) {
                Preconditions.checkArgument(this.pendingTarget == null, "Pending target must be null when starting from the first frame");
                this.decoder.resetFrameIndex();
                this.isFirstFrame = false;
            }
            FrameTarget frameTarget = this.pendingTarget;
            if (frameTarget != null) {
                this.pendingTarget = null;
                onFrameReady2(frameTarget);
                return;
            }
            this.isLoading = true;
            // The delay is read before advance; e.g. a delay of 100 ms at uptime 5000 makes the
            // next frame due at 5100.
            int nextDelay = this.decoder.getNextDelay();
            long uptimeMillis = SystemClock.uptimeMillis() + nextDelay;
            this.decoder.advance();
            this.loadTarget = new FrameTarget(this.handler, this.decoder.getCurrentFrameIndex(), uptimeMillis);
            // A random signature keeps every frame request out of the cache.
            this.requestBuilder.apply(RequestOptions.signatureOf(new ObjectKey(Math.random()))).load(this.decoder).into(this.loadTarget);
        }
    }

    public final void onFrameReady2(FrameTarget frameTarget) {
        this.isLoading = false;
        if (this.isDestroyed) {
            // Once destroyed, the frame is not published; its target goes straight to the handler
            // as message 2.
            this.handler.obtainMessage(2, frameTarget).sendToTarget();
            return;
        }
        if (!this.isRunning) {
            if (this.isFirstFrame) {
                this.handler.obtainMessage(2, frameTarget).sendToTarget();
                return;
            } else {
                // Stopped mid-playback: keep the frame so a restart shows it without decoding
                // again.
                this.pendingTarget = frameTarget;
                return;
            }
        }
        // A target whose load was cleared or failed has no bitmap; publishing is skipped but the
        // loop still continues below.
        if (frameTarget.frameBitmap != null) {
            Bitmap bitmap = this.recycleBitmap;
            if (bitmap != null) {
                // The bitmap given to setFrameData goes back to the pool only once, when the first
                // real frame replaces it.
                this.bitmapPool.put(bitmap);
                this.recycleBitmap = null;
            }
            FrameTarget frameTarget2 = this.previousTarget;
            this.previousTarget = frameTarget;
            ArrayList arrayList = this.frameCallbacks;
            // Walking from the end means a callback that removes itself from the list does not
            // cause another to be skipped.
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                ((GifFrameLoader$FrameCallback) arrayList.get(size)).onFrameReady();
            }
            // The superseded target is released only after callbacks have moved to the new frame.
            if (frameTarget2 != null) {
                this.handler.obtainMessage(2, frameTarget2).sendToTarget();
            }
        }
        loadNextFrame();
    }

    public final void setFrameData(Transformation transformation, Bitmap bitmap) {
        // Both arguments must be non-null; checkNotNull throws otherwise.
        this.transformation = Preconditions.checkNotNull(transformation);
        this.recycleBitmap = Preconditions.checkNotNull(bitmap);
        // The transformation is added to the builder used by every later frame load.
        this.requestBuilder = this.requestBuilder.apply(new RequestOptions().transform(transformation));
        // Size and dimensions come from this bitmap, not from the width and height given to the
        // constructor.
        this.bitmapByteSize = Util.getBitmapByteSize(bitmap);
        this.frameWidth = bitmap.getWidth();
        this.frameHeight = bitmap.getHeight();
    }
}
