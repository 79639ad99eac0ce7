/*
 * Packs a deferred call into a Runnable: the constructor stores a target, an argument and a mode,
 * and run() uses the mode to pick one branch, casting target and argument to the types that
 * branch's helper takes. Most branches forward both values to a single static helper; the
 * event-bus and transport branches do their work inline, each with its own exception handling.
 * Nothing is checked at construction, so a mode that does not match the stored types surfaces only
 * as a ClassCastException when run() executes.
 */
package app.dispatch;

import android.adservices.topics.GetTopicsRequest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.DispatchQueue;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.window.embedding.ExtensionEmbeddingBackend;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;

import com.applovin.impl.p9;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.NativeCrashReporter;
import com.applovin.impl.sdk.k_2;
import com.applovin.impl.sdk.l_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.s;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.ForcedSender;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.SubscriberExceptionContext;
import com.google.firebase.appcheck.AppCheckTokenResult;
import com.google.firebase.database.android.AndroidAppCheckTokenProvider;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.internal.InternalTokenResult;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;
import com.unity3d.services.store.core.api.Store;
import com.vungle.ads.internal.persistence.FilePreferences;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import eventbus.EventSubscriber;
import transport.TransportSender;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;

// Runs one of several deferred callbacks with a target and an argument, chosen by mode.
public final class CallbackRunnable implements Runnable {
    /**
     * Values 0 to 28 each select one branch; every other value, negative ones included, falls to
     * the default branch.
     */
    public final int mode;
    /**
     * Receiver or first argument of the selected call; its runtime type must match that branch's
     * cast.
     */
    public final Object target;
    /**
     * Second argument of the selected call, typed Object because its expected type changes with
     * mode.
     */
    public final Object argument;

    public CallbackRunnable(Object target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Expects a ScheduledFuture as target and a TaskCompletionSource as argument.
                Task.h((ScheduledFuture) target, (TaskCompletionSource) argument);
                break;
            case 1:
                DataRepository.dispatchRecentDatesQuery((DataRepository) target, (DataRepository.QueryCallback) argument);
                break;
            case 2:
                // Delivers the event; an exception thrown by the subscriber goes back to its event bus.
                Object eventA = argument;
                EventSubscriber h2 = (EventSubscriber) target;
                // Called only for its null check: a null target throws NullPointerException here,
                // before anything is delivered.
                h2.getClass();
                try {
                    h2.invoke(eventA);
                } catch (InvocationTargetException e3) {
                    Throwable cause = e3.getCause();
                    Object listener = h2.target;
                    Method handler = h2.method;
                    EventBus eventbus = h2.eventBus;
                    // The context carries the bus, the event, the listener and the method, so the
                    // bus's handler can tell which subscriber failed on which event.
                    eventbus.handleSubscriberException(
                            cause,
                            new SubscriberExceptionContext(eventbus, eventA, listener, handler));
                }
                break;
            case 3:
                // Force-sends the transport at the highest priority, then releases the latch.
                TransportSender transportA = (TransportSender) target;
                // Same null check as the event branch, made before the blocking send.
                transportA.getClass();
                Object obj = argument;
                try {
                    // Blocks this thread until the send finishes or throws; only then does the
                    // latch count drop, so a thread awaiting the latch waits for the send.
                    ForcedSender.sendBlocking(transportA.transport, Priority.HIGHEST);
                } catch (Exception e4) {
                    // Send failures are ignored; the latch is released either way.
                }
                ((CountDownLatch) obj).countDown();
                break;
            case 4:
                // Both token-provider branches take the change listener as target and the new
                // token result as argument.
                AndroidAppCheckTokenProvider.f((TokenProvider.TokenChangeListener) target, (AppCheckTokenResult) argument);
                break;
            case 5:
                AndroidAuthTokenProvider.c((TokenProvider.TokenChangeListener) target, (InternalTokenResult) argument);
                break;
            case 6:
                // Target is a boxed Integer here; a null target passes the cast and reaches the
                // helper as null.
                Store.a((Integer) target, (String) argument);
                break;
            case 7:
                // The detour through Serializable changes nothing at run time: a value that is not
                // a HashMap still throws ClassCastException here.
                HashMap indexData = (HashMap) (Serializable) argument;
                FilePreferences.a((FilePreferences) target, indexData);
                break;
            case 8:
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) target, (Uri) argument);
                break;
            case 9:
                ViewTransition.a((ViewTransition) target, (View[]) argument);
                break;
            case 10:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) target, (Typeface) argument);
                break;
            case 11:
                DispatchQueue.a((DispatchQueue) target, (Runnable) argument);
                break;
            case 12:
                ProfileInstallerInitializer.a((ProfileInstallerInitializer) target, (Context) argument);
                break;
            case 13:
                // Likewise, any List that is not an ArrayList fails this cast.
                ArrayList windowValues = (ArrayList) (List) argument;
                ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper) target, windowValues);
                break;
            case 14:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) target, (WindowLayoutInfo) argument);
                break;
            case 15:
                // Modes 15 to 17 share one target class and differ only in argument: an ad, a
                // touch event or a web view.
                com.applovin.impl.adview.a_2.o((com.applovin.impl.adview.a_2) target, (AppLovinAd) argument);
                break;
            case 16:
                com.applovin.impl.adview.a_2.a((com.applovin.impl.adview.a_2) target, (MotionEvent) argument);
                break;
            case 17:
                com.applovin.impl.adview.a_2.u((com.applovin.impl.adview.a_2) target, (WebView) argument);
                break;
            case 18:
                AppLovinAdServiceImpl.c((AppLovinAdServiceImpl) target, (p9) argument);
                break;
            case 19:
                NativeCrashReporter.a((NativeCrashReporter) target, (com.applovin.impl.sdk.e.b) argument);
                break;
            case 20:
                // Modes 20 and 21 share a target type, taking either an Activity or a String as
                // argument.
                com.applovin.impl.sdk.i_2.d((com.applovin.impl.sdk.i_2) target, (Activity) argument);
                break;
            case 21:
                com.applovin.impl.sdk.i_2.a((com.applovin.impl.sdk.i_2) target, (String) argument);
                break;
            case 22:
                com.applovin.impl.sdk.j_2.o((com.applovin.impl.sdk.j_2) target, (AppLovinSdkInitializationConfiguration) argument);
                break;
            case 23:
                // Modes 23 and 24 each take a bid-token collection listener as argument, each on
                // its own target type.
                k_2.a((k_2) target, (AppLovinBidTokenCollectionListener) argument);
                break;
            case 24:
                l_2.a((l_2) target, (AppLovinBidTokenCollectionListener) argument);
                break;
            case 25:
                com.applovin.impl.sdk.nativeAd.b.e((com.applovin.impl.sdk.nativeAd.b) target, (AppLovinNativeAdImpl) argument);
                break;
            case 26:
                o_2.b((o_2) target, (Long) argument);
                break;
            case 27:
                // Modes 27, 28 and the default share one target type, taking a List, a String or a
                // topics request.
                s.e((s) target, (List) argument);
                break;
            case 28:
                s.c((s) target, (String) argument);
                break;
            // Any unmatched mode lands here, so a stray value casts its argument to
            // GetTopicsRequest and fails if it is of another type.
            default:
                s.d((s) target, (GetTopicsRequest) argument);
                break;
        }
    }
}
