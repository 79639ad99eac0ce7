/*
 * Serves as both a Parse log-out callback and a delete callback. It forwards the completion error
 * and the caller's action callback to the matching static handler on ParseServerAuth.
 */
package app.remote.auth;

import com.parse.DeleteCallback;
import com.parse.LogOutCallback;
import com.parse.ParseException;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ParseServerAuth;

// Mode 0 handles a log-out result; any other mode handles a delete result.
public final class LogOutDeleteCallback implements LogOutCallback, DeleteCallback {

    public final int mode;
    public final RemoteDataSourceAuth.RemoteDataSourceAuthActionCallback callback;

    public LogOutDeleteCallback(RemoteDataSourceAuth.RemoteDataSourceAuthActionCallback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void done(ParseException e) {
        // Both interfaces declare the same done(ParseException) method, so this one method serves
        // both and only mode tells them apart.
        switch (mode) {
            case 0: {
                ParseServerAuth.onLogOut(callback, e);
                return;
            }

            default: {
                ParseServerAuth.onDeleteRemoteUser(callback, e);
                return;
            }
        }
    }
}
