/*
 * Carries a user, a string key and a map into one of three ParseUser methods, each called with the
 * user, key, map and finished task in that order.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.Map;

public final class UserFieldsContinuation implements Continuation {
    public final int selector;
    public final ParseUser user;
    public final String key;
    public final Map map;

    public UserFieldsContinuation(ParseUser user, String key, Map map, int i) {
        this.selector = i;
        this.user = user;
        this.key = key;
        this.map = map;
    }

    @Override
    public final Object then(Task task) {
        // Selector 0 calls t0 and 1 calls o0; 2 or any other value calls A0.
        switch (selector) {
            case 0: {
                String key = this.key;
                Map map = this.map;
                return ParseUser.t0(user, key, map, task);
            }
            case 1: {
                String key = this.key;
                Map map = this.map;
                return ParseUser.o0(user, key, map, task);
            }
            default: {
                String key = this.key;
                Map map = this.map;
                return ParseUser.A0(user, key, map, task);
            }
        }
    }
}
