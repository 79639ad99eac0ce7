package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.sdk.AppLovinPostbackListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Z;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.f0_2;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.ads.ServerSideAdInsertionMediaSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.gms.common.util.BiConsumer;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.ironsource.adapters.pangle.PangleAdapter;
import com.ironsource.adapters.pangle.PangleBannerAdListener;
import com.ironsource.adapters.pangle.PangleInterstitialAdListener;
import com.ironsource.adapters.pangle.PangleRewardedVideoAdListener;
import com.ironsource.ak;
import com.ironsource.ik;
import com.ironsource.j4;
import com.ironsource.j4$c;
import com.ironsource.kk;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.oi;
import com.ironsource.q5;
import com.parse.boltsinternal.CancellationToken;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.meldaro.kids.breastfeeding.settings.impl.TraySettings;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * A single Runnable type that dispatches on kind to one of many static helpers, so callers can
 * post a deferred call without a class per call site. The three Object fields have no fixed
 * meaning; each case casts them to its own types.
 */
public final class SwitchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Any value not matched by cases 0 to 28 falls to the default
     * branch, so an out-of-range kind is not rejected.
     */
    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Argument order here is target, firstArg, secondArg, kind. A value of the wrong type for the
     * chosen kind only fails at run time with a ClassCastException.
     */
    public SwitchRunnable(Object target, Object firstArg, Object secondArg, int i) {
        this.kind = i;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        // Each case casts the fields to the types its helper expects; the field names do not
        // describe the role in every case (see case 15 and case 24).
        switch (this.kind) {
            case 0:
                Task.n((CancellationToken) this.target, (TaskCompletionSource) this.firstArg, (Callable) this.secondArg);
                return;
            case 1:
                TraySettings.runSetString((TraySettings) this.target, (String) this.firstArg, (String) this.secondArg);
                return;
            case 2:
                UIUtils.removeWarning((LinearLayout) this.target, (View) this.firstArg, (Runnable) this.secondArg);
                return;
            case 3:
                com.applovin.impl.adview.a_2.n((com.applovin.impl.adview.a_2) this.target, (String) this.firstArg, (String) this.secondArg);
                return;
            case 4:
                com.applovin.impl.sdk.network.b.f((com.applovin.impl.sdk.network.b) this.target, (com.applovin.impl.sdk.network.d) this.firstArg, (AppLovinPostbackListener) this.secondArg);
                return;
            case 5:
                ((Z) this.target).c.updateMediaPeriodQueueInfo(((ImmutableList.Builder) this.firstArg).build(), (MediaSource.MediaPeriodId) this.secondArg);
                return;
            case 6:
                // firstArg must be a Pair whose first is an Integer and whose second is a
                // MediaPeriodId; a null first fails on unboxing.
                f0_2 owner = (f0_2) this.target;
                Pair pair = (Pair) this.firstArg;
                owner.c.h.onDrmSessionManagerError(((Integer) pair.first).intValue(), (MediaSource.MediaPeriodId) pair.second, (Exception) this.secondArg);
                return;
            case 7:
                AudioRendererEventListener.EventDispatcher.d((AudioRendererEventListener.EventDispatcher) this.target, (Format) this.firstArg, (DecoderReuseEvaluation) this.secondArg);
                return;
            case 8:
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) this.firstArg, (Exception) this.secondArg);
                return;
            case 9:
                MediaSourceEventListener.EventDispatcher.e((MediaSourceEventListener.EventDispatcher) this.target, (MediaSourceEventListener) this.firstArg, (MediaLoadData) this.secondArg);
                return;
            case 10:
                // The period id supplies both the ad group index and the index within the group
                // passed to the loader.
                AdsMediaSource adsMediaSource = ((com.google.android.exoplayer2.source.ads.e) this.target).b;
                MediaPeriodId periodId = (MediaSource.MediaPeriodId) this.firstArg;
                adsMediaSource.adsLoader.handlePrepareError(adsMediaSource, periodId.adGroupIndex, periodId.adIndexInAdGroup, (IOException) this.secondArg);
                return;
            case 11:
                ServerSideAdInsertionMediaSource.a((ServerSideAdInsertionMediaSource) this.target, (ImmutableMap) this.firstArg, (Timeline) this.secondArg);
                return;
            case 12:
                Util.e((ListenableFuture) this.target, (SettableFuture) this.firstArg, (AsyncFunction) this.secondArg);
                return;
            case 13:
                // secondArg is passed uncast, so any object or null is accepted for this kind.
                Util.c((SettableFuture) this.target, (Runnable) this.firstArg, this.secondArg);
                return;
            case 14:
                VideoRendererEventListener.EventDispatcher.i((VideoRendererEventListener.EventDispatcher) this.target, (Format) this.firstArg, (DecoderReuseEvaluation) this.secondArg);
                return;
            case 15:
                // The fields hold these values in a different order from the casts: target is the
                // executor, firstArg the completion source and secondArg the callable, as set by
                // the Callable-based constructor.
                Utils.e((Callable) this.secondArg, (Executor) this.target, (com.google.android.gms.tasks.TaskCompletionSource) this.firstArg);
                return;
            case 16:
                EnhancedIntentService.a((EnhancedIntentService) this.target, (Intent) this.firstArg, (com.google.android.gms.tasks.TaskCompletionSource) this.secondArg);
                return;
            case 17:
                ConfigGetParameterHandler.a((BiConsumer) this.target, (String) this.firstArg, (ConfigContainer) this.secondArg);
                return;
            case 18:
                PangleAdapter.d((Context) this.target, (PAGConfig) this.firstArg, (PangleAdapter) this.secondArg);
                return;
            case 19:
                PangleAdapter.g((String) this.target, (PAGInterstitialRequest) this.firstArg, (PangleInterstitialAdListener) this.secondArg);
                return;
            case 20:
                PangleAdapter.c((String) this.target, (PAGRewardedRequest) this.firstArg, (PangleRewardedVideoAdListener) this.secondArg);
                return;
            case 21:
                PangleAdapter.h((String) this.target, (PAGBannerRequest) this.firstArg, (PangleBannerAdListener) this.secondArg);
                return;
            case 22:
                ak.q((ak) this.target, (Activity) this.firstArg, (String) this.secondArg);
                return;
            case 23:
                ak.z((ak) this.target, (LevelPlayAdError) this.firstArg, (LevelPlayAdInfo) this.secondArg);
                return;
            case 24:
                // Here target is the error and firstArg the ik instance, the reverse of case 25.
                ik.r((IronSourceError) this.target, (ik) this.firstArg, (LevelPlayAdInfo) this.secondArg);
                return;
            case 25:
                ik.g((ik) this.target, (String) this.firstArg, (Activity) this.secondArg);
                return;
            case 26:
                j4$c.c((j4) this.target, (String) this.firstArg, (j4.d) this.secondArg);
                return;
            case 27:
                kk.d((Context) this.target, (LevelPlayInitRequest) this.firstArg, (LevelPlayInitListener) this.secondArg);
                return;
            case 28:
                oi.d((InitRequest) this.target, (Context) this.firstArg, (InitListener) this.secondArg);
                return;
            // Covers kind 29 and every other unmatched value.
            default:
                q5.G((q5) this.target, (View) this.firstArg, (FrameLayout.LayoutParams) this.secondArg);
                return;
        }
    }

    /**
     * Fixes kind at 15 and stores the arguments in the field layout case 15 reads.
     */
    public SwitchRunnable(Callable callable, Executor executor, com.google.android.gms.tasks.TaskCompletionSource taskCompletionSource) {
        this.kind = 15;
        this.secondArg = callable;
        this.target = executor;
        this.firstArg = taskCompletionSource;
    }
}
