/*
 * Stand-in for the Parse LiveQuery client's SubscriptionHandling (see ParseLiveQueryClient). Only
 * the members the app calls.
 */
package com.parse.livequery;

import com.parse.ParseObject;
import com.parse.ParseQuery;

public interface SubscriptionHandling<T extends ParseObject> {

    SubscriptionHandling<T> handleEvents(HandleEventsCallback<T> callback);

    interface HandleEventsCallback<T extends ParseObject> {
        void onEvents(ParseQuery<T> query, Event event, T object);
    }

    enum Event {
        /**
         * Parse LiveQuery also has ENTER and LEAVE.
         */
        CREATE, UPDATE, DELETE
    }
}
