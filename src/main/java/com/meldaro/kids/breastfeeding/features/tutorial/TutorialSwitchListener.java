/*
 * Bundles many unrelated single-method callbacks into one class. Each instance holds a target
 * object and an integer kind, and whichever interface method is invoked casts the target to the
 * type it expects and forwards the call. Methods that serve more than one caller, such as
 * onComplete, apply, apply_2 and the two a methods, branch on kind to pick the helper; the others
 * ignore kind. The creator must pair kind and target type correctly, since a mismatch surfaces
 * only as a ClassCastException when the callback fires.
 */
package com.meldaro.kids.breastfeeding.features.tutorial;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import androidx.arch.core.util.Function;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.google.android.exoplayer2.decoder.DecoderOutputBuffer;
import com.google.android.exoplayer2.source.rtsp.RtpDataLoadable$EventListener;
import com.google.android.exoplayer2.source.rtsp.RtspMessageChannel$InterleavedBinaryDataListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.my.target.c3_2;
import com.my.target.instreamads.InstreamAd;
import com.my.target.instreamads.InstreamAudioAd;
import com.my.target.l_2;
import com.my.target.m_2;
import com.my.target.q_2;
import com.my.target.u2_2;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.CustomTimerStatisticsEntity;
import com.meldaro.kids.breastfeeding.entities.MainFilterWithATId;
import com.meldaro.kids.breastfeeding.entities.WidgetCacheWithStatus;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.CustomTimer;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.main.fragment.components.PageView;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.adapters.events.MainFiltersAdapter;
import com.meldaro.kids.breastfeeding.main.widgets.types.events.LastEventsWidgetHolder;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.callbacks.CloudBackupInfoCallback;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.callbacks.DeleteCallback;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.callbacks.SignInCallback;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.OrmLiteDataSource;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.backup.OrmLiteBackupProvider;
import com.meldaro.library.common.utils.IPredicate;
import com.yandex.div.core.DivPreloader;
import com.yandex.div.core.view2.DivImagePreloader;
import com.yandex.div.core.view2.divs.widgets.DivPagerView;
import com.yandex.div.internal.widget.indicator.PagerIndicatorView;
import com.yandex.mobile.ads.mediation.google.g0_2;
import com.yandex.mobile.ads.mediation.google.o1;
import com.yandex.mobile.ads.mediation.google.p1;
import com.yandex.mobile.ads.mediation.ironsource.isg;
import com.yandex.mobile.ads.mediation.ironsource.k0_2;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback;
import io.appmetrica.analytics.impl.B2_2;
import io.appmetrica.analytics.impl.M5;
import io.appmetrica.analytics.impl.d2_2;
import io.appmetrica.analytics.location.impl.u;

import j0.o_2;
import j0.z_2;

import n0.g_2;
import n0.h_2;

public final class TutorialSwitchListener implements SimpleLottieValueCallback, Function, FunctionWithThrowable, DivPreloader.Callback, DivPagerView.OnItemsUpdatedCallback, InitializationListener, g0_2, ActivationBarrierCallback, OnCompleteListener, OnSuccessListener, OnFailureListener, DecoderOutputBuffer.Owner, IPredicate, RtpDataLoadable$EventListener, l_2.b {
    /**
     * Selects the branch in methods that serve several uses; a value matched by no case falls to
     * that switch's default.
     */
    public final int kind;
    /**
     * Object the callback acts on; its real type depends on which interface method is called and
     * on kind.
     */
    public final Object target;

    public TutorialSwitchListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public void finish(boolean result) {
        // Preload completion: the target is cast to DivImagePreloader.Callback and passed with the
        // result to DivImagePreloader.a.
        DivImagePreloader.a((DivImagePreloader.Callback) this.target, result);
    }

    @Override
    public View a(Context context) {
        // Kind 11 treats the target as p1; any other kind treats it as o1. Both return whatever
        // the helper yields for the given context.
        switch (this.kind) {
            case 11:
                return com.yandex.mobile.ads.mediation.google.d.b((p1) this.target, context);
            default:
                return com.yandex.mobile.ads.mediation.google.d.c((o1) this.target, context);
        }
    }

    @Override
    public Object getValue(LottieFrameInfo lottieFrameInfo) {
        // Each call from the animation passes its frame info to the last tutorial page's
        // createColorFilter, and that result becomes the callback value.
        return FragmentTutorialLastPage.createColorFilter((FragmentTutorialLastPage) this.target, lottieFrameInfo);
    }

    @Override
    public void onComplete(Task task) {
        // Kind 7 reports backup info and every other kind reports a finished delete. Both get the
        // task itself, because onComplete fires on success and on failure alike.
        switch (this.kind) {
            case 7:
                OrmLiteBackupProvider.notifyBackupInfo((CloudBackupInfoCallback) this.target, task);
                break;
            default:
                OrmLiteBackupProvider.notifyDeleteFinished((DeleteCallback) this.target, task);
                break;
        }
    }

    @Override
    public void onFailure(Exception exc) {
        // Failure of the task: the exception goes to the SignInCallback held as target, by way of
        // OrmLiteBackupProvider.
        OrmLiteBackupProvider.notifySignInFailed((SignInCallback) this.target, exc);
    }

    @Override
    public void onInitializationComplete() {
        isg.b((k0_2.isa) this.target);
    }

    @Override
    public void onItemsUpdated() {
        PagerIndicatorView.a((PagerIndicatorView) this.target);
    }

    @Override
    public void onSuccess(Object obj) {
        // The success result carries no value, hence the cast to Void.
        OrmLiteBackupProvider.handleSignOut((OrmLiteBackupProvider) this.target, (Void) obj);
    }

    @Override
    public void onTransportReady(String transport, j0.c_2 dataChannel) {
        o_2 owner = (o_2) this.target;
        // The transport string is recorded on the owner first, whether or not the channel has a
        // listener.
        owner.c = transport;
        RtspMessageChannel$InterleavedBinaryDataListener listener = dataChannel.c();
        com.google.android.exoplayer2.source.rtsp.f_2 session = owner.d;
        // With no listener, registration is skipped and x stays unset. Otherwise the listener is
        // put into the connection registry's map d, keyed by the channel's local port (port 5000
        // maps to this listener, for example), and x is set.
        if (listener != null) {
            com.google.android.exoplayer2.source.rtsp.c_2 connection = session.f;
            int localPort = dataChannel.getLocalPort();
            z_2 registry = connection.l;
            Integer port = Integer.valueOf(localPort);
            registry.d.put(port, listener);
            session.x = true;
        }
        // Runs on both paths, after any registration.
        session.m();
    }

    @Override
    public void onWaitFinished() {
        M5.a((M5) this.target);
    }

    /**
     * The buffer arrives as the base type and is cast to g_2 before the target releases it.
     */
    @Override
    public void releaseOutputBuffer(DecoderOutputBuffer decoderOutputBuffer) {
        ((h_2) this.target).releaseOutputBuffer((g_2) decoderOutputBuffer);
    }

    @Override
    public void a(q_2 adSection, m_2 adError) {
        // Kind 21 treats the target as InstreamAd and the section as u2_2; any other kind uses
        // InstreamAudioAd with c3_2. The error is passed on unchanged in both cases.
        switch (this.kind) {
            case 21:
                InstreamAd.a((InstreamAd) this.target, (u2_2) adSection, adError);
                break;
            default:
                InstreamAudioAd.a((InstreamAudioAd) this.target, (c3_2) adSection, adError);
                break;
        }
    }

    @Override
    public boolean apply(Object obj) {
        // Kind 3 passes the item as an ActivityType against the target RecordType, and 4 passes it
        // as timer statistics against the target CustomTimer. Kind 18 passes it as a widget cache
        // against the target ButtonType; anything else compares two MainFilterWithATId values.
        switch (this.kind) {
            case 3:
                return OrmLiteDataSource.matchesRecordType((RecordType) this.target, (ActivityType) obj);
            case 4:
                return OrmLiteDataSource.matchesCustomTimer((CustomTimer) this.target, (CustomTimerStatisticsEntity) obj);
            case 18:
                return PageView.matchesWidgetCache((ButtonType) this.target, (WidgetCacheWithStatus) obj);
            default:
                return MainFiltersAdapter.isSameIgnoringActive((MainFilterWithATId) this.target, (MainFilterWithATId) obj);
        }
    }

    @Override
    public Object apply_2(Object obj) {
        // Kind 2 hands the Runnable to postIfRootAdded on the target holder. Kind 14 and the
        // default pass the target and argument to B2_2.c and u.a, returning their result.
        switch (this.kind) {
            case 2:
                return LastEventsWidgetHolder.postIfRootAdded((LastEventsWidgetHolder) this.target, (Runnable) obj);
            case 14:
                return B2_2.c((d2_2) this.target, (UsageStatsManager) obj);
            default:
                return u.a((u) this.target, (LocationManager) obj);
        }
    }
}
