/*
 * Carries two captured objects and a kind number, and implements many callback interfaces so one
 * class can stand in for each of them. Whichever interface method a caller invokes, it forwards
 * first, second and the call's own arguments to a fixed static or instance method. Some methods
 * switch on kind to choose among related targets; the rest ignore kind and always forward the same
 * way. The interface used, together with kind, therefore decides what runtime types first and
 * second must have, and a mismatch shows up only as ClassCastException when the callback fires.
 */
package app.sync;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.arch.core.util.Function;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt;

import com.applovin.impl.sdk.ad.AppLovinAdImpl;
import com.applovin.impl.tl;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector$TrackInfo$Factory;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.connection.ConnectionTokenProvider;
import com.google.firebase.database.core.Context;
import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.my.target.e0;
import com.my.target.hb;
import com.my.target.n6;
import com.my.target.nativeads.NativeAdLoader;
import com.my.target.v6;
import com.my.target.z0_2;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.sync.workers.SyncWorker;
import com.meldaro.kids.breastfeeding.storages.sync.workers.SyncWorkerProgressTarget;
import com.meldaro.kids.breastfeeding.storages.sync.workers.SyncWorkerResult;
import com.yandex.div.core.expression.ExpressionsRuntimeProvider;
import com.yandex.div.core.view2.errors.ErrorCollector;
import com.yandex.div.evaluable.StoredValueProvider;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class CallbackDispatcher implements SyncWorker, StoredValueProvider, CallbackToFutureAdapter.Resolver, Function, SynchronizationGuard.CriticalSection, com.google.android.datatransport.runtime.scheduling.persistence.k_2, ListenerSet.Event, ListenerSet.IterationFinishedEvent, DefaultTrackSelector$TrackInfo$Factory, Deferred.DeferredHandler, ConnectionTokenProvider, OnCompleteListener, Continuation, e0.d, z0_2.a_2, com.my.target.l_2.b {

    /**
     * Read only by apply_2, create, execute, invoke(Object) and then; every other method ignores
     * it.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackDispatcher(final Object first, final Object second, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void a() {
        ((hb) first).d((String) second);
    }

    @Override
    public Object apply_2(Object object) {
        // Only kind 3 takes the AppLovinAdImpl path. Any other kind treats first as an
        // SQLiteEventStore and second as a String, and passes the database argument through.
        switch (kind) {
            default:
                return SQLiteEventStore.g((SQLiteEventStore) first, (String) second, (SQLiteDatabase) object);
            case 3:
                // The fields are passed in swapped order, second before first. The two-String
                // constructor sets kind 3 and stores key in second, so the key arrives here as the
                // first argument.
                return AppLovinAdImpl.b((String) second, (String) first, (tl) object);
        }
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Ignores kind and passes second uncast, together with the completer, to the coroutine
        // adapter.
        return CoroutineAdapterKt.a((kotlinx.coroutines.Deferred) first, second, completer);
    }

    @Override
    public void c() {
        ((n6) first).b((com.my.target.k_2) second);
    }

    @Override
    public List create(int rendererIndex, TrackGroup group, int[] supportedFormats) {
        // Kind 18 expects second to be an int[], and every other kind expects a String. Both paths
        // forward the renderer index, group and supported formats unchanged.
        switch (kind) {
            default: return DefaultTrackSelector.e((DefaultTrackSelector.Parameters) first, (String) second, rendererIndex, group, supportedFormats);
            case 18: return DefaultTrackSelector.b((DefaultTrackSelector.Parameters) first, (int[]) second, rendererIndex, group, supportedFormats);
        }
    }

    @Override
    public Object execute() {
        // Kind 4 passes second as an Iterable to Uploader.e; all other kinds pass it as a HashMap
        // to Uploader.h.
        switch (kind) {
            default: return Uploader.h((Uploader) first, (HashMap) second);
            case 4: return Uploader.e((Uploader) first, (Iterable) second);
        }
    }

    @Override
    public Object get(String key) {
        return ExpressionsRuntimeProvider.a((ExpressionsRuntimeProvider) first, (ErrorCollector) second, key);
    }

    @Override
    public void getToken(boolean forceRefresh, ConnectionTokenProvider.GetTokenCallback callback) {
        // forceRefresh and the callback pass straight through, with first as the token provider
        // and second as the executor.
        Context.a((TokenProvider) first, (ScheduledExecutorService) second, forceRefresh, callback);
    }

    @Override
    public void handle(Provider provider) {
        ((Deferred.DeferredHandler) first).handle(provider);
        ((Deferred.DeferredHandler) second).handle(provider);
    }

    @Override
    public void invoke(Object object) {
        // Kinds 7, 8 and 10 to 16 each pass the event time in first, a payload of a different type
        // in second, and the listener given here. The default branch, which also covers kind 9 and
        // any unlisted value, treats second as a VideoSize.
        switch (kind) {
            case 7: DefaultAnalyticsCollector.U((AnalyticsListener.EventTime) first, (AudioAttributes) second, (AnalyticsListener) object); return;
            case 8: DefaultAnalyticsCollector.Y((AnalyticsListener.EventTime) first, (PlaybackParameters) second, (AnalyticsListener) object); return;
            default: DefaultAnalyticsCollector.E((AnalyticsListener.EventTime) first, (VideoSize) second, (AnalyticsListener) object); return;
            case 10: DefaultAnalyticsCollector.d0((AnalyticsListener.EventTime) first, (CueGroup) second, (AnalyticsListener) object); return;
            case 11: DefaultAnalyticsCollector.C((AnalyticsListener.EventTime) first, (Player.Commands) second, (AnalyticsListener) object); return;
            case 12: DefaultAnalyticsCollector.i0((AnalyticsListener.EventTime) first, (TrackSelectionParameters) second, (AnalyticsListener) object); return;
            case 13: DefaultAnalyticsCollector.h0((AnalyticsListener.EventTime) first, (List) second, (AnalyticsListener) object); return;
            case 14: DefaultAnalyticsCollector.R((AnalyticsListener.EventTime) first, (Tracks) second, (AnalyticsListener) object); return;
            case 15: DefaultAnalyticsCollector.w((AnalyticsListener.EventTime) first, (DeviceInfo) second, (AnalyticsListener) object); return;
            case 16: DefaultAnalyticsCollector.W((AnalyticsListener.EventTime) first, (Metadata) second, (AnalyticsListener) object);
        }
    }

    @Override
    public void onComplete(Task task) {
        // Ignores kind and forwards the service, the captured Intent and the completed task.
        EnhancedIntentService.b((EnhancedIntentService) first, (Intent) second, task);
    }

    @Override
    public Object then(Task task) {
        switch (kind) {
            // The default covers every kind except 23, 24 and 25, and passes the captured Task in
            // second alongside the finished one.
            default: return ConfigRealtimeHttpClient.a((ConfigRealtimeHttpClient) first, (Task) second, task);
            case 23: {
                final com.google.firebase.messaging.o_2 owner = (com.google.firebase.messaging.o_2) first;
                final String registrationId = (String) second;

                // drop the finished request from the owner's pending map
                synchronized (owner) {
                    owner.b.remove(registrationId);
                }

                // Returns the finished task unchanged, so the continuation's result keeps the
                // original outcome, failure included.
                return task;
            }
            case 24: return ConfigFetchHandler.c((ConfigFetchHandler) first, (Date) second, task);
            case 25: return ConfigFetchHandler.d((ConfigFetchHandler) first, (HashMap) second, task);
        }
    }

    @Override
    public SyncWorkerResult work(SyncWorkerProgressTarget target) {
        // Ignores kind. second is passed as a String, and the sync result is returned as is.
        return DataRepository.runBabyInviteAcceptSync((DataRepository) first, (String) second, target);
    }

    /**
     * Fixes kind to 3 and stores key in second and tag in first, which matches the swapped
     * argument order that apply_2 uses for that kind.
     */
    public CallbackDispatcher(final String key, String tag) {
        kind = 3;

        second = key;
        first = tag;
    }

    @Override
    public void a(com.my.target.q_2 adSection, com.my.target.m_2 adError) {
        // The section is cast to v6 before forwarding, so a section of any other type throws
        // ClassCastException here.
        NativeAdLoader.a((NativeAdLoader) first, (com.my.target.l_2) second, (v6) adSection, adError);
    }

    @Override
    public void invoke(Object listener, FlagSet flags) {
        // The two-argument invoke ignores kind and always forwards first, second, the listener and
        // the event flags.
        DefaultAnalyticsCollector.V((DefaultAnalyticsCollector) first, (Player) second, (AnalyticsListener) listener, flags);
    }
}
