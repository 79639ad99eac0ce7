/*
 * Stand-in for the Parse LiveQuery client (com.parse.livequery), which no registry here serves
 * for the Parse SDK 1.17.3. Only the members the app calls. Its client takes the create, update
 * and delete events of the subscribed classes straight from the in-process Parse server stand-in
 * (parseserver.ParseServer) instead of a web socket.
 */
package com.parse.livequery;

import com.parse.ParseObject;
import com.parse.ParseQuery;

public interface ParseLiveQueryClient {

    <T extends ParseObject> SubscriptionHandling<T> subscribe(ParseQuery<T> query);

    <T extends ParseObject> void unsubscribe(ParseQuery<T> query);

    void reconnect();

    void disconnect();

    void registerListener(ParseLiveQueryClientCallbacks listener);

    void unregisterListener(ParseLiveQueryClientCallbacks listener);

    class Factory {

        public static ParseLiveQueryClient getClient() {
            return new LocalLiveQueryClient();
        }
    }
}
