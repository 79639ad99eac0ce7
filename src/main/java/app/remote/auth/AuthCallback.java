/*
 * Passes the result of a Parse cloud-function call to one of two static handlers on
 * ParseServerAuth, so one callback class can serve two call sites. The mode given at construction
 * sets both the type that target must have and the type the result object must have. A mismatch
 * throws ClassCastException inside done.
 */
package app.remote.auth;

import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ParseServerAuth;

// Mode 0 reports a user status check; any other mode delivers a loaded user.
public final class AuthCallback implements FunctionCallback {

    public final int mode;
    public final Object target;

    public AuthCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void done(Object o, ParseException e) {
        switch (mode) {
            case 0: {
                // A null result casts without error, so a failed call with no result still reaches
                // ParseServerAuth along with its exception.
                String username = (String) o;
                UserStatusHandler handler = (UserStatusHandler) target;
                ParseServerAuth.onCanUse(handler, username, e);
                return;
            }

            default: {
                ParseUser user = (ParseUser) o;
                RemoteDataSourceAuth.RemoteUserLoadTarget loadTarget = (RemoteDataSourceAuth.RemoteUserLoadTarget) target;
                ParseServerAuth.onRemoteUserByEmail(loadTarget, user, e);
                return;
            }
        }
    }
}
