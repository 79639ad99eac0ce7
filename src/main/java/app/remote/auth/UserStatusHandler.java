/*
 * Base type for reacting to a looked-up RemoteUserStatus; each subclass decides what each status
 * triggers.
 */
package app.remote.auth;

import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUserStatus;

public abstract class UserStatusHandler {

    public abstract void handleStatus(RemoteUserStatus status);
}
