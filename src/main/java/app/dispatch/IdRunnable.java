package app.dispatch;

import android.widget.ImageView;

import androidx.constraintlayout.helper.widget.Carousel;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.exoplayer2.P0_2;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.s;
import com.google.android.exoplayer2.source.hls.HlsSampleStreamWrapper$Callback;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.firebase.installations.FirebaseInstallations;
import com.parse.boltsinternal.CancellationTokenSource;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;
import com.tapjoy.TJSetUserIDListener;
import com.tapjoy.TapjoyConnectCore;
import com.tapjoy.internal.u5;
import com.vungle.ads.internal.omsdk.OMInjector;
import com.meldaro.kids.breastfeeding.components.edit.BabyEditController;

import java.io.InputStream;
import java.util.ArrayList;

// Runs one of several deferred callbacks on the target, chosen by switchId.
public final class IdRunnable implements Runnable {
    /**
     * Picks the branch in run(); any value not listed falls into the default branch.
     */
    public final int switchId;
    /**
     * Must have the type that the chosen branch casts to, or run() throws ClassCastException.
     */
    public final Object target;

    public IdRunnable(Object target, int switchId) {
        this.switchId = switchId;
        this.target = target;
    }

    @Override
    public final void run() {
        // A target of the wrong type for its branch is only found here, as a ClassCastException
        // when the task runs.
        switch (switchId) {
            case 0:
                CancellationTokenSource.a((CancellationTokenSource) target);
                break;
            case 1:
                Task.o((TaskCompletionSource) target);
                break;
            case 2:
                TapjoyConnectCore.a((TJSetUserIDListener) target);
                break;
            case 3:
                u5.a((ArrayList) target);
                break;
            case 4:
                OMInjector.a((OMInjector) target);
                break;
            case 5:
                BabyEditController.resetRotation((ImageView) target);
                break;
            case 6:
                ((BabyEditController) target).startPhotoPicker();
                break;
            case 7:
                Carousel.a((Carousel) target);
                break;
            case 8:
                ProcessLifecycleOwner.a((ProcessLifecycleOwner) target);
                break;
            case 9:
                FirebaseInstallations.d((FirebaseInstallations) target);
                break;
            case 10:
                LottieCompositionFactory.j((JsonReader) target);
                break;
            case 11:
                LottieCompositionFactory.i((InputStream) target);
                break;
            case 12:
                LottieTask.a((LottieTask) target);
                break;
            case 13:
                AppLovinFullscreenActivity.a((AppLovinFullscreenActivity) target);
                break;
            case 14:
                com.applovin.exoplayer2.ui.b.b((com.applovin.exoplayer2.ui.b) target);
                break;
            case 15:
                MessagingServiceImpl.c((AppLovinCommunicatorMessage) target);
                break;
            case 16:
                MaxNativeAdView.c((MaxNativeAdView) target);
                break;
            case 17:
                MaxAdPlacer.c((MaxAdPlacer) target);
                break;
            case 18:
                WorkInitializer.b((WorkInitializer) target);
                break;
            case 19:
                ((P0_2) target).d();
                break;
            case 20:
                DefaultAnalyticsCollector.j0((DefaultAnalyticsCollector) target);
                break;
            case 21:
                // Releases the pre-acquired session once and drops it from the owner's set.
                com.google.android.exoplayer2.drm.h_2 rel = (com.google.android.exoplayer2.drm.h_2) target;
                // The d flag makes a second run do nothing, so the session is released at most
                // once.
                if (!rel.d) {
                    DrmSession acquired = rel.c;
                    // The session reference may be null; it is then only removed from the set and
                    // marked done.
                    if (acquired != null) acquired.release(rel.b);
                    rel.f.preacquiredSessionReferences.remove(rel);
                    // Set only after the release and removal, so an exception thrown by release
                    // leaves the entry unmarked.
                    rel.d = true;
                }
                break;
            case 22:
                ((com.google.android.exoplayer2.drm.d) target).release(null);
                break;
            case 23:
                // Decrements the pending count: at zero it completes, below zero it fails.
                com.google.android.exoplayer2.mediacodec.g_2 decodeHandler =
                        (com.google.android.exoplayer2.mediacodec.g_2) target;
                Object lock = decodeHandler.a;
                // The decrement, the check and the completion all run under the handler's lock, so
                // a concurrent update cannot slip in between them.
                synchronized (lock) {
                    // Once l is set this run does nothing and k is left unchanged.
                    if (!decodeHandler.l) {
                        long counter = --decodeHandler.k;
                        // For example, k = 1 gives 0 and completion; k = 0 gives -1 and an
                        // IllegalStateException.
                        if (counter <= 0L) {
                            if (counter < 0L) decodeHandler.b(new IllegalStateException());
                            else decodeHandler.a();
                        }
                    }
                }
                break;
            case 24:
                DownloadHelper.g((DownloadHelper) target);
                break;
            case 25:
                ((s) target).a();
                break;
            case 26:
                ((HlsSampleStreamWrapper$Callback) target).onPrepared();
                break;
            case 27:
                DefaultTimeBar.b((DefaultTimeBar) target);
                break;
            default:
                // Also reached by any switchId above 27.
                StyledPlayerControlView.a((StyledPlayerControlView) target);
                break;
        }
    }
}
