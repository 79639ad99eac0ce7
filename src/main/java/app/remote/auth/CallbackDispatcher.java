/*
 * Finishes a Parse sign-up. On success it saves the new user's id, email and photo bytes locally,
 * reports SUCCESS to the auth target and marks the shared user manager as authenticated. On
 * failure it logs the error and reports the AuthResult that the server maps from the exception.
 */
package app.remote.auth;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SignUpCallback;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.targets.AuthResult;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.targets.AuthTarget;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.ParseServerUserManager;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ParseServerAuth;
import com.meldaro.kids.breastfeeding.support.config.Logger;

// Shared callback; mode picks the target where one interface method serves several callers.
public final class CallbackDispatcher implements SignUpCallback {

    public final Object owner;
    public final Object first;
    public final Object second;
    public final int mode;

    public CallbackDispatcher(Object owner, Object first, Object second, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void done(ParseException e) {
        // owner must be a LogInStatusHandler and second an AuthTarget. These casts run before the
        // error check, so a wrong type throws even when the sign-up failed.
        ParseServerAuth server = ((LogInStatusHandler) owner).server;
        AuthTarget target = (AuthTarget) second;
        if (e == null) {
            // first must be the ParseUser whose sign-up just finished, and it is read only when e
            // is null.
            ParseUser user = (ParseUser) first;
            server.saveUserLocally(user.getObjectId(), user.getEmail(), user.getBytes("photo"));
            // The target hears SUCCESS before the manager's auth flag is set, so code run inside
            // onAuthComplete still sees the old flag.
            target.onAuthComplete(AuthResult.SUCCESS);

            final ParseServerUserManager manager = ParseServerUserManager.INSTANCE;
            manager.setAuth(true);
        } else {
            Logger.logError(e);
            AuthResult result = server.authResultFor(e);
            target.onAuthComplete(result);
        }
    }
}
