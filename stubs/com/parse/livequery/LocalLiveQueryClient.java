/*
 * The client behind the LiveQuery stand-in (see ParseLiveQueryClient): it "connects" when the
 * in-process Parse server stand-in runs, and then hands each subscription the server's create,
 * update and delete events of its class that the current user may read, decoded into ParseObjects
 * the way the real client does (ParseObject.fromJSON, reached by reflection: package-private in
 * SDK 1.17.3). Query constraints are not applied: the app's live queries have none. Callbacks run
 * on one background thread, as the real client's do.
 */
package com.parse.livequery;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import parseserver.ParseServer;

final class LocalLiveQueryClient implements ParseLiveQueryClient {

    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "live-query");
        thread.setDaemon(true);
        return thread;
    });

    private final List<ParseLiveQueryClientCallbacks> callbacks = new CopyOnWriteArrayList<>();
    private final List<Subscription<?>> subscriptions = new CopyOnWriteArrayList<>();
    private boolean connected;
    private boolean userDisconnected;

    @Override
    public synchronized <T extends ParseObject> SubscriptionHandling<T> subscribe(ParseQuery<T> query) {
        Subscription<T> subscription = new Subscription<>(query);
        subscriptions.add(subscription);
        if (connected) {
            listen(subscription);
        } else if (!userDisconnected) {
            reconnect();
        }
        return subscription;
    }

    @Override
    public synchronized <T extends ParseObject> void unsubscribe(ParseQuery<T> query) {
        for (Subscription<?> subscription : subscriptions) {
            if (subscription.query == query) {
                ParseServer.unsubscribe(subscription);
                subscriptions.remove(subscription);
            }
        }
    }

    @Override
    public synchronized void reconnect() {
        close();
        userDisconnected = false;
        EXECUTOR.execute(this::connect);
    }

    @Override
    public synchronized void disconnect() {
        close();
        userDisconnected = true;
        EXECUTOR.execute(() -> {
            for (ParseLiveQueryClientCallbacks callback : callbacks) {
                callback.onLiveQueryClientDisconnected(this, true);
            }
        });
    }

    @Override
    public void registerListener(ParseLiveQueryClientCallbacks listener) {
        callbacks.add(listener);
    }

    @Override
    public void unregisterListener(ParseLiveQueryClientCallbacks listener) {
        callbacks.remove(listener);
    }

    private void connect() {
        synchronized (this) {
            if (userDisconnected || connected) {
                return;
            }
            if (!ParseServer.isRunning()) {
                // as a socket that can't connect: an error after a while, then a disconnect
                EXECUTOR.schedule(() -> {
                    for (ParseLiveQueryClientCallbacks callback : callbacks) {
                        callback.onSocketError(this, new IOException("no live query server"));
                        callback.onLiveQueryClientDisconnected(this, false);
                    }
                }, 1, TimeUnit.SECONDS);
                return;
            }
            connected = true;
            for (Subscription<?> subscription : subscriptions) {
                listen(subscription);
            }
        }
        for (ParseLiveQueryClientCallbacks callback : callbacks) {
            callback.onLiveQueryClientConnected(this);
        }
    }

    private void listen(Subscription<?> subscription) {
        ParseUser user = ParseUser.getCurrentUser();
        ParseServer.subscribe(subscription.query.getClassName(), user == null ? null : user.getSessionToken(),
                subscription);
    }

    private void close() {
        connected = false;
        for (Subscription<?> subscription : subscriptions) {
            ParseServer.unsubscribe(subscription);
        }
    }

    private static final class Subscription<T extends ParseObject>
            implements SubscriptionHandling<T>, ParseServer.EventListener {

        final ParseQuery<T> query;
        private volatile HandleEventsCallback<T> callback;

        Subscription(ParseQuery<T> query) {
            this.query = query;
        }

        @Override
        public SubscriptionHandling<T> handleEvents(HandleEventsCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        @Override
        public void onEvent(String event, JSONObject object) {
            EXECUTOR.execute(() -> {
                HandleEventsCallback<T> handler = callback;
                if (handler != null) {
                    handler.onEvents(query, Event.valueOf(event.toUpperCase(Locale.US)),
                            decode(object, query.getClassName()));
                }
            });
        }

        @SuppressWarnings("unchecked")
        private T decode(JSONObject json, String className) {
            try {
                Class<?> decoderClass = Class.forName("com.parse.ParseDecoder");
                Method get = decoderClass.getMethod("get");
                get.setAccessible(true);
                Method fromJSON = ParseObject.class.getDeclaredMethod("fromJSON", JSONObject.class, String.class,
                        decoderClass);
                fromJSON.setAccessible(true);
                return (T) fromJSON.invoke(null, json, className, get.invoke(null));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
