/*
 * Handles the result of a Parse log-in with the same steps as the sign-up callback. On success it
 * saves the user locally, reports SUCCESS and sets the manager's auth flag. On failure it logs the
 * error and reports the mapped AuthResult. It reaches the server through its owning
 * LogInStatusHandler.
 */
package app.remote.auth;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.targets.AuthResult;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.targets.AuthTarget;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.ParseServerUserManager;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ParseServerAuth;
import com.meldaro.kids.breastfeeding.support.config.Logger;

public final class LogInResultCallback implements LogInCallback {

    public final LogInStatusHandler owner;
    public final AuthTarget target;

    public LogInResultCallback(LogInStatusHandler owner, AuthTarget target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void done(ParseUser user, ParseException e) {
        final ParseServerAuth server = owner.server;

        if (e == null) {
            // user is read only when e is null; the photo bytes go to saveUserLocally as getBytes
            // returns them.
            server.saveUserLocally(user.getObjectId(), user.getEmail(), user.getBytes("photo"));
            target.onAuthComplete(AuthResult.SUCCESS);

            final ParseServerUserManager manager = ParseServerUserManager.INSTANCE;
            manager.setAuth(true);
        } else {
            // Logged before mapping, because the target gets only an AuthResult and not the
            // exception itself.
            Logger.logError(e);
            AuthResult result = server.authResultFor(e);
            target.onAuthComplete(result);
        }
    }
}
