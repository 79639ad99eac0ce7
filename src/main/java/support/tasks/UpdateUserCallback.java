/*
 * Implements many single-method callback interfaces from several libraries in one class, so one
 * instance can go to whichever API needs a callback. The constructor stores a target object and an
 * integer mode, and each interface method casts target to the type it expects and forwards to it.
 * The shared methods a(), apply, execute, handle and invoke(Object) switch on mode to choose the
 * cast and call, and the other methods ignore mode. The creator must pair mode with a target of
 * the matching type, because a mismatch only shows up as a ClassCastException when the callback
 * fires. The only real logic is performRequest, which posts a gzip-compressed JSON body over HTTP
 * and turns the reply into a status, an optional redirect URL and a wait time.
 */
package support.tasks;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import androidx.arch.core.util.Function;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.applovin.impl.tl;
import com.google.android.datatransport.cct.a_2;
import com.google.android.datatransport.cct.c_2;
import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.k_2;
import com.google.android.datatransport.runtime.scheduling.persistence.m_2;
import com.google.android.datatransport.runtime.scheduling.persistence.o_2;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.F_2;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.ProgressiveDownloader;
import com.google.android.exoplayer2.scheduler.RequirementsWatcher;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.android.AndroidAppCheckTokenProvider;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.parse.ParseException;
import com.parse.SaveCallback;
import com.parse.Y0_2;
import com.tapjoy.TJTaskHandler;
import com.tapjoy.TapjoyConnectCore;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ParseServerAuth;
import com.yandex.div.data.ErrorsCollectorEnvironment;
import com.yandex.div.json.ParsingErrorLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlinx.coroutines.CompletableDeferred;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

public final class UpdateUserCallback
implements
        TJTaskHandler,
        SaveCallback,
        BinarySearchSeeker.SeekTimestampConverter,
        Deferred.DeferredHandler,
        ParsingErrorLogger,
        OnCompleteListener,
        InputConnectionCompat.OnCommitContentListener,
        EventListener.Factory,
        Function,
        com.google.android.datatransport.runtime.retries.Function,
        SynchronizationGuard.CriticalSection,
        k_2,
        m_2,
        ListenerSet.Event,
        ListenerSet.IterationFinishedEvent,
        RequirementsWatcher.Listener,
        CacheWriter.ProgressListener,
        ProgressiveMediaExtractor.Factory
{
    /**
     * Mode values handled explicitly are 3, 9 to 13, 16 and 18 to 24. Each switch's default covers
     * every other value.
     */
    public final int mode;

    /**
     * Object each callback forwards to. Its required runtime type depends on which interface
     * method is called and, for the switching methods, on mode.
     */
    public final Object target;

    public UpdateUserCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * With mode 16, target must be a SQLiteDatabase, which is passed to SQLiteEventStore.p. With
     * any other mode, target must be an o_2, and its getWritableDatabase() result is returned.
     */
    @Override
    public Object a() {
        switch (mode) {
            case 16: return SQLiteEventStore.p((SQLiteDatabase) target);
            default: return ((o_2) target).getWritableDatabase();
        }
    }

    /**
     * Serves both Function interfaces. Mode 9 forwards to com.applovin.impl.sdk.ad.b.M. Mode 10
     * performs the HTTP upload described by value. Any other mode passes target as a HashMap and
     * value as a Cursor to SQLiteEventStore.t.
     */
    @Override
    public Object apply(Object value) {
        try {
            switch (mode) {
                case 9: return com.applovin.impl.sdk.ad.b.M((com.applovin.impl.sdk.ad.e) (Function) target, (tl) value);
                case 10: {
                    a_2 request = (a_2) value;
                    return performRequest((c_2) target, request);
                }
                default: return SQLiteEventStore.t((HashMap) (Map) target, (Cursor) value);
            }
        } catch (IOException e) {
            // apply cannot declare checked exceptions, so they are rethrown unchecked
            throw sneakyThrow(e);
        }
    }

    /**
     * Connection and encoding failures while writing the body do not throw; they become synthetic
     * results with status 500 or 400, no URL and zero wait. IOExceptions from openConnection or
     * from reading the response still propagate to apply.
     */
    private com.google.android.datatransport.cct.b performRequest(c_2 backend, a_2 request) throws IOException {
        Logging.i(
                "CctTransportBackend",
                "Making request to: %s",
                request.a
        );
        // request.a is the endpoint URL. Under HttpURLConnection, openConnection only prepares the
        // connection, and the network is first contacted by getOutputStream below.
        HttpURLConnection connection = (HttpURLConnection) request.a.openConnection();
        // The connect timeout is fixed at 30000 ms, while the read timeout comes from the
        // backend's g field.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.g);
        connection.setDoOutput(true);
        // Automatic redirects are turned off, so a 301, 302 or 307 reaches the status check below
        // and is returned together with its Location URL.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.3.0"));
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        // The API key header is optional: when request.c is null, the request is sent without it.
        String str = request.c;
        if (str != null) {
            connection.setRequestProperty("X-Goog-Api-Key", str);
        }
        // Closing the gzip stream at the end of this block finishes the compressed body before
        // getResponseCode is called below.
        try (OutputStream tempOutput = connection.getOutputStream();
                GZIPOutputStream gzipOutput = new GZIPOutputStream(tempOutput)) {
            backend.a.encode(request.b, new BufferedWriter(new OutputStreamWriter(gzipOutput)));
        } catch (UnknownHostException | ConnectException e) {
            Logging.e(
                    "CctTransportBackend",
                    "Couldn't open connection, returning with 500",
                    e
            );
            return new com.google.android.datatransport.cct.b(500, null, 0L);
        } catch (EncodingException | IOException thr) {
            Logging.e(
                    "CctTransportBackend",
                    "Couldn't encode request, returning with 400",
                    thr
            );
            return new com.google.android.datatransport.cct.b(400, null, 0L);
        }

        // getResponseCode can throw IOException, which leaves this method uncaught.
        int responseCode = connection.getResponseCode();
        Logging.i("CctTransportBackend", "Status Code: %d", responseCode);
        Logging.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        Logging.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
        // Redirect statuses skip body parsing. For example, a 307 with a Location header yields
        // (307, that URL, 0).
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            // Only a 200 body is parsed, and its next-request wait in milliseconds becomes the
            // third value. For example, a 200 reply asking for a 60000 ms wait gives (200, null,
            // 60000).
            if (responseCode == 200) {
                try (InputStream inputStream = connection.getInputStream()) {
                    // The body is decompressed only when the response's Content-Encoding says
                    // gzip, even though gzip was requested in Accept-Encoding.
                    try (InputStream inputStream2 = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                        return new com.google.android.datatransport.cct.b(
                                responseCode,
                                null,
                                LogResponse.fromJson(new BufferedReader(new InputStreamReader(inputStream2))).getNextRequestWaitMillis()
                        );
                    }
                }
            }
            // Any other status, such as 400 or 503, is returned unchanged with no URL and zero
            // wait.
            return new com.google.android.datatransport.cct.b(responseCode, null, 0L);
        }
        String headerField = connection.getHeaderField("Location");
        return new com.google.android.datatransport.cct.b(responseCode, new URL(headerField), 0L);
    }

    /**
     * Gives OkHttp a listener per call by passing target, cast to EventListener, and the call to
     * Util.b.
     */
    @Override
    public EventListener create(Call call) {
        return Util.b((EventListener) target, call);
    }

    /**
     * Parse save completion: target, as ParseServerAuth, and the exception are both handed to
     * ParseServerAuth.onUpdateRemoteUser.
     */
    @Override
    public void done(ParseException e) {
        ParseServerAuth.onUpdateRemoteUser((ParseServerAuth) target, e);
    }

    /**
     * Critical section run under a SynchronizationGuard. Mode 11 runs the store's cleanUp, 12
     * loads client metrics, 13 calls Uploader.c, and any other mode calls WorkInitializer.a. Each
     * case returns that call's result.
     */
    @Override
    public Object execute() {
        switch (mode) {
            case 11: return ((EventStore)target).cleanUp();
            case 12: return ((ClientHealthMetricsStore)target).loadClientMetrics();
            case 13: return Uploader.c((Uploader)target);
            default: return WorkInitializer.a((WorkInitializer)target);
        }
    }

    /**
     * Mode 3 hands the arriving provider to the App Check token provider in target, and any other
     * mode hands it to the auth token provider.
     */
    @Override
    public void handle(Provider p) {
        switch (mode) {
            case 3: AndroidAppCheckTokenProvider.b((com.google.firebase.database.android.AndroidAppCheckTokenProvider) target, p);
                return;
            default: AndroidAuthTokenProvider.d((AndroidAuthTokenProvider) target, p);
                return;
        }
    }

    /**
     * Treats target as the editor View and returns whatever InputConnectionCompat.a decides for
     * the committed content.
     */
    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        return InputConnectionCompat.a((View) target, inputContentInfo, flags, opts);
    }

    /**
     * Converts a microsecond time into a FLAC sample number using target's stream metadata, giving
     * the binary-search seeker sample positions to search over.
     */
    @Override
    public long timeUsToTargetTime(long timeUs) {
        return ((FlacStreamMetadata) target).getSampleNumber(timeUs);
    }

    /**
     * Called by ListenerSet once per Player.Listener. Modes 18 to 24 each call one listener method
     * with target as its argument, and mode 21 passes the metadata held in target's b.P. Any other
     * mode lets SimpleBasePlayer.b0 deliver target as Tracks.
     */
    @Override
    public void invoke(Object listener) {
        switch (mode) {
            case 18: ((Player.Listener) listener).onAudioAttributesChanged((AudioAttributes)target);
                return;
            case 19: ((Player.Listener) listener).onTrackSelectionParametersChanged((TrackSelectionParameters)target);
                return;
            case 20: ((Player.Listener) listener).onCues((CueGroup)target);
                return;
            case 21: ((Player.Listener) listener).onMediaMetadataChanged(((F_2)target).b.P);
                return;
            case 22: ((Player.Listener) listener).onMetadata((Metadata) target);
                return;
            case 23: ((Player.Listener) listener).onDeviceInfoChanged((DeviceInfo) target);
                return;
            case 24: ((Player.Listener) listener).onVideoSizeChanged((VideoSize) target);
                return;
            default: SimpleBasePlayer.b0((Tracks)target, (Player.Listener) listener);
        }
    }

    /**
     * Passes the CompletableDeferred held in target and the finished Task to TasksKt.a.
     */
    @Override
    public void onComplete(Task task) {
        kotlinx.coroutines.tasks.TasksKt.a((CompletableDeferred) target, task);
    }

    /**
     * The token arrives as Object and is cast to String, so a non-String value fails with
     * ClassCastException before TapjoyConnectCore.a runs.
     */
    @Override
    public void onComplete(Object token) {
        TapjoyConnectCore.a((TapjoyConnectCore) target, (String) token);
    }

    /**
     * Forwards the three byte counts unchanged, with target as the downloader.
     */
    @Override
    public void onProgress(long contentLength, long bytesCached, long newBytesCached) {
        ProgressiveDownloader.a((ProgressiveDownloader)target, contentLength, bytesCached, newBytesCached);
    }

    /**
     * Passes the watcher and its requirement flags to DownloadManager.b for the manager held in
     * target.
     */
    @Override
    public void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int requirementFlags) {
        DownloadManager.b((DownloadManager) target, requirementsWatcher, requirementFlags);
    }

    /**
     * Iteration-finished event: passes the player in target, the listener and the FlagSet to
     * SimpleBasePlayer.j0.
     */
    @Override
    public void invoke(Object listener, FlagSet p) {
        SimpleBasePlayer.j0((SimpleBasePlayer) target, (Player.Listener) listener, p);
    }

    /**
     * Each parse error is handed to ErrorsCollectorEnvironment.a with target as the collector.
     */
    @Override
    public void logError(Exception errorCause) {
        com.yandex.div.data.ErrorsCollectorEnvironment.a((ErrorsCollectorEnvironment) target, errorCause);
    }

    /**
     * Ignores target and mode, and uses the shared default handling with this instance as the
     * logger.
     */
    @Override
    public void logTemplateError(Exception errorCause, String path) {
        parsing.ParsingErrorLoggerDefaults.logTemplateError(this, errorCause, path);
    }

    /**
     * This overload is separate from done(ParseException) above, and it passes this instance
     * itself, not target, to Y0_2.a.
     */
    @Override
    public void done(Throwable p) {
        Y0_2.a(this, p);
    }

    /**
     * Builds the extractor for a progressive source from target's ExtractorsFactory and the player
     * id.
     */
    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return ProgressiveMediaSource.Factory.a((ExtractorsFactory) target, playerId);
    }

    /**
     * Rethrows any Throwable without declaring it. The cast to T is unchecked and erased, so the
     * original exception reaches the caller unchanged. The RuntimeException return type only lets
     * callers write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
