/*
 * Chooses how to authenticate once an account's remote status is known. It logs in to an existing
 * account, signs up a new one with the stored email, username and password, or reports that the
 * account's data is being deleted. The callbacks it creates get this handler so they can reach its
 * server.
 */
package app.remote.auth;

import com.parse.ParseUser;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUserStatus;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.targets.AuthResult;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.targets.AuthTarget;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ParseServerAuth;

public final class LogInStatusHandler extends UserStatusHandler {

    public final String password;
    public final ParseServerAuth server;
    public final AuthTarget target;
    public final String username;
    public final String email;

    public LogInStatusHandler(ParseServerAuth server, String email, String password, AuthTarget target, String username) {
        this.server = server;
        this.email = email;
        this.password = password;
        this.target = target;
        this.username = username;
    }

    @Override
    public final void handleStatus(RemoteUserStatus status) {
        // Branches on the enum's declaration order, not on constant names, so reordering
        // RemoteUserStatus changes which action runs. Ordinals above 2 return without ever calling
        // the target.
        switch (status.ordinal()) {
            case 0: {
                // logInInBackground takes a username argument, and the email is passed there.
                ParseUser.logInInBackground(email, password, new LogInResultCallback(this, target));
                return;
            }

            case 1: {
                ParseUser user = new ParseUser();
                user.setEmail(email);
                user.setUsername(username);
                user.setPassword(password);

                // Mode 0, with user as first and target as second, matches the casts in
                // CallbackDispatcher.done.
                user.signUpInBackground(new CallbackDispatcher(this, user, target, 0));
                return;
            }

            case 2: {
                target.onAuthComplete(AuthResult.ERROR_USER_DATA_DELETING);
                return;
            }

            default:
                return;
        }
    }
}
