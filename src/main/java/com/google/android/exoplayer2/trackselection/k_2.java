/*
 * Adapts one target object to many unrelated callback interfaces, storing the target in c and an
 * integer kind in b_3. Each interface method casts c to the type it expects and forwards the call.
 * Methods that serve several kinds switch on b_3, and their default branch handles every kind not
 * listed. Because both fields are fixed in the constructor, a caller must pair each target with
 * the kind its interface method expects; otherwise the cast fails with ClassCastException when the
 * callback runs. then(Task) for kind 12 does more than forward, turning a Bundle result into a
 * string or an IOException.
 */
package com.google.android.exoplayer2.trackselection;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.datatransport.Transformer;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper$DisplayHelper$Listener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.animation.AnimatableView;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.search.SearchBar;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.CrashlyticsWorker;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.A_2;
import com.google.firebase.messaging.y;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;
import com.my.target.InstreamResearch;
import com.my.target.ads.BaseInterstitialAd;
import com.my.target.b7;
import com.my.target.bb;
import com.my.target.d8;
import com.my.target.db;
import com.my.target.e0;
import com.my.target.f3_2;
import com.my.target.g4;
import com.my.target.h3_2;
import com.my.target.i8;
import com.my.target.k7;
import com.my.target.m_2;
import com.my.target.n4;
import com.my.target.o2_2;
import com.my.target.q_2;
import com.my.target.r0_2;
import com.my.target.s7;
import com.my.target.v;
import com.my.target.z0_2;
import com.yandex.mobile.ads.impl.uj1;
import com.yandex.mobile.ads.impl.xk;

import common.ViewUtils;

import java.io.IOException;
import java.util.concurrent.ScheduledFuture;

public final class k_2 implements TrackSelectionUtil.AdaptiveTrackSelectionFactory, VideoFrameReleaseHelper$DisplayHelper$Listener,
    AccessibilityViewCommand, CanvasCompat.CanvasOperation,
    AccessibilityManagerCompat.TouchExplorationStateChangeListener,
    AnimatableView.Listener, Deferred.DeferredHandler, Continuation, OnCompleteListener, SuccessContinuation, Transformer, uj1.b, xk.a_2, f3_2.b, com.my.target.l_2.b, v.a_2, db.a_2, r0_2.a_2, e0.e.a_2, s7, o2_2.b, z0_2.a_2 {
    /**
     * Held as Object and cast on every call, so its real type is checked only when a callback
     * fires.
     */
    public final Object c;
    // Selects which wrapped callback the shared interface methods forward to.
    public final int b_3;
    /**
     * Both fields are final; the kind chosen here decides every switch below.
     */
    public k_2(Object target, int kind) { this.b_3 = kind; this.c = target; }
    /**
     * Hands the definition to the static helper together with the RandomTrackSelection.Factory
     * held in c.
     */
    @Override public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) { return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) this.c, definition); }
    /**
     * Kinds 23 and 25 use b7 and d8; any other kind treats c as e0.
     */
    @Override public void a() { switch(b_3){ case 23: ((b7)this.c).b(); return; case 25: ((d8)this.c).a(); return; default: ((e0)this.c).g(); return; } }
    @Override public Object apply_2(Object object) { return EventGDTLogger.a((EventGDTLogger)this.c, (SessionEvent)object); }
    @Override public void c() { ((n4)this.c).h(); }
    /**
     * Kind 8 forwards to the native-component proxy; any other kind treats c as a
     * CrashlyticsRemoteConfigListener.
     */
    @Override public void handle(Provider provider) { switch(b_3){ case 8: CrashlyticsNativeComponentDeferredProxy.b((CrashlyticsNativeComponentDeferredProxy)this.c, provider); return; default: RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener)this.c, provider); } }
    @Override public void onAnimationEnd() { ((Animator)this.c).start(); }
    @Override public void onBannerClick(View view, int position) { ((i8)this.c).a(view, position); }
    /**
     * Kind 13 passes the Intent on, and kind 14 completes with a null result. Any other kind
     * cancels the ScheduledFuture with mayInterruptIfRunning set to false, so a run already in
     * progress finishes.
     */
    @Override public void onComplete(Task task) { switch(b_3){ case 13: y.a((Intent)this.c); return; case 14: ((A_2)this.c).b.trySetResult(null); return; default: ((ScheduledFuture)this.c).cancel(false); return; } }
    @Override public void onDefaultDisplayChanged(Display display) { VideoFrameReleaseHelper.a((VideoFrameReleaseHelper)this.c, display); }
    /**
     * In the default branch nothing changes unless the text view is present and not editable. The
     * other view is then set to importance 2 (not important) while touch exploration is on, and to
     * 1 (important) when it is off.
     */
    @Override public void onTouchExplorationStateChanged(boolean z) { switch(this.b_3) { case 5: SearchBar.a((SearchBar)this.c, z); return; default: com.google.android.material.textfield.i_2 l = (com.google.android.material.textfield.i_2)this.c; AutoCompleteTextView autoCompleteTextView = l.h; if (autoCompleteTextView != null && !ViewUtils.isEditable(autoCompleteTextView)) { int importantForAccessibility = z ? 2 : 1; ViewCompat.setImportantForAccessibility(l.d, importantForAccessibility); } return; } }
    @Override public boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) { return BottomSheetDragHandleView.a((BottomSheetDragHandleView)this.c, view, commandArguments); }
    /**
     * Kind 3 draws through MaskableFrameLayout; any other kind draws through NavigationView.
     */
    @Override public void run(Canvas canvas) { switch(b_3){ case 3: MaskableFrameLayout.b((MaskableFrameLayout)this.c, canvas); return; default: NavigationView.a((NavigationView)this.c, canvas); } }
    @Override public Task then(Object object) { return ConfigFetchHandler.b((ConfigFetchHandler.FetchResponse)this.c, (ConfigContainer)object); }
    @Override public void a(long j, long j2, long j3) { com.monetization.ads.exo.offline.e.a((com.monetization.ads.exo.offline.e)this.c, j, j2, j3); }
    /**
     * Kinds 9 and 11 forward to their targets, kind 12 parses a Bundle, and any other kind treats
     * c as a Task for FirebaseRemoteConfig.
     */
    @Override public Object then(Task task) throws Exception {
        switch(this.b_3) {
            case 9: return CrashlyticsWorker.d((Runnable)this.c, task);
            case 11: return SessionReportingCoordinator.b((SessionReportingCoordinator)this.c, task);
            case 12: {
                // getResult with IOException.class rethrows a failure of that type directly
                // instead of wrapping it.
                Bundle result = (Bundle) task.getResult(IOException.class);
                if (result == null) { throw new IOException("SERVICE_NOT_AVAILABLE"); }
                // Keys are tried in order: registration_id, then unregistered, then error. For
                // example, a Bundle holding only unregistered returns that value.
                String string = result.getString("registration_id");
                if (string == null) {
                    string = result.getString("unregistered");
                    if (string == null) {
                        String error = result.getString("error");
                        // An error of RST maps to INSTANCE_ID_RESET, and any other error text
                        // becomes the exception message. A Bundle with none of the three keys is
                        // logged and treated as SERVICE_NOT_AVAILABLE.
                        if ("RST".equals(error)) { throw new IOException("INSTANCE_ID_RESET"); }
                        if (error != null) { throw new IOException(error); }
                        Log.w("FirebaseMessaging", "Unexpected response: " + result, new Throwable());
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                }
                return string;
            }
            default: return FirebaseRemoteConfig.d((Task)this.c, task);
        }
    }
    /**
     * Kind 21 casts the section to h3_2 for InstreamResearch; any other kind casts it to g4 and
     * passes it to the interstitial ad's handleResult.
     */
    @Override public void a(q_2 adSection, m_2 adError) { switch(this.b_3) { case 21: InstreamResearch.a((InstreamResearch)this.c, (h3_2)adSection, adError); return; default: ((BaseInterstitialAd)this.c).handleResult((g4)adSection, adError); return; } }
    @Override public void a(uj1 uj1, int i) { com.monetization.ads.exo.offline.c_2.b((com.monetization.ads.exo.offline.c_2)this.c, uj1, i); }
    /**
     * Kind 24 uses bb; any other kind treats c as k7.
     */
    @Override public void a(boolean z) { switch(this.b_3) { case 24: ((bb)this.c).a(z); return; default: ((k7)this.c).a(z); return; } }
}
