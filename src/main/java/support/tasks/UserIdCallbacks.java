/*
 * Three static handlers for Tapjoy user-ID set, error and clear events. Each body is empty, so
 * calling any of them has no effect.
 */
package support.tasks;

import com.tapjoy.TJSetUserIDListener;

public abstract class UserIdCallbacks {

    public static void onUserIdSet(TJSetUserIDListener listener, String userId) {
    }

    public static void onUserIdError(TJSetUserIDListener listener, int error, String information) {
    }

    public static void onUserIdCleared(TJSetUserIDListener listener) {
    }
}
